/*
 * Shows mall banners as image tiles in a three-column grid built by onCreateLayoutHelper. Each
 * tile loads its image URL after passing it through StringUtil.addPrestrIf, and a tap passes that
 * banner to AppUtils.doPageJump.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

public class MallBannerAdapter extends BaseDelegateAdapter<HomeBanner> {

	public MallBannerAdapter(Context context, int viewType) {
		super(context, viewType);
	}

	@Override
	public int getItemViewType(HomeBanner info, int position) {
		return mViewType;
	}


	@Override
	public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
		// The image URL is passed through StringUtil.addPrestrIf before it is loaded into imageIv.
		holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));
		// The listener keeps the bean bound to this tile, so a tap acts on the banner that is
		// currently shown there.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppUtils.doPageJump(mContext, bean);

			}
		});
	}

	@Override
	public int getLayoutId(int position) {
		return R.layout.item_mall_banner;
	}


	@Override
	public LayoutHelper onCreateLayoutHelper() {
		int marginSpace = ScreenUtils.dpToPxInt(mContext, 10);
		// The grid has three columns with a 10dp gap and padding of 10dp on the sides and top and
		// 15dp at the bottom.
		GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
		layoutHelper.setGap(ScreenUtils.dpToPxInt(mContext, 10));
		layoutHelper.setBgColor(Color.parseColor("#ffffff"));
		// With auto expand off, a row that has fewer than three banners keeps the normal column
		// width instead of stretching its items.
		layoutHelper.setAutoExpand(false);
		layoutHelper.setPadding(marginSpace, marginSpace, marginSpace, ScreenUtils.dpToPxInt(mContext, 15));
		// An aspect ratio of 3 makes each grid row a third as tall as it is wide.
		layoutHelper.setAspectRatio(3);
		return layoutHelper;
	}
}
