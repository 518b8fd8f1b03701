/*
 * Binds member rows for a group: a Glide-loaded avatar, the name, a role label, the phone, a
 * "position | company" line and a remove button. Admin rows show the role label and hide the
 * button. A tap on remove hands the row's bean to the inherited child-click listener, so the
 * screen decides what removal does.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.YuangongBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;

public class JoinedYuangongAdapter extends BaseDelegateAdapter<YuangongBean> {
	public JoinedYuangongAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(YuangongBean t, int position) {
		// All rows share view type 0 and the single item_joined_member layout.
		return 0;
	}

	@Override
	public void onBindHolder(BaseViewHolder holder, final YuangongBean bean, int p) {
		RoundedImageView roundedImageView = holder.itemView.findViewById(R.id.avatarIv);
		Glide.with(mContext).load(StringUtil.addPrestrIf(bean.getAvatar())).into(roundedImageView);
		holder.setText(R.id.tvName, bean.getReal_name());
		// Admin rows hide the remove action with setVisiable(false). The else branch shows
		// it again, so a recycled row does not keep the visibility it had before.
		if (bean.getIs_admin() == 1) {
			holder.setText(R.id.tvShenfen, "管理员");
			holder.setVisiable(R.id.tvYichu, false);
		} else {
			holder.setGone(R.id.tvShenfen, true);
			holder.setVisiable(R.id.tvYichu, true);
		}
		holder.setText(R.id.tvName, bean.getReal_name());
		holder.setText(R.id.tvMobile, bean.getMobile());
		// A position A and a company B give "A | B".
		holder.setText(R.id.tvCompany, bean.getZhiwei() + " | " + bean.getCompany_name());
		holder.setOnClickListener(R.id.tvYichu, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a tap on remove does nothing.
				if (onChildViewClickLisenter != null) {
					onChildViewClickLisenter.onChildViewClick(v, bean);
				}
			}
		});
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_joined_member;
	}
}
