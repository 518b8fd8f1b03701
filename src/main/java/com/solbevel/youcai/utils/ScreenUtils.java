package com.solbevel.youcai.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and dp conversion, from the display metrics of the context's resources.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** dp to pixels. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    /** dp to whole pixels, rounded; at least 1 for any positive dp. */
    public static int dpToPxInt(Context context, float dp) {
        float px = dpToPx(context, dp);
        int rounded = (int) (px + 0.5f);
        if (rounded == 0 && px > 0) {
            return 1;
        }
        return rounded;
    }
}
