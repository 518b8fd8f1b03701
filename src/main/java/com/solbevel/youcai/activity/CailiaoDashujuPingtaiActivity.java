/*
 * Hosts two CommonWebViewFragment pages, enterprise big data and materials big data, in a tabbed
 * ViewPager. Both fragments are created with the id from the keyId extra, and the screen opens on
 * the page given by keyPosition. The layout's back icon and the hardware back key both step back
 * through the visible page's web history first and close the activity only when that page cannot
 * go back. The feedback and share areas of the layout are hidden.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.CommonWebViewFragment;
import com.solbevel.youcai.view.WebViewSynCookie;

/**
 * 材料大数据平台
 */
public class CailiaoDashujuPingtaiActivity extends BaseActivity
{

	private TabLayout tabLayout;
	private ViewPager viewPager;
	private CommonWebViewFragment qiyeXQFragment;
	private CommonWebViewFragment qiyeLXFragment;
	/**
	 * Starts from keyPosition, default 0, and is updated on every page selection. The back
	 * handling reads the pager's current item instead of this field.
	 */
	private int mPosition;// 当前显示页面position

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_detail);
	}

	@Override
	protected void initView()
	{
		mPosition = getIntent().getIntExtra("keyPosition", 0);
		setStatusBarColor(R.color.white);
		setNavigationBarVisible(false);

		tabLayout = (TabLayout)findViewById(R.id.tabLayout);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		CommonViewPagerFragmentAdapter viewPagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
		qiyeXQFragment = CommonWebViewFragment.create("企业大数据", getIntent().getStringExtra("keyId"));
		qiyeLXFragment = CommonWebViewFragment.create("材料大数据", getIntent().getStringExtra("keyId"));

		viewPagerAdapter.addFragment(qiyeXQFragment, "企业大数据");
		viewPagerAdapter.addFragment(qiyeLXFragment, "材料大数据");
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				mPosition = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
		tabLayout.addTab(tabLayout.newTab().setText("企业大数据"));
		tabLayout.addTab(tabLayout.newTab().setText("材料大数据"));
		tabLayout.setupWithViewPager(viewPager);

		// Selects the page requested by keyPosition: 0 is enterprise big data and 1 is materials
		// big data, the order in which the fragments were added.
		viewPager.setCurrentItem(mPosition);
	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void bindEvent()
	{
		findViewById(R.id.backIconIv).setOnClickListener(this);
		findViewById(R.id.fankuiLl).setVisibility(View.GONE);
		findViewById(R.id.shareLl).setVisibility(View.GONE);
	}

	@Override
	protected void onClickEvent(View v)
	{
		switch (v.getId())
		{
		case R.id.backIconIv:
			WebViewSynCookie webView;
			// Page 0 maps to the enterprise fragment, and any other index maps to the materials
			// fragment.
			if (viewPager.getCurrentItem() == 0)
			{
				webView = qiyeXQFragment.getWebView();
			} else
			{
				webView = qiyeLXFragment.getWebView();
			}
			// A null web view is handled like one with no history, so the activity closes instead
			// of navigating.
			if (webView != null && webView.canGoBack())
			{
				webView.goBack();
			} else
			{
				this.finish();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			WebViewSynCookie webView;
			if (viewPager.getCurrentItem() == 0)
			{
				webView = qiyeXQFragment.getWebView();
			} else
			{
				webView = qiyeLXFragment.getWebView();
			}
			// Returning true consumes the key, so the activity stays open while the web page goes
			// back; otherwise the default back handling runs.
			if (webView != null && webView.canGoBack())
			{
				webView.goBack();
				return true;
			} else
			{
				return super.onKeyDown(keyCode, event);
			}

		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

}
