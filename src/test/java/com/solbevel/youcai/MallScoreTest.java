package com.solbevel.youcai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CarDetailActivity;
import com.solbevel.youcai.activity.CarScoreDetailActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.HuiyuanExchangeActivity;
import com.solbevel.youcai.activity.InvoiceActivity;
import com.solbevel.youcai.activity.MineScoreMallOrderActivity;
import com.solbevel.youcai.activity.ScoreGetActivity;
import com.solbevel.youcai.activity.ScoreRecoderActivity;
import com.solbevel.youcai.activity.ShoppingCartActivity;
import com.solbevel.youcai.activity.ShoppingMallActivity;
import com.solbevel.youcai.activity.ShoppingScoreCartActivity;
import com.solbevel.youcai.activity.ShoppingScoreMallActivity;
import com.solbevel.youcai.activity.SignActivity;
import com.solbevel.youcai.bean.FapiaoBean;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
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

import static com.solbevel.youcai.ProfileTest.find;
import static com.solbevel.youcai.ProfileTest.opened;
import static com.solbevel.youcai.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall from a product to a placed, unpaid order; the score: earning, signing in, the score mall and its records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MallScoreTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void loggedIn() throws Exception {
        ProfileTest.loggedIn(server);
        server.reply("get_yccomapp_ad", "{\"status\":1,\"ds\":[]}");
    }

    private static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static final String CART = "{\"status\":1,\"totalAmount\":\"148\",\"orderList\":[{\"id\":\"1\","
            + "\"expressList\":[{\"id\":1,\"title\":\"快递\"}],\"reduction_per_invite\":\"0\",\"goodsList\":["
            + "{\"cart_item_id\":\"c1\",\"id\":\"51\",\"title\":\"新材料年鉴\",\"price\":\"99\",\"quantity\":1},"
            + "{\"cart_item_id\":\"c2\",\"id\":\"52\",\"title\":\"行业报告\",\"price\":\"49\",\"quantity\":1}]}]}";

    @Test
    public void aProductGoesThroughTheCartToAnOrderThatWechatLeavesUnpaid() throws Exception {
        server.reply("GetProductCategoryNew", "{\"status\":1,\"ds\":[{\"id\":1,\"title\":\"图书\"},{\"id\":2,\"title\":\"报告\"}]}");
        server.reply("GetProductList", "{\"status\":1,\"ds\":[{\"id\":\"51\",\"title\":\"新材料年鉴\",\"price\":\"99\"},"
                + "{\"id\":\"52\",\"title\":\"行业报告\",\"price\":\"49\"}]}");
        server.reply("GetProductInfo", "{\"status\":1,\"ds\":{\"id\":\"51\",\"title\":\"新材料年鉴\"}}");
        server.reply("AddToCart", "{\"status\":1,\"msg\":\"已加入购物车\"}");
        server.reply("MyShoppingCart", CART);
        server.reply("GetPreOrderInfo", CART);
        server.reply("GetMyAcceptInfo", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"accept_name\":\"王五\",\"mobile\":\"13800000007\","
                + "\"address\":\"朝阳区一号\",\"is_default\":1}]}");
        server.reply("Order", "{\"status\":1,\"order_id\":\"91\"}");
        server.reply("PayForOrder", "{\"status\":1,\"payobj\":{\"appid\":\"wxa\",\"prepayid\":\"p1\"}}");

        ShoppingMallActivity mall = open(ShoppingMallActivity.class, new Intent());
        ServerRule.waitFor(() -> { nextFrame(); return find(mall.getWindow().getDecorView(), "行业报告") != null; });
        View product = find(mall.getWindow().getDecorView(), "新材料年鉴");
        while (!(product.getParent() instanceof RecyclerView)) product = (View) product.getParent();
        product.performClick();
        Intent detailIntent = opened(mall, CommonWebViewActivity.class);
        assertEquals("51", detailIntent.getStringExtra("keyId"));

        CommonWebViewActivity detail = open(CommonWebViewActivity.class, detailIntent);
        detail.findViewById(R.id.tv_addtocar).performClick();
        ServerRule.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("51", server.server.last("AddToCart").param("id"));
        detail.findViewById(R.id.rl_car).performClick();

        ShoppingCartActivity cart = open(ShoppingCartActivity.class, opened(detail, ShoppingCartActivity.class));
        ServerRule.waitFor(() -> "结算(2)".equals(text(cart, R.id.tv_jieshuan)));
        assertEquals("¥148", text(cart, R.id.tv_money));
        cart.findViewById(R.id.tv_jieshuan).performClick();

        Intent orderIntent = opened(cart, CarDetailActivity.class);
        assertEquals("51,52", orderIntent.getStringExtra("keyId"));
        CarDetailActivity order = open(CarDetailActivity.class, orderIntent);
        // Both replies on the screen (the address, and the order's goods and total) before it is placed.
        ServerRule.waitFor(() -> "¥148".equals(text(order, R.id.tv_money)) && "收件地址：朝阳区一号".equals(text(order, R.id.tv_shoujiandizhi)));
        order.findViewById(R.id.tv_commintOrder).performClick();
        ServerRule.waitFor(() -> server.server.last("Order") != null);
        JSONObject placed = new JSONObject(server.server.last("Order").param("obj"));
        assertEquals("1", placed.getJSONObject("acceptInfo").getString("id"));
        assertEquals(2, placed.getJSONArray("orderList").getJSONObject(0).getJSONArray("goodsList").length());

        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_method_weixin) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        ((View) find(pay.getWindow().getDecorView(), "微信支付").getParent()).performClick();
        assertEquals("¥148", ((android.widget.TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        find(pay.getWindow().getDecorView(), "确认支付").performClick();
        ServerRule.waitFor(() -> "当前微信版本不支付支付功能".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("91", server.server.last("PayForOrder").param("order_id"));
        assertEquals("0", server.server.last("PayForOrder").param("pay_type"));
        assertNull(WXAPIFactory.lastSentReq);
    }
    /** 加入购物车 of a product with specs: the picker starts on the first SKU, and another size adds that size's SKU. */
    @Test
    public void aSizeChosenInThePickerAddsThatSkuToTheCart() throws Exception {
        server.reply("GetProductInfo", "{\"status\":1,\"ds\":{\"id\":\"51\",\"title\":\"新材料年鉴\",\"guige_list\":["
                + "{\"id\":\"1\",\"title\":\"颜色\",\"values\":[{\"id\":\"10\",\"guige_id\":\"1\",\"guige_value\":\"红\"},"
                + "{\"id\":\"11\",\"guige_id\":\"1\",\"guige_value\":\"蓝\"}]},"
                + "{\"id\":\"2\",\"title\":\"尺寸\",\"values\":[{\"id\":\"3\",\"guige_id\":\"2\",\"guige_value\":\"大\"},"
                + "{\"id\":\"4\",\"guige_id\":\"2\",\"guige_value\":\"小\"}]}],"
                + "\"sku_list\":[{\"id\":\"61\",\"sku_key\":\"3;10\",\"sku_title\":\"红 大\",\"price\":\"99\"},"
                + "{\"id\":\"62\",\"sku_key\":\"4;10\",\"sku_title\":\"红 小\",\"price\":\"89\"},"
                + "{\"id\":\"63\",\"sku_key\":\"3;11\",\"sku_title\":\"蓝 大\",\"price\":\"99\"},"
                + "{\"id\":\"64\",\"sku_key\":\"4;11\",\"sku_title\":\"蓝 小\",\"price\":\"89\"}]}}");
        server.reply("AddToCart", "{\"status\":1,\"msg\":\"已加入购物车\"}");
        CommonWebViewActivity detail = open(CommonWebViewActivity.class, new Intent().putExtra("title", "商品详情").putExtra("keyId", "51"));
        detail.findViewById(R.id.tv_addtocar).performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.comfirmTv) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The spec list sits on vlayout's manager, which the dialog's column leaves no height; it gets room here.
        View rows = picker.findViewById(R.id.recyclerView);
        rows.getLayoutParams().height = 600;
        rows.requestLayout();
        nextFrame();
        View small = find(picker.getWindow().getDecorView(), "小");
        while (!(small.getParent() instanceof RecyclerView)) small = (View) small.getParent();
        small.performClick();
        assertEquals("已选：红 小", ((TextView) picker.findViewById(R.id.titleTv)).getText().toString());
        picker.findViewById(R.id.comfirmTv).performClick();
        ServerRule.waitFor(() -> server.server.last("AddToCart") != null);
        assertEquals("62", server.server.last("AddToCart").param("id"));
    }
    /** The 我的 tab's score entry (jifenLl) opens the earning screen; its 签到 signs in, 明细 opens the records. */
    @Test
    public void scoreIsEarnedBySigningInAndListedInTheRecords() throws Exception {
        server.reply("GetMissionType", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"title\":\"新手任务\"},{\"id\":\"2\",\"title\":\"日常任务\"}]}");
        server.reply("GetMissionList", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"title\":\"完善资料\",\"point\":\"20\",\"total_count\":1},"
                + "{\"id\":\"2\",\"title\":\"分享文章\",\"point\":\"5\",\"total_count\":3,\"complete_count\":3}]}");
        server.reply("GetCheckInInfo", "{\"status\":1,\"obj\":{\"ContinuityCount\":2,\"remark\":\"连签7天得大礼\",\"point_list\":[5,10]}}");
        server.reply("get_point_privilege_list", "{\"status\":1,\"ds\":[]}");
        server.reply("CheckIn", "{\"status\":1}");
        ScoreGetActivity earn = open(ScoreGetActivity.class, new Intent());
        ServerRule.waitFor(() -> "连签7天得大礼".equals(text(earn, R.id.tipTv)));
        assertEquals("120", text(earn, R.id.scoreTotalTv));
        ServerRule.waitFor(() -> { nextFrame(); return find(earn.getWindow().getDecorView(), "已完成") != null; });
        server.waitFor("GetMissionList", "type", "2"); // each category's page asks for its own tasks, in any order
        earn.findViewById(R.id.btn_signTv).performClick();
        ServerRule.waitFor(() -> server.server.last("CheckIn") != null);

        server.reply("GetPointLog", "{\"status\":1,\"ds\":[{\"remark\":\"签到\",\"add_time_show\":\"今天\",\"value\":5},"
                + "{\"remark\":\"兑换\",\"add_time_show\":\"昨天\",\"value\":-30}]}");
        earn.findViewById(R.id.recodeTv).performClick();
        ScoreRecoderActivity records = open(ScoreRecoderActivity.class, opened(earn, ScoreRecoderActivity.class));
        ServerRule.waitFor(() -> { nextFrame(); return find(records.getWindow().getDecorView(), "扣除30积分") != null; });
        assertNotNull(find(records.getWindow().getDecorView(), "赚取5积分"));
    }

    /** The 我的 tab's 签到 (tv_sign) opens the daily sign-in. */
    @Test
    public void theDailySignInShowsTheStreakAndSignsIn() throws Exception {
        server.reply("get_checkin_info", "{\"status\":1,\"ds\":{\"continuity_count\":2,\"week_list\":[{\"title\":\"周一\",\"num\":5,\"lightup\":1},"
                + "{\"title\":\"周二\",\"num\":10}],\"prize_list\":[{\"title\":\"杯子\",\"need_count\":7},{\"title\":\"积分\",\"need_count\":3,\"status\":1}]}}");
        server.reply("checkin", "{\"status\":1,\"ds\":{\"get_point\":5,\"info\":{\"checkin_status\":1,\"continuity_count\":3}}}");
        SignActivity sign = open(SignActivity.class, new Intent());
        ServerRule.waitFor(() -> "已连续签到2天".equals(text(sign, R.id.tv_continuity)));
        sign.findViewById(R.id.tv_sign).performClick();
        ServerRule.waitFor(() -> "签到成功，获得5积分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今日已签到", text(sign, R.id.tv_sign));
        assertEquals("已连续签到3天", text(sign, R.id.tv_continuity));
    }

    /** The earning screen's 积分商城 (scoreMallTv) opens the score mall: a product, its score cart, an order paid in points. */
    @Test
    public void theScoreMallExchangesTheCartForPoints() throws Exception {
        String cart = CART.replace("148", "800").replace("新材料年鉴", "保温杯").replace("行业报告", "会员月卡");
        server.reply("GetProductCategory", "{\"status\":1,\"ds\":[{\"id\":1,\"title\":\"实物\"},{\"id\":2,\"title\":\"虚拟\"}]}");
        server.reply("GetProductList", "{\"status\":1,\"ds\":[{\"id\":\"61\",\"title\":\"保温杯\",\"price\":\"300\"},"
                + "{\"id\":\"62\",\"title\":\"会员月卡\",\"price\":\"500\"}]}");
        server.reply("get_point_price", "{\"status\":1,\"ds\":{\"point_price\":300}}");
        server.reply("MyShoppingCart", cart);
        server.reply("GetPreOrderInfo", cart);
        server.reply("GetMyAcceptInfo", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"address\":\"朝阳区一号\",\"is_default\":1}]}");
        server.reply("Order", "{\"status\":1,\"order_id\":\"93\"}");
        server.reply("PayForOrder", "{\"status\":1}");
        ShoppingScoreMallActivity mall = open(ShoppingScoreMallActivity.class, new Intent());
        ServerRule.waitFor(() -> { nextFrame(); return find(mall.getWindow().getDecorView(), "会员月卡") != null; });
        View product = find(mall.getWindow().getDecorView(), "保温杯");
        while (!(product.getParent() instanceof RecyclerView)) product = (View) product.getParent();
        product.performClick();
        Intent detailIntent = opened(mall, CommonWebViewActivity.class);
        assertEquals("积分商品详情", detailIntent.getStringExtra("title"));
        CommonWebViewActivity detail = open(CommonWebViewActivity.class, detailIntent);
        ServerRule.waitFor(() -> "积分不足".equals(text(detail, R.id.tv_buy)));
        detail.findViewById(R.id.rl_car).performClick();

        ShoppingScoreCartActivity scoreCart = open(ShoppingScoreCartActivity.class, opened(detail, ShoppingScoreCartActivity.class));
        // the total comes with its own request, after the cart's
        ServerRule.waitFor(() -> "结算(2)".equals(text(scoreCart, R.id.tv_jieshuan)) && "800 积分".equals(text(scoreCart, R.id.tv_money)));
        scoreCart.findViewById(R.id.tv_jieshuan).performClick();
        CarScoreDetailActivity order = open(CarScoreDetailActivity.class, opened(scoreCart, CarScoreDetailActivity.class));
        ServerRule.waitFor(() -> "800 积分".equals(text(order, R.id.tv_money)) && "收件地址：朝阳区一号".equals(text(order, R.id.tv_shoujiandizhi)));
        order.findViewById(R.id.tv_commintOrder).performClick();
        ServerRule.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(11, new JSONObject(server.server.last("Order").param("obj")).getInt("type"));
        assertEquals("93", server.server.last("PayForOrder").param("order_id"));
        assertEquals("11", server.server.last("PayForOrder").param("pay_type"));
        assertEquals("93", opened(order, CommonWebViewActivity.class).getStringExtra("keyId"));
    }

    /** Opened by an ad or banner of kind 36 (AppUtils): the memberships that points buy, one chosen at a time. */
    @Test
    public void membershipExchangeListsTheCardsAndMarksTheChosenOne() throws Exception {
        server.reply("GetVipCategory", "{\"status\":1,\"ds\":[{\"title\":\"月卡\",\"price\":\"300\",\"vip_type\":1,\"canGet\":1},"
                + "{\"title\":\"年卡\",\"price\":\"3000\",\"vip_type\":2,\"canGet\":1}]}");
        HuiyuanExchangeActivity exchange = open(HuiyuanExchangeActivity.class, new Intent());
        ServerRule.waitFor(() -> { nextFrame(); return find(exchange.getWindow().getDecorView(), "年卡") != null; });
        View year = (View) find(exchange.getWindow().getDecorView(), "年卡").getParent();
        year.performClick();
        nextFrame();
        View chosen = (View) find(exchange.getWindow().getDecorView(), "年卡").getParent();
        assertFalse(chosen.findViewById(R.id.tv_statu).isEnabled());
        assertTrue(((View) find(exchange.getWindow().getDecorView(), "月卡").getParent()).findViewById(R.id.tv_statu).isEnabled());
    }

    /** The order's 发票 row (CarDetailActivity, request 100) opens the form with the invoice chosen last time; 确定 keeps it. */
    @Test
    public void anInvoiceChosenBeforeComesBackUnchanged() throws Exception {
        server.reply("GetTips", JobSteps.TIPS);
        server.reply("GetMyInvoice", "{\"status\":1,\"ds\":[]}");
        InvoiceActivity form = open(InvoiceActivity.class, new Intent().putExtra("KEY_INVOICE_MONEY", "148"));
        ServerRule.waitFor(() -> !form.findViewById(R.id.fp_dianzhi).isEnabled());
        form.findViewById(R.id.fp_putong).performClick();
        form.findViewById(R.id.ll_personal).performClick();
        ((EditText) form.findViewById(R.id.titleEt)).setText("王五");
        ((EditText) form.findViewById(R.id.userNameEt)).setText("王五");
        ((EditText) form.findViewById(R.id.mobileEt)).setText("13800000007");
        ((TextView) form.findViewById(R.id.diquTv)).setText("北京市 北京市 朝阳区");
        ((EditText) form.findViewById(R.id.addressEt)).setText("朝阳区一号");
        form.findViewById(R.id.tv_comfirm).performClick();
        FapiaoBean chosen = (FapiaoBean) shadowOf(form).getResultIntent().getSerializableExtra("keyBean");

        InvoiceActivity again = open(InvoiceActivity.class, new Intent().putExtra("KEY_INVOICE_MONEY", "148").putExtra("keyBean", chosen));
        again.findViewById(R.id.tv_comfirm).performClick();
        FapiaoBean kept = (FapiaoBean) shadowOf(again).getResultIntent().getSerializableExtra("keyBean");
        assertEquals(1, kept.getInvoice_category());
        assertEquals(0, kept.getInvoice_type());
        assertEquals("王五", kept.getInvoice_title());
    }

    /** 兑换记录 of a user with no exchanges: GetOrderList answers without an order list, and the first tab opens empty. */
    @Test
    public void exchangeRecordsWithoutAnOrderListOpenEmpty() throws Exception {
        server.reply("GetOrderList", "{\"status\":1,\"msg\":\"ok\"}");
        MineScoreMallOrderActivity orders = open(MineScoreMallOrderActivity.class, new Intent());
        server.waitFor("GetOrderList", "list_type", "2");
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            nextFrame();
        }
        Fragment toShip = null;
        for (Fragment page : orders.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("list_type") == 2) toShip = page;
        }
        ListView rows = ((PullToRefreshAutoLoadListView) toShip.getView().findViewById(R.id.mListView)).getRefreshableView();
        assertEquals(0, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }
}
