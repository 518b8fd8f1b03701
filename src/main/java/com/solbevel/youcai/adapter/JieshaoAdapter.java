/*
 * Shows each string of one vlayout section as a title line in a shared layout. Every item uses the
 * view type given to the constructor.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class JieshaoAdapter extends BaseDelegateAdapter<String> {
    public JieshaoAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(String text, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_jieshao;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, String text, int position) {
        holder.setText(R.id.titleTv,text);
    }
}
