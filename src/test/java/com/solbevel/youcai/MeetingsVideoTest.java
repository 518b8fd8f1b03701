package com.solbevel.youcai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.activity.MeetingActivity;
import com.solbevel.youcai.activity.MeetingLivingActivity;
import com.solbevel.youcai.activity.MeetingNewActivity;
import com.solbevel.youcai.activity.MeetingSignUpActivity;
import com.solbevel.youcai.activity.MeetingXuqiuActivity;
import com.solbevel.youcai.activity.MyFabuMeetingActivity;
import com.solbevel.youcai.activity.SmallVideoActivity;
import com.solbevel.youcai.activity.SmallVideoDetailActivity;
import com.solbevel.youcai.activity.TicketOrderActivity;
import com.solbevel.youcai.activity.VideoDetailActivity;
import com.solbevel.youcai.activity.VideoListMoreActivity;
import com.solbevel.youcai.activity.VideoMainActivity;
import com.solbevel.youcai.activity.VideoSearchActivity;
import com.solbevel.youcai.fragment.VideoFragment;
import com.solbevel.youcai.utils.AESUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meetings (list, detail, ticket and sign-up, publishing), the video home, small videos and a live meeting. */
public class MeetingsVideoTest extends JobSteps {
    private static final String MEETINGS = "{\"status\":1,\"ds\":["
            + "{\"id\":51,\"title\":\"新材料产业大会\",\"time\":\"2020-06-01\",\"location\":\"上海\",\"click\":300,\"category_name\":\"峰会\",\"questionaire_reduction\":50,\"is_sys\":1},"
            + "{\"id\":52,\"title\":\"石墨烯研讨会\",\"time\":\"2020-07-01\",\"location\":\"北京\",\"click\":120,\"category_name\":\"研讨\"}]}";

