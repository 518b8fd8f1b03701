/*
 * Signs a user in, either with mobile number and password or through a third-party platform via
 * LoginApi, and then loads the user's profile. Both paths end in the same sequence: save the
 * returned UserToken in NewMaterialApplication, register JPush tags and alias, then call
 * loadUserInfo. loadUserInfo stores the profile, records which account logged in, posts a
 * LoginStatusEvent on RxBus and closes the login pages. Every sign-in action first requires the
 * agreement checkbox to be ticked. The loginType field carries the chosen platform from the click
 * handler into the OAuth callback.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.solbevel.youcai.utils.MD5Utils;
import com.solbevel.youcai.utils.OnLoginListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.UserManagerUtils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginPwdActivity extends BaseActivity {

    private TextView login_btn;
    private EditText mobileEt, pwdEt;
    private ImageView eyeBtn;
    /**
     * Platform code sent to the server for OAuth login. onClickEvent sets it just before calling
     * oauthLogin, and the login listener reads it later, so it must be assigned first; password
     * login leaves it unused.
     */
    private String loginType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd);
        // Adds this page to the application's temp-page list, which loadUserInfo clears after a
        // successful login.
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void initData() {
        // A mobile number passed under keyContent prefills the field; with no extra or an empty
        // one the field stays blank.
        String mobile = getIntent().getStringExtra("keyContent");
        if (!StringUtil.isEmpty(mobile)){
            mobileEt.setText(mobile);
        }
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonText("手机号登录","#111111");
        setTitleText("");
        getIntent().getIntExtra("keyType", 0);
        login_btn = findViewById(R.id.login_btn);
        mobileEt = findViewById(R.id.mobileEt);
        pwdEt = findViewById(R.id.pwdEt);
        eyeBtn = findViewById(R.id.eyeBtn);
        // Unselected means the password is masked; onClickEvent toggles this state together with
        // the transformation method.
        eyeBtn.setSelected(false);
    }

    @Override
    protected void bindEvent() {
        eyeBtn.setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.forgetPwdTv).setOnClickListener(this);
        // Two watchers keep the login button enabled only while both fields are non-empty. Each
        // one checks its own new text and reads the other field, so clearing either field disables
        // the button. For example, typing a password while the mobile field is empty leaves the
        // button disabled.
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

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

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(s.toString()) && !StringUtil.isEmpty(pwdEt.getText().toString())) {
                    login_btn.setEnabled(true);
                } else {
                    login_btn.setEnabled(false);
                }
            }
        });
        findViewById(R.id.wechatIv).setOnClickListener(this);
        findViewById(R.id.qqIv).setOnClickListener(this);
        findViewById(R.id.sinaIv).setOnClickListener(this);
        findViewById(R.id.userXieyiTv).setOnClickListener(this);
        findViewById(R.id.zhengceTv).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // The right-hand title button, labelled for mobile-number login, simply closes this
            // page.
            case R.id.nav_right_text:
                finish();
                break;
            case R.id.eyeBtn:
                // Selected state tracks visibility: selected shows the password as plain text,
                // unselected masks it.
                if (eyeBtn.isSelected()) {
                    eyeBtn.setSelected(false);
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moves the cursor to the end after the transformation is swapped, so further
                    // typing is appended to the existing text.
                    pwdEt.setSelection(pwdEt.getText().length());
                } else {
                    eyeBtn.setSelected(true);
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdEt.setSelection(pwdEt.getText().length());
                }
                break;
            case R.id.forgetPwdTv:
                startActivity(new Intent(mContext, ForgetPasswdActivity.class));
                break;
            case R.id.qqIv:
                // Each third-party button is gated on the agreement checkbox. loginType is set
                // before oauthLogin because the OAuth callback reads the field only later.
                if (((CheckBox) findViewById(R.id.agreeCb)).isChecked()) {
                    loginType = "qq";
                    oauthLogin(QQ.NAME);
                } else {
                    showToast("请阅读并同意协议！");
                }
                break;
            case R.id.zhengceTv:
                startActivity(new Intent(LoginPwdActivity.this, CommonWebViewActivity.class)
                        .putExtra("title", getString(R.string.user_yinsi)));
                break;
            case R.id.userXieyiTv:
                startActivity(new Intent(LoginPwdActivity.this, CommonWebViewActivity.class)
                        .putExtra("title", getString(R.string.user_xieyi)));
                break;
            case R.id.sinaIv:
                if (((CheckBox) findViewById(R.id.agreeCb)).isChecked()) {
                    loginType = "sina";
                    oauthLogin(SinaWeibo.NAME);
                } else {
                    showToast("请阅读并同意协议！");
                }
                break;
            case R.id.wechatIv:
                if (((CheckBox) findViewById(R.id.agreeCb)).isChecked()) {
                    loginType = "weixin";
                    oauthLogin(Wechat.NAME);
                } else {
                    showToast("请阅读并同意协议！");
                }
                break;
            case R.id.login_btn:
                // The fields are checked in order, so with both empty only the mobile-number
                // prompt is shown.
                String mobile = mobileEt.getText().toString();
                String pwd = pwdEt.getText().toString();
                if (StringUtil.isEmpty(mobile)) {
                    showToast("请输入手机号");
                    return;
                }
                if (StringUtil.isEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                }
                // Password login reports the privacy grant to MobSDK and then sends the request
                // right away, without waiting for either grant callback.
                if (((CheckBox) findViewById(R.id.agreeCb)).isChecked()) {
                    submitPrivacyGrantResult(true);
                    login(mobile, pwd);
                } else {
                    showToast("请阅读并同意协议！");
                }
                break;
            default:
                break;
        }
    }
