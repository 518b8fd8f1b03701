/*
 * Binds each HomeBanner in a vlayout section to an item_dajia_shiyong row. The row shows the
 * banner's image and, when tapped, hands the same banner to AppUtils.doPageJump. Every row reports
 * the one view type the section was built with.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 大家都在用的
 */

public class DiscoverDajiaAdapter extends BaseDelegateAdapter<HomeBanner> {

    public DiscoverDajiaAdapter(Context context, int viewType, LayoutHelper helper) {
        super(context, viewType, helper);
    }
    @Override
    public int getItemViewType(HomeBanner sliderBean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_dajia_shiyong;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));
        // The listener captures this bean, so a tap opens the page for the item bound at that
        // moment, and a rebound row gets a new listener that replaces the old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext, bean);
            }
        });
    }

}
