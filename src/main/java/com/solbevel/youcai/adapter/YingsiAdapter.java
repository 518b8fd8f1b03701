/*
 * Lists privacy entries, one row per YingsiBean, showing its title and a label that says whether
 * the entry is public.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.YingsiBean;

public class YingsiAdapter extends BaseDelegateAdapter<YingsiBean> {
    public YingsiAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_yingsi;
    }

    @Override
    public int getItemViewType(YingsiBean item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final YingsiBean bean, final int position) {
        holder.setText(R.id.titleTv, bean.getTitle());
        // Only status 1 gives "愿意公开"; 0, 2 or any other value shows "不愿意公开".
        if (bean.getStatus() == 1) {
            holder.setText(R.id.baomiTv, "愿意公开");
        } else {
            holder.setText(R.id.baomiTv, "不愿意公开");
        }
    }
}
