/*
 * Shows a list of titled image entries. Tapping an entry opens CommonWebViewActivity with the
 * entry's id. The screen title depends on the type given to the constructor.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.TagBean;

public class ChanyeyuanAdapter extends RecycleBaseAdapter2<TagBean> {
	
	/**
	 * Type 0 opens pages titled "产业园详情"; any other value uses "落地项目详情".
	 */
	private int mType;
	public ChanyeyuanAdapter(Context context,int type) {
		super(context);
		this.mType = type;
	}

	@Override
	public int onCreateLayoutItem(int i) {
		return R.layout.item_chanyeyuan;
	}

	@Override
	public void onBindLayoutItem(ViewHolderRecycleBase some, final TagBean bean, int i) {
		some.setText(R.id.titleTv,bean.getTitle())
		.setImage(R.id.imgIv, bean.getImg_url());
		some.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both branches open the same activity with the same id and differ only in the
				// title extra.
				if(mType==0){
					Intent intent = new Intent(mContext,CommonWebViewActivity.class);
					intent.putExtra("id", bean.getId());
					intent.putExtra("title", "产业园详情");
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(mContext,CommonWebViewActivity.class);
					intent.putExtra("id", bean.getId());
					intent.putExtra("title", "落地项目详情");
					mContext.startActivity(intent);
				}
			}
		});
	}

}