    @Test
    public void theMeetingListFiltersByTheChosenCategoryAndOpensAMeeting() throws Exception {
        server.reply("ActivityList_ByPage", MEETINGS);
        server.reply("GetActivityCategory", "{\"status\":1,\"ds\":[{\"id\":\"3\",\"title\":\"峰会\"},{\"id\":\"4\",\"title\":\"研讨\"}]}");
        server.reply("GetField", "{\"status\":1,\"items\":[{\"item\":\"本月\",\"title\":\"本月\",\"value\":\"1\"}]}");
        // HomeFragment's 推荐会议 更多: new Intent(mContext, MeetingNewActivity.class).
        MeetingNewActivity list = open(MeetingNewActivity.class, new Intent());
        shown(list, "上海");
        ServerRule.waitFor(() -> server.server.last("GetActivityCategory") != null);

        tap(list, "分类");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ServerRule.waitFor(() -> find(pop.getContentView(), "峰会") != null);
        View choice = find(pop.getContentView(), "峰会");
        while (!choice.isClickable()) {
            choice = (View) choice.getParent();
        }
        choice.performClick();
        ServerRule.waitFor(() -> "3".equals(server.server.last("ActivityList_ByPage").param("category_id")));

        tap(list, "石墨烯研讨会");
        Intent detail = started(list);
        assertEquals(InvestmentMeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("52", detail.getStringExtra("id"));
    }

    @Test
    public void aMeetingIsFavouritedAndShared() throws Exception {
        server.reply("get_favourite_status", "{\"status\":1,\"ds\":{\"favourite_status\":1}}");
        server.reply("GetShareLink", "{\"status\":1,\"ds\":{\"link_url\":\"/s/51\",\"title\":\"新材料产业大会\"}}");
        // MeetingNewActivity's row tap builds this intent.
        Activity detail = open(InvestmentMeetingDetailActivity.class, new Intent().putExtra("id", "51"));
        // The favourite status has reached the screen once its heart shows red.
        TextView heart = detail.findViewById(R.id.nav_right_button_left_text);
        ServerRule.waitFor(() -> heart.getCurrentTextColor() == Color.parseColor("#E63232"));
        assertEquals("51", sent("get_favourite_status", "article_id"));

        detail.findViewById(R.id.nav_right_button_left).performClick();
        ServerRule.waitFor(() -> server.server.last("set_article_favourite") != null);
        assertEquals("51", sent("set_article_favourite", "id"));
        assertEquals("0", sent("set_article_favourite", "status"));

        detail.findViewById(R.id.nav_right_button).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        View wechat = find(share.getWindow().getDecorView(), "微信");
        while (!wechat.isClickable()) {
            wechat = (View) wechat.getParent();
        }
        wechat.performClick();
        ServerRule.waitFor(() -> server.server.last("GetShareLink") != null);
        assertEquals("51", server.server.last("GetShareLink").form("article_id"));
    }

    @Test
    public void aSignUpAfterChoosingATicketSendsTheFormAndOffersTheQuestionnaire() throws Exception {
        login(2);
        server.reply("ActivityList_ByPage", MEETINGS);
        server.reply("GetActivityTicket", "{\"status\":1,\"ds\":{\"title\":\"新材料产业大会\",\"ticket_list\":["
                + "{\"id\":\"t1\",\"title\":\"普通票\",\"price\":\"800\",\"ticket_type\":1,\"min_count\":1,\"can_buy\":1},"
                + "{\"id\":\"t2\",\"title\":\"VIP票\",\"price\":\"1500\",\"ticket_type\":1,\"min_count\":1,\"can_buy\":1}],\"ad_list\":[]}}");
        server.reply("JoinMeeting", "{\"status\":1,\"msg\":\"报名成功\",\"ds\":{}}");
        // MeetingNewAdapter's buy-ticket button: new Intent(context, TicketOrderActivity.class).putExtra("keyId", "" + id).
        TicketOrderActivity tickets = open(TicketOrderActivity.class, new Intent().putExtra("keyId", "51"));
        shown(tickets, "VIP票");
        tickets.findViewById(R.id.tv_buyTicket).performClick();
        MeetingSignUpActivity signUp = next(tickets, MeetingSignUpActivity.class);
        shown(signUp, "新材料产业大会");

        type(signUp, R.id.userNameEt, "李雷");
        type(signUp, R.id.mobileEt, "13800000000");
        type(signUp, R.id.companyNameEt, "有材科技");
        ((CheckBox) signUp.findViewById(R.id.agreeCb)).setChecked(true);
        signUp.findViewById(R.id.sysBtnTv).performClick();

        // The questionnaire offer, not the loading dialog that shows while JoinMeeting is sent.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.comfirmTv) != null);
        assertEquals("51", sent("JoinMeeting", "article_id"));
        assertEquals("李雷", sent("JoinMeeting", "contact"));
        assertEquals("有材科技", sent("JoinMeeting", "company_name"));
        View questionnaire = ShadowDialog.getLatestDialog().findViewById(R.id.comfirmTv);
        assertEquals("填写会议需求问卷", ((TextView) questionnaire).getText().toString());
        questionnaire.performClick();
        Intent xuqiu = started(signUp);
        assertEquals(MeetingXuqiuActivity.class.getName(), xuqiu.getComponent().getClassName());
        assertEquals("51", xuqiu.getStringExtra("keyId"));
    }

    @Test
    public void aMeetingIsPublishedFromTheMeetingList() throws Exception {
        login(2);
        server.reply("ActivityList_ByPage", MEETINGS);
        server.reply("GetActivityCategory", "{\"status\":1,\"ds\":[{\"id\":\"3\",\"title\":\"峰会\"}]}");
        MeetingNewActivity list = open(MeetingNewActivity.class, new Intent());
        ServerRule.waitFor(() -> server.server.last("GetActivityCategory") != null);

        list.findViewById(R.id.tv_publish).performClick();
        Intent form = started(list);
        assertEquals(FabuActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(160527012, form.getIntExtra("item", 0));
        server.reply("GetTips", "{\"status\":1,\"ds\":{\"info\":\"\"}}");
        FabuActivity fabu = open(FabuActivity.class, form);
        shown(fabu, "发布会议");
        type(fabu, R.id.et_title, "复合材料沙龙");
        type(fabu, R.id.et_address, "苏州");
        fabu.findViewById(R.id.rl_fabu).performClick();

        ServerRule.waitFor(() -> server.server.last("activity_add") != null);
        assertEquals("复合材料沙龙", sent("activity_add", "title"));
        assertEquals("苏州", sent("activity_add", "location"));
    }

    @Test
    public void theMeetingHomesChangeLoadsTheNextPageOfItsSection() throws Exception {
        server.reply("ActivityList_ByPage", MEETINGS.replace("]}", ",{\"id\":53,\"title\":\"复材论坛\"}]}")); // a full page
        Activity home = jump(main(), 138, 0); // the 会议 menu icon opens MeetingMainActivity
        RecyclerView sections = home.findViewById(R.id.recyclerView);
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sections.scrollBy(0, 200);
            return find(home, "最新精选") != null;
        });
        ((View) find(home, "最新精选").getParent()).findViewById(R.id.refreshLl).performClick(); // 换一换

        ServerRule.waitFor(() -> server.server.last("ActivityList_ByPage") != null
                && "2".equals(server.server.last("ActivityList_ByPage").param("pageindex")));
        assertEquals("1", sent("ActivityList_ByPage", "isRecommend"));
    }

