/*
 * Shows the user's tickets as four swipeable tabs, each page a TicketFragment whose "check_status"
 * argument selects which tickets it lists. initView fills the titles array first and then creates
 * MinePagerAdapter, which reads that array for the page count, the page titles and the choice of
 * argument. setupWithViewPager then links the TabLayout to the ViewPager and builds its tabs from
 * the adapter's page titles.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.TicketFragment;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 我的门票
 */

public class MineTicketActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Page labels in tab order; MinePagerAdapter keys both its count and its fragment choice on
     * these strings, so it must be filled before the adapter is attached.
     */
    private String[] titles;
    private MinePagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_ticket);
    }

    @Override
    protected void initView() {
        setTitleText("我的门票");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Created before setAdapter because getCount returns titles.length as soon as the adapter
        // is set.
        titles = new String[]{"全部", "未取票", "已取票", "已结束"};
        pagerAdapter = new MinePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("未取票"));
        tabLayout.addTab(tabLayout.newTab().setText("已取票"));
        tabLayout.addTab(tabLayout.newTab().setText("已结束"));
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

    }

    @Override
    public void onFailed(int requstCode, Response response) {

    }

    @Override
    public void onSucceed(int requstCode, Response response) {

    }

    private class MinePagerAdapter extends FragmentStatePagerAdapter {

        public MinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            // Maps each title to a status argument: position 0 "全部" gets -1, 1 gets 0, 2 gets 1
            // and 3 gets 2. Each of the four titles in the array matches one branch.
            if("全部".equals(titles[position])){
                fragment = new TicketFragment();
                bundle.putInt("check_status",-1);
            }else if("未取票".equals(titles[position])){
                fragment = new TicketFragment();
                bundle.putInt("check_status",0);
            }else if("已取票".equals(titles[position])){
                fragment = new TicketFragment();
                bundle.putInt("check_status",1);
            }else if("已结束".equals(titles[position])){
                fragment = new TicketFragment();
                bundle.putInt("check_status",2);
            }
            // Arguments are attached before the fragment is returned, so each TicketFragment can
            // read its status when it is created.
            fragment.setArguments(bundle);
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
}
