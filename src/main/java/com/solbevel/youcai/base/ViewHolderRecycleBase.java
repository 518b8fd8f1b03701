/*
 * Holds one RecyclerView item view and caches its children by id, so binding code can chain
 * setters without repeated findViewById. Most setters skip the call when the id is absent from
 * this layout, which lets one binder serve several view types. Click reporting is manual: the
 * binder stores the position with setmPosition and a listener with setOnItemClickListener, and
 * onClick forwards that stored position.
 */
package com.solbevel.youcai.base;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solbevel.youcai.utils.OnRecyclerViewItemClickListener;
import com.solbevel.youcai.utils.StringUtil;

public class ViewHolderRecycleBase extends RecyclerView.ViewHolder implements View.OnClickListener {

	
	private RecycleBaseAdapter mAdapter;
	/**
	 * The constructor overwrites this default, so -1 is never seen after construction.
	 */
	private int viewType = -1;
	private SparseArray<View> mViews;
	private int mPosition;
	
	public ViewHolderRecycleBase(View itemView,int viewType) {
		super(itemView);
		this.viewType= viewType;
		mViews = new SparseArray<View>();
	}

	public RecycleBaseAdapter getmAdapter() {
		return mAdapter;
	}

	public void setmAdapter(RecycleBaseAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}
	
	 @SuppressWarnings("unchecked")
	  public <T extends View> T getView(int viewId) {
	        View view = mViews.get(viewId);
	        if (view == null) {
	            view = itemView.findViewById(viewId);
	            mViews.put(viewId, view);
	        }
	        return (T) view;
	    }
	
	 public ViewHolderRecycleBase setText(int viewId, CharSequence text)
		{
		 	TextView view = getView(viewId);
		 	if(view!=null){
		 		view.setText(text);
		 	}
			return this;
		}
	 
	 public ViewHolderRecycleBase setImage(int viewId, String imgUrl)
		{
		 	ImageView view = (ImageView) getView(viewId);
		 	if(view!=null){
		 		// Glide takes its lifecycle from the view's context and replaces any earlier load
		 		// aimed at the same reused view.
		 		Glide.with(view.getContext()).load(StringUtil.addPrestrIf(imgUrl)).into(view);
		 	}
			return this;
		}
	 
	 public ViewHolderRecycleBase setImage(int viewId, int imgResId)
		{
		 	ImageView view = (ImageView) getView(viewId);
		 	if(view!=null){
		 		view.setImageResource(imgResId);
		 	}
			return this;
		}
	 
	  public ViewHolderRecycleBase setBackGroundDrawable(int viewId, int backgrondId)
		{
			TextView view = getView(viewId);
			// Unlike the other setters there is no null check, so the id must exist in this layout
			// and name a TextView.
			view.setBackgroundResource(backgrondId);
			return this;
		}
	  
	  public View getConvertView(){
		  return itemView;
	  }
	  
	  public int getViewType(){
		  return viewType;
	  }

	public int getmPosition() {
		return mPosition;
	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	
	private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
	@Override
	public void onClick(View v) {
		if(onRecyclerViewItemClickListener!=null){
			// Reports the value stored by setmPosition, not the live adapter position, so it must
			// be updated on each bind or clicks name a stale row.
			onRecyclerViewItemClickListener.onItemClick(mPosition);
		}
	}
	
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
		this.onRecyclerViewItemClickListener = listener;
	}
	
	 /**设置textview的状态，禁止还是可使用*/
	 public ViewHolderRecycleBase setEnable(int viewId,boolean enable){
		 	TextView view = getView(viewId);
		 	if(view!=null){
		 		view.setEnabled(enable);
		 	}
		 return this;
	 }
	 /**设置textview的状态，选中还是未选中*/
	 public ViewHolderRecycleBase setSelect(int viewId,boolean select){
		 	TextView view = getView(viewId);
		 	if(view!=null){
		 		view.setSelected(select);
		 	}
		 return this;
	 }
	 
	 /**
	  * Passing true hides the view with GONE, freeing its space; false makes it VISIBLE.
	  */
	 public void setGone(int viewId,boolean show){
		 	View view = getView(viewId);
		 	if(view!=null){
		 		if(show){
		 			view.setVisibility(View.GONE);
		 		}else{
		 			view.setVisibility(View.VISIBLE);
		 		}
		 	}
	 }
	 
	/**
	 * Passing true makes the view INVISIBLE, which keeps its space; false makes it VISIBLE.
	 */
	public void setInvisiable(int viewId, boolean visible) {
		View view = getView(viewId);
		if (view != null) {
			if (visible) {
				view.setVisibility(View.INVISIBLE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	 
	 public void setOnClickListenter(int viewId,View.OnClickListener listener){
		 View view = getView(viewId);
		 if(view!=null){
			 view.setOnClickListener(listener);
		 }
	 }
	 
	 public ViewHolderRecycleBase setTextColor(int viewId,String color){
		 	TextView view = getView(viewId);
		 	if(view!=null){
		 		// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
		 		// IllegalArgumentException for a string it cannot parse.
		 		view.setTextColor(Color.parseColor(color));
		 	}
		 return this;
	 }
	 
	 public void setViewHeightByWidth(int viewId,int finalWidth,float scandel){
		 View view = getView(viewId);
		 if(view!=null){
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = finalWidth;
			// Height is width divided by the ratio, then truncated, e.g. width 300 with ratio 1.5
			// gives 200, and 100 with 3 gives 33.
			int finalHeight = (int) (finalWidth/scandel);
			params.height = finalHeight;
			view.setLayoutParams(params);
		 }
	 }
	 
	 public void setViewWidthByHeight(int viewId,int finalHeigt,float scandel){
		 View view = getView(viewId);
		 if(view!=null){
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Width is height times the ratio, then truncated, e.g. height 200 with ratio 1.5
			// gives 300.
			int finalWidth = (int) (finalHeigt*scandel);
			params.width = finalWidth;
			params.height = finalHeigt;
			view.setLayoutParams(params);
		 }
	 }
}
