package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 发布供应: title, description and the contact (pre-filled from the user info) sent to
 * PUBLISH_GONGYING; success opens GongyingFabuSuccessActivity and closes this form.
 */
public class GongyingWriteActivity extends BaseActivity {

    private EditText titleEt, contentEt, nameEt, mobileEt, companyNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongying_write);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("发布供应");
        titleEt = (EditText) findViewById(R.id.titleEt);
        contentEt = (EditText) findViewById(R.id.contentEt);
        nameEt = (EditText) findViewById(R.id.nameEt);
        mobileEt = (EditText) findViewById(R.id.mobileEt);
        companyNameEt = (EditText) findViewById(R.id.companyNameEt);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.submitBtn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            nameEt.setText(userInfo.getNick_name());
            mobileEt.setText(userInfo.getMobile());
            companyNameEt.setText(userInfo.getCompany_name());
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                publish();
                break;
        }
    }

    private void publish() {
        String title = titleEt.getText().toString().trim();
        String content = contentEt.getText().toString().trim();
        String name = nameEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            showToast("请填写供应标题");
            return;
        }
        if (StringUtil.isEmpty(content)) {
            showToast("请填写供应描述");
            return;
        }
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(mobile)) {
            showToast("请填写联系人和手机号");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("company_name", companyNameEt.getText().toString().trim());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.PUBLISH_GONGYING, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    startActivity(new Intent(mContext, GongyingFabuSuccessActivity.class));
                    finish();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                showToast("请求出错!");
            }
        }, true, true);
    }
}
