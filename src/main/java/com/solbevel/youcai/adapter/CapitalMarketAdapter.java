/*
 * Shows CapitalMarket quotes, one row per entry, with name, code, current price, change and change
 * percent. addData appends and refreshes; clear empties the list without refreshing. getView
 * stripes rows by position and colours the three number fields by the sign of the change. When the
 * change is zero, those three fields show a fixed label instead of numbers.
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
import com.solbevel.youcai.bean.CapitalMarket;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CapitalMarketAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Null until the first addData; getCount reports 0 while it is null.
	 */
	private ArrayList<CapitalMarket> mCapitalMarketList;

	public CapitalMarketAdapter(Context con) {
		mInflater = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		return mCapitalMarketList == null ? 0 : mCapitalMarketList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCapitalMarketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_capitalmarket, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_scCode = (TextView) convertView
					.findViewById(R.id.tv_scCode);
			viewHolder.tv_newPrice = (TextView) convertView
					.findViewById(R.id.tv_newPrice);
			viewHolder.tv_increase = (TextView) convertView
					.findViewById(R.id.tv_increase);
			viewHolder.tv_increPer = (TextView) convertView
					.findViewById(R.id.tv_increPer);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CapitalMarket capitalMarket = mCapitalMarketList.get(position);
		viewHolder.tv_name.setText(capitalMarket.getTitle());
		viewHolder.tv_scCode.setText(capitalMarket.getSc_code());
		// Concatenating with an empty string turns the numbers into Strings for setText.
		viewHolder.tv_newPrice.setText(capitalMarket.getNowpri()+"");
		viewHolder.tv_increase.setText(capitalMarket.getIncrease()+"");
		viewHolder.tv_increPer.setText(capitalMarket.getIncrePer()+"%");
		// Even positions get #F9F9F9 and odd ones #FFFFFF, so rows 0, 2 and 4 share one
		// background. It is set on every bind because rows are recycled.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#F9F9F9"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}

		// The sign of getIncrease picks the colour: compareTo gives -1 for a negative change
		// (#06be6a) and 1 for a positive one (#e32d2d). A change of 0.00 also compares equal to
		// ZERO, because compareTo ignores scale, so it falls into the last branch.
		if (capitalMarket.getIncrease().compareTo(BigDecimal.ZERO) == -1) {
			viewHolder.tv_newPrice.setTextColor(Color.parseColor("#06be6a"));
			viewHolder.tv_increase.setTextColor(Color.parseColor("#06be6a"));
			viewHolder.tv_increPer.setTextColor(Color.parseColor("#06be6a"));
		} else if (capitalMarket.getIncrease().compareTo(BigDecimal.ZERO) == 1) {
			viewHolder.tv_newPrice.setTextColor(Color.parseColor("#e32d2d"));
			viewHolder.tv_increase.setTextColor(Color.parseColor("#e32d2d"));
			viewHolder.tv_increPer.setTextColor(Color.parseColor("#e32d2d"));
		} else {
			viewHolder.tv_newPrice.setTextColor(Color.parseColor("#A8A49F"));
			viewHolder.tv_increase.setTextColor(Color.parseColor("#A8A49F"));
			viewHolder.tv_increPer.setTextColor(Color.parseColor("#A8A49F"));
			// The zero case overwrites the price, change and percent text set above with the same
			// label, so such a row shows no numbers at all.
			viewHolder.tv_newPrice.setText("停牌");
			viewHolder.tv_increase.setText("停牌");
			viewHolder.tv_increPer.setText("停牌");
		}
		return convertView;
	}

	public void addData(ArrayList<CapitalMarket> list) {
		if(mCapitalMarketList==null){
			mCapitalMarketList = new ArrayList<>();
		}
		mCapitalMarketList.addAll(list);
		notifyDataSetChanged();
	}
	
	public void clear(){
		if(mCapitalMarketList!=null){
			mCapitalMarketList.clear();
		}
	}

	/**
	 * Static because it needs nothing from the adapter; it holds the row's text views in the row's
	 * tag.
	 */
	private static class ViewHolder {
		TextView tv_name;
		TextView tv_scCode;
		TextView tv_newPrice;
		TextView tv_increase;
		TextView tv_increPer;
	}

}
