/*
 * List adapter base that keeps a list of items and leaves view creation and binding to subclasses
 * through a view holder. getView asks the subclass for a holder built from or reusing convertView,
 * binds the item at that position to it, and returns the holder's root view. A null list counts as
 * empty.
 */
package com.solbevel.youcai.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;

	public BaseAdapter(Context context) {
		this.mContext = context;
	}

	public BaseAdapter(Context context, List<T> datas) {
		this.mContext = context;
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem is never reached for an empty adapter.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids change when items are added or removed in front
		// of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = onCreateViewHolder(convertView, parent, position);
		onBindViewHolder(holder, getItem(position), position);
		return holder.getConvertView();
	}

	/**
	 * Creates the list if needed. A null argument adds nothing but still refreshes the view.
	 */
	public void addData(List<T> datas) {
		if (mDatas == null) {
			mDatas = new ArrayList<T>();
		}
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/**
	 * Does not notify the view; the caller must call notifyDataSetChanged or addData for the list
	 * to redraw.
	 */
	public void clear() {
		if (mDatas != null) {
			mDatas.clear();
		}
	}

	public abstract ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position);

	public abstract void onBindViewHolder(ViewHolder holder, T item, int position);

	public List<T> getDatas() {
		return mDatas;
	}
}