/**
* 提交政策授权 true为授权通过 false为禁止
*/
private void submitPrivacyGrantResult (boolean alreadyAgree) {
        // Neither callback does anything, so the result of the submission has no effect on the
        // login that follows.
        MobSDK.submitPolicyGrantResult(alreadyAgree, new OperationCallback<Void>() {
        @Override
        public void onComplete(Void data) {
        //提交成功
        }

        @Override
           public void onFailure(Throwable t) {
       //提交失败
            }
        });
        }

    /**
     * 第三方平台授权登录
     *
     * @param name 平台名称
     */
    private void oauthLogin(final String name) {
        // Builds a LoginApi for the given platform name. Its listener takes the platform's user id
        // and unionid and passes them with loginType to UserManagerUtils.loginByOAuth. onFail and
        // onCancel do nothing, and onRegister returns true.
        LoginApi api = new LoginApi();
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(name);
        api.setOnLoginListener(new OnLoginListener() {
            public void onLogin(final Platform platform, final HashMap<String, Object> res) {
                final String userId = platform.getDb().getUserId();
                platform.getDb().getToken();
                // Read by key from the authorized platform's stored data and sent alongside
                // userId.
                final String unionid = platform.getDb().get("unionid");//unionid
                UserManagerUtils.loginByOAuth(LoginPwdActivity.this, loginType, userId, unionid, new UserManagerUtils.OAuthLoginListener() {
                    @Override
                    public void onSuccess(String thirdType, UserToken token) {
                        // Same order as password login: store the token, register push tags and
                        // alias, then fetch the profile.
                        NewMaterialApplication.getInstance().saveUserToken(token);
                        setJTags(token.getJ_tags());
                        setJAligs(token.getUser_id());
                        loadUserInfo(token);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

            public void onCancel() {
            }

            public boolean onRegister(UserToken user) {
                return true;
            }
        });
        api.login(this);
    }

    private void login(String mobile, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        // The raw password is hashed with MD5Utils.md5, and only the hash goes into the request
        // parameters.
        String password = MD5Utils.md5(pwd);
        params.put("user_login_name", mobile);
        params.put("user_login_pwd", password);
        showProgressDialog();
        RequestJavaBean<UserToken> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_LOGIN, RequestMethod.POST, UserToken.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<UserToken>() {
            @Override
            public void onSucceed(int what, Response<UserToken> response) {
                dissmissProgressDialog();
                UserToken  token = response.get();
                // The server's message is toasted for every reply, success or not; only status 1
                // continues the sign-in.
                showToast(token.getMsg());
                if (token.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserToken(token);
                    setJTags(token.getJ_tags());
                    setJAligs(token.getUser_id());
                    loadUserInfo(token);
                }
            }

            @Override
            public void onFailed(int what, Response<UserToken> response) {
                // A failed request only dismisses the dialog and shows a generic server-error
                // toast, leaving the user on this page.
                dissmissProgressDialog();
                showToast("服务器错误");
            }
        }, true, false);
    }
/**
 * Fetches the profile with action get_user_info, using the token's user id and token. On status 1
 * it records account-switch history, stores the user info, broadcasts LoginStatusEvent(1),
 * finishes this page and clears the temp pages. Any other status, or a failed request, only hides
 * the progress dialog.
 */
protected void loadUserInfo(UserToken userToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        // The TypeToken carries the full generic type BaseResult<UserInfo>, which a plain class
        // literal cannot express.
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        showProgressDialog();
        HttpServer.getInstance().addRequest(LoginPwdActivity.this, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                dissmissProgressDialog();
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    UserInfo userInfo = result.getDs();
                    setLoginHistoryRecord(userInfo);//------------记录本次登录的账号----------------
                    NewMaterialApplication.getInstance().saveUserInfo(userInfo);
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    // This page is itself in the temp list from onCreate; it is finished first and
                    // then the whole list is cleared.
                    finish();
                    NewMaterialApplication.getInstance().clearTempPages();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
                dissmissProgressDialog();

            }
        }, true, false);
    }





/**
 * Compares the id stored under KEY_USER_ID with the one just logged in, sets KEY_IF_SWITCH_ACCOUNT
 * from that comparison, then stores the new id. For example, stored "12" and new "34" sets the
 * flag true and stores "34", while stored "34" and new "34" sets it false. When nothing is stored
 * yet, the id is saved and the flag is left unchanged.
 */
private void setLoginHistoryRecord(UserInfo userInfo) {
        String hisUserId = PreferencesUtils.getString(mContext, "KEY_USER_ID");
        if (!TextUtils.isEmpty(hisUserId)) {
            if (!hisUserId.equals(userInfo.getUser_id())) {
                Log.i("TAG", "--------------已经切换到了其他的账号-------------");
                //------------------表示已经切换了账号----------------------
                PreferencesUtils.putBoolean(mContext, "KEY_IF_SWITCH_ACCOUNT", true);
            } else {
                Log.i("TAG", "--------------没有切换到其他的账号-------------");
                //-----------表示没有切换账号-----------------
                PreferencesUtils.putBoolean(mContext, "KEY_IF_SWITCH_ACCOUNT", false);
            }
            //------------将本次登录的账号存起来------------------------
            PreferencesUtils.putString(mContext, "KEY_USER_ID", userInfo.getUser_id());
        } else {
            PreferencesUtils.putString(mContext, "KEY_USER_ID", userInfo.getUser_id());
        }
    }


/**
     * 极光设置别名
     */
    protected void setJAligs(String user_id) {
        // The user id becomes the alias and tags are passed as null; mAliasCallback receives the
        // outcome.
        JPushInterface.setAliasAndTags(mContext, user_id, null, mAliasCallback);
    }

    /**
     * 极光设置标签
     */
    protected void setJTags(String j_tags) {
        // j_tags is a comma-separated string and must not be null, because split is called on it
        // directly. An empty string yields one empty piece.
        String[] pieces = j_tags.split(",");
        // The LinkedHashSet drops duplicates but keeps first-seen order, so "a,b,a" becomes [a,
        // b].
        Set<String> tags = new LinkedHashSet<>();
        for (String piece : pieces) {
            tags.add(piece);
        }
        // Here the alias is null and only the tag set is given; mTagsCallback receives the
        // outcome.
        JPushInterface.setAliasAndTags(mContext, null, tags, mTagsCallback);
    }

    /**
     * Static, so the callback holds no reference to an activity instance.
     */
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            if (code != 0 && code != 6002) {
                String logs = "Failed with alias errorCode = " + code;
            }
        }
    };

    private static final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Code 0 is logged as success, 6002 as a timeout with a retry hint, and any other code
            // with its number.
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

}
