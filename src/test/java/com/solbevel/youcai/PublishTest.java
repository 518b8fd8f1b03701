package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CaigouPublishActivity;
import com.solbevel.youcai.activity.CaigouSubmitSuccessActivity;
import com.solbevel.youcai.activity.CommonMinePublishActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.GongyingFabuSuccessActivity;
import com.solbevel.youcai.activity.GongyingWriteActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.standin.AppServerStandIn;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a purchase demand or a supply from its form, and the forms' required fields. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logInBeforeEach() {
        logIn();
    }

    static void logIn() {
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

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the purchase/supply form as CaigouXinxiFragment (1) and GongyingXinxiFragment (2) do. */
    private CaigouPublishActivity openCaigouForm(int keyType) throws Exception {
        server.reply("get_purchase_demand_category",
                "{\"status\":1,\"ds\":[{\"id\":\"31\",\"title\":\"金属\"},{\"id\":\"32\",\"title\":\"塑料\"}]}");
        CaigouPublishActivity screen = Robolectric.buildActivity(CaigouPublishActivity.class,
                new Intent().putExtra("keyType", keyType)).setup().get();
        RadioGroup categories = screen.findViewById(R.id.leixingRg);
        ServerRule.waitFor(() -> categories.getChildCount() == 2);
        return screen;
    }

    private AppServerStandIn.Recorded submitAndWait(Activity screen, int button, String action) throws Exception {
        screen.findViewById(button).performClick();
        ServerRule.waitFor(() -> server.server.last(action) != null);
        ServerRule.waitFor(() -> screen.isFinishing());
        return server.server.last(action);
    }

    @Test
    public void aPurchaseDemandIsPostedWithTheFormAndOpensTheSuccessScreen() throws Exception {
        CaigouPublishActivity screen = openCaigouForm(1);
        ((RadioGroup) screen.findViewById(R.id.leixingRg)).getChildAt(1).performClick();
        type(screen, R.id.caigouNameEt, "求购铝板");
        type(screen, R.id.remarkEt, "100吨");
        type(screen, R.id.addressEt, "上海");
        screen.findViewById(R.id.fabunoRb).performClick();
        screen.findViewById(R.id.shoujiyesRb).performClick();

        AppServerStandIn.Recorded sent = submitAndWait(screen, R.id.submitBtn, "add_purchase_demand");

        assertEquals("1", sent.param("type"));
        assertEquals("求购铝板", sent.param("title"));
        assertEquals("100吨", sent.param("content"));
        assertEquals("上海", sent.param("location"));
        assertEquals("32", sent.param("category"));
        assertEquals("0", sent.param("is_public"));
        assertEquals("1", sent.param("show_mobile"));
        assertEquals("张三", sent.param("name"));
        assertEquals("13800000000", sent.param("mobile"));
        assertEquals("优材公司", sent.param("company_name"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaigouSubmitSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("keyType", 0));
    }

    @Test
    public void aSupplyFromThePurchaseFormGoesAsTypeTwo() throws Exception {
        CaigouPublishActivity screen = openCaigouForm(2);
        type(screen, R.id.caigouNameEt, "供应铝板");
        screen.findViewById(R.id.fabuyesRb).performClick();

        AppServerStandIn.Recorded sent = submitAndWait(screen, R.id.submitBtn, "add_purchase_demand");

        assertEquals("2", sent.param("type"));
        assertEquals("供应铝板", sent.param("title"));
        assertEquals("31", sent.param("category"));
        assertEquals("1", sent.param("is_public"));
        assertEquals(5, shadowOf(screen).getNextStartedActivity().getIntExtra("keyType", 0));
    }

    @Test
    public void aSupplyFromTheGeneralPublishScreenGoesToGongxuAdd() throws Exception {
        server.reply("gongxu_add", "{\"status\":1,\"msg\":\"发布成功\"}");
        FabuActivity screen = Robolectric.buildActivity(FabuActivity.class,
                new Intent().putExtra("item", 16081701)).setup().get();
        type(screen, R.id.et_title, "供应碳纤维");
        type(screen, R.id.et_content, "T700 现货");

        AppServerStandIn.Recorded sent = submitAndWait(screen, R.id.rl_fabu, "gongxu_add");

        assertEquals("12", sent.param("category_id"));
        assertEquals("供应碳纤维", sent.param("title"));
        assertEquals("T700 现货", sent.param("content"));
        assertEquals("张三", sent.param("contact"));
        assertEquals("abc", sent.param("token"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGeneralPublishScreenNeedsTitleAndContent() {
        FabuActivity screen = Robolectric.buildActivity(FabuActivity.class,
                new Intent().putExtra("item", 16081702)).setup().get();
        type(screen, R.id.et_title, "求购碳纤维");
        screen.findViewById(R.id.rl_fabu).performClick();
        assertEquals("*号项为必填项!", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_title, "");
        type(screen, R.id.et_content, "T700");
        screen.findViewById(R.id.rl_fabu).performClick();
        assertEquals(2, ShadowToast.shownToastCount());

        ShadowLooper.idleMainLooper();
        assertNull(server.server.last("gongxu_add"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theSupplyWriteFormPostsToAddSupply() throws Exception {
        GongyingWriteActivity screen = Robolectric.buildActivity(GongyingWriteActivity.class).setup().get();
        type(screen, R.id.titleEt, "供应铝板");
        type(screen, R.id.contentEt, "现货100吨");

        AppServerStandIn.Recorded sent = submitAndWait(screen, R.id.submitBtn, "add_supply");

        assertEquals("供应铝板", sent.param("title"));
        assertEquals("现货100吨", sent.param("content"));
        assertEquals("张三", sent.param("name"));
        assertEquals("13800000000", sent.param("mobile"));
        assertEquals(GongyingFabuSuccessActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSupplyWriteFormNamesTheMissingField() {
        GongyingWriteActivity screen = Robolectric.buildActivity(GongyingWriteActivity.class).setup().get();
        screen.findViewById(R.id.submitBtn).performClick();
        assertEquals("请填写供应标题", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.titleEt, "供应铝板");
        screen.findViewById(R.id.submitBtn).performClick();
        assertEquals("请填写供应描述", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.contentEt, "现货");
        type(screen, R.id.mobileEt, "");
        screen.findViewById(R.id.submitBtn).performClick();
        assertEquals("请填写联系人和手机号", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        assertNull(server.server.last("add_supply"));
    }

    /** Opens a publishing kind with the extras its caller puts (named in the comment of each row). */
    private FabuActivity openKind(Object[] kind) {
        Intent intent = new Intent().putExtra("item", (int) kind[0]);
        if (kind[1] != null) {
            intent.putExtra((String) kind[1], (java.io.Serializable) kind[2]);
        }
        return Robolectric.buildActivity(FabuActivity.class, intent).setup().get();
    }

    @Test
    public void everyPublishingKindSendsItsTypedFieldsAndCloses() throws Exception {
        server.reply("GetTips", "{\"status\":1,\"ds\":{\"info\":\"请如实填写\"}}");
        Object[][] kinds = {
                // item, the caller's extra (name, value), action, then the field typed and the parameter it goes in
                {16081801, "article_id", 41, "Baodao", R.id.et_content, "content"}, // NewsDetail2Activity 申请报道
                {2201, null, null, "touziren_add", R.id.et_orgName, "title", R.id.et_content, "touzianli"}, // AppointmentActivity
                {160527011, null, null, "jigou_add", R.id.et_orgName, "title", R.id.et_content, "content"}, // InvestmentInstitutionFragment
                {160527010, "keyId", "5", "project_add", R.id.et_orgName, "title", R.id.et_qingkuang, "xiangmu_qingkang"}, // ChooseProjectActivity
                {160527012, null, null, "activity_add", R.id.et_title, "title", R.id.et_jianjie, "content", R.id.et_address, "location"}, // MeetingActivity
                {160527013, null, null, "jishufangan_add", R.id.et_title, "title", R.id.et_qingkuang, "anlixiangshu"}, // TechnologySolutionFragment
                {160527014, null, null, "jishuxuqiu_add", R.id.et_title, "title", R.id.et_qingkuang, "content"}, // TechnologyDemandFragment
                {160527015, null, null, "chanyeyuan_add", R.id.et_title, "title", R.id.et_content, "yuanqujieshao"}, // IndustrialParkActivity
                {160527016, null, null, "mingpian_add", R.id.et_title, "zhiwei", R.id.et_content, "gerenjieshao"}, // PlatformInfoActivity
                {160527017, null, null, "xinpin_add", R.id.et_title, "title", R.id.et_content, "content"}, // PlatformInfoActivity
                {160527018, null, null, "rencai_add", R.id.et_title, "zhiwei", R.id.et_qingkuang, "gongzuozhize"}, // TalentInfoActivity
                {16062201, "category_id", "8", "AddZhuantiCat", R.id.et_title, "title"}, // ZhuanTiTwoAdapter
                {16062402, "id", "21", "zhuanti_add", R.id.et_title, "title", R.id.et_content, "content"}, // MyZhuanTiAdapter
                {16062801, "title", "媒体号", "AddDingyuehao", R.id.et_title, "title", R.id.et_content, "content", R.id.cb_protocol, null}, // SubscribeFragment
                {16111201, "id", "21", "DingyuehaoFeedback", R.id.et_content, "content"}, // DingYueHaoList2Activity 留言
                {17011201, null, null, "feedback", R.id.et_content, "content"}, // IndustryResearchActivity
                {17011202, null, null, "feedback", R.id.et_content, "content"}, // ProjectActivity
                {17011203, null, null, "feedback", R.id.et_content, "content"}, // TechnologySolutionFragment
                {17011204, null, null, "feedback", R.id.et_content, "content"}, // TechnologyDemandFragment
                {18041709, "keyId", "3", "zixun_device", R.id.et_content, "content"}, // AppUtils.doPageJump
                {18041701, null, null, "EditDevice", R.id.et_title, "title", R.id.et_detail_des, "remark"}, // TestDeviceActivity
                {18041702, null, null, "EditDevice", R.id.et_title, "title", R.id.et_content, "remark"}, // TestXuqiuActivity
                {18041703, null, null, "EditFactory", R.id.et_title, "title", R.id.et_content, "content"}, // CommonMinePublishActivity
                {18041704, null, null, "EditJiagongxuqiu", R.id.et_title, "title", R.id.et_content, "content"}, // CommonMinePublishActivity
                {18041705, null, null, "EditZhilixuqiu", R.id.et_title, "title", R.id.et_content, "content"},
                {18041706, "keyId", "3", "ZixunDemand", R.id.et_content, "content"}, // AppUtils.doPageJump
                {18041707, null, null, "EditJigou", R.id.et_title, "name", R.id.et_content1, "content"}, // JIgouActivity
                {18041708, null, null, "save_device", R.id.et_title, "title", R.id.et_content, "content"}, // CommonMinePublishActivity
        };
        for (Object[] kind : kinds) {
            FabuActivity screen = openKind(kind);
            for (int i = 4; i < kind.length; i += 2) {
                if (kind[i + 1] == null) {
                    ((android.widget.CheckBox) screen.findViewById((int) kind[i])).setChecked(true);
                } else {
                    type(screen, (int) kind[i], kind[0] + "值" + i);
                }
            }
            int before = server.server.requests().size();
            screen.findViewById(R.id.rl_fabu).performClick();
            ServerRule.waitFor(() -> server.server.requests().stream().skip(before).anyMatch(r -> kind[3].equals(r.action)));
            AppServerStandIn.Recorded sent = server.server.requests().stream().skip(before)
                    .filter(r -> kind[3].equals(r.action)).findFirst().get();
            for (int i = 4; i < kind.length; i += 2) {
                if (kind[i + 1] != null) {
                    assertEquals(kind[0] + " " + kind[i + 1], kind[0] + "值" + i, sent.param((String) kind[i + 1]));
                }
            }
            ServerRule.waitFor(() -> screen.isFinishing());
        }
    }

    @Test
    public void editingAnIntelligenceDemandOpensItsFormFilledIn() throws Exception {
        server.reply("GetZhilixuqiuList", "{\"status\":1,\"ds\":[{\"id\":5,\"title\":\"求材料专家\",\"content\":\"碳纤维方向\"}]}");
        // MineFabuActivity's 我的智力需求 row.
        CommonMinePublishActivity screen = Robolectric.buildActivity(CommonMinePublishActivity.class,
                new Intent().putExtra("type", "我的智力需求")).setup().get();
        ListView rows = ((PullToRefreshAutoLoadListView) screen.findViewById(R.id.mListView)).getRefreshableView();
        int first = rows.getHeaderViewsCount();
        ServerRule.waitFor(() -> rows.getAdapter().getCount() > first + rows.getFooterViewsCount());
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, first, first);
        JobSteps.tap(JobSteps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑"));

        ServerRule.waitFor(() -> server.server.last("GetZhilixuqiuList").param("id") != null);
        ServerRule.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals("5", server.server.last("GetZhilixuqiuList").param("id"));
        assertEquals(FabuActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(18041705, edit.getIntExtra("item", 0));
        FabuActivity form = Robolectric.buildActivity(FabuActivity.class, edit).setup().get();
        assertEquals("求材料专家", ((EditText) form.findViewById(R.id.et_title)).getText().toString());
        assertEquals("碳纤维方向", ((EditText) form.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void theKindsWithRequiredFieldsNameThemAndSendNothing() {
        Object[][] kinds = {
                {160526002, null, null, "请填写标题"},
                {160527017, null, null, "*号项为必填项!"},
                {160527019, null, null, "*号项为必填项!"},
                {16062201, "category_id", "8", "*号项为必填项!"},
                {16062801, "title", "媒体号", "是否同意创建协议?"},
        };
        for (Object[] kind : kinds) {
            FabuActivity screen = openKind(kind);
            screen.findViewById(R.id.rl_fabu).performClick();
            assertEquals(kind[3], ShadowToast.getTextOfLatestToast());
            ShadowLooper.idleMainLooper();
            assertFalse(screen.isFinishing());
        }
        assertEquals(0, server.server.requests().stream().filter(r -> !"GetTips".equals(r.action)).count());
    }
}
