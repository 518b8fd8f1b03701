/*
 * Shows investment meetings in a pull-to-refresh list that loads 40 items per page and can be
 * narrowed by four drop-down filters. initData seeds the shared request map mParams from Intent
 * extras, starts the first page load and then fills the filter menus: three from the server and
 * one from fixed values. Every load, whether from startup, refresh, load-more or a filter pick,
 * goes through loadDatas with the current contents of mParams, so filters chosen earlier stay in
 * effect. mCurrentPage decides whether a response replaces the list (page 1) or is appended to it.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.MeetingAdapterNew;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MeetingNewActivity extends BaseActivity {
    /**
     * 1-based page number sent as "pageindex". It is reset to 1 by refresh and by filter picks,
     * and loadDatas reads it when a response arrives to decide whether to clear the list.
     */
    private int mCurrentPage = 1;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Request body shared by every list load. Keys written by filters persist across later
     * refreshes and page loads until that same filter is picked again.
     */
    private HashMap<String, Object> mParams;
    private MeetingAdapterNew mAdapter;
    private TextView tv_publish;
    public static final int MEETING = 16061408;
    /**
     * Category list from loadCategoryPop, including the prepended "全部" entry. It is still null if
     * that request has not succeeded, and it is passed to the publish screen as-is.
     */
    private ArrayList<SortItem> categoryList;
    private PopMenuView popLayout;
    /**
     * Category, time scale and publish type from the Intent. A value of 0 means no preselection,
     * so no default title is set on the menu.
     */
    private int inputCategory;
    private int timeScale;
    private int fabuType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_new);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        tv_publish = (TextView)findViewById(R.id.tv_publish);
        smartRefreshLayout = findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success handler clear the list before adding, so
                // a refresh replaces the items instead of appending to them. This listener relies
                // on initData having created mParams.
                mCurrentPage = 1;
                mParams.put("pageindex", "" + mCurrentPage);
                loadDatas();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is raised before the request and is lowered again if the request
                // fails, so the next attempt asks for that page again.
                mCurrentPage += 1;
                mParams.put("pageindex", "" + mCurrentPage);
                loadDatas();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets up to 20 item views of view type 0 be kept for reuse while scrolling.
        viewPool.setMaxRecycledViews(0, 20);

        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        LinearLayoutHelper helper = new LinearLayoutHelper(2);
        helper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new MeetingAdapterNew(mContext, helper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
            @Override
            public void onItemClick(View view, InvestmentMeeting data) {
                // The id is sent to the detail screen as a String extra, built by joining "" and
                // the int id.
                if (data != null) {
                    Intent intent = new Intent(MeetingNewActivity.this, InvestmentMeetingDetailActivity.class);
                    intent.putExtra("id", "" + data.getId());
                    startActivity(intent);
                }
            }
        });
        delegateAdapter.addAdapter(mAdapter);


        recyclerView.setAdapter(delegateAdapter);
        popLayout = (PopMenuView) findViewById(R.id.popLayout);
        popLayout.setMenuItemTitle("分类", "行业", "时间", "类型");
        popLayout.setMenuItemStyle("分类", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("时间", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem item) {
                // Every branch resets the page to 1 so the filtered result replaces the list. It
                // then overwrites only its own key, so other filters stay applied. Category sends
                // the item id, while the other three send the item value.
                if ("分类".equals(title)) {
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage);
                    mParams.put("category_id", item.getId());
                    loadDatas();
                } else if ("行业".equals(title)) {
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage);
                    mParams.put("hyhy_leixing", item.getValue());
                    loadDatas();
                } else if ("时间".equals(title)) {
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage);
                    mParams.put("time_scale", item.getValue());
                    loadDatas();
                } else if ("类型".equals(title)) {
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage);
                    mParams.put("fabu_type", item.getValue());
                    loadDatas();
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
        // Clicks from these four views go to onClickEvent, which is reached through the activity
        // itself as the listener.
        tv_publish.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<String, Object>();
        mParams.put("pageindex", mCurrentPage);
        // Must match the 40 used in loadDatas; a page shorter than this is taken as the last page.
        mParams.put("pageSize", 40); 
        
        // Missing extras default to 0 and are still sent, so the server receives 0 for any filter
        // that was not given.
        inputCategory = getIntent().getIntExtra("category", 0);
        mParams.put("category_id", inputCategory);

        timeScale = getIntent().getIntExtra("TIME_SCALE", 0);
        mParams.put("time_scale", timeScale);
         
        fabuType = getIntent().getIntExtra("KEY_FABU_TYPE", 0);
        mParams.put("fabu_type", fabuType);
         
        int isRecommend = getIntent().getIntExtra("isRecommend", 0);
        mParams.put("isRecommend", isRecommend);
         
        // The list request is sent before the menu data, and it already carries the Intent
        // filters. The menus only show matching default titles once their own data arrives.
        loadDatas();
        initPopDatas();
    }

    private void loadDatas() {
        // Each call builds a new request from the live mParams map. Overlapping calls, such as a
        // filter pick during load-more, each read mCurrentPage only when their response arrives.
        RequestJavaBean request = new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> baseResult = response.get();
                // Only status 1 counts as success; a null list is treated as empty. Example: on
                // page 1, 40 items clear the list, add all 40 and keep load-more on. A later page
                // of 12 items is appended and turns load-more off.
                if (baseResult.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> ds = baseResult.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // Both indicators are finished whatever triggered the load, because this handler
                // cannot tell a refresh from a load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                if (mCurrentPage > 1) {
                    mCurrentPage -= 1;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The share uses a fixed channel and category "15", not the filters currently
                // chosen.
                params.put("channel", "活动");
                params.put("category", "15");
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                break;
            case R.id.tv_publish:
                // The publish screen opens only if checkLogin returns true.
                if (LoginUtils.checkLogin(MeetingNewActivity.this)) {
                    Intent intent = new Intent(this, FabuActivity.class);
                    intent.putExtra("item", ValueConstants.ITEM_LUNTAN);
                    intent.putExtra("bean", categoryList);
                    startActivity(intent);
                }
                break;
            case R.id.tv_search:
                startActivity(new Intent(mContext, CommonSearchTypeOne.class).putExtra("keyType", 0));
                // Swaps the default transition for a fade when search opens.
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
        }
    }

    /**
     * Each menu is filled on its own: category, industry and time come from separate requests, and
     * type is built here at once. Their order of arrival does not matter.
     */
    private void initPopDatas() {
        loadCategoryPop();
        loadHangyePop();
        loadTimePop();
        loadTypePop();
    }

    private void loadTypePop() {
        ArrayList<SortItem> datas = new ArrayList<>();
        // "0" is the "all" value. A default title is set only for 1 or 2, so any other non-zero
        // fabuType leaves the menu title unchanged.
        datas.add(new SortItem("全部", "0"));
        datas.add(new SortItem("官方举办", "1"));
        datas.add(new SortItem("用户发起", "2"));
        popLayout.setMenuItemData("类型", datas);
        if (fabuType != 0) {
            if (fabuType == 1) {
                popLayout.setMenuItemDefaultTitle("类型", "官方举办");
            } else if (fabuType == 2) {
                popLayout.setMenuItemDefaultTitle("类型", "用户发起");
            }
        }
    }

    private void loadHangyePop() {
        // Asks the field endpoint for the options of the field named hyhy_leixing.
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "hyhy_leixing");
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> items = baseResult.getItems();
                    if (items != null) {
                        // The "all" entry for industry has an empty value, unlike the "0" used by
                        // the other menus. No industry is preselected from the Intent.
                        items.add(0, new SortItem("全部", ""));
                        popLayout.setMenuItemData("行业", items);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    private void loadTimePop() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "time_scale");
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> items = baseResult.getItems();
                    if (items != null) {
                        // Values are compared as strings. Example: timeScale 3 is matched against
                        // "3"; if several items match, the last one's title is shown.
                        items.add(0, new SortItem("全部", "0"));
                        popLayout.setMenuItemData("时间", items);
                        if (timeScale != 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getValue().equals("" + timeScale)) {
                                    popLayout.setMenuItemDefaultTitle("时间", items.get(i).getItem());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    private void loadCategoryPop() {
        // Unlike the other two menu requests, this one sends no parameters.
        RequestJavaBean request = new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_TYPE_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {}.getType());
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> ds = baseResult.getDs();
                    // categoryList holds the same list object that then gets the "全部" item at
                    // index 0, so the publish screen also receives that entry.
                    categoryList = ds;
                    if (ds != null) {
                        SortItem sortItem = new SortItem();
                        sortItem.setId("0");
                        sortItem.setTitle("全部");
                        ds.add(0, sortItem);
                        popLayout.setMenuItemData("分类", ds);
                        if (inputCategory != 0) {
                            for (int i = 0; i < ds.size(); i++) {
                                // Ids are compared as strings against inputCategory, and the title
                                // of the matching entry becomes the menu's default label.
                                if (ds.get(i).getId().equals("" + inputCategory)) {
                                    popLayout.setMenuItemDefaultTitle("分类", ds.get(i).getTitle());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    /**
     * Each request in this class passes its own anonymous listener; these activity-level callbacks
     * have no body.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
