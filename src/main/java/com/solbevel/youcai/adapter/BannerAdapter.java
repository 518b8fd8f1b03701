/*
 * Hosts an MZBannerView carousel inside one delegate-adapter row, built from the banner list of a
 * BannerContainerBean. The height is given in dp, converted to pixels once in the constructor and
 * applied on every bind. A tap on a page opens that banner's target, and autoplay with a 6-second
 * delay starts only when there is more than one banner.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.bean.MzDefaultHolderCreator;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.zhouwei.mzbanner.MZBannerView;

public class BannerAdapter extends BaseDelegateAdapter<BannerContainerBean> {

    /**
     * Holds pixels, converted from the dp argument in the constructor.
     */
    private int mDpHeight;

    public BannerAdapter(Context context, int dpHeight, int viewType) {
        super(context, viewType);
        this.mDpHeight = ScreenUtils.dpToPxInt(mContext, dpHeight);
    }

    public BannerAdapter(Context context, int dpHeight, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
        this.mDpHeight = ScreenUtils.dpToPxInt(mContext, dpHeight);
    }

    @Override
    public int getItemViewType(BannerContainerBean bannerContainerBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final BannerContainerBean bean, int position) {
        MZBannerView bannerView = (MZBannerView) holder.getView(R.id.bannerView);
        ViewGroup.LayoutParams layoutParams= bannerView.getLayoutParams();
        // The layout height is set on every bind so the row always matches the configured size.
        layoutParams.height=mDpHeight;
        bannerView.setLayoutParams(layoutParams);
        bannerView.setIndicatorVisible(false);
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // The page index i is used directly as an index into getBannerBeans.
                AppUtils.doPageJump(mContext, bean.getBannerBeans().get(i));
            }
        });
        // A null or empty list ends the bind before setPages, so the banner gets no pages.
        if (bean.getBannerBeans()==null||bean.getBannerBeans().size()<=0) return;
        bannerView.setPages(bean.getBannerBeans(), new MzDefaultHolderCreator());
        // A single banner is not auto-scrolled; more than one cycles every 6000 ms.
        if (bean.getBannerBeans().size()>1) {
            bannerView.setIndicatorVisible(false);
            bannerView.setDelayedTime(6000);
            bannerView.start();
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }
}
