package com.solbevel.youcai.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for full-screen viewing: the picture starts fitted and centered, pinching zooms it
 * (up to four times), a double tap zooms in or back out at the tap, and a zoomed picture can be
 * dragged. While the picture can still move sideways the view keeps the drag from its parent
 * (e.g. a ViewPager); at its edge the parent may take it. A single tap is reported.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE_FACTOR = 4f;
    private static final float DOUBLE_TAP_FACTOR = 2f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private float mInitScale = 1f;
    private boolean mInitialized = false;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnSigleTapListener mOnSigleTapListener;
    private float mLastX, mLastY;
    private int mLastPointerCount;

    public interface OnSigleTapListener {
        void onSigleTap();
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) return true;
                float scale = getScale();
                float factor = detector.getScaleFactor();
                float target = scale * factor;
                if (target < mInitScale) factor = mInitScale / scale;
                if (target > mInitScale * MAX_SCALE_FACTOR) factor = mInitScale * MAX_SCALE_FACTOR / scale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBorderAndCenter();
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnSigleTapListener != null) mOnSigleTapListener.onSigleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getDrawable() == null) return true;
                float scale = getScale();
                float target = scale < mInitScale * DOUBLE_TAP_FACTOR - 0.01f ? mInitScale * DOUBLE_TAP_FACTOR : mInitScale;
                mMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkBorderAndCenter();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setOnSigleTapLisener(OnSigleTapListener listener) {
        mOnSigleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mInitialized = false;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mInitialized = false;
        fitImage();
    }

    /**
     * Fits the whole picture in the view, centered.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (mInitialized || d == null || width == 0 || height == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        mInitScale = Math.min(width * 1f / dw, height * 1f / dh);
        mMatrix.reset();
        mMatrix.postTranslate((width - dw) / 2f, (height - dh) / 2f);
        mMatrix.postScale(mInitScale, mInitScale, width / 2f, height / 2f);
        setImageMatrix(mMatrix);
        mInitialized = true;
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private RectF getMatrixRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Keeps the picture from leaving gaps at the edges, and centers it along a side where it is
     * smaller than the view.
     */
    private void checkBorderAndCenter() {
        RectF rect = getMatrixRect();
        float dx = 0, dy = 0;
        int width = getWidth();
        int height = getHeight();
        if (rect.width() >= width) {
            if (rect.left > 0) dx = -rect.left;
            if (rect.right < width) dx = width - rect.right;
        } else {
            dx = width / 2f - rect.right + rect.width() / 2f;
        }
        if (rect.height() >= height) {
            if (rect.top > 0) dy = -rect.top;
            if (rect.bottom < height) dy = height - rect.bottom;
        } else {
            dy = height / 2f - rect.bottom + rect.height() / 2f;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        mScaleDetector.onTouchEvent(event);

        // The drag follows the center of all fingers.
        float x = 0, y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
        }
        mLastPointerCount = pointerCount;

        RectF rect = getMatrixRect();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (rect.width() > getWidth() + 0.01f && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (getDrawable() != null) {
                    boolean wider = rect.width() > getWidth() + 0.01f;
                    boolean taller = rect.height() > getHeight() + 0.01f;
                    // At the left or right edge a sideways drag goes back to the parent.
                    boolean atEdge = (dx > 0 && rect.left >= -0.5f) || (dx < 0 && rect.right <= getWidth() + 0.5f);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(wider && !(atEdge && Math.abs(dx) > Math.abs(dy)));
                    }
                    mMatrix.postTranslate(wider ? dx : 0, taller ? dy : 0);
                    checkBorderAndCenter();
                    setImageMatrix(mMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
        }
        return true;
    }
}
