package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.DefaultBannerViewHolder;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

/**
 * Creator for banners of HomeBanner pages shown with DefaultBannerViewHolder.
 */
public class MzDefaultHolderCreator implements MZHolderCreator<DefaultBannerViewHolder> {
    @Override
    public DefaultBannerViewHolder createViewHolder() {
        return new DefaultBannerViewHolder();
    }
}
