/*
 * Binds customer summary rows: company, status, update time, and labelled contact, phone and
 * source lines. The edit button passes the row's bean to the inherited child-click listener, which
 * leaves the action to the screen that set it.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.KehuInfoBean;

public class KehuDataFollowerAdapter extends BaseDelegateAdapter<KehuInfoBean> {
	public KehuDataFollowerAdapter(Context context) {
		super(context, null);
	}

	@Override
	public int getItemViewType(KehuInfoBean t, int position) {
		return mViewType;
	}

	@Override
	public void onBindHolder(BaseViewHolder holder, final KehuInfoBean bean, int p) {
		// Only the last three fields get label prefixes; a null name, for example, shows as
		// 联系人：null.
		holder.setText(R.id.tvTitle, bean.getCompany_name() + "").setText(R.id.tvStatus, bean.getStatus_str() + "")
				.setText(R.id.tvUpdateTime, bean.getUpdate_time_str() + "").setText(R.id.tvContactPeople, "联系人：" + bean.getName())
				.setText(R.id.tvContactTel, "电话：" + bean.getMobile()).setText(R.id.tvSource, "来源：" + bean.getCustomer_source());
		holder.setOnClickListener(R.id.tvEdit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a tap on edit does nothing.
				if (onChildViewClickLisenter != null) {
					onChildViewClickLisenter.onChildViewClick(v, bean);
				}
			}
		});
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_kehu_data_follower;
	}
}
