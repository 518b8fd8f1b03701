/*
 * Shows a screen with the activity_koubei_main layout, a black_vip status bar and a fixed title;
 * its bindEvent, initData and click hooks are empty, so it loads nothing and handles no clicks.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;

/**
 * 口碑类
 */
public class KoubeiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_koubei_main);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.black_vip);
        setTitleText("口碑");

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
