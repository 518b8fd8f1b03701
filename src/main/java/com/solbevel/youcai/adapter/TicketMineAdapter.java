/*
 * Shows the user's purchased tickets, one TicketResultBean per row, with event title, time,
 * location, quantity, image, total price and ticket category. Tapping the title opens the event
 * detail screen with the event id, while a tap anywhere else on the row opens the ticket detail
 * screen with the ticket id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.activity.TicketDetailActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.TicketResultBean;

public class TicketMineAdapter extends BaseAdapter<TicketResultBean>{

    public TicketMineAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        return ViewHolder.get(mContext,convertView,parent,viewType,R.layout.item_ticket_mine);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final TicketResultBean ticketResultBean, int position) {
        holder.setText(R.id.tv_title,ticketResultBean.getActivity_title())
                .setText(R.id.tv_time_value,ticketResultBean.getTime())
                .setText(R.id.tv_address_value,ticketResultBean.getLocation())
                .setText(R.id.tv_voteNum_value,ticketResultBean.getQuantity() + "张")
        .setImage(R.id.iv_pic,ticketResultBean.getImg_url())
        .setText(R.id.tv_totalPrice,"总价：¥" + ticketResultBean.getAmount())
        .setText(R.id.tv_category,ticketResultBean.getTitle());
        // Because the title has its own click listener, taps on it are handled here and do not
        // reach the row's listener below.
        holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,InvestmentMeetingDetailActivity.class).putExtra("id",ticketResultBean.getActivity_id()));

            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ticket detail screen receives the ticket id under keyId, which is distinct
                // from the event id sent under id above.
                mContext.startActivity(new Intent(mContext,TicketDetailActivity.class).putExtra("keyId",ticketResultBean.getId()));
            }
        });
    }
}
