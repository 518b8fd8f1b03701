package com.solbevel.youcai.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.solbevel.youcai.bean.Prize;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-tile lottery board, drawn as a 3 x 3 grid of the prizes in list order (row by row). The
 * center tile (list index 4) is the start button: tapping it asks the listener to start.
 * startLottery(position) runs a highlight around the eight outer tiles, slowing down, and stops
 * on the tile at that list index, then reports the index; the button stays locked until
 * resetButtonStatus().
 */
public class LotteryViewNew extends View {
    /** List indexes of the outer tiles, clockwise from the top-left corner. */
    private static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};
    private static final int BUTTON_INDEX = 4;
    private static final int LOOPS = 4;

    private final List<Prize> mPrizes = new ArrayList<Prize>();
    private OnTransferWinningListener mListener;
    private int mWindowColor = Color.parseColor("#FF8A3D");
    private int mHighlight = -1;      // list index of the lit tile, -1 for none
    private boolean mRunning = false;
    private ValueAnimator mAnimator;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public interface OnTransferWinningListener {
        /**
         * The highlight stopped on the tile at this list index.
         */
        void onWinning(int position);

        /**
         * The start button was tapped while no draw was running.
         */
        void onStart();
    }

    public LotteryViewNew(Context context) {
        this(context, null);
    }

    public LotteryViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTransferWinningListener(OnTransferWinningListener listener) {
        mListener = listener;
    }

    public void setWindowColor(int color) {
        mWindowColor = color;
        invalidate();
    }

    public void setPrizes(List<Prize> prizes) {
        // The caller may hand the same list back after changing it.
        List<Prize> copy = new ArrayList<Prize>(prizes);
        mPrizes.clear();
        mPrizes.addAll(copy);
        if (mPrizes.size() > BUTTON_INDEX) {
            mPrizes.get(BUTTON_INDEX).setOnClickListener(new Prize.OnClickListener() {
                @Override
                public void onClick() {
                    if (!mRunning && mListener != null) {
                        mListener.onStart();
                    }
                }
            });
        }
        layoutPrizes();
        invalidate();
    }

    /**
     * Draws the prizes again, e.g. after their images arrived.
     */
    public void reDrawPrizes() {
        layoutPrizes();
        invalidate();
    }

    /**
     * Unlocks the start button and clears the highlight after a draw.
     */
    public void resetButtonStatus() {
        mRunning = false;
        mHighlight = -1;
        invalidate();
    }

    /**
     * Runs the highlight and stops on the tile at list index position (an outer tile; any other
     * index stops on the first tile).
     */
    public void startLottery(final int position) {
        if (mAnimator != null) mAnimator.cancel();
        mRunning = true;
        int target = 0;
        for (int i = 0; i < RING.length; i++) {
            if (RING[i] == position) target = i;
        }
        final int totalSteps = LOOPS * RING.length + target;
        mAnimator = ValueAnimator.ofInt(0, totalSteps);
        mAnimator.setDuration(4000);
        mAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int step = (Integer) animation.getAnimatedValue();
                int lit = RING[step % RING.length];
                if (lit != mHighlight) {
                    mHighlight = lit;
                    invalidate();
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // A draw cut short (e.g. the view left the window) unlocks the button.
                cancelled = true;
                mRunning = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                mHighlight = RING[totalSteps % RING.length];
                invalidate();
                if (mListener != null) mListener.onWinning(position);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // Square board.
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPrizes();
    }

    /**
     * Gives each prize the rect of its grid cell, used for drawing and for hit tests.
     */
    private void layoutPrizes() {
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        int padding = (int) (10 * mDensity);
        int gap = (int) (6 * mDensity);
        int cell = (size - 2 * padding - 2 * gap) / 3;
        for (int i = 0; i < mPrizes.size() && i < 9; i++) {
            int row = i / 3;
            int col = i % 3;
            int left = padding + col * (cell + gap);
            int top = padding + row * (cell + gap);
            mPrizes.get(i).setRect(new Rect(left, top, left + cell, top + cell));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 8 * mDensity;
        mPaint.setColor(mWindowColor);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, mPaint);
        for (int i = 0; i < mPrizes.size() && i < 9; i++) {
            Prize prize = mPrizes.get(i);
            Rect rect = prize.getRect();
            if (rect == null) continue;
            boolean button = i == BUTTON_INDEX;
            int bg;
            if (button) {
                bg = mRunning ? Color.parseColor("#C9C9C9") : Color.parseColor("#FF5A36");
            } else if (i == mHighlight) {
                bg = Color.parseColor("#FFD43B");
            } else {
                bg = Color.parseColor("#FFF6E9");
            }
            mPaint.setColor(bg);
            canvas.drawRoundRect(new RectF(rect), radius, radius, mPaint);

            Bitmap img = prize.getPrizeImg();
            int textHeight = (int) (mTextPaint.getTextSize() * 1.6f);
            if (img != null) {
                int inset = (int) (rect.width() * 0.18f);
                int imgSize = Math.min(rect.width() - 2 * inset, rect.height() - textHeight - inset);
                int left = rect.centerX() - imgSize / 2;
                int top = rect.top + inset / 2;
                canvas.drawBitmap(img, null, new Rect(left, top, left + imgSize, top + imgSize), mPaint);
            }
            if (!TextUtils.isEmpty(prize.getTitle())) {
                mTextPaint.setColor(button ? Color.WHITE : Color.parseColor("#333333"));
                CharSequence title = TextUtils.ellipsize(prize.getTitle(), mTextPaint,
                        rect.width() - 4 * mDensity, TextUtils.TruncateAt.END);
                float y = img != null ? rect.bottom - textHeight / 2f : rect.centerY();
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                canvas.drawText(title.toString(), rect.centerX(), y - (fm.ascent + fm.descent) / 2, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Point point = new Point((int) event.getX(), (int) event.getY());
            for (Prize prize : mPrizes) {
                if (prize.isClick(point)) {
                    prize.click();
                    break;
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
