package com.solbevel.youcai.view.endlessrecyclerview.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Footer row at the end of an endless list, showing its state: Loading (a spinner and "正在加载...",
 * more pages follow) or TheEnd ("没有更多了", nothing more to load).
 */
public class LoadingFooter extends LinearLayout {
    private State mState = State.Loading;
    private final ProgressBar mProgressBar;
    private final TextView mTextView;

    public enum State {
        /** More pages follow; the next one is being or will be loaded. */
        Loading,
        /** All pages are shown. */
        TheEnd
    }

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        mProgressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = (int) (8 * density);
        addView(mProgressBar, progressParams);
        mTextView = new TextView(context);
        mTextView.setTextSize(14);
        mTextView.setTextColor(Color.parseColor("#999999"));
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(State.Loading);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        if (state == State.Loading) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText("正在加载...");
        } else {
            mProgressBar.setVisibility(View.GONE);
            mTextView.setText("没有更多了");
        }
    }
}
