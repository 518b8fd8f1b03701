/*
 * Binds InvestmentMeeting items into a vlayout section using one of two layouts, chosen from
 * i_bm_status. getItemViewType picks a type per item, and getLayoutId maps that type to
 * item_meeting_yjs or item_meeting_jxz. onBindHolder fills the title and the prefixed time,
 * location and price text for every row. Rows of TYPE_JINGXINGZHONG also get a colored left label
 * and a right button, and taps on that button go to onChildViewClickLisenter.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.yanzhenjie.nohttp.Logger;

public class MeetingAdapterDelegate extends BaseDelegateAdapter<InvestmentMeeting> {

    /**
     * These type ids are returned by getItemViewType and tested in getLayoutId and onBindHolder,
     * so they must stay distinct or both statuses would share one layout.
     */
    private final int TYPE_JINGXINGZHONG = 1;
    private final int TYPE_YIJIESU = 2;

    public MeetingAdapterDelegate(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(InvestmentMeeting item, int position) {
        // Only status 0 maps to TYPE_YIJIESU; 1, 2 or a negative value all fall through to
        // TYPE_JINGXINGZHONG.
        if (item.getI_bm_status() == 0) {
            return TYPE_YIJIESU;
        } else {
            return TYPE_JINGXINGZHONG;
        }
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final InvestmentMeeting bean, int viewType) {
        holder.setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.timeTv, "时间: " + bean.getTime())
                .setText(R.id.addressTv, "地点: " + bean.getLocation())
                .setText(R.id.priceTv, "票价: " + bean.getCanhui_price_str());
        // The type is read from the holder, so only rows inflated with item_meeting_jxz get the
        // label and button; the other layout gets the four shared fields only.
        if (holder.getItemViewType() == TYPE_JINGXINGZHONG) {
            holder.setText(R.id.leftTextTv, bean.getLeft_text());
            try {
                // A null or unparseable color string throws inside parseColor and is only logged,
                // so the text keeps whatever color the holder already had.
                holder.setTextColor(R.id.leftTextTv, Color.parseColor(bean.getLeft_text_color()));
            } catch (Exception e) {
                Logger.i("------------>"+bean.getLeft_text_color());
            }
            // The button is made visible before the type check so that a reused holder hidden for
            // an earlier type-0 row shows again; only type 0 then hides it.
            holder.setGone(R.id.rightBtnTv, false);
            // Types 1 to 4 each set a label; any other value leaves the button visible with
            // whatever text it had before.
            if (bean.getRight_btn_type() == 0) {
                holder.setGone(R.id.rightBtnTv, true);
            } else if (bean.getRight_btn_type() == 1) {
                holder.setText(R.id.rightBtnTv, "立即购票");
            } else if (bean.getRight_btn_type() == 2) {
                holder.setText(R.id.rightBtnTv, "查看签到码");
            } else if (bean.getRight_btn_type() == 3) {
                holder.setText(R.id.rightBtnTv, "查看报名");
            } else if (bean.getRight_btn_type() == 4) {
                holder.setText(R.id.rightBtnTv, "重新报名");
            }
            // The listener is set again on every bind so it captures this row's bean, and the
            // click is dropped when no child-click listener is registered.
            holder.setOnClickListener(R.id.rightBtnTv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == TYPE_JINGXINGZHONG) {
            return R.layout.item_meeting_jxz;
        } else {
            return R.layout.item_meeting_yjs;
        }
    }
}
