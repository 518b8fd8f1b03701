/*
 * Shows the user's favourites as four swipeable tabs, one fragment per kind of saved item, in a
 * fixed order: procurement, supply, group purchase and sourcing inquiry. All setup happens in
 * initView; bindEvent, initData and onClickEvent are left empty, so this screen makes no requests
 * of its own.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.MyShoucangCaigouFragment;
import com.solbevel.youcai.fragment.MyShoucangGongyingFragment;
import com.solbevel.youcai.fragment.MyShoucangJicaiFragment;
import com.solbevel.youcai.fragment.MyShoucangXunjiaFragment;

/**
 * 采购管家的收藏
 */

public class CaigouGuanjiaShoucangActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caigou_shang);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我的收藏");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        // setupWithViewPager replaces these tabs with ones built from the adapter, so the titles
        // given to addFragment are the ones shown; keep both lists in the same order.
        tabLayout.addTab(tabLayout.newTab().setText("收藏的采购"));
        tabLayout.addTab(tabLayout.newTab().setText("收藏的供应"));
        tabLayout.addTab(tabLayout.newTab().setText("收藏的集采"));
        tabLayout.addTab(tabLayout.newTab().setText("收藏的寻源询价"));

        CommonViewPagerFragmentAdapter fragmentAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.addFragment(new MyShoucangCaigouFragment(), "收藏的采购");
        fragmentAdapter.addFragment(new MyShoucangGongyingFragment(), "收藏的供应");
        fragmentAdapter.addFragment(new MyShoucangJicaiFragment(), "收藏的集采");
        fragmentAdapter.addFragment(new MyShoucangXunjiaFragment(), "收藏的寻源询价");
        // The adapter must be set before setupWithViewPager, so that the tab strip can read its
        // pages.
        viewPager.setAdapter(fragmentAdapter);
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
