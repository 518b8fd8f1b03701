/*
 * ViewPager whose height follows the view of the current page instead of the usual measured
 * height. onMeasure runs the normal measurement, then measures the current fragment's view with
 * the same specs and lets measureHeight pick the final height. The adapter is cast to
 * FragmentPagerAdapter, so any other adapter type fails here.
 */
package com.solbevel.youcai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoHeightViewPager extends ViewPager{

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The pages are the fragments of a FragmentPagerAdapter, so the current page is the view of
        // the current item's fragment; the children's order changes once pages are offscreen-recycled.
        View child = getAdapter() == null ? null : ((FragmentPagerAdapter) getAdapter()).getItem(getCurrentItem()).getView();
        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, child));
    }

    /**
     * EXACTLY keeps the spec size; AT_MOST caps the page height, e.g. page 800 with limit 600
     * gives 600; UNSPECIFIED uses the page height, and with no page view the result is 0.
     */
    private int measureHeight(int measureSpec, View child){

        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY){
            result = specSize;
        }
        else {
            if (child != null) {
                result = child.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST){
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Measures the view with no limit in either direction, so its measured size is the size it
     * asks for.
     */
    public void measeureView(View view){

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
    }
}
