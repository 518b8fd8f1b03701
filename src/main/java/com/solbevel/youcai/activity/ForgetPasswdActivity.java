package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RegexUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 忘记密码：输入手机号和短信验证码，下一步到 ResetPasswdActivity 设置新密码。
 * The code is not checked here; ResetPasswdActivity sends it with the new password under the
 * "code" and "phone" extras.
 */
public class ForgetPasswdActivity extends BaseActivity {

    private EditText mobileEt;
    private EditText codeEt;
    private TextView codeTv;
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passwd);
        // Kept as a temp page so ResetPasswdActivity can close the whole flow after logging in.
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("忘记密码");
        mobileEt = (EditText) findViewById(R.id.mobileEt);
        codeEt = (EditText) findViewById(R.id.codeEt);
        codeTv = (TextView) findViewById(R.id.codeTv);
    }

    @Override
    protected void bindEvent() {
        codeTv.setOnClickListener(this);
        findViewById(R.id.nextTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.codeTv:
                requestSmsCode(mobileEt.getText().toString().trim());
                break;
            case R.id.nextTv:
                String mobile = mobileEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                if (StringUtil.isEmpty(mobile)) {
                    showToast("请输入手机号!");
                    return;
                }
                if (StringUtil.isEmpty(code)) {
                    showToast("请输入验证码!");
                    return;
                }
                startActivity(new Intent(mContext, ResetPasswdActivity.class)
                        .putExtra("code", code)
                        .putExtra("phone", mobile));
                break;
        }
    }

    private void requestSmsCode(String mobile) {
        if (!RegexUtils.isPhoneNumber(mobile)) {
            showToast("请输入正确的手机号码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_login_mobile", mobile);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.SMS_FIND_PWD, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                showToast(result.getMsg());
                if (result.getStatus() == 1) {
                    // The button stays disabled for the 60 second countdown.
                    codeTv.setEnabled(false);
                    mTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            codeTv.setText(millisUntilFinished / 1000 + " 秒后重发");
                        }

                        @Override
                        public void onFinish() {
                            codeTv.setEnabled(true);
                            codeTv.setText("获取验证码");
                        }
                    }.start();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
