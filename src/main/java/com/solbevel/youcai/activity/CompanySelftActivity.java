/*
 * Shows the user's company screen: a white status bar, a fixed title, and a ViewPager holding a
 * single CompanySelfFragment, with the tab strip hidden.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.CompanySelfFragment;

public class CompanySelftActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_self);
    }

    @Override
    protected void initView() {
        setTitleText("我的公司");
        setStatusBarColor(R.color.white);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());

        CompanySelfFragment mProductGuideFragment = new CompanySelfFragment();

        adapter.addFragment(mProductGuideFragment, "");
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("已加入"));
        tabLayout.setVisibility(View.GONE);
        // setupWithViewPager rebuilds the tabs from the pager adapter's pages, so the hidden strip
        // follows the one fragment page rather than the tab added above.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
