/*
 * Binds Product items into item_product rows for a RecyclerView, building on RecycleBaseAdapter
 * for the data list, inflater and context. Each bind fills the image, title and update time
 * through chained holder setters. Tapping a row opens NewsDetail2Activity with that product's id.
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
import com.solbevel.youcai.bean.Product;

/**
 * 产品服务列表
 */
public class ProductRcListAdapter extends RecycleBaseAdapter<Product> {

    public ProductRcListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_product, parent, false), viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The holder stores its bound position so the click listener reads it at tap time rather
        // than relying on the value captured here.
        mHolder.setmPosition(position);

        Product product = getDatas().get(position);
        mHolder.setImage(R.id.product_iv, product.getImg_url())
                .setText(R.id.product_name_tv, product.getTitle())
                .setText(R.id.product_time_tv, product.getUpdate_time());

        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                // The item is looked up by the holder's stored position when clicked, and its id
                // is the only extra sent.
                intent.putExtra("id", getDatas().get(mHolder.getmPosition()).getId());
                mContext.startActivity(intent);
            }
        });
    }
}
