/*
 * Hosts three fragment pages, CMF库, 案例库 and 资讯, in a ViewPager tied to a TabLayout, opening on the
 * page index given by the "keyPosition" extra. The publish button shows only on the first page,
 * and tapping it passes a login check before opening EditCMFActivity with keyType 1.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.AnliFragment;
import com.solbevel.youcai.fragment.CmfDataFragment;
import com.solbevel.youcai.fragment.CmfQushiFragment;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StatusBarUtil;

/**
 * cmf主页面
 */

public class CmfMainActivity extends BaseActivity {

    private TextView publishCmfTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmf_main);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        StatusBarUtil.darkMode(CmfMainActivity.this, true);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        publishCmfTv = (TextView) findViewById(R.id.publishCmfTv);

        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new CmfDataFragment(), "CMF库");
        adapter.addFragment(new AnliFragment(), "案例库");
        adapter.addFragment(new CmfQushiFragment(), "资讯");
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    publishCmfTv.setVisibility(View.VISIBLE);
                } else {
                    publishCmfTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.addTab(tabLayout.newTab().setText("CMF库"));
        tabLayout.addTab(tabLayout.newTab().setText("案例库"));
        tabLayout.addTab(tabLayout.newTab().setText("资讯"));
        tabLayout.setupWithViewPager(viewPager);
        // The page listener is attached before this call, so a nonzero starting position fires
        // onPageSelected and hides the button. Position 0 causes no page change and leaves the
        // button as the layout declares it.
        viewPager.setCurrentItem(getIntent().getIntExtra("keyPosition", 0));
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.publishCmfTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.publishCmfTv:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, EditCMFActivity.class).putExtra("keyType", 1));
                }
                break;
        }
    }
}
