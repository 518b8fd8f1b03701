/*
 * Shows News items in a RecyclerView using the same three row shapes as the ListView adapter: text
 * with an optional side picture, one large image, or a strip of images. The list, inflater and
 * context come from RecycleBaseAdapter. onCreateViewHolder inflates by type and wraps the view in
 * a ViewHolderRecycleBase that remembers that type. onBindViewHolder reads the type back from the
 * holder to decide which ids to fill, and tapping a row opens NewsDetail2Activity with that item's
 * id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.Image;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class NewsListNewAdapter extends RecycleBaseAdapter<News> {

	private final int TYPE_NORMAL = 0;
	private final int TYPE_IMAGE = 1;
	private final int TYPE_IMAGE_LIST = 2;

	public NewsListNewAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		News mNews = getDatas().get(position);
		// A null item is tolerated here and falls back to the plain layout; otherwise zero images
		// gives TYPE_NORMAL, one gives TYPE_IMAGE, and two or more give TYPE_IMAGE_LIST.
		if (mNews != null && mNews.getList() != null && mNews.getList().size() > 0) {
			if (mNews.getList().size() == 1)
				return TYPE_IMAGE;
			else
				return TYPE_IMAGE_LIST;
		}

		return TYPE_NORMAL;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		switch (viewType) {
		case TYPE_NORMAL:
			// 小图布局
			view = mInflater.inflate(R.layout.item_news_normal, null);
			break;
		case TYPE_IMAGE:
			view = mInflater.inflate(R.layout.item_news_image, null);
			break;
		case TYPE_IMAGE_LIST:
			// 多图布局
			view = mInflater.inflate(R.layout.item_news_imagelist, null);
			break;
		default:
			// Any unexpected type still gets the plain layout, so a holder is always created.
			view = mInflater.inflate(R.layout.item_news_normal, null);
			break;
		}
		return new ViewHolderRecycleBase(view, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
		// The position is stored on the holder so the click listener below reads it when tapped,
		// instead of using the value captured at bind time.
		mHolder.setmPosition(position);
		// The type is taken from the holder, which decides which layout ids exist in this row.
		int viewType = mHolder.getViewType();
		// 根据类型不同，接受的数据也不同
		if (viewType == TYPE_NORMAL) {
			// 在正文的右侧加上一个小图片显示。
			if (!StringUtil.isBlank(getDatas().get(position).getImg_url())) {
				mHolder.getView(R.id.right_image).setVisibility(View.VISIBLE);
				mHolder.setImage(R.id.right_image, getDatas().get(position).getImg_url());
			} else
				mHolder.getView(R.id.right_image).setVisibility(View.GONE);

		} else if (viewType == TYPE_IMAGE) {
			// 只有一张图片
			Image attach = getDatas().get(position).getList().get(0);
			mHolder.setImage(R.id.news_image_iv, attach.getThumb_path());
		} else if (viewType == TYPE_IMAGE_LIST) {
			// 多于1张图片时，显示可以显示的图片，多余的图片位隐藏
			ArrayList<Image> imageList = getDatas().get(position).getList();
			LinearLayout imageListLinear = (LinearLayout) mHolder.getView(R.id.news_image_linear);
			int count = imageListLinear.getChildCount();
			// Fills one slot per image up to the number of slots in the layout and hides the rest;
			// with three slots and two images, the third slot is hidden.
			for (int i = 0; i < count; i++) {
				ImageView iv = (ImageView) imageListLinear.getChildAt(i);
				if (i >= imageList.size()) {
					iv.setVisibility(View.GONE);
				} else {
					Image attach = imageList.get(i);
					iv.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(attach.getThumb_path(), iv);
				}
			}
		}
		// 是否是会员专属
		if (getDatas().get(position).getHasAttach() == 1) {
			mHolder.getView(R.id.iv_vip_logo).setVisibility(View.VISIBLE);
		} else {
			mHolder.getView(R.id.iv_vip_logo).setVisibility(View.GONE);
		}
		// 是否置顶
		if (getDatas().get(position).getIs_top() == 1) {
			mHolder.getView(R.id.tv_top).setVisibility(View.VISIBLE);
		} else {
			mHolder.getView(R.id.tv_top).setVisibility(View.GONE);
		}

		// 正文标题
		mHolder.setText(R.id.item_title, getDatas().get(position).getTitle());
		mHolder.setText(R.id.item_source, getDatas().get(position).getSource());
		// The source text is set, but the view is hidden on every bind.
		mHolder.getView(R.id.item_source).setVisibility(View.GONE);
		mHolder.setText(R.id.publish_time, getDatas().get(position).getUpdate_time());
		mHolder.setText(R.id.clickTv, getDatas().get(position).getClick());

		String secondTagStr = getDatas().get(position).getSecond_tags();
		LinearLayout tagContentLl = (LinearLayout) mHolder.getView(R.id.tagContentLl);
		// Recycled holders keep earlier chips, so they are removed before this item's tags are
		// added.
		tagContentLl.removeAllViews();
		if (!StringUtil.isBlank(secondTagStr)) {
			// The tag row is shown only when the string is not blank, and each comma-separated
			// piece, such as the two in "a,b", becomes its own chip.
			mHolder.setGone(R.id.tagContentLl, false);
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			for (String tagStr : secondTagStr.split(",")) {
				View tagView = mInflater.inflate(R.layout.item_tag_member, null, false);
				TextView tagTv = tagView.findViewById(R.id.tv_tag);
				tagTv.setText(tagStr);
				tagContentLl.addView(tagView);
			}
		} else {
			mHolder.setGone(R.id.tagContentLl, true);
		}

		// Each bind sets a new listener in place of the previous one, and the item id is looked up
		// at click time from the stored position.
		mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewsDetail2Activity.class);
				intent.putExtra("id", getDatas().get(mHolder.getmPosition()).getId());
				mContext.startActivity(intent);
			}
		});

	}

	private void setCategoryTagColor(TextView tv, String tag) {
		int color;
		// Only the first comma-separated piece picks the colour and becomes the text; an unknown
		// category gets the same colour as the first case.
		String str = tag.split(",")[0];
		if ("行业".equals(str)) {
			color = 0xFF70B2F7;
		} else if ("技术".equals(str)) {
			color = 0xFF8CCF60;
		} else if ("企业".equals(str)) {
			color = 0xFFFB3F55;
		} else if ("财经".equals(str)) {
			color = 0xFFE3B028;
		} else if ("数据".equals(str)) {
			color = 0xFFFA8638;
		} else if ("任务".equals(str)) {
			color = 0xFFCE59BF;
		} else {
			color = 0xFF70B2F7;
		}
		tv.setTextColor(color);
		tv.setText(str);

		// The outline width is 0.8 dp converted to pixels for this screen, and it is drawn in the
		// same colour as the text.
		int strokeWidth = ScreenUtils.dpToPxInt(mContext, 0.8f);

		// The view's background must be a GradientDrawable, or this cast fails.
		GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground();
		gradientDrawable.setStroke(strokeWidth, color);
	}
}
