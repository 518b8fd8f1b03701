/*
 * Shows video category titles in a vlayout delegate adapter. The "更多" and "收起" entries get a down
 * or up arrow on the right. The checked entry is drawn disabled, and notifyIndicator moves the
 * check mark to a given position.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;

public class CategoryVideoAdapter extends BaseDelegateAdapter<SortItem> {
	
	public CategoryVideoAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_category_video;
	}

	@Override
	public int getItemViewType(SortItem sortItem, int position) {
		return mViewType;
	}

	@Override
	public void onBindHolder(BaseViewHolder holder, SortItem bean, int position) {
		// Titles are compared by text, so a null title throws here.
		if(bean.getTitle().equals("更多")){
			Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.icon_down);
			// Bounds must be set because setCompoundDrawables uses the drawable's own bounds;
			// without them the arrow would not appear.
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			((TextView)holder.getView(R.id.titleTv)).setCompoundDrawables(null,null,rightDrawable,null);
		}else if(bean.getTitle().equals("收起")){
			Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.icon_up);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			((TextView)holder.getView(R.id.titleTv)).setCompoundDrawables(null,null,rightDrawable,null);
		}else{
			((TextView)holder.getView(R.id.titleTv)).setCompoundDrawables(null,null,null,null);
		}
		holder.setText(R.id.titleTv,bean.getTitle());
		if (bean.isChecked()){
			holder.setEnable(R.id.titleTv, false);
		}else{
			holder.setEnable(R.id.titleTv, true);
		}
	}

	public void notifyIndicator(int position){
		// Only positions 0 to 5 move the check. For example, position 2 leaves only item 2
		// checked, while position 7 changes nothing.
		if (position < 6){
			for (SortItem bean : mDatas){
				bean.setChecked(false);
			}
			mDatas.get(position).setChecked(true);
			notifyDataSetChanged();
		}
	}

}
