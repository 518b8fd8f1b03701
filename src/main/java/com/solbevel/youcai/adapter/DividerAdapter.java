/*
 * Supplies a ListView with exactly one row: an invisible TextView whose height is
 * ScreenUtils.dpToPxInt(context, 10), so the list ends with a blank strip of that height.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbevel.youcai.utils.ScreenUtils;

/**
 *  为了显示ListView Footer而设置的
 */
public class DividerAdapter extends BaseAdapter{

    private Context context;

    public DividerAdapter(Context ct) {
        context = ct;
    }

    public int getCount() {
        return 1;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh view is built on every call. Its text never shows because the view is INVISIBLE,
        // which keeps its space but draws nothing.
        TextView textView = new TextView(context);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(context, 10));
        textView.setLayoutParams(params);

        textView.setText("这是用来显示页面底部divider的");
        textView.setVisibility(View.INVISIBLE);

        return textView;
    }
}
