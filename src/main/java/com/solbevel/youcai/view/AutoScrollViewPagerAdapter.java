package com.solbevel.youcai.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages for an AutoScrollViewPager. A subclass gives the real page count, one view per position
 * and the data behind the pages; the pager maps its endless positions onto them.
 */
public abstract class AutoScrollViewPagerAdapter<T> extends PagerAdapter {
    protected AutoScrollViewPager mPager;

    public AutoScrollViewPagerAdapter(AutoScrollViewPager pager) {
        this.mPager = pager;
    }

    /**
     * A new view for the page at position, 0 to getCount() - 1.
     */
    public abstract View instantiateItem(int position);

    /**
     * The data of the pages, in page order; the pager hands the clicked one to its listener.
     */
    public abstract ArrayList<T> getData();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = instantiateItem(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
