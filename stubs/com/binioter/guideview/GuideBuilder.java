// Stand-in for GuideView (com.binioter.guideview), written for this project: sets up a Guide (dimmed screen with a highlighted target view).
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the target view, highlight settings, components and listener; createGuide() makes
 * the Guide. A guide may only be created once per builder.
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View mTargetView;
    /**
     * Opacity of the dim layer, 0-255.
     */
    int mAlpha = 150;
    /**
     * Corner radius of the highlight, dp.
     */
    int mHighTargetCorner;
    /**
     * Space around the target inside the highlight, dp.
     */
    int mHighTargetPadding;
    OnVisibilityChangedListener mOnVisibilityChangedListener;
    final List<Component> mComponents = new ArrayList<>();
    private boolean mBuilt;

    public GuideBuilder() {
    }

    public GuideBuilder setTargetView(View targetView) {
        mTargetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        mAlpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        mHighTargetCorner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        mHighTargetPadding = padding;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        mOnVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        mComponents.add(component);
        return this;
    }

    public Guide createGuide() {
        if (mBuilt) {
            throw new IllegalStateException("Already created, rebuild a new one.");
        }
        mBuilt = true;
        return new Guide(this);
    }
}
