package com.solbevel.youcai.view.endlessrecyclerview.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;

/**
 * Shows the loading state of an endless list in a LoadingFooter kept among the footers of its
 * HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewStateUtils {

    /**
     * Puts the list's loading footer in state, adding the footer when the list has none. A list
     * without a HeaderAndFooterRecyclerViewAdapter is left alone.
     *
     * @param onClickListener run when the footer is tapped (e.g. to try again); may be null
     */
    public static void setFooterViewState(Context context, RecyclerView recyclerView,
                                          LoadingFooter.State state, View.OnClickListener onClickListener) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        LoadingFooter footer = getLoadingFooter(recyclerView);
        if (footer == null) {
            footer = new LoadingFooter(context != null ? context : recyclerView.getContext());
            footer.setState(state);
            adapter.addFooterView(footer);
        } else {
            footer.setState(state);
        }
        footer.setOnClickListener(onClickListener);
        if (onClickListener == null) {
            footer.setClickable(false);
        }
    }

    /**
     * The state of the list's loading footer, or null when it has none.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getLoadingFooter(recyclerView);
        return footer == null ? null : footer.getState();
    }

    private static LoadingFooter getLoadingFooter(RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return null;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        View footer = adapter.getFooterViewsCount() > 0 ? adapter.getFooterView() : null;
        return footer instanceof LoadingFooter ? (LoadingFooter) footer : null;
    }
}
