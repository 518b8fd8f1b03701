/*
 * Sets a new password after verification, then logs in with it and loads the profile before
 * opening the main screen. The caller's Intent must carry "code" and "phone" extras, which
 * resetPasswd sends along with the new password. A successful reset chains two more steps:
 * UserManagerUtils.login, then a user-info request. Only that last step saves the token and info,
 * opens MainActivity and clears the temporary pages registered in onCreate. A failure or a status
 * other than 1 at any step stops the chain and leaves the user on this screen.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.UserManagerUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 设置新密码
 */
public class ResetPasswdActivity extends BaseActivity {

    private EditText pwdEt, pwdEtAgain;
    private ImageView eyeBtn, eyeBtnAgain;
    private TextView confirmTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_passwd);
        // Registered as a temporary page so that clearTempPages in loadUserInfo can close it along
        // with the other registered pages.
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("设置新密码");
        pwdEt = (EditText) findViewById(R.id.pwdEt);
        pwdEtAgain = (EditText) findViewById(R.id.pwdEtAgain);
        eyeBtn = (ImageView) findViewById(R.id.eyeBtn);
        eyeBtnAgain = (ImageView) findViewById(R.id.eyeBtnAgain);
        confirmTv = (TextView) findViewById(R.id.confirmTv);
    }

    @Override
    protected void bindEvent() {
        eyeBtn.setOnClickListener(this);
        eyeBtnAgain.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.eyeBtn:
                // The selected state means the password is shown as plain text. Each switch moves
                // the cursor back to the end of the text.
                if(eyeBtn.isSelected()){
                    eyeBtn.setSelected(false);
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdEt.setSelection(pwdEt.getText().length());
                }else {
                    eyeBtn.setSelected(true);
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdEt.setSelection(pwdEt.getText().length());
                }
                break;
            case R.id.eyeBtnAgain:
                if(eyeBtnAgain.isSelected()){
                    eyeBtnAgain.setSelected(false);
                    pwdEtAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdEtAgain.setSelection(pwdEtAgain.getText().length());
                }else {
                    eyeBtnAgain.setSelected(true);
                    pwdEtAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdEtAgain.setSelection(pwdEtAgain.getText().length());
                }
                break;
            case R.id.confirmTv:
                if(checkInputPasswd()){
                    resetPasswd();
                }
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. Both inputs
     * are trimmed first, so " abc123 " passes the 6-character rule while "abc12 " fails it.
     */
    private boolean checkInputPasswd() {
        String passwd = pwdEt.getText().toString().trim();
        String passwdAgain = pwdEtAgain.getText().toString().trim();
        if(StringUtil.isEmpty(passwd)){
            showToast("请输入新密码!");
            return false;
        }
        if(passwd.length() < 6){
            showToast("请设置密码，至少6位数!");
            return false;
        }

        if(StringUtil.isEmpty(passwdAgain)){
            showToast("请再次输入新密码!");
            return false;
        }
        if(passwdAgain.length() < 6){
            showToast("请再次输入新密码，至少6位数!");
            return false;
        }

        // The two inputs are compared after trimming, so surrounding spaces do not make them
        // differ.
        if(!passwd.equals(passwdAgain)){
            showToast("两次输入的密码不一致!");
            return false;
        }
        return true;
    }

    private void resetPasswd(){
        final Intent intent = getIntent();

        HashMap<String, Object> params = new HashMap<>();
        // Both extras are required: trim is called on them directly.
        params.put("txtCode", intent.getStringExtra("code").trim());
        params.put("txtMobile", intent.getStringExtra("phone").trim());
        params.put("txtPassword", pwdEt.getText().toString().trim());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.FIND_PASSWORD, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult resultBean = response.get();
                // Only status 1 moves on to login, and the toast shows the server's message; any
                // other status shows nothing.
                if (resultBean.getStatus() == 1){
                    showToast(resultBean.getMsg());
                    // Logs in with the phone extra as given, without trimming, and the same
                    // trimmed password that was just sent.
                    loadUserToken(intent.getStringExtra("phone"), pwdEt.getText().toString().trim());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    //登录，成功后拉取用户基本信息
    private void loadUserToken(String phone, String passwd) {
        // A failed login is ignored, leaving the user on this screen with the new password already
        // set.
        UserManagerUtils.login(this, phone, passwd, new UserManagerUtils.LoginListener() {
            @Override
            public void onSuccess(UserToken userToken) {
                loadUserInfo(userToken);
            }
            @Override
            public void onFail() {
            }
        });
    }


    //加载用户信息
    protected void loadUserInfo( final UserToken userToken) {
        // Uses the user_id and token from the login result. The token is stored only after this
        // fetch returns status 1, so a failed fetch stores nothing.
        HashMap<String, Object> param = new HashMap<>();
        param.put("action", "get_user_info");
        param.put("user_id", userToken.getUser_id());
        param.put("token", userToken.getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<>(
                UrlConstants.USER_API_URL, RequestMethod.POST,
                new TypeToken<BaseResult<UserInfo>>() {
                }.getType());
        request.addEncryptMap(param);
        HttpServer.getInstance().addRequest(this, 0, request,
                new RequestListener<BaseResult<UserInfo>>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult<UserInfo>> response) {
                        BaseResult<UserInfo> resultBean = response.get();
                        if (resultBean.getStatus() == 1) {
                            NewMaterialApplication.getInstance().saveUserToken(userToken);
                            NewMaterialApplication.getInstance().saveUserInfo(resultBean.getDs());
                            // MainActivity is started before the temporary pages are cleared and
                            // this activity finishes.
                            startActivity(new Intent(ResetPasswdActivity.this, MainActivity.class));
                            NewMaterialApplication.getInstance().clearTempPages();
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult<UserInfo>> response) {

                    }
                }, true, true);
    }

}
