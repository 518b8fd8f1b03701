/*
 * Hosts six intention categories as tabs over a pager, each page a QiyehaoYixiangFragment created
 * with its own type code. This fragment holds no data of its own: initData and bindEvent are
 * empty, and all loading happens in the child pages.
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
 * 意向
 */
public class QiyehaoYixiangGroupFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qiyehao_group_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("合作"));
        tabLayout.addTab(tabLayout.newTab().setText("咨询"));
        tabLayout.addTab(tabLayout.newTab().setText("约见"));
        tabLayout.addTab(tabLayout.newTab().setText("询价"));
        tabLayout.addTab(tabLayout.newTab().setText("索样"));
        tabLayout.addTab(tabLayout.newTab().setText("名片"));
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
        // Type codes 1 to 6 follow tab order: 合作, 咨询, 约见, 询价, 索样, 名片. Each child sends its code as
        // the type request parameter.
        adapter.addFragment(QiyehaoYixiangFragment.create(1), "合作");
        adapter.addFragment(QiyehaoYixiangFragment.create(2), "咨询");
        adapter.addFragment(QiyehaoYixiangFragment.create(3), "约见");
        adapter.addFragment(QiyehaoYixiangFragment.create(4), "询价");
        adapter.addFragment(QiyehaoYixiangFragment.create(5), "索样");
        adapter.addFragment(QiyehaoYixiangFragment.create(6), "名片");
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the titles
        // passed to addFragment are the ones displayed.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent(View view) {

    }

}
