/*
 * Shows a staff management screen with two swipeable tabs, one for joined members and one for
 * members under review. Each tab is a fragment built from the same "keyId" extra and paged by a
 * ViewPager whose adapter supplies the tab titles.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.QiyeMemberJoinedFragment;
import com.solbevel.youcai.fragment.QiyeMemberJoiningFragment;

public class EnterpriseMemberManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_manager);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("员工管理");
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // These manually added tabs are replaced, because setupWithViewPager rebuilds the tab list
        // from the adapter's page titles.
        TabLayout.Tab tab1 = tabLayout.newTab().setText("已加入");
        tabLayout.addTab(tab1);
        TabLayout.Tab tab2 = tabLayout.newTab().setText("审核中");
        tabLayout.addTab(tab2);

        ViewPager viewPager = findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // Both fragments get the same id extra; the order of addFragment calls sets the page
        // order, joined first.
        QiyeMemberJoinedFragment fragment1 = QiyeMemberJoinedFragment.create(getIntent().getStringExtra("keyId"));
        adapter.addFragment(fragment1, "已加入");
        QiyeMemberJoiningFragment fragment2 = QiyeMemberJoiningFragment.create(getIntent().getStringExtra("keyId"));
        adapter.addFragment(fragment2, "审核中");
        viewPager.setAdapter(adapter);
        // Links swipes and tab taps, so selecting either one moves the other.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View view) {

    }
}
