/*
 * Binds a BannerContainerBean as a two-image row. The first banner fills the left image and the
 * second fills the right, and each tap passes its own banner bean to AppUtils.doPageJump. The row
 * is bound only when the container holds exactly two banners.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 名录的中部Banner
 */

public class MingluMiddleBannerAdapter extends BaseDelegateAdapter<BannerContainerBean> {


    public MingluMiddleBannerAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    public MingluMiddleBannerAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_minglu_middle_banner;
    }

    @Override
    public int getItemViewType(BannerContainerBean bannerContainerBean, int i) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, final BannerContainerBean bean, int i) {
        // The size must be exactly 2: with 1 or 3 banners nothing is set or attached.
        // getBannerBeans must not return null, or size() throws NullPointerException.
        if (bean.getBannerBeans().size() == 2) {
            baseViewHolder.setImageUrl(mContext, R.id.leftIv, StringUtil.addPrestrIf(bean.getBannerBeans().get(0).getImg_url()));
            baseViewHolder.setImageUrl(mContext, R.id.rightIv, StringUtil.addPrestrIf(bean.getBannerBeans().get(1).getImg_url()));

            // The listeners read the bean's list when tapped, not when bound, so they use whatever
            // it holds at that moment.
            baseViewHolder.setOnClickListener(R.id.leftIv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.doPageJump(mContext, bean.getBannerBeans().get(0));
                }
            });
            baseViewHolder.setOnClickListener(R.id.rightIv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.doPageJump(mContext, bean.getBannerBeans().get(1));
                }
            });
        }
    }
}
