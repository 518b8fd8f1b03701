package com.solbevel.youcai.view.endlessrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for the video grid, where some cells (e.g. a leading featured video) span the whole
 * width: the same gap between cells and along all outer edges, with equally wide columns.
 */
public class GridDecorationVideo extends RecyclerView.ItemDecoration {
    private final int mSpacing;

    /**
     * @param spacing gap in pixels
     */
    public GridDecorationVideo(Context context, int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int row = position;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = manager.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            row = lookup.getSpanGroupIndex(position, spanCount);
        }
        outRect.left = mSpacing - spanIndex * mSpacing / spanCount;
        outRect.right = (spanIndex + spanSize) * mSpacing / spanCount;
        outRect.top = row == 0 ? mSpacing : 0;
        outRect.bottom = mSpacing;
    }
}
