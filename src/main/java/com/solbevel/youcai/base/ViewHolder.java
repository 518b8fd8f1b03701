/*
 * Wraps one inflated list row for an adapter's getView: get either inflates a new row or reuses
 * the holder stored in a recycled view's tag. getView caches child lookups by id, so later setters
 * skip findViewById. The setters return the holder so calls can be chained, and the image setters
 * hand loading to Universal Image Loader.
 */
package com.solbevel.youcai.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solbevel.youcai.utils.StringUtil;

public class ViewHolder
{
	private SparseArray<View> mViews;
	private View mConvertView;
	private int mPosition;
	private ViewGroup mParent;

	public ViewHolder(Context context, ViewGroup parent, int layoutId, int position)
	{
		this.mPosition = position;
		this.mParent = parent;
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get finds this holder again, so any convertView passed to get must have
		// been created here, since its tag is cast to ViewHolder.
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int position, int layoutId)
	{
		if (convertView == null)
		{
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder existingHolder = (ViewHolder) convertView.getTag();
		// Only the position changes on reuse, because the cached child views still belong to the
		// same row.
		existingHolder.mPosition = position;
		return existingHolder;
	}

	
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = this.mViews.get(viewId);
		if (view == null)
		{
			view = this.mConvertView.findViewById(viewId);
			// A missing id stores null, and since SparseArray.get also returns null for that key,
			// the lookup is repeated on every call.
			this.mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, CharSequence text)
	{
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolder setImage(int viewId, String imgUrl)
	{
		ImageView view = (ImageView) getView(viewId);
		ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(imgUrl), view);
		return this;
	}
	
	public ViewHolder setImage(int viewId, String imgUrl, int defaultPic)
	{
		// The same defaultPic shows while loading, on failure and for an empty URI. RGB_565 uses
		// two bytes per pixel instead of four, and imgUrl goes to the loader as given.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).resetViewBeforeLoading(true).showImageOnFail(defaultPic)
				.showImageForEmptyUri(defaultPic).showImageOnLoading(defaultPic).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageView view = (ImageView) getView(viewId);
		ImageLoader.getInstance().displayImage(imgUrl, view, options);
		return this;
	}
	
	public ViewHolder setImage(int viewId, int imgResId)
	{
		ImageView view = (ImageView) getView(viewId);
		ImageLoader.getInstance().displayImage("drawable://"+imgResId, view);
		return this;
	}

	public ViewHolder setVisiable(int viewId, boolean visible)
	{
		View view = getView(viewId);
		// INVISIBLE keeps the view's layout space, so the row keeps its size when the view is
		// hidden.
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

	public ViewHolder setBackGroundDrawable(int viewId, int backgrondId)
	{
		TextView view = getView(viewId);
		view.setBackgroundResource(backgrondId);
		return this;
	}
	
	public View getConvertView()
	{
		return mConvertView;
	}

	public int getPosition()
	{
		return mPosition;
	}

	public ViewGroup getParent()
	{
		return mParent;
	}
}
