/*
 * Shows groups, each row with a title, a "more" link and a grid of categories taken from the
 * group's getDs() list. Each bind creates a GridViewAdapter that adds one extra cell after the
 * categories. Tapping a category opens the company screen with that category's id and title.
 * Tapping the extra cell opens the publish screen for the group, but only if LoginUtils.checkLogin
 * passes. The "more" link opens the group's category screen. changeDataSet swaps in a new list and
 * refreshes.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CateGoryMoreActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.MaterialsCompanyActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.CateGory;
import com.solbevel.youcai.bean.ZhuanTiTwoBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.ScrollGridView;
import com.solbevel.youcai.constants.ValueConstants;

import java.util.ArrayList;

public class ZhuanTiTwoAdapter extends BaseAdapter{

	private ArrayList<ZhuanTiTwoBean> list;
	
	private Context context;
	
	public ZhuanTiTwoAdapter(Context context) {
		this.context = context;
	}
	
	public ZhuanTiTwoAdapter(Context context,ArrayList<ZhuanTiTwoBean> list) {
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes to it show up here at the next
	 * refresh.
	 */
	public void changeDataSet(ArrayList<ZhuanTiTwoBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Holder pattern: views are found once per inflated row and reused through the tag.
		if(null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_zhuanti_two, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			holder.mGridView = (ScrollGridView) convertView.findViewById(R.id.mGridView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(list.get(position).getTitle());
		// The listener is replaced on every bind, and the captured final position keeps a recycled
		// row pointing at its current group.
		holder.tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击更多
				Intent intent = new Intent(context, CateGoryMoreActivity.class);
				intent.putExtra("category_id", list.get(position).getId());
				intent.putExtra("title", list.get(position).getTitle());
				context.startActivity(intent);
			}
		});
		// A new grid adapter is built per bind from the group's category list.
		holder.mGridView.setAdapter(new GridViewAdapter(context, list.get(position).getDs()));
		holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position_1, long id) {
				// getItem returns null only for the trailing add cell, and that null decides which
				// of the two screens opens.
				CateGory cateGory = (CateGory) parent.getAdapter().getItem(position_1);
				if(cateGory != null) {
					Intent intent = new Intent(context, MaterialsCompanyActivity.class);
					intent.putExtra("category_id", cateGory.getId());
					intent.putExtra("title", cateGory.getTitle());
					context.startActivity(intent);
				} else {
					if(LoginUtils.checkLogin(context)) {
						Intent intent = new Intent(context, FabuActivity.class);
						intent.putExtra("category_id", list.get(position).getId());
						intent.putExtra("item", ValueConstants.ITEM_ZHUANTI);
						context.startActivity(intent);
					}
				}
			}
		});
		holder.mGridView.setVisibility(View.VISIBLE);
		return convertView;
	}

	/**
	 * Grid adapter that shows the categories followed by one trailing add cell.
	 */
	class GridViewAdapter extends BaseAdapter{

		private ArrayList<CateGory> categorys;
		
		private Context context;
		
		public GridViewAdapter(Context context) {
			this.context = context;
		}
		
		public GridViewAdapter(Context context,ArrayList<CateGory> categorys) {
			this.context = context;
			this.categorys = categorys;
		}
		/**
		 * With four categories the count is five, and position 4 is the add cell. A null list
		 * gives no cells at all, not even the add cell.
		 */
		@Override
		public int getCount() {
			//末尾多一个添加项
			return categorys == null ? 0 : categorys.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The position equal to the list size is the add cell, which is returned as null for
			// the click handler.
			if(position == categorys.size()) {
				return null;
			}
			return categorys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each cell is inflated fresh on every call, without reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category_zhuanti, null);
			ImageView iv = (ImageView) convertView.findViewById(R.id.iv_pic);
			TextView tv = (TextView) convertView.findViewById(R.id.tv_title);
			// The add cell shows a fixed icon and an empty title. Every other cell loads its
			// prefixed image and shows its title.
			if(position == categorys.size()) {
				iv.setImageResource(R.drawable.icon_add1);
				tv.setText("");
			} else {
				String url = NewMaterialApplication.getInstance().getServerPre() + categorys.get(position).getImg_url();
				ImageLoader.getInstance().displayImage(url, iv);
				tv.setText(categorys.get(position).getTitle());
			}
			return convertView;
		}
	}
	
	class ViewHolder {
		TextView tv_title;
		TextView tv_more;
		ScrollGridView mGridView;
	}
}
