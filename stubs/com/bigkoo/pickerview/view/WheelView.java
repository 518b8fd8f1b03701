// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project: one scrolling wheel of numbers used by TimePickerView.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * Shows the numbers min..max (each followed by a label such as "年") as rows that scroll
 * vertically; the row between the two lines is the picked value. Drag or fling to turn it; it
 * always settles on a row, and then tells its listener if the value changed.
 */
class WheelView extends View {

    interface OnValueSettledListener {
        void onValueSettled(WheelView wheel);
    }

    private static final int CENTER_COLOR = 0xFF2A2A2A;
    private static final int OUTER_COLOR = 0xFFA8A8A8;
    private static final int LINE_COLOR = 0xFFD5D5D5;

    private final String mLabel;
    private final Paint mTextPaint;
    private final Paint mLinePaint;
    private final OverScroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private int mMin;
    private int mMax;
    private int mVisibleCount = 7;
    private float mLineSpacingMultiplier = 1.6f;
    private boolean mAlphaGradient;
    private float mItemHeight;

    /**
     * Scroll position in pixels: row i is in the middle when this is i * mItemHeight.
     */
    private float mOffset;
    private int mSelectedIndex;
    private float mLastY;
    private OnValueSettledListener mListener;

    WheelView(Context context, String label) {
        super(context);
        mLabel = label;
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                context.getResources().getDisplayMetrics()));
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        updateItemHeight();
    }

    void setOnValueSettledListener(OnValueSettledListener listener) {
        mListener = listener;
    }

    void setStyle(int visibleCount, float lineSpacingMultiplier, boolean alphaGradient) {
        mVisibleCount = Math.max(1, visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount);
        mLineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        mAlphaGradient = alphaGradient;
        updateItemHeight();
        requestLayout();
        invalidate();
    }

    /**
     * Changes the numbers shown, keeping the picked value when it is still in range (else the
     * nearest end).
     */
    void setRange(int min, int max) {
        int value = getValue();
        mMin = min;
        mMax = Math.max(min, max);
        setValue(value);
    }

    void setValue(int value) {
        mScroller.forceFinished(true);
        mSelectedIndex = Math.max(mMin, Math.min(mMax, value)) - mMin;
        mOffset = mSelectedIndex * mItemHeight;
        invalidate();
    }

    int getValue() {
        return mMin + mSelectedIndex;
    }

    private void updateItemHeight() {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        mItemHeight = (metrics.descent - metrics.ascent) * mLineSpacingMultiplier;
        mOffset = mSelectedIndex * mItemHeight;
    }

    private float maxOffset() {
        return (mMax - mMin) * mItemHeight;
    }

    private String textOf(int value) {
        return (value < 10 ? "0" + value : String.valueOf(value)) + mLabel;
    }

    // ------------------------------------------------------------------ size and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(mTextPaint.measureText(textOf(8888))) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(mVisibleCount * mItemHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float halfHeight = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);

        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        int middle = Math.round(mOffset / mItemHeight);
        int reach = mVisibleCount / 2 + 1;
        for (int i = middle - reach; i <= middle + reach; i++) {
            if (i < 0 || i > mMax - mMin) {
                continue;
            }
            float itemCenter = centerY + i * mItemHeight - mOffset;
            float distance = Math.abs(itemCenter - centerY);
            if (distance > halfHeight + mItemHeight / 2) {
                continue;
            }
            mTextPaint.setColor(distance < mItemHeight / 2 ? CENTER_COLOR : OUTER_COLOR);
            if (mAlphaGradient) {
                float fraction = 1f - distance / (halfHeight + mItemHeight / 2);
                mTextPaint.setAlpha((int) (255 * Math.max(0.1f, Math.min(1f, fraction))));
            }
            canvas.drawText(textOf(mMin + i), centerX, itemCenter + baselineShift, mTextPaint);
        }
    }

    // ------------------------------------------------------------------ touch and settling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                mOffset = Math.max(0, Math.min(maxOffset(), mOffset - dy));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling(0, Math.round(mOffset), 0, Math.round(-velocity), 0, 0, 0, Math.round(maxOffset()));
                    invalidate();
                } else {
                    settle();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = Math.max(0, Math.min(maxOffset(), mScroller.getCurrY()));
            if (mScroller.isFinished()) {
                settle();
            }
            invalidate();
        }
    }

    /**
     * Slides to the nearest row, or, when on it, takes that row's value.
     */
    private void settle() {
        int index = Math.round(mOffset / mItemHeight);
        float target = index * mItemHeight;
        if (Math.abs(target - mOffset) >= 1f) {
            mScroller.startScroll(0, Math.round(mOffset), 0, Math.round(target - mOffset), 200);
            invalidate();
            return;
        }
        mOffset = target;
        invalidate();
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onValueSettled(this);
            }
        }
    }
}
