package com.solbevel.youcai.view.imgpreview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.view.ZoomImageView;
import com.solbevel.youcai.view.imgpreview.animation.ZoomOutPageTransformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of a weibo's pictures: extra "keyImgList" is the ArrayList of
 * WeiboBean.WeiboAlbum, "keyPosition" the one to open at. Each picture (its original, or its
 * thumbnail when there is no original) can be zoomed; swiping turns to the next, the position
 * shows as "n/total", and a single tap closes the viewer.
 */
public class ImageDetailsActivity extends Activity {
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final List<String> urls = readImageUrls();
        int position = getIntent().getIntExtra("keyPosition", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setTextSize(16);
        int margin = (int) (24 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        root.addView(mIndicator, indicatorParams);
        setContentView(root);

        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ZoomImageView imageView = new ZoomImageView(container.getContext());
                imageView.setOnSigleTapLisener(new ZoomImageView.OnSigleTapListener() {
                    @Override
                    public void onSigleTap() {
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ImageLoader.getInstance().displayImage(urls.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position, urls.size());
            }
        });
        if (position < 0 || position >= urls.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position, false);
        showIndicator(position, urls.size());
    }

    private void showIndicator(int position, int count) {
        // A single picture needs no counter.
        mIndicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        mIndicator.setText((position + 1) + "/" + count);
    }

    /**
     * The addresses of the pictures passed in "keyImgList".
     */
    protected List<String> readImageUrls() {
        List<String> urls = new ArrayList<String>();
        Serializable extra = getIntent().getSerializableExtra("keyImgList");
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof WeiboBean.WeiboAlbum) {
                    WeiboBean.WeiboAlbum album = (WeiboBean.WeiboAlbum) item;
                    urls.add(pick(album.getOriginal_path(), album.getThumb_path()));
                }
            }
        }
        return urls;
    }

    /**
     * The original, or the thumbnail when there is no original.
     */
    protected static String pick(String original, String thumb) {
        return TextUtils.isEmpty(original) ? thumb : original;
    }
}
