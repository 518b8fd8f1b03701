/*
 * Shows member-benefit items, each with an image and a title. Tapping an item opens the common web
 * page activity, titled for member benefits and given the item's link.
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
import com.solbevel.youcai.bean.QuanyiBean;

public  class QuanYiAdapter extends RecycleBaseAdapter<QuanyiBean> {

    public QuanYiAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_quanyi, viewGroup, false);
        // The view type i is passed to the holder together with the inflated view.
        return new ViewHolderRecycleBase(view, i);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The position is stored on the holder so the click handler reads it back at click time
        // instead of capturing the bind-time parameter.
        mHolder.setmPosition(position);
        mHolder.setImage(R.id.iv_item, getDatas().get(position).getImg_url());
        mHolder.setText(R.id.tv_title, getDatas().get(position).getTitle());
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "会员权益").putExtra("keyUrl", getDatas().get(mHolder.getmPosition()).getLink_url()));
            }
        });
    }


}
