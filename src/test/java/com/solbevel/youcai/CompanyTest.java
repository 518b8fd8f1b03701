package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommitFeedBackActivity;
import com.solbevel.youcai.activity.JoinQiyeMingluActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.QiyeMingluDetailActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The enterprise directory, my company, enterprise accounts and received intents, reached from the main screen's
 * menu icons (HomeAdapterTwo calls AppUtils.doPageJump with the icon's banner) and from 我的. A tall screen, because
 * the generated layouts stack every view of a screen flat above its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CompanyTest {
    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity main;

    @Before
    public void agreedAndLoggedIn() throws Exception {
        NewMaterialApplication.getInstance().initAll(); // what accepting the agreement starts
        UserToken token = new UserToken();
        token.setUser_id("7");
        token.setToken("t7");
        NewMaterialApplication.getInstance().saveUserToken(token);
        UserInfo user = new UserInfo();
        user.setUser_id("7");
        NewMaterialApplication.getInstance().saveUserInfo(user);
        server.reply("get_user_info", "{\"status\":1,\"ds\":{\"user_id\":\"7\"}}");
    }

    @Test
    public void theDirectoryOpensADirectoryThatTheUserJoins() throws Exception {
        replies("directory");
        Activity directory = menuIcon(106);
        waitText(directory, "碳纤维企业名录");
        assertNotNull(find(directory, "甲新材料公司"));

        Activity detail = open(tap(directory, "石墨烯上下游"), QiyeMingluDetailActivity.class);
        waitText(detail, "石墨烯上下游企业");
        assertEquals("61", server.server.last("GetCompanyGroupDetail").param("id"));
        detail.findViewById(R.id.joinTv).performClick();

        Activity join = open(detail, JoinQiyeMingluActivity.class);
        EditText name = join.findViewById(R.id.titleEt);
        ServerRule.waitFor(() -> "丙公司".contentEquals(name.getText()));
        name.setText("");
        join.findViewById(R.id.joinTv).performClick();
        assertEquals("企业名称不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(server.server.last("JoinCompanyGroup"));

        name.setText("丁公司");
        join.findViewById(R.id.joinTv).performClick();
        ServerRule.waitFor(() -> join.isFinishing());
        assertEquals("丁公司", server.server.last("JoinCompanyGroup").param("title"));
        assertEquals("王五", server.server.last("JoinCompanyGroup").param("contact"));
        assertEquals(CommitFeedBackActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
    }

    /** Answers each action with the file of that name in src/test/resources/company/DIR. */
    private void replies(String dir) throws Exception {
        File folder = new File(getClass().getResource("/company/" + dir).toURI());
        for (File f : folder.listFiles()) {
            server.reply(f.getName().replace(".json", ""), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
    }

    /** The screen that the main screen's menu icon of the type opens. */
    private Activity menuIcon(int type) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUtils.doPageJump(main, new Gson().fromJson("{\"title\":\"t\",\"type\":" + type + ",\"place\":70}", HomeBanner.class));
        return open(main, null);
    }

    /** Opens the screen that the activity started last, which must be of the type when one is given. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        if (type != null) {
            assertEquals(type.getName(), next.getComponent().getClassName());
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Taps the list row showing the text and returns the screen. */
    private static Activity tap(Activity activity, String text) {
        View row = find(activity, text);
        assertNotNull(text, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return activity;
    }

    private static void waitText(Activity activity, String text) throws InterruptedException {
        ServerRule.waitFor(() -> find(activity, text) != null);
    }

    /** The shown TextView with that text, or null. */
    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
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
