package com.solbevel.youcai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonListItemActivity;
import com.solbevel.youcai.activity.EditAddressActivity;
import com.solbevel.youcai.activity.FulisheActivity;
import com.solbevel.youcai.activity.HongbaoResultActivity;
import com.solbevel.youcai.activity.HongbaoSortActivity;
import com.solbevel.youcai.activity.LoginActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.MessageSystemActivity;
import com.solbevel.youcai.activity.ManagerAddressActivity;
import com.solbevel.youcai.activity.MineMallOrderActivity;
import com.solbevel.youcai.activity.MyInviteTalkActivity;
import com.solbevel.youcai.activity.OrderResultActivity;
import com.solbevel.youcai.activity.SetPayPassActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.RenzhengBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;

import org.json.JSONObject;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab and the screens its entries open: the user's figures, orders, addresses, pay password, invitations, red packets. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public ServerRule server = new ServerRule();

    static final String USER = "{\"status\":1,\"ds\":{\"user_id\":\"7\",\"nick_name\":\"王五\",\"mobile\":\"13800000007\","
            + "\"company_name\":\"丙公司\",\"point\":120,\"coupon_count\":3,\"amount\":\"56.5\",\"group_id\":1,\"grade\":1}}";

    /** Stores the user as a finished login does (AccountTest covers the login itself). */
    static void loggedIn(ServerRule server) throws Exception {
        PreferencesUtils.putBoolean(NewMaterialApplication.getInstance(), "KEY_HAS_ALLOW_XIEYI_POLICY", true);
        UserToken token = new UserToken();
        token.setUser_id("7");
        token.setToken("t7");
        NewMaterialApplication.getInstance().saveUserToken(token);
        NewMaterialApplication.getInstance().saveUserInfo(
                new Gson().fromJson(new JSONObject(USER).getJSONObject("ds").toString(), UserInfo.class));
        server.reply("get_user_info", USER);
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static Intent opened(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private MainActivity meTab() throws Exception {
        server.reply("get_yccomapp_ad", "{\"status\":1,\"ds\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_five).performClick();
        return main;
    }

    @Test
    public void theMeTabShowsTheUserAndOpensItsEntries() throws Exception {
        loggedIn(server);
        MainActivity main = meTab();
        ServerRule.waitFor(() -> server.server.last("get_user_info") != null);
        assertEquals("王五", text(main, R.id.tv_name));
        assertEquals("丙公司", text(main, R.id.tv_company_name));
        assertEquals("120", text(main, R.id.scoreTv));
        assertEquals("3张", text(main, R.id.youhuiquanTv));
        assertEquals("¥56.5", text(main, R.id.yueTv));

        RecyclerView grid = main.findViewById(R.id.recyclerViewMyFunction);
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(grid, "我的订单") != null;
        });
        ((View) find(grid, "我的订单").getParent()).performClick();
        opened(main, MineMallOrderActivity.class);
        main.findViewById(R.id.rl_shouchang).performClick();
        assertEquals("发布/收藏", opened(main, CommonListItemActivity.class).getStringExtra("title"));
        main.findViewById(R.id.rl_four_two).performClick();
        opened(main, FulisheActivity.class);
    }

    /** 我的's message button opens the system messages; a reply that carries no message list shows that there are none. */
    @Test
    public void theMessagesAnsweredWithoutAListShowThatThereAreNone() throws Exception {
        loggedIn(server);
        server.reply("GetMyMessage", "{\"status\":1,\"msg\":\"ok\"}");
        MainActivity main = meTab();
        ServerRule.waitFor(() -> server.server.last("get_user_info") != null);
        main.findViewById(R.id.rl_message).performClick();
        Activity messages = Robolectric.buildActivity(MessageSystemActivity.class, opened(main, MessageSystemActivity.class)).setup().get();
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(messages.getWindow().getDecorView(), "暂无数据") != null;
        });
        assertEquals("1", server.server.last("GetMyMessage").param("pageindex"));
    }

    @Test
    public void loggedOutTheMeTabOffersLogin() throws Exception {
        MainActivity main = meTab();
        assertEquals("请登入", text(main, R.id.tv_name));
        main.findViewById(R.id.loginBtn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened from the 我的 tab's 我的订单 entry; each tab page lists the orders of its state, 去支付 pays one (Alipay leaves it unpaid). */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void myOrdersListTheRepliedOrders() throws Exception {
        loggedIn(server);
        server.reply("GetOrderList", "{\"status\":1,\"orderList\":["
                + "{\"id\":\"91\",\"total\":\"98\",\"goodsList\":[{\"title\":\"年鉴\",\"price\":\"98\"}]},"
                + "{\"id\":\"92\",\"total\":\"38\",\"goodsList\":[{\"title\":\"报告\",\"price\":\"38\"}]}]}");
        MineMallOrderActivity orders = Robolectric.buildActivity(MineMallOrderActivity.class, new Intent()).setup().get();
        Fragment toPay = null;
        for (Fragment page : orders.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("list_type") == 1) toPay = page;
        }
        ListView rows = ((PullToRefreshAutoLoadListView) toPay.getView().findViewById(R.id.mListView)).getRefreshableView();
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(rows, "报告") != null;
        });
        assertTrue(find(rows, "报告").getHeight() > 0);

        find(rows, "去支付").performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals("91", pay.getStringExtra("keyId"));
        assertEquals("98", pay.getStringExtra("keyContent"));

        server.reply("PayForOrder", "{\"status\":1,\"payobj\":{\"orderString\":\"app_id=2021&biz_content=x&sign=s\"}}");
        OrderResultActivity result = Robolectric.buildActivity(OrderResultActivity.class, pay).setup().get();
        assertEquals("需支付：98", text(result, R.id.tv_money));
        result.findViewById(R.id.tv_pay).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        ((View) find(methods.getWindow().getDecorView(), "支付宝支付").getParent()).performClick();
        find(methods.getWindow().getDecorView(), "确认支付").performClick();
        ServerRule.waitFor(() -> "调起支付宝失败，已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("91", server.server.last("PayForOrder").param("order_id"));
        assertEquals("1", server.server.last("PayForOrder").param("pay_type"));
        assertNull(shadowOf(result).getNextStartedActivity());
    }
    /** Opened by the order screen's address row (CarDetailActivity, request 100); 新增地址 and a row's 编辑 open the editor. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void addressesAreListedSetDefaultAddedAndEdited() throws Exception {
        loggedIn(server);
        server.reply("GetMyAcceptInfo", "{\"status\":1,\"ds\":["
                + "{\"id\":\"1\",\"accept_name\":\"王五\",\"mobile\":\"13800000007\",\"address\":\"朝阳区一号\",\"is_default\":1},"
                + "{\"id\":\"2\",\"accept_name\":\"赵六\",\"mobile\":\"13900000008\",\"address\":\"海淀区二号\",\"is_default\":0}]}");
        server.reply("SetDefaultAcceptInfo", "{\"status\":1}");
        server.reply("EditAcceptInfo", "{\"status\":1,\"msg\":\"保存成功\"}");
        ManagerAddressActivity list = Robolectric.buildActivity(ManagerAddressActivity.class, new Intent()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        ServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("设为默认", ((CheckBox) second.findViewById(R.id.cb_check)).getText().toString());
        second.findViewById(R.id.tv_check).performClick();
        ServerRule.waitFor(() -> ((CheckBox) second.findViewById(R.id.cb_check)).isChecked());
        assertEquals("2", server.server.last("SetDefaultAcceptInfo").param("id"));
        assertEquals("设为默认", ((CheckBox) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_check)).getText().toString());

        find(list.getWindow().getDecorView(), "新增地址").performClick();
        EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class, opened(list, EditAddressActivity.class)).setup().get();
        type(add, R.id.et_name, "孙七");
        add.findViewById(R.id.nav_right_text).performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_mobile, "13700000009");
        type(add, R.id.et_address, "西城区三号");
        add.findViewById(R.id.nav_right_text).performClick();
        ServerRule.waitFor(add::isFinishing);
        assertEquals(null, server.server.last("EditAcceptInfo").param("id"));
        assertEquals("孙七", server.server.last("EditAcceptInfo").param("accept_name"));
        assertEquals("西城区三号", server.server.last("EditAcceptInfo").param("address"));

        second.findViewById(R.id.tv_edit).performClick();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, opened(list, EditAddressActivity.class)).setup().get();
        assertEquals("赵六", text(edit, R.id.et_name));
        type(edit, R.id.et_address, "海淀区四号");
        edit.findViewById(R.id.nav_right_text).performClick();
        ServerRule.waitFor(edit::isFinishing);
        assertEquals("2", server.server.last("EditAcceptInfo").param("id"));
        assertEquals("海淀区四号", server.server.last("EditAcceptInfo").param("address"));
        assertEquals("1", server.server.last("EditAcceptInfo").param("is_default"));
    }
    /** Opened when a balance payment or a withdrawal finds no pay password (ActionSheetPaylDialog, TixianActivity); setting it again changes it. */
    @Test
    public void thePayPasswordIsSetAfterTheCodesAndASixDigitCheck() throws Exception {
        loggedIn(server);
        server.reply("set_pay_pass_smscode", "{\"status\":1,\"msg\":\"验证码已发送\"}");
        server.reply("set_pay_pass", "{\"status\":1,\"msg\":\"设置成功\"}");
        server.reply("get_user_info", USER.replace("\"grade\":1", "\"grade\":1,\"hasPayPass\":1"));
        SetPayPassActivity pass = Robolectric.buildActivity(SetPayPassActivity.class, new Intent()).setup().get();
        assertEquals("获取验证码", text(pass, R.id.tv_getCode));
        pass.findViewById(R.id.tv_getCode).performClick();
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
        type(pass, R.id.et_imgCode, "ab12");
        pass.findViewById(R.id.tv_getCode).performClick();
        ServerRule.waitFor(() -> server.server.last("set_pay_pass_smscode") != null);
        assertEquals("ab12", server.server.last("set_pay_pass_smscode").param("imgcode"));

        type(pass, R.id.et_code, "4321");
        type(pass, R.id.et_pass, "123456");
        type(pass, R.id.et_pass_agan, "123465");
        pass.findViewById(R.id.tv_confirmPass).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(pass, R.id.et_pass, "12345a");
        type(pass, R.id.et_pass_agan, "12345a");
        pass.findViewById(R.id.tv_confirmPass).performClick();
        assertEquals("请输入6位数字密码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.server.last("set_pay_pass"));

        type(pass, R.id.et_pass, "123456");
        type(pass, R.id.et_pass_agan, "123456");
        pass.findViewById(R.id.tv_confirmPass).performClick();
        ServerRule.waitFor(pass::isFinishing);
        assertEquals("123456", server.server.last("set_pay_pass").param("pay_pass"));
        assertEquals("4321", server.server.last("set_pay_pass").param("check_code"));
        assertEquals(1, NewMaterialApplication.getInstance().getUserInfo().getHasPayPass());
    }

    /** The 我的 tab's 我的约见 entry: projects, investors and experts asked to meet, one tab each. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void myInvitationsListTheProjectsAskedToMeet() throws Exception {
        loggedIn(server);
        server.reply("projects_list_ByPage", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"title\":\"石墨烯项目\",\"yue_time\":\"今天\"},"
                + "{\"id\":\"2\",\"title\":\"碳纤维项目\",\"yue_time\":\"昨天\"}]}");
        String none = "{\"status\":1,\"ds\":[]}";
        server.reply("TouzirenList_ByPage", none);
        server.reply("ZhuanjiaList_ByPage", none);
        MyInviteTalkActivity talks = Robolectric.buildActivity(MyInviteTalkActivity.class, new Intent()).setup().get();
        TabLayout tabs = talks.findViewById(R.id.tabLayout);
        assertEquals("约专家", tabs.getTabAt(2).getText().toString());
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(talks.getWindow().getDecorView(), "碳纤维项目") != null;
        });
        assertNotNull(find(talks.getWindow().getDecorView(), "提交约见时间：今天"));
    }

    /** 我的约见's 约投资人 tab: a long press on an invited investor unfollows it (取消收藏), and the invitations stay shown. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void anInvitedInvestorIsUnfollowedFromMyInvitations() throws Exception {
        loggedIn(server);
        String none = "{\"status\":1,\"ds\":[]}";
        server.reply("projects_list_ByPage", none);
        server.reply("TouzirenList_ByPage", "{\"status\":1,\"ds\":[{\"id\":31,\"title\":\"赵投资\",\"img_url\":\"/z.png\",\"guanzhu_tags\":\"新材料\",\"yue_time\":\"今天\"}]}");
        server.reply("ZhuanjiaList_ByPage", none);
        server.reply("delete_favourite", "{\"status\":1,\"msg\":\"已取消收藏\"}");
        MyInviteTalkActivity talks = Robolectric.buildActivity(MyInviteTalkActivity.class, new Intent()).setup().get();
        ListView investors = talks.findViewById(R.id.investor_listview);
        ServerRule.waitFor(() -> investors.getCount() == 1);
        investors.getOnItemLongClickListener().onItemLongClick(investors, null, 0, 0);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消收藏").performClick();

        ServerRule.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("31", server.server.last("delete_favourite").param("id"));
        assertEquals(1, investors.getCount());
    }

    /** The red packet taken after certification (UserInfoRenzhengActivity opens the result with its bean); 红包排行 lists who took how much. */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void aTakenRedPacketLeadsToItsRanking() throws Exception {
        loggedIn(server);
        server.reply("get_renzheng_hongbao_list", "{\"status\":1,\"ds\":[{\"user_id\":\"1\",\"nick_name\":\"甲\",\"get_money\":\"1.5\"},"
                + "{\"user_id\":\"2\",\"nick_name\":\"乙\",\"get_money\":\"0.8\"}]}");
        RenzhengBean packet = new Gson().fromJson("{\"company_name\":\"丙公司\",\"get_money\":1.5,\"left_money\":\"8.5\",\"has_get_count\":2}", RenzhengBean.class);
        HongbaoResultActivity result = Robolectric.buildActivity(HongbaoResultActivity.class,
                new Intent().putExtra("keyBean", packet).putExtra("keyId", "3")).setup().get();
        assertEquals("1.5元", text(result, R.id.moneyTv));
        find(result.getWindow().getDecorView(), "红包排行").performClick();
        HongbaoSortActivity ranking = Robolectric.buildActivity(HongbaoSortActivity.class, opened(result, HongbaoSortActivity.class)).setup().get();
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(ranking.getWindow().getDecorView(), "0.8元") != null;
        });
        assertEquals("3", server.server.last("get_renzheng_hongbao_list").param("category_id"));
        assertNotNull(find(ranking.getWindow().getDecorView(), "乙"));
    }
}
