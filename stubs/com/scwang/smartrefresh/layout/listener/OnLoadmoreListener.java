// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this project: told when loading more starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    /**
     * The layout is now loading more; call refreshLayout.finishLoadmore() when done.
     */
    void onLoadmore(RefreshLayout refreshLayout);
}
