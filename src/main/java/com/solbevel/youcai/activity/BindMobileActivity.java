/*
 * Collects a mobile number, an SMS code and a password, binds them to the current account, and on
 * success moves on to RegisterSelectQiyeTypeActivity. Requesting the SMS code needs the text of an
 * image captcha, which is loaded on start and again on each tap. That request locks the get-code
 * button behind a 60-second countdown run by mHandler. The countdown state in currentTime and
 * isRequestCode is shared by setEnableGetCode, the handler and the SMS reply. The back key cannot
 * simply leave the screen: the first press only warns, and a second press within four seconds
 * exits the app.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class BindMobileActivity extends BaseActivity {
    private EditText et_mobile;
    private EditText et_code;
    private EditText et_imgCode;
    private EditText et_password;
    private TextView tv_getCode;
    private ImageView iv_imgCode;

    /**
     * Message codes for mHandler: value_time starts the countdown and value_zero re-enables the
     * button. value_zero is also reused as the what for network requests, each of which carries
     * its own listener.
     */
    private final int value_time = 1;
    private final int value_zero = 0;
    /**
     * True while a countdown runs. The ticking runnable stops at its next tick once this turns
     * false.
     */
    private boolean isRequestCode = false;
    private long mExitTime = 0;

    private int currentTime = 60;

    /**
     * value_time does not tick itself; it posts a runnable that re-posts itself every second. The
     * first tick, one second after the reset, shows "(60s)" and leaves 59. The sixtieth tick shows
     * "(1s)" and leaves 0, so the next tick sends value_zero, about 61 seconds after the tap.
     * Returning false lets the Handler's own handleMessage run too.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case value_zero:
                    setEnableGetCode(true);
                    break;
                case value_time:
                    // 每秒刷新一次倒计时，结束或被取消时恢复按钮
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (currentTime > 0 && isRequestCode) {
                                tv_getCode.setText("获取验证码(" + (currentTime--) + "s)");
                                mHandler.postDelayed(this, 1000);
                            } else {
                                mHandler.sendEmptyMessage(value_zero);
                            }
                        }
                    }, 1000);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
    }

    @Override
    protected void initView() {
        setTitleText("手机号绑定");
        setBackViewVisibility(false);

        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        et_imgCode = (EditText) findViewById(R.id.et_imgCode);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_getCode = (TextView) findViewById(R.id.tv_getCode);
        iv_imgCode = (ImageView) findViewById(R.id.iv_imgCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mExitTime starts at 0, so the first press always warns and is consumed. A second press
        // within 4000 ms calls exitAPP and then also falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 4000) {
                showToast("必须綁定手機號才能使用APP");
                showToast("再按一次返回退出程序");
                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                NewMaterialApplication.getInstance().exitAPP();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_bind).setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        iv_imgCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Loaded up front because getCode refuses to run while the captcha field is empty.
        getImgCode();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_bind:
                bindMobile();
                break;
            case R.id.tv_getCode:
                getCode();
                break;
            case R.id.iv_imgCode:
                getImgCode();
                break;
        }
    }

    private void getImgCode() {
        // Goes straight through the NoHttp queue, not HttpServer. A successful bitmap replaces the
        // captcha image, and a failure leaves the previous image in place.
        Request<Bitmap> mRequest = NoHttp.createImageRequest("http://m.captcha-host.example/tools/verify_code.ashx");
        NoHttp.getRequestQueueInstance().add(value_zero, mRequest, new OnResponseListener<Bitmap>() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                Bitmap bitmap = response.get();
                iv_imgCode.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed(int what, Response<Bitmap> response) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * 设置获取验证码按钮是否可用，并重置倒计时
     *
     * @param enable
     */
    private void setEnableGetCode(boolean enable) {
        // Both branches reset currentTime, so every countdown starts from the full 60 seconds.
        currentTime = 60;
        if (enable) {
            tv_getCode.setEnabled(true);
            tv_getCode.setText("获取验证码");
            isRequestCode = false;
        } else {
            tv_getCode.setEnabled(false);
            isRequestCode = true;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Both checks return before any state changes, so an empty field leaves the button
        // enabled.
        String mobile = et_mobile.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            showToast("请输入手机号！");
            return;
        }
        String imgCode = et_imgCode.getText().toString();
        if (StringUtil.isEmpty(imgCode)) {
            showToast("请输入图形验证码！");
            return;
        }
        // The button is locked and the countdown started before the request is sent, so it stays
        // locked while waiting. A reply whose status is not 1, or a failed request, sends
        // value_zero. That clears isRequestCode, so the running ticker stops at its next tick.
        setEnableGetCode(false);
        mHandler.sendEmptyMessage(value_time);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("imgcode", imgCode);
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(UrlConstants.GET_SMS_CODE, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, value_zero, bean, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    showToast("短信发送成功，请注意查收！");
                } else {
                    mHandler.sendEmptyMessage(value_zero);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                mHandler.sendEmptyMessage(value_zero);
            }
        }, true, false);
    }

    /**
     * 绑定手机号
     */
    private void bindMobile() {
        // Checks mobile, code and password in that order and reports only the first empty one.
        // Only status 1 opens the next screen and closes this one; any other status shows the
        // server message and keeps the form.
        String mobile = et_mobile.getText().toString();
        String code = et_code.getText().toString();
        String password = et_password.getText().toString();

        if (StringUtil.isEmpty(mobile)) {
            showToast("手机号不能为空！");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            showToast("验证码不能为空！");
            return;
        }
        if (StringUtil.isEmpty(password)) {
            showToast("请设置手机号登入密码！");
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", et_mobile.getText().toString());
        params.put("check_code", code);
        params.put("password", password);
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<BaseResult>(UrlConstants.BIND_YOUKE_MOBILE,
                RequestMethod.POST, BaseResult.class);
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, value_zero, bean, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                showToast(result.getMsg());
                if (result.getStatus() == 1) {
                    startActivity(new Intent(BindMobileActivity.this, RegisterSelectQiyeTypeActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * Left empty because every request here passes its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {
    }
}
