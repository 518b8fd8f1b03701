/*
 * Binds NameCard objects to item_namecard rows and reuses row views through a ViewHolder kept in
 * each view's tag. Data comes from the constructor or from addData, which creates the list on
 * first use and appends to it.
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
import com.solbevel.youcai.bean.NameCard;

import java.util.ArrayList;

public class NameCardAdapter extends BaseAdapter {

	private ArrayList<NameCard> mNameCardList;
	private LayoutInflater mInflater;

	public NameCardAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the caller's list itself, so a later addData appends into that same list.
	 */
	public NameCardAdapter(Context context, ArrayList<NameCard> list) {
		mInflater = LayoutInflater.from(context);
		this.mNameCardList = list;
	}

	@Override
	public int getCount() {
		return mNameCardList == null ? 0 : mNameCardList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNameCardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only newly inflated rows run the findViewById lookups; recycled rows take their holder
		// from the tag below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_namecard, null);
			holder = new ViewHolder();
			holder.namecardIv = (ImageView) convertView.findViewById(R.id.namecard_head_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.namecard_name_tv);
			holder.companyTv = (TextView) convertView.findViewById(R.id.namecard_company_tv);
			holder.jobTv = (TextView) convertView.findViewById(R.id.namecard_job_tv);
			holder.cityTv = (TextView) convertView.findViewById(R.id.namecard_city_tv);
			holder.websiteTv = (TextView) convertView.findViewById(R.id.namecard_website_tv);
			holder.mailTv = (TextView) convertView.findViewById(R.id.namecard_mail_tv);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		NameCard namecard = mNameCardList.get(position);
		// The image URL is passed as it is, with no server prefix added.
		ImageLoader.getInstance().displayImage(namecard.getImg_url(), holder.namecardIv);
		holder.nameTv.setText(namecard.getTitle());
		holder.companyTv.setText(namecard.getQiye());
		holder.jobTv.setText(namecard.getZhiwei());
		holder.cityTv.setText(namecard.getDizhi());
		holder.mailTv.setText(namecard.getEmail());
		return convertView;
	}

	private static class ViewHolder {
		ImageView namecardIv;
		TextView nameTv;
		TextView companyTv;
		TextView jobTv;
		TextView cityTv;
		TextView mailTv;
		TextView websiteTv;
	}

	public void addData(ArrayList<NameCard> list) {
		if (mNameCardList == null) {
			mNameCardList = new ArrayList<NameCard>();
		}
		// Null or empty input still creates the backing list, but skips notifyDataSetChanged
		// because nothing was added.
		if (list != null && !list.isEmpty()) {
			mNameCardList.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the list object for reuse and triggers no refresh; getCount returns 0 after the next
	 * one.
	 */
	public void clear() {
		if (mNameCardList != null) {
			mNameCardList.clear();
		}
	}

}
