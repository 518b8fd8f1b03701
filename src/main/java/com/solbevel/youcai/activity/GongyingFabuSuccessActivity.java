/*
 * Screen shown after a supply post is submitted; tapping tvShare closes it.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;

/**
 * 供应发布提交成功界面
 */

public class GongyingFabuSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongying_fabu_succss);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("提交成功");
        findViewById(R.id.tvShare).setOnClickListener(this);
        findViewById(R.id.tvQuerySubmittedDemand).setOnClickListener(this);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Only tvShare is handled here; the click listeners are set in initView rather than
            // bindEvent.
            case R.id.tvShare:
                finish();
                break;
        }
    }
}
