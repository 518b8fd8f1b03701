/*
 * Purchase market screen with two swipeable pages, purchase information and supply information,
 * each a fragment held by a CommonViewPagerFragmentAdapter and linked to a TabLayout. The default
 * navigation bar is hidden, and the layout's own back button closes the activity.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.CaigouXinxiFragment;
import com.solbevel.youcai.fragment.GongyingXinxiFragment;

/**
 * 采购市场
 *
 */
public class CaigoushichangActivity extends BaseActivity 
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caigou_shichang);
	}

	@Override
	protected void initView()
	{
		setNavigationBarVisible(false);
		setStatusBarNavBarColor(R.color.white);
		
		//标签栏
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabLayout.addTab(tabLayout.newTab().setText("采购信息"));
		tabLayout.addTab(tabLayout.newTab().setText("供应信息"));

		CommonViewPagerFragmentAdapter viewPagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
		CaigouXinxiFragment caigouXinxiFragment = new CaigouXinxiFragment();
		// Fragments are added in page order: index 0 is purchase information and index 1 is supply
		// information.
		viewPagerAdapter.addFragment(caigouXinxiFragment, "采购信息");
		GongyingXinxiFragment gongyingXinxiFragment = new GongyingXinxiFragment();
		viewPagerAdapter.addFragment(gongyingXinxiFragment, "供应信息");
		viewPager.setAdapter(viewPagerAdapter);
		// setupWithViewPager rebuilds the tabs from the pager's adapter, so the tabs added above
		// are replaced by ones built from the adapter's pages.
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void bindEvent()
	{
		findViewById(R.id.backBtnCurrent).setOnClickListener(this);

	}

	@Override
	protected void onClickEvent(View v)
	{
		switch (v.getId())
		{
		case R.id.backBtnCurrent:
			finish();
			break;
		}
	}
}
