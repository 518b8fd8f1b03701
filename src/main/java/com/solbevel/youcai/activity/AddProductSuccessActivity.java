/*
 * Confirmation screen opened after a publish succeeds: it sets its title and status bar and closes
 * itself when the confirm view is tapped.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;

//提交成功
public class AddProductSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_sucess);
    }

    @Override
    protected void initView() {
        setTitleText("提交成功");
        setStatusBarColor(R.color.white);
        // The click listener is set here rather than in bindEvent, which stays empty.
        findViewById(R.id.comfirmTv).setOnClickListener(this);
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
            case R.id.comfirmTv:
                finish();
                break;
        }
    }
}
