/*
 * Fills one list row per CaigouXinxiBean record in a vlayout delegate adapter, using a single item
 * layout. Binding copies the record's text fields and counts into the row. It then picks one of
 * three states for the submit button from the demand and feedback status codes, so the button's
 * label, look and click handling follow the record being shown.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CaigouXinxiBean;

/**
 * 供应信息 适配器
 */
public class GongyingXinxiAdapter extends BaseDelegateAdapter<CaigouXinxiBean> {
    public GongyingXinxiAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_gongying_xinxi;
    }

    @Override
    public int getItemViewType(CaigouXinxiBean data, int position) {
        // Every record gets view type 0, so all rows share the one layout from getLayoutId.
        return 0;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CaigouXinxiBean data, int position) {
        // The feedback and click counts are numbers, so each is turned into text by string
        // concatenation before setText.
        holder.setText(R.id.statusTagTv, data.getDemand_status_str())
                .setText(R.id.titleTv, data.getTitle())
                .setText(R.id.timeTv, data.getAdd_time_str())
                .setText(R.id.contentTv, data.getZhaiyao())
                .setText(R.id.leixingTv, data.getCategory_str())
                .setText(R.id.jiaohuodiTv, data.getLocation())
                .setText(R.id.baomingTv, data.getFeedback_count() + "")
                .setText(R.id.clickTv, data.getClick() + "");
        // Demand status 0 is the only value that can leave the button usable; any other value,
        // such as 1 or 2, goes to the closed branch below.
        if (data.getDemand_status() == 0) {
            if (data.getFeedback_status() == 1) {
                holder.setText(R.id.submitTv, "已咨询");
                holder.setBackgroundRes(R.id.submitTv, R.drawable.bg_round_gray_stroke_2);
                holder.setTextColor(R.id.submitTv, Color.parseColor("#999999"));
                // Passing null removes a listener that a recycled row may still carry from an
                // earlier bind of an open record that had no feedback yet.
                holder.setOnClickListener(R.id.submitTv, null);
            } else {
                holder.setText(R.id.submitTv, "我要咨询");
                holder.setBackgroundRes(R.id.submitTv, R.drawable.bg_round_blue_stroke_2);
                holder.setTextColor(R.id.submitTv, Color.parseColor("#ff3b7eee"));
                // A new ChildClick is built for this record on every bind, so a recycled row never
                // acts on the record it showed before.
                holder.setOnClickListener(R.id.submitTv, new ChildClick(data));
            }
        } else {
            holder.setText(R.id.submitTv, "已结束");
            // The listener is cleared for every closed demand, whatever its feedback status.
            holder.setOnClickListener(R.id.submitTv, null);
        }
    }
}
