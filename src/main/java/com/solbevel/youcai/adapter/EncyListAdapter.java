/*
 * Fills a list with EncyBean article rows and reuses each inflated row through a ViewHolder kept
 * in the view's tag. Items whose channel id is 8 show only a picture in iv_meetting. All others
 * show the title, source, click count, update time, first tag and a picture inside ll_encycloed.
 * Picture addresses are the server prefix from NewMaterialApplication followed by the item's
 * img_url. The list can start null and is grown by addData.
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
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.EncyBean;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

/**
 * 公共二级列表视图
 */
public class EncyListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<EncyBean>list;
	private LayoutInflater inflater;
	
	public EncyListAdapter(Context context) {
		super();
		this.context=context;
		inflater=LayoutInflater.from(context);
	}

	public EncyListAdapter(Context context,ArrayList<EncyBean>list) {
		super();
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.list=list;
	}

	@Override
	public int getCount() {
		// A null list counts as 0 rows, so the adapter can be attached before any data arrives.
		return list==null?0:list.size();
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
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_encycloed_list, null);
			holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
			holder.tv_source=(TextView)convertView.findViewById(R.id.tv_source);
			holder.tv_click=(TextView)convertView.findViewById(R.id.tv_click);
			holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
			holder.tv_tag=(TextView)convertView.findViewById(R.id.tv_tag);
			holder.iv_pic=(ImageView)convertView.findViewById(R.id.iv_pic);
			holder.iv_meetting=(ImageView)convertView.findViewById(R.id.iv_meetting);
			holder.ll_encycloed = (LinearLayout)convertView.findViewById(R.id.ll_encycloed);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		if(list.get(position).getChannel_id() == 8){
			// Both branches set the visibility of iv_meetting and ll_encycloed, because a recycled
			// row may arrive showing the other layout.
			holder.iv_meetting.setVisibility(View.VISIBLE);
			holder.ll_encycloed.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre()+list.get(position).getImg_url(), holder.iv_meetting);
		}else{
			
			holder.iv_meetting.setVisibility(View.GONE);
			holder.ll_encycloed.setVisibility(View.VISIBLE);
			holder.tv_title.setText(list.get(position).getTitle());
			holder.tv_source.setText(list.get(position).getSource());
			// The click count gets the suffix 浏览; for example, 25 becomes "25浏览".
			holder.tv_click.setText(list.get(position).getClick()+"浏览");
			holder.tv_time.setText(list.get(position).getUpdate_time());
			// Only the first comma-separated tag is shown. When the item has no tags, tv_tag is
			// hidden.
			if(!StringUtil.isEmpty(list.get(position).getTags())){
				holder.tv_tag.setVisibility(View.VISIBLE);
				holder.tv_tag.setText(list.get(position).getTags().split(",")[0]);
			}else{
				// The text is cleared as well as hidden, so a recycled row holds no tag from its
				// previous item.
				holder.tv_tag.setText("");
				holder.tv_tag.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre()+list.get(position).getImg_url(), holder.iv_pic);
		}
	
		return convertView;
	}
	
	/**
	 * Appends to the current items and creates the list first if none was given. The argument must
	 * not be null.
	 */
	public void addData(ArrayList<EncyBean>list){
		if(this.list==null)
			this.list=new ArrayList<EncyBean>();
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		TextView tv_title;
		TextView tv_source;
		TextView tv_click;
		TextView tv_time;
		TextView tv_tag;
		ImageView iv_pic;
		ImageView iv_meetting;
		LinearLayout ll_encycloed;
	}

	/**
	 * Empties the list without calling notifyDataSetChanged, so the shown rows change only after a
	 * later notify, such as the one in addData.
	 */
	public void clear() {
		if (list !=null)
			list.clear();		
	}
}
