package com.solbevel.youcai.base;

import com.zhouwei.mzbanner.holder.MZHolderCreator;

/**
 * 轮播图的Creator: pages are HomeBanner images that jump through AppUtils.doPageJump when tapped.
 */
public class DefaultBannerHolderCreateor implements MZHolderCreator<DefaultBannerViewHolder> {
    @Override
    public DefaultBannerViewHolder createViewHolder() {
        // A new holder for every page, so each page keeps its own image view.
        return new DefaultBannerViewHolder();
    }
}
