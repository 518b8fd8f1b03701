/*
 * RecyclerView adapter that inflates item_meeting_new for every row and binds the item at that
 * position in getDatas(). Each row shows the image, a status badge, the title with keyWord
 * emphasised, time, place, view count and price. Tapping a row opens
 * InvestmentMeetingDetailActivity with the meeting id. The holder records its bound position so
 * the click handler looks up the item when the tap happens.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 投资会
 */
public class MeetingAdapterRc extends RecycleBaseAdapter<InvestmentMeeting> {

    public MeetingAdapterRc(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_meeting_new, parent, false);
        // viewType is handed to the holder, but the inflated layout is the same for every type.
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(contentView, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The click listener below reads this stored position back to find which item was tapped.
        mHolder.setmPosition(position);
        mHolder.setImage(R.id.iv_pic, getDatas().get(position).getImg_url());
        // Visibility is set in both branches, so a reused row never keeps the badge state of the
        // row it showed before; an empty status hides the badge.
        if (!StringUtil.isEmpty(getDatas().get(position).getBm_status())) {
            mHolder.getView(R.id.tv_statu).setVisibility(View.VISIBLE);
            mHolder.setText(R.id.tv_statu, getDatas().get(position).getBm_status());
            // Only the exact text "可报名" gets the blue background; any other non-empty status gets
            // the yellow one.
            if ("可报名".equals(getDatas().get(position).getBm_status())) {
                mHolder.getView(R.id.tv_statu).setBackgroundResource(R.drawable.bg_round_blue_5);
            } else {
                mHolder.getView(R.id.tv_statu).setBackgroundResource(R.drawable.bg_round_yellow);
            }
        } else {
            mHolder.getView(R.id.tv_statu).setVisibility(View.GONE);
        }

        // The title goes through StringUtil.showKeywords with the adapter's keyWord and two color
        // strings instead of a plain setText.
        StringUtil.showKeywords(((TextView) mHolder.getView(R.id.tv_title)), getDatas().get(position).getTitle(), keyWord, "#06BE6A", "#00000000");

        mHolder.setText(R.id.tv_time, "时间: " + getDatas().get(position).getTime());
        mHolder.setText(R.id.tv_address, "地点: " + getDatas().get(position).getLocation());
        mHolder.setText(R.id.tv_click, "浏览: " + getDatas().get(position).getClick());
        // Prices are compared as strings: empty or exactly "0" shows "免费", while "0.00" would show
        // "¥ 0.00".
        if (!StringUtil.isEmpty(getDatas().get(position).getCanhui_price()) && !"0".equals(getDatas().get(position).getCanhui_price())) {
            mHolder.setText(R.id.tv_price, "¥ " + getDatas().get(position).getCanhui_price());
        } else {
            mHolder.setText(R.id.tv_price, "免费");
        }
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent meeting = new Intent(mContext, InvestmentMeetingDetailActivity.class);
                // The id is sent as a String extra under "id", built by concatenating with "", for
                // the item at the holder's stored position.
                meeting.putExtra("id", "" + getDatas().get(mHolder.getmPosition()).getId());
                mContext.startActivity(meeting);
            }
        });
    }
}
