/*
 * Shows received intents in six tabbed pages. Each page is a YixiangFragment created with its
 * index, 0 to 5, and given a string resource title. setupWithViewPager links the pager and the tab
 * strip, and the "keyType" intent extra picks which page opens first.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.YixiangFragment;

public class YixiangActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yixiang);
    }

    @Override
    protected void initView() {
        setTitleText("收到的意向");
        setStatusBarColor(R.color.white);
        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // Index and position match: page n is built with YixiangFragment.create(n), so the index a
        // fragment receives equals its tab position.
        adapter.addFragment(YixiangFragment.create(0), getString(R.string.yixiang_hezuo));
        adapter.addFragment(YixiangFragment.create(1), getString(R.string.yixiang_zixun));
        adapter.addFragment(YixiangFragment.create(2), getString(R.string.yixiang_yuejian));
        adapter.addFragment(YixiangFragment.create(3), getString(R.string.yixiang_xunjia));
        adapter.addFragment(YixiangFragment.create(4), getString(R.string.yixiang_suoyang));
        adapter.addFragment(YixiangFragment.create(5), getString(R.string.yixiang_mingpian));
        viewPager.setAdapter(adapter);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_hezuo)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_zixun)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_yuejian)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_xunjia)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_suoyang)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.yixiang_mingpian)));
        // setupWithViewPager repopulates the tab strip from the pager adapter, so the tab labels
        // follow the titles passed to addFragment; the tabs added above use the same six strings
        // in the same order.
        tabLayout.setupWithViewPager(viewPager);
        // A missing extra falls back to page 0; e.g. keyType 3 opens the fourth page, titled
        // R.string.yixiang_xunjia, and ViewPager clamps values outside 0 to 5 to the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra("keyType", 0));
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
