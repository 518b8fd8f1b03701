/*
 * Binds a ChuangyeMainHeaderBean into item_chuangye_header. It fills three counters from
 * getMessage, starts an AutoViewPager of banners through AutoBannerAdapter, and attaches a
 * ChildClick holding the bean to eleven clickable regions. The view type comes from the
 * constructor and is returned for every item.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ChuangyeMainHeaderBean;
import com.solbevel.youcai.view.swipeview.AutoViewPager;

public class ChuangyeHeaderAdapter extends BaseDelegateAdapter<ChuangyeMainHeaderBean> {

    public ChuangyeHeaderAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    /**
     * The view type passed here is stored as mViewType, which getItemViewType returns.
     */
    public ChuangyeHeaderAdapter(Context context, int mViewType) {
        super(context, mViewType);
    }

    @Override
    public int getItemViewType(ChuangyeMainHeaderBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_chuangye_header;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, ChuangyeMainHeaderBean bean, int position) {
        // A null message skips the counters, so their views keep whatever text they had before.
        if (bean.getMessage() != null) {
            // Prefixing "" turns each count into a string for setText.
            holder.setText(R.id.newxmTv, "" + bean.getMessage().getNew_xm_count())
                    .setText(R.id.newtzr, "" + bean.getMessage().getNew_tzr_count())
                    .setText(R.id.zxzsTv, "" + bean.getMessage().getYue_count());
        }
        // The pager is looked up and sized only when banners are present.
        if (bean.getBanners() != null) {
            AutoViewPager autoViewPager = (AutoViewPager) holder.getView(R.id.autoViewPager);
            autoViewPager.setRate(351, 140);
            // An empty banner list leaves the pager without an adapter; otherwise init gets a new
            // AutoBannerAdapter and 5000L.
            if (bean.getBanners() != null && bean.getBanners().size() > 0) {
                autoViewPager.init(new AutoBannerAdapter(mContext, bean.getBanners()), 5000L);
            }
        }
        // Every bind creates a new ChildClick per region, each wrapping the current bean.
        holder.setOnClickListener(R.id.rl_bzxxm, new ChildClick(bean));
        holder.setOnClickListener(R.id.rl_bzxtzr, new ChildClick(bean));
        holder.setOnClickListener(R.id.rl_bzyjxm, new ChildClick(bean));
        holder.setOnClickListener(R.id.oneRl, new ChildClick(bean));
        holder.setOnClickListener(R.id.twoRl, new ChildClick(bean));
        holder.setOnClickListener(R.id.threeRl, new ChildClick(bean));
        holder.setOnClickListener(R.id.fourRl, new ChildClick(bean));
        holder.setOnClickListener(R.id.fiveRl, new ChildClick(bean));
        holder.setOnClickListener(R.id.sixRl, new ChildClick(bean));
        holder.setOnClickListener(R.id.sevenRl, new ChildClick(bean));
        holder.setOnClickListener(R.id.eightRl, new ChildClick(bean));

    }

}
