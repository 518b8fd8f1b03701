/*
 * Shows three learning tabs, each backed by a YuangongStudyFragment page built with the values 1,
 * 2 and 3. initView fills a ViewPager through CommonViewPagerFragmentAdapter and links it to a
 * TabLayout. It then gives each tab its own inflated custom view. Clicks are routed through
 * onClickEvent: the back icon closes the screen and the cumulative-study link opens
 * YuangongLeijiStudyActivity.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.YuangongStudyFragment;

public class YuangongStudyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuangong_study);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.blue_theme);
        setNavigationBarVisible(false);
        TabLayout mTabLayout = findViewById(R.id.tabLayout);
        ViewPager mViewPager = findViewById(R.id.viewPager);
        TabLayout.Tab tab1 = mTabLayout.newTab();
        tab1.setText("今日学习");
        mTabLayout.addTab(tab1);
        TabLayout.Tab tab2 = mTabLayout.newTab();
        tab2.setText("本周学习");
        mTabLayout.addTab(tab2);
        TabLayout.Tab tab3 = mTabLayout.newTab();
        tab3.setText("本月学习");
        mTabLayout.addTab(tab3);
        // The adapter's pages are added in the same order as the tabs, so page n belongs to tab n.
        // The value passed to create is 1, 2 and 3 in that order.
        CommonViewPagerFragmentAdapter mFragmentPageAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        mFragmentPageAdapter.addFragment(YuangongStudyFragment.create(1), "今日学习");
        mFragmentPageAdapter.addFragment(YuangongStudyFragment.create(2), "本周学习");
        mFragmentPageAdapter.addFragment(YuangongStudyFragment.create(3), "本月学习");
        mViewPager.setAdapter(mFragmentPageAdapter);
        // The limit of 3 is more than the two neighbouring pages, so all three fragments stay
        // alive once created. Switching tabs therefore never rebuilds a page.
        mViewPager.setOffscreenPageLimit(3);
        // setupWithViewPager repopulates the tabs from the adapter's page titles. For that reason
        // the custom views must be attached after this call, or they would be lost. getTabAt(0..2)
        // is non-null because exactly three pages were added.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setCustomView(getTabView1("今日学习"));
        mTabLayout.getTabAt(1).setCustomView(getTabView2("本周学习"));
        mTabLayout.getTabAt(2).setCustomView(getTabView3("本月学习"));
    }

    @Override
    protected void bindEvent() {
        // The activity itself is passed as the listener, and both ids are handled in onClickEvent.
        findViewById(R.id.imgBack).setOnClickListener(this);
        findViewById(R.id.tvLeijiStudy).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvLeijiStudy:
                startActivity(new Intent(mContext, YuangongLeijiStudyActivity.class));
                break;
        }
    }

    private View getTabView1(String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_custom_view_today_study, null);
        TextView tabText = view.findViewById(R.id.tabText);
        tabText.setText(title);
        // Only the first title starts in the selected state. This matches page 0, which the
        // ViewPager shows first. The week and month tab views are created unselected.
        if ("今日学习".equals(title)) {
            tabText.setSelected(true);
        }
        return view;
    }

    private View getTabView2(String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_custom_view_week_study, null);
        TextView tabText = view.findViewById(R.id.tabText);
        tabText.setText(title);
        return view;
    }

    private View getTabView3(String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_custom_view_month_study, null);
        TextView tabText = view.findViewById(R.id.tabText);
        tabText.setText(title);
        return view;
    }
}
