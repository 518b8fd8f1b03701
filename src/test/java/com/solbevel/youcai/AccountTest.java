package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.activity.AboutAppActivity;
import com.solbevel.youcai.activity.LoginActivity;
import com.solbevel.youcai.activity.LoginPwdActivity;
import com.solbevel.youcai.activity.SettingActiviy;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.RxBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account: logging in by SMS code and by password (as the code screen opens it), what a login stores and where
 * it leads, and logging out from the settings screen; the app's version and the update check there and in 关于.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final NewMaterialApplication app = NewMaterialApplication.getInstance();

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void smsCodeLoginStoresTheUserAndClosesWithOk() throws Exception {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "KEY_USER_ID", "5");
        server.reply("app_common_smscode", "{\"status\":1,\"msg\":\"验证码已发送\"}");
        server.reply("mobile_login", "{\"status\":1,\"msg\":\"登录成功\",\"ds\":{\"user_id\":\"7\",\"token\":\"tk7\",\"j_tags\":\"a,b\"}}");
        server.reply("get_user_info", "{\"status\":1,\"ds\":{\"user_id\":\"7\"}}");
        List<Integer> events = new ArrayList<>();
        Disposable listening = RxBus.getDefault().register(LoginStatusEvent.class,
                (Consumer<LoginStatusEvent>) e -> events.add(e.getStatus()));
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        LoginActivity login = screen.get();

        type(login, R.id.mobileEt, " 13800000000 ");
        click(login, R.id.codeTv);
        ServerRule.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000000", server.server.last("app_common_smscode").param("mobile"));
        TextView codeTv = login.findViewById(R.id.codeTv);
        assertFalse(codeTv.isEnabled());
        assertEquals("60 秒后重发", codeTv.getText().toString());

        type(login, R.id.codeEt, "4321");
        ((CheckBox) login.findViewById(R.id.agreeCb)).setChecked(true);
        click(login, R.id.login_btn);
        ServerRule.waitFor(login::isFinishing);

        assertEquals("13800000000", server.server.last("mobile_login").param("mobile"));
        assertEquals("4321", server.server.last("mobile_login").param("sms_code"));
        assertEquals("7", server.server.last("get_user_info").param("id"));
        assertEquals("tk7", server.server.last("get_user_info").param("token"));
        assertTrue(app.isLogin());
        assertEquals("tk7", app.getUserToken().getToken());
        assertEquals("7", app.getUserInfo().getUser_id());
        assertEquals("7", PreferencesUtils.getString(login, "KEY_USER_ID"));
        assertTrue(PreferencesUtils.getBoolean(login, "KEY_IF_SWITCH_ACCOUNT"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(List.of(1), events);
        listening.dispose();
        screen.pause().stop().destroy();
    }

    @Test
    public void passwordLoginOpenedFromTheCodeScreenClosesBoth() throws Exception {
        server.reply("user_login2", "{\"status\":1,\"msg\":\"登录成功\",\"user_id\":\"8\",\"token\":\"tk8\",\"j_tags\":\"\"}");
        server.reply("get_user_info", "{\"status\":1,\"ds\":{\"user_id\":\"8\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(login, R.id.mobileEt, "13900000000");
        click(login, R.id.nav_right_text);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginPwdActivity.class.getName(), next.getComponent().getClassName());

        LoginPwdActivity pwd = Robolectric.buildActivity(LoginPwdActivity.class, next).setup().get();
        assertEquals("13900000000", ((EditText) pwd.findViewById(R.id.mobileEt)).getText().toString());
        type(pwd, R.id.pwdEt, "secret");
        ((CheckBox) pwd.findViewById(R.id.agreeCb)).setChecked(true);
        click(pwd, R.id.login_btn);
        ServerRule.waitFor(pwd::isFinishing);

        assertEquals("13900000000", server.server.last("user_login2").param("user_login_name"));
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("secret".getBytes())));
        assertEquals(md5, server.server.last("user_login2").param("user_login_pwd"));
        assertEquals("tk8", server.server.last("get_user_info").param("token"));
        assertTrue(app.isLogin());
        assertEquals("8", app.getUserToken().getUser_id());
        String stored = pwd.getSharedPreferences("user_data", 0).getString("KEY_USER_TOKEN", null);
        assertEquals("tk8", new Gson().fromJson(stored, UserToken.class).getToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeScreenChecksItsFormBeforeSending() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(login, R.id.mobileEt, "   ");
        click(login, R.id.codeTv);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.mobileEt, "13800000000");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.codeEt, " ");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        click(login, R.id.login_btn);
        assertEquals("请输入短信验证码!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.codeEt, "4321");
        click(login, R.id.login_btn);
        assertEquals("请阅读并同意协议！", ShadowToast.getTextOfLatestToast());

        Thread.sleep(300);
        ServerRule.waitFor(() -> true);
        assertTrue(server.server.requests().isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRefusedCodeShowsTheMessageAndStoresNothing() throws Exception {
        server.reply("mobile_login", "{\"status\":0,\"msg\":\"验证码错误\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        type(login, R.id.mobileEt, "13800000000");
        type(login, R.id.codeEt, "0000");
        ((CheckBox) login.findViewById(R.id.agreeCb)).setChecked(true);
        click(login, R.id.login_btn);
        ServerRule.waitFor(() -> server.server.last("mobile_login") != null && "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(app.getUserToken());
        assertNull(server.server.last("get_user_info"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndOpensLogin() {
        UserToken token = new UserToken();
        token.setUser_id("7");
        token.setToken("tk7");
        app.saveUserToken(token);
        UserInfo info = new UserInfo();
        info.setUser_id("7");
        app.saveUserInfo(info);
        List<Integer> events = new ArrayList<>();
        Disposable listening = RxBus.getDefault().register(LoginStatusEvent.class,
                (Consumer<LoginStatusEvent>) e -> events.add(e.getStatus()));
        SettingActiviy settings = Robolectric.buildActivity(SettingActiviy.class, new Intent()).setup().get();
        TextView exit = settings.findViewById(R.id.exit_tv);
        assertEquals("退出", exit.getText().toString());

        exit.performClick();

        assertFalse(app.isLogin());
        assertNull(app.getUserToken());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("user_data", 0).getString("KEY_USER_TOKEN", null));
        assertEquals(List.of(0), events);
        listening.dispose();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndTheUpdateChecksSendTheChannel() throws Exception {
        server.reply("GetYoucaiAndroidAppInfoNew", "{\"status\":1,\"ds\":{\"version\":\"1.0.1\",\"update_remark\":\"修复问题\",\"apk_url\":\"/app/youcai.apk\"}}");
        SettingActiviy settings = Robolectric.buildActivity(SettingActiviy.class, new Intent()).setup().get();
        click(settings, R.id.setting_about_item);
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("当前版本 1.0.0", ((TextView) about.findViewById(R.id.tv_currentVersion)).getText().toString());
        server.waitFor("GetYoucaiAndroidAppInfoNew", "channel", "official");
        TextView newest = about.findViewById(R.id.tv_version_new);
        ServerRule.waitFor(() -> "新版本 1.0.1".contentEquals(newest.getText()));

        server.server.clear();
        click(settings, R.id.setting_update_rl);
        server.waitFor("GetYoucaiAndroidAppInfoNew", "channel", "official");
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null);
        assertEquals("V1.0.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void settingsWithoutAUserOffersLoginAndStays() {
        SettingActiviy settings = Robolectric.buildActivity(SettingActiviy.class, new Intent()).setup().get();
        TextView exit = settings.findViewById(R.id.exit_tv);
        assertEquals("登入", exit.getText().toString());

        exit.performClick();

        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(settings.isFinishing());
    }
}
