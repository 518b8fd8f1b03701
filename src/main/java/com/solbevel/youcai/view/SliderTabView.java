package com.solbevel.youcai.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of equal-width text tabs with a bar under the selected one that slides to a newly selected
 * tab. Selecting a tab, by a tap, by setCurrentItem or as the first tab when titles are set,
 * reports its title to the listener.
 */
public class SliderTabView extends LinearLayout {
    private SliderOnItemClick mOnItemClick;
    private int mCurrent = -1;
    private float mIndicatorLeft = 0;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private ValueAnimator mAnimator;

    public interface SliderOnItemClick {
        void onTabItemClick(String title);
    }

    public SliderTabView(Context context) {
        this(context, null);
    }

    public SliderTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(Color.parseColor("#FF6A00"));
    }

    public void setOnItemClick(SliderOnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * Replaces the tabs and selects the first one.
     */
    public void setTitles(String... titles) {
        removeAllViews();
        mCurrent = -1;
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (titles.length > 0) {
            setCurrentItem(0);
        }
    }

    /**
     * Selects the tab at index and reports it; an index without a tab is ignored.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getChildCount()) return;
        int previous = mCurrent;
        mCurrent = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == index ? Color.parseColor("#FF6A00") : Color.parseColor("#666666"));
        }
        slideIndicator(previous < 0);
        if (mOnItemClick != null) {
            mOnItemClick.onTabItemClick(((TextView) getChildAt(index)).getText().toString());
        }
    }

    private float tabWidth() {
        return getChildCount() == 0 ? 0 : getWidth() / (float) getChildCount();
    }

    private void slideIndicator(boolean jump) {
        float target = mCurrent * tabWidth();
        if (mAnimator != null) mAnimator.cancel();
        if (jump || getWidth() == 0) {
            mIndicatorLeft = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mIndicatorLeft, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mIndicatorLeft = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mIndicatorLeft = Math.max(0, mCurrent) * tabWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrent < 0 || getChildCount() == 0) return;
        float width = tabWidth();
        // The bar spans the middle half of the tab.
        float left = mIndicatorLeft + width / 4f;
        float barHeight = 2 * mDensity;
        canvas.drawRect(left, getHeight() - barHeight, left + width / 2f, getHeight(), mIndicatorPaint);
    }
}
