package com.solbevel.youcai;

import android.app.Activity;

import com.online.youcai.R;
import com.solbevel.youcai.standin.AppServerStandIn;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Technology and testing services, supply and demand, research and investors, reached from the main screen. */
public class ServicesTest extends ServicesBase {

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

}
