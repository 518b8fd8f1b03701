/*
 * Drives phone-number registration, plus a variant that also binds a third-party account when the
 * intent's "type" extra equals TYPE_OAUTH_REGISTER. On start it registers an SMS receiver that
 * fills the code box and fetches a picture captcha. Asking for an SMS code first has the server
 * check the phone number, then sends the typed captcha along. Submitting chains async calls:
 * register, log in with the same phone and password, fetch the profile, then store token and
 * profile in the application and open the company-type selection screen. Each step stops silently
 * unless the server reports status 1.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.receiver.SmsReciver;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.UserManagerUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Properties;

public class RegisterActivity extends BaseActivity {
    /**
     * Value of the "type" extra that switches this screen to third-party register/bind mode; it is
     * also forwarded as "activity_type" to the bind screen.
     */
    public static final int TYPE_OAUTH_REGISTER = 7;
    private EditText mPhoneEt;
    private EditText mPasswordEt;
    private EditText mCheckCodeEt;
    private TextView mSendSMSBtn;
    /**
     * Seconds elapsed in the resend countdown. Every tick of the Runnable in setSmsTvTimeClock
     * shares it, and it is reset to 0 when the countdown ends.
     */
    private int count = 0;
    private CheckBox mProtocalCb;
    private EditText mVertifyCodeEt;
    private ImageView mVertifyCodeIv;
    /**
     * Created in initData and unregistered in onDestroy, where it is set to null so
     * unregisterReceiver runs at most once.
     */
    private SmsReciver smsReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initView() {
        // The title reads register/bind in OAuth mode and plain register otherwise; an intent
        // without the extra reads as 0, the normal mode.
        if (getIntent().getIntExtra("type", 0) == TYPE_OAUTH_REGISTER) {
            setTitleText("注册/绑定");
        } else {
            setTitleText("注册");
        }
        setBackViewVisibility(false);
        findViewById(R.id.register_has_account_tv).setOnClickListener(this);
        findViewById(R.id.register_submit_btn).setOnClickListener(this);

        mVertifyCodeEt = (EditText) findViewById(R.id.register_vertifycode_et);
        mVertifyCodeIv = (ImageView) findViewById(R.id.register_vertifycode_iv);
        mVertifyCodeIv.setOnClickListener(this);
        mSendSMSBtn = (TextView) findViewById(R.id.register_checkcode_tv);
        mSendSMSBtn.setOnClickListener(this);
        mPhoneEt = (EditText) findViewById(R.id.register_phone_et);
        mPasswordEt = (EditText) findViewById(R.id.register_password_et);
        mCheckCodeEt = (EditText) findViewById(R.id.register_checkcode_et);

        findViewById(R.id.registration_protocol).setOnClickListener(this);
        mProtocalCb = (CheckBox) findViewById(R.id.registration_protocol_cb);
        // The phone field is prefilled with the device's own number only after READ_PHONE_STATE
        // and READ_SMS are granted; if they are denied, the field stays empty for the user to
        // type.
        PermissionUtil.with(this)
                .rationale("需要权限才能自动识别手机号等功能")
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS)
                .start(new OnPermissionResult() {
                    @Override
                    public void succeed() {
                        mPhoneEt.setText(AppUtils.getNativePhoneNumber(mContext));
                    }
                });

        // The "already have an account" link, which leads to the bind screen, is made visible only
        // in OAuth mode; otherwise its visibility comes from the layout.
        if (getIntent() != null && getIntent().getIntExtra("type", 0) == TYPE_OAUTH_REGISTER) {
            findViewById(R.id.register_has_account_tv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // The receiver gets the SMS code field so incoming messages can fill it; priority 1000
        // asks to be among the first receivers of the SMS_RECEIVED broadcast.
        smsReciver = new SmsReciver(mCheckCodeEt);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(1000);
        registerReceiver(smsReciver, filter);
        // The captcha is loaded once here and reloaded each time its image is tapped.
        getVertifyCodeImage();
    }

    /**
     * 获取图形验证码
     */
    private void getVertifyCodeImage() {
        // Loads the captcha as a bitmap through the global request queue with what=0. Only success
        // is handled, so on failure the image keeps what it showed before and the user can tap to
        // retry.
        Request<Bitmap> request = NoHttp.createImageRequest("http://m.registration.example/tools/verify_code.ashx");
        NoHttp.getRequestQueueInstance().add(0, request, new OnResponseListener<Bitmap>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                Bitmap result = response.get();
                mVertifyCodeIv.setImageBitmap(result);
            }

            @Override
            public void onFailed(int what, Response<Bitmap> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps unregisterReceiver from being called when initData never ran or the
        // receiver was already removed.
        if (smsReciver != null) {
            unregisterReceiver(smsReciver);
            smsReciver = null;
        }
    }

    @Override
    protected void onClickEvent(View v) {
        // Dispatches clicks from the views wired in initView; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.register_submit_btn: //提交注册
                register();
                break;
            case R.id.register_checkcode_tv:
                getCheckCode();
                break;
            case R.id.registration_protocol:
                startActivity(new Intent(this, CommonWebViewActivity.class).
                        putExtra("title", getString(R.string.user_xieyi)));
                break;
            case R.id.register_vertifycode_iv:
                getVertifyCodeImage();
                break;
            case R.id.register_has_account_tv:
                startBindAccountActivity();
                break;
        }
    }

    /**
     * Validates in order: terms checkbox, non-blank SMS code, password length of at least 6. It
     * stops at the first failure with a toast. The phone field itself is not checked in this
     * method.
     */
    private void register() {
        final String phone = mPhoneEt.getText().toString();
        String vertifyCode = mCheckCodeEt.getText().toString();
        final String password = mPasswordEt.getText().toString();
        if (!mProtocalCb.isChecked()) {
            showToast("请阅读并同意服务条款");
            return;
        }
        if (StringUtil.isBlank(vertifyCode)) {
            showToast("请输入短信验证码");
            return;
        }
        // Length counts characters, so "12345" (5) is rejected and "123456" passes.
        if (password.length() < 6) {
            showToast("请输入6位及以上的密码");
            return;
        }
        Intent intent = getIntent();
        int int_type = 0;
        if (intent != null) {
            int_type = intent.getIntExtra("type", 0);
        }
        HashMap<String, Object> map = new HashMap<>();
        // OAuth mode sends the third-party name, access token, openid and unionid from the
        // intent's "params" map. These go with the form fields, using the phone as both user name
        // and mobile and an empty email. Normal mode sends only code, phone and password under
        // different keys.
        if (int_type == TYPE_OAUTH_REGISTER) {
            // In OAuth mode the "params" extra must be a HashMap holding the oauth keys, since its
            // entries are read directly.
            HashMap<String, ? extends Serializable> params = (HashMap<String, ? extends Serializable>) getIntent().getSerializableExtra("params");
            map.put("action", "user_oauth_register");
            map.put("oauth_name", params.get("oauth_name"));
            map.put("oauth_access_token", params.get("oauth_access_token"));
            map.put("oauth_openid", params.get("oauth_openid"));
            map.put("txtUserName", phone);
            map.put("txtPassword", password);
            map.put("txtCode", vertifyCode);
            map.put("txtEmail", "");
            map.put("txtMobile", phone);
            map.put("unionid", params.get("unionid"));
        } else {
            map.put("action", "user_register");
            map.put("check_code", vertifyCode);
            map.put("user_login_name", phone);
            map.put("user_login_pwd", password);
        }
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST,
                new TypeToken<BaseResult<UserInfo>>() {
                }.getType());
        // Parameters go through addEncryptMap rather than being added as plain fields; every
        // request in this activity is built the same way.
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<UserInfo>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                // On status 1 the same phone and password are used to log in; any other status,
                // and onFailed, leave the screen as it is.
                if (result.getStatus() == 1) {
                    loadUserToken(phone, password);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /**
     * Logs in through UserManagerUtils. A token counts as usable only when it is non-null and both
     * its user id and token strings are non-empty; otherwise a toast says registration succeeded
     * but login failed.
     */
    private void loadUserToken(String account, String pwd) {
        UserManagerUtils.login(this, account, pwd, new UserManagerUtils.LoginListener() {
            @Override
            public void onSuccess(UserToken userToken) {
                if (userToken == null || StringUtil.isEmpty(userToken.getUser_id()) || StringUtil.isEmpty(userToken.getToken()))
                    showToast("注册成功，登入失败");
                else {
                    loadUserInfo(userToken);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加载用户信息
     *
     * @param userToken
     */
    protected void loadUserInfo(final UserToken userToken) {
        // Asks for the profile with the user id and token just obtained; the token is saved to the
        // application only after this call returns status 1.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "get_user_info");
        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST,
                new TypeToken<BaseResult<UserInfo>>() {
                }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<UserInfo>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    // Both a Login and a Register custom event are logged, each carrying the new
                    // user id.
                    Properties prop = new Properties();
                    prop.setProperty("user_id", result.getDs().getUser_id());
                    StatService.trackCustomKVEvent(mContext, "Login", prop);
                    StatService.trackCustomKVEvent(mContext, "Register", prop);
                    NewMaterialApplication.getInstance().saveUserToken(userToken);
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                    // This activity is added to the application's temp pages and left open rather
                    // than finished before the company-type selection screen starts.
                    NewMaterialApplication.getInstance().addTempPages(RegisterActivity.this);
                    Intent intent = new Intent(RegisterActivity.this, RegisterSelectQiyeTypeActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /**
     * 获取验证码
     */
    private void getCheckCode() {
        // A non-blank picture captcha is required before anything is sent. The phone number is
        // posted to the validation endpoint first, and the SMS is requested only if that returns
        // status 1.
        final String phone = mPhoneEt.getText().toString();
        String imgCode = mVertifyCodeEt.getText().toString();
        if (StringUtil.isBlank(imgCode)) {
            showToast("请输入图形验证码");
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phone);
        RequestJavaBean<BaseResult> validatePhoneNum = new RequestJavaBean<BaseResult>(UrlConstants.VALIDATE_PHONE_NUMBER_URL2, RequestMethod.POST, BaseResult.class);
        validatePhoneNum.addEncryptMap(params);

        HttpServer.getInstance().addRequest(this, 0, validatePhoneNum, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // imgCode was read from the field at click time, so edits made while the phone
                    // check runs are not used.
                    sendSMSCheckCode(phone, imgCode); //验证码获取
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * 发送验证码到手机
     *
     * @param phone 手机号
     */
    protected void sendSMSCheckCode(final String phone, String imgCode) {
        // Posts the phone and captcha to the user API; on status 1 the server message is toasted
        // and the resend countdown starts.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("action", "user_register_smscode");
        params.put("user_login_mobile", phone);
        params.put("imgcode", imgCode);
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST,
                new TypeToken<BaseResult<UserInfo>>() {
                }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<UserInfo>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    setSmsTvTimeClock();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /**
     * Runs a once-per-second countdown on the button's message queue. Trace: the first tick, 1 s
     * after the call, disables the button, sets count to 1 and shows 59s; at count 60 it shows 0s.
     * The next tick makes count 61, which exceeds 60, so count returns to 0, the button is
     * re-enabled, turns green, is relabelled, and no further tick is posted.
     */
    private void setSmsTvTimeClock() {
        mSendSMSBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSendSMSBtn.setClickable(false);
                mSendSMSBtn.setBackgroundColor(Color.GRAY);
                count++;
                mSendSMSBtn.setText("重新发送 (" + (60 - count) + "s)");
                if (count > 60) {
                    count = 0;
                    mSendSMSBtn.setClickable(true);
                    mSendSMSBtn.setBackgroundColor(Color.parseColor("#06BE6A"));
                    mSendSMSBtn.setText("获取验证码");
                    return;
                }
                // Re-posting the same Runnable keeps the loop going; the return above is its only
                // exit.
                mSendSMSBtn.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Hands over to the bind screen in OAuth mode, passing TYPE_OAUTH_REGISTER and the same
     * "params" map so the third-party identity carries over. It then finishes this screen, so back
     * does not return here.
     */
    private void startBindAccountActivity() {
        Intent intent = new Intent(this, SubmitInfoActivity.class);
        intent.putExtra("title", "绑定账号");
        intent.putExtra("hint", "请输入手机号码");
        intent.putExtra("hint2", "请输入密码");
        intent.putExtra("button_text", "立即绑定");
        intent.putExtra("activity_type", TYPE_OAUTH_REGISTER);
        intent.putExtra("params", getIntent().getSerializableExtra("params"));
        startActivity(intent);
        finish();
    }
}
