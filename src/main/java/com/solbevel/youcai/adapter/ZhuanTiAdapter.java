/*
 * Shows a list of categories, each row holding a header image, a "more" link and a nested ListView
 * of that category's news items. The outer getView binds a row and builds a fresh ChildAdapter
 * over the category's getDs() list, and that ChildAdapter also acts as the nested list's click
 * listener that opens a news detail screen. Data arrives through the constructor, through
 * changeDateSet (which first drops categories with no news) or through addAll (which appends
 * entries as they are). clear empties the current list in place. Child rows pick one of three
 * layouts by how many images a news item carries, then fill the title, source, time, click and tag
 * views that all three layouts share.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.activity.NewsListActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.FiveYearPlanCategory;
import com.solbevel.youcai.bean.Image;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ZhuanTiAdapter extends BaseAdapter{

	/**
	 * Null until data is set. getCount treats null as zero rows, while getItem and getView index
	 * the list directly.
	 */
	private ArrayList<FiveYearPlanCategory> categoryList;
	
	private Context context;
	
	public ZhuanTiAdapter(Context context) {
		this.context = context;
	}
	
	public ZhuanTiAdapter(Context context,ArrayList<FiveYearPlanCategory> categoryList) {
		this.context = context;
		this.categoryList = categoryList;
	}

	@Override
	public int getCount() {
		return categoryList == null ? 0 : categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Holder pattern: the three child views are looked up once per inflated row and cached in
		// the tag, so recycled rows skip findViewById.
		if(null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
			holder.iv_category = (ImageView) convertView.findViewById(R.id.iv_category);
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			holder.lv_child = (ListView) convertView.findViewById(R.id.lv_child);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The category's image path is relative, so it is prefixed with the server prefix from the
		// application object before loading.
		String url = NewMaterialApplication.getInstance().getServerPre() + categoryList.get(position).getImg_url();
		ImageLoader.getInstance().displayImage(url, holder.iv_category);
		// The listener is replaced on every bind, so a recycled row always opens the list for its
		// current position. The title gets a fixed prefix, and the id is passed as a String by
		// concatenating it with an empty string.
		holder.tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsListActivity.class);
				intent.putExtra("title", "十三五-"+categoryList.get(position).getTitle());
				intent.putExtra("id", categoryList.get(position).getId()+"");
				context.startActivity(intent);
			}
		});
		// A new child adapter is built on each bind and set as both the adapter and the item-click
		// listener, so taps on a news row go to ChildAdapter.onItemClick.
		ChildAdapter childAdapter = new ChildAdapter(categoryList.get(position).getDs());
		holder.lv_child.setAdapter(childAdapter);
		holder.lv_child.setOnItemClickListener(childAdapter);
		return convertView;
	}
	
	class ViewHolder{
		ImageView iv_category;
		TextView tv_more;
		ListView lv_child;
	}
	
	/**
	 * Filters the passed list in place through its iterator, which allows removal during
	 * traversal, so the caller's own list also loses every category whose getDs() is null or
	 * empty. For example, three categories with news counts 2, 0 and 5 leave two rows. The
	 * filtered list then becomes the adapter's data.
	 */
	public void changeDateSet(ArrayList<FiveYearPlanCategory> categoryList) {
		Iterator<FiveYearPlanCategory> iterator = categoryList.iterator();
		while (iterator.hasNext()) {
			FiveYearPlanCategory item = iterator.next();
			if(item.getDs() == null || item.getDs().size() == 0) {
				iterator.remove();
			}
		}
		this.categoryList = categoryList;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends without the empty-news filter that changeDateSet applies. The list is created on
	 * first use.
	 */
	public void addAll(ArrayList<FiveYearPlanCategory> cList) {
		if(categoryList == null) {
			categoryList = new ArrayList<>();
		}
		categoryList.addAll(cList);
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the current list object in place and sends no change notification.
	 */
	public void clear() {
		if(categoryList != null) {
			categoryList.clear();
		}
	}
	
	/**
	 * Adapter for the nested news list of one category; it also handles taps on its own rows.
	 */
	class ChildAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

		private ArrayList<News> childList;
		
		public ChildAdapter() {
		}
		
		public ChildAdapter(ArrayList<News> childList) {
			this.childList = childList;
		}
		
		@Override
		public int getCount() {
			return childList.size();
		}

		@Override
		public Object getItem(int position) {
			return childList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With no image list, the plain layout is used. Its right image is shown only when
			// img_url is non-blank, and that URL is loaded as given, without the server prefix.
			if(null == childList.get(position).getList() || childList.get(position).getList().size() == 0) {
				//没有图片
				convertView = LayoutInflater.from(context).inflate(R.layout.item_news_normal, null);
				ImageView iv = (ImageView) convertView.findViewById(R.id.right_image);
				if (StringUtil.isBlank(childList.get(position).getImg_url())) {
					iv.setVisibility(View.GONE);
				} else {
					iv.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(childList.get(position).getImg_url(), iv);
				}
			} else if(childList.get(position).getList().size() == 1) {
				//一张图片
				convertView = LayoutInflater.from(context).inflate(R.layout.item_news_image, null);
				ImageView iv = (ImageView) convertView.findViewById(R.id.news_image_iv);
				// Only the first image's thumbnail path is shown in this layout.
				Image image = childList.get(position).getList().get(0);
				
				String imageUrl = image.getThumb_path();
				ImageLoader.getInstance().displayImage(imageUrl, iv);
			} else if(childList.get(position).getList().size() > 1){
				//两张或两张以上的图片
				convertView = LayoutInflater.from(context).inflate(R.layout.item_news_imagelist, null);
				LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.news_image_linear);
				ArrayList<Image> imageList = childList.get(position).getList();
				// Each child ImageView of the strip takes the image at the same index. With a
				// strip of three views and two images, the third view is hidden; images beyond the
				// number of views are not shown.
				for(int i = 0; i < linearLayout.getChildCount(); i++) {
					ImageView iv = (ImageView) linearLayout.getChildAt(i);
					if(i >= imageList.size()) {
						iv.setVisibility(View.GONE);
					} else {
						Image image = imageList.get(i);
						iv.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(image.getThumb_path(), iv);
					}
				}
			}
			// These views are looked up in whichever of the three layouts was inflated, so each
			// layout must contain all of these ids.
			TextView titleTv = (TextView) convertView.findViewById(R.id.item_title);
			TextView sourceTv = (TextView) convertView.findViewById(R.id.item_source);
			LinearLayout tagContentLl = (LinearLayout) convertView.findViewById(R.id.tagContentLl);
			TextView updateTimeTv = (TextView) convertView.findViewById(R.id.publish_time);
			TextView clickTv = (TextView) convertView.findViewById(R.id.clickTv);
			
			titleTv.setText(childList.get(position).getTitle());
			sourceTv.setText(childList.get(position).getSource());
			updateTimeTv.setText(childList.get(position).getUpdate_time());
			clickTv.setText(childList.get(position).getClick());
			
			String unEncryptString = childList.get(position).getSecond_tags();
			// Tags come from second_tags as a comma-separated string, and each piece gets its own
			// inflated tag view, so "a,b" yields two tags. A trailing comma adds no empty tag,
			// because split drops trailing empty strings. A blank string hides the container.
			tagContentLl.removeAllViews();
			if(!StringUtil.isBlank(unEncryptString)) {
				tagContentLl.setVisibility(View.VISIBLE);
				LayoutInflater inflater = LayoutInflater.from(context);
		        String[] tags = unEncryptString.split(",");
		        for (String string : tags) {
		            View itemView = inflater.inflate(R.layout.item_tag_member, null, false);
		            TextView tv = (TextView) itemView.findViewById(R.id.tv_tag);
		            tv.setText(string);
		            tagContentLl.addView(itemView);
		        }
			} else {
				tagContentLl.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
		private void setCategoryTagColor(TextView categoryTagTv, String string) {
			String unEncrypt = string.split(",")[0];
			int color = 0;
			if("行业".equals(unEncrypt)) {
				color = 0xFF70B2F7;
			} else if("技术".equals(unEncrypt)) {
				color = 0xFF8CCF60;
			} else if("企业".equals(unEncrypt)) {
				color = 0xFFFB3F55;
			} else if("财经".equals(unEncrypt)) {
				color = 0xFFE3B028;
			} else if("数据".equals(unEncrypt)) {
				color = 0xFFFA8638;
			} else if("任务".equals(unEncrypt)) {
				color = 0xFFCE59BF;
			} else {
				color = 0xFF666666;
			}
			categoryTagTv.setTextColor(color);
			categoryTagTv.setText(unEncrypt);
			
			int storke = ScreenUtils.dpToPxInt(context, 0.8f);
			GradientDrawable shapeDrawable = (GradientDrawable) categoryTagTv.getBackground();
			shapeDrawable.setStroke(storke, color);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The News is read back from the clicked list's adapter by position, and its id is
			// passed to the detail screen. A null item opens nothing.
			News news = (News) parent.getAdapter().getItem(position);
			if(news != null) {
				Intent intent = new Intent(context, NewsDetail2Activity.class);
				intent.putExtra("id", news.getId());
				context.startActivity(intent);
			}
		}
	}

}
