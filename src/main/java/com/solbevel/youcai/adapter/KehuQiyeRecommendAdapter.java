/*
 * Puts a tabbed pager with two fragments, customer recommendations and company recommendations,
 * into one item of a delegate adapter. The constructor takes the layout helper, the view type and
 * the FragmentManager that will own the fragments. Binding takes the TabLayout and
 * AutoHeightViewPager from the item view and builds the tabs and pages only while the pager has no
 * adapter.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.fragment.KehuRecommendFragment;
import com.solbevel.youcai.fragment.QiyeRecommendFragment;
import com.solbevel.youcai.view.AutoHeightViewPager;

public class KehuQiyeRecommendAdapter extends BaseDelegateAdapter<Object> {
	private FragmentManager fragmentManager;
	/**
	 * These hold the views from the latest bind. updateData works on them, so it must only run
	 * after onBindHolder has set them.
	 */
	private AutoHeightViewPager viewPager;
	private TabLayout tabLayout;
	private boolean ifUpdate;

	public KehuQiyeRecommendAdapter(Context context, LayoutHelper layoutHelper, int mViewType, FragmentManager fragmentManager) {
		super(context, layoutHelper);
		// The view type is stored in the inherited field and returned for every position.
		this.mViewType = mViewType;
		this.fragmentManager = fragmentManager;
	}

	@Override
	public int getItemViewType(Object o, int position) {
		return mViewType;
	}

	@Override
	public void onBindHolder(BaseViewHolder holder, Object o, int position) {
		// The view references are refreshed on every bind, but tabs and fragments are only set up
		// on the first bind of each view.
		tabLayout = holder.itemView.findViewById(R.id.tabLayout);
		viewPager = holder.itemView.findViewById(R.id.viewPager);
		// Checking the pager's adapter keeps rebinding the same view from adding the tabs, fragments
		// and page listener again, which would duplicate them.
		if (viewPager.getAdapter() == null) {
			updateData();
			ifUpdate = true;
		}
	}

	public void updateData() {
		// These tabs are replaced when setupWithViewPager rebuilds the tabs from the pager's page
		// titles, so the titles passed to addFragment are the ones shown.
		tabLayout.addTab(tabLayout.newTab().setText("客户推荐"));
		tabLayout.addTab(tabLayout.newTab().setText("企业推荐"));
		CommonViewPagerFragmentAdapter commonViewPagerFragmentAdapter = new CommonViewPagerFragmentAdapter(fragmentManager);
		// The order of addFragment sets the page and tab order: page 0 for customers, page 1 for
		// companies.
		commonViewPagerFragmentAdapter.addFragment(new KehuRecommendFragment(), "客户推荐");
		commonViewPagerFragmentAdapter.addFragment(new QiyeRecommendFragment(), "企业推荐");
		viewPager.setAdapter(commonViewPagerFragmentAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// Requesting layout on each page change makes the pager measure again for the page
				// now shown.
				viewPager.requestLayout();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_kehu_qiye_recommend;
	}
}
