/*
 * Serves as one screen for two flows, chosen by the "activity_type" extra: 6 sets a new password
 * after a verification step, and 7 binds a third-party login to a phone account. The title, both
 * hints and the button label come from intent extras. In reset mode the button checks that the two
 * fields are non-empty and equal, then posts the new password with the code and phone taken from
 * the intent. After that it logs in, fetches the user info, stores the token and info in the
 * application and opens MainActivity. In bind mode it checks the phone and password, then sends
 * them with the OAuth fields from the "params" extra.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.MD5Utils;
import com.solbevel.youcai.utils.RegexUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.UserManagerUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class SubmitInfoActivity extends BaseActivity {

    /**
     * The "activity_type" value that masks both fields as passwords and sends the button to
     * login().
     */
    public static final int TYPE_FINDPWD = 6;
    /**
     * The "activity_type" value that sends the button to submitBindAccount(); the first field
     * holds the phone number and the second the password.
     */
    public static final int TYPE_BIND_ACCOUNT = 7;

    private int mActivityType;
    private EditText mFirstET;
    private EditText mSecondET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_info);

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        setTitleText(intent.getStringExtra("title"));

        mFirstET = (EditText) findViewById(R.id.submit_info_et);
        mFirstET.setHint(intent.getStringExtra("hint"));

        mSecondET = (EditText) findViewById(R.id.submit_info2_et);
        mSecondET.setHint(intent.getStringExtra("hint2"));

        TextView submitTV = (TextView) findViewById(R.id.submit_btn);
        submitTV.setText(intent.getStringExtra("button_text"));
        submitTV.setOnClickListener(this);

        // Defaults to -1 when the extra is missing; that matches neither type, so the button does
        // nothing.
        mActivityType = intent.getIntExtra("activity_type", -1);

        if (TYPE_FINDPWD == mActivityType) {
            mFirstET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mSecondET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                if (TYPE_BIND_ACCOUNT == mActivityType) {
                    submitBindAccount();
                    return;
                }

                if (TYPE_FINDPWD == mActivityType) {
                    login();
                }
                break;
        }
    }


    /**
     * Only validates input. Both trimmed fields must be non-empty and equal before changePassword
     * runs; for example, "abc" and "abd" give the mismatch toast.
     */
    private void login() {
        String password = mFirstET.getText().toString().trim();
        String secondPwd = mSecondET.getText().toString().trim();
        if (StringUtil.isEmpty(password) || StringUtil.isEmpty(secondPwd)) {
            showToast("密码不能为空");
        } else {
            if (!password.equals(secondPwd)) {
                showToast("两次密码不一致");
            } else {
                changePassword();
            }
        }

    }

    /**
     * 找回密码并设置新密码
     */
    private void changePassword() {
        final Intent intent = getIntent();
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("txtCode", intent.getStringExtra("code").trim());
        mParams.put("txtMobile", intent.getStringExtra("phone").trim());
        // The untrimmed field text is sent here, and the same text is reused for the login in
        // onSucceed.
        mParams.put("txtPassword", mFirstET.getText().toString());
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.FIND_PASSWORD, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Only status 1 continues to the automatic login. Other statuses and failed
                // requests leave the user on this screen without a message from this listener.
                if (result.getStatus() == 1) {
                    loadUserToken(intent.getStringExtra("phone"), mFirstET.getText().toString());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }


    /**
     * Logs in with the phone number and the new password. On success it chains to loadUserInfo; on
     * failure nothing further happens.
     */
    private void loadUserToken(final String username, String password) {

        UserManagerUtils.login(this, username, password, new UserManagerUtils.LoginListener() {

            @Override
            public void onSuccess(UserToken userToken) {
                loadUserInfo(userToken);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * The token is saved only after the user info comes back with status 1, so on this path the
     * token and the info are stored together.
     */
    protected void loadUserInfo(final UserToken userToken) {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("action", "get_user_info");
        mParams.put("user_id", userToken.getUser_id());
        mParams.put("token", userToken.getToken());
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> userInfoResult = response.get();
                if (userInfoResult.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserToken(userToken);
                    NewMaterialApplication.getInstance().saveUserInfo(userInfoResult.getDs());
                    startActivity(new Intent(SubmitInfoActivity.this, MainActivity.class));
                    // MainActivity is started first, then the temporary pages are cleared and this
                    // screen is closed.
                    NewMaterialApplication.getInstance().clearTempPages();
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
            }
        }, true, true);
    }

    /**
     * 提交绑定第三方登陆用户
     */
    private void submitBindAccount() {

        String phone = mFirstET.getText().toString();
        // The password is hashed with MD5 before it is sent. The blank check below reads the raw
        // field, not this hash.
        String password = MD5Utils.md5(mSecondET.getText().toString());

        //1.验证数据完整性
        if (!RegexUtils.isPhoneNumber(phone)) {
            showToast("请输入正确的手机号码");
            return;
        }

        if (StringUtil.isBlank(mSecondET.getText().toString())) {
            showToast("密码不能为空");
            return;
        }

        //2.调用接口
        Intent intent = getIntent();

        // Expects a serializable HashMap from the previous screen holding oauth_name,
        // oauth_access_token and oauth_openid.
        HashMap<String, Object> params = (HashMap<String, Object>) intent.getSerializableExtra("params");

        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("action", "user_oauth_bind");
        mParams.put("oauth_name", params.get("oauth_name"));
        mParams.put("oauth_access_token", params.get("oauth_access_token"));
        mParams.put("oauth_openid", params.get("oauth_openid"));
        mParams.put("txtUserName", phone);
        mParams.put("txtPassword", password);

        //3.调用接口成功给出提示
        UserManagerUtils.bindAccount(this, mParams, new UserManagerUtils.BindListener() {

            @Override
            public void onSuccess(String message) {
                showToast(message);
                finish();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Left empty because this screen handles its replies in its own anonymous listeners.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
