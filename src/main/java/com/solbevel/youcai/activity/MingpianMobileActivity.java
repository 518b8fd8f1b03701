/*
 * Displays the logged-in user's mobile number from the application's cached user info; the page
 * sends no requests and handles no clicks.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;

/**
 * 名片 手机号
 */
public class MingpianMobileActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingpian_mobile);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我的手机号");
        ((TextView)findViewById(R.id.mobileTv)).setText(NewMaterialApplication.getInstance().getUserInfo().getMobile());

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
