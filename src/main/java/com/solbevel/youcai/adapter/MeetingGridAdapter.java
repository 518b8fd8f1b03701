/*
 * Grid adapter that binds each InvestmentMeeting's image, time and title into item_meeting_grid.
 * Tapping an item opens InvestmentMeetingDetailActivity for it. The two overrides give
 * RecycleBaseAdapter2 the layout id and the per-item binding.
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

public class MeetingGridAdapter extends RecycleBaseAdapter2<InvestmentMeeting> {

    public MeetingGridAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase base, final InvestmentMeeting bean, int viewType) {
        base.setImage(R.id.imgIv, bean.getImg_url()).setText(R.id.timeTv, bean.getTime())
                .setText(R.id.titleTv, bean.getTitle());

        base.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent meeting = new Intent(mContext, InvestmentMeetingDetailActivity.class);
                // The listener captures the bean from this bind, and its id is turned into a
                // String extra under "id" by concatenating it with "".
                meeting.putExtra("id", "" + bean.getId());
                mContext.startActivity(meeting);
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_meeting_grid;
    }
}
