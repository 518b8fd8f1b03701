/*
 * Shows the user's 兑换记录 orders on three tabs, each backed by a MallScoreOrderFragment. initView
 * fills titles before attaching MinePagerAdapter, then links the tab strip to the pager. The
 * adapter turns each title into the fragment's "list_type" argument. The screen starts no request
 * itself, so its click hook and response callbacks are empty.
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
import com.solbevel.youcai.fragment.MallScoreOrderFragment;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 我的兑换记录
 */
public class MineScoreMallOrderActivity extends BaseActivity{

    /**
     * Read by the adapter for the page count, the page titles and each page's list_type, so it
     * decides both how many pages exist and what each one loads.
     */
    private String[] titles;
    private ViewPager viewPager;
    private MinePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_ticket);

    }

    @Override
    protected void initView() {
        setTitleText("兑换记录");
        viewPager = findViewById(R.id.viewPager);

        // Set before setAdapter because getCount reads its length. With three labels, the pager
        // has three pages.
        titles = new String[]{"待发货", "待收货", "已完成"};
        pagerAdapter = new MinePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("待发货"));
        tabLayout.addTab(tabLayout.newTab().setText("待收货"));
        tabLayout.addTab(tabLayout.newTab().setText("已完成"));
        // After this the tab labels come from getPageTitle, that is, from titles.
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


    private class MinePagerAdapter extends FragmentStatePagerAdapter{

        public MinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Matches the title text at position: 待发货 gives list_type 2, 待收货 gives 4 and 已完成 gives
            // 3. So page 0 loads 2 and page 1 loads 4. A title that matches no branch leaves
            // fragment null and setArguments then throws, so titles must use only the listed
            // labels.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            if("待兑换".equals(titles[position])){
                fragment = new MallScoreOrderFragment();
                bundle.putInt("list_type", 1);
            }else if("待发货".equals(titles[position])){
                fragment = new MallScoreOrderFragment();
                bundle.putInt("list_type", 2);
            }else if("待收货".equals(titles[position])){
                fragment = new MallScoreOrderFragment();
                bundle.putInt("list_type", 4);
            }else if("已完成".equals(titles[position])){
                fragment = new MallScoreOrderFragment();
                bundle.putInt("list_type", 3);
            }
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

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

}
