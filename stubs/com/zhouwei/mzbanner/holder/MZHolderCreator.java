// Stand-in for MZBannerView (com.zhouwei.mzbanner), written for this project: makes a new holder for each banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
