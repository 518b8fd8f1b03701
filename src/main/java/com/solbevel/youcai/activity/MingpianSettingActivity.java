/*
 * Settings page for the business card. It shows the cached mobile number and company name, and
 * opens the mobile page or the company page when the matching row is tapped.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;

/**
 * 名片设置
 */
public class MingpianSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingpian_setting);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("设置");
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // Without cached user info both text views keep whatever the layout gives them.
        if(userInfo != null) {
            ((TextView)findViewById(R.id.mobileTv)).setText(userInfo.getMobile());
            ((TextView)findViewById(R.id.companyNameTv)).setText(userInfo.getCompany_name());
        }
    }

    @Override
    protected void bindEvent() {
        // Both rows use this activity as their listener, so their taps are dispatched by id in
        // onClickEvent.
        findViewById(R.id.mobileLl).setOnClickListener(this);
        findViewById(R.id.qiyeLl).setOnClickListener(this);
    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.mobileLl:
                startActivity(new Intent(mContext,MingpianMobileActivity.class));
                break;
            case R.id.qiyeLl:
                startActivity(new Intent(mContext,MingpianCompanyActivity.class));
                break;
        }
    }

    @Override
    protected void initData() {
    }


}
