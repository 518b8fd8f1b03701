package com.solbevel.youcai.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solbevel.youcai.bean.HomeBanner;

import java.util.ArrayList;

/**
 * Banner pager that turns its pages by itself every given interval, optionally endlessly
 * (the last page is followed by the first), with dots for the pages and an optional title bar
 * showing the current banner's title. Touching stops the turning until the finger lifts; a tap
 * on a page hands its data to the page click listener.
 */
public class AutoScrollViewPager extends FrameLayout {
    /** Virtual pages in endless mode; the pager starts in their middle. */
    private static final int LOOP_PAGES = 10000;

    private ViewPager mViewPager;
    private LinearLayout mBottomBar;
    private TextView mTitleView;
    private LinearLayout mIndicator;
    private AutoScrollViewPagerAdapter<?> mAdapter;
    private LoopAdapter mLoopAdapter = new LoopAdapter();
    private boolean mCanCircle = false;
    private boolean mTitleVisible = true;
    private int mInterval = 0;
    private boolean mTouching = false;
    private OnPageClickListener mOnPageClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mInterval <= 0) return;
            if (!mTouching && getRealCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (!mCanCircle && next >= getRealCount()) next = 0;
                mViewPager.setCurrentItem(next, next != 0 || mCanCircle);
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public interface OnPageClickListener {
        void onPageClick(HomeBanner bean);
    }

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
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

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * density);
        mBottomBar.setPadding(padding, padding / 2, padding, padding / 2);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(14);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        mBottomBar.addView(mIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mBottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateTitleBar();

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /**
     * Shows or hides the banner title and the dark bar behind it; the dots stay.
     */
    public void setTitleVisiable(boolean visible) {
        mTitleVisible = visible;
        updateTitleBar();
    }

    /**
     * Endless paging; set it before setAdapter.
     */
    public void setCanCricle(boolean canCircle) {
        mCanCircle = canCircle;
        mLoopAdapter.notifyDataSetChanged();
    }

    public void setAdapter(AutoScrollViewPagerAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mViewPager.setAdapter(mLoopAdapter);
        setCurrentItem(0, false);
        buildIndicator();
    }

    /**
     * Turns to the page at the real position item (0 to page count - 1).
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = getRealCount();
        if (count == 0) return;
        if (mCanCircle) {
            // Stays near the middle of the virtual range so both directions can scroll far.
            int base = LOOP_PAGES / 2 - (LOOP_PAGES / 2) % count;
            mViewPager.setCurrentItem(base + item % count, smoothScroll);
        } else {
            mViewPager.setCurrentItem(item, smoothScroll);
        }
        updateIndicator();
    }

    /**
     * The real position of the page shown.
     */
    private int getRealCurrentItem() {
        int count = getRealCount();
        return count == 0 ? 0 : mViewPager.getCurrentItem() % count;
    }

    /**
     * Starts turning one page every intervalMillis; calling it again replaces the interval.
     */
    public void StartScroll(int intervalMillis) {
        mInterval = intervalMillis;
        mHandler.removeCallbacks(mScrollTask);
        if (mInterval > 0) {
            mHandler.postDelayed(mScrollTask, mInterval);
        }
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInterval > 0) {
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private Object getItemData(int realPosition) {
        if (mAdapter == null || mAdapter.getData() == null) return null;
        ArrayList<?> data = mAdapter.getData();
        return realPosition >= 0 && realPosition < data.size() ? data.get(realPosition) : null;
    }

    private void updateTitleBar() {
        mTitleView.setVisibility(mTitleVisible ? View.VISIBLE : View.INVISIBLE);
        mBottomBar.setBackgroundColor(mTitleVisible ? Color.parseColor("#66000000") : Color.TRANSPARENT);
        updateIndicator();
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        int count = getRealCount();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        // A single page needs no dots.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = size / 2;
                lp.rightMargin = size / 2;
                mIndicator.addView(dot, lp);
            }
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int current = getRealCurrentItem();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicator.getChildAt(i).setBackground(circle);
        }
        Object data = getItemData(current);
        mTitleView.setText(data instanceof HomeBanner ? ((HomeBanner) data).getTitle() : "");
    }

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mLoopAdapter.notifyDataSetChanged();
            buildIndicator();
        }
    };

    /**
     * Maps the ViewPager's positions onto the real pages, endlessly when circling.
     */
    private class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int count = getRealCount();
            return mCanCircle && count > 1 ? LOOP_PAGES : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % getRealCount();
            View view = mAdapter.instantiateItem(realPosition);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object data = getItemData(realPosition);
                    if (mOnPageClickListener != null && data instanceof HomeBanner) {
                        mOnPageClickListener.onPageClick((HomeBanner) data);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
