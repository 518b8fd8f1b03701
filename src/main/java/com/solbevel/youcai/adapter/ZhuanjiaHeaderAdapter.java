/*
 * Binds the expert page header: three counters from the data's message part, an auto-scrolling
 * banner, and click handlers on seven areas. The counters and the banner are filled only when
 * their parts are non-null. Each clickable area gets its own ChildClick instance built with the
 * same data object.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ZhuajiaHeaderBean;
import com.solbevel.youcai.view.swipeview.AutoViewPager;

/**
 * 专家头部
 */
public class ZhuanjiaHeaderAdapter extends BaseDelegateAdapter<ZhuajiaHeaderBean> {
    public ZhuanjiaHeaderAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public int getItemViewType(ZhuajiaHeaderBean data, int position) {
        // Returns the mViewType field of the base class, whatever the data or position.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, ZhuajiaHeaderBean data, int position) {
        if (data.getMessage() != null) {
            // Counts become text by concatenating with an empty string, and setText returns the
            // holder so the calls chain.
            holder.setText(R.id.zxjrTv, data.getMessage().getNew_count() + "")
                    .setText(R.id.zjzsTv, data.getMessage().getTotal_count() + "")
                    .setText(R.id.zxzsTv, data.getMessage().getYue_count() + "");
        }
        if (data.getBanners() != null) {
            // A new AutoBannerAdapter is built on every bind from the banner list, and the rate
            // values and the number given to init are passed as they are.
            AutoViewPager autoViewPager = (AutoViewPager) holder.getView(R.id.autoViewPager);
            autoViewPager.setRate(351, 140f);
            autoViewPager.init(new AutoBannerAdapter(mContext, data.getBanners()), 5000);
        }
        holder.setOnClickListener(R.id.oneRl, new ChildClick(data));
        holder.setOnClickListener(R.id.twoRl, new ChildClick(data));
        holder.setOnClickListener(R.id.threeRl, new ChildClick(data));
        holder.setOnClickListener(R.id.fourRl, new ChildClick(data));

        holder.setOnClickListener(R.id.rl_zxjr, new ChildClick(data));
        holder.setOnClickListener(R.id.rl_zxzcs, new ChildClick(data));
        holder.setOnClickListener(R.id.rl_zjzs, new ChildClick(data));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_zhuanjia_header;
    }
}
