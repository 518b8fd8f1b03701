/*
 * Shows a paged, filterable list of entries from the GET_XIANGMU_OR_XUQIU_LIST endpoint, with
 * keyword search, two drop-down filters, pull-to-refresh and load-more on scroll. All filter,
 * search and paging state lives in the shared mParams map together with currentPageIndex. Every
 * trigger edits those two and then calls loadData, which sends the whole map and either replaces
 * the rows (page 1) or appends to them. initData builds mParams and fills the menus through
 * popMenuView, which initView assigns, so initView has to run first. The category options come
 * from a separate request, while the certification options are built locally.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.XuqiuAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TestXuqiuActivity extends BaseActivity {
    private PopMenuView popMenuView;
    private XuqiuAdapter mAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * 1-based number of the last requested page, kept in step with the "pageindex" entry of
     * mParams, which is the value the server actually receives.
     */
    private int currentPageIndex = 1;
    /**
     * Request body reused by every list load. Filters and keyword stay in it across pages, so
     * paging keeps the active filters. It is null until initData runs.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_device);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setSearchBarVisible(true);
        mSearchEt.setHint("请输入您要查找的需求");
        TextView publishTv = findViewById(R.id.publishTv);
        publishTv.setText("发布\n服务");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        popMenuView = findViewById(R.id.popLayout);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem item) {
                // These titles must match the strings passed to setMenuItemTitle and
                // setMenuItemData, or a selection changes no parameter.
                if ("需求分类".equals(title)) {
                    // The "全部" entry is the one initFenlei inserts at the top, and it sends an
                    // empty category. Any other category sends the item's title text, not its
                    // value.
                    if ("全部".equals(item.getTitle())) {
                        mParams.put("category", "");
                    } else {
                        mParams.put("category", item.getTitle());
                    }
                } else if ("是否需要认证".equals(title)) {
                    // This filter sends the item's value: "0" for the first option built in
                    // initRenzheng and "1" for the second.
                    mParams.put("is_renzheng", item.getValue());
                }
                // pageindex is reset so the filtered query starts from page 1 and replaces the rows.
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                loadData();
            }
        });
        initRecyclerView();
        initRefreshLayout();
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Only a cleared box triggers a reload here, and it resets the keyword so the
                // unfiltered list returns. Typed text is sent only when Enter reaches the key
                // listener below.
                if (StringUtil.isEmpty(keyword)) {
                    currentPageIndex = 1;
                    mParams.put("pageindex", currentPageIndex);
                    mParams.put("keyword", "");
                    loadData();
                }
            }
        });
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // An Enter key event starts a fresh page-1 search with the trimmed text. Returning
                // false leaves the event unconsumed, so the EditText still handles it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    currentPageIndex = 1;
                    mParams.put("pageindex", currentPageIndex);
                    mParams.put("keyword", mSearchEt.getText().toString().trim());
                    KeyboardUtils.getInstance(mContext).hideKeyboard(mSearchEt);
                    loadData();
                }
                return false;
            }
        });
    }

    public void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        mAdapter = new XuqiuAdapter(mContext);
        // mAdapter holds the rows, but this wrapper is what the RecyclerView displays, which is
        // why loadData notifies the wrapper after changing mAdapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        final RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1,
                R.drawable.divider_gray_10);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The endless-scroll listener is passed into NewPauseOnScrollListener, which is the only
        // scroll listener added to the RecyclerView.
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(this) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The page counter advances before the request and is rolled back in onFailed, so
                // a failed load is retried on the next scroll.
                currentPageIndex++;
                mParams.put("pageindex", currentPageIndex);
                loadData();
            }
        }));
    }

    private void initRefreshLayout() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_widget);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the current filters and keyword in mParams and only
                // rewinds to page 1.
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                loadData();
            }
        });
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.publishTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // These request fields are fixed. The pagesize of 40 must match the 40 that loadData uses
        // to decide whether more pages exist.
        mParams.put("type", 1);
        mParams.put("pageindex", currentPageIndex);
        mParams.put("pagesize", 40);
        ArrayList<String> menuList = new ArrayList<>();
        menuList.add("需求分类");
        menuList.add("是否需要认证");
        popMenuView.setMenuItemTitle(menuList);
        // initFenlei completes asynchronously, so the category menu may be filled after the first
        // list load has already started.
        initFenlei();
        initRenzheng();
        loadData();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_button:
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "测试需求");
                ShareUtils.getInstance(this).shareListCommon(params);
                break;
            case R.id.publishTv:
                if (LoginUtils.checkLogin(TestXuqiuActivity.this)) {
                    startActivity(new Intent(TestXuqiuActivity.this, FabuActivity.class).putExtra("item", ValueConstants.ITEM_TEST_FUWU));
                }
                break;
        }
    }

    private void initFenlei() {
        // Fetches the category options as children of a fixed parent id. If the request fails, the
        // category menu receives no data.
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants
                .GET_CHILD_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("parent_id", "2019");
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult<ArrayList<SortItem>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                        BaseResult<ArrayList<SortItem>> result = response.get();
                        if (result.getStatus() == 1) {
                            ArrayList<SortItem> list = result.getDs();
                            // A null list still produces a menu holding only the leading "全部"
                            // entry, which onPopItemClick maps to an empty category.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(0, new SortItem("全部", "", true));
                            popMenuView.setMenuItemStyle("需求分类", PopMenuView.MenuItemStyle.LIST);
                            popMenuView.setMenuItemData("需求分类", list);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

                    }
                }, true, false);
    }

    private void initRenzheng() {
        ArrayList<SortItem> list = new ArrayList<>();
        // The values "0" and "1" are what onPopItemClick sends as is_renzheng.
        SortItem sortItem1 = new SortItem("不限", "0", true);
        SortItem sortItem2 = new SortItem("需要", "1");
        list.add(sortItem1);
        list.add(sortItem2);
        popMenuView.setMenuItemStyle("是否需要认证", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemData("是否需要认证", list);
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants
                .GET_XIANGMU_OR_XUQIU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>() {
        }.getType());
        // The whole shared map is sent, so the page number, filters and keyword all reflect its
        // state at the moment of this call.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean,
                new RequestListener<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
                        BaseResult<ArrayList<ShebeiOrXuqiuBean>> result = response.get();
                        swipeRefreshLayout.setRefreshing(false);
                        // A non-success status on a later page steps currentPageIndex back by one.
                        // On page 1 nothing changes.
                        if (result.getStatus() == 1) {
                            ArrayList<ShebeiOrXuqiuBean> list = result.getDs();
                            // A null list leaves the rows and the footer as they were.
                            if (list != null) {
                                // Page 1 replaces the list, and later pages append to it. The
                                // refresh spinner is stopped on every reply and in onFailed.
                                if (currentPageIndex == 1) {
                                    mAdapter.clear();
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                mAdapter.addData(result.getDs());
                                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                                // Fewer rows than the page size of 40 marks the last page. For
                                // example, 12 rows sets TheEnd, while a full 40 sets Loading so
                                // the next scroll asks for another page.
                                if (list.size() < 40) {
                                    RecyclerViewStateUtils.setFooterViewState(mContext, recyclerView, LoadingFooter
                                            .State.TheEnd, null);
                                } else {
                                    RecyclerViewStateUtils.setFooterViewState(mContext, recyclerView, LoadingFooter.State
                                            .Loading, null);
                                }

                            }
                        } else if (currentPageIndex > 1) {
                            currentPageIndex--;
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
                        swipeRefreshLayout.setRefreshing(false);
                        // A failure on page 1 keeps the index at 1. For example, a failed page 4
                        // sets both the counter and "pageindex" back to 3, so the next scroll
                        // requests page 4 again.
                        if (currentPageIndex > 1) {
                            currentPageIndex--;
                            mParams.put("pageindex", currentPageIndex);
                        }
                    }
                }, true, true);
    }

    /**
     * The activity-level callbacks stay empty because both requests in this class deliver to their
     * own listeners.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
