/*
 * Shows home-page image entries in a three-column grid. Each cell loads its image through
 * StringUtil.addPrestrIf and forwards taps with its bean to AppUtils.doPageJump. The spacing, row
 * proportion and background all come from onCreateLayoutHelper.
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

public class HomeAdapterSix extends BaseDelegateAdapter<HomeBanner> {

    public HomeAdapterSix(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(HomeBanner bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));
        // The bean is final so the anonymous listener can capture it, and a recycled cell gets a
        // fresh listener on rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext,bean);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int space = ScreenUtils.dpToPxInt(mContext, 10);
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setGap(space);
        // With auto-expand off, 4 entries give rows of 3 and 1, and the single entry keeps one
        // column's width instead of filling the row.
        gridLayoutHelper.setAutoExpand(false);
        // Row height follows from the width by the ratio 3. The 10dp gap is used both between
        // cells and as side and bottom padding.
        gridLayoutHelper.setAspectRatio(3f);
        gridLayoutHelper.setPadding(space, 0, space, space);
        gridLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return gridLayoutHelper;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_home_adapter_six;
    }
}
