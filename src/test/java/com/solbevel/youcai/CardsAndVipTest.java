package com.solbevel.youcai;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailForMingPianQActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.MingpianMainActivity;
import com.solbevel.youcai.activity.MingpianRenzhengStatusActivity;
import com.solbevel.youcai.activity.SetPayPassActivity;
import com.solbevel.youcai.activity.VipGradeActivity;
import com.solbevel.youcai.activity.VipMainActivity;
import com.solbevel.youcai.activity.ZhichangRenzhengActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.MarqueeView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The business-card wall and the person's card it opens; the membership dialog that status 4 offers; the membership
 * screen with its cards, ticker and payment; the VIP home and grades. A tall screen,
 * because the generated layouts stack every view of a screen flat above its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CardsAndVipTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static final String CARDS = "{\"status\":1,\"ds\":["
            + "{\"id\":\"31\",\"nick_name\":\"张三\",\"zhiwei\":\"经理\",\"company_name\":\"甲公司\",\"mobile\":\"13800000031\"},"
            + "{\"id\":\"32\",\"nick_name\":\"李四\",\"zhiwei\":\"工程师\",\"company_name\":\"乙公司\",\"mobile\":\"13800000032\"}]}";

    @Before
    public void agreedAndLoggedIn() throws Exception {
        PreferencesUtils.putBoolean(NewMaterialApplication.getInstance(), "KEY_HAS_ALLOW_XIEYI_POLICY", true);
        UserToken token = new UserToken();
        token.setUser_id("7");
        token.setToken("t7");
        NewMaterialApplication.getInstance().saveUserToken(token);
        UserInfo user = new UserInfo();
        user.setUser_id("7");
        user.setCard_renzheng_status(2);
        NewMaterialApplication.getInstance().saveUserInfo(user);
        server.reply("get_user_info", "{\"status\":1,\"ds\":{\"user_id\":\"7\",\"card_renzheng_status\":2}}");
        server.reply("get_filter_items", "{\"status\":1,\"ds\":[]}");
        server.reply("get_cardwall_filter", "{\"status\":1,\"ds\":[]}");
    }

    @After
    public void wechatAsShipped() {
        WXAPIFactory.wxAppSupportAPI = 0;
        WXAPIFactory.sendReqResult = false;
        WXAPIFactory.lastSentReq = null;
    }

    /** Lets a frame pass, so lists lay out the rows that arrived. */
    private static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void theWallListsCardsAndOpensThePersonsCard() throws Exception {
        server.reply("get_mingpian_list", CARDS);
        server.reply("GetUserHomeInfo", "{\"status\":1,\"ds\":{\"id\":\"31\",\"nick_name\":\"张三\",\"zhiwei\":\"经理\","
                + "\"company_name\":\"甲公司\",\"mobile\":\"13800000031\",\"switch_status\":0}}");
        MingpianMainActivity wall = Robolectric.buildActivity(MingpianMainActivity.class).setup().get();
        RecyclerView list = wall.findViewById(R.id.recyclerView);
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("1", server.server.last("get_mingpian_list").param("pageindex"));
        assertEquals("40", server.server.last("get_mingpian_list").param("pagesize"));

        nextFrame();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("张三", ((TextView) first.itemView.findViewById(R.id.nickNameTv)).getText().toString());
        first.itemView.performClick();

        Intent open = shadowOf(wall).getNextStartedActivity();
        assertEquals(GroupMemberDetailForMingPianQActivity.class.getName(), open.getComponent().getClassName());
        GroupMemberDetailForMingPianQActivity card = Robolectric.buildActivity(GroupMemberDetailForMingPianQActivity.class, open)
                .setup().get();
        TextView name = card.findViewById(R.id.tv_name);
        ServerRule.waitFor(() -> "张三".equals(name.getText().toString()));
        assertEquals("31", server.server.last("GetUserHomeInfo").param("id"));
        assertEquals("经理  甲公司", ((TextView) card.findViewById(R.id.tv_weibo)).getText().toString());
        assertEquals("添加好友", ((TextView) card.findViewById(R.id.btnOneTv)).getText().toString());
    }

    @Test
    public void aCardsCertificationShowsToAVisitorWhoIsNotLoggedIn() throws Exception {
        NewMaterialApplication.getInstance().clearUserData();
        server.reply("get_card_renzheng_status", "{\"status\":1,\"ds\":{\"id\":\"31\",\"card_renzheng_status\":2,"
                + "\"card_renzheng_time_str\":\"2020-05-01\"}}");
        // MingpianMainActivity's certification icon, which needs no login: .putExtra("keyId", item.getId()).
        MingpianRenzhengStatusActivity status = Robolectric.buildActivity(MingpianRenzhengStatusActivity.class,
                new Intent().putExtra("keyId", "31")).setup().get();
        ServerRule.waitFor(() -> status.findViewById(R.id.goToRenzhengTv) != null);
        assertEquals("31", server.server.last("get_card_renzheng_status").param("id"));
        assertEquals("认证时间: 2020-05-01", ((TextView) status.findViewById(R.id.timeTv)).getText().toString());
        assertEquals(View.VISIBLE, status.findViewById(R.id.goToRenzhengTv).getVisibility());
    }

    @Test
    public void resubmittingARejectedCertificationWithNoEmailSendsNoEmail() throws Exception {
        server.reply("get_card_renzheng_status", "{\"status\":1,\"ds\":{\"id\":\"7\",\"card_renzheng_status\":3,"
                + "\"card_renzheng_remark\":\"名片不清晰\"}}");
        MingpianRenzhengStatusActivity status = Robolectric.buildActivity(MingpianRenzhengStatusActivity.class,
                new Intent().putExtra("keyId", "7")).setup().get();
        ServerRule.waitFor(() -> status.findViewById(R.id.reCommintTv) != null);
        status.findViewById(R.id.reCommintTv).performClick();
        Intent open = shadowOf(status).getNextStartedActivity();
        assertEquals(ZhichangRenzhengActivity.class.getName(), open.getComponent().getClassName());
        ZhichangRenzhengActivity form = Robolectric.buildActivity(ZhichangRenzhengActivity.class, open).setup().get();
        form.findViewById(R.id.submitBtn).performClick();
        ServerRule.waitFor(() -> server.server.last("submit_card_renzheng") != null);
        assertEquals("", server.server.last("submit_card_renzheng").param("email"));
    }

    private static final String VIP_INFO = "{\"status\":1,\"ds\":{"
            + "\"title_info\":{\"description_part_one\":\"查看名片\",\"vip_jieshao\":\"会员\",\"description_part_two\":\"更多\"},"
            + "\"privilege_list\":[],"
            + "\"vip_list\":[{\"id\":5,\"category\":2,\"title\":\"年卡\",\"origin_price\":\"198\",\"price\":\"98\",\"tips\":\"t\","
            + "\"tips2\":\"邀请\",\"tips_color\":\"#333333\",\"tips2_color\":\"#ff0000\",\"tips2_click_type\":1}]}}";

    /** The wall's list answered with status 4 offers membership at the reported place; returns its buy button. */
    private TextView offeredMembership() throws Exception {
        server.reply("get_mingpian_list", "{\"status\":4,\"msg\":\"vip\",\"vip_pop_place\":3}");
        server.reply("get_vip_pop_info", VIP_INFO);
        Robolectric.buildActivity(MingpianMainActivity.class).setup();
        ServerRule.waitFor(() -> server.server.last("get_vip_pop_info") != null);
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof HuiyuanBuyDialog) dialog = shown;
        }
        TextView partOne = dialog.findViewById(R.id.titlePartOneTv);
        ServerRule.waitFor(() -> "查看名片".equals(partOne.getText().toString()));
        assertTrue(dialog.isShowing());
        assertEquals("3", server.server.last("get_vip_pop_info").param("place"));
        RecyclerView types = dialog.findViewById(R.id.recyclerType);
        nextFrame();
        View row = types.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("¥98", ((TextView) row.findViewById(R.id.tvNewPrice)).getText().toString());
        return row.findViewById(R.id.tvKaitong);
    }

    @Test
    public void payingByWechatWithoutWechatPaysNothing() throws Exception {
        server.reply("makeOrder", "{\"status\":1,\"appid\":\"wxa\",\"prepayid\":\"p1\"}");
        offeredMembership().performClick();
        ServerRule.waitFor(() -> "当前微信版本不支付支付功能".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("2", server.server.last("makeOrder").param("type"));
        assertEquals("2", server.server.last("makeOrder").param("id"));
        assertEquals("98", server.server.last("makeOrder").param("amount"));
        assertEquals("0", server.server.last("makeOrder").param("pay_type"));
        assertNull(WXAPIFactory.lastSentReq);
    }

    @Test
    public void anInstalledWechatGetsTheOrdersPaymentData() throws Exception {
        WXAPIFactory.wxAppSupportAPI = 0x22000001;
        server.reply("makeOrder", "{\"status\":1,\"appid\":\"wxa\",\"partnerid\":\"m1\",\"prepayid\":\"p1\","
                + "\"mpackage\":\"Sign=WXPay\",\"nonce_str\":\"n1\",\"timestamp\":\"1700\",\"sign\":\"s1\"}");
        offeredMembership().performClick();
        ServerRule.waitFor(() -> WXAPIFactory.lastSentReq != null);

        assertEquals("wxa", WXAPIFactory.lastSentReq.appId);
        assertEquals("m1", WXAPIFactory.lastSentReq.partnerId);
        assertEquals("p1", WXAPIFactory.lastSentReq.prepayId);
        assertEquals("Sign=WXPay", WXAPIFactory.lastSentReq.packageValue);
        assertEquals("n1", WXAPIFactory.lastSentReq.nonceStr);
        assertEquals("1700", WXAPIFactory.lastSentReq.timeStamp);
        assertEquals("s1", WXAPIFactory.lastSentReq.sign);
    }

    @Test
    public void anOrderThatFailsToArriveIsReported() throws Exception {
        WXAPIFactory.wxAppSupportAPI = 0x22000001;
        server.reply("makeOrder", "<html>502 Bad Gateway</html>");
        offeredMembership().performClick();
        ServerRule.waitFor(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(WXAPIFactory.lastSentReq);
    }

    @Test
    public void anAlreadyBoughtMembershipStartsNoPayment() throws Exception {
        WXAPIFactory.wxAppSupportAPI = 0x22000001;
        server.reply("makeOrder", "{\"status\":2,\"msg\":\"bought\"}");
        offeredMembership().performClick();
        ServerRule.waitFor(() -> "已购买成功，请到购买列表查看！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(WXAPIFactory.lastSentReq);
    }
    /** Opened by the 我的 tab's VIP entry (rl_four_one, for a result): the cards, the ticker of purchases, paying. */
    @Test
    public void theMembershipScreenListsCardsAndTickerAndWechatPaysNothing() throws Exception {
        server.reply("get_vip_pop_info", VIP_INFO.replace("}]}}", "},{\"id\":6,\"category\":3,\"title\":\"季卡\","
                + "\"origin_price\":\"68\",\"price\":\"38\",\"tips\":\"t\",\"tips2\":\"邀请\",\"tips_color\":\"#333333\",\"tips2_color\":\"#ff0000\"}]}}"));
        server.reply("GetVIPLog", "{\"status\":1,\"ds\":[{\"nick_name\":\"甲\",\"content\":\"开通了年卡\"},"
                + "{\"nick_name\":\"乙\",\"content\":\"开通了季卡\"}]}");
        server.reply("GetVIPCustomerInfo", "{\"status\":1,\"ds\":[]}");
        server.reply("GetLuckyInfo", "{\"status\":1,\"ds\":[]}");
        server.reply("makeOrder", "{\"status\":1,\"appid\":\"wxa\",\"prepayid\":\"p1\"}");
        HuiyuanBuyActivity buy = Robolectric.buildActivity(HuiyuanBuyActivity.class, new Intent()).setup().get();
        RecyclerView types = buy.findViewById(R.id.recyclerType);
        ServerRule.waitFor(() -> types.getAdapter().getItemCount() == 2);
        nextFrame();
        assertEquals("季卡", ((TextView) types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvVipTypeName)).getText().toString());
        MarqueeView ticker = buy.findViewById(R.id.viewSwitcher);
        ServerRule.waitFor(() -> "开通了年卡".equals(((TextView) ticker.getCurrentView().findViewById(R.id.tv_content)).getText().toString()));
        assertEquals("甲 刚刚 ", ((TextView) ticker.getCurrentView().findViewById(R.id.tv_name)).getText().toString());

        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvKaitong).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.ll_method_weixin).performClick();
        pay.findViewById(R.id.tv_zifu).performClick();
        ServerRule.waitFor(() -> "当前微信版本不支付支付功能".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("38", server.server.last("makeOrder").param("amount"));
        assertEquals("0", server.server.last("makeOrder").param("pay_type"));
        assertNull(WXAPIFactory.lastSentReq);
    }

    /** A ticker of a single purchase shows that purchase. */
    @Test
    public void aTickerOfOnePurchaseShowsIt() throws Exception {
        server.reply("get_vip_pop_info", VIP_INFO);
        server.reply("GetVIPLog", "{\"status\":1,\"ds\":[{\"nick_name\":\"甲\",\"content\":\"开通了年卡\"}]}");
        server.reply("GetVIPCustomerInfo", "{\"status\":1,\"ds\":[]}");
        server.reply("GetLuckyInfo", "{\"status\":1,\"ds\":[]}");
        HuiyuanBuyActivity buy = Robolectric.buildActivity(HuiyuanBuyActivity.class, new Intent()).setup().get();
        MarqueeView ticker = buy.findViewById(R.id.viewSwitcher);
        ServerRule.waitFor(() -> server.server.last("GetVIPLog") != null && ticker.getVisibility() == View.VISIBLE);
        assertEquals("开通了年卡", ((TextView) ticker.getCurrentView().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("甲 刚刚 ", ((TextView) ticker.getCurrentView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void payingByBalanceWithoutAPayPasswordAsksToSetOne() throws Exception {
        server.reply("get_vip_pop_info", VIP_INFO);
        server.reply("GetVIPLog", "{\"status\":1,\"ds\":[]}");
        server.reply("GetVIPCustomerInfo", "{\"status\":1,\"ds\":[]}");
        server.reply("GetLuckyInfo", "{\"status\":1,\"ds\":[]}");
        HuiyuanBuyActivity buy = Robolectric.buildActivity(HuiyuanBuyActivity.class, new Intent()).setup().get();
        RecyclerView types = buy.findViewById(R.id.recyclerType);
        ServerRule.waitFor(() -> types.getAdapter().getItemCount() == 1);
        nextFrame();
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvKaitong).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.ll_method_balance).performClick();
        pay.findViewById(R.id.tv_zifu).performClick();
        assertEquals(SetPayPassActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.server.last("makeOrder"));
    }

    /** The 我的 tab's VIP entry (vipLl) opens the VIP home; its grade entry (tv_grad) opens the grades with the user's grade. */
    @Test
    public void theVipHomeShowsItsSectionsAndTheGradesScreenTheUsersGrade() throws Exception {
        String two = "{\"status\":1,\"ds\":[{\"id\":1,\"title\":\"石墨烯年鉴\"},{\"id\":2,\"title\":\"碳纤维报告\"}]}";
        for (String list : new String[]{"GetProductList", "ReportList_ByPage", "projects_list_ByPage", "news_list_ByPage2",
                "GetVideoList", "GetVipPrivilege", "get_yccomapp_ad"}) {
            server.reply(list, two);
        }
        UserInfo member = NewMaterialApplication.getInstance().getUserInfo();
        member.setGroup_id(1);
        NewMaterialApplication.getInstance().saveUserInfo(member);
        server.reply("get_user_info", "{\"status\":1,\"ds\":{\"user_id\":\"7\",\"group_id\":1}}");
        VipMainActivity home = Robolectric.buildActivity(VipMainActivity.class, new Intent()).setup().get();
        RecyclerView shop = home.findViewById(R.id.shopRv);
        ServerRule.waitFor(() -> shop.getAdapter().getItemCount() == 2);
        assertEquals("开通会员", ((TextView) home.findViewById(R.id.vipBuyTv)).getText().toString());
        home.findViewById(R.id.vipBuyTv).performClick();
        assertEquals(HuiyuanBuyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        server.reply("get_grade_info", "{\"status\":1,\"ds\":{\"grade_title\":\"白银\",\"exp\":30,\"point\":120,"
                + "\"next_grade_remark\":\"再得70经验升级\",\"list_grade\":[{\"grade\":0,\"title\":\"青铜\",\"list_privilege\":[{\"title\":\"权益一\"}]},"
                + "{\"grade\":1,\"title\":\"白银\",\"list_privilege\":[]}]}}");
        VipGradeActivity grades = Robolectric.buildActivity(VipGradeActivity.class, new Intent().putExtra("keyId", 1)).setup().get();
        TextView title = grades.findViewById(R.id.titleTv);
        ServerRule.waitFor(() -> "白银".equals(title.getText().toString()));
        assertEquals("120积分", ((TextView) grades.findViewById(R.id.jifenCountTv)).getText().toString());
        assertEquals(1, ((ViewPager) grades.findViewById(R.id.viewPagerCard)).getCurrentItem());
    }

    /** A grade reply without a list of grades still fills in the user's grade and points. */
    @Test
    public void theGradesScreenWithoutAGradeListShowsThePoints() throws Exception {
        server.reply("get_grade_info", "{\"status\":1,\"ds\":{\"grade_title\":\"白银\",\"exp\":30,\"point\":120}}");
        VipGradeActivity grades = Robolectric.buildActivity(VipGradeActivity.class, new Intent().putExtra("keyId", 1)).setup().get();
        TextView points = grades.findViewById(R.id.jifenCountTv);
        ServerRule.waitFor(() -> "120积分".equals(points.getText().toString()));
        assertEquals("白银", ((TextView) grades.findViewById(R.id.vipTypeTv)).getText().toString());
    }
}
