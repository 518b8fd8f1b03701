/*
 * Shows the static item_clg_tip layout with a view type fixed at construction; it binds no data,
 * so it uses the raw adapter type.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class ClgTipAdapter extends BaseDelegateAdapter {

    public ClgTipAdapter(Context context, int mViewType) {
        super(context);
        // The super call takes only the context, so the type is assigned afterwards.
        this.mViewType = mViewType;
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_clg_tip;
    }

    /**
     * Left empty because the layout's content is fixed and needs no data.
     */
    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {

    }
}
