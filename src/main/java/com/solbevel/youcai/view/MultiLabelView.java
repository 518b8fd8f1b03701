package com.solbevel.youcai.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Text labels laid out left to right and wrapped onto as many lines as they need. A tap marks the
 * label as selected (one at a time) and reports it; when labels can be cancelled, a tap on the
 * selected label unmarks it (it is still reported).
 */
public class MultiLabelView extends ViewGroup {
    private OnLabelChangeListener mOnLabelChangeListener;
    private boolean mCanCancle = false;
    private TextView mSelected;
    private final int mSpacing;
    private final float mDensity;

    public interface OnLabelChangeListener {
        void onLabelChange(TextView label);
    }

    public MultiLabelView(Context context) {
        this(context, null);
    }

    public MultiLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mSpacing = (int) (8 * mDensity);
    }

    public void setOnLabelChangeListener(OnLabelChangeListener listener) {
        mOnLabelChangeListener = listener;
    }

    public void setCanCancle(boolean canCancle) {
        mCanCancle = canCancle;
    }

    /**
     * Replaces the labels with these texts; null just clears them.
     */
    public void addLabels(List<String> labels) {
        removeAllViews();
        mSelected = null;
        if (labels == null) return;
        for (String text : labels) {
            final TextView label = newLabel(getContext(), text);
            setLabelSelected(label, false);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSelected == label) {
                        if (mCanCancle) {
                            setLabelSelected(label, false);
                            mSelected = null;
                        }
                    } else {
                        if (mSelected != null) setLabelSelected(mSelected, false);
                        setLabelSelected(label, true);
                        mSelected = label;
                    }
                    if (mOnLabelChangeListener != null) mOnLabelChangeListener.onLabelChange(label);
                }
            });
            addView(label);
        }
    }

    /**
     * A one-line 13sp label with padding around its text, as all the label views show them; the
     * caller gives it its colors and background. Also used by LabelView and LabelViewPlus.
     */
    static TextView newLabel(Context context, CharSequence text) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(13);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        int h = (int) (12 * density);
        int v = (int) (5 * density);
        label.setPadding(h, v, h, v);
        return label;
    }

    /**
     * Draws a label selected (orange) or not (grey on white). Also used by LabelView.
     */
    static void setLabelSelected(TextView label, boolean selected) {
        float density = label.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(14 * density);
        bg.setStroke((int) Math.max(1, density), selected ? Color.parseColor("#FF6A00") : Color.parseColor("#DDDDDD"));
        bg.setColor(selected ? Color.parseColor("#FFF3EA") : Color.WHITE);
        label.setBackground(bg);
        label.setTextColor(selected ? Color.parseColor("#FF6A00") : Color.parseColor("#666666"));
        label.setSelected(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth,
                            maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + mSpacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + mSpacing;
            widest = Math.max(widest, x - mSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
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
