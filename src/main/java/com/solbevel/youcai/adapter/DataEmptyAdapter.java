/*
 * Supplies a placeholder row, the item_empty layout, that needs no data binding. getItemViewType
 * returns mViewType for every item, and the second constructor passes a chosen view type to the
 * base class.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class DataEmptyAdapter extends BaseDelegateAdapter<Object> {

    public DataEmptyAdapter(Context context) {
        super(context);
    }

    public DataEmptyAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object item, int position) {
        return mViewType;
    }

    /**
     * The layout is static, so nothing is bound.
     */
    @Override
    public void onBindHolder(BaseViewHolder holder, Object item, int position) {

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_empty;
    }
}
