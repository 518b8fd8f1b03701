/*
 * Handles the first of two password-recovery steps. The phone field is prefilled from the device
 * number via AppUtils. Tapping the code button validates the number, starts a 60-second countdown
 * on the button and posts the number to the SMS endpoint. An SMS receiver registered in initData
 * is given the code field, and onDestroy unregisters it. The next button only checks that both
 * fields are non-empty. It then passes the code and phone to SubmitInfoActivity with activity_type
 * 6, after registering this page with the application's temp pages.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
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
import com.solbevel.youcai.receiver.SmsReciver;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.RegexUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码 第一步 发送验证码
 */
public class FindPasswordFirstActivity extends BaseActivity {

    private EditText et_phone,et_code;
    private TextView tv_code;
    /**
     * Created in initData and set back to null in onDestroy, so unregisterReceiver runs at most
     * once.
     */
    private SmsReciver smsReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd_first);
    }

    @Override
    protected void initView() {
        setTitleText("找回密码 (1/2)");
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_code = findViewById(R.id.tv_code);
        findViewById(R.id.findpwd_ns_btn).setOnClickListener(this);
        tv_code.setOnClickListener(this);
        et_phone.setText(AppUtils.getNativePhoneNumber(this));
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // The receiver gets the code field itself, so an incoming SMS can fill it without going
        // through this activity.
        smsReciver = new SmsReciver(et_code);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentfilter.setPriority(1000);
        registerReceiver(smsReciver, intentfilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(smsReciver!=null){
            unregisterReceiver(smsReciver);
            smsReciver = null;
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.findpwd_ns_btn:
                // The code is not checked against the server here; it only travels to the next
                // screen as an extra.
                String phone = et_phone.getText().toString();
                String code = et_code.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (StringUtil.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                startSetNewPwdActivity();
                break;
            case R.id.tv_code://发送验证码

                getCheckCode();

                break;
        }
    }

    /**
     * Countdown ticks elapsed. It is shared across taps and reset to 0 only when the countdown
     * finishes.
     */
    private int count = 0;

    private void getCheckCode() {
        String account = et_phone.getText().toString();
        if (!RegexUtils.isPhoneNumber(account)) {
            showToast("请输入正确的手机号码");
            return;
        }
        // The button is disabled before the request goes out, so repeated taps cannot start a
        // second countdown or overlap ticks on count.
        tv_code.setClickable(false);
        tv_code.setBackgroundColor(Color.GRAY);
        // Worked timing: the first tick at 0.6 s sets count 1 and shows 59s. The tick at 59.6 s
        // shows 0s. The tick at 60.6 s makes count 61, briefly writes -1s, then restores the label
        // and re-enables the button.
        tv_code.postDelayed(new Runnable() {
            @Override
            public void run() {
                count++;
                tv_code.setText("重新发送 (" + (60 - count) + "s)");
                if (count > 60) {
                    count = 0;
                    tv_code.setClickable(true);
                    tv_code.setBackgroundColor(Color.parseColor("#06BE6A"));
                    tv_code.setText("获取验证码");
                } else {
                    tv_code.postDelayed(this, 1000);
                }
            }
        }, 600);
        // The request runs alongside the countdown; a failure does not re-enable the button early.
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("user_login_mobile", account);
        RequestJavaBean rss = new RequestJavaBean(UrlConstants.SMS_FIND_PWD, RequestMethod.POST, BaseResult.class);
        rss.addEncryptMap(infoMap);
        HttpServer.getInstance().addRequest(this, 0, rss, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // A non-1 status shows nothing, and the countdown still runs to its end.
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }


    /**
     * 跳转页面  设置新密码
     */
    private void startSetNewPwdActivity() {
        // SubmitInfoActivity is configured entirely by these extras; activity_type 6 selects its
        // behaviour for this flow.
        Intent intent = new Intent(this, SubmitInfoActivity.class);
        intent.putExtra("title", "找回密码 (2/2)");
        intent.putExtra("hint", "请输入您的新密码");
        intent.putExtra("hint2", "请再次输入新密码");
        intent.putExtra("button_text", "登入");
        intent.putExtra("activity_type", 6);
        // Code and phone are trimmed here, though the emptiness checks above ran on the untrimmed
        // text.
        intent.putExtra("code", et_code.getText().toString().trim());
        intent.putExtra("phone", et_phone.getText().toString().trim());
        NewMaterialApplication.getInstance().addTempPages(this);
        startActivity(intent);
    }
}