    @Test
    public void myPublishedMeetingsWithNothingPublishedEndTheList() throws Exception {
        login(2);
        server.reply("ActivityList_ByPage", "{\"status\":1,\"msg\":\"ok\"}"); // nothing published: no ds
        // ProfileFragment2's 我发布的会议 row: new Intent(mContext, MyFabuMeetingActivity.class).
        MyFabuMeetingActivity mine = open(MyFabuMeetingActivity.class, new Intent());
        SmartRefreshLayout list = mine.findViewById(R.id.smartRefresh);
        ServerRule.waitFor(() -> !list.isEnableLoadmore());
        assertEquals("1", sent("ActivityList_ByPage", "mytype"));
    }

    private static final String VIDEOS = "[{\"id\":\"61\",\"title\":\"碳纤维生产线\",\"click\":55},{\"id\":\"62\",\"title\":\"金属3D打印\",\"click\":77}]";

    @Test
    public void theVideoHomeShowsACategoryWhoseTappedVideoPlays() throws Exception {
        server.reply("GetVideoCategoryNew", "{\"status\":1,\"ds\":[{\"id\":\"7\",\"title\":\"复合材料\"},{\"id\":\"8\",\"title\":\"金属\"}]}");
        server.reply("GetVideoForCategory", "{\"status\":1,\"ds\":[{\"is_banner\":0,\"category_id\":\"7\",\"category_title\":\"复材工艺\",\"video_list\":" + VIDEOS + "}]}");
        server.reply("GetVideoDetail", "{\"status\":1,\"ds\":{\"id\":\"61\",\"title\":\"碳纤维生产线\",\"click\":55,\"collection\":3,"
                + "\"video_list\":[{\"id\":\"611\",\"title\":\"上集\",\"video_path\":\"http://127.0.0.1:18080/v/611.mp4\"},{\"id\":\"612\",\"title\":\"下集\",\"video_path\":\"http://127.0.0.1:18080/v/612.mp4\"}]}}");
        // AppUtils.doPageJump, type 133 (the home menu icon): new Intent(context, VideoMainActivity.class).
        VideoMainActivity home = open(VideoMainActivity.class, new Intent());
        shown(home, "金属");
        tap(home, "碳纤维生产线");

        VideoDetailActivity detail = next(home, VideoDetailActivity.class);
        shown(detail, "下集");
        assertEquals("61", sent("GetVideoDetail", "id"));
        JCVideoPlayer player = detail.findViewById(R.id.videoplayer);
        assertTrue(player.url.endsWith("/611.mp4"));
        tap(detail, "下集");
        ServerRule.waitFor(() -> player.url.endsWith("/612.mp4"));
    }

    @Test
    public void aPullToRefreshAfterAShortPageOfRecommendedVideosAsksForTheFirstPage() throws Exception {
        server.reply("GetVideoCategoryNew", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"title\":\"推荐\"},{\"id\":\"8\",\"title\":\"金属\"}]}");
        server.reply("GetVideoList", "{\"status\":1,\"ds\":" + VIDEOS + "}"); // 2 of a page of 6 (and 7): the last page
        server.reply("GetVideoForCategory", "{\"status\":1,\"ds\":[]}");
        VideoMainActivity home = open(VideoMainActivity.class, new Intent());
        SmartRefreshLayout[] page = new SmartRefreshLayout[1];
        ServerRule.waitFor(() -> {
            for (Fragment main : home.getSupportFragmentManager().getFragments()) {
                for (Fragment tab : main.getChildFragmentManager().getFragments()) {
                    if (tab instanceof VideoFragment && tab.getView() != null) {
                        page[0] = tab.getView().findViewById(R.id.smartRefresh);
                    }
                }
            }
            return page[0] != null && find(page[0], "金属3D打印") != null;
        });
        ServerRule.waitFor(() -> videoLists("2").size() == 1 && videoLists("3").size() == 1);

        long t = SystemClock.uptimeMillis(); // pulls the page down past its header
        page[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        page[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        page[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 1000, 0));
        page[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 1000, 0));
        ServerRule.waitFor(() -> videoLists("1").size() == 2 && videoLists("2").size() == 2);
        assertEquals(Arrays.asList("1", "1"), videoLists("1"));
        assertEquals(Arrays.asList("1", "1"), videoLists("2"));
    }

    /** The pages asked for of the video home's list of the type (1 recommended, 2 liked, 3 hot). */
    private List<String> videoLists(String type) {
        return server.server.requests().stream().filter(r -> "GetVideoList".equals(r.action) && type.equals(r.param("list_type")))
                .map(r -> r.param("pageindex")).collect(Collectors.toList());
    }

