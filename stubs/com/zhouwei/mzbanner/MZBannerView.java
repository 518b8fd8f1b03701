// Stand-in for MZBannerView (com.zhouwei.mzbanner), written for this project: an endlessly paging, auto-scrolling banner with page dots.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the items given to {@link #setPages(List, MZHolderCreator)} with a ViewPager;
 * with more than one item it pages endlessly. Each page's view comes from a new holder made by
 * the creator. {@link #start()} turns every {@link #setDelayedTime(int) delay} to the next page
 * until {@link #pause()}; a touch holds the turning while the finger is down. Dots at the bottom
 * show the current item.
 */
public class MZBannerView<T> extends RelativeLayout {

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    public interface BannerPageClickListener {
        /**
         * @param position index of the clicked item in the list given to setPages
         */
        void onPageClick(View view, int position);
    }

    /**
     * With several items, the pager holds this many rounds of them and starts in the middle,
     * so it can be swiped either way for a long time.
     */
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<View> mIndicators = new ArrayList<>();
    private final List<T> mDatas = new ArrayList<>();
    private MZHolderCreator<?> mCreator;
    private BannerPageClickListener mBannerPageClickListener;
    private int mDelayedTime = 3000;
    private boolean mIndicatorVisible = true;
    private IndicatorAlign mIndicatorAlign = IndicatorAlign.CENTER;
    /**
     * start() was called and pause() was not called since.
     */
    private boolean mPlaying;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying || mDatas.size() < 2 || mViewPager.getAdapter() == null) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mViewPager.getAdapter().getCount()) {
                mViewPager.setCurrentItem(startItem(), false);
            } else {
                mViewPager.setCurrentItem(next, true);
            }
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        mIndicatorContainer.setPadding(padding, padding, padding, padding);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mIndicatorContainer, indicatorParams);
        applyIndicatorAlign();

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /**
     * Shows these items, each page made by a new holder from the creator. Replaces earlier pages.
     */
    public void setPages(List<T> datas, MZHolderCreator<?> mzHolderCreator) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mCreator = mzHolderCreator;
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(startItem(), false);
        buildIndicators();
        if (mPlaying) {
            restartLoop();
        }
    }

    /**
     * Starts turning the pages (only with more than one item).
     */
    public void start() {
        mPlaying = true;
        restartLoop();
    }

    /**
     * Stops turning the pages.
     */
    public void pause() {
        mPlaying = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    /**
     * Time in milliseconds each page stays before the next one while playing.
     */
    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorVisible = visible;
        mIndicatorContainer.setVisibility(visible && mIndicators.size() > 0 ? VISIBLE : GONE);
    }

    public void setIndicatorAlign(IndicatorAlign indicatorAlign) {
        mIndicatorAlign = indicatorAlign;
        applyIndicatorAlign();
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    // ------------------------------------------------------------------ playing

    private int startItem() {
        int size = mDatas.size();
        return size > 1 ? size * (LOOP_ROUNDS / 2) : 0;
    }

    private void restartLoop() {
        mHandler.removeCallbacks(mLoopRunnable);
        if (mPlaying && mDatas.size() > 1) {
            mHandler.postDelayed(mLoopRunnable, mDelayedTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHandler.removeCallbacks(mLoopRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restartLoop();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ indicator

    private void buildIndicators() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        if (mDatas.size() > 1) {
            int size = dp(6);
            int margin = dp(3);
            for (int i = 0; i < mDatas.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = margin;
                params.rightMargin = margin;
                mIndicatorContainer.addView(dot, params);
                mIndicators.add(dot);
            }
        }
        selectIndicator(mViewPager.getCurrentItem());
        setIndicatorVisible(mIndicatorVisible);
    }

    private void selectIndicator(int pagerPosition) {
        if (mIndicators.isEmpty()) {
            return;
        }
        int selected = pagerPosition % mIndicators.size();
        for (int i = 0; i < mIndicators.size(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? 0xFFFFFFFF : 0x88FFFFFF);
            mIndicators.get(i).setBackground(drawable);
        }
    }

    private void applyIndicatorAlign() {
        int gravity;
        switch (mIndicatorAlign) {
            case LEFT:
                gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                break;
            case RIGHT:
                gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            default:
                gravity = Gravity.CENTER;
                break;
        }
        mIndicatorContainer.setGravity(gravity);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // ------------------------------------------------------------------ pages

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = mDatas.size();
            return size > 1 ? size * LOOP_ROUNDS : size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % mDatas.size();
            MZViewHolder holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            // Set before onBind, so a click listener the holder puts on its root view wins.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        mBannerPageClickListener.onPageClick(v, realPosition);
                    }
                }
            });
            holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
