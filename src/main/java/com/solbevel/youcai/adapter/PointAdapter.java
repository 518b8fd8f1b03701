/*
 * Backs a classic ListView with PointScore rows. addData appends to a lazily created list and
 * refreshes the view, and getCount reports zero until that first call. getView reuses recycled row
 * views through a tagged ViewHolder, then fills in the remark, value and add time of the item at
 * that position.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.PointScore;

import java.util.ArrayList;

public class PointAdapter extends BaseAdapter {
	private ArrayList<PointScore> scoreList;

	private LayoutInflater inflater;

	public PointAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// scoreList is created only by the first addData call, so a null list counts as an empty
		// list.
		return scoreList == null ? 0 : scoreList.size();
	}

	@Override
	public Object getItem(int position) {
		return scoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_project, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			// The tag stores the holder, so a recycled view skips the three findViewById lookups
			// through the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_title.setText(scoreList.get(position).getRemark());
		holder.tv_status.setText(scoreList.get(position).getValue());
		holder.tv_time.setText(scoreList.get(position).getAdd_time());

		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_status;
		TextView tv_time;
	}

	/**
	 * Empties the list without notifying the view; the view refreshes when addData next calls
	 * notifyDataSetChanged.
	 */
	public void clear() {
		if (scoreList != null) {
			scoreList.clear();
		}
	}

	/**
	 * Appends rather than replaces, so callers loading pages pass each new page and call clear
	 * first to start over; the argument must be non-null for addAll.
	 */
	public void addData(ArrayList<PointScore> list) {
		if (scoreList == null) {
			scoreList = new ArrayList<>();
		}
		scoreList.addAll(list);
		notifyDataSetChanged();
	}
}
