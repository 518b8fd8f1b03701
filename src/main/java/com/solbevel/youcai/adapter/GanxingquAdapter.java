/*
 * Adds one fixed item_ganxinqu block to a vlayout list. Binding does nothing, so the layout
 * appears exactly as inflated, whatever data object the item holds.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class GanxingquAdapter extends BaseDelegateAdapter<Object> {

    public GanxingquAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }


    @Override
    public int getItemViewType(Object object,int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {

        // Always the same layout, whatever the position.
        return R.layout.item_ganxinqu;

    }

    @Override
    public void onBindHolder(BaseViewHolder holder,Object object, int position) {
    }


}
