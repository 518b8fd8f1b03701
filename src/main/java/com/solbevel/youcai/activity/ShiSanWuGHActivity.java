/*
 * Shows one topic category as two swipeable tabs: a news list and an introduction, each given the
 * "category_id" taken from the launching intent. The title bar shows the intent's "title" extra
 * followed by a fixed suffix. The right-hand button shares a list link built from the same
 * category id. initView fills mCategoryList, then builds the adapter, then attaches the indicator
 * to the pager. The inner adapter reads mCategoryList and category_id from the activity, so both
 * must be set before the pager asks for pages.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.online.youcai.R;
import com.viewpagerindicator.TabPageIndicator;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.JianJieFragment;
import com.solbevel.youcai.fragment.ZixunFragment;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ShiSanWuGHActivity extends BaseActivity {

    public static final int ZHUANGTI = 180225;

    private TabPageIndicator mCategoryContainer;

    /**
     * Each entry's getItem() value is used both as the tab title and to choose which fragment
     * getItem builds, and list order is tab order.
     */
    private ArrayList<SortItem> mCategoryList;

    private ViewPager mCategoryViewPager;

    private CategoryPagerAdapter categoryPagerAdapter;

    /**
     * Stays null when the intent has no "category_id" extra, and is passed on unchanged to both
     * fragments and to the share parameters.
     */
    private String category_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti_list);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText(getIntent().getStringExtra("title")+"专题");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        category_id = getIntent().getStringExtra("category_id");
        mCategoryViewPager = (ViewPager) findViewById(R.id.news_category_viewpager);
        mCategoryList = new ArrayList<>();
        mCategoryList.add(new SortItem("资讯", "资讯"));
        mCategoryList.add(new SortItem("简介", "简介"));
        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        mCategoryViewPager.setOffscreenPageLimit(2);
        mCategoryViewPager.setAdapter(categoryPagerAdapter);
        mCategoryContainer = (TabPageIndicator) findViewById(R.id.news_category_indicator);
        // The indicator reads titles and page count from the pager's adapter when attached, so
        // setAdapter has to run first.
        mCategoryContainer.setViewPager(mCategoryViewPager);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        if(v.getId() == R.id.nav_right_button){
            HashMap<String, Object> params = new HashMap<>();
            // The share link carries the fixed channel label plus the category id this screen was
            // opened with.
            params.put("channel", "专题");
            params.put("category", category_id);
            ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK,params);
        }
    }

    private class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Only the news label gets ZixunFragment; any other label falls through to
            // JianJieFragment, so a third list entry would also become an introduction page.
            String newstype = mCategoryList.get(position).getItem();
            if ("资讯".equals(newstype)) {
                Fragment fragment = new ZixunFragment();
                Bundle bundle = new Bundle();
                // Both fragment types take the category id through their arguments bundle under
                // the same "category_id" key.
                bundle.putString("category_id", category_id);
                fragment.setArguments(bundle);
                return fragment;
            } else {
                Fragment fragment = new JianJieFragment();
                Bundle bundle = new Bundle();
                bundle.putString("category_id", category_id);
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mCategoryList.get(position).getItem();
        }

        @Override
        public int getCount() {
            // Returns 0 if the adapter is asked for pages before mCategoryList exists.
            return mCategoryList == null ? 0 : mCategoryList.size();
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
