package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.BigDataFragment;

/**
 * 大数据 as a screen of its own: hosts BigDataFragment under this screen's title bar. The title
 * "不显示" tells the fragment to hide its own toolbar, so only one bar (with back) is shown.
 */
public class BigDataActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_data);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("大数据");
        BigDataFragment fragment = new BigDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "不显示");
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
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
