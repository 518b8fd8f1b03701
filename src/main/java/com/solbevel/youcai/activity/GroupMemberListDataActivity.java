/*
 * Shows group member statistics in four swipeable tabs: new today, new this week, new this month
 * and active today. Each tab is a GroupMemberListDataFragemnt built with a type number from 1 to 4
 * and the group key from the intent extra "keyId".
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.GroupMemberListDataFragemnt;

public class GroupMemberListDataActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list_data);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("群成员数据");
        // The same key goes to every fragment; only the type number differs between tabs.
        String keyId = getIntent().getStringExtra("keyId");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        tabLayout.addTab(tabLayout.newTab().setText("今日新增"));
        tabLayout.addTab(tabLayout.newTab().setText("本周新增"));
        tabLayout.addTab(tabLayout.newTab().setText("本月新增"));
        tabLayout.addTab(tabLayout.newTab().setText("今日活跃"));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());

        // Type numbers 1 to 4 follow the same order as the tab titles.
        adapter.addFragment(GroupMemberListDataFragemnt.create(1,keyId),"今日新增");
        adapter.addFragment(GroupMemberListDataFragemnt.create(2,keyId),"本周新增");
        adapter.addFragment(GroupMemberListDataFragemnt.create(3,keyId),"本月新增");
        adapter.addFragment(GroupMemberListDataFragemnt.create(4,keyId),"今日活跃");
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the titles given
        // to addFragment are the ones shown.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected void initData() {

    }
}
