/*
 * Binds the header banner row. When the bean carries a banner list, the row's auto pager gets a
 * rate of 351 by 140 and is started with an AutoBannerAdapter over that list. A null list leaves
 * the pager untouched.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.view.swipeview.AutoViewPager;

public class CailiaoBannerAdapter extends BaseDelegateAdapter<AutoBannerBean> {

    public CailiaoBannerAdapter(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }

    @Override
    public int getItemViewType(AutoBannerBean autoBannerBean, int i) {
        // Every item reports the constructor's view type, so the row always uses the banner header
        // layout.
        return mViewType;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.header_cailiao_daxue_banner;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, AutoBannerBean autoBannerBean, int i) {
        AutoViewPager bannerTop = (AutoViewPager) baseViewHolder.getView(R.id.bannerTop);
        if (autoBannerBean.getBanner() != null) {
            bannerTop.setRate(351, 140);
            AutoBannerAdapter bannerAdapter = new AutoBannerAdapter(mContext, autoBannerBean.getBanner(), 5);
            bannerTop.init(bannerAdapter, 5000);
        }
    }
}
