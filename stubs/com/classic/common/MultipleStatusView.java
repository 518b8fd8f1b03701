// Stand-in for MultipleStatusView (com.classic.common), written for this project: a layout that swaps its content for an empty or error view.
package com.classic.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Its XML children are the content. showEmpty() and showError() hide them and show a centred
 * message ("暂无数据" / "加载失败"); showContent() gives the children back the visibility they had and hides the message.
 * The content is shown at first.
 */
public class MultipleStatusView extends RelativeLayout {

    private TextView mEmptyView;
    private TextView mErrorView;
    /**
     * Visibility the content children had before a status view hid them.
     */
    private final Map<View, Integer> mContentVisibility = new HashMap<>();

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        showOnly(null);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = addStatusView("暂无数据");
        }
        showOnly(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = addStatusView("加载失败");
        }
        showOnly(mErrorView);
    }

    private TextView addStatusView(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, params);
        return view;
    }

    /**
     * Shows the given status view alone, or (for null) the content children as they were before
     * a status view hid them, and no status view.
     */
    private void showOnly(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatusView = child == mEmptyView || child == mErrorView;
            if (isStatusView) {
                child.setVisibility(child == statusView ? VISIBLE : GONE);
            } else if (statusView == null) {
                Integer saved = mContentVisibility.remove(child);
                if (saved != null) {
                    child.setVisibility(saved);
                }
            } else {
                if (!mContentVisibility.containsKey(child)) {
                    mContentVisibility.put(child, child.getVisibility());
                }
                child.setVisibility(GONE);
            }
        }
    }
}
