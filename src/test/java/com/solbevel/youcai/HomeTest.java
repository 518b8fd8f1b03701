package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonToupiaoActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.MeetingNewActivity;
import com.solbevel.youcai.activity.NewMessageDetailActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.fragment.HomeFragmentNew;
import com.solbevel.youcai.utils.AppUtils;

import java.util.function.Supplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static com.solbevel.youcai.NewsTest.find;
import static com.solbevel.youcai.NewsTest.itemOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its banners and icon menus, and the recommended rows with their 更多 links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theHomeTabShowsItsMenusAndRecommendedRowsAndOpensThem() throws Exception {
        server.reply("get_yccomapp_ad", "{\"status\":1,\"ds\":["
                + "{\"id\":\"1\",\"title\":\"大图\",\"img_url\":\"/b.jpg\",\"place\":1,\"type\":0},"
                + "{\"id\":\"3\",\"title\":\"菜单\",\"img_url\":\"/m.jpg\",\"place\":58,\"type\":1,\"article_id\":9,"
                + "\"link_url\":\"http://127.0.0.1:18080/h5/m.html\"}]}");
        server.reply("GetHotActivity", "{\"status\":1,\"ds\":[{\"id\":5,\"title\":\"新材料大会\",\"location\":\"上海\"},"
                + "{\"id\":6,\"title\":\"复材论坛\"}]}");
        server.reply("ZhuanjiaList_ByPage", "{\"status\":1,\"ds\":[{\"id\":3,\"title\":\"李教授\"},{\"id\":4,\"title\":\"王博士\"}]}");
        server.reply("ReportList_ByPage", "{\"status\":1,\"ds\":[{\"id\":11,\"title\":\"碳材料研报\"},{\"id\":12,\"title\":\"铝材研报\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.recyclerView);

        itemOf(scrollTo(home, () -> menuImage(home))).performClick();
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/h5/m.html", menu.getStringExtra("link_url"));

        ((View) scrollTo(main, home, "推荐会议").getParent()).findViewById(R.id.rightTv).performClick();
        assertEquals(MeetingNewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        itemOf(scrollTo(main, home, "新材料大会")).performClick();
        Intent meeting = shadowOf(main).getNextStartedActivity();
        assertEquals(InvestmentMeetingDetailActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("5", meeting.getStringExtra("id"));
        scrollTo(main, home, "李教授");
        scrollTo(main, home, "铝材研报");
    }

    /** The headline ticker of HomeFragmentNew's feed ends with the screen that shows it. */
    @Test
    public void theHeadlineTickerStopsWhenItsScreenIsGone() throws Exception {
        for (String action : new String[]{"get_yccomapp_ad", "GetHotActivity", "GetGroupList", "GetForumArticleList",
                "projects_list_ByPage", "TouzirenList_ByPage", "ReportList_ByPage"}) {
            server.reply(action, "{\"status\":1,\"ds\":[]}");
        }
        ActivityController<FragmentActivity> host = feedShowingItsFirstHeadline();
        TextSwitcher ticker = host.get().findViewById(R.id.ts_switcher);

        host.pause().stop().destroy();
        Thread.sleep(3500); // longer than a tick
        ShadowLooper.idleMainLooper();
        assertEquals("头条一", ((TextView) ticker.getCurrentView()).getText().toString());
    }

    /** HomeFragmentNew's feed shows its headlines beside blocks whose replies carry no list. */
    @Test
    public void theFeedShowsBesideBlocksWhoseRepliesHaveNoList() throws Exception {
        feedShowingItsFirstHeadline();
    }

    @Test
    public void aVoteWithNoCategoriesStaysOpenWhenItsJoinButtonIsTapped() throws Exception {
        server.reply("GetSiblingsCategory", "{\"status\":1,\"ds\":[]}");
        // As an entry of type 37 (评委海选投票) opens it.
        Activity vote = Robolectric.buildActivity(CommonToupiaoActivity.class, new Intent().putExtra("id", 5)).setup().get();
        ServerRule.waitFor(() -> server.server.last("GetSiblingsCategory") != null
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        vote.findViewById(R.id.tv_comment).performClick();
        assertNull(shadowOf(vote).getNextStartedActivity());
    }

    @Test
    public void aVoteCategoryThatTheServerSendsWithoutAListOpensEmpty() throws Exception {
        NewMaterialApplication.getInstance().initAll(); // as an accepted agreement does, for the category's picture
        tokenOfUser7();
        server.reply("GetSiblingsCategory", "{\"status\":1,\"ds\":[{\"id\":5,\"title\":\"评委海选\"}]}");
        server.reply("haocailiao_list_ByPage", "{\"status\":1}");
        Activity vote = Robolectric.buildActivity(CommonToupiaoActivity.class, new Intent().putExtra("id", 5)).setup().get();
        // ResponseListener logs the screen once each reply (the categories, then the list) has been handled.
        ServerRule.waitFor(() -> ShadowLog.getLogsForTag("NoHttp").stream()
                .filter(log -> "fromClass:CommonToupiaoActivity".equals(log.msg)).count() == 2);
        assertEquals("5", server.server.last("haocailiao_list_ByPage").param("category_id"));
        assertFalse(vote.isFinishing());
    }

    @Test
    public void aMessageBannerOpensTheMessageThatTheServerNoLongerHas() throws Exception {
        tokenOfUser7();
        NewMaterialApplication.getInstance().saveUserInfo(new UserInfo());
        server.reply("get_yccomapp_ad", "{\"status\":1,\"ds\":[]}");
        server.reply("GetMyMessage", "{\"status\":1}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUtils.doPageJump(main, new Gson().fromJson("{\"title\":\"消息\",\"type\":31,\"article_id\":8}", HomeBanner.class));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewMessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity message = Robolectric.buildActivity(NewMessageDetailActivity.class, intent).setup().get();
        // ResponseListener logs the screen once the reply has been handled.
        ServerRule.waitFor(() -> ShadowLog.getLogsForTag("NoHttp").stream()
                .anyMatch(log -> "fromClass:NewMessageDetailActivity".equals(log.msg)));
        assertEquals("8", server.server.last("GetMyMessage").param("id"));
        assertFalse(message.isFinishing());
    }

    /**
     * The first menu image in the home list: a row that holds only its image (the section titles'
     * 换一换 icons and the meeting rows, which may bind before the ads, are no menu).
     */
    /** HomeFragmentNew in a plain activity, once its ticker shows the first of two headlines. */
    private ActivityController<FragmentActivity> feedShowingItsFirstHeadline() throws Exception {
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"title\":\"头条一\"},{\"id\":\"2\",\"title\":\"头条二\"}]}");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragmentNew()).commitNow();
        ServerRule.waitFor(() -> host.get().findViewById(R.id.ts_switcher) != null);
        TextSwitcher ticker = host.get().findViewById(R.id.ts_switcher);
        ServerRule.waitFor(() -> "头条一".contentEquals(((TextView) ticker.getCurrentView()).getText()));
        return host;
    }

    private static void tokenOfUser7() {
        UserToken token = new UserToken();
        token.setUser_id("7");
        token.setToken("t7");
        NewMaterialApplication.getInstance().saveUserToken(token);
    }

    private static View menuImage(RecyclerView home) {
        for (int i = 0; i < home.getChildCount(); i++) {
            View row = home.getChildAt(i);
            View image = row.findViewById(R.id.imageIv);
            if (image != null && image.getParent() == row && ((ViewGroup) row).getChildCount() == 1) {
                return image;
            }
        }
        return null;
    }

    /** Scrolls the home list down until the text shows. */
    private static View scrollTo(Activity main, RecyclerView home, String text) throws Exception {
        return scrollTo(home, () -> find(main, text));
    }

    private static View scrollTo(RecyclerView home, Supplier<View> shown) throws Exception {
        for (int i = 0; i < 100 && shown.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            home.scrollBy(0, 100);
        }
        assertNotNull(shown.get());
        return shown.get();
    }

    @Test
    public void aVotesJoinFormPicksAnAwardFromTheVotesCategories() throws Exception {
        NewMaterialApplication.getInstance().initAll(); // as an accepted agreement does, for the category's picture
        tokenOfUser7();
        NewMaterialApplication.getInstance().saveUserInfo(new UserInfo());
        server.reply("GetSiblingsCategory", "{\"status\":1,\"ds\":[{\"id\":5,\"title\":\"评委海选\"},{\"id\":6,\"title\":\"最佳新材料\"}]}");
        server.reply("haocailiao_list_ByPage", "{\"status\":1,\"ds\":[]}");
        Activity vote = Robolectric.buildActivity(CommonToupiaoActivity.class, new Intent().putExtra("id", 5)).setup().get();
        ServerRule.waitFor(() -> server.server.last("GetSiblingsCategory") != null
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        vote.findViewById(R.id.tv_comment).performClick();
        Activity form = Robolectric.buildActivity(com.solbevel.youcai.activity.GoodCailiaoBaomingActivity.class,
                shadowOf(vote).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.et_award).performClick();
        android.app.Dialog awards = ShadowDialog.getLatestDialog();
        org.junit.Assert.assertTrue(awards.isShowing());
        find(awards.getWindow().getDecorView(), "最佳新材料").performClick();
        assertEquals("最佳新材料", ((android.widget.TextView) form.findViewById(R.id.et_award)).getText().toString());
    }
}
