/*
 * Supplies a white banner section with two auto-scrolling pagers placed side by side. On each bind
 * the item's banners are split into two lists: each banner goes to exactly one pager, chosen by
 * its place value. Both pagers use the same 171 by 62 rate and the same interval value of 5000. If
 * no banner matches one side, that pager gets an empty adapter. The section has 5 dp padding on
 * every side.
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
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.swipeview.AutoViewPager;

import java.util.ArrayList;

/***
 * 首页广告
 */

public class HomeAdapterFive extends BaseDelegateAdapter<AutoBannerBean> {


    public HomeAdapterFive(Context context, int type) {
        super(context, type);
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_adapter_five;
    }

    @Override
    public int getItemViewType(AutoBannerBean data, int position) {
        return mViewType;
    }


    @Override
    public void onBindHolder(BaseViewHolder holder, final AutoBannerBean item, int position) {
        // New lists are built on every bind, so banners never pile up across binds of the same
        // holder.
        ArrayList<HomeBanner> leftList = new ArrayList<>();
        ArrayList<HomeBanner> rightList = new ArrayList<>();
        // place 83 的广告放左侧，其余放右侧
        for (HomeBanner homeBanner : item.getBanner()) {
            if (homeBanner.getPlace() == 83) {
                leftList.add(homeBanner);
            } else {
                rightList.add(homeBanner);
            }
        }
        AutoViewPager bannerLeft = (AutoViewPager) holder.getView(R.id.bannerLeft);
        // The left and right pagers get identical rate values so the two banners line up in size.
        bannerLeft.setRate(171, 62);
        AutoBannerAdapter leftBannerAdapter = new AutoBannerAdapter(mContext, leftList);
        // Each pager gets its own AutoBannerAdapter; 5000 is the interval value passed to init.
        bannerLeft.init(leftBannerAdapter, 5000);

        AutoViewPager bannerReft = (AutoViewPager) holder.getView(R.id.bannerRight);
        bannerReft.setRate(171, 62);
        AutoBannerAdapter rightBannerAdapter = new AutoBannerAdapter(mContext, rightList);
        bannerReft.init(rightBannerAdapter, 5000);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int spacing = ScreenUtils.dpToPxInt(mContext, 5);
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // The same 5 dp value is used on all four sides, framing both banners evenly.
        layoutHelper.setPadding(spacing, spacing, spacing, spacing);
        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return layoutHelper;
    }

}