    @Test
    public void theVideoHomeLeadsToACategorysMoreListAndToASearch() throws Exception {
        server.reply("GetVideoCategoryNew", "{\"status\":1,\"ds\":[{\"id\":\"7\",\"title\":\"复合材料\"},{\"id\":\"8\",\"title\":\"金属\"}]}");
        server.reply("GetVideoForCategory", "{\"status\":1,\"ds\":[{\"is_banner\":0,\"category_id\":\"7\",\"category_title\":\"复材工艺\",\"video_list\":" + VIDEOS + "}]}");
        server.reply("GetVideoListNew", "{\"status\":1,\"ds\":" + VIDEOS + "}");
        VideoMainActivity home = open(VideoMainActivity.class, new Intent());
        shown(home, "复材工艺");

        tap(home, "更多");
        VideoListMoreActivity more = next(home, VideoListMoreActivity.class);
        shown(more, "金属3D打印");
        assertEquals("7", sent("GetVideoListNew", "category_id"));

        home.findViewById(R.id.searchEt).performClick();
        VideoSearchActivity search = next(home, VideoSearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("碳纤维");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.waitFor(() -> "碳纤维".equals(server.server.last("GetVideoListNew").param("keyword")));
        tap(search, "金属3D打印");
        assertEquals("62", started(search).getStringExtra("keyId"));
    }

    @Test
    public void theSmallVideosListOpensTheTappedVideo() throws Exception {
        server.reply("get_news_video_list", "{\"status\":1,\"ds\":[{\"id\":71,\"title\":\"一分钟看懂石墨烯\",\"play_count\":9},"
                + "{\"id\":72,\"title\":\"陶瓷刀怎么做\",\"play_count\":5}]}");
        // NewsAdAdapter's small-video strip 更多: new Intent(mContext, SmallVideoActivity.class).
        SmallVideoActivity list = open(SmallVideoActivity.class, new Intent());
        tap(list, "陶瓷刀怎么做");

        SmallVideoDetailActivity detail = next(list, SmallVideoDetailActivity.class);
        assertEquals(1, detail.getIntent().getIntExtra("keyPosition", -1));
        shown(detail, "陶瓷刀怎么做");
    }

    @Test
    public void aLiveMeetingShowsItsAudienceAdsAndPages() throws Exception {
        server.reply("GetLiveChannel", "{\"status\":1,\"base_num\":1234,\"live_status\":1,\"rtmpPullUrl\":\"rtmp://127.0.0.1/live/51\"}");
        server.reply("GetLiveAd", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"title\":\"赞助商\",\"img_url\":\"/a1.png\"},{\"id\":\"2\",\"title\":\"展商\",\"img_url\":\"/a2.png\"}]}");
        // VideoListFragment's live row: new Intent(mContext, MeetingLivingActivity.class).putExtra("keyId", "" + activity_id).
        MeetingLivingActivity live = open(MeetingLivingActivity.class, new Intent().putExtra("keyId", "51"));
        shown(live, "1234");
        shown(live, "简介");
        assertEquals(View.VISIBLE, live.findViewById(R.id.banner).getVisibility());

        tap(live, "商务合作");
        ServerRule.waitFor(() -> pageOf(live.getWindow().getDecorView(), "activity_swhz") != null);
        assertTrue(AESUtil.getInstance().decrypt(Uri.parse(pageOf(live.getWindow().getDecorView(), "activity_swhz")).getQueryParameter("param")).contains("\"id\":\"51\""));
    }

    /** The address of the page that a web view on the screen loaded, whose path holds the name, or null. */
    private static String pageOf(View v, String name) {
        if (v instanceof WebView) {
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            return url != null && url.contains(name) ? url : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String url = pageOf(((ViewGroup) v).getChildAt(i), name);
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    @Test
    public void theMeetingTabsEachShowTheMeetingsOfTheirCategory() throws Exception {
        server.reply("ActivityList_ByPage", "{\"status\":1,\"ds\":[{\"id\":71,\"title\":\"新材料投资沙龙\"}]}");
        MeetingActivity meetings = open(MeetingActivity.class, new Intent());
        shown(meetings, "新材料投资沙龙");
        server.waitFor("ActivityList_ByPage", "category_id", "14");

        server.reply("ActivityList_ByPage", "{\"status\":1,\"ds\":[{\"id\":72,\"title\":\"复合材料论坛\"}]}");
        meetings.findViewById(R.id.nav_segment_center_btn).performClick();
        shown(meetings, "复合材料论坛");
        server.waitFor("ActivityList_ByPage", "category_id", "15");
        assertNull(find(meetings, "新材料投资沙龙"));
        assertEquals(2, meetings.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theMeetingsMenusSearchListsTheMeetingsFound() throws Exception {
        server.reply("ActivityList_ByPage", MEETINGS);
        MeetingActivity meetings = open(MeetingActivity.class, new Intent());
        shown(meetings, "新材料产业大会");
        meetings.findViewById(R.id.nav_right_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_search).performClick();
        Activity search = next(meetings);
        type(search, R.id.et_search, "石墨烯");
        shown(search, "石墨烯研讨会");
        server.waitFor("ActivityList_ByPage", "keyword", "石墨烯");
    }
}
