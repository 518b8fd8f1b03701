package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonSearchActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.CompanyDetailActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.MineZixunProfessorActivity;
import com.solbevel.youcai.activity.ProfessorDetailActivity;
import com.solbevel.youcai.activity.ProjectNewActivity;
import com.solbevel.youcai.activity.TalentInfoActivity;
import com.solbevel.youcai.activity.TalentInfoDetailActivity;
import com.solbevel.youcai.constants.ValueConstants;
import com.solbevel.youcai.fragment.FinancingFragment;
import com.solbevel.youcai.standin.AppServerStandIn;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Projects, experts and the talent platform, reached from the main screen. */
public class TalentProjectsTest extends JobSteps {
    @Before
    public void loggedIn() throws Exception {
        loginAsContact();
    }


    @Test
    public void anExpertFromTheHomeListIsInvitedToATalkThatMyConsultationsList() throws Exception {
        server.reply("ZhuanjiaList_ByPage", PROFESSORS);
        items("GetField", "高分子材料", "金属材料");
        server.reply("GetZhuanjiaDetail2", "{\"status\":1,\"ds\":[{\"id\":\"61\",\"title\":\"李教授\",\"zhiwei\":\"教授\",\"yanjiu_lingyu\":\"高分子材料\"}]}");
        server.reply("GetTips", TIPS);
        server.reply("YueZhuanjia", "{\"status\":1,\"msg\":\"邀约成功\"}");
        MainActivity main = main();
        Activity experts = more(main, "推荐专家");
        shown(experts, "王研究员");
        tap(shown(experts, "李教授"));
        Intent page = started(experts);
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("61", page.getStringExtra("keyId"));

        Activity invite = jump(main, 85, 61); // the expert page's 约见 link
        shown(invite, "研究领域： 高分子材料");
        type(invite, R.id.contract_email_et, "zs@yc.cn");
        type(invite, R.id.talk_remark_et, "请教改性工艺");
        invite.findViewById(R.id.submit_invite_talk_btn).performClick();
        AppServerStandIn.Recorded sent = sent("YueZhuanjia");
        assertEquals("61", sent.param("article_id"));
        assertEquals("李教授", sent.param("title"));
        assertEquals("zs@yc.cn", sent.param("email"));
        assertEquals("请教改性工艺", sent.param("content"));
        assertEquals("张三", sent.param("contact"));
        ServerRule.waitFor(invite::isFinishing);

        Activity mine = open(MineZixunProfessorActivity.class, new Intent()); // 我的 tab's 咨询 row
        shown(mine, "王研究员");
        assertEquals("1", sent("ZhuanjiaList_ByPage").param("list_type"));
    }

    @Test
    public void anExpertPageWhoseDetailIsRefusedTakesTheShareAndFollowTaps() throws Exception {
        server.reply("GetZhuanjiaDetail2", "{\"status\":0,\"msg\":\"专家不存在\"}");
        Activity expert = open(ProfessorDetailActivity.class, new Intent().putExtra("id", "61")); // a 专家 search result
        ServerRule.waitFor(() -> "专家不存在".equals(toast()));
        expert.findViewById(R.id.professor_share_button).performClick();
        expert.findViewById(R.id.professor_focuse_linear).performClick();
        assertNull(server.server.last("favourite_add"));
    }

    @Test
    public void anExpertSearchListsTheExpertsFound() throws Exception {
        server.reply("ZhuanjiaList_ByPage", PROFESSORS);
        Activity search = open(CommonSearchActivity.class, new Intent().putExtra("type", ValueConstants.SEARCH_ZHUANJIA)
                .putExtra("keyContent", "材料"));
        shown(search, "李教授");
        assertEquals("材料", sent("ZhuanjiaList_ByPage", "keyword"));
        shown(search, "王研究员");
    }

    static final String PROJECTS = "{\"status\":1,\"ds\":["
            + "{\"id\":11,\"title\":\"石墨烯导热膜项目\",\"fuwu_type\":\"新材料\",\"rzmubiao_str\":\"500万\",\"img_url\":\"\"},"
            + "{\"id\":12,\"title\":\"碳纤维复材项目\",\"fuwu_type\":\"复合材料\",\"rzmubiao_str\":\"1000万\",\"img_url\":\"\"}]}";

    @Test
    public void projectsFromHomeListAllRowsFilterAndOpenAndAMeetingIsAsked() throws Exception {
        projectReplies();
        server.reply("GetProjectsDetail", "{\"status\":1,\"ds\":[{\"id\":12,\"title\":\"碳纤维复材项目\"}]}");
        server.reply("GetTips", TIPS);
        server.reply("JoinXiangmu", "{\"status\":1,\"msg\":\"约见成功\"}");
        Activity projects = more(main(), "推荐项目");
        shown(projects, "石墨烯导热膜项目");
        tap(shown(projects, "碳纤维复材项目"));
        Intent page = started(projects);
        assertEquals("项目详情", page.getStringExtra("title"));
        assertEquals("12", page.getStringExtra("keyId"));

        tap(shown(projects, "项目类型"));
        choose(projects, "复合材料");
        ServerRule.waitFor(() -> "2".equals(server.server.last("projects_list_ByPage").param("fuwu_type")));
        assertEquals("复合材料", ((TextView) projects.findViewById(R.id.topmenu_state_text)).getText().toString());

        tap(find(rowOf(shown(projects, "碳纤维复材项目")), "约见"));
        Activity meet = next(projects);
        type(meet, R.id.contract_email_et, "zs@yc.cn");
        type(meet, R.id.investment_remark_et, "想了解融资进度");
        meet.findViewById(R.id.submit_investment_btn).performClick();
        AppServerStandIn.Recorded sent = sent("JoinXiangmu");
        assertEquals("12", sent.param("article_id"));
        assertEquals("zs@yc.cn", sent.param("email"));
        assertEquals("想了解融资进度", sent.param("content"));
    }

