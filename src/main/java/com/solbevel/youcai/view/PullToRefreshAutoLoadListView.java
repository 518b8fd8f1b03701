package com.solbevel.youcai.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Pull-to-refresh list that also loads the next page by itself: when the list comes to rest with
 * its last item in view, while more pages exist and nothing is loading or refreshing, it shows a
 * loading footer and asks the load-more listener. The caller reports the end of that load with
 * onBottomComplete() and whether pages remain with setHasMore().
 */
public class PullToRefreshAutoLoadListView extends PullToRefreshListView {
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mHasMore = true;
    private boolean mLoading = false;
    private boolean mFooterVisible = true;
    private LinearLayout mFooterView;

    public interface OnLoadMoreListener {
        void loadMore();
    }

    public PullToRefreshAutoLoadListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshAutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.HORIZONTAL);
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        mFooterView.setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = (int) (8 * density);
        mFooterView.addView(progressBar, progressParams);
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#999999"));
        mFooterView.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer stays in the list; only its content is shown or hidden.
        LinearLayout footerFrame = new LinearLayout(context);
        footerFrame.addView(mFooterView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterView.setVisibility(View.GONE);
        getRefreshableView().addFooterView(footerFrame, null, false);

        setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                startLoadMore();
            }
        });
    }

    private void startLoadMore() {
        if (mOnLoadMoreListener == null || !mHasMore || mLoading || isRefreshing()) {
            return;
        }
        // Nothing to page through while the list shows no items of its own.
        ListView list = getRefreshableView();
        if (list.getAdapter() == null
                || list.getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount()) {
            return;
        }
        mLoading = true;
        if (mFooterVisible) {
            mFooterView.setVisibility(View.VISIBLE);
        }
        mOnLoadMoreListener.loadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Whether another page can be loaded; false stops the automatic loading.
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    /**
     * Ends a load started by the list: hides the loading footer and allows the next one.
     */
    public void onBottomComplete() {
        mLoading = false;
        mFooterView.setVisibility(View.GONE);
    }

    /**
     * With false the loading footer is never shown; loading itself still works.
     */
    public void setFooterVisiable(boolean visible) {
        mFooterVisible = visible;
        if (!visible) {
            mFooterView.setVisibility(View.GONE);
        } else if (mLoading) {
            mFooterView.setVisibility(View.VISIBLE);
        }
    }
}
