/*
 * Binds a bottom banner carousel inside a delegate-adapter list. Each item's AutoBannerBean
 * supplies the banner list, which is wrapped in an AutoBannerAdapter and handed to an
 * AutoViewPager. onCreateLayoutHelper gives the section a white linear layout with side and bottom
 * padding converted from dp.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.swipeview.AutoViewPager;

public class CailiaoguanBottomAdapter extends BaseDelegateAdapter<AutoBannerBean> {
    public CailiaoguanBottomAdapter(Context context, int viewtype) {
        super(context, viewtype);
    }

    @Override
    public int getItemViewType(AutoBannerBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, AutoBannerBean bean, int position) {
        AutoViewPager bannerViewPage = (AutoViewPager) holder.getView(R.id.banner);
        //图片比例： 宽:高
        bannerViewPage.setRate(350, 65);
        // A null or empty banner list skips init, so on a recycled holder the pager keeps whatever
        // an earlier bind set up.
        if (bean.getBanner() != null && bean.getBanner().size() > 0) {
            // A new AutoBannerAdapter is built on every bind, even when the same bean is bound
            // again.
            AutoBannerAdapter autoBannerAdapter = new AutoBannerAdapter(mContext, bean.getBanner());
            bannerViewPage.init(autoBannerAdapter, 5000);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cailiaoguanbottom;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Padding is 10 dp left and right, none at the top and 15 dp at the bottom, each converted
        // to pixels for the current screen density.
        int padding = ScreenUtils.dpToPxInt(mContext, 10);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setPadding(padding, 0, padding, ScreenUtils.dpToPxInt(mContext, 15));
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return linearLayoutHelper;
    }
}
