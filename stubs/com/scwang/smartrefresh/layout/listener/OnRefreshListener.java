// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this project: told when a pull-down refresh starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /**
     * The layout is now refreshing; call refreshLayout.finishRefresh() when done.
     */
    void onRefresh(RefreshLayout refreshLayout);
}
