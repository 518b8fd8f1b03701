package com.solbevel.youcai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CarDetailActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ShoppingCartActivity;
import com.solbevel.youcai.activity.ShoppingMallActivity;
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
import static org.junit.Assert.assertNull;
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
        ServerRule.waitFor(() -> "收件地址：朝阳区一号".equals(text(order, R.id.tv_shoujiandizhi)));
        order.findViewById(R.id.tv_commintOrder).performClick();
        ServerRule.waitFor(() -> server.server.last("Order") != null);
        JSONObject placed = new JSONObject(server.server.last("Order").param("obj"));
        assertEquals("1", placed.getJSONObject("acceptInfo").getString("id"));
        assertEquals(2, placed.getJSONArray("orderList").getJSONObject(0).getJSONArray("goodsList").length());

        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        ((View) find(pay.getWindow().getDecorView(), "微信支付").getParent()).performClick();
        assertEquals("¥148", ((android.widget.TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        find(pay.getWindow().getDecorView(), "确认支付").performClick();
        ServerRule.waitFor(() -> "当前微信版本不支付支付功能".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("91", server.server.last("PayForOrder").param("order_id"));
        assertEquals("0", server.server.last("PayForOrder").param("pay_type"));
        assertNull(WXAPIFactory.lastSentReq);
    }
}
