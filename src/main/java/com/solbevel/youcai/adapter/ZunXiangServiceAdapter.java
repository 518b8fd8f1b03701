/*
 * Fills item_zunxiang_service cells with a HomeBanner image inside a vlayout delegate adapter.
 * Every item reports the view type passed to the constructor, and the image URL is used as stored,
 * with no prefixing step.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;

/**
 * 尊享专业化的服务
 */
public class ZunXiangServiceAdapter extends BaseDelegateAdapter<HomeBanner> {
    public ZunXiangServiceAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(HomeBanner homeBanner, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        holder.setImageUrl(mContext, R.id.img, bean.getImg_url());
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_zunxiang_service;
    }
}
