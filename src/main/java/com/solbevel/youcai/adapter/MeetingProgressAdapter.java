/*
 * Feeds a ListView of meeting progress entries, one row per MeetingProgressBean. The list is
 * supplied or replaced through changDataSet, which swaps the reference and refreshes. Because
 * getCount treats a null list as empty, the adapter can be attached before any data arrives.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.MeetingProgressBean;

import java.util.ArrayList;

public class MeetingProgressAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<MeetingProgressBean> mList;

	public MeetingProgressAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList ==null ? 0: mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_meeting_progress,
					null);
			holder.tv_tel = (TextView) convertView
					.findViewById(R.id.tv_tel);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_status=(TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The bean's title goes into the tv_tel view. Status 0 shows 已审核 and any other value shows
		// 未审核.
		holder.tv_tel.setText(mList.get(position).getTitle());
		holder.tv_name.setText(mList.get(position).getUser_name());
		holder.tv_time.setText(mList.get(position).getAdd_time());
		holder.tv_status.setText(mList.get(position).getStatus() == 0 ? "已审核" : "未审核");

		return convertView;
	}
	
	/**
	 * Keeps the caller's list by reference, so later edits to that list show up on the next
	 * refresh.
	 */
	public void changDataSet(ArrayList<MeetingProgressBean> mList){
		this.mList = mList;
		notifyDataSetChanged();
	}

	class ViewHolder {

		TextView tv_tel;
		TextView tv_status;
		TextView tv_name;
		TextView tv_time;

	}

}
