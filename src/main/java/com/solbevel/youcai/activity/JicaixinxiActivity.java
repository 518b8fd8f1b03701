/*
 * Shows a paged list of group-purchase entries, filtered by keyword, type and sort order. Every
 * trigger writes into the shared mParams map and then calls loadList: pull-to-refresh, load-more,
 * the search action, clearing the search box and a popup-menu pick. loadList replaces the adapter
 * contents when the page counter is 1 and appends otherwise. It turns load-more off when a page
 * has fewer than 40 items. A failed load-more moves the counter back. The popup menu gets its type
 * entries from the server and its sort entries from a fixed list. Tapping a row opens its detail
 * page, and its submit button opens the submit screen.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.JicaiXinxiAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CaigouXinxiBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class JicaixinxiActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private MultipleStatusView multipleStatusView;
    private PopMenuView popMenuView;
    private JicaiXinxiAdapter mAdapter;
    /**
     * Shared query for every list request. initData creates it with pageindex, pagesize 40 and
     * type 3. Keyword, category and sort_type are added later and kept across loads, so a new
     * search keeps the current menu filters.
     */
    private HashMap<String, Object> mParams;
    private EditText searchEt;
    /**
     * The last requested page. A value of 1 makes loadList replace the list instead of appending
     * to it.
     */
    private int mCurrentPageindex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jicai);
    }

    @Override
    protected void initView() {
        setTitleText("集采信息");
        setStatusBarColor(R.color.white);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads page 1 with the current keyword and filters.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter is raised before the request, and loadList lowers it again if that
                // page fails.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10dp gap below every item.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 10f);
            }
        });
        mAdapter = new JicaiXinxiAdapter(mContext, null);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<CaigouXinxiBean>() {
            @Override
            public void onChildViewClick(View childView, CaigouXinxiBean data) {
                switch (childView.getId()) {
                    case R.id.submitTv:
                        // The row's submit button opens the submit screen with type 2 and the
                        // row's id.
                        startActivity(new Intent(mContext, CaigouSubmitActivity.class)
                                .putExtra("keyType", 2)
                                .putExtra("keyId", data.getId()));
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CaigouXinxiBean>() {
            @Override
            public void onItemClick(View childView, CaigouXinxiBean data) {
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", getString(R.string.youcai_jicai_detail))
                        .putExtra("keyId", data.getId()));
            }
        });
        recyclerView.setAdapter(mAdapter);

        searchEt = findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only when the box becomes empty: it clears the keyword and reloads page
                // 1. Typing by itself sends no query, since searching happens on the keyboard's
                // search action.
                if (StringUtil.isEmpty(s.toString())) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", "");
                    loadList();
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action hides the keyboard and reloads page 1 with the typed keyword.
                // Returning true consumes the action, and other actions return false for default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) searchEt.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", searchEt.getText().toString());
                    loadList();
                    return true;
                }
                return false;
            }
        });

        popMenuView = findViewById(R.id.popLayout);
        popMenuView.setMenuItemTitle("类型", "筛选");
        popMenuView.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("筛选", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem sortItem) {
                // Any menu pick restarts at page 1. "类型" sets category and "筛选" sets sort_type to
                // the item's id. A pick under any other title only reloads.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                if ("类型".equals(title)) {
                    mParams.put("category", sortItem.getId());
                } else if ("筛选".equals(title)) {
                    mParams.put("sort_type", sortItem.getId());
                }
                loadList();
            }
        });
    }

    @Override
    protected void bindEvent() {
        // initData runs here, so mParams exists before any of the listeners set in initView can
        // fire and write into it.
        initData();
        findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page's own publish button opens the publish screen with type 3.
                startActivity(new Intent(mContext, CaigouPublishActivity.class)
                        .putExtra("keyType", 3));
            }
        });
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        mParams.put("type", 3);
        loadList();
        // The list, the type menu entries and the sort entries are set up independently, so the
        // list can appear before the menus are filled.
        getLeixing();
        getSort();
    }

    private void getSort() {
        ArrayList<SortItem> sortItems = new ArrayList<>();
        // The sort options are fixed locally with ids 0 to 2 and are never fetched; the chosen id
        // goes into sort_type.
        sortItems.add(new SortItem("默认").setId("0"));
        sortItems.add(new SortItem("报名最多").setId("1"));
        sortItems.add(new SortItem("浏览最多").setId("2"));
        popMenuView.setMenuItemData("筛选", sortItems);
    }

    private void loadList() {
        RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CAIGOU_XINXI, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<CaigouXinxiBean>>>() {}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CaigouXinxiBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                BaseResult<ArrayList<CaigouXinxiBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<CaigouXinxiBean> datas = baseResult.getDs();
                    // A null data list counts as an empty page.
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // On page 1 the status view switches to the empty or content state and the
                    // adapter is cleared before adding. Later pages only append.
                    if (mCurrentPageindex == 1) {
                        if (datas.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        mAdapter.clear();
                    }
                    mAdapter.addData(datas);
                    // 40 matches pagesize, so a short page marks the end. For example, if page 2
                    // returns 25 items they are appended and load-more turns off, while a full 40
                    // leaves it on.
                    if (datas.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both spinners are stopped whichever action started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                // Stops the spinners on network failure too. The list stays unchanged, and a
                // failed load-more lowers the page counter again.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    private void getLeixing() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "3");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CAIGOU_LEIXING, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> datas = baseResult.getDs();
                    // A null type list still gets the leading entry below.
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // Puts an entry labelled "全部" with id 0 at the front of the type menu, ahead
                    // of the server's types.
                    SortItem sortItem = new SortItem("全部").setId("0");
                    datas.add(0, sortItem);
                    popMenuView.setMenuItemData("类型", datas);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
