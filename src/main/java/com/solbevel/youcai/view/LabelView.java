package com.solbevel.youcai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Text labels wrapped onto lines, folded to the first few lines until toggled open. One label at
 * a time can be selected: a tap selects it and reports it, a tap on the selected one clears the
 * selection and reports null. The layout listener hears the number of lines the labels need.
 */
public class LabelView extends ViewGroup {
    private static final int DEFAULT_INIT_LINES = 2;

    private OnLabelChangeListener mOnLabelChangeListener;
    private OnLabelLayoutListener mOnLabelLayoutListener;
    private TextView mSelected;
    private int mInitLines = DEFAULT_INIT_LINES;
    private boolean mOpen = false;
    private int mReportedLines = -1;
    private int[] mLineOfChild = new int[0];
    private final int mSpacing;
    private final float mDensity;

    public interface OnLabelChangeListener {
        /**
         * @param labelTextView the label now selected, or null when the selection was cleared
         */
        void onLabelChange(TextView labelTextView);
    }

    public interface OnLabelLayoutListener {
        void onLabelLayout(int maxLines);
    }

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mSpacing = (int) (8 * mDensity);
    }

    public void setOnLabelChangeListener(OnLabelChangeListener listener) {
        mOnLabelChangeListener = listener;
    }

    public void setOnLabelLayoutListener(OnLabelLayoutListener listener) {
        mOnLabelLayoutListener = listener;
    }

    /**
     * Lines shown while folded.
     */
    public void setInitLines(int lines) {
        mInitLines = lines;
        requestLayout();
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * Opens a folded view or folds an open one.
     *
     * @return true when the view is now open
     */
    public boolean toggle() {
        mOpen = !mOpen;
        requestLayout();
        return mOpen;
    }

    /**
     * Replaces the labels with these texts; null just clears them.
     */
    public void addLabels(List<String> labels) {
        removeAllViews();
        mSelected = null;
        mReportedLines = -1;
        if (labels == null) return;
        for (String text : labels) {
            final TextView label = MultiLabelView.newLabel(getContext(), text);
            MultiLabelView.setLabelSelected(label, false);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSelected == label) {
                        MultiLabelView.setLabelSelected(label, false);
                        mSelected = null;
                        if (mOnLabelChangeListener != null) mOnLabelChangeListener.onLabelChange(null);
                    } else {
                        if (mSelected != null) MultiLabelView.setLabelSelected(mSelected, false);
                        MultiLabelView.setLabelSelected(label, true);
                        mSelected = label;
                        if (mOnLabelChangeListener != null) mOnLabelChangeListener.onLabelChange(label);
                    }
                }
            });
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        mLineOfChild = new int[count];
        int x = 0, line = 0, lineHeight = 0, shownHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                line++;
                x = 0;
            }
            mLineOfChild[i] = line;
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int totalLines = count == 0 ? 0 : line + 1;
        int shownLines = mOpen ? totalLines : Math.min(totalLines, mInitLines);
        if (shownLines > 0) {
            shownHeight = shownLines * lineHeight + (shownLines - 1) * mSpacing;
        }
        setMeasuredDimension(widthSize, resolveSize(shownHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (totalLines != mReportedLines && mOnLabelLayoutListener != null) {
            mReportedLines = totalLines;
            final int lines = totalLines;
            // Reported after this pass, since the listener may change other views' visibility.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mOnLabelLayoutListener != null) mOnLabelLayoutListener.onLabelLayout(lines);
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int shownLines = mOpen ? Integer.MAX_VALUE : mInitLines;
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, currentLine = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int line = i < mLineOfChild.length ? mLineOfChild[i] : currentLine;
            if (line != currentLine) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
                currentLine = line;
            }
            if (line < shownLines) {
                child.setVisibility(VISIBLE);
                child.layout(x, y, x + w, y + h);
            } else {
                // Folded away: not drawn and not tappable.
                child.setVisibility(INVISIBLE);
                child.layout(0, 0, 0, 0);
            }
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
