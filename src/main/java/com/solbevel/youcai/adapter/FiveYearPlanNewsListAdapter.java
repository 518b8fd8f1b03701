/*
 * Flattens a list of topic categories into one ListView. Each category that has news gets a title
 * row followed by one row per news item, and empty categories are skipped. getCount rebuilds the
 * title positions and their categories, and getItem, getItemViewType and getView map a flat
 * position back to a category and news index through those two lists, so getCount has to run
 * before the others. Each news row picks one of three layouts by how many images it carries. Title
 * rows show the category image and a button that opens a news list for that category.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsListActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.FiveYearPlanCategory;
import com.solbevel.youcai.bean.Image;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class FiveYearPlanNewsListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * The four view types are 0 to 3, matching the count returned by getViewTypeCount, since
	 * ListView needs every type value to be below that count.
	 */
	private final int TYPE_NORMAL = 0;//一般布局
	private final int TYPE_IMAGE = 1;//单个图片大图布局
	private final int TYPE_IMAGE_LIST = 2;//多个图片横向列表布局
	private final int TYPE_TITLE = 3;//每个专题的标题

	private ArrayList<FiveYearPlanCategory> mCategoryList;//所有专题实体列表
	/**
	 * Holds the title row positions in ascending order and is rebuilt on every getCount call; with
	 * categories holding 3, 0 and 5 news it is {0, 4}.
	 */
	private ArrayList<Integer> mTitlePositionList;//所有专题列表元素在总列表的中的位置
	private ArrayList<FiveYearPlanCategory> mTitleCategoryList;//与mTitlePositionList一一对应的非空专题

	public FiveYearPlanNewsListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public FiveYearPlanNewsListAdapter(Context context, ArrayList<FiveYearPlanCategory> categorys) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mCategoryList = categorys;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Title rows are found by membership in the title positions. News rows take TYPE_IMAGE for
	 * exactly one image, TYPE_IMAGE_LIST for two or more, and TYPE_NORMAL when the image list is
	 * null or empty.
	 */
	@Override
	public int getItemViewType(int position) {
		if(mTitlePositionList.contains(position)){
			return TYPE_TITLE;
		}
		News newsItem = getItem(position);
		if (newsItem == null) {
			return TYPE_TITLE;
		}
		ArrayList<Image> images = newsItem.getList();
		// 获取当前item的图片列表
		if (images != null) {
			int count = images.size();
			if (count > 0) {
				switch (count) {
				case 1:
					return TYPE_IMAGE;
				default:
					return TYPE_IMAGE_LIST;
				}
			} else {
				return TYPE_NORMAL;
			}
		} else {
			return TYPE_NORMAL;
		}
	}

	/**
	 * Recomputing on each call keeps the title position lists in step with mCategoryList after
	 * changeDataSource or clear.
	 */
	@Override
	public int getCount() {
		return mCategoryList == null ? 0 : sumCount();
	}

	/**
	 * 合计专题的列表总数
	 * @return int
	 */
	private int sumCount(){
		// Each non-empty category takes one title row plus one row per news item; for news counts
		// 3, 0 and 5 the titles land at 0 and 4 and the total is 4 + 6 = 10.
		mTitlePositionList = new ArrayList<>();
		mTitleCategoryList = new ArrayList<>();

		int count = 0;
		for(FiveYearPlanCategory category : mCategoryList){
			ArrayList<News> news = category.getDs();
			if(news == null || news.isEmpty()){
				continue;
			}
			mTitlePositionList.add(count);
			mTitleCategoryList.add(category);
			count += news.size() + 1;
		}
		return count;
	}

	@Override
	public News getItem(int position) {
		//判断该位置的元素是专题标题对象还是专题里面的文章对象
		boolean isTitleItem = mTitlePositionList.contains(position);
		// Title rows have no news item, so null is returned for them.
		return isTitleItem ? null : getNewsItemByPosition(position);
	}

	/**
	 * 根据position获取文章
	 * @param position
	 */
	private News getNewsItemByPosition(int position){
		//			mTitlePositionList = {0, 4} position = {0,1,2,3,4,5,6,7,8,9}
			final int categorySize = mTitlePositionList.size();
			//取出最后一个专题标题位置
			int lastTitlePosition = mTitlePositionList.get(categorySize - 1);
			// A news position lies strictly between two consecutive title positions or after the
			// last one. With titles {0, 4}, position 2 falls in (0, 4) and maps to the first
			// category at news index 2 - 0 - 1 = 1, while position 6 maps to the last category at
			// index 6 - 4 - 1 = 1. Title positions themselves match neither test and yield null.
			for (int i = 1; i < categorySize; i++){
				int titlePreviousPosition = mTitlePositionList.get(i - 1);//前一个专题标题的位置
				int currentPosition = mTitlePositionList.get(i);//当前专题标题的位置
				if(position < currentPosition && position > titlePreviousPosition){
					FiveYearPlanCategory category = mTitleCategoryList.get(i - 1 < 0 ? 0 : i - 1);
					return getNewsItem(category, position, titlePreviousPosition);
				}
			}
			// Positions after the last title map to the last non-empty category.
			if(position > lastTitlePosition){
				FiveYearPlanCategory category = mTitleCategoryList.get(categorySize - 1);
				return getNewsItem(category, position, lastTitlePosition);
			}
		return null;
	}

	/**
	 * 根据position获取专题
	 * @param position
	 */
	private FiveYearPlanCategory getTitleItemByPosition(int position){
		//	mTitlePositionList = {0, 4} position = {0,1,2,3,4,5,6,7,8,9}
		final int categorySize = mTitlePositionList.size();
		//取出最后一个专题标题位置
		int lastTitlePosition = mTitlePositionList.get(categorySize - 1);
		// Uses the same range search as getNewsItemByPosition but returns the category, so a title
		// position itself yields null; getView therefore passes the row after the title.
		for (int i = 1; i < categorySize; i++){
			int titlePreviousPosition = mTitlePositionList.get(i - 1);//前一个专题标题的位置
			int currentPosition = mTitlePositionList.get(i);//当前专题标题的位置
			if(position < currentPosition && position > titlePreviousPosition){
				return mTitleCategoryList.get(i - 1 < 0 ? 0 : i - 1);
			}
		}
		if(position > lastTitlePosition){
			return mTitleCategoryList.get(categorySize - 1);
		}
		return null;
	}

	/**
	 * 根据position获取文章
	 * @param category 当前Position所在的专题实体
	 * @param position 当前Position位置
	 * @param previousTitlePosition 当前position所在专题标题在列表的位置
	 * @return
	 */
	private News getNewsItem(FiveYearPlanCategory category, int position, int previousTitlePosition){
		ArrayList<News> newsList = category.getDs();
		if(!newsList.isEmpty()){
			// The offset subtracts the title row, and a negative result is clamped to the first
			// news item.
			int newsPosition = position - previousTitlePosition - 1;
			return newsList.get(newsPosition < 0 ? 0 : newsPosition);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * ListView hands back a recycled view only for the same view type, so the holder fields used
	 * in each branch were filled by createItemView for that type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		if (convertView == null) {
			convertView = createItemView(type);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if(TYPE_TITLE == type){
			// Position + 1 is the first news row under this title, and the range search maps it to
			// the category that title heads: with titles {0, 4}, 0 becomes 1 in category 0 and 4
			// becomes 5, after the last title.
			FiveYearPlanCategory category = getTitleItemByPosition(position + 1);
			// The category image path is joined to the server prefix from the application, while
			// the news images below are loaded as given.
			String imgPath = NewMaterialApplication.getInstance().getServerPre() + category.getImg_url();
			ImageLoader.getInstance().displayImage(imgPath, holder.titleImageIv);
			holder.moreTv.setOnClickListener(new MoreNewsClickListener(category));
		}else {
			News news = getNewsItemByPosition(position);
			if (type == TYPE_NORMAL) {// 普通布局，显示资讯标题和右侧图片
				String right_image = news.getImg_url();
				if (!StringUtil.isBlank(right_image)) {
					holder.newsIv.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(right_image, holder.newsIv);
				} else {
					holder.newsIv.setVisibility(View.GONE);
				}
			} else if (type == TYPE_IMAGE) {// 单张大图布局
				ArrayList<Image> list = news.getList();
				Image image = list.get(0);
				ImageLoader.getInstance().displayImage(image.getThumb_path(), holder.imageIv);
			} else if (type == TYPE_IMAGE_LIST) {// 多张小图列表布局
				ArrayList<Image> list = news.getList();
				int count = holder.imageListLinear.getChildCount();
				// Only as many images are shown as the layout has ImageViews. Extra ImageViews are
				// hidden because a recycled row may still show images from a longer list.
				for (int i = 0; i < count; i++) {
					ImageView imageIv = (ImageView) holder.imageListLinear.getChildAt(i);
					if (i >= list.size()) {
						imageIv.setVisibility(View.GONE);
					} else {
						Image image = list.get(i);
						imageIv.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(image.getThumb_path(), imageIv);
					}
				}
			}

			holder.titleTv.setText(news.getTitle());
			holder.sourceTv.setText(news.getSource());
			holder.timeTv.setText(news.getUpdate_time());
			holder.clickTv.setText(news.getClick());
			String tag = news.getSecond_tags();
			// Tag views are removed first so a recycled row does not keep tags from its previous
			// item; the tag string is then split on commas into one inflated tag view each.
			holder.tagContentLl.removeAllViews();
			if(!StringUtil.isBlank(tag)){
				holder.tagContentLl.setVisibility(View.VISIBLE);
				String[] tags = tag.split(",");
				LayoutInflater inflater = LayoutInflater.from(mContext);
				for(String str : tags){
					View tagV = inflater.inflate(R.layout.item_tag_member, null, false);
					TextView tagTv = (TextView) tagV.findViewById(R.id.tv_tag);
					tagTv.setText(str);
					holder.tagContentLl.addView(tagV);
				}
			}else{
				holder.tagContentLl.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	/**
	 * Colors the tag text and its background stroke by the first comma-separated segment of
	 * category, with a default color for other names. The background must be a GradientDrawable
	 * for the cast, and the stroke is 0.8 dp converted to pixels.
	 */
	private void setCategoryTagColor(TextView tag, String category) {
		String[] tags = category.split(",");
		String categoryName = tags[0];
		int color = -10066330;
		if (("行业").equals(categoryName)) {
			color = -9391369;
		} else if (("技术").equals(categoryName)) {
			color = -7549088;
		} else if (("企业").equals(categoryName)) {
			color = -311467;
		} else if (("财经").equals(categoryName)) {
			color = -1855448;
		} else if (("数据").equals(categoryName)) {
			color = -358856;
		} else if (("任务").equals(categoryName)) {
			color = -3253825;
		}
		tag.setTextColor(color);
		tag.setText(categoryName);

		int strokeWidth = ScreenUtils.dpToPxInt(mContext, 0.8f);// 边框宽度
		GradientDrawable bgGd = (GradientDrawable) tag.getBackground();
		bgGd.setStroke(strokeWidth, color);
	}

	/**
	 * Inflates the layout for a view type and stores a ViewHolder as its tag. News layouts share
	 * the body views set in initNewsContentView, while the title layout fills only its image and
	 * more button.
	 */
	private View createItemView(int type) {
		View convertView = null;
		ViewHolder holder = new ViewHolder();
		switch (type) {
		case TYPE_NORMAL:
			convertView = mInflater.inflate(R.layout.item_news_normal, null);
			holder.newsIv = (ImageView) convertView.findViewById(R.id.right_image);
			holder.clickTv = (TextView) convertView.findViewById(R.id.clickTv);
			initNewsContentView(convertView, holder);
			break;
		case TYPE_IMAGE:
			convertView = mInflater.inflate(R.layout.item_news_image, null);
			holder.imageIv = (ImageView) convertView.findViewById(R.id.news_image_iv);
			holder.clickTv = (TextView) convertView.findViewById(R.id.clickTv);
			initNewsContentView(convertView, holder);
			break;
		case TYPE_IMAGE_LIST:
			convertView = mInflater.inflate(R.layout.item_news_imagelist, null);
			holder.imageListLinear = (LinearLayout) convertView.findViewById(R.id.news_image_linear);
			holder.clickTv = (TextView) convertView.findViewById(R.id.clickTv);
			initNewsContentView(convertView, holder);
			break;
		case TYPE_TITLE:
			convertView = mInflater.inflate(R.layout.item_fiveyearplan_title, null);
			holder.titleImageIv = (ImageView) convertView.findViewById(R.id.fyp_title_iv);
			holder.moreTv = (TextView) convertView.findViewById(R.id.fyp_more_tv);
			convertView.setTag(holder);
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * 初始化资讯正文部分View
	 * 
	 * @param convertView
	 * @param holder
	 */
	private void initNewsContentView(View convertView, ViewHolder holder) {
		// The tag is set after all body views are found, so getView can read every shared field
		// from it.
		holder.titleTv = (TextView) convertView.findViewById(R.id.item_title);
		holder.sourceTv = (TextView) convertView.findViewById(R.id.item_source);
		holder.tagContentLl = (LinearLayout) convertView.findViewById(R.id.tagContentLl);
		holder.timeTv = (TextView) convertView.findViewById(R.id.publish_time);
		convertView.setTag(holder);
	}

	private static class ViewHolder {
		ImageView newsIv;
		TextView titleTv;
		TextView sourceTv;
		TextView timeTv;
		LinearLayout tagContentLl;
		LinearLayout imageListLinear;// 图片列表容器
		ImageView titleImageIv;//专题Title图片
		TextView moreTv;//专题更多文章
		ImageView imageIv;// 大图
		TextView clickTv;
	}

	/**
	 * 添加更多专题的文章集合
	 * @param categorys
	 */
	public void changeDataSource(ArrayList<FiveYearPlanCategory> categorys){
		// Appends rather than replaces, creating the list if the adapter was built without one;
		// the notify call makes ListView call getCount, which rebuilds the title positions.
		if(mCategoryList == null){
			mCategoryList = new ArrayList<>();
		}
		mCategoryList.addAll(categorys);
		notifyDataSetChanged();
	}

	/**
	 * Empties the list in place, so the next getCount returns 0.
	 */
	public void clear(){
		if(mCategoryList != null){
			mCategoryList.clear();
		}
	}

	/**
	 * 更多资讯监听器
	 */
	private class MoreNewsClickListener implements View.OnClickListener {
		/**
		 * The category is captured at each bind, so each title's button opens its own category.
		 */
		private FiveYearPlanCategory mCategory;
		MoreNewsClickListener(FiveYearPlanCategory category){
			this.mCategory = category;
		}
		@Override
		public void onClick(View view) {
			// Opens NewsListActivity with the category title after a fixed prefix, and with the id
			// passed as a string.
			Intent intent = new Intent(mContext, NewsListActivity.class);
			intent.putExtra("title", "十三五-" + mCategory.getTitle());
			intent.putExtra("id", mCategory.getId() + "");
			mContext.startActivity(intent);
		}
	}
}
