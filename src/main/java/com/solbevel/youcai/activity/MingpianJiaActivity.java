/*
 * Hosts a three-tab pager for the card folder, with one MingpianFragment per tab, created with
 * indexes 0, 1 and 2 in tab order. All setup happens in initView; this page loads no data and
 * handles no clicks itself.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.MingpianFragment;

/**
 * 名片夹
 */
public class MingpianJiaActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingpian_jia);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("名片夹");
        TabLayout tabLayout=findViewById(R.id.tabLayout);
        ViewPager viewPager=findViewById(R.id.viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("已交换"));
        tabLayout.addTab(tabLayout.newTab().setText("已收藏"));
        tabLayout.addTab(tabLayout.newTab().setText("待通过"));
        CommonViewPagerFragmentAdapter fragmentAdapter=new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // The index passed to create matches the tab position, so reordering these calls changes
        // which list sits under each title.
        fragmentAdapter.addFragment(MingpianFragment.create(0),"已交换");
        fragmentAdapter.addFragment(MingpianFragment.create(1),"已收藏");
        fragmentAdapter.addFragment(MingpianFragment.create(2),"待通过");
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager rebuilds the tab strip from the pager adapter and replaces the tabs
        // added above, so the order of the addFragment calls is the order the user sees.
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
