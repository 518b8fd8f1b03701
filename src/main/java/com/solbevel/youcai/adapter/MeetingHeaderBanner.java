/*
 * Shows one MZBannerView header built from an AutoBannerBean, in the layout header_meeting_banner.
 * Each bind hides the page indicator, supplies the bean's banner pages with
 * DefaultBannerHolderMarginCreateor making the page views, and starts the banner. The view type is
 * the fixed one given at construction.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.DefaultBannerHolderMarginCreateor;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.zhouwei.mzbanner.MZBannerView;

public class MeetingHeaderBanner extends BaseDelegateAdapter<AutoBannerBean> {

    public MeetingHeaderBanner(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }

    @Override
    public int getItemViewType(AutoBannerBean item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, AutoBannerBean bean, int viewType) {
        MZBannerView autoMcBanner = (MZBannerView) holder.getView(R.id.bannerTop);
        autoMcBanner.setIndicatorVisible(false);
        // The pages are set before start so the banner has content to run, and each bind replaces
        // the pages and starts the banner again.
        autoMcBanner.setPages(bean.getBanner(), new DefaultBannerHolderMarginCreateor());
        autoMcBanner.start();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.header_meeting_banner;
    }
}
