/*
 * Binds FactoryBean rows to one layout showing title, content and add time, and makes each row
 * open CommonWebViewActivity with a detail title and the row's id as keyId.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.FactoryBean;

/**
 * 加工需求
 */
public class FactoryXuqiuAdapter extends RecycleBaseAdapter<FactoryBean> {

	public FactoryXuqiuAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent , int viewType) {
		// Every row uses the same layout, whatever the viewType is.
		return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_factory_xuqiu , parent , false), viewType) ;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder hd, int position) {
		final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) hd ;
		// The position is kept on the holder at each bind, and the click reads getDatas() at that
		// stored position, so a recycled holder opens the row it currently shows.
		mHolder.setmPosition(position);
		FactoryBean bean = getDatas().get(position);
		mHolder.setText(R.id.titleTv, bean.getTitle())
		.setText(R.id.remarkTv, bean.getContent())
		.setText(R.id.timeTv, bean.getAdd_time()) ;
		
		mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext , CommonWebViewActivity.class)
				.putExtra("title", "加工需求详情")
				.putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()));
			}
		});
	}


}
