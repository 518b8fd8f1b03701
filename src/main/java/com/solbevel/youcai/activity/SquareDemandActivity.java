/*
 * Hosts the demand square layout under a transparent status bar with dark status icons. It has no
 * data or click handling of its own. It listens on RxBus for UpdatePageEvent and closes as soon as
 * one arrives, so other screens can dismiss it by posting that event.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StatusBarUtil;

import io.reactivex.functions.Consumer;

/**
 * 需求广场
 */

public class SquareDemandActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_demand);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        // Dark icons keep the status bar readable over the light content that shows through the
        // transparent bar.
        StatusBarUtil.darkMode(this,true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        RxBus.getDefault().register(UpdatePageEvent.class, new Consumer<UpdatePageEvent>() {
            @Override
            public void accept(UpdatePageEvent updatePageEvent) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
