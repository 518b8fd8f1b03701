/*
 * Backs an adapter view of SortItem entries with item_zhuanti_item rows. Recycled rows are reused
 * through a tagged ViewHolder, and images load with Glide after StringUtil.addPrestrIf. The list
 * can be passed at construction, swapped with changeDataSource or grown with addData; a null list
 * reads as zero rows.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class ZhuantiCategoryAdapter1 extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SortItem> mSolutionList;
	private Context mContext;

	public ZhuantiCategoryAdapter1(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public ZhuantiCategoryAdapter1(Context context,
			ArrayList<SortItem> solutionList) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mSolutionList = solutionList;
	}

	@Override
	public int getCount() {
		return mSolutionList == null ? 0 : mSolutionList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSolutionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a new row is inflated and given a holder; a recycled row already carries its holder
		// as its tag, so both paths meet at getTag below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_zhuanti_item, null);
			ViewHolder holder = new ViewHolder();

			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);

			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.tv_title.setText(mSolutionList.get(position).getItem());

		Glide.with(mContext).load(StringUtil.addPrestrIf(mSolutionList.get(position).getImg_url()))
				.into(holder.iv_pic);
		return convertView;
	}

	/**
	 * 改变适配器的数据集
	 */
	public void changeDataSource(ArrayList<SortItem> solutionList) {
		this.mSolutionList = solutionList;
		notifyDataSetChanged();

	}

	/**
	 * 添加数据使用
	 */
	public void addData(ArrayList<SortItem> list) {
		// Creates the list on first use so appending works before any list was set. The argument
		// must not be null, since isEmpty is called on it; an empty argument changes nothing and
		// skips the notify.
		if (mSolutionList == null) {
			mSolutionList = new ArrayList<SortItem>();
		}
		if (!list.isEmpty()) {
			mSolutionList.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the held list without notifying; if it came from the constructor or from
	 * changeDataSource, the caller's list is emptied.
	 */
	public void clear() {
		if (mSolutionList != null) {
			mSolutionList.clear();
		}
	}

	/**
	 * Caches the two child views so findViewById runs once per inflated row.
	 */
	private static class ViewHolder {
        TextView tv_title;
        ImageView iv_pic;
	}

}
