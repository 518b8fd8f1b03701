/*
 * Builds the investment-meeting home screen as one RecyclerView. A vlayout DelegateAdapter stacks
 * fifteen section adapters in the order they are added: a banner, a module grid, then titled
 * meeting lists with "more" links, a publish/help row, a share banner, and a past-meetings list.
 * initData starts independent POST requests whose callbacks refill those section adapters, so the
 * adapter fields must already be built by initView before any response arrives. Page-index fields
 * are shared between the title "refresh" taps, which advance them, and the load methods, which
 * send them and reset them when a page comes back short.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.MeetingAdapterNew;
import com.solbevel.youcai.adapter.MeetingHeaderBanner;
import com.solbevel.youcai.adapter.MeetingMiddleItemAdapter;
import com.solbevel.youcai.adapter.MeetingModuleAdapter;
import com.solbevel.youcai.adapter.MeetingShareItemAdapter;
import com.solbevel.youcai.adapter.MoreItemAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.ModuleBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投资会议首页
 */
public class MeetingMainActivity extends BaseActivity {
    /**
     * Holds every section in display order. It is kept as a field so loadOnlineMeeting can later
     * remove the live-meeting title and list from it.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * The four meeting-list adapters are fields because the asynchronous load callbacks replace
     * their data with changeData after the view is built.
     */
    private MeetingAdapterNew meetingAdapterOnline;
    private MeetingAdapterNew meetingAdapterJx;
    private MeetingAdapterNew meetingAdapterUser;
    private MeetingAdapterNew meetingAdapterWangqi;
    private MeetingShareItemAdapter meetingShareItemAdapter;
    private MeetingHeaderBanner headerBanner;
    /**
     * Kept as a field, unlike the other title adapters, because an empty live-meeting response
     * removes it together with meetingAdapterOnline.
     */
    private HomeTitleAdapter titleOnlineAdapter;

    /**
     * The three page counters start at 1. A title refresh tap adds 1 before reloading, and a
     * response with fewer than 3 items sets the counter to 0, so the next tap asks for page 1
     * again. For example, page 2 returns 2 items, the counter becomes 0, and the next tap sends
     * pageindex 1.
     */
    private int mCurrentWangqiMeetingPageindex = 1;
    private int mCurrentUserMeetingPageindex = 1;
    private int mCurrentJxMeetingPageindex =1;
    /**
     * Stays null until loadCategoryPop gets status 1. When the list is non-null, its first element
     * is the prepended "全部" item with an empty id. This list is handed unchanged to FabuActivity.
     */
    private ArrayList<SortItem> categoryList;
    private SmartRefreshLayout smartRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the layout whose ids initView and bindEvent look up with findViewById.
        setContentView(R.layout.activity_meeting_main);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        smartRefresh = findViewById(R.id.smartRefresh);
        // Pull-to-refresh reloads only the top banner. The other sections are refreshed only
        // through their title taps.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initBanner();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The VirtualLayoutManager and the DelegateAdapter share one layout manager, so each
        // sub-adapter's LayoutHelper decides how its rows are laid out inside the single list.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The false argument lets DelegateAdapter keep a separate view-type space for each
        // sub-adapter, so sections whose item views differ do not collide.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        // Each section adapter gets a different second constructor argument, running from 1
        // through 15 in the order the sections are added.
        headerBanner = new MeetingHeaderBanner(mContext, 0x0001);
        delegateAdapter.addAdapter(headerBanner);

