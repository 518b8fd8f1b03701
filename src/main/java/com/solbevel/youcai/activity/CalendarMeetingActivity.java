/*
 * Shows a year title over twelve month pages, each a MeetingFragment built for the current year
 * and one month, with tabs bound to the pager. The year arrows change mYear, update the title and
 * post a YearEvent on RxBus rather than rebuilding the pages. The fragments keep the year they
 * were created with unless they react to that event. The header buttons close the screen or share
 * it under a fixed channel name.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.YearEvent;
import com.solbevel.youcai.fragment.MeetingFragment;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;

import java.util.Calendar;
import java.util.HashMap;

public class CalendarMeetingActivity extends BaseActivity {

    private TextView timeTitleTv;
    private int mYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_main);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);

        timeTitleTv = (TextView) findViewById(R.id.timeTitleTv);

        Calendar calendar = Calendar.getInstance();
        // Starts from the device's current year.
        mYear = calendar.get(Calendar.YEAR);

        timeTitleTv.setText(mYear + "年");

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Pages are added in month order 1 to 12, so page index n shows month n+1.
        CommonViewPagerFragmentAdapter viewPagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 1), "1月");
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 2), "2月");
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 3), "3月");
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 4), "4月");
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 5), "5月");
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 6), "6月");
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 7), "7月");
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 8), "8月");
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 9), "9月");
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 10), "10月");
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 11), "11月");
        viewPagerAdapter.addFragment(MeetingFragment.create(mYear, 12), "12月");

        viewPager.setAdapter(viewPagerAdapter);


        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager below removes these tabs and rebuilds one tab per adapter page,
        // taking each tab's text from the adapter's getPageTitle.
        tabLayout.addTab(tabLayout.newTab().setText("1月"));
        tabLayout.addTab(tabLayout.newTab().setText("2月"));
        tabLayout.addTab(tabLayout.newTab().setText("3月"));
        tabLayout.addTab(tabLayout.newTab().setText("4月"));
        tabLayout.addTab(tabLayout.newTab().setText("5月"));
        tabLayout.addTab(tabLayout.newTab().setText("6月"));
        tabLayout.addTab(tabLayout.newTab().setText("7月"));
        tabLayout.addTab(tabLayout.newTab().setText("8月"));
        tabLayout.addTab(tabLayout.newTab().setText("9月"));
        tabLayout.addTab(tabLayout.newTab().setText("10月"));
        tabLayout.addTab(tabLayout.newTab().setText("11月"));
        tabLayout.addTab(tabLayout.newTab().setText("12月"));

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        // Both views use this activity as their click listener, and onClickEvent tells them apart
        // by id.
        findViewById(R.id.back_current).setOnClickListener(this);
        findViewById(R.id.rightIconCurrent).setOnClickListener(this);
    }

    /**
     * Moves the year back by one with no lower limit, so year N becomes N−1; the title and any
     * YearEvent subscriber get the new value.
     */
    public void jianTime(View view) {
        mYear--;
        timeTitleTv.setText(mYear + "年");
        RxBus.getDefault().post(new YearEvent(mYear));
    }

    /**
     * Same as jianTime, but moves the year forward by one with no upper limit.
     */
    public void jiaTime(View view) {
        mYear++;
        timeTitleTv.setText(mYear + "年");
        RxBus.getDefault().post(new YearEvent(mYear));
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_current:
                finish();
                break;
            case R.id.rightIconCurrent:
                HashMap<String, Object> map = new HashMap<>();
                // The share call gets only this channel name in its map.
                map.put("channel", "会议日历");
                ShareUtils.getInstance(mContext).shareListCommon(map);
                break;
        }
    }
}
