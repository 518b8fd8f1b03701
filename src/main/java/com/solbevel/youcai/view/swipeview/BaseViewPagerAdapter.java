package com.solbevel.youcai.view.swipeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.solbevel.youcai.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of an AutoViewPager: one image per item, filled by loadImage(), with corners rounded by
 * radius (dp) when it is above 0. With more than one item the pages repeat endlessly. A tap on a
 * page goes to the click listener with the item.
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {
    /** Virtual pages when looping; the pager starts in their middle. */
    static final int LOOP_PAGES = 10000;

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<T>();
    /** Corner radius of the pages, in dp; 0 for square corners. */
    protected int radius = 0;
    private OnAutoViewPagerItemClickListener<T> mListener;

    public interface OnAutoViewPagerItemClickListener<T> {
        void onItemClick(int position, T bean);
    }

    public BaseViewPagerAdapter(Context context, List<T> lists) {
        mContext = context;
        if (lists != null) {
            mDatas.addAll(lists);
        }
    }

    public void setListener(OnAutoViewPagerItemClickListener<T> listener) {
        mListener = listener;
    }

    /**
     * Shows the item's picture in the page's image view.
     */
    public abstract void loadImage(ImageView bannerImg, int position, T bean);

    /**
     * Number of items (not of virtual pages).
     */
    public int getRealCount() {
        return mDatas.size();
    }

    @Override
    public int getCount() {
        return mDatas.size() > 1 ? LOOP_PAGES : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = position % mDatas.size();
        final T bean = mDatas.get(realPosition);
        ImageView imageView;
        if (radius > 0) {
            RoundedImageView rounded = new RoundedImageView(mContext);
            float px = radius * mContext.getResources().getDisplayMetrics().density;
            rounded.setCornerRadius(px, px, px, px);
            imageView = rounded;
        } else {
            imageView = new ImageView(mContext);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(realPosition, bean);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadImage(imageView, realPosition, bean);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
