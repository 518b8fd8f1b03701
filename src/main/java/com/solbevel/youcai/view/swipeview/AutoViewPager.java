package com.solbevel.youcai.view.swipeview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner: pages from a BaseViewPagerAdapter, as high as its width times the set rate, with a page
 * indicator (its own at the bottom, or one given to init). After start() it turns to the next
 * page every interval, except while touched.
 */
public class AutoViewPager extends FrameLayout {
    private final ViewPager mViewPager;
    private final LinearIndicator mOwnIndicator;
    private LinearIndicator mIndicator;
    private BaseViewPagerAdapter<?> mAdapter;
    private float mRateWidth = 0;
    private float mRateHeight = 0;
    private long mInterval = 0;
    private boolean mRunning = false;
    private boolean mTouching = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mInterval <= 0) return;
            if (!mTouching && mAdapter != null && mAdapter.getRealCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public AutoViewPager(Context context) {
        this(context, null);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                int action = ev.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    mTouching = true;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mTouching = false;
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mOwnIndicator = new LinearIndicator(context);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(mOwnIndicator, indicatorParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null && mAdapter != null && mAdapter.getRealCount() > 0) {
                    mIndicator.setCurrent(position % mAdapter.getRealCount());
                }
            }
        });
    }

    /**
     * Height = width * rateHeight / rateWidth, e.g. setRate(700, 280) makes a 1000 px wide banner
     * 400 px high.
     */
    public void setRate(float rateWidth, float rateHeight) {
        mRateWidth = rateWidth;
        mRateHeight = rateHeight;
        requestLayout();
    }

    /**
     * Shows the adapter's pages with this view's own indicator; start() then turns them every
     * intervalMillis.
     */
    public void init(BaseViewPagerAdapter<?> adapter, long intervalMillis) {
        init(adapter, null, intervalMillis);
    }

    /**
     * Like init(adapter, interval), with the given indicator instead of this view's own.
     */
    public void init(BaseViewPagerAdapter<?> adapter, LinearIndicator indicator, long intervalMillis) {
        mHandler.removeCallbacks(mTurnTask);
        mAdapter = adapter;
        mInterval = intervalMillis;
        mIndicator = indicator != null ? indicator : mOwnIndicator;
        mOwnIndicator.setVisibility(indicator != null ? GONE : VISIBLE);
        mViewPager.setAdapter(adapter);
        int count = adapter == null ? 0 : adapter.getRealCount();
        mIndicator.setCount(count);
        mIndicator.setCurrent(0);
        if (count > 1) {
            // Starts in the middle of the endless pages, on the first item.
            int middle = BaseViewPagerAdapter.LOOP_PAGES / 2;
            mViewPager.setCurrentItem(middle - middle % count, false);
        }
        if (mRunning) {
            mHandler.postDelayed(mTurnTask, mInterval);
        }
    }

    /**
     * Starts turning the pages every interval given to init.
     */
    public void start() {
        mRunning = true;
        mHandler.removeCallbacks(mTurnTask);
        if (mInterval > 0) {
            mHandler.postDelayed(mTurnTask, mInterval);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRateWidth > 0 && mRateHeight > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * mRateHeight / mRateWidth);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning && mInterval > 0) {
            mHandler.removeCallbacks(mTurnTask);
            mHandler.postDelayed(mTurnTask, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }
}
