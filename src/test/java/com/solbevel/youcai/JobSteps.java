package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.http.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps that the course, meeting and video job tests share: opening screens as the app does, finding and tapping what shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class JobSteps {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void agreementAccepted() {
        NewMaterialApplication.getInstance().initAll(); // what accepting the agreement at the start runs
    }

    /** Requests that this test's screens still have queued would otherwise reach the next test's server. */
    @After
    public void noRequestLeftOver() {
        HttpServer.getInstance().cancelRequestAll();
    }

    /** Opens the screen for the intent, as the app starts it. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that `from` started last, which must be of the given type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    /** Waits until the text shows on the screen, then returns its view. */
    protected static TextView shown(Activity a, String text) throws InterruptedException {
        ServerRule.waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the list row (or the clickable view) holding the shown text. */
    protected static void tap(Activity a, String text) throws InterruptedException {
        View v = shown(a, text);
        while (!v.isClickable() && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        ServerRule.waitFor(() -> true);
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

    /** A logged-in user of the given group, as a finished login leaves the app. */
    protected static void login(int groupId) {
        UserToken token = new UserToken();
        token.setUser_id("7");
        token.setToken("tk7");
        NewMaterialApplication.getInstance().saveUserToken(token);
        UserInfo info = new UserInfo();
        info.setUser_id("7");
        info.setNick_name("小李");
        info.setGroup_id(groupId);
        NewMaterialApplication.getInstance().saveUserInfo(info);
    }

    protected String sent(String action, String key) {
        assertNotNull(action + " not sent", server.server.last(action));
        return server.server.last(action).param(key);
    }
}
