/*
 * Shows a single banner pager as a full-width section of the home list, with a white background
 * and side and bottom padding but none on top.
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

/**
 * Description  首页轮播图
 */

public class HomeAdapterTwelve extends BaseDelegateAdapter<AutoBannerBean> {

    public HomeAdapterTwelve(Context mContext, int mType) {
        super(mContext, mType);
    }

    @Override
    public int getItemViewType(AutoBannerBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, AutoBannerBean bean, int position) {
        // Each bind looks up the pager in the holder and initialises it with a fresh
        // AutoBannerAdapter over bean.getBanner(). A rebind therefore replaces whatever banner
        // list the pager held with the current bean's list.
        AutoViewPager mAutoView = (AutoViewPager) holder.getView(R.id.banner);
        mAutoView.setRate(750, 260);
        mAutoView.init(new AutoBannerAdapter(mContext,bean.getBanner()), 5000);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // 10 dp in pixels, applied to the left, right and bottom; the top padding is 0.
        int px15 = ScreenUtils.dpToPxInt(mContext, 10);
        LinearLayoutHelper layoutHelper=new LinearLayoutHelper();
        layoutHelper.setPadding(px15,0,px15,px15);
        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return layoutHelper;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_adapter_twelve;
    }
}
