package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.AddCailiaoActivity;
import com.solbevel.youcai.activity.AddDeviceServiceOtherActivity;
import com.solbevel.youcai.activity.CommitFeedBackActivity;
import com.solbevel.youcai.activity.CompanySelftActivity;
import com.solbevel.youcai.activity.KehuDataDetailActivity;
import com.solbevel.youcai.activity.JoinQiyeMingluActivity;
import com.solbevel.youcai.activity.QiyeMingluActivity;
import com.solbevel.youcai.activity.QiyeMingluDetailActivity;
import com.solbevel.youcai.activity.QiyeMingxingActivity;
import com.solbevel.youcai.activity.QiyehaoMainActivity;
import com.solbevel.youcai.activity.YixiangDetailActivity;
import com.solbevel.youcai.activity.YuangongManageActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.KehuInfoBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.standin.AppServerStandIn;
import com.solbevel.youcai.view.PopMenuView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enterprise directory, my company and its staff, enterprise accounts and received intents. */
@Config(qualifiers = "w360dp-h2000dp")
public class CompanyTest extends JobSteps {
    @Before
    public void loggedIn() throws Exception {
        login(0);
    }

    @Test
    public void theDirectoryOpensADirectoryThatTheUserJoins() throws Exception {
        replies("directory");
        Activity directory = menuIcon(106);
        shown(directory, "碳纤维产业链");
        shown(directory, "乙碳纤公司");

        Activity detail = next(tap(directory, "石墨烯上下游"), QiyeMingluDetailActivity.class);
        shown(detail, "石墨烯上下游企业");
        assertEquals("61", server.server.last("GetCompanyGroupDetail").param("id"));
        detail.findViewById(R.id.joinTv).performClick();

        Activity join = next(detail, JoinQiyeMingluActivity.class);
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

    /** 全部企业 of a shared directory that lists no company: the page sheet's 结束 closes it. */
    @Test
    public void theEndPageOfADirectoryWithNoCompaniesClosesThePageSheet() throws Exception {
        replies("directory");
        server.reply("GetCompanyGroupDetail", "{\"status\":1,\"ds\":{\"id\":\"61\",\"title\":\"石墨烯企业名录\",\"has_share\":1}}");
        server.reply("GetGroupCompanyList", "{\"status\":1,\"total\":0,\"ds\":{\"max_page\":1,\"pagesize\":10,\"ds\":[]}}");
        // The intent that a row of the directory search builds (QiyeMingluActivity.java:161).
        Activity detail = open(QiyeMingluDetailActivity.class, new Intent().putExtra("keyId", "61"));
        server.waitFor("GetGroupCompanyList", "group_id", "61");
        // 更多页面 opens the page sheet once the first list reply has built it.
        ServerRule.waitFor(() -> {
            View more = detail.findViewById(R.id.morePageLL);
            if (more != null) more.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.endTv) != null;
        });
        android.app.Dialog pages = ShadowDialog.getLatestDialog();
        pages.findViewById(R.id.endTv).performClick();
        assertFalse(pages.isShowing());
    }

    @Test
    public void theDirectorySearchSendsTheKeywordAndTheStarCompaniesListOpensACompany() throws Exception {
        replies("directory");
        Activity directory = menuIcon(106);
        shown(directory, "碳纤维产业链");
        find(directory, "搜索").performClick();
        Activity search = next(directory, QiyeMingluActivity.class);
        shown(search, "碳纤维产业链");
        ((EditText) search.findViewById(R.id.searchEt)).setText("碳纤维");
        ServerRule.waitFor(() -> "碳纤维".equals(server.server.last("GetCompanyGroupList").param("keyword")));

        ((View) find(directory, "最新加入的企业").getParent()).findViewById(R.id.rightTv).performClick();
        Activity stars = next(directory, QiyeMingxingActivity.class);
        shown(stars, "乙碳纤公司");
        Intent company = shadowOf(tap(stars, "甲新材料公司")).getNextStartedActivity();
        assertEquals("企业名录企业详情", company.getStringExtra("title"));
        assertEquals("81", company.getStringExtra("keyId"));
    }

    /** A menu title of the search screen's filter bar shown as a grid, its style given without a column count. */
    @Test
    public void aGridMenuStyledWithoutAColumnCountOpensItsItems() throws Exception {
        replies("directory");
        // As the directory's 搜索 opens it (the test above).
        Activity search = open(QiyeMingluActivity.class, new Intent());
        PopMenuView menu = search.findViewById(R.id.popLayout);
        menu.setMenuItemTitle(new java.util.ArrayList<>(java.util.Arrays.asList("规模")));
        menu.setMenuItemStyle("规模", PopMenuView.MenuItemStyle.GRID);
        menu.setMenuItemData("规模", new java.util.ArrayList<>(java.util.Arrays.asList(new SortItem("百人以下"), new SortItem("百人以上"))));
        tap(search, "规模");
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(find(popup.getContentView(), "百人以上"));
    }

