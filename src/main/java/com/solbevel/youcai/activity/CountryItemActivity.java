/*
 * Shows the detail for one category as two tabs, titled "简介" and "资讯", held in a ViewPager with a
 * tab indicator. Each tab is a fragment that gets the same category id and type from the intent.
 * The share button posts those same two values as channel and category to the shared list link.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.online.youcai.R;
import com.viewpagerindicator.TabPageIndicator;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CountryItemJJFragment;
import com.solbevel.youcai.fragment.CountryItemZXFragment;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 国家详情
 */
public class CountryItemActivity extends BaseActivity {

	private TabPageIndicator indicator;
	private ViewPager viewPager;
	private String[] titles;
	private String id, type;
	private MaterialPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_item);
	}

	@Override
	protected void initView() {
		setTitleText(getIntent().getStringExtra("title"));
		setRightButtonDrawable(R.drawable.btn_share);
		// The id and type are read before initViewPager, because the page fragments and the share
		// action both take them from these fields.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		initViewPager();
	}

	@Override
	protected void initData() {
	}

	/**
	 * 初始化viewpager
	 */
	private void initViewPager() {
		titles = new String[] { "简介", "资讯" };
		pagerAdapter = new MaterialPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewPager);
		// The screen opens on the second tab, "资讯", rather than the first.
		viewPager.setCurrentItem(1);
	}

	@Override
	protected void bindEvent() {
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.nav_right_button:
			HashMap<String, Object> shareParams = new HashMap<>();
			// The intent's "type" is sent as channel and its "id" as category.
			shareParams.put("channel", type);
			shareParams.put("category", id);
			ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, shareParams);
			break;
		}
	}

	private class MaterialPagerAdapter extends FragmentStatePagerAdapter {
		public MaterialPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// A new Bundle is built on every call, because this adapter may destroy a page and ask
			// for it again.
			Bundle bundle = new Bundle();
			bundle.putString("category_id", id);
			bundle.putString("type", type);
			// The fragment is chosen by comparing against the entries in titles. If a title string
			// changes, this comparison has to change the same way, or getItem returns null.
			if ("简介".equals(titles[position])) {
				fragment = new CountryItemJJFragment();
				fragment.setArguments(bundle);
			} else if ("资讯".equals(titles[position])) {
				fragment = new CountryItemZXFragment();
				fragment.setArguments(bundle);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}
	}

	@Override
	public void onSucceed(int what, Response response) {
	}

	@Override
	public void onFailed(int what, Response response) {
	}

}
