/*
 * Binds a list of News items to ListView rows and picks one of three row layouts from how many
 * images an item carries: none, one, or several. getItemViewType sorts each item by that count.
 * createItemView inflates the matching layout once and caches its child views in a ViewHolder
 * stored as the view's tag. getView reuses that holder to fill in images, badges, title, time, tag
 * chips and click count. The backing list is held by reference, so addData appends into the same
 * list the caller passed in, while changeDataSource swaps it for another.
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
import com.solbevel.youcai.bean.Image;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	/**
	 * Null when the adapter is built with the one-argument constructor; getCount then reports 0
	 * until addData or changeDataSource supplies a list.
	 */
	private ArrayList<News> mNewsList;

	private final int TYPE_NORMAL = 0;
	private final int TYPE_IMAGE = 1;
	private final int TYPE_IMAGE_LIST = 2;

	public NewsListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public NewsListAdapter(Context context, ArrayList<News> newsList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mNewsList = newsList;
	}

	@Override
	public int getItemViewType(int position) {

		// A null or empty image list gives a plain text row, exactly one image gives the
		// single-image layout, and two or more give the strip layout; an item with three images
		// returns TYPE_IMAGE_LIST.
		News news = getItem(position);
		if (news.getList() != null && news.getList().size() > 0) {
			if (news.getList().size() == 1)
				return TYPE_IMAGE;
			else
				return TYPE_IMAGE_LIST;
		}

		return TYPE_NORMAL;

	}

	@Override
	public int getViewTypeCount() {

		// Must cover every value getItemViewType can return (0 to 2), because the list recycles
		// rows per type and passes back a convertView built for the same type.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		News mNews = mNewsList.get(position);
		int itemViewType = getItemViewType(position);
		if (convertView == null) {
			// Only a fresh view needs inflating; a recycled one already carries the ViewHolder for
			// this row type, so the type-specific holder fields used below are set.
			convertView = createItemView(itemViewType);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		// 根据类型不同，接受的数据也不同
		if (itemViewType == TYPE_NORMAL) {
			// 在正文的右侧加上一个小图片显示。
			if (!StringUtil.isBlank(mNews.getImg_url())) {
				holder.newsIv.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(mNews.getImg_url(), holder.newsIv);
			} else
				holder.newsIv.setVisibility(View.GONE);

		} else if (itemViewType == TYPE_IMAGE) {
			// 只有一张图片
			Image attach = mNews.getList().get(0);
			ImageLoader.getInstance().displayImage(attach.getThumb_path(), holder.imageIv);
		} else if (itemViewType == TYPE_IMAGE_LIST) {
			// 多于1张图片时，显示可以显示的图片，多余的图片位隐藏
			ArrayList<Image> imageList = mNews.getList();
			// The slot count comes from the layout, not the data: with three slots and two images,
			// slots 0 and 1 load thumbnails and slot 2 is hidden, and images beyond the slot count
			// are not shown.
			int count = holder.imageListLinear.getChildCount();
			for (int i = 0; i < count; i++) {
				ImageView iv = (ImageView) holder.imageListLinear.getChildAt(i);
				if (i >= imageList.size()) {
					iv.setVisibility(View.GONE);
				} else {
					Image attach = imageList.get(i);
					iv.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(attach.getThumb_path(), iv);
				}
			}
		}
		//是否是会员专属
		if (mNews.getHasAttach()==1){
			holder.iv_vip_logo.setVisibility(View.VISIBLE);
		}else {
			holder.iv_vip_logo.setVisibility(View.GONE);
		}
		//是否置顶
		if (mNews.getIs_top()==1){
			holder.tv_top.setVisibility(View.VISIBLE);
		}else {
			holder.tv_top.setVisibility(View.GONE);
		}

		// 正文标题
		holder.titleTv.setText(mNews.getTitle());
		holder.sourceTv.setText(mNews.getSource());
		holder.timeTv.setText(mNews.getUpdate_time());
		// A recycled row still holds the previous item's chips, so they are removed before this
		// item's chips are added.
		holder.tagContentLl.removeAllViews();
		String secondTagStr = mNews.getSecond_tags();
		if (!StringUtil.isBlank(secondTagStr)) {
			holder.tagContentLl.setVisibility(View.VISIBLE);
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			// Each comma-separated piece becomes one chip; for example "a,b" inflates two tag
			// views.
			for (String tagStr : secondTagStr.split(",")) {
				View tagView = mInflater.inflate(R.layout.item_tag_member, null, false);
				TextView tagTv = tagView.findViewById(R.id.tv_tag);
				tagTv.setText(tagStr);
				holder.tagContentLl.addView(tagView);
			}
		} else {
			holder.tagContentLl.setVisibility(View.GONE);
		}
		holder.clickTv.setText(mNews.getClick());
		return convertView;
	}

	private void setCategoryTagColor(TextView tv, String tag) {

		// Only the first comma-separated piece is shown, so for "x,y" the text becomes "x".
		String str = tag.split(",")[0];
		tv.setText(str);
	}

	private View createItemView(int itemViewType) {

		View view = null;
		ViewHolder holder = new ViewHolder();

		switch (itemViewType) {
		case TYPE_NORMAL:
			// 小图布局
			view = mInflater.inflate(R.layout.item_news_normal, null);
			holder.newsIv = (ImageView) view.findViewById(R.id.right_image);
			holder.iv_vip_logo = view.findViewById(R.id.iv_vip_logo);
			break;
		case TYPE_IMAGE:
			view = mInflater.inflate(R.layout.item_news_image, null);
			holder.imageIv = (ImageView) view.findViewById(R.id.news_image_iv);
			holder.iv_vip_logo = view.findViewById(R.id.iv_vip_logo);
			break;
		case TYPE_IMAGE_LIST:
			// 多图布局
			view = mInflater.inflate(R.layout.item_news_imagelist, null);
			holder.imageListLinear = (LinearLayout) view.findViewById(R.id.news_image_linear);
			holder.iv_vip_logo = view.findViewById(R.id.iv_vip_logo);
			break;
		default:
			break;
		}
		// These views are looked up for every layout, so each of the three layouts needs these
		// ids.
		holder.tv_top = view.findViewById(R.id.tv_top);
		holder.titleTv = (TextView) view.findViewById(R.id.item_title);
		holder.sourceTv = (TextView) view.findViewById(R.id.item_source);
		// The source line is hidden once at creation; getView still sets its text but never shows
		// it.
		holder.sourceTv.setVisibility(View.GONE);
		holder.tagContentLl = view.findViewById(R.id.tagContentLl);
		holder.timeTv = (TextView) view.findViewById(R.id.publish_time);
		holder.clickTv = (TextView) view.findViewById(R.id.clickTv);
		view.setTag(holder);
		return view;

	}

	@Override
	public int getCount() {
		return mNewsList == null ? 0 : mNewsList.size();
	}

	@Override
	public News getItem(int position) {

		return mNewsList.get(position);
	}

	public void addData(ArrayList<News> newsList) {
		if (mNewsList == null)
			mNewsList = new ArrayList<News>();
		// Appends rather than replaces; the list may be the one the caller passed in, and that
		// list changes too.
		mNewsList.addAll(newsList);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public void clear() {
		if (mNewsList != null) {
			// Empties the list in place and does not call notifyDataSetChanged itself.
			mNewsList.clear();
		}
	}

	public void changeDataSource(ArrayList<News> mNewsList) {
		// Keeps the caller's list reference without copying it, so changes the caller later makes
		// to that list show up on the next refresh.
		this.mNewsList = mNewsList;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		ImageView imageIv;
		ImageView newsIv;
		TextView timeTv;
		TextView clickTv;
		TextView titleTv;
		TextView sourceTv;
		LinearLayout imageListLinear;
		LinearLayout tagContentLl;
		TextView tv_top;
		ImageView iv_vip_logo;
	}

}
