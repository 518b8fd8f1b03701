package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.CheckingMemberFragment;
import com.solbevel.youcai.fragment.JoinedMemberFragment;

/**
 * 员工管理 of the company "keyId" (int): the joined employees and the pending join applications.
 */
public class YuangongManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuangong_manage);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("员工管理");
        int companyId = getIntent().getIntExtra("keyId", 0);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(JoinedMemberFragment.create(companyId), "已加入");
        adapter.addFragment(CheckingMemberFragment.create(companyId), "待审核");
        viewPager.setAdapter(adapter);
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
