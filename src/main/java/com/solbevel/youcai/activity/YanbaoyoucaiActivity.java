/*
 * Shows three pages, reports, saved and downloaded, each a YanbaoyoucaiFragemnt built with index
 * 0, 1 or 2, in a ViewPager linked to a TabLayout; the back button closes the screen.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.YanbaoyoucaiFragemnt;

/**
 * 研报优采
 */
public class YanbaoyoucaiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanbao_youcai);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        setStatusBarNavBarColor(R.color.white);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // setupWithViewPager later removes these tabs and rebuilds them from the pager adapter's
        // page titles, so the titles given to addFragment decide what is shown.
        tabLayout.addTab(tabLayout.newTab().setText("研报"));
        tabLayout.addTab(tabLayout.newTab().setText("收藏的"));
        tabLayout.addTab(tabLayout.newTab().setText("下载的"));
        CommonViewPagerFragmentAdapter commonViewPagerFragmentAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // The index passed to create matches the page's position: 0, 1 and 2 in tab order.
        commonViewPagerFragmentAdapter.addFragment(YanbaoyoucaiFragemnt.create(0),"研报");
        commonViewPagerFragmentAdapter.addFragment(YanbaoyoucaiFragemnt.create(1),"收藏的");
        commonViewPagerFragmentAdapter.addFragment(YanbaoyoucaiFragemnt.create(2),"下载的");
        viewPager.setAdapter(commonViewPagerFragmentAdapter);
        // Must run after setAdapter, since the tabs are filled from the adapter at this point.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.backBtnCurrent).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.backBtnCurrent){
            finish();
        }
    }
}
