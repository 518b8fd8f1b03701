package com.solbevel.youcai.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports every change of its scroll position to a listener.
 */
public class ScrollEnableView extends NestedScrollView {
    private OnScrollListener mOnScrollListener;

    public interface OnScrollListener {
        void onScrollChange(int x, int y, int oldScrollX, int oldScrollY);
    }

    public ScrollEnableView(Context context) {
        super(context);
    }

    public ScrollEnableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollEnableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChange(l, t, oldl, oldt);
        }
    }
}
