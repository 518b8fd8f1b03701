/*
 * Renders one specification value as a tappable chip whose background, text colour and enabled
 * state follow the value's status code. Status 0 is drawn as selectable and enabled; statuses 1
 * and 2 are drawn in their own styles and disabled.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.GoodFieldChild;

public class GoodFileChildAdapter extends BaseDelegateAdapter<GoodFieldChild> {


    public GoodFileChildAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(GoodFieldChild data, int position) {
        // Every value returns the inherited mViewType, so all chips use the one layout.
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_good_child;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, GoodFieldChild data, int position) {
        holder.setText(R.id.titleTv, data.getGuige_value());
        if (data.getStatus() == 0) {
            //可选
            holder.setBackgroundRes(R.id.titleTv, R.drawable.bg_mall_able);
            holder.setTextColor(R.id.titleTv, Color.parseColor("#000000"));
        } else if (data.getStatus() == 1) {
            //不可选择
            holder.setBackgroundRes(R.id.titleTv, R.drawable.bg_mall_unable);
            holder.setTextColor(R.id.titleTv, Color.parseColor("#A8A49F"));
        } else {
            //已选择
            holder.setBackgroundRes(R.id.titleTv, R.drawable.bg_mall_select);
            holder.setTextColor(R.id.titleTv, Color.parseColor("#FF5722"));
        }

        // Status 2 is drawn as selected and is disabled. A status such as 3 takes the selected
        // style from the branch above but stays enabled here.
        if (data.getStatus() == 1 || data.getStatus() ==2) {
            holder.setEnable(R.id.titleTv, false);
        } else {
            // Enabling explicitly resets a recycled chip that a previous bind had disabled.
            holder.setEnable(R.id.titleTv, true);
        }
    }


}