        //会议板块
        GridLayoutHelper gridLayoutHelper1 = new GridLayoutHelper(4);
        gridLayoutHelper1.setBgColor(Color.parseColor("#ffffff"));
        gridLayoutHelper1.setAutoExpand(false);
        MeetingModuleAdapter meetingModuleAdapter = new MeetingModuleAdapter(mContext, 0x00002, gridLayoutHelper1);
        // addDataOnly fills the grid before the adapter is attached. The titles used here must
        // match, character for character, the strings the click listener compares.
        meetingModuleAdapter.addDataOnly(new ModuleBean(R.drawable.m_i_meeting, "会议活动"));
        meetingModuleAdapter.addDataOnly(new ModuleBean(R.drawable.m_i_zanhui, "展会"));
        meetingModuleAdapter.addDataOnly(new ModuleBean(R.drawable.m_i_peixun, "培训"));
        meetingModuleAdapter.addDataOnly(new ModuleBean(R.drawable.m_i_shalong, "投资沙龙"));
        meetingModuleAdapter.addDataOnly(new ModuleBean(R.drawable.m_i_baoming, "我的报名"));
        meetingModuleAdapter.addDataOnly(new ModuleBean(R.drawable.m_i_sangjing, "我的赏金"));
        meetingModuleAdapter.addDataOnly(new ModuleBean(R.drawable.m_i_shouchang, "已收藏"));
        meetingModuleAdapter.addDataOnly(new ModuleBean(R.drawable.m_i_calendar, "会议日历"));
        meetingModuleAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<ModuleBean>() {
            @Override
            public void onItemClick(View view, ModuleBean data) {
                // Routes by the tapped module's title. The first four open MeetingNewActivity,
                // with a "category" extra for three of them. The personal entries open only when
                // LoginUtils.checkLogin returns true.
                if ("会议活动".equals(data.getTitle())) {
                    startActivity(new Intent(mContext, MeetingNewActivity.class));
                } else if ("展会".equals(data.getTitle())) {
                    startActivity(new Intent(mContext, MeetingNewActivity.class).putExtra("category", 35));
                } else if ("培训".equals(data.getTitle())) {
                    startActivity(new Intent(mContext, MeetingNewActivity.class).putExtra("category", 645));
                } else if ("投资沙龙".equals(data.getTitle())) {
                    startActivity(new Intent(mContext, MeetingNewActivity.class).putExtra("category", 14));
                } else if ("我的报名".equals(data.getTitle())) {
                    if (LoginUtils.checkLogin(mContext)) {
                        startActivity(new Intent(mContext, MyMeetingActivity.class));
                    }
                }else if ("我的赏金".equals(data.getTitle())) {
                    if (LoginUtils.checkLogin(mContext)) {
                        startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "我的会议赏金页"));
                    }
                } else if ("已收藏".equals(data.getTitle())) {
                    if (LoginUtils.checkLogin(mContext)) {
                        startActivity(new Intent(mContext, MyFocuseMeetingActivity.class));
                    }
                } else if ("会议日历".equals(data.getTitle())) {
                    startActivity(new Intent(mContext, CalendarMeetingActivity.class));
                }
            }
        });
        delegateAdapter.addAdapter(meetingModuleAdapter);

        titleOnlineAdapter = new HomeTitleAdapter(mContext, 0x00003);
        titleOnlineAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object data) {
                // Only a tap on the refreshLl child reloads live meetings. This section has no
                // page counter, so the same request is simply repeated.
                if (childView.getId() == R.id.refreshLl) {
                    loadOnlineMeeting();
                }
            }
        });
        titleOnlineAdapter.addData(new HomeTitleBean("直播中", "#333333", "", "#333333"));
        delegateAdapter.addAdapter(titleOnlineAdapter);

        // The int given to each LinearLayoutHelper here is the vlayout divider height in pixels
        // between meeting rows.
        LinearLayoutHelper onlineLayoutHelper = new LinearLayoutHelper(2);
        meetingAdapterOnline = new MeetingAdapterNew(mContext, 0x00004, onlineLayoutHelper);
        meetingAdapterOnline.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
            @Override
            public void onItemClick(View view, InvestmentMeeting data) {
                // The live list opens MeetingLivingActivity with the id as a string under "keyId",
                // while the other lists open the detail screen under "id".
                if (data != null) {
                    mContext.startActivity(new Intent(mContext, MeetingLivingActivity.class).putExtra("keyId", data.getId() + ""));
                }
            }
        });
        delegateAdapter.addAdapter(meetingAdapterOnline);

        HomeTitleAdapter titleWangqiAdapter = new HomeTitleAdapter(mContext, 0x00005);
        titleWangqiAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object data) {
                if (childView.getId() == R.id.refreshLl) {
                    // Advances the featured page before loading, so each tap shows the next batch
                    // in place of the current rows.
                    mCurrentJxMeetingPageindex += 1;
                    loadJxMeeting();
                }
            }
        });
        // The three-argument HomeTitleBean is used for the sections that get a refresh action. The
        // live section uses the four-string form.
        titleWangqiAdapter.addData(new HomeTitleBean("最新精选", "#333333", true));
        delegateAdapter.addAdapter(titleWangqiAdapter);

        LinearLayoutHelper wangqiLayoutHelper = new LinearLayoutHelper(2);
        meetingAdapterJx = new MeetingAdapterNew(mContext, 0x00006, wangqiLayoutHelper);
        meetingAdapterJx.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
            @Override
            public void onItemClick(View view, InvestmentMeeting data) {
                if (data != null) {
                    Intent intent = new Intent(mContext, InvestmentMeetingDetailActivity.class);
                    intent.putExtra("id", data.getId() + "");
                    startActivity(intent);
                }
            }
        });
        delegateAdapter.addAdapter(meetingAdapterJx);

        MoreItemAdapter moreItemAdapter1 = new MoreItemAdapter(mContext, 0x00007);
        moreItemAdapter1.addData("更多最新精选");
        moreItemAdapter1.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // Each "more" link opens MeetingNewActivity with a single filter extra:
                // isRecommend here, KEY_FABU_TYPE for user-initiated meetings, and TIME_SCALE for
                // past meetings.
                startActivity(new Intent(mContext, MeetingNewActivity.class).putExtra("isRecommend", 1));
            }
        });
        delegateAdapter.addAdapter(moreItemAdapter1);

        HomeTitleAdapter titlerUserAdapter = new HomeTitleAdapter(mContext, 0x00008);
        titlerUserAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object data) {
                if (childView.getId() == R.id.refreshLl) {
                    // Advances the user-initiated page, then reloads it. The short-page reset in
                    // loadUserMeeting wraps this back to page 1.
                    mCurrentUserMeetingPageindex += 1;
                    loadUserMeeting();
                }
            }
        });
        titlerUserAdapter.addData(new HomeTitleBean("用户发起", "#333333", true));
        delegateAdapter.addAdapter(titlerUserAdapter);

        LinearLayoutHelper userLayoutHelper = new LinearLayoutHelper(2);
        meetingAdapterUser = new MeetingAdapterNew(mContext, 0x00009, userLayoutHelper);
        meetingAdapterUser.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
            @Override
            public void onItemClick(View view, InvestmentMeeting data) {
                if (data != null) {
                    Intent intent = new Intent(mContext, InvestmentMeetingDetailActivity.class);
                    intent.putExtra("id", data.getId() + "");
                    startActivity(intent);
                }
            }
        });
        delegateAdapter.addAdapter(meetingAdapterUser);

        MoreItemAdapter moreItemAdapter2 = new MoreItemAdapter(mContext, 10);
        moreItemAdapter2.addData("更多用户发起");
        moreItemAdapter2.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                startActivity(new Intent(mContext, MeetingNewActivity.class).putExtra("KEY_FABU_TYPE", 2));
            }
        });
        delegateAdapter.addAdapter(moreItemAdapter2);

        MeetingMiddleItemAdapter middleAdapter = new MeetingMiddleItemAdapter(mContext, 11);
        // One placeholder object gives this adapter a single row. Its publish and help buttons are
        // read only through child-view clicks.
        middleAdapter.addData(new Object());
        middleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object data) {
                if (childView.getId() == R.id.fabuRl) {
                    // categoryList is passed as the "bean" extra exactly as it stands, so it is
                    // null if loadCategoryPop has not yet succeeded.
                    if (LoginUtils.checkLogin(mContext)) {
                        Intent intent = new Intent(mContext, FabuActivity.class);
                        intent.putExtra("item", ValueConstants.ITEM_LUNTAN);
                        intent.putExtra("bean", categoryList);
                        startActivity(intent);
                    }
                }else if (childView.getId() == R.id.helpRl) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","会议发布帮助页"));
                }
            }
        });
        delegateAdapter.addAdapter(middleAdapter);

        //分享
        LinearLayoutHelper linearLayoutHelper5 = new LinearLayoutHelper();
        // dpToPxInt turns the 10dp top margin into pixels for this device, separating the share
        // banner from the publish row.
        linearLayoutHelper5.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        meetingShareItemAdapter = new MeetingShareItemAdapter(mContext, 12, linearLayoutHelper5);
        delegateAdapter.addAdapter(meetingShareItemAdapter);

        HomeTitleAdapter titlerWangqiAdapter = new HomeTitleAdapter(mContext, 13);
        titlerWangqiAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object data) {
                if (childView.getId() == R.id.refreshLl) {
                    // Advances the past-meetings page before reloading, following the same wrap
                    // rule as the other paged sections.
                    mCurrentWangqiMeetingPageindex += 1;
                    loadWangqiMeeting();
                }
            }
        });
        titlerWangqiAdapter.addData(new HomeTitleBean("热门往期回顾", "#333333", true));
        delegateAdapter.addAdapter(titlerWangqiAdapter);

        LinearLayoutHelper layoutHelper = new LinearLayoutHelper(2);
        meetingAdapterWangqi = new MeetingAdapterNew(mContext, 14, layoutHelper);
        meetingAdapterWangqi.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
            @Override
            public void onItemClick(View view, InvestmentMeeting data) {
                if (data != null) {
                    Intent intent = new Intent(mContext, InvestmentMeetingDetailActivity.class);
                    intent.putExtra("id", data.getId() + "");
                    startActivity(intent);
                }
            }
        });
        delegateAdapter.addAdapter(meetingAdapterWangqi);

        MoreItemAdapter moreItemAdapter3 = new MoreItemAdapter(mContext, 15);
        moreItemAdapter3.addData("更多热门往期回顾");
        moreItemAdapter3.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                startActivity(new Intent(mContext, MeetingNewActivity.class).putExtra("TIME_SCALE",4));
            }
        });
        delegateAdapter.addAdapter(moreItemAdapter3);

        // The adapter is attached only after all sections are added, so the list's first layout
        // already sees every section in its final order.
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        // These three ids are exactly the ones onClickEvent switches on. The activity itself is
        // the listener for all of them.
        findViewById(R.id.back_current).setOnClickListener(this);
        findViewById(R.id.searchTv).setOnClickListener(this);
        findViewById(R.id.rightIconCurrent).setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // All seven requests are sent at once and finish in any order. Each callback touches only
        // its own section, apart from the live-meeting removal.
        loadJxMeeting();
        initBanner();
        initBannerShare();
        loadOnlineMeeting();
        loadUserMeeting();
        loadWangqiMeeting();
        loadCategoryPop();
    }

    @Override
    protected void onClickEvent(View view) {
        // The rightIconCurrent case does nothing. Back finishes the activity, and search opens
        // CommonSearchTypeOne with keyType 0.
        switch (view.getId()) {
            case R.id.back_current:
                finish();
                break;
            case R.id.rightIconCurrent:
                break;
            case R.id.searchTv:
                Intent intent = new Intent(mContext, CommonSearchTypeOne.class);
                intent.putExtra("keyType", 0);
                startActivity(intent);
                // overridePendingTransition must directly follow startActivity so the fade applies
                // to this transition.
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
        }
    }

    private void loadCategoryPop() {
        // This is the only request that shows the progress dialog, and both callbacks dismiss it,
        // so a failure does not leave it on screen.
        showProgressDialog();
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_TYPE_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                dissmissProgressDialog();
                BaseResult<ArrayList<SortItem>> result = response.get();
                // A status other than 1 leaves categoryList unchanged. A null data list with
                // status 1 sets it to null.
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> list = result.getDs();
                    if (list != null) {
                        // Prepends an "全部" entry with an empty id at index 0, so a non-empty
                        // server list of n categories becomes n + 1 entries.
                        SortItem item = new SortItem();
                        item.setId("");
                        item.setTitle("全部");
                        list.add(0, item);
                    }
                    categoryList = list;
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                dissmissProgressDialog();
            }
        }, true, false);
    }

    //----------往期回顾-------------
    private void loadWangqiMeeting() {
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> requestJavaBean = new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        // The past-meetings query combines type 2 and isRecommend 1 with three items per page. The
        // user-initiated query filters only by fabu_type 2.
        map.put("type", 2);
        map.put("isRecommend", 1);
        map.put("pageindex", mCurrentWangqiMeetingPageindex);
        map.put("pagesize", 3);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                // A non-1 status or a null list keeps the current rows. A valid list replaces them
                // entirely through changeData.
                if (result.getStatus() == 1 && result.getDs() != null) {
                    ArrayList<InvestmentMeeting> list = result.getDs();
                    meetingAdapterWangqi.changeData(list);
                    // Three is the page size requested, so fewer than 3 rows means the last page,
                    // and the counter drops to 0 for the next tap's increment.
                    if (list.size() < 3) {
                        mCurrentWangqiMeetingPageindex = 0;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
            }
        }, true, false);
    }


    //----------用户发起-------------
    private void loadUserMeeting() {
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> requestJavaBean = new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("fabu_type", 2);
        map.put("pageindex", mCurrentUserMeetingPageindex);
        map.put("pagesize", 3);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    ArrayList<InvestmentMeeting> list = result.getDs();
                    meetingAdapterUser.changeData(list);
                    // Uses the same rule as past meetings: fewer than the 3 requested rows sets
                    // the page back to 0, so a later refresh returns to page 1.
                    if (list.size() < 3) {
                        mCurrentUserMeetingPageindex = 0;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
            }
        }, true, false);
    }

    //-----------精选----------
    private void loadJxMeeting() {
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> requestJavaBean = new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("isRecommend", 1);
        map.put("pageindex", mCurrentJxMeetingPageindex);
        // The featured section asks for 5 per page, but the reset below uses the threshold 3. A
        // page of 3 or 4 rows therefore does not reset the counter.
        map.put("pagesize", 5);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    ArrayList<InvestmentMeeting> list = result.getDs();
                    meetingAdapterJx.changeData(list);
                    if (list.size() < 3) {
                        mCurrentJxMeetingPageindex = 0;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
            }
        }, true, false);
    }


    //----------直播中-------------
    private void loadOnlineMeeting() {
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> requestJavaBean = new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        // The live-meeting request sends pageindex 0 and pagesize 0 and always replaces the whole
        // section.
        map.put("type", 3);
        map.put("pageindex", 0);
        map.put("pagesize", 0);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> list = result.getDs();
                    // A non-empty result fills the list. An empty or null one removes both the
                    // live title and the list from the DelegateAdapter, so the section disappears
                    // from the screen.
                    if (list != null && list.size() > 0) {
                        meetingAdapterOnline.changeData(list);
                    } else {
                        delegateAdapter.removeAdapter(titleOnlineAdapter);
                        delegateAdapter.removeAdapter(meetingAdapterOnline);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
            }
        }, true, false);
    }

    private void initBanner() {
        HashMap<String, Object> map = new HashMap<>();
        // Banner places are sent as the string "20" for the top banner and "81" for the share
        // banner, both to the same GET_AD endpoint.
        map.put("places", "20");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                // Refresh ends before the status is checked, so the pull-to-refresh spinner stops
                // even when the server reports a non-1 status.
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> bannerList = result.getDs();
                    if (bannerList != null) {
                        // One or two banners get the first one appended: one banner becomes two
                        // copies, and two become three with the first repeated. An empty list is
                        // passed on as is.
                        if (!bannerList.isEmpty() && bannerList.size() < 3) {
                            bannerList.add(bannerList.get(0));
                        }
                        headerBanner.changeData(new AutoBannerBean(bannerList));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    private void initBannerShare() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("places", "81");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    // Unlike the top banner, an empty share list leaves the adapter untouched, and
                    // one or two items are not padded.
                    if (list != null && list.size() > 0) {
                        meetingShareItemAdapter.changeData(new AutoBannerBean(list));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }
}
