/*
 * Binds a course remark banner row with its indicator hidden. The bean's banner list becomes the
 * pages, each built by the default margin holder creator, and autoplay starts only when there are
 * at least two pages.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.DefaultBannerHolderMarginCreateor;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.zhouwei.mzbanner.MZBannerView;

public class CailiaoCourseRemarkAdsAdapter extends BaseDelegateAdapter<AutoBannerBean> {

    public CailiaoCourseRemarkAdsAdapter(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }

    @Override
    public int getItemViewType(AutoBannerBean autoBannerBean, int i) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.header_cailiao_daxue_course_detail_remark_banner;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, AutoBannerBean autoBannerBean, int i) {
        MZBannerView bannerTop = (MZBannerView) baseViewHolder.getView(R.id.bannerTop);
        // The indicator is hidden before the null check, so it stays hidden even when the row
        // returns early with no pages.
        bannerTop.setIndicatorVisible(false);
        // A bean with a null banner list has no pages to show.
        if (autoBannerBean.getBanner() == null) {
            return;
        }
        bannerTop.setPages(autoBannerBean.getBanner(), new DefaultBannerHolderMarginCreateor());
        if (autoBannerBean.getBanner().size() > 1) {
            bannerTop.start();
        }
    }


}
