/*
 * Shows a carousel of banners from a BannerContainerBean at a fixed dp height using the
 * item_banner_margin layout, without autoplay. A tap on a page opens that banner's target. When
 * the layout lacks bannerView, it logs the view type and className, so the log shows which adapter
 * instance was bound to such a layout.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.bean.MzDefaultHolderCreator;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.Logger;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * 广告
 */
public class BannerMarginAdapter extends BaseDelegateAdapter<BannerContainerBean> {
    private int mDpHeight;
    /**
     * Read only in the log message below.
     */
    private String className;

    public BannerMarginAdapter(Context context, int dpHeight, int viewType, String className) {
        super(context);
        this.mDpHeight = ScreenUtils.dpToPxInt(mContext, dpHeight);
        this.mViewType = viewType;
        this.className = className;
    }

    @Override
    public int getItemViewType(BannerContainerBean bannerContainerBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final BannerContainerBean bean, int position) {
        MZBannerView bannerView = (MZBannerView) holder.getView(R.id.bannerView);
        // Only writes a log line; binding continues afterward.
        if (bannerView == null) {
            Logger.e("mViewType==" + mViewType + "    className=" + className);
        }
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // Pixel height converted from dp in the constructor and applied on each bind.
        layoutParams.height = mDpHeight;
        bannerView.setLayoutParams(layoutParams);
        bannerView.setIndicatorVisible(false);
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // The page index i indexes into getBannerBeans.
                AppUtils.doPageJump(mContext, bean.getBannerBeans().get(i));
            }
        });
        // A null or empty list ends the bind before setPages.
        if (bean.getBannerBeans() == null || bean.getBannerBeans().size() <= 0) return;
        bannerView.setPages(bean.getBannerBeans(), new MzDefaultHolderCreator());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_margin;
    }
}
