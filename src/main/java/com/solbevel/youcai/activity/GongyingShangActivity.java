/*
 * Shows four list tabs over a ViewPager, each page a CaigouAndGongyingFragment created with its
 * own pair of numeric arguments, with the tab strip tied to the pager.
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

public class GongyingShangActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caigou_shang);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我是采购商");
        TabLayout title = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // These tabs are replaced when setupWithViewPager repopulates the tab strip from the pager
        // adapter below.
        title.addTab(title.newTab().setText("报名的采购"));
        title.addTab(title.newTab().setText("发布的供应"));
        title.addTab(title.newTab().setText("发布的集采"));
        title.addTab(title.newTab().setText("已报价订单"));
        CommonViewPagerFragmentAdapter mAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // Each page gets its own pair of numbers passed to CaigouAndGongyingFragment.create; the
        // page order here is the tab order.
        mAdapter.addFragment(CaigouAndGongyingFragment.create(1, 3), "报名的采购");
        mAdapter.addFragment(CaigouAndGongyingFragment.create(2, 1), "发布的供应");
        mAdapter.addFragment(CaigouAndGongyingFragment.create(3, 1), "发布的集采");
        mAdapter.addFragment(CaigouAndGongyingFragment.create(4, 3), "已报价订单");
        viewPager.setAdapter(mAdapter);
        title.setupWithViewPager(viewPager);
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
