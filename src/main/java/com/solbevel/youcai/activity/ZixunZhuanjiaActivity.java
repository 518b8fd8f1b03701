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
 * 专家咨询 of the expert "keyId": contact fields (pre-filled from the user info) and the question,
 * sent with ZHIXUN_ZHUANJIA_SINGLE, the one-expert form of the intelligent recommendation request.
 * Success shows the same thank-you page.
 */
public class ZixunZhuanjiaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixun_zhuanjia);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("专家咨询");
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            ((EditText) findViewById(R.id.companyNameEt)).setText(userInfo.getCompany_name());
            ((EditText) findViewById(R.id.userNameEt)).setText(userInfo.getNick_name());
            ((EditText) findViewById(R.id.mobileEt)).setText(userInfo.getMobile());
            ((EditText) findViewById(R.id.emailEt)).setText(userInfo.getEmail());
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.comfirmTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.comfirmTv:
                submit();
                break;
        }
    }

    private void submit() {
        String company_name = ((EditText) findViewById(R.id.companyNameEt)).getText().toString().trim();
        String nick_name = ((EditText) findViewById(R.id.userNameEt)).getText().toString().trim();
        String mobile = ((EditText) findViewById(R.id.mobileEt)).getText().toString().trim();
        String email = ((EditText) findViewById(R.id.emailEt)).getText().toString().trim();
        String content = ((EditText) findViewById(R.id.contentEt)).getText().toString().trim();
        if (StringUtil.isEmpty(company_name)) {
            showToast("请填写企业名称！");
            return;
        }
        if (StringUtil.isEmpty(nick_name)) {
            showToast("请填写姓名！");
            return;
        }
        if (StringUtil.isEmpty(mobile)) {
            showToast("请填写手机号！");
            return;
        }
        if (StringUtil.isEmpty(content)) {
            showToast("请填写问题描述！");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("company_name", company_name);
        params.put("nick_name", nick_name);
        params.put("mobile", mobile);
        params.put("email", email);
        params.put("article_id", getIntent().getStringExtra("keyId"));
        params.put("content", content);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.ZHIXUN_ZHUANJIA_SINGLE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    startActivity(new Intent(mContext, CommitFeedBackActivity.class)
                            .putExtra("KEY_PLACE", 97)
                            .putExtra("keyContent", "我们的专家顾问会尽快与您联系，感谢您的理解与支持"));
                    finish();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }
}
