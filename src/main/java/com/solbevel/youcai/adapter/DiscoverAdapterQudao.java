/*
 * Shows channel banner images from HomeBanner items in a three-column grid. Tapping a tile passes
 * its bean to AppUtils.doPageJump, which opens the matching page. Image URLs go through
 * StringUtil.addPrestrIf before loading. The white grid has only top padding.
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

public class DiscoverAdapterQudao extends BaseDelegateAdapter<HomeBanner> {

    public DiscoverAdapterQudao(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(HomeBanner data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {

        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));


        // The listener is set on the whole item view, so a tap anywhere on the tile jumps. It
        // captures the bean from this bind.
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
        // A 10dp top padding separates the grid from the section above, while the sides and bottom
        // stay at 0.
        int top = ScreenUtils.dpToPxInt(mContext, 10);
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        layoutHelper.setAspectRatio(3.4f); // 设置宽度与高度比例 3.4
        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        layoutHelper.setPadding(0, top, 0, 0);
        // A short last row keeps its tiles at column width rather than stretching them across the
        // row.
        layoutHelper.setAutoExpand(false);

        return layoutHelper;
    }

}
