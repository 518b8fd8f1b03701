/*
 * Shows recommendation banner images from HomeBanner items in a two-column grid, reusing the
 * channel tile layout item_discover_qudao. Tapping a tile passes its bean to AppUtils.doPageJump.
 * Image URLs go through StringUtil.addPrestrIf before loading. Binding matches the channel grid,
 * and only the layout helper differs.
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

public class DiscoverAdapterTuijian extends BaseDelegateAdapter<HomeBanner> {

    public DiscoverAdapterTuijian(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(HomeBanner data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {

        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.doPageJump(mContext,bean);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_discover_qudao;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Compared with the three-column channel grid, this one uses 15dp instead of 10dp top
        // padding, a 3.08 aspect ratio instead of 3.4, and an extra top margin.
        int top = ScreenUtils.dpToPxInt(mContext, 15);
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setAspectRatio(3.08f);
        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        layoutHelper.setPadding(0, top, 0, 0);
        // The 7dp margin sits outside the white background while the padding sits inside it, so
        // the margin gap shows the parent behind.
        layoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext,7));
        // A lone item in the last row keeps half width instead of filling the whole row.
        layoutHelper.setAutoExpand(false);



        return layoutHelper;
    }

}
