/*
 * Binds ProductBean items into a two-column vlayout grid section through BaseDelegateAdapter, one
 * shared layout for all items. Each row gets image, title, current and struck-through original
 * prices, and an optional invite label. The cart icon calls addToCar, which posts the id with
 * quantity 1. On status 1, notifyCarCount bumps the stored "keyCount" and sends the
 * KEY_NOTIFY_CAR_COUNT broadcast. Row taps open CommonWebViewActivity titled by jump_type.
 * onCreateLayoutHelper supplies the grid spacing, padding and white background.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProductBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.HighlightTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class ProductAdapterNew extends BaseDelegateAdapter<ProductBean> {

	public ProductAdapterNew(Context context) {
		super(context);
	}

	/**
	 * The given LayoutHelper is handed to the base class.
	 */
	public ProductAdapterNew(Context context, LayoutHelper helper) {
		super(context, helper);
	}

	/**
	 * Both viewType and helper go to the base class; getItemViewType returns mViewType for every
	 * item.
	 */
	public ProductAdapterNew(Context context, int viewType, LayoutHelper helper) {
		super(context, viewType, helper);
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_product_grid_new;
	}

	@Override
	public int getItemViewType(ProductBean bean, int position) {
		return mViewType;
	}

	@Override
	public void onBindHolder(BaseViewHolder holder, ProductBean bean, final int position) {
		// A highlight is set on the title only when highLightText is non-empty.
		if(!TextUtils.isEmpty(highLightText)) {
			((HighlightTextView)holder.getView(R.id.tv_title)).setHighlightText(highLightText);
		}
		// Fields are read through getDatas().get(position) rather than the bean parameter.
		holder.setImageUrl(mContext,R.id.iv_img, getDatas().get(position).getImg_url())
				.setText(R.id.tv_title, getDatas().get(position).getTitle())
				.setText(R.id.tv_xianjia, "¥"+getDatas().get(position).getPrice())
				.setText(R.id.tv_yuanjia, "¥"+getDatas().get(position).getOrigin_price());
		// A positive count shows, for example, "邀请2名好友兑换" for 2. Otherwise the label is INVISIBLE,
		// which keeps its space so grid cells stay aligned.
		if(getDatas().get(position).getNeed_invite_count()>0){
			holder.getView(R.id.duihuanTv).setVisibility(View.VISIBLE);
			holder.setText(R.id.duihuanTv,"邀请"+getDatas().get(position).getNeed_invite_count()+"名好友兑换");
		}else {
			holder.getView(R.id.duihuanTv).setVisibility(View.INVISIBLE);
		}

		((TextView)holder.getView(R.id.tv_yuanjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.getView(R.id.iv_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike ProductAdapter, the listeners capture the bind-time position, which is
				// final for that reason.
				addToCar(getDatas().get(position).getId());
			}
		});
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// jump_type 1 gets the group-buy title and any other value the product title. Both
				// pass the String id as "keyId".
				if(getDatas().get(position).getJump_type()==1){
					mContext.startActivity(new Intent(mContext,CommonWebViewActivity.class)
							.putExtra("title", "团购详情")
							.putExtra("keyId",getDatas().get(position).getId()));}else {
					mContext.startActivity(new Intent(mContext,CommonWebViewActivity.class)
							.putExtra("title", "商品详情")
							.putExtra("keyId",getDatas().get(position).getId()));
				}
			}
		});
		// Opens the invite page with only a title extra.
		holder.getView(R.id.duihuanTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext,CommonWebViewActivity.class)
						.putExtra("title", "邀请好友送会员"));

			}
		});


	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		// 10 dp is converted to pixels once and reused for the gap and for the left, right and
		// bottom padding. The top padding is 0.
		int dp10 = ScreenUtils.dpToPxInt(mContext, 10);
		GridLayoutHelper helper = new GridLayoutHelper(2);
		helper.setGap(dp10);
		helper.setAutoExpand(false);
		helper.setPadding(dp10,0, dp10, dp10);
		helper.setBgColor(Color.parseColor("#ffffff"));
		return helper;
	}

	// 添加购物车
	private void addToCar(String id) {
		// One unit per tap, posted through addEncryptMap on the shared HttpServer queue.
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
		// Uses the same preference key and broadcast action as ProductAdapter, so cart additions
		// from either adapter add to one counter. For example, a stored 2 becomes 3.
		int count = PreferencesUtils.getInt(mContext, "keyCount", 0);
		PreferencesUtils.putInt(mContext, "keyCount", count + 1);
		mContext.sendBroadcast(new Intent().setAction("KEY_NOTIFY_CAR_COUNT"));
	}

}
