/*
 * Full-screen swipeable viewer for the images passed as keyImgList, opened at the index in
 * keyPosition. The pager's page-selected callback keeps currentPosition, the arrow buttons and the
 * n/total counter in step, and the arrows move one page from currentPosition. A single image hides
 * the arrows and the counter. Tapping a photo or pressing back closes the screen with a fade.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.view.imgpreview.animation.ZoomOutPageTransformer;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewImageActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView numIndicatorTv;
    /**
     * Index of the page last reported as selected, or the starting index from the intent; the
     * arrow buttons step from it.
     */
    private int currentPosition;
    /**
     * The same list object the adapter holds, so both see one set of images.
     */
    private ArrayList<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_img);
    }

    @Override protected void initView() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.rlPreview));
        setNavigationBarVisible(false);
        StatusBarUtil.darkMode(this, true);
        numIndicatorTv = (TextView) findViewById(R.id.numIndicatorTv);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        imgList = getIntent().getStringArrayListExtra("keyImgList");
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(imgList);
        // With exactly one image there is nowhere to page, so the paging controls and the counter
        // are hidden.
        if (imgList != null && imgList.size() == 1){
            findViewById(R.id.btn_left_page).setVisibility(View.GONE);
            findViewById(R.id.btn_right_page).setVisibility(View.GONE);
            numIndicatorTv.setVisibility(View.GONE);
        }
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The left arrow is hidden on the first page and the right arrow on the last. For
                // example, with 5 images, selecting position 4 hides the right arrow and sets the
                // counter to 5/5.
                currentPosition = position;
                if (currentPosition == 0){
                    findViewById(R.id.btn_left_page).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.btn_left_page).setVisibility(View.VISIBLE);
                }
                if (currentPosition == imgList.size()-1){
                    findViewById(R.id.btn_right_page).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.btn_right_page).setVisibility(View.VISIBLE);
                }
                numIndicatorTv.setText((currentPosition+1) + "/" + imgList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (imgList !=null && imgList.size() >0){
            // ViewPager clamps an out-of-range keyPosition into 0..count-1. The counter reads
            // getCurrentItem, so it shows the clamped page; for example, keyPosition 9 with 3
            // images gives 3/3.
            viewPager.setCurrentItem(getIntent().getIntExtra("keyPosition",0));
            numIndicatorTv.setText((viewPager.getCurrentItem() + 1) + "/" + imgList.size());
        }
    }

    @Override protected void bindEvent() {
        findViewById(R.id.btn_left_page).setOnClickListener(this);
        findViewById(R.id.btn_right_page).setOnClickListener(this);

    }

    @Override protected void initData() {
        // Re-reads the starting index so currentPosition matches the shown page even when no
        // page-selected callback fires, as when the index is 0 and the pager is already there.
        currentPosition = getIntent().getIntExtra("keyPosition", 0);
        if (currentPosition != 0) {
            viewPager.setCurrentItem(currentPosition);
        }
    }

    @Override protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_left_page:
                // setCurrentItem clamps its argument, so a left tap at position 0 asks for -1 and
                // stays on page 0.
                viewPager.setCurrentItem(currentPosition-1);
                break;
            case R.id.btn_right_page:
                viewPager.setCurrentItem(currentPosition+1);
                break;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The super call still runs, so the default back handling follows this finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates one zoomable PhotoView page per list entry. The inflated page view is itself the key
     * object, so isViewFromObject is an identity check and destroyItem removes that same view.
     */
    class MyViewPagerAdapter extends PagerAdapter {

        private ArrayList<String> imgList;

        public MyViewPagerAdapter(ArrayList<String> imgList) {
            this.imgList = imgList;
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand, since
            // PagerAdapter expects the page to be attached before it is returned.
            View viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_img_prew, null, false);
            PhotoView img = (PhotoView) viewItem.findViewById(R.id.imgPrew);
            // A tap on the photo closes the viewer with the same fade as back.
            img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    finish();
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }

                public void onOutsidePhotoTap() {
                }
            });
            Glide.with(mContext).load(imgList.get(position)).into(img);
            container.addView(viewItem);
            return viewItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
