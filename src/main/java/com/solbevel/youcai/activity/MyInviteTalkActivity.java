package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.MyFocuseInvestorFragment;
import com.solbevel.youcai.fragment.MyFocuseProfessorFragment;
import com.solbevel.youcai.fragment.MyProjectFragment;

/**
 * 我的约见: the projects, investors and experts I asked to meet (list_type 1), each with the meeting
 * time. "meetingId", when given (from a meeting's 约见 page), limits them to that meeting.
 */
public class MyInviteTalkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_talk);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我的约见");
        String meetingId = getIntent().getStringExtra("meetingId");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());

        Bundle projectBundle = new Bundle();
        projectBundle.putString("meetingId", meetingId);
        projectBundle.putBoolean("keyShow", true);
        MyProjectFragment projectFragment = new MyProjectFragment();
        projectFragment.setArguments(projectBundle);
        adapter.addFragment(projectFragment, "约项目");

        Bundle investorBundle = new Bundle();
        investorBundle.putInt("type", MyFocuseInvestorFragment.TYPE_INVITE_TALK);
        investorBundle.putString("meetingId", meetingId);
        investorBundle.putBoolean("keyShow", true);
        MyFocuseInvestorFragment investorFragment = new MyFocuseInvestorFragment();
        investorFragment.setArguments(investorBundle);
        adapter.addFragment(investorFragment, "约投资人");

        Bundle professorBundle = new Bundle();
        professorBundle.putInt("type", MyFocuseProfessorFragment.TYPE_INVITE_TALK);
        professorBundle.putString("meetingId", meetingId);
        professorBundle.putBoolean("keyShow", true);
        MyFocuseProfessorFragment professorFragment = new MyFocuseProfessorFragment();
        professorFragment.setArguments(professorBundle);
        adapter.addFragment(professorFragment, "约专家");

        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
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
}
