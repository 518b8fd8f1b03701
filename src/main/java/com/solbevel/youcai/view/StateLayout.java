package com.solbevel.youcai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame that takes the place of a bound view in its parent (with the same layout params) and
 * holds it, so the view can be swapped for another one, e.g. an empty-state view, and back.
 */
public class StateLayout extends FrameLayout {
    /** Whether the replacement view is showing instead of the bound one. */
    public boolean isReplaceView = false;

    private View mRealView;
    private View mReplaceView;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts this frame where view is and moves view into it.
     */
    public void bindView(View view) {
        mRealView = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(this, index, params);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Hides the bound view and shows view in its place, replacing an earlier replacement.
     */
    public void showReplaceView(View view) {
        if (mReplaceView != null) {
            removeView(mReplaceView);
        }
        mReplaceView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mRealView != null) {
            mRealView.setVisibility(GONE);
        }
        isReplaceView = true;
    }

    /**
     * Removes the replacement and shows the bound view again.
     */
    public void showRealView() {
        if (mReplaceView != null) {
            removeView(mReplaceView);
            mReplaceView = null;
        }
        if (mRealView != null) {
            mRealView.setVisibility(VISIBLE);
        }
        isReplaceView = false;
    }
}