    @Test
    public void theFinancingTabsMenuSearchesItsProjects() throws Exception {
        projectReplies();
        FragmentActivity host = open(FragmentActivity.class, new Intent()); // FinancingFragment has no host screen yet
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FinancingFragment()).commitNow();
        shown(host, "石墨烯导热膜项目");
        host.findViewById(R.id.btn_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_search).performClick();
        Activity search = next(host);
        shown(search, "碳纤维复材项目");
    }

    @Test
    public void aProjectIsPublishedFromTheProjectList() throws Exception {
        projectReplies();
        server.reply("project_add", "{\"status\":1,\"msg\":\"发布成功\"}");
        Activity projects = open(ProjectNewActivity.class, new Intent()); // HomeFragment's 推荐项目 更多
        tap(shown(projects, "发布项目"));
        Activity form = next(projects);
        shown(form, "发布项目");
        type(form, R.id.et_orgName, "石墨烯膜");
        type(form, R.id.et_target, "500万");
        type(form, R.id.et_percent, "10%");
        type(form, R.id.et_qingkuang, "已量产");
        type(form, R.id.et_jihua, "扩产");
        tap(shown(form, "融资项目"));
        form.findViewById(R.id.rl_fabu).performClick();
        AppServerStandIn.Recorded sent = sent("project_add");
        assertEquals("石墨烯膜", sent.param("title"));
        assertEquals("500万", sent.param("rzmubiao"));
        assertEquals("10%", sent.param("churanggufen"));
        assertEquals("融资项目", sent.param("fuwu_type"));
        assertEquals("张三", sent.param("contact"));
    }

    @Test
    public void talentPlatformListsJobsAndAJobIsPublished() throws Exception {
        server.reply("RencaiList_ByPage", "{\"status\":1,\"ds\":[{\"id\":31,\"title\":\"材料工程师\",\"qiye\":\"甲公司\"},"
                + "{\"id\":32,\"title\":\"研发总监\",\"qiye\":\"乙公司\"}]}");
        for (String filter : new String[]{"GetRegion", "GetExperienceCat", "GetXingzhiCat"}) {
            items(filter, "上海", "北京");
        }
        server.reply("GetChildTags", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"title\":\"工程师\"},{\"id\":\"2\",\"title\":\"销售\"}]}");
        server.reply("GetTips", TIPS);
        server.reply("rencai_add", "{\"status\":1,\"msg\":\"发布成功\"}");
        Activity platform = jump(main(), 46, 0);
        platform.findViewById(R.id.rl_qiuzhi).performClick();
        Activity jobs = next(platform);
        shown(jobs, "材料工程师");
        tap(shown(jobs, "研发总监"));
        Intent job = started(jobs);
        assertEquals("职位描述", job.getStringExtra("title"));
        assertEquals("32", job.getStringExtra("keyId"));

        tap(shown(jobs, "发布"));
        Activity form = next(jobs);
        shown(form, "发布招聘");
        type(form, R.id.et_title, "高分子工程师");
        type(form, R.id.et_renshu, "3");
        type(form, R.id.et_salary, "2万");
        tap(shown(form, "全职"));
        form.findViewById(R.id.rl_fabu).performClick();
        AppServerStandIn.Recorded sent = sent("rencai_add");
        assertEquals("高分子工程师", sent.param("zhiwei"));
        assertEquals("3", sent.param("renshu"));
        assertEquals("2万", sent.param("salary"));
        assertEquals("全职", sent.param("xingzhi"));
    }

    @Test
    public void aJobsPageLeadsToItsCompany() throws Exception {
        server.reply("GetRencaiDetail", "{\"status\":1,\"ds\":[{\"id\":31,\"title\":\"材料工程师\",\"qiye\":\"甲公司\",\"guimo\":\"500人\","
                + "\"content\":\"<p>甲公司简介</p>\"}]}");
        Activity detail = open(TalentInfoDetailActivity.class, new Intent().putExtra("id", "31")); // RencaiSearchActivity's job row
        shown(detail, "甲公司");
        assertEquals("31", sent("GetRencaiDetail").param("id"));
        tap(shown(detail, "详情"));
        Intent company = started(detail);
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("<p>甲公司简介</p>", company.getStringExtra("content"));
    }

    @Test
    public void aJobsPageWhoseDetailDidNotLoadStaysOpenWhenItsCompanyIsTapped() throws Exception {
        server.reply("GetRencaiDetail", "{\"status\":0,\"msg\":\"职位已下架\"}");
        Activity detail = open(TalentInfoDetailActivity.class, new Intent().putExtra("id", "31")); // RencaiSearchActivity's job row
        ServerRule.waitFor(() -> "职位已下架".equals(toast()));
        tap(shown(detail, "详情"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aCvIsPublishedFromTheTalentsTabWithTheChosenValues() throws Exception {
        server.reply("QiuzhiList_ByPage", "{\"status\":1,\"ds\":[{\"id\":41,\"title\":\"王工\",\"major\":\"材料学\"},{\"id\":42,\"title\":\"李工\",\"major\":\"化学\"}]}");
        for (String filter : new String[]{"GetRegion", "GetExperienceCat", "GetXingzhiCat"}) {
            items(filter, "上海", "北京");
        }
        server.reply("GetTips", TIPS);
        server.reply("qiuzhi_add", "{\"status\":1,\"msg\":\"发布成功\"}");
        server.reply("RencaiList_ByPage", "{\"status\":1,\"ds\":[]}");
        Activity talents = open(TalentInfoActivity.class, new Intent().putExtra("showPage", "人才")); // 人才平台's 人才 entry
        shown(talents, "李工");
        tap(shown(talents, "发布"));
        Activity form = next(talents);
        shown(form, "发布人才");
        for (int id : new int[]{R.id.et_title, R.id.et_zhiwei, R.id.et_guimo, R.id.et_xueyuan, R.id.et_shiqu, R.id.et_qingkuang, R.id.et_jingli, R.id.et_salary}) {
            type(form, id, "值" + id % 100);
        }
        pick(form, R.id.tv_diqu, "上海");
        pick(form, R.id.rl_jingyan, "3-5年");
        pick(form, R.id.tv_xueli, "硕士");
        pick(form, R.id.tv_status, "在职");
        form.findViewById(R.id.rl_fabu).performClick();
        AppServerStandIn.Recorded sent = sent("qiuzhi_add");
        assertEquals("上海", sent.param("diqu"));
        assertEquals("3-5年", sent.param("jingyan"));
        assertEquals("硕士", sent.param("xueli"));
        assertEquals("在职", sent.param("job_status"));
    }

    @Test
    public void aPullThatFindsNoJobsEmptiesTheJobsList() throws Exception {
        server.reply("RencaiList_ByPage", "{\"status\":1,\"ds\":[{\"id\":51,\"title\":\"工艺工程师\",\"qiye\":\"甲材料\"}]}");
        for (String filter : new String[]{"GetRegion", "GetExperienceCat", "GetXingzhiCat"}) {
            items(filter, "上海", "北京");
        }
        server.reply("QiuzhiList_ByPage", "{\"status\":1,\"ds\":[]}");
        Activity talents = open(TalentInfoActivity.class, new Intent().putExtra("showPage", "招聘")); // 人才平台's 招聘 entry
        shown(talents, "工艺工程师");
        server.reply("RencaiList_ByPage", "{\"status\":1,\"ds\":[]}");
        ScreensTest.pullDown(talents.findViewById(R.id.talent_listview));
        ServerRule.waitFor(() -> find(talents, "工艺工程师") == null);
    }

    @Test
    public void aPullThatFindsNoTalentsEmptiesTheTalentsList() throws Exception {
        server.reply("QiuzhiList_ByPage", "{\"status\":1,\"ds\":[{\"id\":41,\"title\":\"王工\",\"major\":\"材料学\"}]}");
        for (String filter : new String[]{"GetRegion", "GetExperienceCat", "GetXingzhiCat"}) {
            items(filter, "上海", "北京");
        }
        server.reply("RencaiList_ByPage", "{\"status\":1,\"ds\":[]}");
        Activity talents = open(TalentInfoActivity.class, new Intent().putExtra("showPage", "人才")); // 人才平台's 人才 entry
        View list = shown(talents, "王工");
        while (!(list instanceof PullToRefreshAutoLoadListView)) {
            list = (View) list.getParent();
        }
        server.reply("QiuzhiList_ByPage", "{\"status\":1,\"ds\":[]}");
        ScreensTest.pullDown(list);
        ServerRule.waitFor(() -> find(talents, "王工") == null);
    }

    /** Taps a choice field of the form and answers its list screen (ItemListActivity) with the value. */
    private static void pick(Activity form, int field, String value) throws Exception {
        form.findViewById(field).performClick();
        Intent list = started(form);
        shadowOf(form).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("value", value));
    }

    private void projectReplies() throws Exception {
        server.reply("projects_list_ByPage", PROJECTS);
        items("GetProjectsType", "新材料", "复合材料");
        items("GetRongziStatus", "正在融资", "预热项目");
        server.reply("GetTips", TIPS);
        server.reply("get_user_info", "{\"status\":1,\"ds\":{\"user_id\":\"7\",\"nick_name\":\"张三\",\"mobile\":\"13800000000\",\"company_name\":\"优材公司\"}}");
    }
}
