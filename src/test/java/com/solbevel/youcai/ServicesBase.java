package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.standin.AppServerStandIn;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The steps that the services job tests share: the main screen, taps, and following the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ServicesBase {
    @Rule
    public ServerRule server = new ServerRule();

    static final String PROFESSORS = "{\"status\":1,\"ds\":["
            + "{\"id\":\"61\",\"title\":\"李教授\",\"yanjiu_lingyu\":\"高分子材料\",\"qiye\":\"清华大学\",\"zhiwei\":\"教授\",\"click\":30,\"yue_count\":5},"
            + "{\"id\":\"62\",\"title\":\"王研究员\",\"yanjiu_lingyu\":\"金属材料\",\"qiye\":\"中科院\",\"zhiwei\":\"研究员\",\"click\":12,\"yue_count\":1}]}";
    static final String TIPS = "{\"status\":1,\"ds\":{\"info\":\"温馨提示\",\"tel\":\"021-1234\",\"email\":\"a@b.cn\",\"weixin\":\"yc\"}}";

    /** The agreement was accepted on an earlier start (so the app initialised its libraries) and the user is logged in. */
    @Before
    public void agreedAndLoggedIn() {
        PreferencesUtils.putBoolean(NewMaterialApplication.getInstance(), "KEY_HAS_ALLOW_XIEYI_POLICY", true);
        NewMaterialApplication.getInstance().initAll();
        UserToken token = new UserToken();
        token.setUser_id("7");
        token.setToken("abc");
        NewMaterialApplication.getInstance().saveUserToken(token);
        UserInfo info = new UserInfo();
        info.setUser_id("7");
        info.setNick_name("张三");
        info.setMobile("13800000000");
        info.setCompany_name("优材公司");
        NewMaterialApplication.getInstance().saveUserInfo(info);
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes this test's screens (so their fragments leave the app-wide RxBus) and cancels the requests they still have queued. */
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

    /** The main screen, as the launcher reaches it. */
    MainActivity main() throws Exception {
        server.reply("get_yccomapp_ad", "{\"status\":1,\"ds\":[]}");
        return open(MainActivity.class, new Intent());
    }

    /** What a home menu icon of the type does on a tap (HomeAdapterThree -> AppUtils.doPageJump), and the screen it opens. */
    Activity jump(Activity main, int type, int articleId) throws Exception {
        HomeBanner icon = new Gson().fromJson("{\"id\":\"100\",\"place\":58,\"type\":" + type + ",\"article_id\":" + articleId + "}", HomeBanner.class);
        AppUtils.doPageJump(main, icon);
        return next(main);
    }

    /** Picks the entry from the filter popup that a filter header opened. */
    static void choose(Activity screen, String entry) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no filter popup", popup);
        ListView list = popup.getContentView().findViewById(R.id.financing_sort_listview);
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(((SortItem) list.getItemAtPosition(i)).getItem())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no filter entry " + entry);
    }

    /** Taps 更多 beside the home section title (HomeFragment's title rows) and returns the screen it opens. */
    Activity more(MainActivity main, String title) throws Exception {
        RecyclerView home = main.findViewById(R.id.recyclerView);
        ServerRule.waitFor(() -> {
            if (find(later(main), title) == null) {
                home.scrollBy(0, 400);
                return false;
            }
            return true;
        });
        ((View) find(main.getWindow().getDecorView(), title).getParent()).findViewById(R.id.rightTv).performClick();
        return next(main);
    }

    /** The intent of the screen that the activity starts next (waiting for the replies it may need first). */
    static Intent opened(Activity from) throws Exception {
        try {
            ServerRule.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("nothing opened from " + from.getClass().getSimpleName());
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen that the activity starts next. */
    static Activity next(Activity from) throws Exception {
        Intent intent = opened(from);
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Waits until a view showing the text is on the screen. */
    static TextView shown(Activity screen, String text) throws Exception {
        TextView[] found = new TextView[1];
        try {
            ServerRule.waitFor(() -> (found[0] = find(later(screen), text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("not shown on " + screen.getClass().getSimpleName() + ": " + text);
        }
        return found[0];
    }

    /** The screen's views after the clock moved on a little (the screens post some steps with a delay). */
    static View later(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return screen.getWindow().getDecorView();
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

    /** The list row that holds the view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the list row (or clickable container) that holds the view. */
    static void tap(View view) {
        View row = view;
        while (!row.isClickable() && !(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A filter menu's reply: {"status":1,"items":[{item,value}...]}. */
    void items(String action, String... names) throws Exception {
        StringBuilder json = new StringBuilder("{\"status\":1,\"items\":[");
        for (int i = 0; i < names.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"item\":\"").append(names[i]).append("\",\"value\":\"").append(i + 1).append("\"}");
        }
        server.reply(action, json.append("]}").toString());
    }

    /** Waits for the request of the action and returns it. */
    AppServerStandIn.Recorded sent(String action) throws Exception {
        ServerRule.waitFor(() -> server.server.last(action) != null);
        return server.server.last(action);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
