/*
 * Makes a signed-in user choose a login password before using the app. On open it registers the
 * user's push tags and alias with JPush and refreshes the stored profile, then posts a login event
 * on RxBus. The submit button is enabled only while the password field has text. Submitting posts
 * the password; on success it opens the company-type registration screen and clears the temporary
 * pages, which this activity joined in onCreate. Back is intercepted, so the screen can only be
 * left by setting a password or by exiting the app with a second press.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetPwdActivity extends BaseActivity {

    private EditText pwdEt;
    private ImageView eyeBtn;
    private TextView submitBtn;

    /*设置别名、自定义标签*/
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    break;
                default:
                    logs = "Failed with alias errorCode = " + code;
                    break;
            }
        }
    };

    /*设置别名、自定义标签*/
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
                    break;
            }
            Logger.i(logs);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_set_pwd);
        // Registers this screen as a temporary page, so setPwd can close it along with the rest
        // through clearTempPages after success.
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("");
        // The back arrow is hidden because leaving goes only through the double-press handling in
        // onKeyDown.
        setBackViewVisibility(false);
        pwdEt = findViewById(R.id.pwdEt);
        eyeBtn = findViewById(R.id.eyeBtn);
        eyeBtn.setSelected(false);
        submitBtn = findViewById(R.id.submitBtn);
    }

    /**
     * Time of the last back press that showed the warning. Starting at 0 means the first press
     * always takes the warning branch.
     */
    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 4000 ms of the warning exits the app. For example,
            // presses at 0 s and 3 s exit, while presses at 0 s and 5 s just show the warnings
            // again. Returning true on the first press keeps the activity from closing.
            if ((System.currentTimeMillis() - mExitTime) > 4000) {
                showToast("必须设置登入密码才能使用APP");
                showToast("再按一次返回退出程序");
                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                // After exitAPP, the key event is still passed on to super.onKeyDown.
                NewMaterialApplication.getInstance().exitAPP();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void bindEvent() {
        eyeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the submit button's enabled state in step with the field: disabled when
                // empty, enabled as soon as one character is typed.
                if (!StringUtil.isEmpty(editable.toString())) {
                    submitBtn.setEnabled(true);
                } else {
                    submitBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Nothing is registered or loaded without a stored token, because loadUserInfo and the
        // JPush calls read the user id, token and tags from it.
        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        if (userToken != null) {
            setJTags(userToken.getJ_tags());
            setJAligs(userToken.getUser_id());
            loadUserInfo();
        }
    }

    /**
     * 获取用户信息
     */
    protected void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        // The user id is sent under the key id.
        params.put("id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(baseResult.getDs());
                    // Listeners on RxBus receive LoginStatusEvent(1) only after the fresh profile
                    // has been saved.
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /**
     * Registers the user id as the JPush alias. Tags are passed as null, so this call carries only
     * the alias.
     */
    protected void setJAligs(String alias) {
        JPushInterface.setAliasAndTags(mContext, alias, null, mAliasCallback);
    }

    protected void setJTags(String Tag) {
        // Splits the comma-separated tag string. The LinkedHashSet drops repeats and keeps
        // first-seen order, e.g. "a,b,a" becomes [a, b].
        String[] tags = Tag.split(",");
        Set<String> tagSet = new LinkedHashSet<>();
        for (String tag : tags) {
            tagSet.add(tag);
        }
        JPushInterface.setAliasAndTags(mContext, null, tagSet, mTagsCallback);
    }

    @Override
    protected void onClickEvent(View view) {
        // A selected eye button means the password is shown. The toggle switches between masked
        // and plain text, then puts the cursor back at the end so typing continues after the last
        // character.
        if (view.getId() == R.id.eyeBtn) {
            if (eyeBtn.isSelected()) {
                eyeBtn.setSelected(false);
                pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                pwdEt.setSelection(pwdEt.getText().length());
            } else {
                eyeBtn.setSelected(true);
                pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                pwdEt.setSelection(pwdEt.getText().length());
            }
            return;
        }
        if (view.getId() == R.id.submitBtn) {
            String password = pwdEt.getText().toString();
            // The text is read fresh at click time and checked again before sending.
            if (!StringUtil.isEmpty(password)) {
                setPwd(password);
            } else {
                showToast("请填写密码");
            }
        }
    }

    /**
     * Posts the password as typed, without trimming, through the encrypted parameter map. The
     * server's message is shown whatever the status, and only status 1 moves on.
     */
    private void setPwd(String password) {
        RequestJavaBean jsonRequest = new RequestJavaBean<>(UrlConstants.SET_PWD, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("password", password);
        jsonRequest.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, jsonRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                showToast(result.getMsg());
                if (result.getStatus() == 1) {
                    // The next screen is started before this one finishes, and then the tracked
                    // temporary pages are cleared.
                    startActivity(new Intent(mContext, RegisterSelectQiyeTypeActivity.class));
                    finish();
                    NewMaterialApplication.getInstance().clearTempPages();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                // A failed request shows a generic server error toast.
                showToast("服务器错误!");
            }
        }, true, true);
    }

}
