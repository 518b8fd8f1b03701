/*
 * Convert-view list adapter that shows each InvestmentMeeting as an image in item_hot_meeting,
 * loaded through Universal Image Loader. Tapping a row opens InvestmentMeetingDetailActivity with
 * that meeting's id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.InvestmentMeeting;

public class MeetingHotAdapter extends BaseAdapter<InvestmentMeeting> {

    public MeetingHotAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        // The recycled convertView, the parent, the position and the layout id are all handed to
        // ViewHolder.get, which returns the holder to bind.
        return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_hot_meeting);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final InvestmentMeeting investmentMeeting, int position) {
        ImageLoader.getInstance().displayImage(investmentMeeting.getImg_url(), (ImageView) holder.getView(R.id.iv_pic));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the meeting from this bind, and its id is sent as a String
                // extra under "id".
                mContext.startActivity(new Intent(mContext, InvestmentMeetingDetailActivity.class).putExtra("id", "" + investmentMeeting.getId()));
            }
        });
    }
}
