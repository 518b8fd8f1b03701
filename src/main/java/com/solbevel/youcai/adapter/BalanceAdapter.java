/*
 * Lists balance changes as rows that show a remark, a time and a signed amount, using the
 * ListView-style BaseAdapter with ViewHolder.get.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.BalanceBean;

public class BalanceAdapter extends BaseAdapter<BalanceBean> {

    public BalanceAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        // Passing convertView to ViewHolder.get lets an existing row view be reused for this
        // position.
        return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_balance);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, BalanceBean bean, int position) {
        holder.setText(R.id.tv_title, bean.getRemark())
                .setText(R.id.tv_time, bean.getAdd_time());
        TextView tv_money = holder.getView(R.id.tv_money);
        // Positive amounts get "+" and red #e03535. Negative amounts get "-" before the absolute
        // value in dark #222222, e.g. -12.5 prints "-12.5".
        if (bean.getValue() > 0.00) {
            tv_money.setText("+" + bean.getValue());
            tv_money.setTextColor(Color.parseColor("#e03535"));
        } else if (bean.getValue() < 0.00) {
            tv_money.setText("-" + Math.abs(bean.getValue()));
            tv_money.setTextColor(Color.parseColor("#222222"));
        }
    }

}
