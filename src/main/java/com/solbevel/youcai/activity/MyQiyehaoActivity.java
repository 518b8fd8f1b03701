package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.MyQiyehaoFragment;

/**
 * 我的企业号: hosts MyQiyehaoFragment, which shows the user's enterprise account or the panel to
 * create one.
 */
public class MyQiyehaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qiyehao);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我的企业号");
        if (getSupportFragmentManager().findFragmentById(R.id.content_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_container, new MyQiyehaoFragment())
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
