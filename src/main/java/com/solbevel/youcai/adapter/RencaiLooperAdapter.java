/*
 * Binds RencaiLooperBean items into news rows showing title, image URL, click count and add time.
 * A tap on a row opens NewsDetail2Activity with the item's id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.RencaiLooperBean;

public class RencaiLooperAdapter extends BaseAdapter<RencaiLooperBean> {
	public RencaiLooperAdapter(Context context) {
		super(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
		return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_news_normal);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final RencaiLooperBean rencaiLooperBean, int position) {
		holder.setText(R.id.item_title,rencaiLooperBean.getTitle())
				.setImage(R.id.right_image,rencaiLooperBean.getImg_url())
				.setText(R.id.clickTv,rencaiLooperBean.getClick())
				.setText(R.id.publish_time,rencaiLooperBean.getAdd_time());

		// item_news_normal has a tag area this adapter never fills, so it is hidden on every bind.
		holder.getView(R.id.tagContentLl).setVisibility(View.GONE);
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen receives the item id under the key "id".
				Intent intent = new Intent(mContext, NewsDetail2Activity.class);
				intent.putExtra("id",rencaiLooperBean.getId());
				mContext.startActivity(intent);
			}
		});

	}


}
