/*
 * Binds FactoryBean rows to a RecyclerView as two kinds of row, chosen per row from getItemType: 0
 * gives the factory row and any other value gives the demand row. Each bind fills the row's views
 * and sets a click that opens CommonWebViewActivity with a detail title and the row's id as keyId.
 * The holder keeps its bound position, so at tap time the click looks up the row the holder
 * currently shows.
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
 * 加工工厂  加工需求
 */
public class FactoryOrXuqiuAdapter extends RecycleBaseAdapter<FactoryBean> {
	private final int type_factory = 0 ;
	private final int type_xuqiu = 1 ;
	
	public FactoryOrXuqiuAdapter(Context mContext) {
		super(mContext);
	}

	/**
	 * Only 0 maps to type_factory; every other item type, for example 1 or 2, falls to type_xuqiu.
	 */
	@Override
	public int getItemViewType(int position) {
		FactoryBean bean = getDatas().get(position) ;
		if(bean.getItemType() == 0) {
			return type_factory ;
		}else {
			return type_xuqiu ;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent , int viewType) {
		if(viewType == type_factory) {
			return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_factory , parent , false), viewType) ;
		}else {
			return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_factory , parent , false), viewType) ;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder hd, int position) {
		final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) hd ;
		// This is stored on every bind, so the click listeners below read the holder's latest
		// position rather than a value fixed when the listener was made.
		mHolder.setmPosition(position);
		FactoryBean bean = getDatas().get(position);
		if(bean.getItemType() == 0) {
			// Factory rows show a logo, the title, the company and the content.
			mHolder.setImage(R.id.logoIv , bean.getImg_url())
			.setText(R.id.titleTv, bean.getTitle())
			.setText(R.id.companyTv, bean.getQiye())
			.setText(R.id.remarkTv, bean.getContent()) ;
		
			mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext , CommonWebViewActivity.class)
					.putExtra("title", "闲置工厂详情")
					.putExtra("keyId", getDatas().get(mHolder.getmPosition()).getId()));
				}
			});
		}else {
			// Demand rows put the tel value into timeTv and set no logo or company.
			mHolder.setText(R.id.titleTv, bean.getTitle())
			.setText(R.id.remarkTv, bean.getContent())
			.setText(R.id.timeTv, bean.getTel()) ;
			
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


}
