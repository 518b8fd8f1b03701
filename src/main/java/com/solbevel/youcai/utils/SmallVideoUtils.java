package com.solbevel.youcai.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Helpers for the short-video pager, which moves one player view between pages.
 */
public class SmallVideoUtils {

    private SmallVideoUtils() {
    }

    /**
     * Detaches the view from its parent, if it has one, so it can be added to another page.
     */
    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
