package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.GoodCaiLiaoActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.SquareDemandFabuSuccessActivity;
import com.solbevel.youcai.activity.SquareDemandWriteActivity;
import com.solbevel.youcai.standin.AppServerStandIn;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Technology and testing services, supply and demand, research and investors, reached from the main screen. */
public class ServicesTest extends JobSteps {
    @Before
    public void loggedIn() throws Exception {
        loginAsContact();
    }


    @Test
    public void techServicesShowTheirSectionsAndADemandIsConsultedOn() throws Exception {
        server.reply("FanganList_ByPage", "{\"status\":1,\"ds\":[{\"id\":71,\"title\":\"低温烧结银浆方案\",\"fenlei\":\"电子材料\"},"
                + "{\"id\":72,\"title\":\"陶瓷3D打印方案\",\"fenlei\":\"陶瓷\"}]}");
        server.reply("ZhuanjiaList_ByPage", PROFESSORS);
        server.reply("news_list_ByPage2", "{\"status\":1,\"ds\":[{\"id\":1,\"title\":\"服务动态一\"},{\"id\":2,\"title\":\"服务动态二\"}]}");
        server.reply("XuqiuList_ByPage", "{\"status\":1,\"ds\":[{\"id\":81,\"title\":\"求高导热绝缘胶技术\",\"fenlei\":\"胶粘剂\"},"
                + "{\"id\":82,\"title\":\"求可降解膜技术\",\"fenlei\":\"高分子\"}]}");
        server.reply("GetXuqiuDetail", "{\"status\":1,\"ds\":[{\"id\":82,\"title\":\"求可降解膜技术\",\"number\":\"XQ-0082\"}]}");
        for (String filter : new String[]{"GetField", "GetJishuFenlei", "GetRegion", "GetJishuFeiyong", "GetXuqiuStatus"}) {
            items(filter, "电子材料", "高分子");
        }
        server.reply("GetChildTags", "{\"status\":1,\"ds\":[{\"item\":\"高校\",\"value\":\"1\"}]}");
        server.reply("GetTips", TIPS);
        server.reply("Zixun", "{\"status\":1,\"msg\":\"提交成功\"}");
        Activity keji = jump(main(), 87, 0);
        shown(keji, "陶瓷3D打印方案");
        shown(keji, "王研究员");
        shown(keji, "服务动态二");
        tap(shown(keji, "陶瓷3D打印方案"));
        Intent solution = started(keji);
        assertEquals(GoodCaiLiaoActivity.class.getName(), solution.getComponent().getClassName());
        assertEquals("72", solution.getStringExtra("id"));

        keji.findViewById(R.id.rl_xuqiu).performClick();
        Activity demands = next(keji);
        tap(shown(demands, "求可降解膜技术"));
        Activity detail = next(demands);
        shown(detail, "XQ-0082");
        detail.findViewById(R.id.tv_range).performClick();
        Activity form = next(detail);
        type(form, R.id.contract_email_et, "zs@yc.cn");
        type(form, R.id.investment_remark_et, "想合作");
        form.findViewById(R.id.submit_investment_btn).performClick();

        AppServerStandIn.Recorded sent = sent("Zixun");
        assertEquals("82", sent.param("article_id"));
        assertEquals("求可降解膜技术", sent.param("title"));
        assertEquals("zs@yc.cn", sent.param("email"));
        assertEquals("想合作", sent.param("content"));
        ServerRule.waitFor(form::isFinishing);
    }


