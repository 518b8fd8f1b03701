/*
 * Sends login, guest login, OAuth login, user-info and account-binding requests through
 * HttpServer, each with its parameter map passed to addEncryptMap, and reports the outcome to a
 * caller-supplied listener. A reply counts as success only when its status field is 1. Any other
 * status, or a network failure, goes to onFail, except OAuth status 6, which opens
 * BindMobileNewActivity instead. After a password or guest login succeeds, the returned tags and
 * user id are registered with JPush through setJTags and setJAligs. Those calls read the static
 * mContext, so login or loginYouke must have run first to set it.
 */
package com.solbevel.youcai.utils;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.reflect.TypeToken;
import com.solbevel.youcai.activity.BindMobileNewActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class UserManagerUtils {

    /**
     * Context from the most recent login or loginYouke call. setJAligs and setJTags read it when
     * registering with JPush, so it holds on to whatever context was passed last.
     */
    private static Context mContext;

    /**
     * The password is never sent as given; only its MD5Utils hash goes out, under user_login_pwd,
     * next to the name under user_login_name. The reply is parsed directly as a UserToken, not
     * wrapped in BaseResult.
     */
    public static void login(Context context, String user_name, String user_password, final LoginListener requestListener) {
        mContext = context;
        HashMap<String, Object> map = new HashMap<>();
        String encodePwd = MD5Utils.md5(user_password);
        map.put("user_login_name", user_name);
        map.put("user_login_pwd", encodePwd);
        RequestJavaBean<UserToken> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_LOGIN, RequestMethod.POST, UserToken.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<UserToken>() {

            @Override
            public void onSucceed(int what, final Response<UserToken> response) {
                UserToken loginResult = response.get();
                if (loginResult.getStatus() == 1) {
                    // JPush registration runs only inside this null check, so a caller that passes
                    // no listener gets no tags or alias set. onSuccess is called first, so the
                    // listener receives the token before the push calls are made.
                    if (requestListener != null) {
                        requestListener.onSuccess(loginResult);
                        // getJ_tags must not be null here, since setJTags calls split on it
                        // directly.
                        setJTags(loginResult.getJ_tags());
                        setJAligs(loginResult.getUser_id());
                    }
                } else if (requestListener != null) {
                    requestListener.onFail();
                }
            }

            @Override
            public void onFailed(int what, Response<UserToken> response) {
                if (requestListener != null) {
                    requestListener.onFail();
                }
            }
        }, true, true);
    }

    /**
     * Guest login follows the same flow as login, but sends only dev_uuid and no name or password.
     * On status 1 it makes the same JPush tag and alias calls.
     */
    public static void loginYouke(Context context, String dev_uuid, final LoginListener requestListener) {
        mContext = context;
        HashMap<String, Object> map = new HashMap<>();
        map.put("dev_uuid", dev_uuid);
        RequestJavaBean<UserToken> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_LOGIN_YOUKE, RequestMethod.POST, UserToken.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<UserToken>() {

            @Override
            public void onSucceed(int what, final Response<UserToken> response) {
                UserToken loginResult = response.get();
                if (loginResult.getStatus() == 1) {
                    if (requestListener != null) {
                        requestListener.onSuccess(loginResult);
                        setJTags(loginResult.getJ_tags());
                        setJAligs(loginResult.getUser_id());
                    }
                } else if (requestListener != null) {
                    requestListener.onFail();
                }
            }

            @Override
            public void onFailed(int what, Response<UserToken> response) {
                if (requestListener != null) {
                    requestListener.onFail();
                }
            }
        }, true, true);
    }

    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    break;
                default:
                    logs = "Failed with alias errorCode = " + code;
                    break;
            }
        }
    };

    /**
     * Result handler passed by setJTags. It picks one message for code 0, one for 6002 and a
     * generic one carrying any other code, then logs it with Logger.i.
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
                    break;
            }
            Logger.i(logs);
        }
    };

    /**
     * Sends only the alias, which is the user id from the login reply, with null for tags. The
     * result goes to mAliasCallback.
     */
    protected static void setJAligs(String alias) {
        JPushInterface.setAliasAndTags(mContext, alias, null, mAliasCallback);
    }

    /**
     * Splits the comma-separated tag string into a LinkedHashSet, which drops duplicates but keeps
     * first-seen order. For example "vip,north,vip" becomes {vip, north}. The alias is passed as
     * null, so this call sets tags only.
     */
    protected static void setJTags(String j_tags) {
        String[] tagResult = j_tags.split(",");
        Set<String> set = new LinkedHashSet<>();
        for (String tag : tagResult) {
            set.add(tag);
        }
        JPushInterface.setAliasAndTags(mContext, null, set, mTagsCallback);
    }

    /**
     * Sends provider name, open id and union id. The reply is parsed through a TypeToken as
     * BaseResult wrapping a UserToken, so the token comes from getDs() rather than from the reply
     * itself. Unlike login, this never sets mContext and never registers tags or alias with JPush.
     */
    public static void loginByOAuth(final Context context, final String providerName, final String openId, final String unionId, final OAuthLoginListener listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("oauth_name", providerName);
        map.put("oauth_openid", openId);
        map.put("unionid", unionId);
        RequestJavaBean<BaseResult<UserToken>> requestJavaBean = new RequestJavaBean<>(UrlConstants.OAUTH_LOGIN, RequestMethod.POST, new TypeToken<BaseResult<UserToken>>() {}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(context, 0, requestJavaBean, new RequestListener<BaseResult<UserToken>>() {

            @Override
            public void onSucceed(int what, final Response<BaseResult<UserToken>> response) {
                BaseResult<UserToken> tokenResult = response.get();
                if (tokenResult.getStatus() == 1) {
                    if (listener != null) {
                        // The first argument is the string form of the Response object, not a
                        // field of the parsed result.
                        listener.onSuccess(response.toString(), tokenResult.getDs());
                    }
                } else if (tokenResult.getStatus() == 6) {
                    // Status 6 calls neither onSuccess nor onFail, so the listener hears nothing.
                    // Instead BindMobileNewActivity is started with the three OAuth values as
                    // extras under these exact keys, which the activity must read with the same
                    // names.
                    context.startActivity(new Intent(context, BindMobileNewActivity.class)
                            .putExtra("KEY_OAUTH_NAME", providerName)
                            .putExtra("KEY_OAUTH_PENID", openId)
                            .putExtra("KEY_UNIONID", unionId)
                    );
                } else if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<UserToken>> response) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        }, true, true);
    }

    /**
     * 加载自己的个人信息
     */
    protected static void loadUserInfo(final Context context, UserToken tokenResult, final String providerName, final String openId, final String unionId) {
        // Only action=get_user_info is sent to USER_API_URL.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "get_user_info");
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(context, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {

            @Override
            public void onSucceed(int what, final Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> userInfoResult = response.get();
                // On status 1 the user info is saved to the application before LoginStatusEvent(1)
                // is posted on RxBus, so subscribers to the event find it already stored. After
                // that BindMobileNewActivity opens with the OAuth extras. Any other status does
                // nothing.
                if (userInfoResult.getStatus() == 1) {
                    UserInfo userInfo = userInfoResult.getDs();
                    NewMaterialApplication.getInstance().saveUserInfo(userInfo);// 更新用户信息
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    context.startActivity(new Intent(context, BindMobileNewActivity.class)
                            .putExtra("KEY_OAUTH_NAME", providerName)
                            .putExtra("KEY_OAUTH_PENID", openId)
                            .putExtra("KEY_UNIONID", unionId)
                    );
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
            }
        }, true, true);
    }

    /**
     * The caller supplies the whole parameter map, including any action key, and it is added as
     * is. On status 1 the server's getMsg() text is handed to onSuccess. Every other status and
     * any network failure go to onFail.
     */
    public static void bindAccount(Context context, HashMap<String, Object> map, final BindListener listener) {
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(context, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {

            @Override
            public void onSucceed(int what, final Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                int status = result.getStatus();
                if (status == 1) {
                    if (listener != null) {
                        listener.onSuccess(result.getMsg());
                    }
                } else if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<UserInfo>> response) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        }, true, true);
    }

    /**
     * Callback for login and loginYouke. onSuccess receives the parsed UserToken only when its
     * status is 1.
     */
    public interface LoginListener {
        void onSuccess(UserToken loginResult);

        /**
         * 联网失败或请求被拒绝
         */
        void onFail();
    }

    /**
     * Callback for loginByOAuth. Neither method is called when the reply status is 6.
     */
    public interface OAuthLoginListener {
        void onSuccess(String loginResultStr, UserToken userToken);

        /**
         * 联网失败或请求被拒绝
         */
        void onFail();
    }

    /**
     * Callback for bindAccount. onSuccess receives the server's message text rather than the
     * parsed user info.
     */
    public interface BindListener {
        void onSuccess(String msg);

        /**
         * 联网失败或请求被拒绝
         */
        void onFail();
    }
}
