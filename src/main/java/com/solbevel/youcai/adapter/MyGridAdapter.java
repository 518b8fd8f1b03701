/*
 * A grid adapter for material categories in which each cell shows an image and a title. Tapping a
 * cell opens ProjectNewActivity with the item's value passed as the "category" extra. The data is
 * set by changeDataSet and emptied in place by clear. Each getView call inflates a fresh cell
 * instead of reusing the recycled view.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.ProjectNewActivity;
import com.solbevel.youcai.bean.CapitalMainBean;

import java.util.ArrayList;

/**
 * 项目找材料分类的适配器
 */
public class MyGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Null until changeDataSet is called, which makes getCount report 0.
	 */
	private ArrayList<CapitalMainBean> list;

	public MyGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int i) {
		return this.list.get(i);
	}

	public void changeDataSet(ArrayList<CapitalMainBean> list) {
		// Keeps the caller's list reference rather than copying it.
		this.list = list;
		notifyDataSetChanged();
	}

	public void clear() {
		if (this.list != null){
			this.list.clear();
		}
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		// 每次都重新生成布局，不复用convertView
		view = LayoutInflater.from(context).inflate(R.layout.item_my_grid, viewGroup, false);
		ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), iv_img);
		tv_title.setText(list.get(position).getTitle());

		// The listener captures the final position and reads the list when tapped, so it uses
		// whatever item sits at that index at click time.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,ProjectNewActivity.class);
				intent.putExtra("category", list.get(position).getValue());
				context.startActivity(intent);
			}
		});

		return view;
	}
}
