// Stand-in for ShimmerRecyclerView (com.cooltechworks.views.shimmer), written for this project: a RecyclerView that can show pulsing placeholder rows while its data loads.
package com.cooltechworks.views.shimmer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * showShimmerAdapter() puts grey placeholder rows (an image block and two text bars, fading in
 * and out) in place of the adapter given to setAdapter; hideShimmerAdapter() puts that adapter
 * back. The layout manager is left as it is.
 */
public class ShimmerRecyclerView extends RecyclerView {

    private static final int PLACEHOLDER_COUNT = 10;
    private static final int PLACEHOLDER_COLOR = 0xFFE6E6E6;

    private Adapter mActualAdapter;
    private final ShimmerAdapter mShimmerAdapter = new ShimmerAdapter();
    private boolean mShimmerShown;

    public ShimmerRecyclerView(Context context) {
        this(context, null);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the real adapter; it is shown at once, ending the placeholders.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        mActualAdapter = adapter;
        mShimmerShown = false;
        super.setAdapter(adapter);
    }

    public void showShimmerAdapter() {
        mShimmerShown = true;
        super.setAdapter(mShimmerAdapter);
    }

    public void hideShimmerAdapter() {
        if (mShimmerShown) {
            mShimmerShown = false;
            super.setAdapter(mActualAdapter);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class ShimmerAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(dp(12), dp(12), dp(12), dp(12));
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams firstBar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(14));
            LinearLayout.LayoutParams secondBar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(14));
            secondBar.topMargin = dp(12);
            secondBar.rightMargin = dp(60);
            texts.addView(block(context), firstBar);
            texts.addView(block(context), secondBar);
            row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            LinearLayout.LayoutParams image = new LinearLayout.LayoutParams(dp(100), dp(70));
            image.leftMargin = dp(12);
            row.addView(block(context), image);

            ObjectAnimator pulse = ObjectAnimator.ofFloat(row, "alpha", 1f, 0.4f);
            pulse.setDuration(800);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            row.setTag(pulse);
            return new ViewHolder(row) {
            };
        }

        private android.view.View block(Context context) {
            android.view.View block = new android.view.View(context);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(PLACEHOLDER_COLOR);
            drawable.setCornerRadius(dp(3));
            block.setBackground(drawable);
            return block;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            ((ObjectAnimator) holder.itemView.getTag()).start();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            ((ObjectAnimator) holder.itemView.getTag()).cancel();
            holder.itemView.setAlpha(1f);
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_COUNT;
        }
    }
}
