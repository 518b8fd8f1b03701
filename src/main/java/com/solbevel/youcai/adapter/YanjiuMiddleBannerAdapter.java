/*
 * Binds a BannerContainerBean to a two-slot banner row, loading a left and a right image and
 * wiring each slot to a page jump for its own banner entry. Binding does anything only when the
 * container holds exactly two banners; with any other count the row's views are left unset by this
 * adapter.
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

public class YanjiuMiddleBannerAdapter extends BaseDelegateAdapter<BannerContainerBean> {
    public YanjiuMiddleBannerAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_yanjiu_middle_banner;
    }

    @Override
    public int getItemViewType(BannerContainerBean item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final BannerContainerBean bean, final int position) {
        // Exactly two entries are needed because index 0 feeds bannerLeft and index 1 feeds
        // bannerRight; a list of one or three banners binds nothing.
        if(bean.getBannerBeans().size() == 2) {
            holder.setImageUrl(mContext, R.id.bannerLeft, StringUtil.addPrestrIf(bean.getBannerBeans().get(0).getImg_url()));
            holder.setImageUrl(mContext, R.id.bannerRight, StringUtil.addPrestrIf(bean.getBannerBeans().get(1).getImg_url()));
            // Each listener reads the bean captured at bind time, so a click jumps using the
            // banner entry of the container most recently bound to this holder.
            holder.setOnClickListener(R.id.bannerLeft, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.doPageJump(mContext, bean.getBannerBeans().get(0));
                }
            });
            holder.setOnClickListener(R.id.bannerRight, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.doPageJump(mContext, bean.getBannerBeans().get(1));
                }
            });
        }
    }
}
