package com.solbevel.youcai.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for wrapping tag lists (flow layouts): every item gets the horizontal space on its
 * right and the vertical space below it, so rows and columns are separated evenly whatever the
 * number of items per row.
 */
public class SpaceItemDecorationSmart extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    /**
     * Both values are in pixels.
     */
    public SpaceItemDecorationSmart(int horizontalSpace, int verticalSpace) {
        this.mHorizontalSpace = horizontalSpace;
        this.mVerticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mHorizontalSpace, mVerticalSpace);
    }
}
