package com.solbevel.youcai.base;

import com.zhouwei.mzbanner.holder.MZHolderCreator;

/**
 * Creator for banners of VideoBean pages. The pages only show the cover image; clicks are handled
 * by the banner's page click listener.
 */
public class VideoBannerHolderCreator implements MZHolderCreator<DefaultViewHolder> {
    @Override
    public DefaultViewHolder createViewHolder() {
        return new DefaultViewHolder();
    }
}