    @Test
    public void researchReportsListFromHomeOpenAReportAndTakeAResearchRequest() throws Exception {
        server.reply("ReportList_ByPage", "{\"status\":1,\"ds\":[{\"id\":\"91\",\"title\":\"碳纤维行业研报\",\"hangye\":\"复合材料\"},"
                + "{\"id\":\"92\",\"title\":\"氢能材料研报\",\"hangye\":\"新能源\"}]}");
        items("GetReportCompany", "券商", "咨询公司");
        items("GetReportHangye", "复合材料", "新能源");
        items("GetReportXingzhi", "免费", "收费");
        server.reply("GetTips", TIPS);
        server.reply("feedback", "{\"status\":1,\"msg\":\"提交成功\"}");
        Activity reports = more(main(), "推荐研报");
        shown(reports, "碳纤维行业研报");
        tap(shown(reports, "氢能材料研报"));
        Intent report = started(reports);
        assertEquals(CommonWebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("92", report.getStringExtra("keyId"));

        tap(shown(reports, "提交研究报告需求"));
        Activity request = next(reports);
        type(request, R.id.emailEt, "zs@yc.cn");
        type(request, R.id.contentEt, "需要锂电隔膜研报");
        request.findViewById(R.id.comfirmTv).performClick();
        AppServerStandIn.Recorded sent = sent("feedback");
        assertEquals("需要锂电隔膜研报", sent.param("content"));
        assertEquals("研报", sent.param("source"));
        assertEquals("优材公司", sent.param("company_name"));
    }

    @Test
    public void investorsAndInstitutionsListOpenTheirPagesAndAnInstitutionIsPublished() throws Exception {
        server.reply("TouzirenList_ByPage", "{\"status\":1,\"ds\":[{\"id\":51,\"img_url\":\"/a.jpg\",\"title\":\"赵投资\",\"qiye\":\"红杉\",\"guanzhu_tags\":\"新材料,能源\"},{\"id\":52,\"img_url\":\"/b.jpg\",\"title\":\"钱投资\",\"qiye\":\"高瓴\",\"guanzhu_tags\":\"半导体\"}]}");
        server.reply("JigouList_ByPage", "{\"status\":1,\"ds\":[{\"id\":41,\"img_url\":\"/c.jpg\",\"title\":\"甲资本\"},{\"id\":42,\"img_url\":\"/d.jpg\",\"title\":\"乙创投\"}]}");
        Activity invest = jump(main(), 5, 0); // 投资人 banner/menu entry
        tap(shown(invest, "钱投资"));
        Intent investor = started(invest);
        assertEquals("投资人详情", investor.getStringExtra("title"));
        assertEquals("52", investor.getStringExtra("keyId"));

        tap(shown(invest, "投资机构"));
        tap(shown(invest, "乙创投"));
        Intent institution = started(invest);
        assertEquals("投资机构详情", institution.getStringExtra("title"));
        assertEquals("42", institution.getStringExtra("keyId"));

        server.reply("jigou_add", "{\"status\":1,\"msg\":\"发布成功\"}");
        server.reply("GetTips", TIPS);
        tap(shown(invest, "投资机构发布"));
        Activity form = next(invest);
        type(form, R.id.et_orgName, "丙资本");
        type(form, R.id.et_content, "专注新材料早期投资");
        form.findViewById(R.id.rl_fabu).performClick();
        assertEquals("丙资本", sent("jigou_add").param("title"));
        assertEquals("专注新材料早期投资", sent("jigou_add").param("content"));
    }

    @Test
    public void supplyAndDemandListOpensAnOffer() throws Exception {
        server.reply("GongxuList_ByPage", "{\"status\":1,\"ds\":[{\"id\":\"21\",\"title\":\"供应碳纤维\",\"category_name\":\"供应\"},"
                + "{\"id\":\"22\",\"title\":\"求购铝板\",\"category_name\":\"需求\"}]}");
        server.reply("XinpinList_ByPage", "{\"status\":1,\"ds\":[]}");
        server.reply("MingpianList_ByPage", "{\"status\":1,\"ds\":[]}");
        Activity platform = jump(main(), 34, 0);
        shown(platform, "供需").performClick();
        shown(platform, "供应碳纤维");
        tap(shown(platform, "求购铝板"));
        Activity offer = next(platform);
        assertEquals("需求详细", ((TextView) offer.findViewById(R.id.nav_title)).getText().toString());
        assertTrue(shadowOf((WebView) offer.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("gongxu_detail.aspx?id=22"));
    }

    @Test
    public void newProductsThatComeBackWithNoListEndThePull() throws Exception {
        server.reply("GongxuList_ByPage", "{\"status\":1,\"ds\":[]}");
        server.reply("XinpinList_ByPage", "{\"status\":1,\"msg\":\"ok\"}"); // no products: no ds
        server.reply("MingpianList_ByPage", "{\"status\":1,\"ds\":[]}");
        Activity platform = jump(main(), 34, 0);
        shown(platform, "新品").performClick();
        sent("XinpinList_ByPage");
        PullToRefreshAutoLoadListView list = platform.findViewById(R.id.newproduct_listview);
        ScreensTest.pullDown(list);
        ServerRule.waitFor(() -> server.server.requests().stream().filter(r -> "XinpinList_ByPage".equals(r.action)).count() == 2);
        ServerRule.waitFor(() -> !list.isRefreshing());
    }

    @Test
    public void testingServicesListDevicesAndOpenTheTestDemandForm() throws Exception {
        server.reply("GetDeviceList", "{\"status\":1,\"ds\":[{\"id\":\"61\",\"title\":\"扫描电镜\",\"company\":\"甲检测\",\"img_url\":\"\"},"
                + "{\"id\":\"62\",\"title\":\"X射线衍射仪\",\"company\":\"乙检测\",\"img_url\":\"\"}]}");
        server.reply("GetChildTags", "{\"status\":1,\"ds\":[{\"item\":\"力学\",\"value\":\"1\",\"title\":\"力学\"}]}");
        server.reply("GetTips", TIPS);
        Activity devices = jump(main(), 113, 0);
        shown(devices, "扫描电镜");
        tap(shown(devices, "X射线衍射仪"));
        Intent device = started(devices);
        assertEquals("测试服务详情", device.getStringExtra("title"));
        assertEquals("62", device.getStringExtra("keyId"));

        devices.findViewById(R.id.publishTv).performClick();
        Activity form = next(devices);
        shown(form, "发布测试需求");
    }

    @Test
    public void aTestIsBookedFromTheTestingServicesWithTheValuesTyped() throws Exception {
        server.reply("GetDeviceList", "{\"status\":1,\"ds\":[]}");
        server.reply("GetChildTags", "{\"status\":1,\"ds\":[]}");
        server.reply("get_category_tags", "{\"status\":1,\"ds\":[{\"id\":\"3\",\"item\":\"CMA\"},{\"id\":\"7\",\"item\":\"CNAS\"}]}");
        server.reply("GetTips", TIPS);
        server.reply("EditDevice", "{\"status\":1,\"msg\":\"发布成功\"}");
        Activity devices = jump(main(), 113, 0);
        devices.findViewById(R.id.publishTv).performClick();
        Activity form = next(devices);
        type(form, R.id.et_title, "拉伸强度测试");
        type(form, R.id.et_price, "500");
        type(form, R.id.et_position, "上海");
        type(form, R.id.et_test_sample_des, "碳纤维板3块");
        form.findViewById(R.id.rl_time).performClick(); // the test date, picked and confirmed
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirmTv).performClick();
        form.findViewById(R.id.rl_fabu).performClick();
        AppServerStandIn.Recorded sent = sent("EditDevice");
        assertEquals("拉伸强度测试", sent.param("title"));
        assertEquals("500", sent.param("price"));
        assertEquals("上海", sent.param("ce_address"));
        assertEquals("碳纤维板3块", sent.param("test_sample"));
        assertTrue(sent.param("ce_time").matches("\\d{4}-.+"));
        assertEquals("13800000000", sent.param("mobile"));
        ServerRule.waitFor(form::isFinishing);
    }

    @Test
    public void squareDemandsListOpenADemandsDetail() throws Exception {
        server.reply("get_demand_list_v2", "{\"status\":1,\"ds\":[{\"demand_id\":501,\"demand_title\":\"求耐高温涂料\",\"company_name\":\"甲公司\"},"
                + "{\"demand_id\":502,\"demand_title\":\"求碳纤维预浸料\",\"company_name\":\"乙公司\"}]}");
        server.reply("get_category_tags", "{\"status\":1,\"ds\":[]}");
        Activity chain = jump(main(), 229, 0); // 供应链服务, whose second tab is 需求广场
        tap(shown(chain, "需求广场"));
        shown(chain, "求耐高温涂料");
        ((RecyclerView) shown(chain, "求耐高温涂料").getParent().getParent()).scrollBy(0, 400);
        tap(shown(chain, "求碳纤维预浸料"));
        Activity detail = next(chain);
        assertEquals("502", detail.getIntent().getStringExtra("keyId"));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_webview)).getLastLoadedUrl().contains("/app/demand/detail.aspx?param="));
    }

    @Test
    public void aMaterialDemandIsPublishedFromMyDemands() throws Exception {
        server.reply("get_demand_list_v2", "{\"status\":1,\"ds\":[]}");
        server.reply("get_category_tags", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"tag\":\"材料需求\"},{\"id\":\"2\",\"tag\":\"加工需求\"}]}");
        server.reply("add_or_update_demand_v2", "{\"status\":1,\"msg\":\"发布成功\"}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_five).performClick(); // 我的, whose 供应链服务 holds 发布需求
        Activity mine = next(tap(main, "发布需求"));
        tap(shown(mine, "发布需求")); // the empty list's button opens the demand types
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "材料需求"));
        Activity form = next(mine, SquareDemandWriteActivity.class);
        type(form, R.id.etMaterialName, "耐高温尼龙");
        type(form, R.id.etApplyComponet, "发动机罩");
        type(form, R.id.etRequireAmount, "5吨");
        type(form, R.id.etMobile, "13800000000");
        form.findViewById(R.id.btnSubmit).performClick();

        AppServerStandIn.Recorded sent = sent("add_or_update_demand_v2");
        assertEquals("耐高温尼龙", sent.param("demand_title"));
        assertEquals("1", sent.param("leibie"));
        assertEquals("发动机罩", sent.param("yingyong"));
        assertEquals("5吨", sent.param("yujizl"));
        assertEquals("13800000000", sent.param("mobile"));
        assertEquals(SquareDemandFabuSuccessActivity.class.getName(), started(form).getComponent().getClassName());
    }

    /** The deadline of a material demand, its day picked in January and its month then turned to February. */
    @Test
    public void aDeadlineTurnedToFebruaryKeepsADayOfFebruary() throws Exception {
        // The intent that the demand types' 材料需求 builds (SquareDemandBlurDialogFragment).
        Activity form = open(SquareDemandWriteActivity.class, new Intent().putExtra("keyId", 1).putExtra("tag", "材料需求"));
        form.findViewById(R.id.tvSelectDeadline).performClick();
        android.view.ViewGroup wheels = ShadowDialog.getLatestDialog().findViewById(R.id.pickerContainer);
        java.util.List<WheelView> ymd = new java.util.ArrayList<>();
        for (int i = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof WheelView) ymd.add((WheelView) wheels.getChildAt(i));
        }
        ymd.get(1).setCurrentItem(0); // 01
        ymd.get(2).setCurrentItem(30); // 31
        ymd.get(1).setCurrentItem(1); // 02
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirmTv).performClick();
        java.time.YearMonth february = java.time.YearMonth.now().withMonth(2);
        assertEquals(february.getYear() + "-02-" + february.lengthOfMonth(), ((TextView) form.findViewById(R.id.tvSelectDeadline)).getText().toString());
    }

    @Test
    public void aFreePurchaseSignUpFromItsHomeEntrySendsTheAmountAndOpensTheSuccessScreen() throws Exception {
        server.reply("get_purchase_detail", "{\"status\":1,\"ds\":{\"unit_str\":\"吨\"}}");
        server.reply("feedback_purchase_demand", "{\"status\":1,\"msg\":\"提交成功\"}");
        Activity form = jump(main(), 14, 88);
        shown(form, "吨");
        assertEquals("88", sent("get_purchase_detail").param("id"));
        type(form, R.id.numberEt, "20");
        type(form, R.id.zhiweiEt, "采购经理");
        type(form, R.id.remarkEt, "求购铝板");
        form.findViewById(R.id.submitBtn).performClick();
        AppServerStandIn.Recorded sent = sent("feedback_purchase_demand");
        assertEquals("88", sent.param("article_id"));
        assertEquals("20", sent.param("buy_amount"));
        assertEquals("求购铝板", sent.param("content"));
        assertEquals(2, started(form).getIntExtra("keyType", 0));
    }

    @Test
    public void theOnlineServicePagesCustomerServiceAndPhoneOpenTheDialerWithThePagesNumber() throws Exception {
        Activity service = jump(main(), 25, 0); // 新材料在线服务
        Object bridge = shadowOf((WebView) service.findViewById(R.id.webview)).getJavascriptInterface("MyBrowserAPI");
        java.lang.reflect.Method handleClick = bridge.getClass().getMethod("handleClick", String.class);
        handleClick.setAccessible(true);
        // The page calls the bridge on a thread of the web view's own, not on the UI thread.
        java.util.concurrent.ExecutorService page = java.util.concurrent.Executors.newSingleThreadExecutor();
        page.submit(() -> handleClick.invoke(bridge, "{\"type1\":2,\"article_id\":\"02112345678\"}")).get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog kefu = ShadowDialog.getLatestDialog();
        assertTrue(kefu != null && kefu.isShowing());
        kefu.findViewById(R.id.rl_phone).performClick();
        Intent dial = started(service);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02112345678", dial.getDataString());

        page.submit(() -> handleClick.invoke(bridge, "{\"type1\":3,\"article_id\":\"02187654321\"}")).get();
        page.shutdown();
        dial = started(service);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02187654321", dial.getDataString());
    }

    @Test
    public void anInvestorIsVerifiedWithTheCasesTypedAndNotTheAddress() throws Exception {
        server.reply("GetTips", TIPS);
        server.reply("touziren_add", "{\"status\":1,\"msg\":\"提交成功\"}");
        Activity form = jump(main(), 86, 0); // 申请成为投资人认证
        type(form, R.id.vertificate_email_et, "zhang@youcai.cn");
        type(form, R.id.vertificate_job_et, "合伙人");
        type(form, R.id.institution_name_et, "丙资本");
        type(form, R.id.vertificate_address_et, "上海市浦东新区");
        type(form, R.id.touzi_anli_et, "投过石墨烯项目");
        form.findViewById(R.id.ll_provice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        form.findViewById(R.id.llGuanzhuLingyu).performClick();
        shadowOf(form).receiveResult(started(form), 0, new Intent().putExtra("value", "新材料"));

        form.findViewById(R.id.vertificate_save_btn).performClick();
        AppServerStandIn.Recorded sent = sent("touziren_add");
        assertEquals("投过石墨烯项目", sent.param("touzianli"));
    }

    @Test
    public void aParkWithoutAPictureIsListedAmongTheIndustrialParks() throws Exception {
        server.reply("ChanyeyuanList_ByPage", "{\"status\":1,\"ds\":[{\"id\":91,\"title\":\"纳米城\",\"province\":\"江苏\"},"
                + "{\"id\":92,\"title\":\"新材料园\",\"img_url\":\"/p.png\"}]}");
        items("GetField", "江苏", "浙江");
        Activity parks = open(com.solbevel.youcai.activity.IndustrialParkActivity.class, new Intent()); // HomeFragment1's 产业园
        shown(parks, "纳米城");
        shown(parks, "新材料园");
    }
}
