/*
 * Adapter for a list of topic entries, each row showing an image, title, source and add time. Rows
 * reuse views through a ViewHolder cached in the tag. Data grows through addData, which creates
 * the list on first use and notifies the view. clear empties the list in place without notifying.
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
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.ZhuanTiCateGoryBean;

import java.util.ArrayList;

/**
 * 专题列表页
 */
public class ZhuanTiListAdapter extends BaseAdapter {

	/**
	 * Null before any data arrives, in which case getCount reports zero rows.
	 */
	private ArrayList<ZhuanTiCateGoryBean> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public ZhuanTiListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public ZhuanTiListAdapter(Context mContext, ArrayList<ZhuanTiCateGoryBean> mList) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public ZhuanTiCateGoryBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once per inflated row and kept in the holder, so recycled rows
		// skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView =  mInflater.inflate(R.layout.item_zhuanti_list,null);
			holder.imageIv = (ImageView) convertView.findViewById(R.id.news_image_iv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.item_title);
			holder.sourceTv = (TextView) convertView.findViewById(R.id.item_source);
			holder.timeTv = (TextView) convertView.findViewById(R.id.publish_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image path is relative and is prefixed with the application's server prefix before
		// loading.
		ImageLoader.getInstance().displayImage(
				NewMaterialApplication.getInstance().getServerPre() + mList.get(position).getImg_url(), holder.imageIv);
		holder.titleTv.setText(mList.get(position).getTitle());
		holder.sourceTv.setText(mList.get(position).getSource());
		holder.timeTv.setText(mList.get(position).getAdd_time());
		return convertView;
	}

	public void clear(){
		if (mList != null)
			mList.clear();
	}

	/**
	 * Appends to the existing list rather than replacing it, so repeated calls accumulate rows.
	 */
	public void addData(ArrayList<ZhuanTiCateGoryBean> datas) {
		if (mList == null)
			mList = new ArrayList<>();
		mList.addAll(datas);
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		ImageView imageIv;
		TextView titleTv;
		TextView sourceTv;
		TextView timeTv;
	}
}
