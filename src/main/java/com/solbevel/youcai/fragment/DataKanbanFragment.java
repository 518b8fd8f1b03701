/*
 * Shows three tabs ("企业数据", "名片数据", "企业消息"), each backed by its own child fragment inside a
 * ViewPager. setupWithViewPager links the tab row to the pager so that tapping a tab and swiping a
 * page stay in step.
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

/**
 * @Description: 数据看板
 *
 */
public class DataKanbanFragment extends BaseFragment {
    public static final String TAG = "DataKanbanFragment";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_kanban, container, false);
    }

    @Override
    protected void initView(View view) {
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager viewPager = view.findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab().setText("企业数据"));
        tabLayout.addTab(tabLayout.newTab().setText("名片数据"));
        tabLayout.addTab(tabLayout.newTab().setText("企业消息"));
        // The child fragment manager ties the three pages to this fragment's lifecycle rather than
        // to the activity's.
        CommonViewPagerFragmentAdapter viewPagerFragmentAdapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
        viewPagerFragmentAdapter.addFragment(new QiyeDataFragment(), "企业数据");
        viewPagerFragmentAdapter.addFragment(new MingpianDataFragment(), "名片数据");
        viewPagerFragmentAdapter.addFragment(new QiyeInfoFragment(), "企业消息");
        viewPager.setAdapter(viewPagerFragmentAdapter);
        // setupWithViewPager rebuilds the tab row from the pager's adapter, and it keeps the
        // selected tab and the current page in sync.
        tabLayout.setupWithViewPager(viewPager);
        // All three callbacks are empty, so this listener has no effect on paging; syncing comes
        // only from setupWithViewPager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent(View view) {
    }
}
