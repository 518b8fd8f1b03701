/*
 * Shows the liked content in four tabs backed by a ViewPager: two ZanFragment pages created with 0
 * and 1, a ZanWendaFragment, and a SmallVideoFragment created with 2. The tabs and pages are set
 * up once in initView. The event and data hooks are left empty.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.SmallVideoFragment;
import com.solbevel.youcai.fragment.ZanFragment;
import com.solbevel.youcai.fragment.ZanWendaFragment;

public class ZanActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zan);
    }

    @Override
    protected void initView() {
        setTitleText("赞");

        TabLayout mTabLayout = findViewById(R.id.tabLayout);
        // These four tabs are replaced when setupWithViewPager runs below, since that call
        // rebuilds the tabs from the adapter's page titles. The visible labels therefore come from
        // the titles passed to addFragment.
        TabLayout.Tab tab1 = mTabLayout.newTab();
        tab1.setText("材料圈");
        mTabLayout.addTab(tab1);
        TabLayout.Tab tab2 = mTabLayout.newTab();
        tab2.setText("兴趣小组");
        mTabLayout.addTab(tab2);
        TabLayout.Tab tab3 = mTabLayout.newTab();
        tab3.setText("材知道");
        mTabLayout.addTab(tab3);
        TabLayout.Tab tab4 = mTabLayout.newTab();
        tab4.setText("小视频");
        mTabLayout.addTab(tab4);

        ViewPager mViewPager = findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter mFragmentPageAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // The page order here fixes the tab order. The two ZanFragment pages differ only by the
        // value passed to create.
        mFragmentPageAdapter.addFragment(ZanFragment.create(0), "材料圈");
        mFragmentPageAdapter.addFragment(ZanFragment.create(1), "兴趣小组");
        mFragmentPageAdapter.addFragment(new ZanWendaFragment(), "材知道");
        mFragmentPageAdapter.addFragment(SmallVideoFragment.create(2), "小视频");
        mViewPager.setAdapter(mFragmentPageAdapter);
        // Without this link, selecting a tab would not switch pages and swiping would not move the
        // tab indicator.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {

    }
}
