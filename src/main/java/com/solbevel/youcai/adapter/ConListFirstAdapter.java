/*
 * Lists first-level category titles and highlights one selected row. The caller moves the
 * highlight with setSelectPosition, which redraws the list.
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
import com.solbevel.youcai.bean.CapitalMainBean;

import java.util.ArrayList;

public class ConListFirstAdapter extends BaseAdapter {

	/**
	 * Index of the selected row; it starts at 0, so the first row is highlighted before any
	 * selection is made.
	 */
	private int mPosition;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<CapitalMainBean> list;

	public ConListFirstAdapter(Context context, ArrayList<CapitalMainBean> list) {
		this.context = context;
		// Keeps the caller's list reference, so edits to that list appear after the next
		// notifyDataSetChanged.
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
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_connect_list, null);
			viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.tv_name.setText(list.get(position).getTitle());
		// Text and background colors are both set for every row, so a recycled row loses any
		// earlier highlight.
		if (mPosition == position) {
			viewholder.tv_name.setTextColor(Color.parseColor("#FD8956"));
			viewholder.tv_name.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else {
			viewholder.tv_name.setTextColor(Color.parseColor("#797671"));
			viewholder.tv_name.setBackgroundColor(Color.parseColor("#F7F9FB"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}

	public void setSelectPosition(int position) {
		this.mPosition = position;
		notifyDataSetChanged();
	}

}
