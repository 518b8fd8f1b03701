package com.solbevel.youcai.view.endlessrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers for a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewUtils {

    /**
     * Gives the list this header, unless it has one already. The wrapping adapter must be set
     * first.
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            throw new IllegalStateException("The adapter of the RecyclerView is not a HeaderAndFooterRecyclerViewAdapter");
        }
        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
        if (headerAndFooterAdapter.getHeaderViewsCount() == 0) {
            headerAndFooterAdapter.addHeaderView(view);
        }
    }
}
