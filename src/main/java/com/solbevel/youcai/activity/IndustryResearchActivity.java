/*
 * Shows a paged, filterable list of research reports in a recycler view, with three dropdown
 * filters whose options are fetched from the server. Every list request goes through loadData,
 * which sends the shared mParams map. The filter listener, pull-to-refresh and load-more each
 * update mParams and mCurrentPage before calling it. initData fetches the three filter option
 * lists, seeds mParams (including an optional "hangye" intent extra) and loads the first page.
 * Tapping a report opens a web view with its id, and the toolbar buttons start sharing, search or
 * a login-gated service request.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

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
import com.solbevel.youcai.adapter.IndustryResearchAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 行业研究
 */
public class IndustryResearchActivity extends BaseActivity {
    /**
     * Dropdown bar with three menus keyed by their Chinese titles. The same title strings are
     * matched in the filter click listener and in initSortData, so renaming a menu means changing
     * every one of those places.
     */
    private PopMenuView popLayout;

    private SmartRefreshLayout smartRefreshLayout;

    private IndustryResearchAdapter mAdapter;
    /**
     * One-based number of the last requested page. When a successful response arrives while this
     * is 1, loadData clears the adapter before adding the results.
     */
    private int mCurrentPage = 1;

    /**
     * Request body shared by every loadData call: page index, page size and the three filter
     * values. Filters persist across refresh and paging because each path overwrites only its own
     * key.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Phone number filled asynchronously by getTel; it stays null until a successful response
     * stores it, and the dial sheet item checks for that.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_industry_research);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("研究报告");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");

        popLayout = (PopMenuView) findViewById(R.id.popLayout);
        popLayout.setMenuItemTitle("来源", "行业", "类型");
        popLayout.setMenuItemStyle("来源", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String topTitle, SortItem item) {
                // Changing a filter restarts at page 1 so the old list is replaced rather than
                // appended to, while the other two filters keep their previous values.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                if (topTitle.equals("来源")) {
                    mParams.put("company", item.getValue());
                } else if (topTitle.equals("行业")) {
                    mParams.put("hangye", item.getValue());
                } else if (topTitle.equals("类型")) {
                    mParams.put("xingzhi", item.getValue());
                }
                loadData();
            }
        });

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh keeps the current filters and only resets the page.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page counter is advanced before the request and is rolled back when the
                // request fails or returns a non-success status, so the next attempt asks for the
                // same page again.
                ++mCurrentPage;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        // Gives a 10 dp gap between items and 10 dp of top padding, converted to pixels for the
        // screen density.
        LinearLayoutHelper vlLayoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        vlLayoutHelper.setPaddingTop(ScreenUtils.dpToPxInt(mContext,10));
        mAdapter = new IndustryResearchAdapter(mContext, vlLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<IndustryResearch>() {
            @Override
            public void onItemClick(View view, IndustryResearch data) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                // The id is sent as a string under "keyId", together with a fixed page title.
                intent.putExtra("keyId", "" + data.getId());
                intent.putExtra("title", "研报详情");
                startActivity(intent);
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }

    @Override
    protected void bindEvent() {
        // Both clicks are delivered to onClickEvent through the activity acting as the listener.
        findViewById(R.id.contactUsTv).setOnClickListener(this);
        findViewById(R.id.searchTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The filter option requests fire first but answer asynchronously. initRequestParams must
        // run before loadData so that the first page request already carries the page size and the
        // intent's industry filter.
        initSortData();
        initRequestParams();
        loadData();
    }

    /**
     * Posts the type as an encrypted parameter. On status 1 it stores the "tel" field of the
     * returned JSON object; failures and other statuses leave tel unchanged.
     */
    public void getTel(int Type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", Type);
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.GET_TEL, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult obj = response.get();
                if (obj.getStatus() == 1) {
                    try {
                        tel = obj.getJsonObject().getString("tel");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 初始化筛选数据
     */
    private void initSortData() {
        // Each call fetches one menu's options; the second argument only selects which menu title
        // the response fills.
        initSortData(UrlConstants.COMPANY_TYPE_URL, 7);
        initSortData(UrlConstants.INDUSTRY_TYPE_URL, 17);
        initSortData(UrlConstants.CHARGE_TYPE_URL, 27);
    }

    private void initSortData(String Url, final int typeId) {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestBean = new RequestJavaBean<>(Url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> obj = response.get();
                if (obj.getStatus() != 1) {
                    return;
                }
                // Each menu gets a leading "不限" entry with an empty value. Choosing it puts an
                // empty string back into that filter key, the same value initRequestParams starts
                // with.
                if (typeId == 7) {
                    ArrayList<SortItem> sorts = obj.getItems();
                    if (sorts == null) {
                        sorts = new ArrayList<>();
                    }
                    sorts.add(0, new SortItem("不限", ""));
                    popLayout.setMenuItemData("来源", sorts);
                } else if (typeId == 17) {
                    ArrayList<SortItem> sorts = obj.getItems();
                    if (sorts == null) {
                        sorts = new ArrayList<>();
                    }
                    sorts.add(0, new SortItem("不限", ""));
                    popLayout.setMenuItemData("行业", sorts);
                    // Once this menu's options exist, the intent's industry is applied as the
                    // shown title again. initRequestParams also sets it, but that happens before
                    // these options have arrived.
                    String hangye = getIntent().getStringExtra("hangye");
                    if (!StringUtil.isEmpty(hangye)) {
                        popLayout.setMenuItemDefaultTitle("行业", hangye);
                    }
                } else if (typeId == 27) {
                    ArrayList<SortItem> sorts = obj.getItems();
                    if (sorts == null) {
                        sorts = new ArrayList<>();
                    }
                    sorts.add(0, new SortItem("不限", ""));
                    popLayout.setMenuItemData("类型", sorts);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.INDUSTRY_RESEARCH_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustryResearch>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<IndustryResearch>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                BaseResult<ArrayList<IndustryResearch>> obj = response.get();
                // Only status 1 counts as success; any other status rolls the page back just as a
                // network failure does.
                if (obj.getStatus() == 1) {
                    ArrayList<IndustryResearch> list = obj.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 replaces the adapter contents and later pages append. For example, a
                    // refresh returning 12 items clears the list and then adds 12, while a
                    // load-more returning 5 appends 5.
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);
                    // A page shorter than the page size of 12 means no more data, so load-more is
                    // disabled. A full page turns it back on, which matters after a refresh that
                    // follows an earlier short page. For example, 12 items enable it and 7 disable
                    // it.
                    if (list.size() < 12) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    --mCurrentPage;
                }
                // Both finish calls run regardless of which gesture started the request, so
                // whichever spinner is showing stops.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                // Only pages above 1 are rolled back, so the counter never drops below 1.
                if (mCurrentPage > 1) {
                    --mCurrentPage;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, true);
    }

    private void initRequestParams() {
        // Defaults are the first page, 12 items per page (matching the full-page check in
        // loadData) and empty values for all three filters.
        mParams.put("pageindex", "" + mCurrentPage);
        mParams.put("pagesize", "12");
        mParams.put("company", "");
        mParams.put("hangye", "");
        mParams.put("xingzhi", "");

        // An "hangye" extra presets both the industry filter for the first request and the menu's
        // shown title.
        String hangye = getIntent().getStringExtra("hangye");
        if (!StringUtil.isEmpty(hangye)) {
            popLayout.setMenuItemDefaultTitle("行业", hangye);
            mParams.put("hangye", hangye);
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Sharing sends a fixed channel name along with the common share link.
            case R.id.nav_right_button:
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "行业研究");
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                break;
            case R.id.searchTv:
                // Opens search with keyType 1, using a fade animation instead of the default
                // transition.
                startActivity(new Intent(mContext, CommonSearchTypeOne.class).putExtra("keyType", 1));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.contactUsTv:
                // The service request screen opens only when checkLogin returns true; otherwise
                // this branch starts nothing.
                if (LoginUtils.checkLogin(this)){
                    startActivity(new Intent(mContext,CommitYanbaoServiceActivity.class));
                }
                break;
        }
    }
    /**
     * Builds a two-item action sheet: one item dials the number loaded by getTel, and the other
     * opens a message page for this section.
     */
    private void showDialog(){
        new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择")
                .addSheetItem("联系客服",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // tel stays empty until getTel succeeds, so the user is asked to
                                // retry instead of dialing a blank number.
                                if (StringUtil.isEmpty(tel)) {
                                    showToast("请稍后再试");
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                                    // Starts the dialer in a new task with the number prefilled;
                                    // ACTION_DIAL only fills in the number and does not place the
                                    // call.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }

                            }
                        })
                .addSheetItem("留言", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startActivity(new Intent(mContext, FabuActivity.class)
                                        .putExtra("item", ValueConstants.Item_zixun_yanbao));

                            }
                        }).create().show();
    }


}
