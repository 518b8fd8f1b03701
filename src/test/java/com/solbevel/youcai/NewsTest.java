package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.activity.FullStackSearchActivity;
import com.solbevel.youcai.activity.FullStackSearchResultActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.DingYueHaoList2Activity;
import com.solbevel.youcai.activity.MyZhuanTiActivity;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.activity.ZhuanTiSecondListActivity;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.activity.QiyeMingluDetailActivity;
import com.solbevel.youcai.activity.ZhuanlanActivity;
import com.solbevel.youcai.activity.ZhuanlanChildActivity;
import com.solbevel.youcai.activity.ZhuanlanChildDetailActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.AESUtil;
import com.solbevel.youcai.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading news: the news tab's channels and list, a news item's detail screen, and the search reached from home. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Lists that a channel page of an earlier test may still ask for while this one runs. */
    @Before
    public void replyChannelPages() throws Exception {
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[]}");
        replyFilterMenus();
    }

    @Test
    public void theNewsTabShowsTheSubscribedChannelsAndOpensATappedItem() throws Exception {
        server.reply("get_news_tabs", "{\"status\":1,\"ds\":["
                + "{\"id\":1,\"title\":\"推荐\",\"list_type\":0,\"news_type\":0,\"ding_status\":1},"
                + "{\"id\":2,\"title\":\"行业\",\"list_type\":0,\"news_type\":7,\"ding_status\":1,\"is_default\":1},"
                + "{\"id\":3,\"title\":\"政策\",\"list_type\":0,\"news_type\":8,\"ding_status\":0}]}");
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":["
                + "{\"id\":41,\"title\":\"石墨烯量产\",\"img_url\":\"/a.jpg\"},{\"id\":42,\"title\":\"碳纤维降价\"}]}");
        replyFilterMenus();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.item_two).performClick();
        ServerRule.waitFor(() -> find(main, "石墨烯量产") != null);

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("行业", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertTrue(server.server.requests().stream().anyMatch(r -> "news_list_ByPage2".equals(r.action) && "7".equals(r.param("type"))));

        itemOf(find(main, "石墨烯量产")).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetail2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(41, detail.getIntExtra("id", 0));
    }

    @Test
    public void theColumnChannelsRecommendedColumnsTurnToTheirThirdPage() throws Exception {
        NewMaterialApplication.getInstance().initAll(); // done once the agreement is accepted
        server.reply("get_news_tabs", "{\"status\":1,\"ds\":[{\"title\":\"专栏\",\"list_type\":3,\"ding_status\":1,\"is_default\":1}]}");
        StringBuilder columns = new StringBuilder("{\"status\":1,\"ds\":[");
        for (int i = 1; i <= 19; i++) { // three pages of nine
            columns.append(i > 1 ? "," : "").append("{\"id\":\"").append(300 + i).append("\",\"title\":\"专栏").append(i).append("\"}");
        }
        server.reply("GetChildTags", columns.append("]}").toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_two).performClick();
        ServerRule.waitFor(() -> find(main, "专栏1") != null);
        View pager = find(main, "专栏1");
        while (!(pager instanceof ViewPager)) {
            pager = (View) pager.getParent();
        }
        ((ViewPager) pager).setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewPager) pager).setCurrentItem(2); // the first page leaves the pager
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ServerRule.waitFor(() -> find(main, "专栏19") != null);
        assertEquals("255", server.server.last("GetChildTags").param("parent_id"));
    }

    @Test
    public void theChannelsAreReloadedOnReturnOnlyAfterAnotherUserLoggedIn() throws Exception {
        server.reply("get_news_tabs", "{\"status\":1,\"ds\":[{\"title\":\"推荐\",\"list_type\":0,\"ding_status\":1}]}");
        replyFilterMenus();
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_two).performClick();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        ServerRule.waitFor(() -> tabs.getTabCount() == 1);

        server.reply("get_news_tabs", "{\"status\":1,\"ds\":[{\"title\":\"推荐\",\"list_type\":0,\"ding_status\":1},"
                + "{\"title\":\"专栏\",\"list_type\":3,\"ding_status\":1}]}");
        main.findViewById(R.id.item_one).performClick();
        main.findViewById(R.id.item_two).performClick();

        PreferencesUtils.putBoolean(main, "KEY_IF_SWITCH_ACCOUNT", true);
        main.findViewById(R.id.item_one).performClick();
        main.findViewById(R.id.item_two).performClick();
        ServerRule.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("专栏", tabs.getTabAt(1).getText().toString());
        assertEquals(2, server.server.requests().stream().filter(r -> "get_news_tabs".equals(r.action)).count());
        assertTrue(!PreferencesUtils.getBoolean(main, "KEY_IF_SWITCH_ACCOUNT"));
    }

    @Test
    public void aChannelIsAddedAndAnotherRemovedInTheChannelDialogAndTheNewOneListsItsNews() throws Exception {
        server.reply("get_news_tabs", "{\"status\":1,\"ds\":["
                + "{\"id\":1,\"title\":\"推荐\",\"list_type\":0,\"ding_status\":1,\"is_fixed\":1},"
                + "{\"id\":2,\"title\":\"行业\",\"list_type\":0,\"news_type\":7,\"ding_status\":1},"
                + "{\"id\":3,\"title\":\"政策\",\"list_type\":0,\"news_type\":8,\"ding_status\":0}]}");
        server.reply("set_news_tab_ding", "{\"status\":1}");
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[{\"id\":41,\"title\":\"新政出台\"}]}");
        replyFilterMenus();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_two).performClick();
        ServerRule.waitFor(() -> find(main, "新政出台") != null);
        main.findViewById(R.id.llCategory).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        tapTag(dialog, "+政策");
        ServerRule.waitFor(() -> shown(dialog, "政策") != null);
        dialog.findViewById(R.id.tvFinish).performClick();
        tapTag(dialog, "行业");
        ServerRule.waitFor(() -> shown(dialog, "+行业") != null);
        closeButton(dialog).performClick();
        ShadowLooper.idleMainLooper();

        List<String> sent = server.server.requests().stream().filter(r -> "set_news_tab_ding".equals(r.action))
                .map(r -> r.param("id") + ":" + r.param("status")).collect(Collectors.toList());
        assertEquals(Arrays.asList("3:1", "2:0"), sent);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[{\"id\":43,\"title\":\"补贴细则\"},{\"id\":44,\"title\":\"新规\"}]}");
        tabs.getTabAt(1).select();
        ServerRule.waitFor(() -> server.server.requests().stream().anyMatch(r -> "news_list_ByPage2".equals(r.action) && "8".equals(r.param("type"))));
        ServerRule.waitFor(() -> find(main, "补贴细则") != null);
    }

    /** Lays the dialog out and taps the tag's row. */
    private static void tapTag(View dialog, String title) throws Exception {
        ServerRule.waitFor(() -> shown(dialog, title) != null);
        itemOf(shown(dialog, title)).findViewById(R.id.rlClose).performClick();
    }

    /** The dialog's own close button (the tags' rows hold views with its id too). */
    private static View closeButton(View dialog) {
        ViewGroup content = (ViewGroup) dialog.findViewById(R.id.tvFinish).getParent();
        for (int i = 0; i < content.getChildCount(); i++) {
            View close = content.getChildAt(i).findViewById(R.id.imgClose);
            if (close != null && !(content.getChildAt(i) instanceof RecyclerView)) {
                return close;
            }
        }
        throw new AssertionError("no close button");
    }

    private static TextView shown(View dialog, String text) {
        dialog.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        dialog.layout(0, 0, 720, 1280);
        return find(dialog, text);
    }

    @Test
    public void theSubscribeChannelSubscribesToAMediaAccountAndOpensASubscribedOne() throws Exception {
        PublishTest.logIn(); // 加订阅 asks for a login first
        NewMaterialApplication.getInstance().initAll(); // done once the agreement is accepted
        server.reply("get_news_tabs", "{\"status\":1,\"ds\":[{\"id\":1,\"title\":\"推荐\",\"list_type\":0,\"ding_status\":1},"
                + "{\"id\":5,\"title\":\"订阅\",\"list_type\":5,\"ding_status\":1}]}");
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[]}");
        replyFilterMenus();
        server.reply("GetDingyuehao", "{\"status\":1,\"ds\":[{\"id\":\"21\",\"title\":\"材料日报\",\"img_url\":\"/d1.jpg\",\"content\":\"每日新材料\",\"hasding\":0},"
                + "{\"id\":\"22\",\"title\":\"碳圈\",\"img_url\":\"/d2.jpg\",\"content\":\"碳纤维资讯\",\"hasding\":1}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_two).performClick();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        ServerRule.waitFor(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        ServerRule.waitFor(() -> find(main, "碳圈") != null);

        ((View) find(main, "加订阅").getParent()).performClick();
        ServerRule.waitFor(() -> server.server.last("Dingyue") != null);
        assertEquals("21", server.server.last("Dingyue").param("id"));
        ServerRule.waitFor(() -> find(main, "加订阅") == null);

        itemOf(find(main, "碳圈")).performClick();
        Intent account = shadowOf(main).getNextStartedActivity();
        assertEquals(DingYueHaoList2Activity.class.getName(), account.getComponent().getClassName());
        assertEquals("22", ((DingYueHaoBean) account.getSerializableExtra("bean")).getId());
    }

    /** Pin an account, unpin it, come back to a shorter list and back once more: the unpin is undone only once. */
    @Test
    public void comingBackAgainAfterAnUnpinKeepsTheShorterList() throws Exception {
        NewMaterialApplication.getInstance().initAll(); // done once the agreement is accepted
        server.reply("get_news_tabs", "{\"status\":1,\"ds\":[{\"id\":1,\"title\":\"推荐\",\"list_type\":0,\"ding_status\":1},"
                + "{\"id\":5,\"title\":\"订阅\",\"list_type\":5,\"ding_status\":1}]}");
        String five = "{\"status\":1,\"ds\":[{\"id\":\"21\",\"img_url\":\"/d1.jpg\",\"title\":\"材料日报\"},"
                + "{\"id\":\"22\",\"img_url\":\"/d2.jpg\",\"title\":\"碳圈\"},{\"id\":\"23\",\"img_url\":\"/d3.jpg\",\"title\":\"铝业\"},"
                + "{\"id\":\"24\",\"img_url\":\"/d4.jpg\",\"title\":\"钢铁\"},{\"id\":\"25\",\"img_url\":\"/d5.jpg\",\"title\":\"化工\"}]}";
        server.reply("GetDingyuehao", five);
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.item_two).performClick();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        ServerRule.waitFor(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        ServerRule.waitFor(() -> accounts(main.getWindow().getDecorView()).contains("化工"));
        answered(); // the page loads twice at its start (initData and onResume)

        // 化工 pinned (as its page's 置顶 stores it), then the list comes back.
        PreferencesUtils.putString(main, "meiTitoTopId", "25");
        server.reply("GetDingyuehao", five.replace("材料日报", "材料日报2"));
        screen.pause().resume();
        ServerRule.waitFor(() -> accounts(main.getWindow().getDecorView()).startsWith("化工,材料日报2,"));

        // unpinned: the list comes back shorter
        PreferencesUtils.putString(main, "meiTitoTopId", "");
        server.reply("GetDingyuehao", "{\"status\":1,\"ds\":[{\"id\":\"21\",\"img_url\":\"/d1.jpg\",\"title\":\"材料日报\"},"
                + "{\"id\":\"22\",\"img_url\":\"/d2.jpg\",\"title\":\"碳圈\"}]}");
        screen.pause().resume();
        ServerRule.waitFor(() -> accounts(main.getWindow().getDecorView()).equals("材料日报,碳圈,"));

        screen.pause().resume();
        ServerRule.waitFor(() -> server.server.requests().stream().filter(r -> "GetDingyuehao".equals(r.action)).count() >= 5);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("材料日报,碳圈,", accounts(main.getWindow().getDecorView()));
    }

    /** Waits until the app's queued requests have answered, and delivers the answers. */
    private static void answered() throws Exception {
        java.lang.reflect.Field queue = com.solbevel.youcai.http.HttpServer.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        java.lang.reflect.Field running = queue.getType().getDeclaredField("mRequests");
        running.setAccessible(true);
        java.util.Set<?> requests = (java.util.Set<?>) running.get(queue.get(null));
        ServerRule.waitFor(requests::isEmpty);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The titles in the 订阅 channel's list of media accounts, each followed by a comma. */
    private static String accounts(View view) {
        String titles = "";
        if (view instanceof android.widget.ListView
                && ((android.widget.ListView) view).getAdapter() instanceof android.widget.HeaderViewListAdapter) {
            android.widget.Adapter rows = ((android.widget.HeaderViewListAdapter) ((android.widget.ListView) view).getAdapter()).getWrappedAdapter();
            for (int i = 0; rows instanceof com.solbevel.youcai.adapter.MeitiQiyeHaoAdapter && i < rows.getCount(); i++) {
                titles += ((DingYueHaoBean) rows.getItem(i)).getTitle() + ",";
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles += accounts(((ViewGroup) view).getChildAt(i));
            }
        }
        return titles;
    }

    @Test
    public void aMediaAccountsPageListsItsArticlesOfTheDay() throws Exception {
        PublishTest.logIn();
        NewMaterialApplication.getInstance().initAll(); // done once the agreement is accepted
        String now = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date());
        server.reply("GetDingyueArticles2", "{\"status\":1,\"tel\":\"4008\",\"enddate\":\"" + now + "\",\"ds\":[{\"list_date\":\"" + now
                + "\",\"list\":[{\"id\":71,\"title\":\"碳圈早报\",\"img_url\":\"/x.jpg\",\"add_time\":\"" + now + "\",\"list_date\":\"" + now + "\"},"
                + "{\"id\":72,\"title\":\"碳圈晚报\",\"img_url\":\"/y.jpg\",\"add_time\":\"" + now + "\",\"list_date\":\"" + now + "\"}]}]}");
        DingYueHaoBean account = new DingYueHaoBean();
        account.setId("22");
        account.setTitle("碳圈");
        account.setImg_url("/d.jpg");
        // the intent a subscribed row of the 订阅 channel builds (MeitiQiyeHaoAdapter)
        Activity page = Robolectric.buildActivity(DingYueHaoList2Activity.class,
                new Intent().putExtra("bean", account).putExtra("keyType", 0)).setup().get();
        ServerRule.waitFor(() -> server.server.last("GetDingyueArticles2") != null);
        assertEquals("22", server.server.last("GetDingyueArticles2").param("id"));
        android.widget.ListView days = ((com.handmark.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.mListView)).getRefreshableView();
        ServerRule.waitFor(() -> days.getAdapter().getCount() > days.getHeaderViewsCount() + days.getFooterViewsCount());
        String shown = texts(days);
        assertTrue(shown, shown.contains("碳圈早报") && shown.contains("碳圈晚报"));
    }

    @Test
    public void allColumnsListTheColumnsAndAColumnListsItsArticles() throws Exception {
        NewMaterialApplication.getInstance().initAll(); // done once the agreement is accepted
        server.reply("GetChildTags", "{\"status\":1,\"ds\":[{\"id\":\"256\",\"title\":\"碳专栏\",\"class_layer\":2},"
                + "{\"id\":\"257\",\"title\":\"铝专栏\",\"class_layer\":2}]}");
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[{\"id\":61,\"title\":\"铝价周评\"},{\"id\":62,\"title\":\"铝材出口\"}]}");
        server.reply("GetTagDetail", "{\"status\":1,\"ds\":[{\"id\":\"257\",\"title\":\"铝专栏\",\"content\":\"铝的事\"}]}");
        // as the 专栏 channel's 更多 (ZhuanlanFragment tv_more) opens it
        Activity all = Robolectric.buildActivity(ZhuanlanActivity.class).setup().get();
        ServerRule.waitFor(() -> find(all, "铝专栏") != null);
        assertEquals("255", server.server.last("GetChildTags").param("parent_id"));

        itemOf(find(all, "铝专栏")).performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(ZhuanlanChildActivity.class.getName(), next.getComponent().getClassName());
        Activity column = Robolectric.buildActivity(ZhuanlanChildActivity.class, next).setup().get();
        ServerRule.waitFor(() -> find(column, "铝价周评") != null);
        server.waitFor("news_list_ByPage2", "tag_id", "257");
    }

    @Test
    public void aColumnAnsweredWithNoArticleListShowsItsEnd() throws Exception {
        NewMaterialApplication.getInstance().initAll(); // done once the agreement is accepted
        server.reply("news_list_ByPage2", "{\"status\":1,\"msg\":\"ok\"}");
        // as ZhuanlanChildActivity's column row opens it: .putExtra("keyId", item.getId())
        Activity column = Robolectric.buildActivity(ZhuanlanChildDetailActivity.class, new Intent().putExtra("keyId", "257")).setup().get();
        ServerRule.waitFor(() -> find(column, "没有更多了") != null);
        server.waitFor("news_list_ByPage2", "tag_id", "257");
    }

    @Test
    public void theTopicListsShowTheirRows() throws Exception {
        PublishTest.logIn();
        NewMaterialApplication.getInstance().initAll(); // done once the agreement is accepted
        server.reply("Zhuanti_list_ByPage", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"title\":\"碳纤维专题一\"},{\"id\":\"2\",\"title\":\"碳纤维专题二\"}]}");
        server.reply("GetMyZhuantiCat", "{\"status\":1,\"ds\":[{\"id\":\"5\",\"p_parent_name\":\"材料\",\"parent_name\":\"碳纤维\"}]}");
        // no screen of the app opens the second-level list; opened with the extras it reads
        Activity topics = Robolectric.buildActivity(ZhuanTiSecondListActivity.class,
                new Intent().putExtra("title", "碳").putExtra("category_id", "8")).setup().get();
        ServerRule.waitFor(() -> find(topics, "碳纤维专题二") != null);
        assertEquals("8", server.server.last("Zhuanti_list_ByPage").param("category_id"));

        // as 我的发布 (MineFabuActivity) opens my topics
        Activity mine = Robolectric.buildActivity(MyZhuanTiActivity.class).setup().get();
        ServerRule.waitFor(() -> find(mine, "材料-碳纤维") != null);
    }

    @Test
    public void theDetailScreenLoadsTheArticleAndItsCounts() throws Exception {
        server.reply("get_news_detail_page_info", "{\"status\":1,\"ds\":{\"page_type\":2,\"thumbup_count\":5,"
                + "\"favourite_count\":0,\"favourite_status\":1,\"thumbup_status\":0}}");
        server.reply("GetAttach", "{\"status\":1,\"ds\":[{\"id\":1}]}");
        Activity detail = Robolectric.buildActivity(NewsDetail2Activity.class,
                new Intent().putExtra("id", 42)).setup().get();
        ServerRule.waitFor(() -> "点赞5".contentEquals(((TextView) detail.findViewById(R.id.tvDianzanCount)).getText()));

        assertEquals("42", server.server.last("get_news_detail_page_info").param("id"));
        assertEquals("42", server.server.last("GetAttach").param("article_id"));
        assertEquals("收藏", ((TextView) detail.findViewById(R.id.tvShoucangCount)).getText().toString());
        assertTrue(detail.findViewById(R.id.focuseLl).isSelected());
        assertTrue(!detail.findViewById(R.id.dianZanLl).isSelected());
        ServerRule.waitFor(() -> detail.findViewById(R.id.iv_file).getVisibility() == View.VISIBLE);
        String page = shadowOf((WebView) detail.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        assertTrue(AESUtil.getInstance().decrypt(Uri.parse(page).getQueryParameter("param")).contains("\"id\":42"));
    }

    @Test
    public void aCommentIsSentForTheArticleAndTheShareDialogAsksForTheLink() throws Exception {
        PublishTest.logIn();
        server.reply("get_news_detail_page_info", "{\"status\":1,\"ds\":{\"page_type\":2}}");
        server.reply("GetAttach", "{\"status\":1,\"ds\":[]}");
        server.reply("comment_add", "{\"status\":1,\"msg\":\"评论成功\"}");
        server.reply("GetShareLink", "{\"status\":1,\"ds\":{\"title\":\"石墨烯量产\",\"link_url\":\"http://127.0.0.1:18080/n/42\"}}");
        Activity detail = Robolectric.buildActivity(NewsDetail2Activity.class, new Intent().putExtra("id", 42)).setup().get();
        EditText comment = detail.findViewById(R.id.news_comment_et);
        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        comment.setText("写得好");
        detail.findViewById(R.id.tv_submit).performClick();
        ServerRule.waitFor(() -> comment.length() == 0);
        assertEquals("42", server.server.last("comment_add").param("article_id"));
        assertEquals("写得好", server.server.last("comment_add").param("txtContent"));

        detail.findViewById(R.id.nav_right_button).performClick();
        View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(share, "微信").performClick();
        ServerRule.waitFor(() -> server.server.last("GetShareLink") != null);
        assertEquals(Arrays.asList("42"), server.server.last("GetShareLink").form.get("article_id"));
    }

    @Test
    public void theHomeSearchSendsTheKeywordToTheChosenCategory() throws Exception {
        server.reply("get_yccomapp_ad", "{\"status\":1,\"ds\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.waitFor(() -> main.findViewById(R.id.searchEt) != null);

        main.findViewById(R.id.searchEt).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FullStackSearchActivity.class.getName(), next.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(FullStackSearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("石墨烯");
        ((RecyclerView) search.findViewById(R.id.recyclerView)).scrollToPosition(4);
        ServerRule.waitFor(() -> find(search, "新闻") != null);
        itemOf(find(search, "新闻")).performClick();

        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(FullStackSearchResultActivity.class.getName(), result.getComponent().getClassName());
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[{\"id\":9,\"title\":\"石墨烯电池\"}]}");
        Activity found = Robolectric.buildActivity(FullStackSearchResultActivity.class, result).setup().get();
        ServerRule.waitFor(() -> find(found, "石墨烯电池") != null);
        server.waitFor("news_list_ByPage2", "keyword", "石墨烯");
    }

    @Test
    public void theCompanyDirectorySearchListsItsRowsAndOpensOne() throws Exception {
        NewMaterialApplication.getInstance().initAll(); // done once the agreement is accepted
        server.reply("GetCompanyGroupList", "{\"status\":1,\"ds\":[{\"id\":\"31\",\"title\":\"碳纤维名录甲\",\"img_url\":\"/q.jpg\"},"
                + "{\"id\":\"32\",\"title\":\"碳纤维名录乙\"}]}");
        // the intent FullStackSearchActivity builds for the 企业名录 category
        Activity found = Robolectric.buildActivity(FullStackSearchResultActivity.class,
                new Intent().putExtra("category", "企业名录").putExtra("keyContent", "碳纤维")).setup().get();
        ServerRule.waitFor(() -> find(found, "碳纤维名录乙") != null);
        assertEquals("碳纤维", server.server.last("GetCompanyGroupList").param("keyword"));

        itemOf(find(found, "碳纤维名录乙")).performClick();
        Intent detail = shadowOf(found).getNextStartedActivity();
        assertEquals(QiyeMingluDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("32", detail.getStringExtra("keyId"));
    }

    @Test
    public void choosingACategoryWithAnEmptyFieldOnlyChangesTheHint() throws Exception {
        Activity search = Robolectric.buildActivity(FullStackSearchActivity.class).setup().get();
        ((RecyclerView) search.findViewById(R.id.recyclerView)).scrollToPosition(4);
        ServerRule.waitFor(() -> find(search, "新闻") != null);

        itemOf(find(search, "新闻")).performClick();

        assertEquals("输入新闻标题", ((EditText) search.findViewById(R.id.et_search)).getHint().toString());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** The filter menus a news channel page loads. */
    private void replyFilterMenus() throws Exception {
        server.reply("GetField", "{\"status\":1,\"items\":[{\"title\":\"复合材料\",\"value\":\"3\"}]}");
        server.reply("GetNewsRecItems", "{\"status\":1,\"items\":[{\"title\":\"热门\",\"value\":\"1\"}]}");
    }

    /** The shown TextView with that text, or null. */
    static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static TextView find(View view, String text) {
        return JobSteps.find(view, text);
    }

    /** The texts of a view and its children, one a line. */
    private static String texts(View view) {
        String own = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        if (view instanceof android.widget.AdapterView) { // its rows, laid out or not
            android.widget.Adapter rows = ((android.widget.AdapterView<?>) view).getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                own += texts(rows.getView(i, null, (ViewGroup) view));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                own += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return own;
    }

    /** The list row holding the view. */
    static View itemOf(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
