/*
 * Shows a tabbed page for one category: a TabPageIndicator over a ViewPager with the three tabs
 * 简介, 动态 and 产品. Each tab is a fragment that gets the category_id from the launching Intent in its
 * arguments. The titles array labels the tabs. The adapter also matches on those titles to decide
 * which fragment class fills each position, so reordering the array reorders the tabs. The pager
 * opens on the second tab. The share button sends the 专题 channel with the category id.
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
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CompanyDongTaiFragent;
import com.solbevel.youcai.fragment.CompanyJianjieFragent;
import com.solbevel.youcai.fragment.CompanyProductFragment;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class MaterialsCompanyActivity extends BaseActivity {
    private TabPageIndicator indicator;
    private ViewPager viewPager;
    /**
     * tab选项卡的标题
     */
    private String[] titles;
    /**
     * ViewPager的适配器
     */
    private MaterialPagerAdapter pagerAdapter;

    /**
     * Set in initView before the pager is built, because getItem copies it into every fragment's
     * arguments.
     */
    private String category_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_company);
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        setRightButtonDrawable(R.drawable.btn_share);
        category_id = getIntent().getStringExtra("category_id");
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        initViewPager();
    }

    /**
     * 初始化ViewPager,加载Fragment
     */
    private void initViewPager() {
        // The order here is the tab order; getCount and getPageTitle both read this array.
        titles = new String[]{"简介", "动态", "产品"};
        pagerAdapter = new MaterialPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // Index 1 opens on the 动态 tab instead of the first one. The indicator is moved to match.
        viewPager.setCurrentItem(1);
        indicator.setCurrentItem(1);

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.nav_right_button:
                HashMap<String, Object> mParams = new HashMap<String, Object>();
                // Unlike the list screens, this share includes the category id along with the
                // channel.
                mParams.put("channel", "专题");
                mParams.put("category", category_id);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, mParams);
                break;
        }
    }

    /**
     * ViewPager的适配器
     *
     */
    private class MaterialPagerAdapter extends FragmentStatePagerAdapter {
        public MaterialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment with a fresh argument Bundle holding category_id.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            bundle.putString("category_id", category_id);
            // The title text at the position, not the index itself, picks the fragment class. A
            // title matching none of the three would return null.
            if ("简介".equals(titles[position])) {
                fragment = new CompanyJianjieFragent();
                fragment.setArguments(bundle);
            } else if ("动态".equals(titles[position])) {
                fragment = new CompanyDongTaiFragent();
                fragment.setArguments(bundle);
            } else if ("产品".equals(titles[position])) {
                fragment = new CompanyProductFragment();
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
