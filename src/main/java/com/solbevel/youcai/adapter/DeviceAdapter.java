/*
 * Binds ShebeiOrXuqiuBean entries to item_device rows in a RecyclerView adapter, and opens a web
 * page for the tapped entry. onBindViewHolder stores the position on the holder so the click
 * listener can look the entry up when the tap happens.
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
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.utils.StringUtil;

public class DeviceAdapter extends RecycleBaseAdapter<ShebeiOrXuqiuBean> {

    public DeviceAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_device, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // setmPosition records the index being bound, and the listener below reads it back through
        // getmPosition.
        mHolder.setmPosition(position);
        ShebeiOrXuqiuBean entity = getDatas().get(position);
        mHolder.setImage(R.id.iconIv, entity.getImg_url())
                .setText(R.id.titleTv, entity.getTitle())
                .setText(R.id.companyTv, entity.getCompany())
                .setText(R.id.timeTv, entity.getCe_time())
                .setText(R.id.addressTv, entity.getCe_address());
        // When StringUtil.isEmpty reports a price present, it gets a ¥ prefix, so "120" becomes
        // "¥120". Otherwise the negotiable-price text is shown.
        if (!StringUtil.isEmpty(entity.getPrice())) {
            mHolder.setText(R.id.priceTv, "¥" + entity.getPrice());
        } else {
            mHolder.setText(R.id.priceTv, "价格面议");
        }

        // Each bind replaces the row's previous listener. The new one passes a fixed title and the
        // entry's id as keyId to CommonWebViewActivity.
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "测试服务详情")
                        .putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()));
            }
        });
    }
}
