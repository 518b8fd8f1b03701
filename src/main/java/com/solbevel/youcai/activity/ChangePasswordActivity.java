/*
 * Lets a signed-in user change their password: the submit button checks the three fields locally
 * and, if they pass, posts the old password, the new password and its confirmation to the user
 * API. The request carries the CHANGE_PASSWORD code and names this activity as its listener, so
 * the reply comes back to this activity's onSucceed. The three EditText fields are looked up in
 * initView and read again on each submit.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 修改密码模块
 */
public class ChangePasswordActivity extends BaseActivity {
    /**
     * Request code passed to addRequest and checked in onSucceed, so this reply can be told apart
     * from others delivered to the same listener.
     */
    private final int CHANGE_PASSWORD = 10;

    private EditText mOriginalPasswordEt;
    private EditText mNewPasswordEt;
    private EditText mConfirmPasswordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("修改密码");

        findViewById(R.id.submit_change_password_btn).setOnClickListener(this);

        mOriginalPasswordEt = (EditText) findViewById(R.id.changepwd_original_pwd_et);
        mNewPasswordEt = (EditText) findViewById(R.id.changepwd_new_pwd_et);
        mConfirmPasswordEt = (EditText) findViewById(R.id.changepwd_confirm_pwd_et);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.submit_change_password_btn:
                submitChangePassword();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure: a blank old password, then a new
     * password under 6 characters, then a confirmation that differs. For example, "12345" has
     * length 5 and is rejected. Only the length of the new password is checked, so six spaces
     * pass.
     */
    private void submitChangePassword() {
        String originalPassword = mOriginalPasswordEt.getText().toString();
        String newPassword = mNewPasswordEt.getText().toString();
        String confirmPassword = mConfirmPasswordEt.getText().toString();
        if (StringUtil.isBlank(originalPassword)) {
            showToast("原始密码不能为空");
            return;
        }
        if (newPassword.length() < 6) {
            showToast("请输入6位及以上的新密码");
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            showToast("输入的两次密码不一致");
            return;
        }
        // Without a stored token the method returns without sending anything and without a
        // message.
        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        if (userToken != null) {
            RequestJavaBean<BaseResult> beanRequest = new RequestJavaBean<BaseResult>(UrlConstants.USER_API_URL, RequestMethod.POST, BaseResult.class);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("action", "user_password_edit");
            params.put("user_id", userToken.getUser_id());
            params.put("token", userToken.getToken());
            params.put("txtOldPassword", originalPassword);
            params.put("txtPassword", newPassword);
            params.put("txtPassword1", confirmPassword);
            // The params map is handed over through addEncryptMap, the same way every request in
            // these screens builds its body; the user id and token identify the session.
            beanRequest.addEncryptMap(params);
            // Passing this activity as the listener sends the reply to onSucceed or onFailed
            // below, with what equal to CHANGE_PASSWORD.
            HttpServer.getInstance().addRequest(this, CHANGE_PASSWORD, beanRequest, this, true, true);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (what == CHANGE_PASSWORD) {
            BaseResult baseResult = (BaseResult) response.get();
            // Only status 1 shows the server message and closes the screen; any other status
            // leaves the screen open with no message.
            if (baseResult.getStatus() == 1) {
                showToast(baseResult.getMsg());
                finish();
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
