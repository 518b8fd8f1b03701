/*
 * Static view helpers: hiding the soft keyboard, reading the display size, sizing list and grid
 * views from their adapter items, walking view trees, changing margins and TabLayout tab spacing,
 * and checking activity state and scroll position. The height helpers build on each other.
 * getAbsListViewHeightBasedOnChildren sums measured item heights plus padding, and
 * getListViewHeightBasedOnChildren adds divider heights to that. The set variants then write the
 * total through setViewHeight. Two helpers read private framework fields by reflection, so they
 * depend on those field names.
 */
package com.solbevel.youcai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ViewUtil {

    /**
     * Class name and private field name that getGridViewVerticalSpacing looks up by reflection.
     */
    private static final String CLASS_NAME_GRID_VIEW = "android.widget.GridView";
    private static final String FIELD_NAME_VERTICAL_SPACING = "mVerticalSpacing";

    /**
     * Throws even when reached through reflection, so no instance is ever created.
     */
    private ViewUtil() {
        throw new AssertionError();
    }

    /**
     * Returns the result of hideSoftInputFromWindow. It returns false without calling it when
     * there is no activity or no focused view, because the window token is taken from the focused
     * view.
     */
    public static boolean closeKeyBoard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } else {
            return false;
        }
    }

    /**
     * Width in pixels of the default display, read through the WindowManager service.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        return wm.getDefaultDisplay().getWidth();

    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Adds one divider for each gap between items. For example, 4 items with a 2 px divider add 2
     * × (4 − 1) = 6 to the summed item heights. A null list or adapter yields 0.
     */
    public static int getListViewHeightBasedOnChildren(ListView listView) {
        int totalHeight = getAbsListViewHeightBasedOnChildren(listView);
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                int count = adapter.getCount();
                if (count > 0) {
                    totalHeight += listView.getDividerHeight() * (count - 1);
                }
            }
        }
        return totalHeight;
    }

    /**
     * Reads GridView's private vertical spacing by reflection. Any failure, such as a missing
     * field, is printed and 0 is returned.
     */
    public static int getGridViewVerticalSpacing(GridView gridView) {
        int verticalSpacing = 0;
        try {
            Class<?> clazz = Class.forName(CLASS_NAME_GRID_VIEW);
            Field field = clazz.getDeclaredField(FIELD_NAME_VERTICAL_SPACING);
            field.setAccessible(true);
            verticalSpacing = (Integer) field.get(gridView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verticalSpacing;
    }

    /**
     * Builds every adapter item with no recycled view and measures it with measure(0, 0), which is
     * UNSPECIFIED in both directions. It sums the measured heights and then adds top and bottom
     * padding. For example, items of 40, 40 and 60 px with 8 px padding on each side give 156.
     * Dividers and grid spacing are not included.
     */
    public static int getAbsListViewHeightBasedOnChildren(AbsListView listView) {
        int totalHeight = 0;
        if (listView != null) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    View listItem = listAdapter.getView(i, null, listView);
                    // Item groups get WRAP_CONTENT layout params before measuring, replacing any
                    // params the adapter gave them.
                    if (listItem instanceof ViewGroup) {
                        listItem.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        ));
                    }
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                totalHeight += listView.getPaddingTop() + listView.getPaddingBottom();
            }
        }
        return totalHeight;
    }

    /**
     * When the view has no layout params, new ones with WRAP_CONTENT width are created. Existing
     * params keep their width and only the height changes. A null view is ignored.
     */
    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setViewHeight(listView, getListViewHeightBasedOnChildren(listView));
    }

    public static void setAbsListViewHeightBasedOnChildren(AbsListView listView) {
        setViewHeight(listView, getAbsListViewHeightBasedOnChildren(listView));
    }

    /**
     * Recurses only into LinearLayout and RelativeLayout children, yet every direct child,
     * containers included, gets the listener. TextViews are made non-focusable, so a tap triggers
     * the listener instead of taking focus.
     */
    public static void setSearchViewOnClickListener(View view, View.OnClickListener clickListener) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View v;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                v = group.getChildAt(i);
                if (v instanceof LinearLayout || v instanceof RelativeLayout) {
                    setSearchViewOnClickListener(v, clickListener);
                }
                if (v instanceof TextView) {
                    v.setFocusable(false);
                }
                v.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Depth-first and pre-order: a matching child is added before its own descendants. With
     * includeInterfaceClass true, subclasses and implementers of clazz match; with false, only
     * exact class equality does. vg itself is never tested.
     */
    public static <T extends View> List<T> getDescendants(ViewGroup vg, Class<T> clazz, boolean includeInterfaceClass) {
        List<T> descendants = new ArrayList<>();
        Class<?> clazzTemp;
        View childView;
        boolean included;
        for (int i = 0, count = vg.getChildCount(); i < count; i++) {
            childView = vg.getChildAt(i);
            clazzTemp = childView.getClass();
            included = false;
            if (includeInterfaceClass) {
                if (clazz.isAssignableFrom(clazzTemp)) {
                    included = true;
                }
            } else {
                if (clazzTemp == clazz) {
                    included = true;
                }
            }
            if (included) {
                descendants.add(clazz.cast(childView));
            }
            if (childView instanceof ViewGroup) {
                descendants.addAll(getDescendants((ViewGroup) childView, clazz, includeInterfaceClass));
            }
        }
        return descendants;
    }

    /**
     * The parameters arrive as left, right, top, bottom, but setMargins takes left, top, right,
     * bottom, and the call reorders them. Params that are not margin params are replaced by new
     * MarginLayoutParams copied from them.
     */
    public static ViewGroup.LayoutParams setViewMargin(View view, int left, int right, int top, int bottom) {
        if (view == null) {
            return null;
        }
        ViewGroup.MarginLayoutParams params;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) lp;
        } else {
            params = new ViewGroup.MarginLayoutParams(lp);
        }
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
        return params;
    }

    /**
     * Reads TabLayout's private slidingTabIndicator field by reflection. For each tab view in it,
     * the method clears padding, gives equal weighted width, and applies the given side margins
     * after converting them from dp.
     */
    public static void setTablayoutIndicatorWidth(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout tabStripLayout = null;
        try {
            tabStripLayout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Uses the system display metrics. For example, 10 dip at density 2.0 gives 20 px, and the
        // int cast drops any fraction.
        int leftDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int rightDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < tabStripLayout.getChildCount(); i++) {
            View tabView = tabStripLayout.getChildAt(i);

            tabView.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes every tab share the strip width equally, and the margins
            // then narrow each tab within its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDp;
            params.rightMargin = rightDp;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }

    /**
     * isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so on older versions only null and
     * isFinishing are checked.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        }
        return false;
    }

    /**
     * 是否完全显示
     */
    public static boolean isVisibleLocal(View view) {
        // getLocalVisibleRect fills the visible part in the view's own coordinates. A top of 0
        // means the top edge is not clipped, and only that edge is compared.
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect.top == 0;
    }

    /**
     * Returns the top of the view's local visible rect, which is 0 when the top edge is shown.
     */
    public static int getLocalViewTop(View footView) {
        Rect rect = new Rect();
        footView.getLocalVisibleRect(rect);
        return rect.top;
    }

    /**
     * 是否到达底部
     */
    public static boolean isViewReachBottomEdge(View target) {
        // A view group counts as at the bottom only when it cannot scroll further down and every
        // child, checked recursively, also cannot. A plain view is judged by
        // canScrollVertically(1) alone.
        if (target instanceof ViewGroup) {
            if (target.canScrollVertically(1)) {
                return false;
            }
            ViewGroup vg = (ViewGroup) target;
            int count = vg.getChildCount();
            View child;
            for (int i = 0; i < count; i++) {
                child = vg.getChildAt(i);
                if (!isViewReachBottomEdge(child)) {
                    return false;
                }
            }
        }
        if (target.canScrollVertically(1)) {
            return false;
        }
        return true;
    }
}
