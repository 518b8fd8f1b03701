/*
 * Displays the company name from the user info held by the application singleton, on a screen with
 * a white status bar and a fixed title. The text is set once in initView, so it does not follow
 * later changes to the stored user info while the screen is open.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;

/**
 * 绑定的企业
 */

public class MingpianCompanyActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingpian_company);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("绑定的企业");
        ((TextView)findViewById(R.id.companyNameTv)).setText(NewMaterialApplication.getInstance().getUserInfo().getCompany_name());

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
