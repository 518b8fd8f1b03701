// Stand-in for MZBannerView (com.zhouwei.mzbanner), written for this project: makes and fills the view of one banner page.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    /**
     * Creates the page's view.
     */
    View createView(Context context);

    /**
     * Fills the page's view with the item at position (the index in the list given to setPages).
     */
    void onBind(Context context, int position, T data);
}
