package com.solbevel.youcai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.activity.ChooseChatActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.EnterpriseDetailActivityForClg;
import com.solbevel.youcai.activity.GongzhonghaoActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.ContactAddFriendActivity;
import com.solbevel.youcai.activity.ContactAddFriendCategoryActivity;
import com.solbevel.youcai.activity.ContactAddMobileActivity;
import com.solbevel.youcai.activity.ContactCreateActivity;
import com.solbevel.youcai.activity.ContactFriendsActivity;
import com.solbevel.youcai.activity.ContactGroupJionedDetailActivity;
import com.solbevel.youcai.activity.ContactGroupOptionFillActivity;
import com.solbevel.youcai.activity.ContactNewFriendsActivity;
import com.solbevel.youcai.activity.GroupContactDelMemberActivity;
import com.solbevel.youcai.activity.GroupMemberMoreActivity;
import com.solbevel.youcai.activity.HangyeCategoryNewActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.MingpianEditActivity;
import com.solbevel.youcai.activity.MingpianFangkeActivity;
import com.solbevel.youcai.activity.MingpianJiaActivity;
import com.solbevel.youcai.activity.MyMingpianActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 发现 tab, contacts, friends and name cards. */
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverTest extends JobSteps {
    static final String MEMBERS = "{\"status\":1,\"ds\":["
            + "{\"id\":\"31\",\"name\":\"张三\",\"zhiwei\":\"经理\",\"company_name\":\"甲公司\",\"content\":\"求购钢材\",\"switch_status\":0},"
            + "{\"id\":\"32\",\"name\":\"李四\",\"zhiwei\":\"工程师\",\"company_name\":\"乙公司\",\"content\":\"供应铝材\",\"switch_status\":2}]}";

    @Before
    public void loggedIn() throws Exception {
        login(0);
        emptyDiscoverLists();
    }


    @Test
    public void theDiscoverTabsListPeopleAndCompaniesAndOpenTheirPages() throws Exception {
        server.reply("get_recommend_users", MEMBERS);
        server.reply("get_company_list", "{\"status\":1,\"ds\":[{\"company_id\":\"51\",\"company_name\":\"甲材料公司\"},"
                + "{\"company_id\":\"52\",\"company_name\":\"乙材料公司\"}]}");
        server.reply("GetAllGroupMembersUser", "{\"status\":1,\"ds\":[{\"id\":\"33\",\"name\":\"王五\"},{\"id\":\"34\",\"name\":\"赵六\"}]}");
        server.reply("GetGroupList", "{\"status\":1,\"ds\":[{\"id\":\"41\",\"title\":\"钢材采购群\"},{\"id\":\"42\",\"title\":\"铝业同行群\"}]}");
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.item_three).performClick();

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("可能认识", tabs.getTabAt(3).getText().toString());
        tap(main, "李四");
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("名片详情页", card.getStringExtra("title"));
        assertEquals("32", card.getStringExtra("keyId"));

        tabs.getTabAt(1).select();
        tap(main, "乙材料公司");
        Intent company = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterpriseDetailActivityForClg.class.getName(), company.getComponent().getClassName());
        assertEquals(52, company.getIntExtra("keyId", 0));

        tabs.getTabAt(3).select();
        tap(main, "赵六");
        Intent member = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupMemberDetailActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("34", member.getStringExtra("keyId"));

        server.reply("GetGroupDetail", "{\"status\":1,\"obj\":{\"id\":\"42\",\"need_join\":0,\"join_status\":1}}");
        tabs.getTabAt(5).select();
        tap(main, "铝业同行群");
        ServerRule.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactGroupJionedDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("42", group.getStringExtra("keyId"));
    }

    @Test
    public void myFriendsListedFromTheChatTabAndFriendRequestsAcceptedRefusedAndSent() throws Exception {
        server.reply("GetMyFriendsUser", MEMBERS);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.item_three).performClick();
        tap(main, "聊天");
        Activity chat = next(main, WeiboMainActivity.class);
        shown(chat, "我的好友");
        chat.findViewById(R.id.ll_wdhy).performClick();
        Activity friends = next(chat, ContactFriendsActivity.class);
        shown(friends, "张三");
        tap(friends, "李四");
        Intent member = shadowOf(friends).getNextStartedActivity();
        assertEquals(GroupMemberDetailActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("32", member.getStringExtra("keyId"));

        server.reply("GetSwitchApply", "{\"status\":1,\"ds\":[{\"id\":\"501\",\"name\":\"王五\",\"content\":\"我是王五\",\"status\":0},"
                + "{\"id\":\"502\",\"name\":\"赵六\",\"content\":\"我是赵六\",\"status\":0}]}");
        server.reply("SetSwitchApplyStatus", "{\"status\":1,\"msg\":\"ok\"}");
        friends.findViewById(R.id.ll_new_friend).performClick();
        Activity requests = next(friends, ContactNewFriendsActivity.class);
        rowOf(shown(requests, "我是王五")).findViewById(R.id.tv_recive).performClick();
        ServerRule.waitFor(() -> server.server.last("SetSwitchApplyStatus") != null);
        assertEquals("501", sent("SetSwitchApplyStatus", "id"));
        assertEquals("1", sent("SetSwitchApplyStatus", "status"));
        rowOf(shown(requests, "我是赵六")).findViewById(R.id.tv_refues).performClick();
        Dialog refuse = ShadowDialog.getLatestDialog();
        ((EditText) refuse.findViewById(R.id.et_content)).setText("不认识");
        refuse.findViewById(R.id.tv_confirm).performClick();
        ServerRule.waitFor(() -> "502".equals(sent("SetSwitchApplyStatus", "id")));
        assertEquals("0", sent("SetSwitchApplyStatus", "status"));
        assertEquals("不认识", sent("SetSwitchApplyStatus", "remark"));

        server.reply("GetAllGroupMembersUser", MEMBERS);
        server.reply("AddFriend", "{\"status\":1,\"ds\":{\"success\":1}}");
        friends.findViewById(R.id.ll_add_friend).performClick();
        Activity ways = next(friends, ContactAddFriendCategoryActivity.class);
        ways.findViewById(R.id.ll_form_contact).performClick();
        Activity people = next(ways, ContactAddFriendActivity.class);
        View row = rowOf(shown(people, "张三"));
        find(row, "+ 好友").performClick();
        ServerRule.waitFor(() -> find(row, "审核中") != null);
        assertEquals("31", sent("AddFriend", "id"));
    }

    /** The phone's contacts provider lists one contact, 老陈 13900000001, with the columns asked for. */
    private static void phoneContacts() {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                Map<String, Object> contact = Map.of(Phone._ID, 1, Phone.DISPLAY_NAME, "老陈", Phone.NUMBER, "13900000001");
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(Arrays.stream(columns).map(contact::get).toArray());
                return cursor;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
    }

    @Test
    public void phoneContactsAreUploadedAndOneWithoutAnAccountIsInvitedBySms() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        phoneContacts();
        server.reply("GetMyFriendsUser", MEMBERS);
        server.reply("GetPhoneContactFromCache", "{\"status\":1,\"ds\":[{\"id\":\"0\",\"name\":\"老陈\",\"local_name\":\"老陈\",\"mobile\":\"13900000001\"}]}");
        server.reply("GetInviteSMSContent", "{\"status\":1,\"content\":\"老陈，邀请你加入有材\"}");
        // As 我的's 人脉 opens it.
        Activity friends = open(ContactFriendsActivity.class, new Intent());
        friends.findViewById(R.id.ll_add_friend).performClick();
        Activity ways = next(friends, ContactAddFriendCategoryActivity.class);
        ways.findViewById(R.id.ll_form_phone).performClick();
        Activity phone = next(ways, ContactAddMobileActivity.class);
        assertEquals("[{\"name\":\"老陈\",\"mobile\":\"13900000001\"}]", sent("UploadPhoneContact", "obj"));

        rowOf(shown(phone, "暂未开通通讯录")).findViewById(R.id.tv_add).performClick();
        Intent sms = started(phone);
        assertEquals("老陈", sent("GetInviteSMSContent", "name"));
        assertEquals("smsto:13900000001", sms.getDataString());
        assertEquals("老陈，邀请你加入有材", sms.getStringExtra("sms_body"));
    }

    @Test
    public void aShareToChatWithNoContactsKeepsItsPickerOpenWhenTheSearchBoxIsCleared() throws Exception {
        server.reply("GetFriendOrGroupList", "{\"status\":0,\"msg\":\"暂无好友或群组\"}");
        // As a share's 站内聊天 opens it.
        Activity picker = open(ChooseChatActivity.class, new Intent().putExtra("keyType", 0).putExtra("category", 1));
        ServerRule.waitFor(() -> "暂无好友或群组".equals(toast()));
        type(picker, R.id.et_search, "张三");
        type(picker, R.id.et_search, "");
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aContactGroupOpensFromTheContactsTabIsJoinedListsItsMembersAndANewOneIsCreated() throws Exception {
        server.reply("GetGroupList", "{\"status\":1,\"ds\":[{\"id\":\"41\",\"title\":\"钢材采购群\"},{\"id\":\"42\",\"title\":\"铝业同行群\"}]}");
        server.reply("GetGroupDetail", "{\"status\":1,\"obj\":{\"id\":\"42\",\"title\":\"铝业同行群\",\"need_join\":0,\"join_status\":0}}");
        server.reply("GetMemberList", "{\"status\":1,\"ds\":{\"pagesize\":40,\"ds\":[{\"id\":\"7001\",\"user_id\":\"31\",\"name\":\"张三\"},"
                + "{\"id\":\"7002\",\"user_id\":\"32\",\"name\":\"李四\"}]}}");
        for (String empty : new String[]{"get_join_group_log", "get_group_daka_list", "GetTagTree", "GetAttach", "news_list_ByPage2",
                "GetCategoryAds", "GetForumGroupList", "GetWeiboArticles"}) {
            server.reply(empty, "{\"status\":1,\"ds\":[]}");
        }
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.item_three).performClick();
        tap(main, "通讯录");
        Activity contacts = next(main, WeiboMainActivity.class);
        tap(contacts, "铝业同行群");
        ServerRule.waitFor(() -> shadowOf(contacts).peekNextStartedActivity() != null);
        Activity group = next(contacts, ContactGroupJionedDetailActivity.class);
        assertEquals("42", sent("GetGroupDetail", "id"));

        tap(group, "李四");
        Intent member = shadowOf(group).getNextStartedActivity();
        assertEquals(GroupMemberDetailActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("32", member.getStringExtra("keyId"));

        server.reply("GetApplyFields", "{\"status\":1,\"ds\":[{\"name\":\"company\",\"title\":\"公司\",\"value\":\"甲公司\"}]}");
        server.reply("JoinGroup", "{\"status\":1,\"msg\":\"已申请\"}");
        group.findViewById(R.id.joinTv).performClick();
        Activity form = next(group, ContactGroupOptionFillActivity.class);
        shown(form, "公司");
        ((android.widget.CheckBox) form.findViewById(R.id.agreeCb)).setChecked(true);
        form.findViewById(R.id.tv_comfirm).performClick();
        ServerRule.waitFor(() -> server.server.last("JoinGroup") != null);
        assertEquals("42", sent("JoinGroup", "id"));
        assertEquals("甲公司", sent("JoinGroup", "company"));

        group.findViewById(R.id.rl_create).performClick();
        Activity create = next(group, ContactCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_title)).setText("不锈钢采购群");
        server.reply("AddGroup", "{\"status\":1,\"msg\":\"创建成功\"}");
        create.findViewById(R.id.tv_comfirm).performClick();
        ServerRule.waitFor(() -> server.server.last("AddGroup") != null);
        assertTrue(sent("AddGroup", "obj").contains("\"title\":\"不锈钢采购群\""));
    }

    @Test
    public void aMemberPickedOnAGroupsDeleteListIsRemovedById() throws Exception {
        server.reply("GetMemberList", "{\"status\":1,\"ds\":{\"pagesize\":40,\"ds\":[{\"id\":\"7001\",\"user_id\":\"31\",\"name\":\"张三\"},"
                + "{\"id\":\"7002\",\"user_id\":\"32\",\"name\":\"李四\"}]}}");
        // The intent that 更多成员 on the owner's group management screen builds (ContactGroupManagerNewActivity.java:183).
        ContactGroupDetailBean group = new Gson().fromJson("{\"id\":\"42\",\"is_owner\":1}", ContactGroupDetailBean.class);
        Activity members = open(GroupMemberMoreActivity.class, new Intent().putExtra("keyBean", group));
        shown(members, "李四");
        // The grid's cells: 张三, 李四, 添加成员, 删除成员.
        ((RecyclerView) members.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity delete = next(members, GroupContactDelMemberActivity.class);
        assertEquals("42", sent("GetMemberList", "group_id"));
        tap(delete, "李四");
        delete.findViewById(R.id.nav_right_text).performClick();
        assertEquals("7002", sent("RemoveMemberList", "ids"));
    }

    /** ContactGroupManagerNewActivity opens the member list for request 66 and reloads its members when it returns RESULT_OK. */
    @Test
    public void leavingAGroupsMemberListAsksItsManagerToReload() throws Exception {
        server.reply("GetMemberList", "{\"status\":1,\"ds\":{\"pagesize\":40,\"ds\":[{\"id\":\"7002\",\"user_id\":\"32\",\"name\":\"李四\"}]}}");
        ContactGroupDetailBean group = new Gson().fromJson("{\"id\":\"42\",\"is_owner\":1}", ContactGroupDetailBean.class);
        Activity members = open(GroupMemberMoreActivity.class, new Intent().putExtra("keyBean", group));
        shown(members, "李四");
        members.onBackPressed();
        // The result goes back with finish(), so it has to be set by then.
        assertTrue(members.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
    }

    @Test
    public void anIndustryTagTappedFromTheGroupFormIsChosenAndSent() throws Exception {
        server.reply("GetApplyFields", "{\"status\":1,\"ds\":[{\"name\":\"hangye\",\"title\":\"行业\",\"type\":1}]}");
        server.reply("get_filter_items", "{\"status\":1,\"ds\":[{\"item\":\"钢铁\",\"value\":\"钢铁\"},{\"item\":\"化工\",\"value\":\"化工\"}]}");
        // The intent that 加入 on a group's page builds (ContactGroupJionedDetailActivity.java:514).
        Activity form = open(ContactGroupOptionFillActivity.class, new Intent().putExtra("keyId", "42"));
        tap(form, "行业");
        Intent choose = started(form);
        Activity tags = open(HangyeCategoryNewActivity.class, choose);
        tap(tags, "化工");
        tags.findViewById(R.id.tv_comfirm).performClick();
        assertEquals("化工", shadowOf(tags).getResultIntent().getStringExtra("keyContent"));

        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        shown(form, "化工");
        ((android.widget.CheckBox) form.findViewById(R.id.agreeCb)).setChecked(true);
        form.findViewById(R.id.tv_comfirm).performClick();
        assertEquals("化工", sent("JoinGroup", "hangye"));
    }

    @Test
    public void myCardOpensItsVisitorsCardHolderAndEditor() throws Exception {
        server.reply("get_card_visitors", "{\"status\":1,\"ds\":[{\"id\":\"1\",\"nick_name\":\"王五\"},{\"id\":\"2\",\"nick_name\":\"赵六\"}]}");
        server.reply("get_mingpian_list", "{\"status\":1,\"ds\":[{\"id\":\"31\",\"nick_name\":\"张三\"},{\"id\":\"32\",\"nick_name\":\"李四\"}]}");
        // As ProfileFragment2 (我的 tab, 我的名片) opens it.
        Activity card = open(MyMingpianActivity.class, new Intent());

        tap(card, "名片访客");
        Activity visitors = next(card, MingpianFangkeActivity.class);
        shown(visitors, "王五");
        shown(visitors, "赵六");

        tap(card, "名片夹");
        Activity holder = next(card, MingpianJiaActivity.class);
        shown(holder, "张三");
        tap(holder, "李四");
        Intent other = shadowOf(holder).getNextStartedActivity();
        assertEquals("名片详情页", other.getStringExtra("title"));
        assertEquals("32", other.getStringExtra("keyId"));

        card.findViewById(R.id.editBtn).performClick();
        next(card, MingpianEditActivity.class);
    }

    /** The visitors' filter: a start time picked at the top of its hour and minute wheels is on the hour. */
    @Test
    public void aVisitorFilterTimeCanBeOnTheHour() throws Exception {
        server.reply("get_card_visitors", "{\"status\":1,\"ds\":[]}");
        // As 我的名片's 名片访客 opens it.
        Activity visitors = open(MingpianFangkeActivity.class, new Intent());
        visitors.findViewById(R.id.saixuanLL).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.createStartTimeFl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        android.view.ViewGroup wheels = picker.findViewById(R.id.pickerContainer);
        java.util.List<com.solbevel.youcai.view.wheelview.WheelView> ymdhm = new java.util.ArrayList<>();
        for (int i = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof com.solbevel.youcai.view.wheelview.WheelView) {
                ymdhm.add((com.solbevel.youcai.view.wheelview.WheelView) wheels.getChildAt(i));
            }
        }
        ymdhm.get(3).setCurrentItem(0);
        ymdhm.get(4).setCurrentItem(0);
        picker.findViewById(R.id.comfirmTv).performClick();
        assertTrue(((android.widget.TextView) filter.findViewById(R.id.createStartTimeTv)).getText().toString().endsWith(" 00:00"));
    }

    /** 公众号 of a user who subscribes to no account: the server sends no list for either kind, and the page opens empty. */
    @Test
    public void theAccountsOfAUserWithNoSubscriptionsOpenEmpty() throws Exception {
        server.reply("GetMyFriendsUser", MEMBERS);
        server.reply("GetMyDingyue", "{\"status\":1,\"msg\":\"ok\"}");
        // As 我的's 人脉 opens it.
        Activity friends = open(ContactFriendsActivity.class, new Intent());
        friends.findViewById(R.id.ll_gongzhonghao).performClick();
        Activity accounts = next(friends, GongzhonghaoActivity.class);
        server.waitFor("GetMyDingyue", "type", "2");
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView rows = ((PullToRefreshAutoLoadListView) accounts.findViewById(R.id.mListView)).getRefreshableView();
        assertEquals(0, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    /** A group's contact search (ContactMemberFragment → CommonSearchTypeTwo), searched again from the result screen. */
    @Test
    public void aMemberFoundByANewSearchShowsOnlyTheirOwnActivities() throws Exception {
        server.reply("GetMemberList", "{\"status\":1,\"ds\":{\"ds\":[{\"id\":\"35\",\"name\":\"张三\","
                + "\"join_log_list\":[{\"text1\":\"报名了\",\"text2\":\" \",\"text3\":\"材料年会\"}]}]}}");
        Activity search = open(com.solbevel.youcai.activity.SearchResultActivity.class, new Intent()
                .putExtra("keyType", 7).putExtra("keyContent", "张三").putExtra("keygroupid", "42"));
        shown(search, "材料年会");

        server.reply("GetMemberList", "{\"status\":1,\"ds\":{\"ds\":[{\"id\":\"36\",\"name\":\"王五\"}]}}");
        type(search, R.id.et_search, "王");
        search.findViewById(R.id.tv_search).performClick();
        shown(search, "王五");
        org.junit.Assert.assertNull(find(search, "材料年会"));
    }

    /** A visitor's visits (MingpianFangkeActivity's row tap), pulled to refresh: the day's first visit keeps its date. */
    @Test
    public void theVisitsOfADayKeepTheirDateAboveThemAfterARefresh() throws Exception {
        String visit = "{\"add_time\":\"2020-03-05 %s:00\",\"add_date\":\"2020-03-05\",\"add_time_str\":\"%s\",\"tips1\":\"看了\",\"tips2\":\"名片\"}";
        server.reply("get_card_visitor_action", "{\"status\":1,\"ds\":[" + String.format(visit, "14:20", "14:20") + ","
                + String.format(visit, "09:00", "09:00") + "]}");
        Activity visits = open(com.solbevel.youcai.activity.FangkeDetailActivity.class, new Intent().putExtra("keyId", "1"));
        shown(visits, "09:00");
        assertTrue(find(visits, "2020年03月05日") != null);

        server.reply("get_card_visitor_action", "{\"status\":1,\"ds\":[" + String.format(visit, "16:00", "16:00") + ","
                + String.format(visit, "14:20", "14:20") + "," + String.format(visit, "09:00", "09:00") + "]}");
        ScreensTest.pullDown(visits.findViewById(R.id.smartRefreshLayout));
        shown(visits, "16:00");
        assertTrue(find(visits, "2020年03月05日") != null);
    }

    /** A group's member data, once closed, leaves nothing listening on the event bus. */
    @Test
    public void aGroupsMemberDataClosedStopsListeningForEvents() throws Exception {
        server.reply("GetMemberList", "{\"status\":1,\"ds\":{\"pagesize\":40,\"ds\":[{\"id\":\"7002\",\"user_id\":\"32\",\"name\":\"李四\"}]}}");
        // The intent that 数据 on a joined group's page builds (ContactGroupJionedDetailActivity.java:485).
        org.robolectric.android.controller.ActivityController<com.solbevel.youcai.activity.GroupMemberListDataActivity> data =
                org.robolectric.Robolectric.buildActivity(com.solbevel.youcai.activity.GroupMemberListDataActivity.class,
                        new Intent().putExtra("keyId", "42")).setup();
        shown(data.get(), "李四");
        data.pause().stop().destroy();
        assertFalse(com.solbevel.youcai.utils.RxBus.getDefault().hasObservers());
    }

    /** 今日新增, swiped away to 今日活跃 after its second page and back, starts again from its first page. */
    @Test
    public void aGroupsMemberDataTabOpenedAgainStartsFromItsFirstPage() throws Exception {
        StringBuilder members = new StringBuilder("{\"status\":1,\"ds\":{\"pagesize\":40,\"ds\":[");
        for (int i = 1; i <= 40; i++) {
            members.append(i > 1 ? "," : "").append("{\"id\":\"").append(7000 + i).append("\",\"user_id\":\"").append(i)
                    .append("\",\"name\":\"成员").append(i).append("\"}");
        }
        server.reply("GetMemberList", members.append("]}}").toString());
        // The intent that 数据 on a joined group's page builds (ContactGroupJionedDetailActivity.java:485).
        Activity data = open(com.solbevel.youcai.activity.GroupMemberListDataActivity.class, new Intent().putExtra("keyId", "42"));
        RecyclerView list = (RecyclerView) rowOf(shown(data, "成员1")).getParent();
        ServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            list.scrollBy(0, 400);
            return find(data, "成员40") != null;
        });
        long t = android.os.SystemClock.uptimeMillis(); // a pull up at the list's end
        View pulled = data.findViewById(R.id.smartRefresh);
        pulled.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 800, 0));
        for (int y = 780; y >= 400; y -= 20) {
            pulled.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800 - y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pulled.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 420, android.view.MotionEvent.ACTION_UP, 100, 400, 0));
        server.waitFor("GetMemberList", "pageindex", "2");

        androidx.viewpager.widget.ViewPager tabs = data.findViewById(R.id.viewPager);
        tabs.setCurrentItem(3, false);
        server.waitFor("GetMemberList", "data_type", "4");
        server.server.clear();
        tabs.setCurrentItem(0, false);
        assertEquals("1", server.waitFor("GetMemberList", "data_type", "1").param("pageindex"));
    }
}
