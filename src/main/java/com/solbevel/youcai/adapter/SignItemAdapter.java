/*
 * Shows SortItem entries as item/value pairs in the item_sign_item layout, all as view type 0.
 * Either constructor may be used, with or without a LayoutHelper.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;

public class SignItemAdapter extends BaseDelegateAdapter<SortItem> {

    public SignItemAdapter(Context mContext, LayoutHelper mHelper) {
        super(mContext, mHelper);
    }

    public SignItemAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, SortItem bean, int position) {
        // The item label gets a trailing colon, so item "Days" with value "3" shows as "Days:" and
        // "3".
        holder.setText(R.id.itemTv, bean.getItem() + ":").setText(R.id.valueTv, bean.getValue());
    }

    @Override
    public int getItemViewType(SortItem data, int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_sign_item;
    }

}
