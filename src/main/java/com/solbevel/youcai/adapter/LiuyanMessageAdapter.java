/*
 * Binds each visitor message entry into the item_liuyan_message layout: its content, time, sender
 * name, phone and a "position | company" line. All rows share one view type.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.Html;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.YixiangBeanForCMF;

public class LiuyanMessageAdapter extends BaseDelegateAdapter<YixiangBeanForCMF> {

	public LiuyanMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(YixiangBeanForCMF yixiangBeanForCMF, int position) {
		return mViewType;
	}



	@Override
	public void onBindHolder(BaseViewHolder holder, YixiangBeanForCMF bean, int position) {
		// Html.fromHtml draws the "内容：" label in grey and the message text in a darker grey.
		// Prefixing "" turns each of the other values into a string before it is shown.
		holder.setText(R.id.tvLiuyan, Html.fromHtml("<font color='#999999'>内容： </font><font color='#333333'>" + bean.getContent() + "</font>"))
				.setText(R.id.item_message_time_tv, ""+bean.getAdd_time_str())
				.setText(R.id.tvZixunPersonName, ""+bean.getUser_name())
				.setText(R.id.tvPhone, ""+bean.getUser_tel())
				.setText(R.id.tvZhiweiCompany,bean.getZhiwei() + " | " + bean.getCompany_name());
	}

	@Override
	public int getLayoutId(int position) {
		return R.layout.item_liuyan_message;
	}
}
