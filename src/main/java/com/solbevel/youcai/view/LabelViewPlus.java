package com.solbevel.youcai.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbevel.youcai.bean.LabelTagBean;

import java.util.List;

/**
 * Tags with their counts ("title num"), wrapped onto lines, each tag in one of several colors
 * by its position. A tap reports the tag's bean.
 */
public class LabelViewPlus extends ViewGroup {
    private static final String[] COLORS = {"#FF6A00", "#3D8AF7", "#2DB36A", "#E84C5D", "#9B59B6"};

    private OnLabelClickListener mOnLabelClickListener;
    private final int mSpacing;
    private final float mDensity;

    public interface OnLabelClickListener {
        void onLabelClick(LabelTagBean bean);
    }

    public LabelViewPlus(Context context) {
        this(context, null);
    }

    public LabelViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mSpacing = (int) (8 * mDensity);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mOnLabelClickListener = listener;
    }

    /**
     * Replaces the tags; called again with the same beans it redraws their counts.
     */
    public void addMutiTypeLabels(List<LabelTagBean> beans) {
        removeAllViews();
        if (beans == null) return;
        for (int i = 0; i < beans.size(); i++) {
            final LabelTagBean bean = beans.get(i);
            int color = Color.parseColor(COLORS[i % COLORS.length]);
            TextView label = MultiLabelView.newLabel(getContext(), bean.getTitle() + " " + bean.getNum());
            label.setTextColor(color);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(14 * mDensity);
            bg.setStroke((int) Math.max(1, mDensity), color);
            bg.setColor(Color.WHITE);
            label.setBackground(bg);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnLabelClickListener != null) mOnLabelClickListener.onLabelClick(bean);
                }
            });
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + mSpacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight;
        setMeasuredDimension(widthSize, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
