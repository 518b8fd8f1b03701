package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.YuangongStudyFragment;

/**
 * 累计学习: the employees' study records over all time. It shows a YuangongStudyFragment built
 * without arguments, so no time_type (today, week or month) is sent with the request.
 */
public class YuangongLeijiStudyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuangong_leiji_study);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.blue_theme);
        setTitleText("累计学习");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new YuangongStudyFragment()).commit();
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
