/*
 * Classic ListView adapter that shows country event items, each with a picture, month, title and
 * summary text. Data arrives through addData, which appends and refreshes, while clear empties the
 * list in place.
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
import com.solbevel.youcai.bean.CountryChildBean;

import java.util.ArrayList;

public class EventCountryAdapter extends BaseAdapter {

	/**
	 * Created lazily by addData; while it is null, getCount reports 0 and the list shows nothing.
	 */
	private ArrayList<CountryChildBean> list;
	private Context context;
	
	public EventCountryAdapter(Context context) {
		this.context = context;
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
		ViewHolder holder;
		// Inflates the child views and caches them in a tag holder only for new rows; recycled
		// rows reuse the holder and are just rebound.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_event_country, null);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_zhaiyao = (TextView) convertView.findViewById(R.id.tv_zhaiyao);
			
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		// The image URL is the application's server prefix joined directly to the item's relative
		// path, with no separator added.
		ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre()+list.get(position).getImg_url(), holder.iv_pic);
		
		holder.tv_time.setText(list.get(position).getMonth());
		holder.tv_title.setText(list.get(position).getTitle());
		holder.tv_zhaiyao.setText(list.get(position).getContent());
		
		return convertView;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the visible rows update only at the next refresh,
	 * such as the one addData makes.
	 */
	public void clear(){
		if (list != null) {
			list.clear();
		}
	}



	/**
	 * data must not be null, since ArrayList.addAll throws on a null collection.
	 */
	public void addData(ArrayList<CountryChildBean> data){
		if (list==null) {
			list=new ArrayList<>();
		}
		list.addAll(data);
		notifyDataSetChanged();
	}

	class ViewHolder{
		ImageView  iv_pic;
		TextView tv_time;
		TextView tv_title;
		TextView tv_zhaiyao;
	}
}
