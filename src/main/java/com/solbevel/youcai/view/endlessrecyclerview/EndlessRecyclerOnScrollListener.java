package com.solbevel.youcai.view.endlessrecyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;

/**
 * Scroll listener of an endless list: each time the list comes to rest with its last row in view
 * it calls onLoadNextPage, unless the list's loading footer says TheEnd. It does not wait for a
 * page that is still loading.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final Context mContext;

    public EndlessRecyclerOnScrollListener(Context context) {
        mContext = context;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        if (visibleItemCount > 0 && findLastVisibleItemPosition(layoutManager) >= totalItemCount - 1
                && RecyclerViewStateUtils.getFooterViewState(recyclerView) != LoadingFooter.State.TheEnd) {
            onLoadNextPage(recyclerView);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        onShowScollToTop(recyclerView.canScrollVertically(-1));
    }

    /**
     * Called on every scroll with whether the list is away from its top, i.e. whether a
     * "scroll to top" control should be shown. Subclasses override it; this base does nothing.
     */
    public void onShowScollToTop(boolean isShow) {
    }

    private static int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * The next page should be loaded. This base shows the loading state in the list's loading
     * footer, if it has one; subclasses call it first and then request the page.
     *
     * @param view the RecyclerView
     */
    public void onLoadNextPage(View view) {
        if (view instanceof RecyclerView && RecyclerViewStateUtils.getFooterViewState((RecyclerView) view) != null) {
            RecyclerViewStateUtils.setFooterViewState(mContext, (RecyclerView) view, LoadingFooter.State.Loading, null);
        }
    }
}
