/*
 * A news list adapter that shows each NewsItem with an optional image, title, source, click count
 * and update time. It also shows a row of tag chips built from the item's comma-separated category
 * names. The list is null until the first addData call, grows with each later call, and is emptied
 * in place by clear. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.NewsItem;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class MyFocuseNewsListAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private ArrayList<NewsItem> mNewsList;
    private Context mContext;
	
	
	public MyFocuseNewsListAdapter(Context context) {
		super();
        this.mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return mNewsList == null ? 0 : mNewsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNewsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null){
			// Inflated only when no recycled row is given; the lookups below then run once per
			// row.
			convertView = mInflater.inflate(R.layout.item_news_normal, null);
			holder = new ViewHolder();
			holder.newsIv = (ImageView) convertView.findViewById(R.id.right_image);
			holder.titleTv = (TextView) convertView.findViewById(R.id.item_title);
			holder.sourceTv = (TextView) convertView.findViewById(R.id.item_source);
			holder.tagContentLl = (LinearLayout) convertView.findViewById(R.id.tagContentLl);
			holder.timeTv = (TextView) convertView.findViewById(R.id.publish_time);
			holder.clickTv = (TextView) convertView.findViewById(R.id.clickTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NewsItem item = mNewsList.get(position);
		
		// Only a null URL hides the image. Setting visibility on both branches keeps a recycled
		// row from showing or hiding its image because of the previous item.
		if (item.getImg_url() != null){
			holder.newsIv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.getImg_url(), holder.newsIv);			
		} else {
			holder.newsIv.setVisibility(View.GONE);
		}
		
		holder.titleTv.setText(item.getTitle());
		holder.sourceTv.setText(item.getSource());
		holder.clickTv.setText(item.getClick());
		
		//tag标签
		String category_name = item.getCategory_name();	//飞机场,交通运输,零部件,安全性能
		// A recycled row still holds the previous item's chips, so they are removed first;
		// otherwise tags would pile up on each reuse.
		holder.tagContentLl.removeAllViews();
		if (!StringUtil.isEmpty(category_name)){
			LayoutInflater inflater = LayoutInflater.from(mContext);

			// For example, "a,b" gives two chips, "a" and "b"; "a,b," also gives two, because
			// split drops trailing empty strings; "a,,b" gives three, one of them blank.
			String[] temp = category_name.split(",");
			for (String tag : temp){
				// Inflated without attaching to a parent; addView below attaches it to the tag
				// row.
				View view = inflater.inflate(R.layout.item_tag_member, null,false);
				TextView tv = (TextView) view.findViewById(R.id.tv_tag);
				tv.setText(tag);
				holder.tagContentLl.addView(view);
			}
			
		}
		
		holder.timeTv.setText(item.getUpdate_time());
		
		return convertView;
	}

	private static class ViewHolder{
		TextView clickTv,titleTv,sourceTv,timeTv;
		LinearLayout tagContentLl;
		ImageView newsIv;
	}

	public void addData(ArrayList<NewsItem> temp) {
		if (mNewsList == null){
			// Created on the first call even when the incoming data is empty.
			mNewsList = new ArrayList<NewsItem>();
		}
		// A refresh is only sent when items were actually appended.
		if (temp != null && !temp.isEmpty()){
			mNewsList.addAll(temp);
			notifyDataSetChanged();
		}
		
	}

	public void clear() {
		if (mNewsList != null){
			mNewsList.clear();
		}
	}


}
