package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.utils.LoginUtils;

/**
 * 谁看过我 for users without the card-wall membership: only how many people visited, with the way
 * to open the membership (开通名片墙会员) that shows who they are.
 */
public class SeemeJiaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeme_jia);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("谁看过我");
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.kaitongBtnTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        int count = userInfo == null ? 0 : userInfo.getVisitors_count();
        ((TextView) findViewById(R.id.visitorCountTv)).setText("共有" + count + "人看过你的名片");
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.kaitongBtnTv:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "开通名片墙会员"));
                }
                break;
        }
    }
}
