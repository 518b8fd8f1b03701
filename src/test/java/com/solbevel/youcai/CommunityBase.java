package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of DiscoverTest and CommunityTest: user 7 logged in, screens opened from the intents their callers
 * start, rows found by their text. A tall screen, because the generated layouts stack a screen's views above its lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public abstract class CommunityBase {
    @Rule
    public ServerRule server = new ServerRule();

    static final String MEMBERS = "{\"status\":1,\"ds\":["
            + "{\"id\":\"31\",\"name\":\"张三\",\"zhiwei\":\"经理\",\"company_name\":\"甲公司\",\"content\":\"求购钢材\",\"switch_status\":0},"
            + "{\"id\":\"32\",\"name\":\"李四\",\"zhiwei\":\"工程师\",\"company_name\":\"乙公司\",\"content\":\"供应铝材\",\"switch_status\":2}]}";

    @Before
    public void loggedIn() throws Exception {
        PreferencesUtils.putBoolean(NewMaterialApplication.getInstance(), "KEY_HAS_ALLOW_XIEYI_POLICY", true);
        UserToken token = new UserToken();
        token.setUser_id("7");
        token.setToken("t7");
        NewMaterialApplication.getInstance().saveUserToken(token);
        UserInfo user = new UserInfo();
        user.setUser_id("7");
        user.setNick_name("我自己");
        NewMaterialApplication.getInstance().saveUserInfo(user);
        server.reply("get_user_info", "{\"status\":1,\"ds\":{\"user_id\":\"7\",\"nick_name\":\"我自己\"}}");
        // Empty lists for what the main screen and the 发现 tab load; a test replaces those it reads.
        for (String action : new String[]{"get_yccomapp_ad", "get_recommend_users", "get_company_list", "get_tags_for_recommand",
                "GetAllGroupMembersUser", "GetGroupList", "GetActiveUserList", "GetForumArticleList", "GetUserList"}) {
            server.reply(action, "{\"status\":1,\"ds\":[]}");
        }
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Closes this test's screens, so their fragments leave the app-wide RxBus (an event of the next test would
     * otherwise make them load), and cancels the requests they still have queued.
     */
    @After
    public void screensClosed() {
        for (ActivityController<?> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already past these states
            }
        }
        opened.clear();
        HttpServer.getInstance().cancelRequestAll();
    }

    /** Opens the screen with the intent, as its caller starts it. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Opens the screen that the activity started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Waits until a shown TextView holds the text, letting frames pass so lists lay out their rows. */
    static TextView waitText(Activity activity, String text) throws Exception {
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return find(activity.getWindow().getDecorView(), text) != null;
        });
        return find(activity.getWindow().getDecorView(), text);
    }

    static TextView find(View view, String text) {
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

    /** The list row holding the view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits for the text and taps the list row that shows it. */
    static void tapRow(Activity activity, String text) throws Exception {
        rowOf(waitText(activity, text)).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The decoded parameter of the last request for the action. */
    String sent(String action, String key) {
        assertNotNull(action + " not sent", server.server.last(action));
        return server.server.last(action).param(key);
    }
}
