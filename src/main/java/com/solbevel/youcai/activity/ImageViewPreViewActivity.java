/*
 * Shows a full-screen, swipeable preview of image URLs passed in the intent, opening at the given
 * position. The pager adapter builds a zoomable image view for each page on demand, loads the URL
 * into it, and keeps it in mImageViews so destroyItem can remove that same view. A single tap on
 * an image or the back key closes the screen with the same exit animation.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.view.ZoomImageView;

public class ImageViewPreViewActivity extends Activity {

    private ViewPager mViewPager;
    /**
     * One slot per URL, or one slot when no URL array was passed; its length is the page count.
     */
    private ImageView[] mImageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vp);

        String[] imgUrls = getIntent().getStringArrayExtra("images");
        int position = getIntent().getIntExtra("position", 0);
        if (imgUrls != null) {
            mImageViews = new ImageView[imgUrls.length];
        } else {
            // With no "images" extra the pager still shows one page and loads a null URL into it.
            mImageViews = new ImageView[1];
        }

        mViewPager = findViewById(R.id.id_viewpager);

        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Page objects are the views themselves, since instantiateItem returns the image
                // view.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return mImageViews.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mImageViews[position]);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made each time a page is instantiated, built with the application
                // context.
                ZoomImageView imageView = new ZoomImageView(ImageViewPreViewActivity.this.getApplicationContext());
                ImageLoader.getInstance().displayImage(imgUrls != null ? imgUrls[position] : null, imageView);

                imageView.setOnSigleTapLisener(new ZoomImageView.OnSigleTapListener() {

                    @Override
                    public void onSigleTap() {
                        ImageViewPreViewActivity.this.finish();
                        ImageViewPreViewActivity.this.overridePendingTransition(0,
                                R.anim.out_from_center);
                    }
                });
                container.addView(imageView);
                // Stored by position so destroyItem removes exactly this view when the page is
                // destroyed.
                mImageViews[position] = imageView;
                return imageView;
            }
        });

        mViewPager.setCurrentItem(position);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the same animation a single tap uses.
        overridePendingTransition(0, R.anim.out_from_center);
    }
}
