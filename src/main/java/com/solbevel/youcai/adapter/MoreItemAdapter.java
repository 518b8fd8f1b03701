/*
 * Binds plain string rows into one layout. A tap anywhere on a row reports that row's string to
 * the item click listener.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class MoreItemAdapter extends BaseDelegateAdapter<String> {
    public MoreItemAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(String bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final String bean, int position) {
        holder.setText(R.id.titleTv, bean);
        // The listener is set on itemView, so the whole row is clickable. bean is final so the
        // anonymous class can capture it, and no call happens while no item listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_more;
    }
}
