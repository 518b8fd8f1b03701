/*
 * Lists intellectual-demand entries with their title, content and add time. Tapping a row opens
 * CommonWebViewActivity with the fixed page title "智力需求详情" and the entry id under keyId. The id is
 * looked up when tapped, through the position stored on the holder at bind time.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ZhiliXuqiuBean;

/**
 * 智力需求
 *
 */

public class ZhiliXuqiuAdapter extends RecycleBaseAdapter<ZhiliXuqiuBean> {

    public ZhiliXuqiuAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mInflater comes from RecycleBaseAdapter. Every viewType gets item_factory_xuqiu,
        // attached to RecyclerView rather than to the parent here.
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_factory_xuqiu, parent, false), viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolderRecycleBase mHoder = (ViewHolderRecycleBase) viewHolder;
        // The click handler reads this stored position rather than capturing the position
        // argument, so it follows the holder's latest binding.
        mHoder.setmPosition(position);
        ZhiliXuqiuBean bean = getDatas().get(position);
        mHoder.setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.remarkTv, bean.getContent())
                .setText(R.id.timeTv, bean.getAdd_time());
        mHoder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web view receives only a title and an id. What it loads for that id is left
                // to CommonWebViewActivity.
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "智力需求详情").putExtra("keyId", getDatas().get(mHoder.getmPosition()).getId()));
            }
        });
    }

}
