package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.SeemeFragment;

/**
 * 谁看过我 for card-wall members: my visitors by period, one SeemeFragment per tab. The time_type
 * values are those of the card data pages (5 today, 2 the last 7 days, 4 the last 30 days).
 */
public class SeemeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeme);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("谁看过我");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(SeemeFragment.create(5), "今日");
        adapter.addFragment(SeemeFragment.create(2), "近7天");
        adapter.addFragment(SeemeFragment.create(4), "近30天");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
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
