/*
 * ListView adapter for supply and demand posts. Each row shows a one-character badge, a title, a
 * summary and an update time. The category name picks the badge: "供应" gives a "供" badge with one
 * background, and anything else gives "需" with another. addData appends to the current list, and
 * clear empties it without redrawing.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.GongxuBean;

import java.util.ArrayList;

public class GongxuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<GongxuBean> list;
	/**
	 * This constructor leaves the list null. getCount then reports 0 until addData creates a list.
	 */
	public GongxuAdapter(Context context) {
		this.context = context; 
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * Keeps the caller's list object itself, so addData and clear change that same list.
	 */
	public GongxuAdapter(Context context, ArrayList<GongxuBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_gongxu, null);
			holder.tv_icon = (TextView) view.findViewById(R.id.tv_icon);
			holder.tv_title =(TextView) view.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(holder);
		}
		// Read back from the tag in both paths. For a new row this returns the holder stored just
		// above.
		holder = (ViewHolder) view.getTag();
		String category_name = list.get(position).getCategory_name();
		// Only the exact string "供应" counts as supply. Null or any other category, including an
		// empty one, shows the demand badge.
		if ("供应".equals(category_name)) {
			holder.tv_icon.setText("供");
			holder.tv_icon.setBackgroundResource(R.drawable.bg_round_gongyin);
		}else {
			holder.tv_icon.setText("需");
			holder.tv_icon.setBackgroundResource(R.drawable.bg_round_xuqiu);
		}
		holder.tv_title.setText(list.get(position).getTitle());
		holder.tv_content.setText(list.get(position).getZhaiyao());
		holder.tv_time.setText(list.get(position).getUpdate_time());
		return view;
	}

	class ViewHolder {
		TextView tv_icon;
		TextView tv_title;
		TextView tv_content;
		TextView tv_time;
	}


	/**
	 * 添加数据
	 */
	public void addData(ArrayList<GongxuBean> list) {
		// Creates the list lazily when the first constructor was used. Unlike GiftAdapter, new
		// items are appended, not swapped in.
		if (this.list == null) {
			this.list = new ArrayList<GongxuBean>();
		} 
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * 清除数据
	 */
	public void clear(){
		// Empties the data but does not call notifyDataSetChanged. The ListView keeps showing old
		// rows until something else triggers a refresh.
		if (list !=null) {
			list.clear();
		}
	}
}
