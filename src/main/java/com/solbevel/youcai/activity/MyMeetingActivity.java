package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.MyMeetingFragment;

/**
 * 报名的会议: the meetings I signed up for, all of them (type 0), as mytype 2 on the shared meeting
 * list URL (1 is published, 3 saved).
 */
public class MyMeetingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_meeting);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("报名的会议");
        if (getSupportFragmentManager().findFragmentById(R.id.content_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_container, MyMeetingFragment.create(0, 2))
                    .commit();
        }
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
