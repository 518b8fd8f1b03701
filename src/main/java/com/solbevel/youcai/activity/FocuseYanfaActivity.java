/*
 * Shows the favourites screen as four swipeable fragment pages (experts, technical solutions,
 * testing institutions and testing services) under a tab strip. The pages are added to a shared
 * pager adapter with a title each. The TabLayout is then bound to the ViewPager so that selecting
 * a tab and swiping stay in step. The screen sends no requests and handles no clicks of its own,
 * so its callback and event methods are left empty.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.MyShoucangJishuFanganFragment;
import com.solbevel.youcai.fragment.MyShoucangProfessorFragment;
import com.solbevel.youcai.fragment.MyShoucangTestFuwuFragment;
import com.solbevel.youcai.fragment.MyShoucangTestJigouFragment;
import com.yanzhenjie.nohttp.rest.Response;

public class FocuseYanfaActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focuse_yanfa);
	}

	@Override
	protected void initView() {
		setStatusBarColor(R.color.white);
		setTitleText("收藏研发");

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Fragments are added in display order; each title passed here is the page title the tabs
		// are built from.
		CommonViewPagerFragmentAdapter viewPagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
		viewPagerAdapter.addFragment(new MyShoucangProfessorFragment(),"专家");
		viewPagerAdapter.addFragment(new MyShoucangJishuFanganFragment(),"技术方案");
		viewPagerAdapter.addFragment(new MyShoucangTestJigouFragment(),"测试机构");
		viewPagerAdapter.addFragment(new MyShoucangTestFuwuFragment(),"测试服务");
		viewPager.setAdapter(viewPagerAdapter);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		TabLayout.Tab tab1 = tabLayout.newTab().setText("专家");
		tabLayout.addTab(tab1);
		TabLayout.Tab tab2 = tabLayout.newTab().setText("技术方案");
		tabLayout.addTab(tab2);
		TabLayout.Tab tab3 = tabLayout.newTab().setText("测试机构");
		tabLayout.addTab(tab3);
		TabLayout.Tab tab4 = tabLayout.newTab().setText("测试服务");
		tabLayout.addTab(tab4);
		// setupWithViewPager rebuilds the tab list from the adapter's page titles, so the tabs
		// shown follow the order and titles given to addFragment above.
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
		switch (v.getId()) {

		}
	}

	/**
	 * Empty because this screen issues no requests; each fragment loads its own list.
	 */
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}
}
