/*
 * Supplies the banner widget with a new DefaultBannerMarginViewHolder each time it asks for a page
 * holder.
 */
package com.solbevel.youcai.base;

import com.zhouwei.mzbanner.holder.MZHolderCreator;

/**
 * 轮播图的Creator
 */

public class DefaultBannerHolderMarginCreateor implements MZHolderCreator<DefaultBannerMarginViewHolder> {
    @Override
    public DefaultBannerMarginViewHolder createViewHolder() {
        return new DefaultBannerMarginViewHolder();
    }
}
