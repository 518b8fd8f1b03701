/*
 * Shows industry categories as checkable tags, each bound from the item_lingyu_tag layout with its
 * name and its checked state.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.LingyuType;

public class LingyuTagAdapter extends BaseDelegateAdapter<LingyuType> {

	public LingyuTagAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(LingyuType lingyuType, int position) {
		return mViewType;
	}

	@Override
	public void onBindHolder(BaseViewHolder holder, LingyuType bean, int position) {
		holder.setText(R.id.titleTv, bean.getLingyu());
		// The checked state is set again on every bind, so a recycled tag never keeps the state of
		// the item it showed before.
		holder.setChecked(R.id.titleTv, bean.isChecked());
	}

	@Override
	public int getLayoutId(int position) {
		return R.layout.item_lingyu_tag;
	}
}
