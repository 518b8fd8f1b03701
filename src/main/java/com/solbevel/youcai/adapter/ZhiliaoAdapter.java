/*
 * Lists News items as a title plus an image. The image URL goes through StringUtil.addPrestrIf
 * before the holder loads it. Tapping a row opens NewsDetail2Activity with the news id, looked up
 * through the position stored on the holder at bind time.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.StringUtil;

public class ZhiliaoAdapter extends RecycleBaseAdapter<News> {

    public ZhiliaoAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_zhiliao, viewGroup, false), viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolderRecycleBase mHoder = (ViewHolderRecycleBase) viewHolder;
        // The click listener reads the position stored here when tapped, so it follows the
        // holder's latest binding.
        mHoder.setmPosition(position);
        mHoder.setText(R.id.tv_title, getDatas().get(position).getTitle());
        // The raw img_url is adjusted by StringUtil.addPrestrIf before loading, so change that
        // helper, not this call, to change how image paths are resolved.
        mHoder.setImage(R.id.iv_img, StringUtil.addPrestrIf(getDatas().get(position).getImg_url()));
        mHoder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                // The extra key here is "id", not "keyId" as in the other adapters, so
                // NewsDetail2Activity must read it under "id".
                intent.putExtra("id", getDatas().get(mHoder.getmPosition()).getId());
                mContext.startActivity(intent);
            }
        });
    }

}
