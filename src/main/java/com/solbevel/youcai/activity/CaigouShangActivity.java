/*
 * Buyer's home screen with four tabs backed by CaigouAndGongyingFragment instances, each created
 * with a different pair of integers and shown through the same tab layout as the favourites
 * screen. Only initView does any work; the other lifecycle hooks are empty.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.CaigouAndGongyingFragment;

/**
 * 我是采购商主页
 */

public class CaigouShangActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caigou_shang);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我是采购商");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab().setText("发布的采购"));
        tabLayout.addTab(tabLayout.newTab().setText("咨询的供应"));
        tabLayout.addTab(tabLayout.newTab().setText("报名的集采"));
        tabLayout.addTab(tabLayout.newTab().setText("发布的询价"));

        CommonViewPagerFragmentAdapter fragmentAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // Each tab gets its own create pair. The first argument runs 1 to 4 in tab order, while
        // the second is 1 or 3, so two tabs can share a second value; reordering these lines
        // changes which arguments each tab receives.
        fragmentAdapter.addFragment(CaigouAndGongyingFragment.create(1,1), "发布的采购");
        fragmentAdapter.addFragment(CaigouAndGongyingFragment.create(2,3), "咨询的供应");
        fragmentAdapter.addFragment(CaigouAndGongyingFragment.create(3,3), "报名的集采");
        fragmentAdapter.addFragment(CaigouAndGongyingFragment.create(4,1), "发布的询价");
        viewPager.setAdapter(fragmentAdapter);
        // Binding the pager rebuilds the tab strip from the adapter, replacing the tabs added
        // above with the addFragment titles.
        tabLayout.setupWithViewPager(viewPager);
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
