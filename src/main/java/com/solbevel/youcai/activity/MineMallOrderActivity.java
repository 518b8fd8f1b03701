/*
 * Shows the user's mall orders on four tabs, one per order state, each backed by a
 * MallOrderFragment. initView fills titles, attaches MinePagerAdapter to the pager and links the
 * tab strip. The adapter turns each title into the "list_type" argument of its fragment. Finishing
 * the screen also asks the application to clear its temporary pages.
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
import com.viewpagerindicator.TabPageIndicator;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.fragment.MallOrderFragment;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 我的订单
 */
public class MineMallOrderActivity extends BaseActivity{

    /**
     * Shared by the tab setup and MinePagerAdapter. Its order is the page order, and each label
     * picks a list_type code in getItem.
     */
    private String[] titles;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MinePagerAdapter pagerAdapter;

    private TabPageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_ticket);

    }

    @Override
    protected void initView() {
        setTitleText("我的订单");
        PreferencesUtils.putBoolean(this, "cardetail", false);
        tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);

        // Must be filled before setAdapter, since getCount and getItem read it and it is null
        // until this line.
        titles = new String[]{"待支付", "待发货", "待收货", "已完成"};
        pagerAdapter = new MinePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.addTab(tabLayout.newTab().setText("待支付"));
        tabLayout.addTab(tabLayout.newTab().setText("待发货"));
        tabLayout.addTab(tabLayout.newTab().setText("待收货"));
        tabLayout.addTab(tabLayout.newTab().setText("已完成"));
        // From here on the tab labels come from getPageTitle, so they always match titles.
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


    /**
     * Because this is a FragmentStatePagerAdapter, getItem builds a fresh fragment whenever a page
     * has to be created. Pages are chosen by title text, not by position.
     */
    private class MinePagerAdapter extends FragmentStatePagerAdapter{

        public MinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Maps the label at position to a list_type code: 待支付 gives 1, 待发货 2, 待收货 4 and 已完成 3.
            // So position 2 gets 4, and the codes do not follow tab order. Every title must be one
            // of these four labels, because fragment is used below without a null check.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            if("待支付".equals(titles[position])){
                fragment = new MallOrderFragment();
                bundle.putInt("list_type", 1);
            }else if("待发货".equals(titles[position])){
                fragment = new MallOrderFragment();
                bundle.putInt("list_type", 2);
            }else if("待收货".equals(titles[position])){
                fragment = new MallOrderFragment();
                bundle.putInt("list_type", 4);
            }else if("已完成".equals(titles[position])){
                fragment = new MallOrderFragment();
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
    public void finish() {
        super.finish();
        NewMaterialApplication.getInstance().clearTempPages();
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

}
