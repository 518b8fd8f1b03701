/*
 * Shows one auto-scrolling banner strip near the top of the home page, inside a padded white
 * vlayout column. setRate runs on every bind, but the pager is started only when the bean carries
 * at least one banner.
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

public class HomeAdapterOne extends BaseDelegateAdapter<AutoBannerBean> {

    public HomeAdapterOne(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(AutoBannerBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, AutoBannerBean bean, int position) {

        AutoViewPager viewPager = holder.getView(R.id.banner);
        viewPager.setRate(350, 65);
        // With a null or empty banner list, init is skipped. The pager keeps whatever state it
        // already had, and no banner adapter is built from an empty list.
        if (bean.getBanner() != null && bean.getBanner().size() > 0) {
            viewPager.init( new AutoBannerAdapter(mContext, bean.getBanner()),5000);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int space = ScreenUtils.dpToPxInt(mContext, 10);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // 10dp on the left, right and bottom, with no top padding, so the strip sits directly
        // under the section above.
        linearLayoutHelper.setPadding(space, 0, space, space);
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return linearLayoutHelper;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.cailiaoguanbottom;
    }

}
