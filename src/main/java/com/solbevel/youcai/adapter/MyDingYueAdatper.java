/*
 * A list adapter for DingYueHaoBean entries that shows an image, title, time and a review-status
 * line per row, inflating R.layout.fragment_dingyue for each new row. The list starts null until
 * changeDataSet replaces it or addData appends to it, and clear empties it in place. getView keeps
 * the looked-up views in a ViewHolder tag so recycled rows are reused.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.DingYueHaoBean;

import java.util.ArrayList;

public class MyDingYueAdatper extends BaseAdapter {
	private Context context;
	/**
	 * Null until data arrives; getCount then reports 0.
	 */
	private ArrayList<DingYueHaoBean> list;

	public MyDingYueAdatper(Context context) {
		this.context = context;
	}
	public void changeDataSet(ArrayList<DingYueHaoBean> list){
		// Keeps the caller's list reference, so later addData and clear calls change that same
		// list.
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	public void addData(ArrayList<DingYueHaoBean> list){
		// The list is created even when the incoming data is empty, but a refresh is only sent
		// when something was added.
		if (this.list == null){
			this.list = new ArrayList<>();
		}
		if (list != null && !list.isEmpty()){
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}
	public void clear(){
		if (this.list != null){
			this.list.clear();
		}
	}
	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		ViewHolder holder;
		if (view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.fragment_dingyue, null);
			holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_zhaiyao = (TextView) view.findViewById(R.id.tv_zhaiyao);
			holder.tv_msg = (TextView) view.findViewById(R.id.tv_msg);
			view.setTag(holder);
		}
		// Read back from the tag on both paths, so new and recycled rows go through the same
		// binding code.
		holder = (ViewHolder) view.getTag();



		ImageLoader.getInstance().displayImage(list.get(arg0).getImg_url(), holder.iv_pic);
		holder.tv_title.setText(list.get(arg0).getTitle());
		// Status 0 shows "approved", 1 shows "under review" and 2 shows "rejected" along with the
		// remark in tv_msg. Clearing tv_msg for 0 and 1 stops a recycled row from keeping an
		// earlier row's remark.
		if(list.get(arg0).getStatus()==0){
			// Html.fromHtml turns the font tag into a coloured span, so each status gets its own
			// text colour.
			holder.tv_zhaiyao.setText(Html.fromHtml("<font color='#06BE6A'>"+"已审核通过"+"</font>"));
			holder.tv_msg.setText("");
		}else if(list.get(arg0).getStatus()==1){
			holder.tv_zhaiyao.setText(Html.fromHtml("<font color='#5B86B1'>"+"正在审核中"+"</font>"));
			holder.tv_msg.setText("");
		}else if(list.get(arg0).getStatus()==2){
			holder.tv_zhaiyao.setText(Html.fromHtml("<font color='#C30D23'>"+"审核不通过"+"</font>"));
			holder.tv_msg.setText(list.get(arg0).getRemark());
		}
		holder.tv_time.setText(list.get(arg0).getAdd_time());
		return view;
	}
	/**
	 * Holds the views found once per inflated row.
	 */
	class ViewHolder{
		ImageView iv_pic;
		TextView tv_title;
		TextView tv_zhaiyao;
		TextView tv_msg;
		TextView tv_time;
	}
}
