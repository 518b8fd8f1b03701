/*
 * Shows investment meetings as image rows in a recycler list; tapping a row opens that meeting's
 * detail screen.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.InvestmentMeeting;

public class MeetingAdapter extends RecycleBaseAdapter2<InvestmentMeeting> {

    public MeetingAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        return R.layout.item_meeting;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final InvestmentMeeting bean, int position) {
        holder.setImage(R.id.meetingIv, bean.getImg_url());
        // The listener captures this bind's bean, and rebinding a recycled row replaces it, so a
        // tap opens the meeting the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id goes out as a string extra, converted by concatenation with an empty
                // string.
                mContext.startActivity(new Intent(mContext, InvestmentMeetingDetailActivity.class)
                        .putExtra("id", bean.getId() + ""));
            }
        });
    }
}
