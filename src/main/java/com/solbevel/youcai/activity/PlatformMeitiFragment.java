/*
 * Shows the media section as a tab strip over two pages, column accounts and media accounts. Each
 * page change is reported to the Tencent stats service as a custom event, and search forwards a
 * query to the page in view.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.fragment.EnterpriseFragment;
import com.solbevel.youcai.fragment.SubscribeFragment;
import com.solbevel.youcai.fragment.ZhuanlanFragment;

import java.util.Properties;

public class PlatformMeitiFragment extends BaseFragment {

    private ViewPager viewPager;

    /**
     * Kept as fields so search can call into the page instances directly.
     */
    private ZhuanlanFragment zhuanlanFragment;
    private SubscribeFragment subscribeFragment;
    private EnterpriseFragment enterpriseFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_platorm_meiti, container, false);
    }


    @Override
    protected void initView(View v) {
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("专栏号"));
        tabLayout.addTab(tabLayout.newTab().setText("媒体号"));

        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
        zhuanlanFragment = new ZhuanlanFragment();
        subscribeFragment = new SubscribeFragment();
        enterpriseFragment = new EnterpriseFragment();
        adapter.addFragment(zhuanlanFragment, "专栏号");
        adapter.addFragment(subscribeFragment, "媒体号");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Properties properties = new Properties();
                // The type is the page number counted from 1: for page 1, position + 1 is
                // evaluated first and the empty string appended after, giving "2".
                properties.setProperty("type", position + 1 + "");
                StatService.trackCustomKVEvent(mContext, EventId.EVENT_MEITI_PLATORM, properties);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's pages, replacing the two added
        // by hand.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent(View v) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Must be called after initView sets viewPager. Dispatch follows the visible page: page 0
     * ignores the query and page 1 passes it to subscribeFragment.
     */
    public void search(String query) {
        int currentItem = viewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                break;
            case 1:
                subscribeFragment.searchSubscribe(query);
                break;
            case 2:
                enterpriseFragment.searchEnterprise(query);
                break;
        }
    }

    /**
     * Returns 0 while viewPager is still null, that is before initView has run.
     */
    public int getCurrentItem() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }
}
