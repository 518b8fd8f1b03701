package com.solbevel.youcai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solbevel.youcai.bean.SortItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal timeline of evenly spaced nodes joined by a line, each with its value above
 * (e.g. "+10") and its title below (e.g. "3天"). The first current-position nodes, and the line
 * between them, are highlighted.
 */
public class TimeLineView extends View {
    private final List<SortItem> mData = new ArrayList<SortItem>();
    private int mCurrentPosition = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mDoneColor = Color.parseColor("#FF6A00");
    private final int mTodoColor = Color.parseColor("#DDDDDD");

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<SortItem> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        invalidate();
    }

    /**
     * Number of nodes, from the first, shown as reached.
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mTextPaint.getTextSize() * 4 + 16 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mData.size();
        if (count == 0) return;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cell = width / count;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = 5 * mDensity;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textGap = 8 * mDensity;

        mPaint.setStrokeWidth(2 * mDensity);
        for (int i = 0; i < count - 1; i++) {
            float x1 = left + cell * i + cell / 2f;
            float x2 = x1 + cell;
            mPaint.setColor(i + 1 < mCurrentPosition ? mDoneColor : mTodoColor);
            canvas.drawLine(x1, centerY, x2, centerY, mPaint);
        }
        for (int i = 0; i < count; i++) {
            SortItem item = mData.get(i);
            boolean done = i < mCurrentPosition;
            float cx = left + cell * i + cell / 2f;
            mPaint.setColor(done ? mDoneColor : mTodoColor);
            canvas.drawCircle(cx, centerY, radius, mPaint);

            mTextPaint.setColor(done ? mDoneColor : Color.parseColor("#999999"));
            if (item.getValue() != null) {
                canvas.drawText(item.getValue(), cx, centerY - radius - textGap - fm.descent, mTextPaint);
            }
            if (item.getTitle() != null) {
                canvas.drawText(item.getTitle(), cx, centerY + radius + textGap - fm.ascent, mTextPaint);
            }
        }
    }
}
