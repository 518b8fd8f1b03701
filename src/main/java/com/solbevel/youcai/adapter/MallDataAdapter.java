/*
 * Binds one user data summary into the item_mall_data layout, showing a product count and today's
 * VIP figure. The left and right areas each get a ChildClick built from the same bean.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.UserData;

public class MallDataAdapter extends BaseDelegateAdapter<UserData> {

	public MallDataAdapter(Context context, int type, LayoutHelper layoutHelper) {
		super(context, type, layoutHelper);
	}

	@Override
	public int getItemViewType(UserData info, int position) {
		return mViewType;
	}

	@Override
	public void onBindHolder(BaseViewHolder holder, UserData bean, final int position) {
		// Prefixing "" turns the numeric values into strings, so they are set as text and not
		// passed as resource ids.
		holder.setText(R.id.yijiaruQiyeTv, ""+bean.getNew_product_count())
				.setText(R.id.todayJiaruTv, ""+bean.getVip_today());
		// Each area gets its own ChildClick instance, and both wrap the same bean.
		holder.setOnClickListener(R.id.leftRl,new ChildClick(bean));
		holder.setOnClickListener(R.id.rightRl,new ChildClick(bean));
	}

	@Override
	public int getLayoutId(int position) {
		return R.layout.item_mall_data;
	}

}
