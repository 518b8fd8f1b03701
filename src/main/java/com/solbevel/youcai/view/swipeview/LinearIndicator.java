package com.solbevel.youcai.view.swipeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator of an AutoViewPager: a row of short bars, one per page, the current one longer
 * and white. Nothing is drawn for a single page.
 */
public class LinearIndicator extends View {
    private int mCount;
    private int mCurrent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public LinearIndicator(Context context) {
        this(context, null);
    }

    public LinearIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrent(int current) {
        mCurrent = current;
        invalidate();
    }

    private float barWidth(boolean current) {
        return (current ? 14 : 6) * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float gap = 4 * mDensity;
        int width = mCount <= 1 ? 0 : (int) (barWidth(true) + (mCount - 1) * (barWidth(false) + gap));
        int height = (int) (3 * mDensity);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 1) return;
        float gap = 4 * mDensity;
        float total = barWidth(true) + (mCount - 1) * (barWidth(false) + gap);
        float x = (getWidth() - total) / 2f;
        float height = 3 * mDensity;
        float top = (getHeight() - height) / 2f;
        for (int i = 0; i < mCount; i++) {
            boolean current = i == mCurrent;
            float w = barWidth(current);
            mPaint.setColor(current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawRoundRect(new RectF(x, top, x + w, top + height), height / 2, height / 2, mPaint);
            x += w + gap;
        }
    }
}
