/*
 * Shows a carousel of banners for a one-row section from a BannerContainerBean at a fixed dp
 * height, and a tap on a page opens that banner's target. Unlike BannerAdapter it sets the pages
 * but never starts autoplay. className is stored but not read anywhere in this class.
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
import com.zhouwei.mzbanner.MZBannerView;

/**
 * 口碑 广告
 */
public class BannerKoubeiAdapter extends BaseDelegateAdapter<BannerContainerBean> {
    private int mDpHeight;
    private String className;

    public BannerKoubeiAdapter(Context context, int dpHeight, int viewType, String className) {
        super(context);
        this.mDpHeight = ScreenUtils.dpToPxInt(mContext, dpHeight);
        // Assigned after super(context), since that base constructor takes no view type.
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
        return R.layout.item_banner_koubei;
    }
}
