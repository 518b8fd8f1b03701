/*
 * Binds plain strings as section titles in a delegate list, writing each string to the title text.
 * Every item reports the inherited mViewType, and the style and layout helper go straight to the
 * base constructor.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class DianpuXundanTitleAdapter extends BaseDelegateAdapter<String> {

    public DianpuXundanTitleAdapter(Context context, int mViewStyle, LayoutHelper mLayoutHelper) {
        super(context, mViewStyle, mLayoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_dianpu_xundan_title;
    }

    @Override
    public int getItemViewType(String s, int pos) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, String data, int pos) {
        holder.setText(R.id.titleTv, data);
    }

}
