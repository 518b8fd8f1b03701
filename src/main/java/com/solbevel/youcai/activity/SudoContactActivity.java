/*
 * Shows the activity_sudo_contact layout under a white status bar with a phone-contacts title; no
 * click handling or data loading is wired here.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;

public class SudoContactActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sudo_contact);

    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("手机联系人");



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
