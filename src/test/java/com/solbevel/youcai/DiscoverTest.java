package com.solbevel.youcai;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.EnterpriseDetailActivityForClg;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 发现 tab, contacts, friends and name cards. */
public class DiscoverTest extends CommunityBase {

    @Test
    public void theDiscoverTabsListPeopleAndCompaniesAndOpenTheirPages() throws Exception {
        server.reply("get_recommend_users", MEMBERS);
        server.reply("get_company_list", "{\"status\":1,\"ds\":[{\"company_id\":\"51\",\"company_name\":\"甲材料公司\"},"
                + "{\"company_id\":\"52\",\"company_name\":\"乙材料公司\"}]}");
        server.reply("GetAllGroupMembersUser", "{\"status\":1,\"ds\":[{\"id\":\"33\",\"name\":\"王五\"},{\"id\":\"34\",\"name\":\"赵六\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_three).performClick();

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("可能认识", tabs.getTabAt(3).getText().toString());
        tapRow(main, "李四");
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("名片详情页", card.getStringExtra("title"));
        assertEquals("32", card.getStringExtra("keyId"));

        tabs.getTabAt(1).select();
        tapRow(main, "乙材料公司");
        Intent company = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterpriseDetailActivityForClg.class.getName(), company.getComponent().getClassName());
        assertEquals(52, company.getIntExtra("keyId", 0));

        tabs.getTabAt(3).select();
        tapRow(main, "赵六");
        Intent member = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupMemberDetailActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("34", member.getStringExtra("keyId"));
    }
}
