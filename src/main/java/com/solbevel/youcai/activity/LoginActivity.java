/*
 * Runs the login screen, which signs in with a phone number and SMS code or through WeChat, QQ or
 * Sina Weibo authorization. Typing into the two fields turns the login button on or off. The code
 * button requests an SMS and starts a 60-second countdown whose subscription is kept in
 * mDisposable until onDestroy. A phone login, or a successful OAuth exchange in UserManagerUtils,
 * saves the returned UserToken and registers JPush tags and alias. It then calls loadUserInfo,
 * which records whether the account changed, saves the profile, broadcasts a LoginStatusEvent and
 * finishes with RESULT_OK. Each social icon stores its platform in loginType before oauthLogin
 * runs, because the asynchronous login callback reads that field.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginApi;
import com.solbevel.youcai.utils.OnLoginListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.UserManagerUtils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 验证码登录页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Stored here and also registered for clicks in initView; its enabled state is driven only by
     * the two text watchers in bindEvent.
     */
    private TextView login_btn;
    private TextView codeTv;
    private TextView forgetPwdTv;
    private EditText codeEt;
    private EditText mobileEt;
    /**
     * Holds the countdown subscription. It is set in onSubscribe and disposed on completion, on
     * error and in onDestroy, so ticks stop touching codeTv once the screen is gone.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * bindEvent dereferences codeTv and forgetPwdTv, so it relies on these fields having been
     * assigned here first.
     */
    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonText("密码登录", "#111111");
        setTitleText("");
        // Login, the three social icons and both agreement links send their clicks to this
        // activity, which dispatches them by view id in onClickEvent.
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.wechatIv).setOnClickListener(this);
        findViewById(R.id.qqIv).setOnClickListener(this);
        findViewById(R.id.sinaIv).setOnClickListener(this);
        findViewById(R.id.userXieyiTv).setOnClickListener(this);
        findViewById(R.id.zhengceTv).setOnClickListener(this);
        login_btn = (TextView) findViewById(R.id.login_btn);
        codeTv = (TextView) findViewById(R.id.codeTv);
        forgetPwdTv = (TextView) findViewById(R.id.forgetPwdTv);
        codeEt = (EditText) findViewById(R.id.codeEt);
        mobileEt = (EditText) findViewById(R.id.mobileEt);
    }

    @Override
    protected void bindEvent() {
        codeTv.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Checks the new code text together with the current phone text, so the button is
            // enabled only when both are non-empty. For example, a phone number with an empty code
            // leaves it disabled. The text is not trimmed here, so a lone space can enable the
            // button, while the click handler trims and then shows a toast.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(s.toString()) && !StringUtil.isEmpty(mobileEt.getText().toString())) {
                    login_btn.setEnabled(true);
                } else {
                    login_btn.setEnabled(false);
                }
            }
        });

        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Mirrors the code watcher with the roles swapped, so editing either field
            // re-evaluates the same two-field rule.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(s.toString()) && !StringUtil.isEmpty(codeEt.getText().toString())) {
                    login_btn.setEnabled(true);
                } else {
                    login_btn.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // The right-hand "密码登录" title button opens the password login page, passing on the
            // incoming keyType (0 if absent) and whatever phone text is currently typed.
            case R.id.nav_right_text:
                Intent intent = new Intent(mContext, LoginPwdActivity.class);
                intent.putExtra("keyType", getIntent().getIntExtra("keyType", 0));
                intent.putExtra("keyContent", mobileEt.getText().toString());
                startActivity(intent);
                break;
            case R.id.forgetPwdTv:
                startActivity(new Intent(mContext, ForgetPasswdActivity.class));
                break;
            case R.id.codeTv:
                // Trimmed before the check, so a whitespace-only number gets the toast instead of
                // a request.
                String mobile = mobileEt.getText().toString().trim();
                if (!StringUtil.isEmpty(mobile)) {
                    requestSmsCode(mobile);
                } else {
                    showToast("请输入手机号!");
                }
                break;
            case R.id.userXieyiTv:
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", getString(R.string.user_xieyi)));
                break;
            case R.id.zhengceTv:
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", getString(R.string.user_yinsi)));
                break;
            case R.id.login_btn:
                String mobile2 = mobileEt.getText().toString().trim();
                String codeEt2 = codeEt.getText().toString().trim();
                if (StringUtil.isEmpty(mobile2)) {
                    showToast("请输入手机号!");
                    return;
                } else if (StringUtil.isEmpty(codeEt2)) {
                    showToast("请输入短信验证码!");
                    return;
                }

                // Phone login proceeds only with the agreement box ticked, and in that case it
                // first reports the privacy grant to MobSDK as accepted. The social branches below
                // check the same box but do not submit a grant.
                CheckBox agreeCb = findViewById(R.id.agreeCb);
                if (agreeCb.isChecked()) {
                    submitPrivacyGrantResult(true);
                    login(mobile2, codeEt2);
                } else {
                    showToast("请阅读并同意协议！");
                }
                break;
            case R.id.wechatIv:
                agreeCb = findViewById(R.id.agreeCb);
                if (agreeCb.isChecked()) {
                    // Must be set before oauthLogin because the onLogin callback passes loginType
                    // to loginByOAuth. The value is whichever icon was tapped last.
                    loginType = "weixin";
                    oauthLogin(Wechat.NAME);
                } else {
                    showToast("请阅读并同意协议！");
                }
                break;
            case R.id.qqIv:
                agreeCb = findViewById(R.id.agreeCb);
                if (agreeCb.isChecked()) {
                    loginType = "qq";
                    oauthLogin(QQ.NAME);
                } else {
                    showToast("请阅读并同意协议！");
                }
                break;
            case R.id.sinaIv:
                agreeCb = findViewById(R.id.agreeCb);
                if (agreeCb.isChecked()) {
                    loginType = "sina";
                    oauthLogin(SinaWeibo.NAME);
                } else {
                    showToast("请阅读并同意协议！");
                }
                break;
        }
    }

    /**
     * Both callbacks are empty, so the outcome of the grant submission does not affect the login
     * that follows.
     */
    private void submitPrivacyGrantResult(boolean granted) {
        MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Empty because every request in this class supplies its own RequestListener and handles its
     * responses there.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so no further onNext calls reach codeTv after the activity is
        // destroyed.
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 请求验证码
     */
    private void requestSmsCode(final String mobile) {
        // Posts the phone number through the encrypted parameter map. The server's msg is toasted
        // whatever the status is.
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.REQUEST_SMS_CODE, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int whatCode, Response<BaseResult> response) {
                BaseResult result = response.get();
                showToast(result.getMsg());
                int status = result.getStatus();
                // Only status 1 starts the countdown. Any other status just shows the message and
                // leaves codeTv clickable.
                if (status == 1) {
                    codeTv.setEnabled(false);
                    // Emits 0, 1, 2… once per second with the first after one second. take(60)
                    // stops after 60 values, and map turns them into 59 down to 0. With
                    // onSubscribe showing "60" immediately, the label reads 60 through 0 over one
                    // minute.
                    Observable.interval(1, 1, TimeUnit.SECONDS)
                            .take(60)
                            .map(new Function<Long, Long>() {
                                @Override
                                public Long apply(Long aLong) throws Exception {
                                    return 60 - aLong - 1;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Saving the Disposable here is what lets onDestroy cancel the
                                    // countdown early.
                                    mDisposable = d;
                                    codeTv.setText("60 秒后重发");
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    codeTv.setText(aLong + " 秒后重发");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mDisposable != null && !mDisposable.isDisposed()) {
                                        mDisposable.dispose();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    if (mDisposable != null && !mDisposable.isDisposed()) {
                                        mDisposable.dispose();
                                    }
                                    // Runs after the tick showing 0, restoring the button so a new
                                    // code can be requested.
                                    codeTv.setEnabled(true);
                                    codeTv.setText("获取验证码");
                                }
                            });
                }

            }

            @Override
            public void onFailed(int whatCode, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Builds a LoginApi for the chosen platform name and starts authorization against this
     * activity. onRegister returns true, and onCancel does nothing.
     */
    private void oauthLogin(String platformName) {
        LoginApi api = new LoginApi();
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(platformName);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onRegister(UserToken user) {
                return true;
            }

            @Override
            public void onLogin(final Platform platform, HashMap<String, Object> res) {
                //用户资料
                String userId = platform.getDb().getUserId();
                String token = platform.getDb().getToken();
                String unionId = platform.getDb().get("unionid");
                UserManagerUtils.loginByOAuth(LoginActivity.this, loginType, userId, unionId, new UserManagerUtils.OAuthLoginListener() {
                    @Override
                    public void onSuccess(String type, UserToken data) {
                        // Unlike the phone path, this saves the token before setting tags and
                        // alias. It then continues to loadUserInfo, which closes the screen on
                        // success.
                        NewMaterialApplication.getInstance().saveUserToken(data);
                        setJTags(data.getJ_tags());//设置tags
                        setJAligs(data.getUser_id());//设置别名
                        loadUserInfo(data);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        api.login(this);
    }

    /**
     * 验证码登录
     */
    private void login(String mobile, String codeEt2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_code", codeEt2);
        RequestJavaBean<BaseResult<UserToken>> requestBean = new RequestJavaBean<>(UrlConstants.MOBILE_LOGIN, RequestMethod.POST, new TypeToken<BaseResult<UserToken>>() {
        }.getType());
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<UserToken>>() {
            @Override
            public void onSucceed(int whatCode, Response<BaseResult<UserToken>> response) {
                BaseResult<UserToken> result = response.get();
                showToast(result.getMsg());
                int status = result.getStatus();
                // Status 1 registers push tags and alias from the token, saves it and loads the
                // profile, and the profile load is what finishes the screen.
                if (status == 1) {
                    UserToken userToken = result.getDs();
                    setJTags(userToken.getJ_tags());//设置tags
                    setJAligs(userToken.getUser_id());//设置别名
                    NewMaterialApplication.getInstance().saveUserToken(userToken);
                    loadUserInfo(userToken);//登录成功，获取用户信息
                } else if (status == 5) {
                    UserToken userToken = result.getDs();
                    setJTags(userToken.getJ_tags());//设置tags
                    setJAligs(userToken.getUser_id());//设置别名
                    NewMaterialApplication.getInstance().saveUserToken(userToken);
                }
            }

            @Override
            public void onFailed(int whatCode, Response<BaseResult<UserToken>> response) {

            }
        }, true, true);
    }

    /**
     * Asks USER_API_URL for get_user_info with the token's user id and token. Nothing happens
     * unless the reply status is 1, in which case the login is completed.
     */
    protected void loadUserInfo(UserToken userToken) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "get_user_info");
        hashMap.put("id", userToken.getUser_id());
        hashMap.put("token", userToken.getToken());
        RequestJavaBean<BaseResult<UserInfo>> requestBean = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL,
                RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(LoginActivity.this, 0, requestBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int whatCode, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    UserInfo data = result.getDs();
                    // Runs before the profile is saved, while KEY_USER_ID still holds the previous
                    // account, so the comparison inside sees the old id.
                    setLoginHistoryRecord(data);//设置登录历史信息
                    NewMaterialApplication.getInstance().saveUserInfo(data);
                    // Broadcasts status 1 on the RxBus so subscribers learn of the login, and only
                    // then returns RESULT_OK to the caller and closes.
                    RxBus.getDefault().post(new LoginStatusEvent(1));//登录登出
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int whatCode, Response<BaseResult<UserInfo>> response) {
            }
        }, true, true);
    }

    /**
     * 短信验证码登录-记录是否已经切换到了其他的账号
     */
    private void setLoginHistoryRecord(UserInfo data) {
        String oldUserId = PreferencesUtils.getString(mContext, "KEY_USER_ID");
        if (!TextUtils.isEmpty(oldUserId)) {
            if (!oldUserId.equals(data.getUser_id())) {
                Log.i("TAG", "--------------已经切换到了其他的账号-------------");
                PreferencesUtils.putBoolean(mContext, "KEY_IF_SWITCH_ACCOUNT", true);
            } else {
                Log.i("TAG", "--------------没有切换到其他的账号-------------");
                PreferencesUtils.putBoolean(mContext, "KEY_IF_SWITCH_ACCOUNT", false);
            }
            PreferencesUtils.putString(mContext, "KEY_USER_ID", data.getUser_id());
        } else {
            PreferencesUtils.putString(mContext, "KEY_USER_ID", data.getUser_id());
        }
    }

    /**
     * Empty until a social icon is tapped, and read only inside oauthLogin's login callback.
     */
    private String loginType = "";

    /**
     * Declared static, so the anonymous callback has no reference to an activity instance and
     * cannot keep a finished screen alive. Codes 0 and 6002 fall through without action.
     */
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    break;
                default:
                    String logs = "Failed with alias errorCode = " + code;
            }
        }
    };

    /**
     * Registers the user id as the JPush alias, with null passed for the tags argument.
     */
    protected void setJAligs(String alias) {
        JPushInterface.setAliasAndTags(mContext, alias, null, mAliasCallback);
    }

    /**
     * Logs the tag registration result through NoHttp's Logger: 0 is reported as success and 6002
     * with the timeout message, and any other code is reported with its number.
     */
    private static final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag success";
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    break;

                default:
                    logs = "Failed with tags errorCode = " + code;
            }
            Logger.i(logs);
        }
    };

    /**
     * Splits the server's comma-separated tag string into a LinkedHashSet, which drops repeats and
     * keeps order. For example, "vip,area1,vip" becomes {vip, area1}, and a trailing comma adds
     * nothing because split discards trailing empty parts.
     */
    protected void setJTags(String tags) {
        String[] split = tags.split(",");
        Set<String> mSet = new LinkedHashSet<>();
        for (String str : split) {
            mSet.add(str);
        }
        // Passes null for the alias argument, with the alias set separately by setJAligs.
        JPushInterface.setAliasAndTags(mContext, null, mSet, mTagsCallback);
    }
}
