/*
 * Placeholder screen that only sets a white status bar and the "小视频" title. It loads no data and
 * binds no events.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;

public class SmallVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("小视频");
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        // The switch has only a default branch, so any click reaching this handler does nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
