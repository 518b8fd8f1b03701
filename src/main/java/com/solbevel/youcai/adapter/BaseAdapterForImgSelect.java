/*
 * Base RecyclerView adapter that keeps a list of items and lets subclasses render them by
 * supplying a layout per view type and a bind step. onCreateViewHolder inflates
 * getLayoutId(viewType), and onBindViewHolder attaches the row click before calling onBindHolder.
 * The addData and changeData methods edit the shared list and redraw everything with
 * notifyDataSetChanged. The list is created lazily, so getDatas never returns null.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.youcai.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseAdapterForImgSelect<T> extends RecyclerView.Adapter<BaseViewHolder> {
	protected Context mContext;
	/**
	 * Stays null until the first add or getDatas call; the two-argument constructor stores the
	 * caller's list reference itself, so edits through either reference show up in both.
	 */
	protected List<T> mDatas;
	protected LayoutInflater mInflater;
	protected OnChildViewClickLisenter onChildViewClickLisenter;
	protected OnItemClickListener onItemClickListener;

	public BaseAdapterForImgSelect(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public BaseAdapterForImgSelect(Context context, List<T> datas) {
		mContext = context;
		mDatas = datas;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getItemViewType(int position) {
		// Subclasses are asked for a type only when data exists; an empty list falls back to
		// RecyclerView's default type 0.
		if (getDatas().size() > 0) {
			return getItemViewType(getDatas().get(position), position);
		} else {
			return super.getItemViewType(position);
		}
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BaseViewHolder(mInflater.inflate(getLayoutId(viewType), parent, false));
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder holder, final int position) {
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener field is read at click time, so a listener set after binding still
				// receives clicks.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(view, getDatas().get(position));
				}
			}
		});
		onBindHolder(holder, getDatas().get(position), position);
	}

	/**
	 * 设置返回视图类型
	 * @param bean
	 * @param position
	 * @return
	 */
	public abstract int getItemViewType(T bean, int position);
	/**
	 * 设置返回视图id
	 * @param viewType
	 * @return
	 */
	public abstract int getLayoutId(int viewType);

	/**
	 * 赋值，填充数据时用此
	 * @param holder
	 * @param bean
	 * @param position
	 */
	public abstract void onBindHolder(BaseViewHolder holder, T bean, int position);

	/**
	 * 添加数据
	 * @param bean
	 */
	public void addData(T bean) {
		if (mDatas == null) {
			mDatas = new ArrayList<T>();
		}
		// A null bean is skipped, but the view is still refreshed.
		if(bean != null){
			mDatas.add(bean);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加数据
	 * @param bean 需要添加的数据
	 * @param comparator 排序方式
	 */
	public void addData(T bean, Comparator<T> comparator) {
		if (mDatas == null) {
			mDatas = new ArrayList<T>();
		}
		if(bean != null){
			mDatas.add(bean);
		}
		// The sort covers the whole list, not just the new item, so existing items can change
		// order.
		if(comparator != null){
			Collections.sort(mDatas, comparator);
		}
		notifyDataSetChanged();
	}

	/**
	 * 在原有的基础上新增数据
	 * @param list
	 */
	public void addData(List<T> list) {
		if (mDatas == null) {
			mDatas = new ArrayList<T>();
		}
		if(list != null) mDatas.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 在原有的基础上新增数据
	 * @param list
	 * @param comparator 排序方式
	 */
	public void addData(List<T> list, Comparator<T> comparator) {
		if (mDatas == null) {
			mDatas = new ArrayList<T>();
		}
		if(list != null) mDatas.addAll(list);
		if(comparator != null){
			Collections.sort(mDatas, comparator);
		}
		notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		// clear does not notify RecyclerView by itself; changeData relies on the addData that
		// follows to refresh the view.
		if (mDatas != null) {
			mDatas.clear();
		}
	}

	/**
	 * 改变里面的数据,此操作清空以前的，再add新的
	 * @param list
	 */
	public void changeData(List<T> list){
		// A null list leaves the adapter empty after a single refresh.
		clear();
		addData(list);
	}

	/**
	 * 改变里面的数据
	 * @param bean
	 */
	public void changeData(T bean){
		clear();
		addData(bean);
	}

	public List<T> getDatas() {
		if(mDatas == null){
			mDatas = new ArrayList<T>();
		}
		return mDatas;
	}

	@Override
	public int getItemCount() {
		// Reports 0 without creating the list, unlike getDatas.
		if (mDatas != null) {
			return mDatas.size();
		} else {
			return 0;
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnChildViewClickLisenter(OnChildViewClickLisenter lisenter) {
		this.onChildViewClickLisenter = lisenter;
	}

	/**
	 * Both listener interfaces declare their own T, which is separate from the adapter's T.
	 */
	public interface OnChildViewClickLisenter<T> {
		public void onChildViewClick(View childView, T bean, int action);
	}

	public interface OnItemClickListener<T> {
		public void onItemClick(View view, T bean);
	}
}
