/*
 * Binds one search-category chip from a SortItem. The chip shows the title and is disabled while
 * the item is checked, so the selected category cannot be picked again.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;

public class FullStackSearchAdapter extends BaseDelegateAdapter<SortItem> {

    public FullStackSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(SortItem bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, SortItem bean, int position) {
        holder.setText(R.id.titleTv, bean.getTitle());
        // Both branches set the enabled state, because a recycled holder may still be disabled
        // from an earlier checked item.
        if (bean.isChecked()) {
            holder.setEnable(R.id.titleTv, false);
        } else {
            holder.setEnable(R.id.titleTv, true);
        }
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_full_stack_type;
    }
}
