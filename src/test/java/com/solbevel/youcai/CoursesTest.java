package com.solbevel.youcai;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solbevel.youcai.activity.CailiaoDaxueCourseDetailActivity;
import com.solbevel.youcai.activity.CailiaoDaxueCourseDetailFabuPingjiaActivity;
import com.solbevel.youcai.activity.CailiaoDaxueMyKechengActivity;
import com.solbevel.youcai.activity.CailiaoDaxueMyStudyCenterActivity;
import com.solbevel.youcai.activity.CailiaoUniversaActivity;
import com.solbevel.youcai.activity.CarDetailActivity;
import com.solbevel.youcai.activity.CzyCourseMainActivity;
import com.solbevel.youcai.activity.CzyTutorDetailActivity;
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.activity.LoginActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.MaterialsEncyclopediaActivity;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.activity.XueyuanDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The materials university (courses, a course's episodes, remarks and purchase), the study centre and the encyclopedia. */
public class CoursesTest extends JobSteps {

    private void replyUniversity() throws Exception {
        server.reply("GetMaterialsUniversityCat", "{\"status\":1,\"ds\":[{\"id\":1,\"title\":\"高分子\"},{\"id\":2,\"title\":\"金属材料\"}]}");
        server.reply("GetList", "{\"status\":1,\"ds\":["
                + "{\"id\":11,\"title\":\"高分子材料入门\",\"total_learn\":120,\"tags\":\"入门\",\"btn_str\":\"开始学习\"},"
                + "{\"id\":12,\"title\":\"金属热处理实务\",\"total_learn\":80,\"tags\":\"金属\",\"btn_str\":\"继续学习\",\"learn_status\":1}]}");
        server.reply("get_materials_course_special_list", "{\"status\":1,\"ds\":[{\"id\":21,\"title\":\"新能源材料专题\"},{\"id\":22,\"title\":\"半导体专题\"}]}");
        server.reply("GetHomePageData", "{\"status\":1,\"ds\":{\"latested_play_course\":{\"course_id\":11,\"title\":\"高分子材料入门\"}}}");
    }

    /** Course 11 as GetCourseDetail gives it: paid, not bought, its first episode free to watch. */
    private CailiaoDaxueCourseDetailActivity openCourse() throws Exception {
        server.reply("GetCourseDetail", "{\"status\":1,\"ds\":{\"id\":11,\"hasBuy\":0,\"title\":\"高分子材料入门\",\"price\":99,"
                + "\"vip_price_str\":\"79\",\"total_play\":321,\"tags\":\"入门,高分子\",\"list_ad\":[],\"course_video_list\":["
                + "{\"id\":101,\"title\":\"第一讲 概论\",\"video_path\":\"http://127.0.0.1:18080/v/101.mp4\",\"free_play\":1},"
                + "{\"id\":102,\"title\":\"第二讲 结构\",\"video_path\":\"http://127.0.0.1:18080/v/102.mp4\",\"free_play\":0}]}}");
        server.reply("GetForumGroupList", "{\"status\":1,\"ds\":[]}");
        server.reply("GetGroupList", "{\"status\":1,\"ds\":[]}");
        server.reply("get_yccomapp_ad", "{\"status\":1,\"ds\":[]}");
        // The intent that a course row of the university home builds (CailiaoUniversaActivity.java:89).
        CailiaoDaxueCourseDetailActivity detail = open(CailiaoDaxueCourseDetailActivity.class,
                new Intent().putExtra("keyId", 11));
        shown(detail, "321人");
        assertEquals("11", sent("GetCourseDetail", "id"));
        return detail;
    }

    @Test
    public void theHomeMenuOpensTheUniversityWhoseCourseRowOpensTheCourse() throws Exception {
        server.reply("get_yccomapp_ad", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"title\":\"材料大学\",\"img_url\":\"/1.png\",\"place\":58,\"type\":195},"
                + "{\"id\":\"2\",\"title\":\"材料百科\",\"img_url\":\"/2.png\",\"place\":58,\"type\":137}]}");
        replyUniversity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        ServerRule.waitFor(() -> menuIcon(home) != null);

        menuIcon(home).performClick();
        CailiaoUniversaActivity university = next(main, CailiaoUniversaActivity.class);
        shown(university, "金属材料");
        shown(university, "新能源材料专题");
        tap(university, "120人学习");

        Intent course = started(university);
        assertEquals(CailiaoDaxueCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(11, course.getIntExtra("keyId", 0));
    }

    /** The first icon of the home menu (place 58: HomeAdapterThree, view type 4), or null. */
    private static View menuIcon(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 4) {
                    return list.getChildAt(i);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = menuIcon(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedEpisodePlaysAndIsReported() throws Exception {
        CailiaoDaxueCourseDetailActivity detail = openCourse();
        JCVideoPlayer player = detail.findViewById(R.id.videoplayer);
        assertTrue(player.url.endsWith("/101.mp4"));

        tap(detail, "课程选集");
        tap(detail, "第二讲 结构");

        assertTrue(player.url.endsWith("/102.mp4"));
        ServerRule.waitFor(() -> server.server.last("ReportOperationData") != null);
        assertEquals("102", sent("ReportOperationData", "video_id"));
    }

    @Test
    public void theRemarksShowAndANewOneIsSentWithItsStarsAndText() throws Exception {
        server.reply("GetComment", "{\"status\":1,\"ds\":{\"comment_total\":{\"praise\":4,\"average\":1,\"bad_review\":1},\"comment_list\":["
                + "{\"id\":1,\"content\":\"案例很实用\",\"score\":5,\"user\":{\"name\":\"王工\"}},{\"id\":2,\"content\":\"节奏偏快\",\"score\":3,\"user\":{\"name\":\"赵工\"}}]}}");
        CailiaoDaxueCourseDetailActivity detail = openCourse();
        tap(detail, "讨论交流");
        shown(detail, "评价(6)");
        shown(detail, "节奏偏快");
        tap(detail, "写评价");
        CailiaoDaxueCourseDetailFabuPingjiaActivity remark = next(detail, CailiaoDaxueCourseDetailFabuPingjiaActivity.class);

        ((RatingBar) remark.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) remark.findViewById(R.id.etRemark)).setText("讲得很清楚");
        remark.findViewById(R.id.tvFabu).performClick();

        ServerRule.waitFor(remark::isFinishing);
        assertEquals("11", sent("CommentAdd", "id"));
        assertEquals("4", sent("CommentAdd", "score"));
        assertEquals("讲得很清楚", sent("CommentAdd", "comment_content"));
    }

    @Test
    public void aRemarkWrittenOnTheFirstOfTwoOpenCoursesGoesToThatCourse() throws Exception {
        CailiaoDaxueCourseDetailActivity first = openCourse();
        open(CailiaoDaxueCourseDetailActivity.class, new Intent().putExtra("keyId", 12));
        tap(first, "讨论交流");
        tap(first, "写评价");

        assertEquals("11", started(first).getStringExtra("keyId"));
    }

    @Test
    public void starsDraggedToZeroStayAtOneAndTheRemarkIsSent() throws Exception {
        // The intent that the remarks tab builds (CailiaoDaxueCourseRemarkFragment.java:83).
        CailiaoDaxueCourseDetailFabuPingjiaActivity remark = open(CailiaoDaxueCourseDetailFabuPingjiaActivity.class,
                new Intent().putExtra("keyId", "11"));
        ((RatingBar) remark.findViewById(R.id.ratingBar)).setRating(3);
        ((RatingBar) remark.findViewById(R.id.ratingBar)).setRating(0);
        shown(remark, "非常差");
        remark.findViewById(R.id.tvFabu).performClick();

        ServerRule.waitFor(remark::isFinishing);
        assertEquals("1", sent("CommentAdd", "score"));
    }

    @Test
    public void aPaidCourseIsOrderedAndStaysUnboughtWhenThePaymentIsNotMade() throws Exception {
        login(2);
        CailiaoDaxueCourseDetailActivity detail = openCourse();
        server.reply("GetPreOrderInfo", "{\"status\":1,\"totalAmount\":\"99\",\"orderList\":[{\"id\":\"1\",\"goodsList\":["
                + "{\"id\":\"11\",\"title\":\"高分子材料入门\",\"price\":\"99\",\"quantity\":1}]}]}");
        server.reply("GetMyAcceptInfo", "{\"status\":1,\"ds\":[]}");
        server.reply("Order", "{\"status\":1,\"order_id\":\"92\"}");
        server.reply("PayForOrder", "{\"status\":1,\"payobj\":{\"appid\":\"wxa\",\"prepayid\":\"p2\"}}");
        tap(detail, "立即购买");
        CarDetailActivity order = next(detail, CarDetailActivity.class);
        assertEquals("11", order.getIntent().getStringExtra("keyId"));
        shown(order, "高分子材料入门");

        order.findViewById(R.id.tv_commintOrder).performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_method_weixin) != null);
        assertTrue(server.server.last("Order").param("obj").contains("\"id\":\"11\""));
        Dialog pay = ShadowDialog.getLatestDialog();
        ((View) find(pay.getWindow().getDecorView(), "微信支付").getParent()).performClick();
        find(pay.getWindow().getDecorView(), "确认支付").performClick();
        ServerRule.waitFor(() -> server.server.last("PayForOrder") != null);

        assertEquals("92", sent("PayForOrder", "order_id"));
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.tvBuy)).getText().toString());
    }

    @Test
    public void theStudyCentreAsksForALoginThenListsMyCoursesToContinue() throws Exception {
        replyUniversity();
        // AppUtils.doPageJump, type 195 (the home menu icon).
        CailiaoUniversaActivity university = open(CailiaoUniversaActivity.class, new Intent());
        shown(university, "金属材料");
        university.findViewById(R.id.llMyStudyCenter).performClick();
        assertEquals(LoginActivity.class.getName(), started(university).getComponent().getClassName());

        login(2);
        server.reply("GetRewardInfo", "{\"status\":1,\"ds\":{}}");
        server.reply("get_roll_activity_reward_log", "{\"status\":1,\"ds\":[]}");
        university.findViewById(R.id.llMyStudyCenter).performClick();
        CailiaoDaxueMyStudyCenterActivity centre = next(university, CailiaoDaxueMyStudyCenterActivity.class);
        shown(centre, "金属热处理实务");
        centre.findViewById(R.id.queryAllHotCourseTv).performClick();
        CailiaoDaxueMyKechengActivity mine = next(centre, CailiaoDaxueMyKechengActivity.class);
        tap(mine, "继续学习");
        server.waitFor("GetList", "list_type", "3"); // the university and study centre behind list courses too

        Intent course = started(mine);
        assertEquals(CailiaoDaxueCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(12, course.getIntExtra("keyId", 0));
    }

    @Test
    public void theEncyclopediaOpensATappedArticleAndFocusesAChosenCategory() throws Exception {
        // Both the focused (focus_status 1) and the other categories (2) come from this action.
        server.reply("GetBaikeFocusList", "{\"status\":1,\"ds\":[{\"id\":31,\"title\":\"陶瓷\",\"parent_id\":1},{\"id\":32,\"title\":\"汽车\",\"parent_id\":2}]}");
        server.reply("cailiaobaike_home", "{\"status\":1,\"ds\":[{\"title\":\"材质\",\"categoryList\":[{\"id\":31,\"title\":\"陶瓷\"}]},"
                + "{\"title\":\"行业\",\"categoryList\":[{\"id\":32,\"title\":\"汽车\"}]}]}");
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[{\"id\":41,\"title\":\"氧化铝陶瓷是什么\",\"source\":\"百科\",\"tags\":\"陶瓷\"},"
                + "{\"id\":42,\"title\":\"碳纤维的制法\",\"source\":\"百科\",\"tags\":\"纤维\"}]}");
        // AppUtils.doPageJump, type 137 (the home menu icon).
        MaterialsEncyclopediaActivity encyclopedia = open(MaterialsEncyclopediaActivity.class, new Intent());
        shown(encyclopedia, "汽车");
        server.waitFor("news_list_ByPage2", "tag_id", "31");

        tap(encyclopedia, "氧化铝陶瓷是什么");

        Intent article = started(encyclopedia);
        assertEquals(NewsDetail2Activity.class.getName(), article.getComponent().getClassName());
        assertEquals(41, article.getIntExtra("id", 0));

        tap(encyclopedia, "分类");
        View industries = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewHangye);
        ServerRule.waitFor(() -> find(industries, "+汽车") != null);
        View tag = find(industries, "+汽车");
        while (!tag.isClickable()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        ServerRule.waitFor(() -> server.server.last("MyBaikeFocus") != null);
        assertEquals("32", sent("MyBaikeFocus", "article_tags_id"));
        assertEquals("1", sent("MyBaikeFocus", "type"));
    }

    @Test
    public void aMeetingInTheEncyclopediaListOpensTheMeeting() throws Exception {
        server.reply("GetBaikeFocusList", "{\"status\":1,\"ds\":[{\"id\":31,\"title\":\"陶瓷\",\"parent_id\":1}]}");
        server.reply("cailiaobaike_home", "{\"status\":1,\"ds\":[{\"title\":\"材质\",\"categoryList\":[{\"id\":31,\"title\":\"陶瓷\"}]}]}");
        // channel_id 8 marks a meeting, which the list shows as its picture alone.
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[{\"id\":51,\"channel_id\":8,\"img_url\":\"/m.jpg\"},"
                + "{\"id\":41,\"title\":\"氧化铝陶瓷是什么\",\"source\":\"百科\"}]}");
        MaterialsEncyclopediaActivity encyclopedia = open(MaterialsEncyclopediaActivity.class, new Intent());
        shown(encyclopedia, "氧化铝陶瓷是什么");

        tap(encyclopedia.findViewById(R.id.iv_meetting));

        Intent meeting = started(encyclopedia);
        assertEquals(InvestmentMeetingDetailActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("51", meeting.getStringExtra("id"));
    }

    @Test
    public void aBusinessSchoolCourseWithNoVideosStaysOpenWhenItsMoreIsTapped() throws Exception {
        server.reply("GetBusinessDetail", "{\"status\":1,\"ds\":{\"course_info\":{\"description\":\"供应链管理\"},\"course_videos\":[],"
                + "\"guess_like\":[],\"recormend\":[],\"yanbao\":[]}}");
        // ShangxueyuanActivity's course row: .putExtra("keyId", itemData.getId()).
        XueyuanDetailActivity detail = open(XueyuanDetailActivity.class, new Intent().putExtra("keyId", 21));
        tap(((View) shown(detail, "猜你喜欢").getParent()).findViewById(R.id.rightTv));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Nine tutor categories A, then after a pull-down refresh nine others B; B's eighth is picked from the 更多 popup. */
    @Test
    public void aTutorCategoryOfTheMorePopupIsPickedAfterARefresh() throws Exception {
        server.reply("get_czy_course_category", "{\"status\":1,\"ds\":[]}");
        server.reply("get_czy_teacher_list", "{\"status\":1,\"ds\":[]}");
        server.reply("get_czy_teacher_category", categories("甲", 1));
        // AppUtils.doPageJump's 创业营 导师 entry: new Intent(context, CzyCourseMainActivity.class).putExtra("keyPosition", 1)
        Activity tutors = open(CzyCourseMainActivity.class, new Intent().putExtra("keyPosition", 1));
        tap(tutors, "更多");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        server.reply("get_czy_teacher_category", categories("乙", 11));
        View pulled = shown(tutors, "甲1");
        while (!(pulled instanceof SmartRefreshLayout)) {
            pulled = (View) pulled.getParent();
        }
        long t = SystemClock.uptimeMillis();
        pulled.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 320; y <= 900; y += 20) {
            pulled.dispatchTouchEvent(MotionEvent.obtain(t, t + y - 300, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pulled.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, 100, 900, 0));
        shown(tutors, "乙1");

        tap(tutors, "更多");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ServerRule.waitFor(() -> find(popup, "乙8") != null);
        tap(find(popup, "乙8"));
        ServerRule.waitFor(() -> "18".equals(server.server.last("get_czy_teacher_list").param("category_id")));
        assertEquals("1", server.server.last("get_czy_teacher_list").param("pageindex"));
    }

    @Test
    public void aTutorThatTheLookupNoLongerFindsStillShowsTheirCourses() throws Exception {
        server.reply("get_czy_teacher_list", "{\"status\":1,\"ds\":[]}");
        server.reply("get_czy_course_list", "{\"status\":1,\"ds\":[{\"id\":81,\"title\":\"复合材料选型\",\"teacher\":\"李老师\"}]}");
        // TutorMainFragment's tutor row: new Intent(mContext, CzyTutorDetailActivity.class).putExtra("keyId", "" + courseBean.getId())
        Activity tutor = open(CzyTutorDetailActivity.class, new Intent().putExtra("keyId", "61"));

        shown(tutor, "复合材料选型");
        server.waitFor("get_czy_teacher_list", "id", "61");
        shown(tutor, "换一换");
    }

    /** Nine categories named prefix1 to prefix9 with ids from firstId. */
    private static String categories(String prefix, int firstId) {
        StringBuilder json = new StringBuilder("{\"status\":1,\"ds\":[");
        for (int i = 1; i <= 9; i++) {
            json.append(i > 1 ? "," : "").append("{\"id\":\"").append(firstId + i - 1).append("\",\"title\":\"").append(prefix).append(i).append("\"}");
        }
        return json.append("]}").toString();
    }
}
