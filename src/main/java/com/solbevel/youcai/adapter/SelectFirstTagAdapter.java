/*
 * Binds each SortItem's title and tip text into the select_title layout, and every row uses the
 * one view type passed to the constructor.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;

public class SelectFirstTagAdapter extends BaseDelegateAdapter<SortItem> {

    public SelectFirstTagAdapter(Context context, int mViewType) {
        super(context, mViewType);
    }

    @Override
    public int getItemViewType(SortItem data, int position) {
        // Every item reports the constructor's view type, whatever its data or position.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final SortItem bean, int position) {
        holder.setText(R.id.titleTv, bean.getTitle()).setText(R.id.tipTv, bean.getTip());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.select_title;
    }

}
