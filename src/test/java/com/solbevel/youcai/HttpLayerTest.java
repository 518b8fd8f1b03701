package com.solbevel.youcai;

import android.app.Application;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.solbevel.youcai.activity.LoginActivity;
import com.solbevel.youcai.activity.SetPwdActivity;
import com.solbevel.youcai.activity.WelcomeActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RequestJavaBean's encrypted parameters and parsing, and ResponseListener's handling of the status. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final List<Response<BaseResult<UserToken>>> succeeded = new ArrayList<>();
    private final List<Response<BaseResult<UserToken>>> failed = new ArrayList<>();

    /** Sends the login request as the screens do, from the given activity, and waits for its answer. */
    private void login(android.content.Context context) throws Exception {
        RequestJavaBean<BaseResult<UserToken>> request = new RequestJavaBean<>(UrlConstants.USER_LOGIN, RequestMethod.POST,
                new TypeToken<BaseResult<UserToken>>() {}.getType());
        request.addEncryptMap("mobile", "13800000000").addEncryptMap("password", "secret").commitEncryptMap();
        HttpServer.getInstance().addRequest(context, 0, request, new RequestListener<BaseResult<UserToken>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserToken>> response) {
                succeeded.add(response);
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserToken>> response) {
                failed.add(response);
            }
        }, false, false);
        ServerRule.waitFor(() -> succeeded.size() + failed.size() > 0);
    }

    @Test
    public void parametersGoEncryptedAndTheReplyIsParsed() throws Exception {
        server.reply("user_login2", "{\"status\":1,\"msg\":\"ok\",\"ds\":{\"user_id\":\"7\",\"token\":\"abc\"}}");
        login(RuntimeEnvironment.getApplication());

        String sent = server.server.last("user_login2").form("param");
        assertTrue(!sent.contains("13800000000"));
        assertEquals("13800000000", server.server.last("user_login2").param("mobile"));
        BaseResult<UserToken> result = succeeded.get(0).get();
        assertEquals(1, result.getStatus());
        assertEquals("abc", result.getDs().getToken());
        assertEquals("ok", result.getJsonObject().getString("msg"));
    }

    @Test
    public void statusZeroShowsTheServerMessage() throws Exception {
        server.reply("user_login2", "{\"status\":0,\"msg\":\"密码错误\"}");
        login(RuntimeEnvironment.getApplication());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, succeeded.size());
    }

    @Test
    public void statusThreeOpensTheLoginPageOnce() throws Exception {
        server.reply("user_login2", "{\"status\":3,\"msg\":\"login\"}");
        NewMaterialApplication.getInstance().setHasShowLoginPage(false);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).get();
        login(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        succeeded.clear();
        login(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, succeeded.size());
    }

    @Test
    public void statusFiveSavesTheTokenAndAsksForAPassword() throws Exception {
        server.reply("user_login2", "{\"status\":5,\"ds\":{\"user_id\":\"9\",\"token\":\"t9\"}}");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).get();
        login(activity);
        assertEquals("t9", NewMaterialApplication.getInstance().getUserToken().getToken());
        assertEquals(SetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyThatIsNotJsonReachesOnFailed() throws Exception {
        server.reply("user_login2", "<html>error</html>");
        login(RuntimeEnvironment.getApplication());
        assertEquals(1, failed.size());
        assertTrue(failed.get(0).getException() != null);
    }
}
