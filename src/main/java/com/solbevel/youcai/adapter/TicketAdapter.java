/*
 * Binds purchasable ticket options in a vlayout delegate list, where the user picks one ticket
 * type and sets a quantity. onBindHolder draws each row from its TicketBean. Unless the adapter is
 * locked, it also wires tap handlers that change the beans, call notifyDataSetChanged to redraw
 * every row, and report the current choice from getTicketResult to the ComputerTotalListener. The
 * locked flag switches rows to a read-only view driven by getCanDuihuan instead of the checked
 * state, with the tap handlers removed. initTime and unitFormat turn a countdown in seconds into
 * the day, hour, minute and second strings shown on a row.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.TicketBean;

import java.util.List;

public class TicketAdapter extends BaseDelegateAdapter<TicketBean>{

    public TicketAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(TicketBean bean, int i) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, TicketBean ticketBean, int i) {
        // Ticket type 2 hides the quantity controls. Both branches set visibility explicitly
        // because row views are recycled and would otherwise keep the previous row's state.
        if (ticketBean.getTicket_type() == 2){
            holder.getView(R.id.ll_changeNum).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.ll_changeNum).setVisibility(View.VISIBLE);
        }
        // In locked mode the highlight follows getCanDuihuan rather than isChecked, and the
        // quantity and selection taps are cleared so nothing can change.
        if (locked){
            if (ticketBean.getCanDuihuan()){
                holder.getView(R.id.rl_content).setBackgroundResource(R.drawable.bg_round_ticket_choosed);
                holder.getView(R.id.iv_checked).setVisibility(View.VISIBLE);
                holder.getView(R.id.viewMask).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.rl_content).setBackgroundColor(Color.WHITE);
                holder.getView(R.id.iv_checked).setVisibility(View.GONE);
                holder.getView(R.id.viewMask).setVisibility(View.VISIBLE);
                // A null listener still leaves the mask clickable in Android, so the mask swallows
                // taps meant for the row beneath it.
                holder.getView(R.id.viewMask).setOnClickListener(null);
            }
            // Clearing these listeners matters for recycled views, which could otherwise keep
            // handlers bound to another row's bean.
            holder.getView(R.id.tv_plus).setOnClickListener(null);
            holder.getView(R.id.tv_add).setOnClickListener(null);
            holder.getView(R.id.rl_content).setOnClickListener(null);
        }else {
            /**
             *是否选中
             */
            if (ticketBean.isChecked()){
                holder.getView(R.id.rl_content).setBackgroundResource(R.drawable.bg_round_ticket_choosed);
                holder.getView(R.id.iv_checked).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.rl_content).setBackgroundColor(Color.WHITE);
                holder.getView(R.id.iv_checked).setVisibility(View.GONE);
            }
            // A can_buy value of 0 covers the row with the mask; any other value removes the mask.
            if (ticketBean.getCan_buy() == 0){
                holder.getView(R.id.viewMask).setVisibility(View.VISIBLE);
                holder.getView(R.id.viewMask).setOnClickListener(null);
            }else {
                holder.getView(R.id.viewMask).setVisibility(View.GONE);
            }
            /**
             * 是否显示倒计时
             */
            if (ticketBean.getShow_counter() == 1) {
                holder.getView(R.id.iv_hot).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_time).setVisibility(View.VISIBLE);
                String[] time = initTime(ticketBean.getCounter_seconds());
                holder.setText(R.id.tv_day,time[0]);
                holder.setText(R.id.tv_hour,time[1]);
                holder.setText(R.id.tv_min,time[2]);
                holder.setText(R.id.tv_second,time[3]);
            }else {
                holder.getView(R.id.iv_hot).setVisibility(View.GONE);
                holder.getView(R.id.ll_time).setVisibility(View.GONE);
            }
            holder.getView(R.id.tv_plus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At the minimum count the tap only shows a toast. Otherwise the count drops
                    // by one if it is above 1, so with min_count 2 a count of 3 goes to 2 and the
                    // next tap shows the toast.
                    if (ticketBean.getVoteNum() == ticketBean.getMin_count()) {
                        Toast.makeText(mContext, "最少购买" + ticketBean.getMin_count() + "张票", Toast.LENGTH_SHORT).show();
                    } else {
                        int voteNum = ticketBean.getVoteNum();
                        if (voteNum > 1){
                            ticketBean.setVoteNum(--voteNum);
                            // notifyDataSetChanged rebinds every row, which refreshes the count
                            // text because the bean itself holds the value.
                            notifyDataSetChanged();
                            if (computerTotalListener != null){
                                // getTicketResult returns the checked ticket, not necessarily the
                                // one edited, and null when none has been chosen yet, so the
                                // listener must accept null.
                                computerTotalListener.computer(getTicketResult());
                            }
                        }
                    }
                }
            });
            holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adding has no upper bound in this adapter.
                    ticketBean.setVoteNum(ticketBean.getVoteNum() + 1);
                    notifyDataSetChanged();
                    if (computerTotalListener != null){
                        computerTotalListener.computer(getTicketResult());
                    }
                }
            });
            holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every bean first keeps at most one ticket checked, which
                    // getTicketResult relies on when it returns the first checked one.
                    List<TicketBean> data = getDatas();
                    for (TicketBean bean : data){
                        bean.setChecked(false);
                    }
                    ticketBean.setChecked(true);
                    notifyDataSetChanged();
                    if (computerTotalListener != null){
                        computerTotalListener.computer(getTicketResult());
                    }
                }
            });
        }
        holder.setText(R.id.tv_title,ticketBean.getTitle());
        holder.setText(R.id.tv_price,"¥" + ticketBean.getPrice());
        holder.setText(R.id.tv_content,ticketBean.getDetail());
        holder.setText(R.id.tv_vote,ticketBean.getVoteNum() + "");
    }

    /**
     * Splits a seconds count into day, hour, minute and second strings; the day string is empty
     * unless at least one day is split off. Zero or negative input gives an empty day and 00 for
     * the other three.
     */
    private String[] initTime( int time) {
        String[] times = new String[4];
        if (time <= 0){
            times[0] = "";
            times[1] = "00";
            times[2] = "00";
            times[3] = "00";
            return times;
        }
        int min = time / 60;
        // Example: 125 seconds gives min 2 and time 5, so the result is empty, 00, 02, 05.
        if (min < 60) {// 分小于60 输出时分秒
            time = time % 60;
            times[0] = "";
            times[1] = "00";
            times[2] = unitFormat(min);
            times[3] = unitFormat(time);
        } else {
            int hour = min / 60;
            int day = 0;
            // Days are split off only when hour exceeds 24, so exactly 24 hours stays as hour 24
            // with no day part.
            if (hour > 24) {// 天数
                day = hour / 24;
                hour = hour % 24;
            }
            min = min % 60;
            // Seconds are what remain after removing whole days, hours and minutes. For 90061
            // seconds, min is 1501 and hour 25 becomes day 1 and hour 1. Min then becomes 1 and
            // time is 90061 - 25*3600 - 60 = 1, giving 1天, 01, 01, 01.
            time = time - (day * 24 + hour) * 3600 - min * 60;
            if (day > 0) {
                times[0] = day + "天 ";
                times[1] = unitFormat(hour);
                times[2] = unitFormat(min);
                times[3] = unitFormat(time);
            } else {
                times[0] = "";
                times[1] = unitFormat(hour);
                times[2] = unitFormat(min);
                times[3] = unitFormat(time);
            }
        }
        return times;
    }
    // 如果是单个的数字前面加0
    public String unitFormat(int i) {
        // Pads 0 to 9 with a leading zero, so 7 gives 07. Negative values and values from 10 up
        // come back as plain digits.
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ticket;
    }

    /**
     * Returns the first checked bean in list order, or null if none is checked or the list is
     * empty.
     */
    public TicketBean getTicketResult(){
        List<TicketBean> data = getDatas();
        for (TicketBean bean : data){
            if (bean.isChecked()){
               return bean;
            }
        }
        return null;
    }

    /**
     * Only stores the flag. Rows change on the next bind, so callers need to refresh the adapter
     * after calling this.
     */
    public void locked( boolean locked){
        this.locked = locked;
    }

    private boolean locked;
    /**
     * Called after every quantity change and selection. It may stay null, in which case those taps
     * only update the list.
     */
    private ComputerTotalListener computerTotalListener;

    public void setComputerTotalLister(ComputerTotalListener listner){
        this.computerTotalListener = listner;
    }

    public interface ComputerTotalListener{
        void computer(TicketBean ticketBean);
    }
}
