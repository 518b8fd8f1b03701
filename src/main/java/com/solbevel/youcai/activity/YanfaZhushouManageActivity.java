/*
 * Shows the user's published technical solutions and published test services as two fragments in a
 * ViewPager linked to a TabLayout; the screen loads no data of its own, and its click and response
 * callbacks do nothing.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.MyFabuJishuFanganFragment;
import com.solbevel.youcai.fragment.MyFabuTestFuwuFanganFragment;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 研发助手管理
 */
public class YanfaZhushouManageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focuse_yanfa);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("研发助手管理");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter commonViewPagerFragmentAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        commonViewPagerFragmentAdapter.addFragment(new MyFabuJishuFanganFragment(),"发布的技术方案");
        commonViewPagerFragmentAdapter.addFragment(new MyFabuTestFuwuFanganFragment(),"发布的测试服务");
        viewPager.setAdapter(commonViewPagerFragmentAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager replaces these tabs with ones built from the adapter's page titles,
        // so the addFragment titles are what appear on the tabs.
        tabLayout.addTab(tabLayout.newTab().setText("发布的技术方案"));
        tabLayout.addTab(tabLayout.newTab().setText("发布的测试服务"));
        // Called after setAdapter, so the tabs can be built from the adapter's two pages.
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
        v.getId();
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
