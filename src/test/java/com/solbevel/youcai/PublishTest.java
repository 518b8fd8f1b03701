package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CaigouPublishActivity;
import com.solbevel.youcai.activity.CaigouSubmitSuccessActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.GongyingFabuSuccessActivity;
import com.solbevel.youcai.activity.GongyingWriteActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.standin.AppServerStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    public void logIn() {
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
}
