/*
 * RecyclerView adapter for idle-factory listings, binding the image, title, company, description
 * and location into item_factory rows. Each bind records the position on the holder and sets a
 * click listener. That listener opens CommonWebViewActivity for the listing at the stored
 * position, passing its id as keyId.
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
import com.solbevel.youcai.bean.FactoryBean;

public class FactoryAdapter extends RecycleBaseAdapter<FactoryBean> {

    public FactoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_factory, parent, false),viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The listener reads getmPosition at click time instead of capturing position, so when
        // this holder is rebound to another row, the click opens that row.
        mHolder.setmPosition(position);
        FactoryBean entity = getDatas().get(position);
        mHolder.setImage(R.id.logoIv, entity.getImg_url())
                .setText(R.id.titleTv, entity.getTitle())
                .setText(R.id.companyTv, entity.getQiye())
                .setText(R.id.remarkTv, entity.getContent())
                .setText(R.id.addressTv, entity.getLocation());
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title extra is fixed; only keyId varies by row.
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                .putExtra("title","闲置工厂详情").putExtra("keyId",getDatas().get(mHolder.getmPosition()).getId()));
            }
        });
    }
}
