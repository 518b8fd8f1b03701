package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.MineDingYueFragment;

/**
 * 公众号, opened from the contacts page: hosts MineDingYueFragment, the media and enterprise
 * accounts the user subscribes to.
 */
public class GongzhonghaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongzhonghao);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("公众号");
        FrameLayout content = (FrameLayout) findViewById(R.id.content);
        getSupportFragmentManager().beginTransaction().replace(content.getId(), new MineDingYueFragment()).commit();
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
