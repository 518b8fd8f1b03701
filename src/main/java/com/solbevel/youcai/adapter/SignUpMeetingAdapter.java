/*
 * Backs an AdapterView with InvestmentMeeting rows, using the view-holder pattern. A row view is
 * inflated once and keeps its child views in a ViewHolder stored as its tag, so reused views skip
 * the findViewById lookups. The backing list is created lazily by addData, and until then getCount
 * reports zero.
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

public class SignUpMeetingAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private ArrayList<InvestmentMeeting> mInvestmentMeetingList;

	public SignUpMeetingAdapter(Context context){
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mInvestmentMeetingList == null ? 0 : mInvestmentMeetingList.size();
	}

	@Override
	public Object getItem(int position) {
		return mInvestmentMeetingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.item_signup_meeting, null);
			holder = new ViewHolder();
			
			holder.newsIv = (ImageView) convertView.findViewById(R.id.right_image);
			holder.titleTv = (TextView) convertView.findViewById(R.id.item_title);
			holder.sourceTv = (TextView) convertView.findViewById(R.id.item_source);
			holder.categoryTv = (TextView) convertView.findViewById(R.id.category_tv); 
			holder.timeTv = (TextView) convertView.findViewById(R.id.publish_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		InvestmentMeeting meeting = mInvestmentMeetingList.get(position);
		// Visibility is set on every bind because a reused view keeps the visibility of its last
		// meeting. Only a null URL hides the image.
		if(meeting.getImg_url() != null){
			holder.newsIv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(meeting.getImg_url(), holder.newsIv);
		}else{
			holder.newsIv.setVisibility(View.GONE);
		}
		holder.titleTv.setText(meeting.getTitle());
		// sourceTv takes bm_status, categoryTv takes the time and timeTv takes the location.
		holder.sourceTv.setText(meeting.getBm_status());
		holder.categoryTv.setText(meeting.getTime());
		holder.timeTv.setText(meeting.getLocation());
		return convertView;
	}
	
	private static class ViewHolder{
		ImageView newsIv;
		TextView titleTv, sourceTv, categoryTv, timeTv;
	}

	public void addData(ArrayList<InvestmentMeeting> meetings){
		if(mInvestmentMeetingList == null){
			mInvestmentMeetingList = new ArrayList<InvestmentMeeting>();
		}
		// meetings must not be null. An empty list still creates the backing list but skips the
		// refresh.
		if(!meetings.isEmpty()){
			mInvestmentMeetingList.addAll(meetings);
			this.notifyDataSetChanged();
		}
	}
	
	public void clear(){
		if(mInvestmentMeetingList != null){
			// clear does not call notifyDataSetChanged, so the caller must refresh the view
			// itself. A following addData only refreshes when it actually adds something.
			mInvestmentMeetingList.clear();
		}
	}
}
