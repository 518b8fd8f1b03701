package com.solbevel.youcai;

import android.app.Activity;
import android.content.Intent;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.MineZixunProfessorActivity;
import com.solbevel.youcai.standin.AppServerStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Projects, experts and the talent platform, reached from the main screen. */
public class TalentProjectsTest extends ServicesBase {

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
        Intent page = shadowOf(experts).getNextStartedActivity();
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

        Activity mine = Robolectric.buildActivity(MineZixunProfessorActivity.class).setup().get(); // 我的 tab's 咨询 row
        shown(mine, "王研究员");
        assertEquals("1", sent("ZhuanjiaList_ByPage").param("list_type"));
    }
}
