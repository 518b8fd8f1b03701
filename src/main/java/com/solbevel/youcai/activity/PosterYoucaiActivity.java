/*
 * Hosts two swipeable poster pages, the marketing posters and the user's own posters, under a tab
 * bar. It also has its own back button and a right-hand button that opens a web screen titled from
 * an explanatory string resource.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.PosterMineYoucaiFragment;
import com.solbevel.youcai.fragment.PosterYoucaiFragment;

public class PosterYoucaiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_youcai);
    }

    @Override protected void initView() {
        setNavigationBarVisible(false);
        setStatusBarNavBarColor(R.color.white);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        tabs.addTab(tabs.newTab().setText("营销海报"));
        tabs.addTab(tabs.newTab().setText("我的海报"));

        // Fragments are added in the same order as the tabs, so index 0 is the marketing list and
        // index 1 is the user's list.
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new PosterYoucaiFragment(), "营销海报");
        adapter.addFragment(new PosterMineYoucaiFragment(), "我的海报");
        viewPager.setAdapter(adapter);
        // setupWithViewPager replaces the tabs added above with ones built from the adapter, and
        // keeps tab selection and the visible page in step.
        tabs.setupWithViewPager(viewPager);
    }

    @Override protected void bindEvent() {
        findViewById(R.id.backBtnCurrent).setOnClickListener(this);
        findViewById(R.id.rightBtnLl).setOnClickListener(this);
    }

    @Override protected void initData() {

    }

    @Override protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.backBtnCurrent:
                finish();
                break;
            case R.id.rightBtnLl:
                // Only a title extra is passed; no URL is supplied from here.
                startActivity(new Intent(this, CommonWebViewActivity.class)
                .putExtra("title",getString(R.string.huoke_poster_shuoming)));
                break;
        }
    }





}
