/*
 * Lists encyclopedia sections. Each row holds a section title, a "more" link, and a nested
 * ScrollListView of that section's articles shown through a new EncyListAdapter. Tapping "more"
 * opens EncycloediaCommomActivity with the section id and the adapter's current tag id, title and
 * keyword. Tapping an article opens NewsDetail2Activity with its id. changeDataSet replaces the
 * sections and addData appends them, and both drop any section whose article list is null or
 * empty.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.EncycloediaCommomActivity;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.bean.EncyBean;
import com.solbevel.youcai.bean.EncycloediaFourBean;
import com.solbevel.youcai.view.ScrollListView;

import java.util.ArrayList;

/**
 * 百科一级列表视图
 */
public class EncycloediaItemListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<EncycloediaFourBean> list;
	private LayoutInflater inflater;
	/**
	 * tag_id and keyWord start as empty strings while title starts null. They are read when "more"
	 * is tapped, so setters called after binding still apply to the next tap.
	 */
	private String tag_id="",keyWord="",title;

	public EncycloediaItemListAdapter(Context context) {
		super();
		this.context=context;
		inflater=LayoutInflater.from(context);
	}

	public EncycloediaItemListAdapter(Context context,ArrayList<EncycloediaFourBean> list) {
		super();
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.list=list;
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0; rows are reached through the list directly, not
		// through these calls.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder= new ViewHolder();
			convertView=inflater.inflate(R.layout.item_encycloedia_list, null);
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_more=(TextView)convertView.findViewById(R.id.tv_more);
			holder.listView=(ScrollListView)convertView.findViewById(R.id.listView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.tv_title.setText(list.get(position).getTitle());
		holder.tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,EncycloediaCommomActivity.class);
				intent.putExtra("channel_id", list.get(position).getId());
				intent.putExtra("tag_id", tag_id);
				intent.putExtra("title",title);
				intent.putExtra("keyword", keyWord);
				context.startActivity(intent);
			}
		});
		// A new inner adapter is created on every bind, so a recycled row always shows the current
		// section's articles.
		holder.listView.setAdapter(new EncyListAdapter(context, list.get(position).getArticles()));
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
				// The article comes from the inner EncyListAdapter's getItem, so p indexes that
				// section's article list.
				EncyBean bean=(EncyBean) parent.getAdapter().getItem(p);
				if(bean!=null){
					Intent intent=new Intent(context,NewsDetail2Activity.class);
					intent.putExtra("id", bean.getId());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	public void changeDataSet(ArrayList<EncycloediaFourBean> list){
		if (this.list == null)
			this.list = new ArrayList<EncycloediaFourBean>();
		this.list.clear();
		// Example: incoming sections with 3, 0 and null articles leave only the first in the list.
		// The argument must not be null.
		int size = list.size();
		EncycloediaFourBean bean = null;
		for (int i = 0; i < size; i++) {
			bean = list.get(i);
			if (bean.getArticles() != null && bean.getArticles().size() != 0)
				this.list.add(bean);
		}
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		TextView tv_title;
		TextView tv_more;
		ScrollListView listView;
	}

	public void setTagId(String tag_id) {
		this.tag_id=tag_id;
	}
	
	public void setTitle(String title){
		this.title=title;
	}

	public void clear() {
		if (list!=null)
			list.clear();
	}

	/**
	 * Applies the same filter as changeDataSet but keeps the existing sections and adds the new
	 * ones after them.
	 */
	public void addData(ArrayList<EncycloediaFourBean> list2) {
		if (this.list == null)
			this.list = new ArrayList<EncycloediaFourBean>();
		int size = list2.size();
		EncycloediaFourBean bean = null;
		for (int i = 0; i < size; i++) {
			bean = list2.get(i);
			if (bean.getArticles() != null && bean.getArticles().size() != 0)
				this.list.add(bean);
		}
		notifyDataSetChanged();
	}

	public void setKeyWord(String keyWord) {
		this.keyWord=keyWord;
	}

}
