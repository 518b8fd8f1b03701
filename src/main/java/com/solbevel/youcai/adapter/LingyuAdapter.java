/*
 * Defines a list section that shows one industry category per row, giving its name and its company
 * count. Each row is built from the item_lingyu layout and all rows share a single view type.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.LingyuType;

public class LingyuAdapter extends BaseDelegateAdapter<LingyuType> {

	public LingyuAdapter(Context mContext, LayoutHelper helper) {
		super(mContext, helper);
	}

	@Override
	public int getItemViewType(LingyuType lingyuType, int position) {
		return mViewType;
	}



	@Override
	public void onBindHolder(BaseViewHolder holder, LingyuType bean, int position) {
		// The count gets the suffix 家企业, so a member count of 12 shows as "12家企业".
		holder.setText(R.id.titleTv, bean.getLingyu())
				.setText(R.id.qiyeCountTv,bean.getMember_count()+"家企业");
	}

	@Override
	public int getLayoutId(int position) {
		return R.layout.item_lingyu;
	}
}
