/*
 * Supplies pages to an AutoScrollViewPager from a list of HomeBanner. The constructor copies the
 * given banners into the adapter's own list, and getCount and getData report that list. For each
 * position, instantiateItem builds a full-size ImageView stretched to fit and loads the banner
 * image into it through ImageLoader.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.view.AutoScrollViewPager;
import com.solbevel.youcai.view.AutoScrollViewPagerAdapter;

import java.util.ArrayList;

public class MyAdapter extends AutoScrollViewPagerAdapter<HomeBanner> {
    /**
     * Filled once by addAll, so later changes to the caller's list do not reach the pager.
     */
    ArrayList<HomeBanner> mBannerList = new ArrayList<HomeBanner>();
    private Context context;

    public MyAdapter(Context context, AutoScrollViewPager pager, ArrayList<HomeBanner> beans) {
        super(pager);
        this.mBannerList.addAll(beans);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mBannerList.size();
    }

    @Override
    public View instantiateItem(int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        final HomeBanner bean = mBannerList.get(position);
        try {
            ImageLoader.getInstance().displayImage(bean.getImg_url(), imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageView;
    }

    @Override
    public ArrayList<HomeBanner> getData() {
        return this.mBannerList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself.
        return view == object;
    }
}
