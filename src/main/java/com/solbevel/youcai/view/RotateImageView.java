package com.solbevel.youcai.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one bitmap turned by a given angle around its center, scaled so the whole turned image
 * fits the view.
 */
public class RotateImageView extends View {
    private Bitmap mBitmap;
    private float mAngle = 0;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBit(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /**
     * @param degrees clockwise turn
     */
    public void rotateImage(int degrees) {
        mAngle = degrees;
        invalidate();
    }

    public float getRotateAngle() {
        return mAngle;
    }

    /**
     * Size, in bitmap pixels, of the box holding the turned image, at (0, 0). Empty without a
     * bitmap.
     */
    public RectF getImageNewRect() {
        if (mBitmap == null) return new RectF();
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setRotate(mAngle, rect.centerX(), rect.centerY());
        matrix.mapRect(rect);
        return new RectF(0, 0, rect.width(), rect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        RectF box = getImageNewRect();
        float availableW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (box.width() <= 0 || box.height() <= 0 || availableW <= 0 || availableH <= 0) return;
        float scale = Math.min(availableW / box.width(), availableH / box.height());
        float cx = getPaddingLeft() + availableW / 2f;
        float cy = getPaddingTop() + availableH / 2f;
        mMatrix.reset();
        mMatrix.postTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
        mMatrix.postRotate(mAngle);
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(cx, cy);
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
    }
}
