// Stand-in for GifView (com.ant.liao, gifview.jar), written for this project: a view that plays a GIF resource in a loop.
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the GIF given to {@link #setGifImage(int)} (with android.graphics.Movie) and plays it
 * in a loop, scaled to the size set with {@link #setShowDimension(int, int)} (or to the view's
 * size). The whole GIF is decoded at once, so every {@link GifImageType} shows the same.
 */
public class GifView extends View {

    /**
     * How the original showed a GIF while decoding it: after the whole file, frame by frame, or
     * with the first frame as a cover. Kept for callers; decoding here is done at once.
     */
    public enum GifImageType {
        WAIT_FINISH, SYNC_DECODER, COVER
    }

    private Movie mMovie;
    private long mMovieStart;
    private int mShowWidth = -1;
    private int mShowHeight = -1;
    private GifImageType mImageType = GifImageType.SYNC_DECODER;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Movie draws only on a software canvas on many devices.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Plays the GIF in this raw or drawable resource.
     */
    public void setGifImage(int resId) {
        InputStream in = getResources().openRawResource(resId);
        try {
            mMovie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing left to read
            }
        }
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    public void setGifImageType(GifImageType type) {
        mImageType = type;
    }

    /**
     * Size in pixels the GIF is drawn at.
     */
    public void setShowDimension(int width, int height) {
        if (width > 0 && height > 0) {
            mShowWidth = width;
            mShowHeight = height;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mShowWidth > 0 ? mShowWidth : (mMovie != null ? mMovie.width() : 0);
        int height = mShowHeight > 0 ? mShowHeight : (mMovie != null ? mMovie.height() : 0);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        mMovie.setTime(duration > 0 ? (int) ((now - mMovieStart) % duration) : 0);

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.scale(width / (float) mMovie.width(), height / (float) mMovie.height());
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (duration > 0) {
            postInvalidateOnAnimation();
        }
    }
}
