// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this project: what listeners and callers see of a refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that refreshes on a pull-down and loads more on a pull-up or when its content is
 * scrolled to the end. Setters return the layout so calls can be chained.
 */
public interface RefreshLayout {

    /**
     * Ends the refreshing state (if any) and slides the content back.
     */
    RefreshLayout finishRefresh();

    /**
     * Ends the loading-more state (if any) and slides the content back.
     */
    RefreshLayout finishLoadmore();

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    /**
     * Whether loading more starts by itself when the content is scrolled to its end (a pull-up
     * always works while load-more is enabled).
     */
    RefreshLayout setEnableAutoLoadmore(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    boolean isRefreshing();

    boolean isEnableLoadmore();
}
