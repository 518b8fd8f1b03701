/*
 * Shows a single refresh row of the configured view type. A tap passes the bound object to
 * onItemClickListener and spins the row's imageIv with the rerota_three animation.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class RefreshItemAdapter extends BaseDelegateAdapter<Object> {
	public RefreshItemAdapter(Context context,int viewType) {
		super(context,viewType);
	}

	@Override
	public int getItemViewType(Object bean, int position) {
		// The view type comes from the constructor, so every item uses it.
		return mViewType;
	}

	@Override
	public void onBindHolder(final BaseViewHolder holder,final Object bean, int position) {
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set the tap does nothing, not even the animation.
				if(onItemClickListener!=null) {
					onItemClickListener.onItemClick(v, bean);
					holder.getView(R.id.imageIv).startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.rerota_three));
				}
			}
		});

	}

	@Override
	public int getLayoutId(int viewType) {
		return  R.layout.item_refresh;
	}
}
