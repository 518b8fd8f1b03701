/*
 * Hosts a two-tab pager of card lists. initView pairs a TabLayout with a ViewPager whose adapter
 * holds two MingpianFragment instances created with 0 and 1. bindEvent and initData are left
 * empty.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseFragment;

public class MingpianJiaFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mingpian_jia, container, false);
        return view;
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initView(View view) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("已交换"));
        tabLayout.addTab(tabLayout.newTab().setText("已收藏"));
        // The child fragment manager is used because the pages are nested inside this fragment.
        CommonViewPagerFragmentAdapter commonViewPagerFragmentAdapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
        commonViewPagerFragmentAdapter.addFragment(MingpianFragment.create(0), "已交换");
        commonViewPagerFragmentAdapter.addFragment(MingpianFragment.create(1), "已收藏");
        viewPager.setAdapter(commonViewPagerFragmentAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the titles
        // passed to addFragment are the ones that appear on the tabs.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }
}
