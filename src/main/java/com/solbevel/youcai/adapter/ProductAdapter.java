/*
 * Shows ProductBean items in either a grid or a linear RecyclerView. The row layout is picked by
 * the attached layout manager. Each row shows the image, title, current price and struck-through
 * original price, plus an invite-to-redeem label when invites are needed. The cart icon calls
 * addToCar, which posts the id with quantity 1. On status 1, notifyCarCount bumps a stored
 * "keyCount" and sends the KEY_NOTIFY_CAR_COUNT broadcast. Row taps open CommonWebViewActivity
 * with a title chosen by jump_type.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProductBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class ProductAdapter extends RecycleBaseAdapter<ProductBean>{

	public ProductAdapter(Context context) {
		super(context);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		// parent is cast to RecyclerView, so this adapter must be attached to one. Only a
		// GridLayoutManager gets the grid layout. A LinearLayoutManager, any other manager, or
		// none gets the linear layout.
		if(((RecyclerView)parent).getLayoutManager() instanceof GridLayoutManager) {
			holder = new ViewHolderRecycleBase(
					mInflater.inflate(R.layout.item_product_grid, parent, false), viewType);
		} else {
			holder = new ViewHolderRecycleBase(
					mInflater.inflate(R.layout.item_product_linear, parent, false), viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
		// The position is stored on the holder, and the click listeners below read it back through
		// getmPosition when tapped. They do not capture the bind-time parameter.
		mHolder.setmPosition(position);
		mHolder.setImage(R.id.iv_img, getDatas().get(position).getImg_url())
				.setText(R.id.tv_title, getDatas().get(position).getTitle())
				.setText(R.id.tv_xianjia, "¥"+getDatas().get(position).getPrice())
				.setText(R.id.tv_yuanjia, "¥"+getDatas().get(position).getOrigin_price());
		// A count above zero is shown inline, for example 3 gives "邀请3名好友兑换". Otherwise the label
		// is INVISIBLE, which hides it but keeps its space so rows stay the same height.
		if(getDatas().get(position).getNeed_invite_count()>0){
			mHolder.getView(R.id.duihuanTv).setVisibility(View.VISIBLE);
			mHolder.setText(R.id.duihuanTv,"邀请"+getDatas().get(position).getNeed_invite_count()+"名好友兑换");
		}else {
			mHolder.getView(R.id.duihuanTv).setVisibility(View.INVISIBLE);
		}

		 ((TextView)mHolder.getView(R.id.tv_yuanjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// A new listener replaces the old one on each bind, so a reused holder never keeps the
		// previous item's listener.
		mHolder.getView(R.id.iv_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addToCar(getDatas().get(mHolder.getmPosition()).getId());
			}
		});
		mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// jump_type 1 opens the page titled as group-buy details. Every other value opens
				// product details. Both pass the String id as "keyId".
				if(getDatas().get(mHolder.getmPosition()).getJump_type()==1){
				mContext.startActivity(new Intent(mContext,CommonWebViewActivity.class)
						.putExtra("title", "团购详情")
						.putExtra("keyId",getDatas().get(mHolder.getmPosition()).getId()));}else {
					mContext.startActivity(new Intent(mContext,CommonWebViewActivity.class)
							.putExtra("title", "商品详情")
							.putExtra("keyId",getDatas().get(mHolder.getmPosition()).getId()));
				}
			}
		});
		// Opens the invite page with only a title extra and no "keyId", whichever product was
		// tapped.
		mHolder.getView(R.id.duihuanTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext,CommonWebViewActivity.class)
						.putExtra("title", "邀请好友送会员"));

			}
		});
	}
	// 添加购物车
	private void addToCar(String id) {
		// The quantity is fixed at 1 per tap. The request goes through addEncryptMap and the
		// shared HttpServer queue.
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", id);
		params.put("quantity", 1);
		RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.MALL_ADD_CAR, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult jsonObject = response.get();
				if(jsonObject.getStatus() == 1) {
					notifyCarCount();
				}
			}
			
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
				
			}
		}, true, true);
	}
	
	// 通知购物车数量改变
	private void notifyCarCount() {
		// A read-then-write increment on the stored counter: a stored 4 becomes 5, and an absent
		// key counts as 0 and becomes 1. Receivers of the broadcast can then read the new value.
		int count = PreferencesUtils.getInt(mContext, "keyCount", 0);
		PreferencesUtils.putInt(mContext, "keyCount", count + 1);
		mContext.sendBroadcast(new Intent().setAction("KEY_NOTIFY_CAR_COUNT"));
	}
}
