/*
 * A plain ListView adapter that lists visitor phone numbers with a status of either passed or
 * redeemed. Data arrives through changeDataSet, which swaps the list reference and asks the list
 * to redraw. Rows are reused through a ViewHolder kept in each view's tag.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.VipVisitorBean;

import java.util.ArrayList;

public class JinduAdapter extends BaseAdapter {

	private ArrayList<VipVisitorBean> mList;
	private LayoutInflater inflater;

	public JinduAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference, not copied, so later edits to it only appear after another
	 * notifyDataSetChanged.
	 */
	public void changeDataSet(ArrayList<VipVisitorBean> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// Until changeDataSet is called mList is null and the list reports zero rows.
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The holder is created once per inflated view and read back from the tag whenever the
			// view is reused.
			convertView = inflater.inflate(R.layout.item_jindu, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
			viewHolder.tv_statu = (TextView) convertView.findViewById(R.id.tv_statu);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// The number is split 3, 4, then the rest, with spaces between: 12345678901 becomes 123
		// 4567 8901. The substrings need at least seven characters.
		String mobile = mList.get(position).getMobile();
		String processMobile = mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " "
				+ mobile.substring(7, mobile.length());
		viewHolder.tv_tel.setText(processMobile);
		// A used value of 0 shows 已通过; any other value shows 已兑换. Both branches set the text and
		// the color, so a reused row never keeps the old state.
		if (mList.get(position).getUsed() == 0) {
			viewHolder.tv_statu.setText("已通过");
			viewHolder.tv_statu.setTextColor(Color.parseColor("#eac575"));
		} else {
			viewHolder.tv_statu.setText("已兑换");
			viewHolder.tv_statu.setTextColor(Color.parseColor("#cccccc"));
		}
		return convertView;
	}
	class ViewHolder {
        TextView tv_tel,tv_statu;
    }
}
