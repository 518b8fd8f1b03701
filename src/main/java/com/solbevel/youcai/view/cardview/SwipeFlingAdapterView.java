package com.solbevel.youcai.view.cardview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Stack of cards from an adapter, the adapter's first item on top. The top card follows the
 * finger, tilting as it goes; let go far enough (or flung) to one side it flies off that side and
 * the fling listener is told: which side, then to remove the first item. Otherwise it springs back.
 * When the adapter is down to a few items the listener is asked to add more. A tap on the top card
 * is reported as an item click.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    private static final int MAX_VISIBLE = 4;
    /** Items left in the adapter at which onAdapterAboutToEmpty is called. */
    private static final int MIN_ADAPTER_STACK = 6;
    private static final float ROTATION_DEGREES = 15f;

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    private View mTopCard;
    private float mDownX, mDownY;
    private boolean mDragging;
    private boolean mAnimating;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * @param scrollProgressPercent -1 (far left) .. 0 (center) .. 1 (far right)
         */
        void onScroll(float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    public void setFlingListener(onFlingListener listener) {
        mFlingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return mTopCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            measureCard(getChildAt(i), width, height);
        }
    }

    private void measureCard(View card, int width, int height) {
        ViewGroup.LayoutParams lp = card.getLayoutParams();
        int widthSpec = lp != null && lp.width >= 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(Math.max(0, width), lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
        int heightSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(Math.max(0, height), lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
        card.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mAnimating) {
            return;
        }
        removeAllViewsInLayout();
        mTopCard = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        int visible = Math.min(count, MAX_VISIBLE);
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        // Added from the bottom card up, so the first item is drawn last, on top.
        for (int position = visible - 1; position >= 0; position--) {
            View card = mAdapter.getView(position, null, this);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(card, -1, lp, true);
            measureCard(card, width, height);
            int cardLeft = getPaddingLeft() + (width - card.getMeasuredWidth()) / 2;
            int cardTop = getPaddingTop() + (height - card.getMeasuredHeight()) / 2;
            card.layout(cardLeft, cardTop, cardLeft + card.getMeasuredWidth(), cardTop + card.getMeasuredHeight());
            // Cards below the top one are a little smaller and lower.
            float scale = 1f - 0.05f * position;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationX(0);
            card.setRotation(0);
            card.setTranslationY(position * 12 * getResources().getDisplayMetrics().density);
            if (position == 0) {
                mTopCard = card;
            }
        }
        if (count <= MIN_ADAPTER_STACK && mFlingListener != null) {
            final int itemsInAdapter = count;
            // Asked after this layout, since the listener may change the adapter.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mFlingListener != null && mAdapter != null && mAdapter.getCount() == itemsInAdapter) {
                        mFlingListener.onAdapterAboutToEmpty(itemsInAdapter);
                    }
                }
            });
        }
    }

    private boolean isOnTopCard(float x, float y) {
        return mTopCard != null && x >= mTopCard.getLeft() && x <= mTopCard.getRight()
                && y >= mTopCard.getTop() && y <= mTopCard.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mAnimating && isOnTopCard(mDownX, mDownY)
                        && Math.abs(ev.getX() - mDownX) > mTouchSlop
                        && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAnimating || mTopCard == null) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float dx = event.getX() - mDownX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                return isOnTopCard(mDownX, mDownY);
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    moveTopCard(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                recycleTracker();
                if (!mDragging) {
                    if (isOnTopCard(event.getX(), event.getY()) && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(0, mAdapter.getItem(0));
                    }
                    return true;
                }
                mDragging = false;
                if (Math.abs(dx) > getWidth() / 4f || (Math.abs(velocity) > mMinFlingVelocity && Math.signum(velocity) == Math.signum(dx))) {
                    flyOut(dx > 0);
                } else {
                    springBack();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                mDragging = false;
                springBack();
                return true;
        }
        return false;
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void moveTopCard(float dx) {
        mTopCard.setTranslationX(dx);
        float progress = Math.max(-1f, Math.min(1f, dx / (getWidth() / 2f)));
        mTopCard.setRotation(ROTATION_DEGREES * progress);
        if (mFlingListener != null) {
            mFlingListener.onScroll(progress);
        }
    }

    private void springBack() {
        if (mTopCard == null) return;
        mTopCard.animate().translationX(0).rotation(0).setDuration(200).start();
        if (mFlingListener != null) {
            mFlingListener.onScroll(0);
        }
    }

    private void flyOut(final boolean right) {
        final View card = mTopCard;
        final Object data = mAdapter.getItem(0);
        mAnimating = true;
        float target = right ? getWidth() * 1.5f : -getWidth() * 1.5f;
        card.animate().translationX(target).rotation(right ? ROTATION_DEGREES * 2 : -ROTATION_DEGREES * 2)
                .setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                mAnimating = false;
                if (mFlingListener != null) {
                    if (right) {
                        mFlingListener.onRightCardExit(data);
                    } else {
                        mFlingListener.onLeftCardExit(data);
                    }
                    mFlingListener.removeFirstObjectInAdapter();
                }
                requestLayout();
            }
        }).start();
    }
}
