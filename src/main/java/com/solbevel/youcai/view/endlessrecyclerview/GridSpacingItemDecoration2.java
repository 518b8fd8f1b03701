package com.solbevel.youcai.view.endlessrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a GridLayoutManager grid, given in dp: one between columns, one
 * between rows, none along the outer edges. Cells spanning several columns (a span size lookup)
 * are handled, and columns stay equally wide.
 */
public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;

    /**
     * @param horizontalSpacingDp gap between columns, in dp
     * @param verticalSpacingDp   gap between rows, in dp
     */
    public GridSpacingItemDecoration2(Context context, int horizontalSpacingDp, int verticalSpacingDp) {
        float density = context.getResources().getDisplayMetrics().density;
        mHorizontalSpacing = (int) (horizontalSpacingDp * density + 0.5f);
        mVerticalSpacing = (int) (verticalSpacingDp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = manager.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int spanIndex = lookup.getSpanIndex(position, spanCount);
        int spanSize = lookup.getSpanSize(position);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        outRect.left = spanIndex * mHorizontalSpacing / spanCount;
        outRect.right = mHorizontalSpacing - (spanIndex + spanSize) * mHorizontalSpacing / spanCount;
        outRect.top = row > 0 ? mVerticalSpacing : 0;
    }
}
