// Stand-in for FlowLayoutManager (com.library.flowlayout), written for this project: a RecyclerView layout manager that places items left to right and wraps lines.
package com.library.flowlayout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Places items in rows from the left at their own (wrap_content) size, starting a new row when
 * the next item does not fit the width; a row is as tall as its tallest item. Item decorations
 * and margins count as part of an item. When the rows are taller than the RecyclerView they
 * scroll vertically; with a wrap_content height the RecyclerView takes the rows' height.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Where each item goes, relative to the top of the first row, without scrolling.
     */
    private final List<Rect> mItemFrames = new ArrayList<>();
    private int mContentHeight;
    private int mScrollOffset;

    public FlowLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mItemFrames.clear();
            mContentHeight = 0;
            mScrollOffset = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        measureFrames(recycler, state.getItemCount());
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxScroll()));
        fill(recycler);
    }

    /**
     * Measures every item once and works out its place in the rows.
     */
    private void measureFrames(RecyclerView.Recycler recycler, int itemCount) {
        mItemFrames.clear();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (x + width > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            mItemFrames.add(new Rect(x, y, x + width, y + height));
            x += width;
            rowHeight = Math.max(rowHeight, height);
            detachAndScrapView(view, recycler);
        }
        mContentHeight = y + rowHeight + getPaddingBottom();
    }

    /**
     * Lays out the items that are (partly) visible at the current scroll position.
     */
    private void fill(RecyclerView.Recycler recycler) {
        int top = mScrollOffset;
        int bottom = mScrollOffset + getHeight();
        for (int i = 0; i < mItemFrames.size(); i++) {
            Rect frame = mItemFrames.get(i);
            if (getHeight() > 0 && (frame.bottom < top || frame.top > bottom)) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, frame.left, frame.top - mScrollOffset,
                    frame.left + getDecoratedMeasuredWidth(view) + marginsX(view),
                    frame.top - mScrollOffset + getDecoratedMeasuredHeight(view) + marginsY(view));
        }
    }

    private static int marginsX(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return lp.leftMargin + lp.rightMargin;
    }

    private static int marginsY(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return lp.topMargin + lp.bottomMargin;
    }

    private int maxScroll() {
        return Math.max(0, mContentHeight - getHeight());
    }

    @Override
    public boolean canScrollVertically() {
        return mContentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxScroll(), mScrollOffset + dy));
        int consumed = target - mScrollOffset;
        if (consumed == 0) {
            return 0;
        }
        mScrollOffset = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        // Items scrolled out of sight are still in the scrap; give them back to the pool.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        return consumed;
    }
}
