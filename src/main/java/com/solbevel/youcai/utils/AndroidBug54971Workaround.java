package com.solbevel.youcai.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Work-around for Android issue 54971: with a transparent status bar the window does not shrink
 * for the soft keyboard (adjustResize is ignored), so a WebView's input fields end up under the
 * keyboard. The given view is resized to the visible part of the window whenever that changes.
 */
public class AndroidBug54971Workaround {
    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    /** The height the layout gave the view, restored when the keyboard closes. */
    private final int mOriginalHeight;
    /** Largest visible window bottom seen, i.e. without the keyboard. */
    private int mFullHeight = -1;
    private int usableHeightPrevious;

    /**
     * Starts resizing the view, which must already have layout params (be in a layout).
     */
    public static void assistActivity(View content) {
        new AndroidBug54971Workaround(content);
    }

    private AndroidBug54971Workaround(View content) {
        mChildOfContent = content;
        mLayoutParams = content.getLayoutParams();
        mOriginalHeight = mLayoutParams.height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        if (usableHeightNow >= mFullHeight) {
            // No keyboard: the layout's own height.
            mFullHeight = usableHeightNow;
            mLayoutParams.height = mOriginalHeight;
        } else {
            // Keyboard shown: the view ends where the visible part of the window ends.
            int[] location = new int[2];
            mChildOfContent.getLocationInWindow(location);
            mLayoutParams.height = usableHeightNow - location[1];
        }
        mChildOfContent.requestLayout();
    }

    /**
     * Bottom of the window area not covered by the keyboard or the navigation bar.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
