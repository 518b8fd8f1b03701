/*
 * Displays one received intent, read from the "keyBean" serializable extra. The sender's name
 * becomes the title, and the name, position, email, phone, company and message text fill six
 * labeled text views.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.YixiangBeanForCMF;

public class YixiangDetailActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yixiang_detail);
    }

    @Override
    protected void initView() {
        // No title is set here because initData takes it from the bean.
        setStatusBarColor(R.color.white);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        YixiangBeanForCMF bean = (YixiangBeanForCMF) getIntent().getSerializableExtra("keyBean");
        // Without the extra, the title and the six views keep whatever the layout defines.
        if (bean != null) {
            setTitleText(bean.getUser_name());
            TextView userNameTv = findViewById(R.id.userNameTv);
            // Each label prefix is joined to the raw field value by string concatenation.
            userNameTv.setText("姓名：" + bean.getUser_name());
            TextView zhiWeiTv = findViewById(R.id.zhiWeiTv);
            zhiWeiTv.setText("职位：" + bean.getZhiwei());
            TextView emailTv = findViewById(R.id.emailTv);
            emailTv.setText("email：" + bean.getUser_email());
            TextView mobileTv = findViewById(R.id.mobileTv);
            mobileTv.setText("电话：" + bean.getUser_tel());
            TextView companyTv = findViewById(R.id.companyTv);
            companyTv.setText("公司：" + bean.getCompany_name());
            TextView contentTv = findViewById(R.id.contentTv);
            contentTv.setText("意向：" + bean.getContent());
        }
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
