/*
 * Shows SortItem titles in item_sugguest rows and disables the title view of checked items, so
 * checked and unchecked entries can look different.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;

public class SuggestAdapter extends BaseDelegateAdapter<SortItem> {
    public SuggestAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public SuggestAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(SortItem item, int position) {
        // Every item reports the same mViewType, so all rows share one layout.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, SortItem item, int position) {
        holder.setText(R.id.titleTv, item.getTitle());
        // Both branches set the enabled state, so a recycled row never keeps the previous item's
        // state.
        if (item.isChecked()) {
            holder.setEnable(R.id.titleTv, false);
        } else {
            holder.setEnable(R.id.titleTv, true);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_sugguest;
    }
}
