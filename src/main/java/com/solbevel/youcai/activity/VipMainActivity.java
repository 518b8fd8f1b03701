/*
 * Static VIP area screen: it only sets its layout, a status bar colour and the title, and it loads
 * no data and handles no clicks.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;

//VIP专区
public class VipMainActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_main);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.black_vip);
        setTitleText("VIP专区");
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
