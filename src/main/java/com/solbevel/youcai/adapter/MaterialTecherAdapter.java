/*
 * Feeds a ListView with teacher entries, each row showing a rounded avatar, a name, an optional
 * title line and a summary. Rows keep a holder in the view tag so child views are looked up once
 * per inflated row. The list may start null; counting treats that as empty, and the clear and add
 * methods create it on first use.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.MaterialTecher;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;

import java.util.ArrayList;

public class MaterialTecherAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MaterialTecher> techerList;
	
	public MaterialTecherAdapter(Context context,ArrayList<MaterialTecher> techerList) {
		this.context = context;
		this.techerList = techerList;
	}
	
	public MaterialTecherAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, which lets the one-argument constructor be used before
		// any data is added.
		return techerList == null ? 0 : techerList.size();
	}

	@Override
	public Object getItem(int position) {
		return techerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_material_techer, null);
			holder.iv_header = (RoundedImageView) convertView
					.findViewById(R.id.iv_header);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_org = (TextView) convertView.findViewById(R.id.tv_org);
			holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			convertView.setTag(holder);
		}
		// The holder is read back from the tag on every call, covering both newly inflated and
		// recycled rows.
		holder = (ViewHolder) convertView.getTag();
		holder.tv_name.setText(techerList.get(position).getTitle());
		// An empty title hides the field but keeps its space; a non-empty title makes it visible
		// again on a recycled view.
		if (!StringUtil.isEmpty(techerList.get(position).getZhicheng())) {
			holder.tv_org.setText(techerList.get(position).getZhicheng());
			holder.tv_org.setVisibility(View.VISIBLE);
		} else {
			holder.tv_org.setVisibility(View.INVISIBLE);
		}
		holder.tv_msg.setText(techerList.get(position).getZhaiyao());
		// The avatar URL is the application's server prefix joined with the entry's relative image
		// path.
		ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre()+techerList.get(position).getImg_url(), holder.iv_header);		
		return convertView;
	}
	
	
	/**
	 * Empties the list without notifying, so the view refreshes only on the next addData or an
	 * explicit notify.
	 */
	public void clear(){
		if(techerList==null){
			techerList = new ArrayList<MaterialTecher>();
		}
		techerList.clear();
	}
	
	/**
	 * Appends rather than replaces, then redraws; calling clear first turns this into a replace.
	 */
	public void addData(ArrayList<MaterialTecher> techerList){
		if(this.techerList==null){
			this.techerList = new ArrayList<MaterialTecher>();
		}
		this.techerList.addAll(techerList);
		notifyDataSetChanged();
	}

	class ViewHolder {
		RoundedImageView iv_header;
		TextView tv_name;
		TextView tv_org;
		TextView tv_msg;
	}
}
