/*
 * Binds a mobile number to a third-party login and then signs the user in. The login name, open id
 * and union id arrive as intent extras. Tapping codeTv requests an SMS code and runs a 60-second
 * resend countdown. Tapping login_btn posts the bind request. A status-1 reply gives a token that
 * registers push tags and an alias, is saved in the application, and feeds loadUserInfo. That call
 * saves the profile, posts LoginStatusEvent(1) on RxBus, finishes the activity and calls
 * clearTempPages. The activity puts itself in that temp-page set through addTempPages in onCreate.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.reflect.TypeToken;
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
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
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
 * 绑定手机号
 */
public class BindMobileNewActivity extends BaseActivity {
    /**
     * Subscription of the resend countdown, stored in onSubscribe; onDestroy disposes it so the
     * timer stops writing to codeTv once the activity is gone; null until the first successful SMS
     * request.
     */
    private Disposable mDisposable;
    private EditText mobileEt;
    private EditText codeEt;
    private TextView codeTv;
    private TextView login_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobil_new);
        // Pairs with the clearTempPages call made after the user info loads successfully.
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("");
        // Only the login button's click is wired here; codeTv gets its listener in bindEvent, and
        // both clicks reach onClickEvent.
        findViewById(R.id.login_btn).setOnClickListener(this);
        codeTv = (TextView) findViewById(R.id.codeTv);
        login_btn = (TextView) findViewById(R.id.login_btn);
        codeEt = (EditText) findViewById(R.id.codeEt);
        mobileEt = (EditText) findViewById(R.id.mobileEt);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        codeTv.setOnClickListener(this);
        // The two watchers together keep login_btn enabled only while both fields are non-empty;
        // each tests the field just edited plus the other one, so clearing either field disables
        // the button again.
        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is not trimmed here, so spaces alone can enable the button;
                // onClickEvent trims and rejects such input with a toast.
                if(StringUtil.isEmpty(editable.toString()) || StringUtil.isEmpty(codeEt.getText().toString())){
                    login_btn.setEnabled(false);
                }else{
                    login_btn.setEnabled(true);
                }
            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(StringUtil.isEmpty(editable.toString()) || StringUtil.isEmpty(mobileEt.getText().toString())){
                    login_btn.setEnabled(false);
                }else{
                    login_btn.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onClickEvent(View view) {
        int id = view.getId();
        // Both branches trim the input before the emptiness checks, so " 138 " is sent as "138".
        if (id == R.id.codeTv) {
            String mobileNumber = mobileEt.getText().toString().trim();
            if (StringUtil.isEmpty(mobileNumber)) {
                showToast("请输入手机号!");
                return;
            }
            requestSmsCode(mobileNumber);
        } else if (id == R.id.login_btn) {
            String mobileNumber = mobileEt.getText().toString().trim();
            String smsCode = codeEt.getText().toString().trim();
            if (StringUtil.isEmpty(mobileNumber)) {
                showToast("请输入手机号!");
                return;
            }
            if (StringUtil.isEmpty(smsCode)) {
                showToast("请输入短信验证码!");
                return;
            }
            bindMobile(mobileNumber, smsCode);
        }
    }

    /**
     * Posts the three OAuth intent extras with the number and code to the bind endpoint, looked up
     * under the exact keys used by the caller; a status-1 reply continues into push registration,
     * token saving and loadUserInfo.
     */
    private void bindMobile(String mobileNumber, String smsCode) {
        showProgressDialog();
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.OAUTH_BIND_LOGIN, RequestMethod.POST, new TypeToken< BaseResult<UserToken>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("oauth_name", getIntent().getStringExtra("KEY_OAUTH_NAME"));
        params.put("oauth_openid", getIntent().getStringExtra("KEY_OAUTH_PENID"));
        params.put("unionid", getIntent().getStringExtra("KEY_UNIONID"));
        params.put("mobile", mobileNumber);//需绑定的手机号码
        params.put("sms_code", smsCode);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener< BaseResult<UserToken>>() {

            @Override
            public void onSucceed(int what, Response< BaseResult<UserToken>> response) {
                dissmissProgressDialog();
                BaseResult< UserToken> result = response.get();
                // Any other status only closes the dialog, with no message to the user, and the
                // screen stays open for another try.
                if (result.getStatus() == 1) {
                    UserToken userToken = result.getDs();
                    // The tag and alias registrations are two separate calls, each sending null
                    // for the other field.
                    setJTags(userToken.getJ_tags());
                    setJAligs(userToken.getUser_id());
                    //保存登录信息, 赋值token等，刷新用户信息接口需要
                    NewMaterialApplication.getInstance().saveUserToken(userToken);
                    loadUserInfo(userToken);
                }
            }

            @Override
            public void onFailed(int what, Response< BaseResult<UserToken>> response) {
                dissmissProgressDialog();
            }
        }, true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown still running when the screen closes, so no tick arrives for a
        // destroyed view.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * The server message is toasted whatever the status; only status 1 disables codeTv and starts
     * the countdown, so on any other reply the user can tap again at once.
     */
    private void requestSmsCode(String moble) {
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.REQUEST_SMS_CODE, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", moble);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener< BaseResult>() {

            @Override
            public void onSucceed(int what, Response< BaseResult> response) {
                BaseResult result = response.get();
                showToast(result.getMsg());
                if (result.getStatus() == 1) {
                    codeTv.setEnabled(false);
                    // The first tick comes after 1 s and then every second; take(60) yields aLong
                    // 0..59, which the map turns into 59..0. The label reads 60 on subscribe, 59
                    // after one second, down to 0 after 60 s, then onComplete restores it.
                    Observable.interval(1, 1, TimeUnit.SECONDS)
                            .take(60).
                            map(new Function<Long, Long>() {
                                @Override
                                public Long apply(Long aLong) throws Exception {
                                    return 60 - aLong - 1;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Kept so onDestroy can cancel the countdown part way.
                                    mDisposable = d;
                                    codeTv.setText("60 秒后重发");
                                }

                                @Override
                                public void onNext(Long value) {
                                    codeTv.setText(value + " 秒后重发");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (mDisposable != null && !mDisposable.isDisposed()) {
                                        mDisposable.dispose();
                                    }
                                }

                                // Re-enables codeTv and resets its label so a new code can be
                                // requested after the 60 seconds.
                                @Override
                                public void onComplete() {
                                    if (mDisposable != null && !mDisposable.isDisposed()) {
                                        mDisposable.dispose();
                                    }
                                    codeTv.setEnabled(true);
                                    codeTv.setText("获取验证码");
                                }
                            });
                }
            }

            // Failure leaves codeTv enabled and untouched, so the user can simply retry.
            @Override
            public void onFailed(int what, Response< BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 加载用户信息
     */
    protected void loadUserInfo(UserToken token) {
        // The user id and token come from the bind reply, which was saved to the application just
        // before this call.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("action", "get_user_info");
        maps.put("id", token.getUser_id());
        maps.put("token", token.getToken());

        // bindMobile dismissed its dialog before calling here, so a new one covers this second
        // request.
        showProgressDialog();
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken< BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener< BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response< BaseResult<UserInfo>> response) {
                dissmissProgressDialog();
                BaseResult< UserInfo> result = response.get();
                // Order matters: the profile is saved before LoginStatusEvent(1) is posted, so
                // listeners reacting to the event can read it; then this screen finishes and the
                // temp pages are cleared.
                if (result.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    finish();
                    NewMaterialApplication.getInstance().clearTempPages();
                }
            }

            @Override
            public void onFailed(int what, Response< BaseResult<UserInfo>> response) {
                dissmissProgressDialog();
            }
        }, true, false);
    }

    protected void setJAligs(final String alias) {
        // Tags are passed as null so this call carries only the alias, the user id.
        JPushInterface.setAliasAndTags(mContext, alias, null, mAliasCallback);
    }

    protected void setJTags(String JTags) {
        // Splits on commas; the LinkedHashSet drops duplicates and keeps first-seen order, so
        // "a,b,a" gives {a, b}; trailing empty pieces are dropped by split ("a,b," gives a and b)
        // but inner ones stay ("a,,b" gives a, "" and b).
        String[] tags = JTags.split(",");
        Set<String> tagSet = new LinkedHashSet<>();
        for (String tag : tags) {
            tagSet.add(tag);
        }
        JPushInterface.setAliasAndTags(mContext, null, tagSet, mTagsCallback);
    }

    /**
     * Static, so the callback keeps no reference to the activity; it only logs the result, with 0
     * treated as success and 6002 as a timeout.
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
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    break;
                default:
                    String message = "Failed with alias errorCode = " + code;
            }
        }
    };
}
