// Stand-in for GuideView (com.binioter.guideview), written for this project: a dimmed layer over an activity that leaves a target view lit, with tip views beside it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Made by GuideBuilder.createGuide(). show(activity) lays a full-screen layer over the
 * activity's window: dimmed everywhere except a rounded rectangle around the target view (taken
 * where the target is at that moment), with each component's view placed beside the target.
 * A tap anywhere dismisses it; the listener hears onShown() and onDismiss().
 */
public class Guide {

    private final GuideBuilder mBuilder;
    private MaskView mMaskView;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    public void show(Activity activity) {
        if (mMaskView != null || mBuilder.mTargetView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mMaskView = new MaskView(activity);
        decor.addView(mMaskView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mBuilder.mComponents) {
            View view = component.getView(inflater);
            view.setTag(component);
            mMaskView.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (mBuilder.mOnVisibilityChangedListener != null) {
            mBuilder.mOnVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent != null) {
            parent.removeView(mMaskView);
        }
        mMaskView = null;
        if (mBuilder.mOnVisibilityChangedListener != null) {
            mBuilder.mOnVisibilityChangedListener.onDismiss();
        }
    }

    /**
     * The layer: draws the dim with the hole and lays the component views around it.
     */
    private class MaskView extends ViewGroup {

        private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final RectF mTargetRect = new RectF();
        private final float mDensity;

        MaskView(Context context) {
            super(context);
            mDensity = context.getResources().getDisplayMetrics().density;
            mDimPaint.setColor(mBuilder.mAlpha << 24);
            mPath.setFillType(Path.FillType.EVEN_ODD);
            setWillNotDraw(false);
            setClickable(true);
        }

        /**
         * The highlight around the target, in this view's coordinates.
         */
        private void updateTargetRect() {
            int[] target = new int[2];
            int[] self = new int[2];
            mBuilder.mTargetView.getLocationInWindow(target);
            getLocationInWindow(self);
            float padding = mBuilder.mHighTargetPadding * mDensity;
            float left = target[0] - self[0];
            float top = target[1] - self[1];
            mTargetRect.set(left - padding, top - padding,
                    left + mBuilder.mTargetView.getWidth() + padding,
                    top + mBuilder.mTargetView.getHeight() + padding);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST), unspecified);
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateTargetRect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = mTargetRect.left - width;
                        y = fit(component.getFitPosition(), mTargetRect.top, mTargetRect.bottom, height);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = mTargetRect.right;
                        y = fit(component.getFitPosition(), mTargetRect.top, mTargetRect.bottom, height);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component.getFitPosition(), mTargetRect.left, mTargetRect.right, width);
                        y = mTargetRect.top - height;
                        break;
                    case Component.ANCHOR_OVER:
                        x = fit(component.getFitPosition(), mTargetRect.left, mTargetRect.right, width);
                        y = mTargetRect.top;
                        break;
                    default:
                        x = fit(component.getFitPosition(), mTargetRect.left, mTargetRect.right, width);
                        y = mTargetRect.bottom;
                        break;
                }
                int left = Math.round(x + component.getXOffset() * mDensity);
                int top = Math.round(y + component.getYOffset() * mDensity);
                child.layout(left, top, left + width, top + height);
            }
        }

        private float fit(int fitPosition, float start, float end, int size) {
            switch (fitPosition) {
                case Component.FIT_END:
                    return end - size;
                case Component.FIT_CENTER:
                    return (start + end - size) / 2;
                default:
                    return start;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            updateTargetRect();
            float corner = mBuilder.mHighTargetCorner * mDensity;
            mPath.reset();
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mPath.addRoundRect(mTargetRect, corner, corner, Path.Direction.CW);
            canvas.drawPath(mPath, mDimPaint);
        }
    }
}