    @Test
    public void myCompanyShowsTheManagersCompanyAndItsProductChoices() throws Exception {
        server.reply("get_company_list", "{\"status\":1,\"ds\":[{\"company_id\":91,\"company_name\":\"丁材料有限公司\","
                + "\"create_user_id\":7,\"check_status\":1,\"member_count\":12}]}");
        Activity mine = profileEntry(R.id.llMyCompany, CompanySelftActivity.class);
        shown(mine, "丁材料有限公司");
        assertNotNull(find(mine, "我是该企业管理员 | 已加入12个员工"));
        server.waitFor("get_company_list", "my_type", "1"); // the main screen behind asks for companies too

        find(mine, "电子宣传册").performClick();
        assertEquals("请到PC端上传电子宣传册", ShadowToast.getTextOfLatestToast());
        find(mine, "发布零部件").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "材料").performClick();
        assertEquals(AddCailiaoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCompanyOpensStaffManagementForTheCompanysCreator() throws Exception {
        server.reply("get_company_list", "{\"status\":1,\"ds\":[{\"company_id\":91,\"company_name\":\"丁材料有限公司\","
                + "\"create_user_id\":7,\"check_status\":1,\"member_count\":12}]}");
        Activity mine = open(CompanySelftActivity.class, new Intent());
        shown(mine, "丁材料有限公司");

        find(mine, "员工管理").performClick();
        Intent staff = started(mine);
        assertEquals(YuangongManageActivity.class.getName(), staff.getComponent().getClassName());
        assertEquals(91, staff.getIntExtra("keyId", 0));
    }

    @Test
    public void aNewDeviceIsSentWithItsDescription() throws Exception {
        server.reply("GetPcUrl", "{\"status\":1,\"ds\":{\"link_url\":\"http://127.0.0.1:18080/pc\"}}");
        // The intent that 发布零部件's 设备 builds (CompanySelfFragment.java:483).
        Activity add = open(AddDeviceServiceOtherActivity.class, new Intent().putExtra("keyPosition", 0));
        type(add, R.id.titleEt, "注塑机");
        type(add, R.id.etContent, "二手注塑机一台");
        add.findViewById(R.id.nav_right_text).performClick();

        server.waitFor("edit_cmf", "description", "二手注塑机一台");
    }

    @Test
    public void staffManagementAcceptsAnApplicant() throws Exception {
        server.reply("get_user_info", "{\"status\":1,\"ds\":{\"user_id\":\"7\",\"company_id\":91}}");
        UserInfo user = NewMaterialApplication.getInstance().getUserInfo();
        user.setCompany_id(91); // as 我的 saves it from get_user_info
        NewMaterialApplication.getInstance().saveUserInfo(user);
        server.reply("get_my_employee_list", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"real_name\":\"张三\"},{\"id\":\"2\",\"real_name\":\"李四\"}]}");
        server.reply("get_join_company_apply_list", "{\"status\":1,\"ds\":[{\"id\":\"5\",\"real_name\":\"赵六\"},{\"id\":\"6\",\"real_name\":\"钱七\"}]}");
        server.reply("check_join_company_apply", "{\"status\":1,\"msg\":\"已同意\"}");
        Activity staff = profileEntry(R.id.llMyCompanyMember, YuangongManageActivity.class);
        shown(staff, "钱七");
        assertNotNull(shown(staff, "李四")); // the other tab's list, from its own request
        server.waitFor("get_join_company_apply_list", "company_id", "91");

        rowOf(shown(staff, "赵六")).findViewById(R.id.tvAllow).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ServerRule.waitFor(() -> server.server.last("check_join_company_apply") != null);
        assertEquals("5", server.server.last("check_join_company_apply").param("id"));
        assertEquals("1", server.server.last("check_join_company_apply").param("status"));
    }

    @Test
    public void cancellingARejectionRejectsNobody() throws Exception {
        server.reply("get_my_employee_list", "{\"status\":1,\"ds\":[]}");
        server.reply("get_join_company_apply_list", "{\"status\":1,\"ds\":[{\"id\":\"5\",\"real_name\":\"赵六\"},{\"id\":\"6\",\"real_name\":\"钱七\"}]}");
        Activity staff = profileEntry(R.id.llMyCompanyMember, YuangongManageActivity.class);
        rowOf(shown(staff, "赵六")).findViewById(R.id.tvReject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();

        rowOf(shown(staff, "钱七")).findViewById(R.id.tvAllow).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        server.waitFor("check_join_company_apply", "id", "6");
        for (AppServerStandIn.Recorded r : server.server.requests()) {
            if ("check_join_company_apply".equals(r.action)) {
                assertEquals("6", r.param("id")); // 赵六's decision was cancelled
            }
        }
    }

    @Test
    public void aMemberRemovedAfterASecondPageReloadsTheFirstPage() throws Exception {
        StringBuilder members = new StringBuilder("{\"status\":1,\"ds\":[");
        for (int i = 1; i <= 40; i++) {
            members.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"real_name\":\"员工").append(i).append("\"}");
        }
        server.reply("get_my_employee_list", members.append("]}").toString());
        server.reply("get_join_company_apply_list", "{\"status\":1,\"ds\":[]}");
        server.reply("remove_employee", "{\"status\":1,\"msg\":\"已移除\"}");
        // ProfileFragment2's 员工管理: new Intent(mContext, YuangongManageActivity.class).putExtra("keyId", company_id).
        Activity staff = open(YuangongManageActivity.class, new Intent().putExtra("keyId", 91));
        View page = shown(staff, "员工40");
        while (!(page instanceof NestedScrollView)) {
            page = (View) page.getParent();
        }
        server.reply("get_my_employee_list", "{\"status\":1,\"ds\":[{\"id\":\"41\",\"real_name\":\"员工41\"}]}");
        page.scrollTo(0, ((NestedScrollView) page).getChildAt(0).getHeight()); // to the list's end, and a pull up there
        long t = SystemClock.uptimeMillis();
        View pulled = (View) page.getParent();
        pulled.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        for (int y = 780; y >= 400; y -= 20) {
            pulled.dispatchTouchEvent(MotionEvent.obtain(t, t + 800 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pulled.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 400, 0));
        shown(staff, "员工41");

        AppServerStandIn.Recorded secondPage = server.server.last("get_my_employee_list");
        rowOf(shown(staff, "员工2")).findViewById(R.id.tvYichu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirmYichu).performClick();
        assertEquals("2", sent("remove_employee").param("id"));
        ServerRule.waitFor(() -> server.server.last("get_my_employee_list") != secondPage); // the list reloads
        assertEquals("1", server.server.last("get_my_employee_list").param("pageindex"));
    }

    @Test
    public void aCompanyWithoutMembersShowsAnEmptyMemberList() throws Exception {
        server.reply("get_my_employee_list", "{\"status\":1,\"msg\":\"ok\"}"); // no members: no ds
        server.reply("get_join_company_apply_list", "{\"status\":1,\"ds\":[{\"id\":\"5\",\"real_name\":\"赵六\"}]}");
        Activity staff = open(YuangongManageActivity.class, new Intent().putExtra("keyId", 91));
        shown(staff, "赵六");
        shown(staff, "暂无数据");
    }

    @Test
    public void aCompanyWithoutApplicantsShowsAnEmptyApplicantList() throws Exception {
        server.reply("get_my_employee_list", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"real_name\":\"张三\"}]}");
        server.reply("get_join_company_apply_list", "{\"status\":1,\"msg\":\"ok\"}"); // no applicants: no ds
        Activity staff = open(YuangongManageActivity.class, new Intent().putExtra("keyId", 91));
        shown(staff, "张三");
        shown(staff, "暂无数据");
    }

    @Test
    public void anEnterpriseAccountIsFollowedAndItsPageShowsItsArticles() throws Exception {
        server.reply("GetEnterpriseStatisticalData", "{\"status\":1,\"ds\":{\"today_data\":\"5\",\"history_data\":\"300\"}}");
        server.reply("get_filter_items", "{\"status\":1,\"ds\":[]}");
        server.reply("GetDingyuehao", "{\"status\":1,\"ds\":[{\"id\":\"51\",\"img_url\":\"/q1.png\",\"title\":\"甲企业号\",\"content\":\"甲公司官方\",\"hasding\":0},"
                + "{\"id\":\"52\",\"img_url\":\"/q2.png\",\"title\":\"乙企业号\",\"content\":\"乙公司官方\",\"hasding\":1}]}");
        server.reply("Dingyue", "{\"status\":1,\"msg\":\"关注成功\"}");
        server.reply("GetEnterpriseProduct", "{\"status\":1,\"ds\":[]}");
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[{\"id\":71,\"title\":\"甲公司新品发布\"},{\"id\":72,\"title\":\"甲公司参展\"}]}");
        Activity accounts = menuIcon(177);
        shown(accounts, "乙公司官方");
        View first = rowOf(shown(accounts, "甲公司官方"));
        first.findViewById(R.id.dingYueBtn).performClick();
        ServerRule.waitFor(() -> "已关注".contentEquals(((TextView) first.findViewById(R.id.dingYueBtn)).getText()));
        assertEquals("51", server.server.last("Dingyue").param("id"));

        Activity page = next(tap(accounts, "甲企业号"), QiyehaoMainActivity.class);
        shown(page, "甲公司新品发布");
        server.waitFor("news_list_ByPage2", "dingyueID", "51");
        tap(page, "甲公司新品发布");
        assertEquals(71, shadowOf(page).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void aReceivedIntentOpensItsSendersDetails() throws Exception {
        UserInfo user = NewMaterialApplication.getInstance().getUserInfo();
        user.setHas_ruzhu(1); // a company settled in the material hall, as 我的 saves it from get_user_info
        NewMaterialApplication.getInstance().saveUserInfo(user);
        server.reply("get_my_company_zixun", "{\"status\":1,\"ds\":[{\"article_id\":11,\"user_name\":\"赵六\",\"user_tel\":\"13800000011\","
                + "\"content\":\"想合作\"},{\"article_id\":12,\"user_name\":\"钱七\",\"content\":\"询价\"}]}");
        Activity intents = menuIcon(230);
        shown(intents, "钱七");

        Activity detail = next(tap(intents, "赵六"), YixiangDetailActivity.class);
        assertNotNull(find(detail, "电话：13800000011"));
        assertNotNull(find(detail, "意向：想合作"));
    }

    @Test
    public void aFollowRecordAddedWhileAnotherIsEditedIsEditedUnderItsOwnId() throws Exception {
        server.reply("get_yccom_customer_log_list", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"bind_id\":\"5\",\"add_time\":\"2026-01-05\",\"remark\":\"初次联系\"}]}");
        server.reply("add_or_update_yccom_customer_log", "{\"status\":1,\"msg\":\"保存成功\"}");
        KehuInfoBean customer = new KehuInfoBean();
        customer.setId(5);
        // As KehuDataFollowerFragment opens a customer of its list.
        Activity detail = open(KehuDataDetailActivity.class, new Intent().putExtra("keyBean", customer));
        rowOf(shown(detail, "初次联系")).findViewById(R.id.tvEdit).performClick();

        server.reply("get_yccom_customer_log_list", "{\"status\":1,\"ds\":[{\"id\":\"2\",\"bind_id\":\"5\",\"add_time\":\"2026-02-01\",\"remark\":\"再次回访\"},"
                + "{\"id\":\"1\",\"bind_id\":\"5\",\"add_time\":\"2026-01-05\",\"remark\":\"初次联系\"}]}");
        type(detail, R.id.etFollowDes, "再次回访");
        detail.findViewById(R.id.tvSaveFollowRecord).performClick();
        ServerRule.waitFor(() -> ((EditText) detail.findViewById(R.id.etFollowDes)).length() == 0); // saved, the list reloads
        View added = rowOf(shown(detail, "再次回访"));
        added.findViewById(R.id.tvEdit).performClick();
        ((EditText) added.findViewById(R.id.etFollowDes)).setText("再次回访，已报价");
        added.findViewById(R.id.tvSaveFollowRecord).performClick();
        assertEquals("2", server.waitFor("add_or_update_yccom_customer_log", "remark", "再次回访，已报价").param("id"));
    }

    /** 我的公司, rebuilt on a turn of the screen, reloads once when a device is published. */
    @Test
    public void myCompanyTurnedReloadsOnceWhenADeviceIsPublished() throws Exception {
        server.reply("get_company_list", "{\"status\":1,\"ds\":[{\"company_id\":91,\"company_name\":\"丁材料有限公司\","
                + "\"create_user_id\":7,\"check_status\":1,\"member_count\":12}]}");
        server.reply("GetPcUrl", "{\"status\":1,\"ds\":{\"link_url\":\"http://127.0.0.1:18080/pc\"}}");
        org.robolectric.android.controller.ActivityController<CompanySelftActivity> mine =
                org.robolectric.Robolectric.buildActivity(CompanySelftActivity.class, new Intent()).setup();
        shown(mine.get(), "丁材料有限公司");
        mine.recreate();
        shown(mine.get(), "丁材料有限公司");

        Activity add = open(AddDeviceServiceOtherActivity.class, new Intent().putExtra("keyPosition", 0));
        type(add, R.id.titleEt, "注塑机");
        type(add, R.id.etContent, "二手注塑机一台");
        server.server.clear();
        add.findViewById(R.id.nav_right_text).performClick();
        sent("get_company_list");
        Thread.sleep(500); // time for a second reload to be sent
        assertEquals(1, server.server.requests().stream().filter(r -> "get_user_info".equals(r.action)).count());
    }
}
