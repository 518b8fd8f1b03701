/*
 * Lists investment meetings in a ListView. Each row shows the picture, title, summary, sign-up
 * status, location and time. Rows are recycled through a tagged ViewHolder, and images come from
 * ImageLoader. The list comes from the constructor or is created on the first addData call, which
 * appends to it and refreshes.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.InvestmentMeeting;

import java.util.ArrayList;

public class InvestmentMeetingAdapter extends BaseAdapter {
    /**
     * Only the inflater is kept from the context, because binding needs no other context access.
     */
    private LayoutInflater mInflater;
    private ArrayList<InvestmentMeeting> mInvestmentMeetingList;

    public InvestmentMeetingAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public InvestmentMeetingAdapter(Context context, ArrayList<InvestmentMeeting> mInvestmentMeetingList) {
        mInflater = LayoutInflater.from(context);
        this.mInvestmentMeetingList = mInvestmentMeetingList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can be attached before any data arrives.
        return mInvestmentMeetingList == null ? 0 : mInvestmentMeetingList.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null or range check, so callers stay below getCount.
        return mInvestmentMeetingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are built only when none is recycled; otherwise the holder cached in the tag is
        // reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_investment_meeting, null);
            holder = new ViewHolder();
            holder.meetingIv = (ImageView) convertView.findViewById(R.id.meeting_header_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.meeting_name_tv);
            holder.introTv = (TextView) convertView.findViewById(R.id.meeting_intro_tv);
            holder.stateTv = (TextView) convertView.findViewById(R.id.meeting_state_tv);
            holder.locationTv = (TextView) convertView.findViewById(R.id.meeting_location_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.meeting_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InvestmentMeeting model = mInvestmentMeetingList.get(position);
        ImageLoader.getInstance().displayImage(model.getImg_url(), holder.meetingIv);
        holder.nameTv.setText(model.getTitle());
        holder.introTv.setText(model.getZhaiyao());
        holder.stateTv.setText(model.getBm_status());
        holder.locationTv.setText(model.getLocation());
        // The time line always has the "时间： " prefix, even when getTime returns nothing.
        holder.timeTv.setText("时间： " + model.getTime());
        return convertView;
    }

    /**
     * Expects a non-null list. An empty list returns after making sure the backing list exists; a
     * non-empty one is appended and the view refreshed.
     */
    public void addData(ArrayList<InvestmentMeeting> list) {
        if (mInvestmentMeetingList == null) {
            mInvestmentMeetingList = new ArrayList<>();
        }
        if (list.isEmpty())
            return;
        mInvestmentMeetingList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views so that binding a recycled row needs no lookups.
     */
    private static class ViewHolder {
        ImageView meetingIv;
        TextView nameTv;
        TextView introTv;
        TextView locationTv;
        TextView timeTv;
        TextView stateTv;
    }
}
