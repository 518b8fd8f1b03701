/*
 * Lets a signed-in user set a six-digit payment password in three steps: an image captcha is
 * fetched into iv_codeImg, the typed captcha is posted to request an SMS code, and then the SMS
 * code and password are posted to set it. Taps reach onClickEvent, which sends them to
 * getVertifyCodeImage, getCheckCode or setPass. A successful SMS request starts a one-second
 * countdown on tv_getCode, driven by the shared count field. After the password is accepted,
 * loadUserInfo refreshes the stored user profile, and only then does the screen close.
 */
package com.solbevel.youcai.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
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
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class SetPayPassActivity extends BaseActivity {
    private ImageView iv_codeImg;// 验证码
    private TextView tv_getCode;// 获取验证码
    private EditText et_imgCode;// 图形验证码输入
    private EditText et_code;// 短信验证码输入
    private EditText et_pass;// 密码输入
    private EditText et_pass_agan;// 密码再次输入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pass);
    }

    /**
     * Left empty because each request in this class passes its own listener, so these
     * activity-level callbacks have nothing to handle.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {
    }

    @Override
    protected void initView() {
        setTitleText("设置支付密码");
        iv_codeImg = findViewById(R.id.iv_codeImg);
        tv_getCode = findViewById(R.id.tv_getCode);
        et_imgCode = findViewById(R.id.et_imgCode);
        et_code = findViewById(R.id.et_code);
        et_pass = findViewById(R.id.et_pass);
        et_pass_agan = findViewById(R.id.et_pass_agan);
    }

    @Override
    protected void bindEvent() {
        iv_codeImg.setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        findViewById(R.id.tv_confirmPass).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The captcha image is loaded once when the screen opens. Tapping the image later reloads
        // it through the same method.
        getVertifyCodeImage();
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_codeImg:// 点击验证码，手动刷新
                getVertifyCodeImage();
                break;
            case R.id.tv_getCode:
                getCheckCode();
                break;
            case R.id.tv_confirmPass:
                setPass();
                break;
        }
    }

    /**
     * Checks run in order: SMS code present, both password fields filled, the two fields equal,
     * then six digits. The first failing check shows a toast and returns, so no request is sent.
     * Inputs are trimmed, so a field holding only spaces counts as empty.
     */
    private void setPass() {
        String code = et_code.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }
        String pass = et_pass.getText().toString().trim();
        String passAgain = et_pass_agan.getText().toString().trim();
        if (StringUtil.isEmpty(pass) || StringUtil.isEmpty(passAgain)) {
            showToast("请输入密码");
            return;
        }
        if (!pass.equals(passAgain)) {
            showToast("两次密码不一致");
            return;
        }

        // parseInt throws on non-numeric text and on values outside int range, and both cases land
        // in the catch. The length check then needs exactly six characters, e.g. "123456" passes,
        // while "12345" and "12a456" get the same toast.
        try {
            Integer.parseInt(pass);
            if (pass.length() != 6) {
                showToast("请输入6位数字密码");
                return;
            }
        } catch (Exception e) {
            showToast("请输入6位数字密码");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("check_code", code);
        map.put("pay_pass", pass);

        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.SET_PAY_PASS, RequestMethod.POST, BaseResult.class);
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult baseResult = response.get();
                        // Only status 1 counts as success. Any other status, like a failed
                        // request, leaves the screen open with no message.
                        if (baseResult.getStatus() == 1) {
                            showToast(baseResult.getMsg());
                            // The profile is fetched again before closing, so the saved UserInfo
                            // is refreshed after the password change.
                            loadUserInfo();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * Asks the user API for the current profile, using the stored user id and token. The TypeToken
     * keeps the generic BaseResult<UserInfo> type, so the data part of the reply is parsed into
     * UserInfo.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "get_user_info");
        map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // The screen finishes only after the profile is saved with status 1; if this
                    // request fails, the user stays here even though the password was already set.
                    NewMaterialApplication.getInstance().saveUserInfo(baseResult.getDs());
                    setResult(0);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /**
     * 获取手机验证码
     */
    private void getCheckCode() {
        // A blank captcha field stops the request before anything is sent.
        String imgCode = et_imgCode.getText().toString();
        if (StringUtil.isBlank(imgCode)) {
            showToast("请输入图形验证码");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("imgcode", imgCode);

        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.SET_PAY_PASS_CODE, RequestMethod.POST, BaseResult.class);
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // The countdown starts only on status 1, so a rejected captcha leaves the button
                // usable for another try.
                if (baseResult.getStatus() == 1) {
                    setSmsTvTimeClock();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Number of one-second ticks in the SMS countdown. The same field is shared by every run of
     * the Runnable and is reset to 0 when the countdown ends.
     */
    private int count = 0;

    /**
     * 定时器
     */
    private void setSmsTvTimeClock() {
        // Each tick is posted one second after the previous one. count goes up by one and the
        // label shows 60 - count, so the first tick shows 59s. Once count passes 60, after about
        // 61 seconds, the count resets, the button becomes clickable with its fixed color and
        // original text, and no further tick is posted.
        tv_getCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_getCode.setClickable(false);
                tv_getCode.setBackgroundColor(Color.GRAY);
                count++;
                tv_getCode.setText("重新发送 (" + (60 - count) + "s)");
                if (count > 60) {
                    count = 0;
                    tv_getCode.setClickable(true);
                    tv_getCode.setBackgroundColor(Color.parseColor("#06BE6A"));
                    tv_getCode.setText("获取验证码");
                } else {
                    tv_getCode.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * 获取图形验证码
     */
    private void getVertifyCodeImage() {
        // Uses NoHttp's shared queue directly, and the returned bitmap replaces whatever image is
        // shown. A failed load leaves the previous image in place.
        Request<Bitmap> request = NoHttp.createImageRequest("http://m.app.example/tools/verify_code.ashx");
        NoHttp.getRequestQueueInstance().add(0, request, new OnResponseListener<Bitmap>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                Bitmap bitmap = response.get();
                iv_codeImg.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed(int what, Response<Bitmap> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
