/*
 * Hosts two tabs of MeetingYaoqingProgressFragment in a ViewPager, one for the current activity
 * and one for all activities, told apart only by the "keyId" argument each fragment receives. The
 * current activity's id comes from the launching Intent's "id" extra. The network callbacks, click
 * handler and data hook are empty, so the activity loads nothing itself.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.MeetingYaoqingProgressFragment;
import com.yanzhenjie.nohttp.rest.Response;

public class MeetingYaoqingProgressActivity extends BaseActivity{
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_yq_progress);
    }

    @Override
    protected void initView() {
        setTitleText("邀请进度");

        ViewPager viewPager = findViewById(R.id.viewpager);
        CommonViewPagerFragmentAdapter commonViewPagerFragmentAdapter =
                new CommonViewPagerFragmentAdapter(getSupportFragmentManager());

        MeetingYaoqingProgressFragment fragment1 = new MeetingYaoqingProgressFragment();
        MeetingYaoqingProgressFragment fragment2 = new MeetingYaoqingProgressFragment();

        Bundle bundle1 = new Bundle();
        bundle1.putString("keyId", getIntent().getStringExtra("id"));
        fragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("keyId", "0");
        fragment1.setArguments(bundle2);

        // The last setArguments call on each fragment is the one that counts: fragment1 keeps
        // bundle1 with the Intent's "id", and fragment2 gets bundle2 with "0".
        fragment1.setArguments(bundle1);
        fragment2.setArguments(bundle2);

        // Pages are added in tab order; these titles are what the TabLayout shows once
        // setupWithViewPager rebuilds its tabs from the adapter.
        commonViewPagerFragmentAdapter.addFragment(fragment1, "当前活动邀请");
        commonViewPagerFragmentAdapter.addFragment(fragment2, "所有活动邀请");

        viewPager.setAdapter(commonViewPagerFragmentAdapter);

        mTabLayout = findViewById(R.id.tabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText("当前活动邀请"));
        mTabLayout.addTab(mTabLayout.newTab().setText("所有活动邀请"));
        mTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View v) {

    }
}
