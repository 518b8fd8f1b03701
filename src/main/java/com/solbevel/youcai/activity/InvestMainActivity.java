/*
 * Hosts two tabs, investors and investment institutions, in a ViewPager linked to a
 * SlidingTabLayout, and opens on the tab named by the "category" extra. The activity holds the
 * fragment list and the titles, and the inner pager adapter reads both. The back icon finishes the
 * activity.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.InvestorNewFragment;

import java.util.ArrayList;

/**
 * Description: 找投资
 * 投资人 | 投资机构
 */
public class InvestMainActivity extends BaseActivity {
	private String category;
	/**
	 * Order matches mTitles: position 0 is investors and position 1 is institutions.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<>();
	private final String[] mTitles = {
			"投资人", "投资机构"
	};
	private InvestPagerAdapter homePagePagerAdapter;
	ViewPager mViewPager;
	private SlidingTabLayout slidingTabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_weibo_contact);
	}

	@Override
	protected void initView() {
		category=getIntent().getStringExtra("category");
		setNavigationBarVisible(false);
		setStatusBarColor(R.color.white);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
		ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_add.setVisibility(View.GONE);
		mFragments.add(new InvestorNewFragment());
		// Both fragments are added before the adapter is set, because getCount reads this list's
		// size.
		mFragments.add(new InvestmentInstitutionFragment());
		homePagePagerAdapter = new InvestPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(homePagePagerAdapter);
		slidingTabLayout.setViewPager(mViewPager);
		// The category extra must be present, since equals is called on it directly. Any value
		// other than the two checked leaves the pager on its first page.
		if (category.equals("investor"))
		{
			mViewPager.setCurrentItem(0);
		}else if (category.equals("invest_institution"))
		{
			mViewPager.setCurrentItem(1);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void bindEvent() {
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}

	/**
	 * Inner class so it can read the activity's mFragments and mTitles; getPageTitle supplies the
	 * labels SlidingTabLayout shows on the tabs.
	 */
	public class InvestPagerAdapter extends FragmentStatePagerAdapter {
		public InvestPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page view belongs to a fragment when it is that fragment's root view.
			return view == ((Fragment) object).getView();
		}

		// 不移除页面，保留已创建的Fragment
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Fragment fragment = (Fragment) object;
		}
	}
}
