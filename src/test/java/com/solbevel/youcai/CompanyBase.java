package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of CompanyTest and CmfDataTest: a logged-in user who accepted the agreement, screens reached from the main
 * screen's menu icons (HomeAdapterTwo calls AppUtils.doPageJump with the icon's banner) and from 我的. A tall screen,
 * because the generated layouts stack every view of a screen flat above its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public abstract class CompanyBase {
    @Rule
    public ServerRule server = new ServerRule();

    protected MainActivity main;

    @Before
    public void agreedAndLoggedIn() throws Exception {
        NewMaterialApplication.getInstance().initAll(); // what accepting the agreement starts
        // A fresh event bus, so that the pages of earlier tests don't reload on the events these tests post.
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        UserToken token = new UserToken();
        token.setUser_id("7");
        token.setToken("t7");
        NewMaterialApplication.getInstance().saveUserToken(token);
        UserInfo user = new UserInfo();
        user.setUser_id("7");
        NewMaterialApplication.getInstance().saveUserInfo(user);
        server.reply("get_user_info", "{\"status\":1,\"ds\":{\"user_id\":\"7\"}}");
    }

    /** Requests that this test's screens still have queued would otherwise reach the next test's server. */
    @After
    public void noRequestLeftOver() {
        HttpServer.getInstance().cancelRequestAll();
    }

    /** Answers each action with the file of that name in src/test/resources/company/DIR. */
    protected void replies(String dir) throws Exception {
        File folder = new File(getClass().getResource("/company/" + dir).toURI());
        for (File f : folder.listFiles()) {
            server.reply(f.getName().replace(".json", ""), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
    }

    /** The screen that the main screen's menu icon of the type opens. */
    protected Activity menuIcon(int type) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUtils.doPageJump(main, new Gson().fromJson("{\"title\":\"t\",\"type\":" + type + ",\"place\":70}", HomeBanner.class));
        return open(main, null);
    }

    /** The screen that the entry of the 我的 tab opens (the user info reply must hold the user). */
    protected Activity profileEntry(int entry, Class<? extends Activity> type) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_five).performClick();
        ServerRule.waitFor(() -> server.server.last("get_user_info") != null);
        main.findViewById(entry).performClick();
        return open(main, type);
    }

    /** Opens the screen that the activity started last, which must be of the type when one is given. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        if (type != null) {
            assertEquals(type.getName(), next.getComponent().getClassName());
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Taps the list row showing the text and returns the screen. */
    protected static Activity tap(Activity activity, String text) {
        rowOf(activity, text).performClick();
        return activity;
    }

    /** The list row showing the text. */
    protected static View rowOf(Activity activity, String text) {
        View row = find(activity, text);
        assertNotNull(text, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    protected static void waitText(Activity activity, String text) throws InterruptedException {
        ServerRule.waitFor(() -> find(activity, text) != null);
    }

    /** The shown TextView with that text, or null. */
    protected static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    protected static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
