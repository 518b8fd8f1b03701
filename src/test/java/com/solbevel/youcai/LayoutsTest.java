package com.solbevel.youcai;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CailiaoDaxueActivity;
import com.solbevel.youcai.activity.CailiaoDaxueCourseDetailActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.MaterialsEncyclopediaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.solbevel.youcai.NewsTest.itemOf;
import static org.junit.Assert.assertEquals;

/** Forms and screens whose layouts lacked a looked-up view, gave it another parent or started a state label empty. */
public class LayoutsTest extends JobSteps {

    @Test
    public void aSolutionFormOpensWithItsFieldsAndPostsThem() throws Exception {
        login(1);
        server.reply("GetTips", "{\"status\":1,\"ds\":{\"info\":\"请如实填写\",\"tel\":\"400-000\"}}");
        server.reply("jishufangan_add", "{\"status\":1,\"msg\":\"发布成功\"}");
        // FabuActivity kind 160527013 (发布技术方案) inflates include_fangan.
        FabuActivity form = open(FabuActivity.class, new Intent().putExtra("item", 160527013));
        ((EditText) form.findViewById(R.id.et_title)).setText("石墨烯散热方案");
        ((EditText) form.findViewById(R.id.et_qingkuang)).setText("导热膜量产");

        form.findViewById(R.id.rl_fabu).performClick();

        ServerRule.waitFor(() -> server.server.last("jishufangan_add") != null);
        assertEquals("石墨烯散热方案", sent("jishufangan_add", "title"));
        assertEquals("导热膜量产", sent("jishufangan_add", "anlixiangshu"));
    }

    @Test
    public void theUniversityHomeShowsItsCoursesAndTheLastPlayedOne() throws Exception {
        // The reply sets the refresh layout's margin through FrameLayout params.
        server.reply("GetHomePageData", "{\"status\":1,\"ds\":{"
                + "\"recormend_course\":[{\"id\":12,\"title\":\"金属热处理实务\",\"img_url\":\"/c.jpg\"}],"
                + "\"latested_course\":[{\"id\":13,\"title\":\"高分子基础\"}],"
                + "\"latested_play_course\":{\"course_id\":12,\"title\":\"上次看到：热处理\"}}}");
        CailiaoDaxueActivity university = open(CailiaoDaxueActivity.class, new Intent());

        shown(university, "金属热处理实务");
        shown(university, "上次看到：热处理");
        university.findViewById(R.id.llHistory).performClick();

        Intent course = started(university);
        assertEquals(CailiaoDaxueCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(12, course.getIntExtra("keyId", 0));
    }

    @Test
    public void theEncyclopediaTagEditorRemovesAFocusedCategory() throws Exception {
        server.reply("GetBaikeFocusList", "{\"status\":1,\"ds\":[{\"id\":31,\"title\":\"陶瓷\",\"parent_id\":1}]}");
        server.reply("cailiaobaike_home", "{\"status\":1,\"ds\":[{\"title\":\"材质\",\"categoryList\":[{\"id\":31,\"title\":\"陶瓷\"}]}]}");
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[{\"id\":41,\"title\":\"氧化铝陶瓷是什么\"}]}");
        server.reply("MyBaikeFocus", "{\"status\":1}");
        MaterialsEncyclopediaActivity encyclopedia = open(MaterialsEncyclopediaActivity.class, new Intent());
        shown(encyclopedia, "陶瓷");
        encyclopedia.findViewById(R.id.llCategory).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        // The label starts as 编辑; tapping it turns the focus grid to removal.
        dialog.findViewById(R.id.tvFinish).performClick();
        ServerRule.waitFor(() -> find(dialog, "陶瓷") != null);
        itemOf(find(dialog, "陶瓷")).findViewById(R.id.rlClose).performClick();

        ServerRule.waitFor(() -> server.server.last("MyBaikeFocus") != null);
        assertEquals("31", sent("MyBaikeFocus", "article_tags_id"));
        assertEquals("2", sent("MyBaikeFocus", "type"));
    }
}
