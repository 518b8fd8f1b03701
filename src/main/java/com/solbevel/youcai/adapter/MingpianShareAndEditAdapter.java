/*
 * Binds a row with share and edit buttons. Both are wired to ChildClick with the same bean, so the
 * bean alone does not say which button was tapped.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class MingpianShareAndEditAdapter extends BaseDelegateAdapter<Object> {
    /**
     * Unlike most sibling adapters, this one is built without a LayoutHelper.
     */
    public MingpianShareAndEditAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        holder.setOnClickListener(R.id.shareBtn, new ChildClick(bean));
        holder.setOnClickListener(R.id.editBtn, new ChildClick(bean));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mingpian_share;
    }
}
