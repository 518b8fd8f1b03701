/*
 * Binds a user's InvestmentMeeting rows into one layout, item_meeting_my_fabu, that holds three
 * action panels; the status picks which panel is shown. getItemViewType maps status 0, 1 and 2 to
 * the three types, and any other value to TYPE_TONGGUO. onBindHolder fills the shared text, hides
 * all panels, and then shows only the panel for the holder's type. Every action button passes its
 * view and the row's bean to onChildViewClickLisenter, which must tell actions apart by view id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.InvestmentMeeting;

/**
 * 我发布的会议
 */
public class MeetingMyFabuAdapter extends BaseDelegateAdapter<InvestmentMeeting> {

    /**
     * The three type ids only steer onBindHolder, because getLayoutId returns the same layout for
     * all of them.
     */
    private final int TYPE_TONGGUO = 1;
    private final int TYPE_SHENGHEZHONG = 2;
    private final int TYPE_WEITONGGUO = 3;

    public MeetingMyFabuAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(InvestmentMeeting item, int position) {
        if (item.getStatus() == 0) {
            return TYPE_TONGGUO;
        } else if (item.getStatus() == 1) {
            return TYPE_SHENGHEZHONG;
        } else if (item.getStatus() == 2) {
            return TYPE_WEITONGGUO;
        } else {
            // An unknown status falls back to TYPE_TONGGUO, so a status of 5 shows the edit and
            // delete panel.
            return TYPE_TONGGUO;
        }
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final InvestmentMeeting bean, int viewType) {
        holder.setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.timeTv, "时间: " + bean.getTime())
                .setText(R.id.addressTv, "地点: " + bean.getLocation())
                .setText(R.id.priceTv, "票价: " + bean.getCanhui_price_str());

        // All three panels are hidden first so a reused holder that showed another panel never
        // ends up with two panels visible.
        holder.setGone(R.id.tongguoRl, true);
        holder.setGone(R.id.shenghezhongRl, true);
        holder.setGone(R.id.weitongguoLl, true);

        if (holder.getItemViewType() == TYPE_TONGGUO) {
            holder.setGone(R.id.tongguoRl, false);
            // The video button is hidden on every bind and shown again only when live_type is 1,
            // so it cannot stay visible on a reused row.
            holder.setGone(R.id.startVideoTv, true);
            if (bean.getLive_type() == 1) {
                holder.setGone(R.id.startVideoTv, false);
                // The listener is attached only when the button is shown.
                holder.setOnClickListener(R.id.startVideoTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onChildViewClickLisenter != null) {
                            onChildViewClickLisenter.onChildViewClick(v, bean);
                        }
                    }
                });
            }

            // The edit and delete listeners are attached again on every bind so they capture this
            // row's bean.
            holder.setOnClickListener(R.id.editTv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                    }
                }
            });
            holder.setOnClickListener(R.id.deleteTv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                    }
                }
            });
        } else if (holder.getItemViewType() == TYPE_SHENGHEZHONG) {
            // The panel for TYPE_SHENGHEZHONG has no actions; it is only made visible.
            holder.setGone(R.id.shenghezhongRl, false);

        } else if (holder.getItemViewType() == TYPE_WEITONGGUO) {
            holder.setGone(R.id.weitongguoLl, false);
            holder.setOnClickListener(R.id.reEditTv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                    }
                }
            });
            // This panel has its own delete view id, deleteTv1, so a receiver that matches only
            // deleteTv will not see deletes coming from this panel.
            holder.setOnClickListener(R.id.deleteTv1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                    }
                }
            });
            // The remark text is filled only for this type.
            holder.setText(R.id.resonTv, bean.getRemark());
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // All three types inflate the same layout, and onBindHolder chooses which panel shows.
        return R.layout.item_meeting_my_fabu;
    }
}
