/*
 * Handles the app's login gate and password login. checkLogin asks the application object for the
 * login state and, when the user is not logged in, starts LoginActivity for a result with request
 * code 1000, so the context passed must be an Activity. loginIn authenticates through
 * UserManagerUtils. On success, loadUserInfo posts an encrypted get_user_info request with the
 * returned user id and token, and only a reply with status 1 stores both the token and the user
 * info on the application.
 */
package com.solbevel.youcai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.solbevel.youcai.activity.LoginActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LoginUtils {

    /**
     * Returns false at the same moment the login screen is launched; the outcome arrives later
     * through onActivityResult with code 1000.
     */
    public static boolean checkLogin(Context context) {
        boolean isLogin = NewMaterialApplication.getInstance().isLogin();
        if (!isLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            ((Activity) context).startActivityForResult(intent, 1000);
        }
        return isLogin;
    }

    public static void loginIn(final Context context, String login_name, String login_passwd, String verify_code) {
        UserManagerUtils.login(context, login_name, login_passwd, new UserManagerUtils.LoginListener() {
            @Override
            public void onSuccess(UserToken userToken) {
                LoginUtils.loadUserInfo(context, userToken);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private static void loadUserInfo(final Context context, final UserToken userToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");//获取用户信息
        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        // The anonymous TypeToken subclass keeps the generic type BaseResult<UserInfo>, which a
        // plain class literal would lose, so the response can be parsed into it.
        Type type = new TypeToken<BaseResult<UserInfo>>(){}.getType();
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(context, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                // Any other status, or a failed request, stores nothing, so this path keeps
                // neither the token nor the user info.
                if (baseResult.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserToken(userToken);
                    NewMaterialApplication.getInstance().saveUserInfo(baseResult.getDs());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, false);
    }
}
