/*
 * Binds intent-customer rows: time, the enterprise name joined to the person's name by a space,
 * and the content; rows have no click handling.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.YixiangBean;

/**
 * 意向客户的订阅号
 */

public class QiyehaoYixiangAdapter extends BaseDelegateAdapter<YixiangBean> {
    public QiyehaoYixiangAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }


    @Override
    public void onBindHolder(BaseViewHolder holder, YixiangBean bean, int position) {
        holder.setText(R.id.timeTv, bean.getAdd_time())
                .setText(R.id.titleTv, bean.getEnterprise_name()+" "+bean.getName())
                .setText(R.id.contentTv, bean.getContent());
    }

    @Override
    public int getItemViewType(YixiangBean bean, int position) {
        // The view type is fixed at 0 rather than taken from the inherited view type, so all rows
        // of this adapter share one type.
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_qiyehao_yixiang;
    }
}
