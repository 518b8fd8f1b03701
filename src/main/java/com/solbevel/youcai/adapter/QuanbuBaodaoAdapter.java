/*
 * Binds a fixed "all reports" row from its layout with no data, using the raw adapter type so any
 * item object fits.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

/**
 * 全部报道
 */
public class QuanbuBaodaoAdapter extends BaseDelegateAdapter {
    public QuanbuBaodaoAdapter(Context context, int viewType) {
        // The one-argument super constructor is used, then the view type is stored directly in the
        // inherited field.
        super(context);
        this.mViewType = viewType;
    }

    @Override
    public int getItemViewType(Object o, int position) {
        return mViewType;
    }

    /**
     * Nothing is bound, since the row shows only its layout.
     */
    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_new_more;

    }

}
