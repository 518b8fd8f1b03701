/*
 * Shows TagBean images in full-width rows. Tapping a row opens TechnologyServiceActivity on its
 * "技术方案" page, with the tapped tag's title passed as the starting category.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.TechnologyServiceActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.TagBean;

/**
 * Tag列表
 */
public class TagBeanImageAdapter extends RecycleBaseAdapter<TagBean> {


    public TagBeanImageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderRecycleBase baseViewHolder = new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_image_match_parent, parent, false), viewType);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The image URL is handed to setImage as stored in the bean.
        mHolder.setImage(R.id.imageView, getDatas().get(position).getImg_url());
        //添加点击事件
        final TagBean tagBean = getDatas().get(position);
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示技术方案的页面
                mContext.startActivity(new Intent(mContext, TechnologyServiceActivity.class)
                        .putExtra("showPage", "技术方案")
                        .putExtra("category", tagBean.getTitle())//传一个默认的分类
                );
            }
        });
    }
}
