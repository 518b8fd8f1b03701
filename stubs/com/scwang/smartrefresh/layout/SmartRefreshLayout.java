// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for this project: a pull-to-refresh / load-more layout around one content view.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps its content child (the first child given in XML). Pulling the content down past the
 * header height, while the content is at its top, starts refreshing: the content stays moved
 * down over a spinner and the OnRefreshListener is called until finishRefresh(). Pulling up
 * while the content is at its end, or (with auto load-more, the default) scrolling the content
 * to its end, starts loading more the same way, ended by finishLoadmore(). The content is at its
 * top/end when none of the lists, recyclers, scroll or web views shown in it (nested ones too,
 * such as a list scrolling inside a scroll view; the content itself if there is none) can scroll
 * further. Refresh needs an OnRefreshListener and load-more an OnLoadmoreListener.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private final int mTouchSlop;
    /**
     * Height of the strip above (header) and below (footer) the content that shows the spinner;
     * also how far the content must be pulled to start refreshing or loading.
     */
    private final int mStripHeight;
    private final int mSpinnerSize;
    private final ProgressBar mHeaderView;
    private final ProgressBar mFooterView;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    /**
     * How far the content is moved: positive shows the header, negative the footer.
     */
    private float mOffset;
    private ValueAnimator mAnimator;

    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private float mDragStartOffset;
    /**
     * 1 while the user pulls the content down, -1 while pulling it up, 0 otherwise.
     */
    private int mDragDirection;

    private List<View> mScrollTargets;
    private boolean mTargetCouldScrollDown = true;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (getScrollTargets().isEmpty()) {
                        return;
                    }
                    boolean couldScrollDown = canScroll(1);
                    // Starts only when the content has just been scrolled onto its end.
                    if (mTargetCouldScrollDown && !couldScrollDown && mEnableAutoLoadmore
                            && mDragDirection == 0 && canScroll(-1) && canLoadmore()) {
                        startLoadmore();
                    }
                    mTargetCouldScrollDown = couldScrollDown;
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mStripHeight = Math.round(56 * density);
        mSpinnerSize = Math.round(28 * density);
        mHeaderView = new ProgressBar(context);
        mFooterView = new ProgressBar(context);
        addView(mHeaderView);
        addView(mFooterView);
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            if (mDragDirection == 0) {
                animateTo(0);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            if (mDragDirection == 0) {
                animateTo(0);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isEnableLoadmore() {
        return mEnableLoadmore;
    }

    public boolean isLoading() {
        return mLoading;
    }

    // ------------------------------------------------------------------ states

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshListener != null && !mRefreshing && !mLoading
                && !canScroll(-1);
    }

    private boolean canLoadmore() {
        return mEnableLoadmore && mLoadmoreListener != null && !mLoading && !mRefreshing
                && !canScroll(1);
    }

    private boolean canScroll(int direction) {
        for (View target : getScrollTargets()) {
            if (target.canScrollVertically(direction) && !(direction > 0 && showsItsEnd(target))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A recycler whose last item is laid out inside it is at its end, whatever its estimated
     * scroll range says (vlayout's estimate with margins still counts rows below its end).
     */
    private static boolean showsItsEnd(View target) {
        if (!(target instanceof RecyclerView)) {
            return false;
        }
        RecyclerView list = (RecyclerView) target;
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return false;
        }
        int last = list.getAdapter().getItemCount() - 1;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (list.getChildAdapterPosition(child) == last) {
                return child.getBottom() <= list.getHeight() - list.getPaddingBottom();
            }
        }
        return false;
    }

    private void startRefresh() {
        mRefreshing = true;
        animateTo(mStripHeight);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        mLoading = true;
        animateTo(-mStripHeight);
        mLoadmoreListener.onLoadmore(this);
    }

    private void onRelease(int direction) {
        if (direction > 0 && mOffset >= mStripHeight) {
            startRefresh();
        } else if (direction < 0 && -mOffset >= mStripHeight) {
            startLoadmore();
        } else {
            animateTo(0);
        }
    }

    // ------------------------------------------------------------------ moving the content

    private void moveTo(float offset) {
        mOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeaderView.setTranslationY(Math.max(offset, 0));
        mFooterView.setTranslationY(Math.min(offset, 0));
    }

    private void animateTo(float offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (offset == mOffset) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                mScrollTargets = findScrollTargets();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDragIfPulled(ev);
                }
                if (mDragDirection != 0) {
                    float offset = mDragStartOffset + (ev.getY() - mDragStartY) * DRAG_RATE;
                    moveTo(mDragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    int direction = mDragDirection;
                    mDragDirection = 0;
                    onRelease(direction);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes the gesture over from the content once it moves vertically past the touch slop in a
     * direction the content cannot scroll any further; the content gets a cancel.
     */
    private void startDragIfPulled(MotionEvent ev) {
        if (getScrollTargets().isEmpty()) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && canRefresh()) {
            mDragDirection = 1;
        } else if (dy < 0 && canLoadmore()) {
            mDragDirection = -1;
        } else {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mDragStartY = ev.getY();
        mDragStartOffset = mOffset;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    // ------------------------------------------------------------------ content

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    private List<View> getScrollTargets() {
        if (mScrollTargets == null) {
            mScrollTargets = findScrollTargets();
        }
        for (View target : mScrollTargets) {
            if (target.getParent() == null) {
                mScrollTargets = findScrollTargets();
                break;
            }
        }
        return mScrollTargets;
    }

    /**
     * The scrollable views shown in the content, outer ones first (a page of a pager that is
     * off the screen doesn't count); the content itself if there is none; empty without content.
     */
    private List<View> findScrollTargets() {
        List<View> targets = new ArrayList<>();
        View content = getContentView();
        if (content == null) {
            return targets;
        }
        Rect shown = new Rect();
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            if ((view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof ScrollingView || view instanceof WebView)
                    && (!view.isAttachedToWindow() || view.getGlobalVisibleRect(shown))) {
                targets.add(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        if (targets.isEmpty()) {
            targets.add(content);
        }
        return targets;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int width = resolveSize(Math.max(maxWidth + horizontalPadding, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + verticalPadding, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Children that match the parent get its final size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (lp.width != LayoutParams.MATCH_PARENT && lp.height != LayoutParams.MATCH_PARENT) {
                continue;
            }
            int childWidthSpec = lp.width == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontalPadding - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, horizontalPadding + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec = lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, height - verticalPadding - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, verticalPadding + lp.topMargin + lp.bottomMargin, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
        }

        int spinnerSpec = MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY);
        mHeaderView.measure(spinnerSpec, spinnerSpec);
        mFooterView.measure(spinnerSpec, spinnerSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // The spinners sit centred in strips just outside the top and bottom edges, so they are
        // clipped away until the content is moved.
        int spinnerLeft = (width - mSpinnerSize) / 2;
        int headerTop = -(mStripHeight + mSpinnerSize) / 2;
        int footerTop = height + (mStripHeight - mSpinnerSize) / 2;
        mHeaderView.layout(spinnerLeft, headerTop, spinnerLeft + mSpinnerSize, headerTop + mSpinnerSize);
        mFooterView.layout(spinnerLeft, footerTop, spinnerLeft + mSpinnerSize, footerTop + mSpinnerSize);
        mScrollTargets = findScrollTargets();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
