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
import com.solbevel.youcai.standin.AppServerStandIn;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps that the job tests share: opening screens as the app does (from the intents their callers start, the main
 * screen's menu icons and 我的), finding and tapping what shows, a logged-in user. Test classes whose screens stack
 * every view flat above their lists run on a tall screen (w360dp-h2000dp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class JobSteps {
    @Rule
    public ServerRule server = new ServerRule();

    static final String PROFESSORS = "{\"status\":1,\"ds\":["
            + "{\"id\":\"61\",\"title\":\"李教授\",\"yanjiu_lingyu\":\"高分子材料\",\"qiye\":\"清华大学\",\"zhiwei\":\"教授\",\"click\":30,\"yue_count\":5},"
            + "{\"id\":\"62\",\"title\":\"王研究员\",\"yanjiu_lingyu\":\"金属材料\",\"qiye\":\"中科院\",\"zhiwei\":\"研究员\",\"click\":12,\"yue_count\":1}]}";
    static final String TIPS = "{\"status\":1,\"ds\":{\"info\":\"温馨提示\",\"tel\":\"021-1234\",\"email\":\"a@b.cn\",\"weixin\":\"yc\"}}";

    protected MainActivity main;

    /** The agreement was accepted (on an earlier start), which initialises the app's libraries. */
    @Before
    public void agreementAccepted() {
        PreferencesUtils.putBoolean(NewMaterialApplication.getInstance(), "KEY_HAS_ALLOW_XIEYI_POLICY", true);
        NewMaterialApplication.getInstance().initAll();
    }

    /** A logged-in user 7 of the given group, as a finished login leaves the app; get_user_info answers the same user. */
    protected void login(int groupId) throws Exception {
        UserToken token = new UserToken();
        token.setUser_id("7");
        token.setToken("t7");
        NewMaterialApplication.getInstance().saveUserToken(token);
        UserInfo info = new UserInfo();
        info.setUser_id("7");
        info.setNick_name("小李");
        info.setGroup_id(groupId);
        NewMaterialApplication.getInstance().saveUserInfo(info);
        server.reply("get_user_info", "{\"status\":1,\"ds\":{\"user_id\":\"7\",\"nick_name\":\"小李\",\"group_id\":" + groupId + "}}");
    }

    /** User 7 with the name, mobile and company that the services' forms fill in; get_user_info answers the same. */
    protected void loginAsContact() throws Exception {
        login(0);
        UserInfo info = NewMaterialApplication.getInstance().getUserInfo();
        info.setNick_name("张三");
        info.setMobile("13800000000");
        info.setCompany_name("优材公司");
        NewMaterialApplication.getInstance().saveUserInfo(info);
        server.reply("get_user_info", "{\"status\":1,\"ds\":{\"user_id\":\"7\",\"nick_name\":\"张三\",\"mobile\":\"13800000000\",\"company_name\":\"优材公司\"}}");
    }

    /** Empty lists for what the main screen and the 发现 tab load; a test replaces those it reads. */
    protected void emptyDiscoverLists() throws Exception {
        for (String action : new String[]{"get_yccomapp_ad", "get_recommend_users", "get_company_list", "get_tags_for_recommand",
                "GetAllGroupMembersUser", "GetGroupList", "GetActiveUserList", "GetForumArticleList", "GetUserList"}) {
            server.reply(action, "{\"status\":1,\"ds\":[]}");
        }
    }

    /** Answers each action with the file of that name in src/test/resources/company/DIR. */
    protected void replies(String dir) throws Exception {
        File folder = new File(getClass().getResource("/company/" + dir).toURI());
        for (File f : folder.listFiles()) {
            server.reply(f.getName().replace(".json", ""), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
    }

    /** The screen that the main screen's menu icon of the type opens (HomeAdapterTwo calls AppUtils.doPageJump with the icon). */
    protected Activity menuIcon(int type) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUtils.doPageJump(main, new Gson().fromJson("{\"title\":\"t\",\"type\":" + type + ",\"place\":70}", HomeBanner.class));
        return next(main, null);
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

    /** Taps 更多 beside the home section title (HomeFragment's title rows) and returns the screen it opens. */
    Activity more(MainActivity main, String title) throws Exception {
        RecyclerView home = main.findViewById(R.id.recyclerView);
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (find(main, title) == null) {
                home.scrollBy(0, 400);
                return false;
            }
            return true;
        });
        ((View) find(main, title).getParent()).findViewById(R.id.rightTv).performClick();
        return next(main);
    }

    /** Picks the entry from the filter popup that a filter header opened. */
    static void choose(Activity screen, String entry) {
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

    /** A filter menu's reply: {"status":1,"items":[{item,value}...]}. */
    void items(String action, String... names) throws Exception {
        StringBuilder json = new StringBuilder("{\"status\":1,\"items\":[");
        for (int i = 0; i < names.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"item\":\"").append(names[i]).append("\",\"value\":\"").append(i + 1).append("\"}");
        }
        server.reply(action, json.append("]}").toString());
    }

    /** The screen that the entry of the 我的 tab opens. */
    protected <T extends Activity> T profileEntry(int entry, Class<T> type) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_five).performClick();
        ServerRule.waitFor(() -> server.server.last("get_user_info") != null);
        main.findViewById(entry).performClick();
        return next(main, type);
    }

    /** Opens the screen for the intent, as the app starts it. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that `from` starts next. */
    protected static Activity next(Activity from) throws Exception {
        return next(from, null);
    }

    /** Opens the screen that `from` starts next, which must be of the given type when one is given. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = started(from);
        if (type != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        return (T) open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The intent of the screen that the activity starts next (waiting for the replies it may need first). */
    protected static Intent started(Activity from) throws InterruptedException {
        try {
            ServerRule.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until the text shows on the screen, letting frames pass so lists lay out their rows, then returns its view. */
    protected static TextView shown(Activity a, String text) throws InterruptedException {
        try {
            ServerRule.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return find(a, text) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown on " + a.getClass().getSimpleName() + ": " + text);
        }
        return find(a, text);
    }

    /** Taps the list row (or the clickable view) holding the shown text, and returns the screen. */
    protected static <T extends Activity> T tap(T a, String text) throws InterruptedException {
        tap(shown(a, text));
        ServerRule.waitFor(() -> true);
        return a;
    }

    /** Taps the list row (or clickable container) that holds the view. */
    protected static void tap(View view) {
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

    /** The list row holding the view. */
    protected static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown TextView with that text, or null. */
    protected static TextView find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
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

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The decoded parameter of the last request for the action, once one has been sent. */
    protected String sent(String action, String key) {
        return sent(action).param(key);
    }

    /** The last request for the action, once one has been sent. */
    protected AppServerStandIn.Recorded sent(String action) {
        try {
            ServerRule.waitFor(() -> server.server.last(action) != null);
        } catch (AssertionError | InterruptedException e) {
            throw new AssertionError(action + " not sent");
        }
        return server.server.last(action);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
