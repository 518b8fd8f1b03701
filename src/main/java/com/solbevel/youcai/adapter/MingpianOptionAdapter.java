/*
 * Binds option rows into one fixed layout under the constructor's view type. Each row shows a
 * SortItem's icon and title, and no click handling is attached.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;

public class MingpianOptionAdapter extends BaseDelegateAdapter<SortItem> {
    public MingpianOptionAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(SortItem bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, SortItem bean, int position) {
        // The icon comes from a drawable resource id, not a URL.
        holder.setImageResource(R.id.iconIv, bean.getDrawableId())
                .setText(R.id.titleTv, bean.getTitle());

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_option_mingpian;
    }
}
