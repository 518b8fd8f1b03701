/*
 * Binds SortItem entries into item_zhuanti_item cards in a RecyclerView, showing the image and
 * item name. A tap opens TechnologyServiceActivity with the showPage extra set to 技术方案 plus the
 * tapped entry's item and value. The inflater, context and data list come from the base class.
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
import com.solbevel.youcai.bean.SortItem;

public class ZhuantiCategoryAdapter extends RecycleBaseAdapter<SortItem> {

    public ZhuantiCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_zhuanti_item, parent, false);
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolderRecycleBase mHolder = ((ViewHolderRecycleBase) viewHolder);
        // The position is stored on the holder so that the click listener looks up the entry
        // through the holder at click time instead of capturing the bind-time index.
        mHolder.setmPosition(position);
        mHolder.setImage(R.id.iv_pic, getDatas().get(position).getImg_url());

        mHolder.setText(R.id.tv_title, getDatas().get(position).getItem());

        // A new listener replaces the previous one on each bind, so a recycled holder does not
        // keep a listener from an earlier bind.
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TechnologyServiceActivity.class).putExtra("showPage", "技术方案").putExtra("item", getDatas().get(mHolder.getmPosition()).getItem()).putExtra("value", getDatas().get(mHolder.getmPosition()).getValue()));
            }
        });
    }
}
