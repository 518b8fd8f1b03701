/*
 * Shows a paged two-column grid of CMF materials fetched by POST, narrowed by a keyword box,
 * pop-menu filters and an advanced-filter screen. Every query shares one parameter map, mParams,
 * and the page counter mCurrentPageindex. Refresh, load more, search, filter picks and the
 * advanced-filter result each edit the map and call getMaterialList, whose callbacks read the same
 * counter to decide whether to replace or append rows. initData builds the map and the menus, then
 * sends the first list request and the two requests that fill the 领域 and 材质 menus.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.HotMaterialAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MaterialBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * cmf库
 */

public class CmfDataActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based number of the page last requested. Every action that starts a new query resets it to
     * 1, and it is kept in step with the "pageindex" entry of mParams.
     */
    private int mCurrentPageindex = 1;

    private HotMaterialAdapter mAdapter;
    private PopMenuView popMenuView;
    /**
     * Request code sent when the advanced-filter screen is launched; onActivityResult only acts on
     * results that come back with this code.
     */
    private final int GAOJI_RESULT = 10;

    /**
     * Query body shared by every list request. Filters accumulate in it, so a later filter choice
     * keeps the earlier ones. It is null until initData runs, and every listener below
     * dereferences it.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmf);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        StatusBarUtil.darkMode(CmfDataActivity.this, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        popMenuView = (PopMenuView) findViewById(R.id.popLayout);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        //设置最大缓存item数量
        viewPool.setMaxRecycledViews(0, 20);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // Two columns. With auto-expand off, a lone item in the last row keeps one column's width
        // instead of stretching across the row.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setAutoExpand(false);
        // The same 10dp value serves as the outer margin and as both gaps between cells.
        int margin = ScreenUtils.dpToPxInt(mContext, 10);
        layoutHelper.setMargin(margin, margin, margin, margin);
        layoutHelper.setVGap(margin);
        layoutHelper.setHGap(margin);
        mAdapter = new HotMaterialAdapter(mContext, layoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MaterialBean>() {
            @Override
            public void onItemClick(View itemView, MaterialBean data) {
                // Taps from a user who is not logged in stop at the login check; the item id is
                // passed to the detail page as a string extra.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.detail_material_clg)).putExtra("keyId", data.getId() + ""));
                }
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);

        //刷新
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes the success callback clear the
                // adapter before adding rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getMaterialList(mParams);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is incremented before the request is sent and is rolled back on
                // failure, so a failed load-more retries that page on the next attempt.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                getMaterialList(mParams);
            }
        });

        final EditText searchEt = (EditText) findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only clearing the box sends a query, which drops the keyword; typing text does
                // nothing until Enter is pressed.
                if (StringUtil.isEmpty(editable.toString())) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", "");
                    getMaterialList(mParams);
                }
            }
        });
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Matching only ACTION_DOWN keeps one Enter press from sending two requests, one
                // for the down event and one for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", searchEt.getText().toString().trim());
                    mAdapter.setKeyWord(searchEt.getText().toString().trim());
                    KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);
                    getMaterialList(mParams);
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it itself.
                return false;
            }
        });
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.backIconIv).setOnClickListener(this);
        findViewById(R.id.publishTv).setOnClickListener(this);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem sortItem) {
                // The menu title picks which filter key receives the chosen item's id. Other keys
                // already in mParams stay, so filters combine. Any title, matched or not, restarts
                // the list at page 1.
                if ("领域".equals(title)) {
                    mParams.put("lingyu_id", sortItem.getId());
                } else if ("材质".equals(title)) {
                    mParams.put("caizhi_id", sortItem.getId());
                } else if ("功能".equals(title)) {
                    mParams.put("gongneng_id", sortItem.getId());
                } else if ("排序".equals(title)) {
                    mParams.put("sort_type", sortItem.getId());
                }
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getMaterialList(mParams);
            }
        });
        popMenuView.setOnPopItemDataEmptyClickListener(new PopMenuView.OnPopItemDataEmptyClickListener() {
            @Override
            public void onPopItemDataEmptyClick(View menuItemView, String title) {
                // 高级筛选 has no list data of its own, so its taps reach this empty-data listener. It
                // opens the advanced-filter screen for a result instead of showing a dropdown.
                if ("高级筛选".equals(title)) {
                    if (LoginUtils.checkLogin(mContext)) {
                        startActivityForResult(new Intent(mContext, GaojisaixuanActivity.class), GAOJI_RESULT);
                        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NewMaterialApplication.getInstance().clearTempPages();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code, a cancelled result or missing data skips straight to the
        // superclass call.
        if (resultCode == RESULT_OK && requestCode == GAOJI_RESULT && data != null) {
            ArrayList<SortItem> listGongyi = (ArrayList<SortItem>) data.getSerializableExtra("KEY_LIST_GONGYI");
            // A missing list leaves the earlier saved preference in place; an empty list
            // clears the craft selection.
            if (listGongyi != null) {
                String idStr = "";
                String titleStr = "";
                // Builds comma-joined id and title strings, then strips the one trailing comma.
                // For items with ids 3 and 7, the loop yields "3,7," and the trim leaves "3,7". An
                // empty list never enters the loop, so "" is stored.
                for (SortItem item : listGongyi) {
                    idStr += item.getId() + ",";
                    titleStr += item.getTitle() + ",";
                }
                if (idStr.endsWith(",")) {
                    idStr = idStr.substring(0, idStr.length() - 1);
                }
                if (titleStr.endsWith(",")) {
                    titleStr = titleStr.substring(0, titleStr.length() - 1);
                }
                PreferencesUtils.putString(mContext, "gongyiSelect", idStr);
                Logger.e("工艺==》" + titleStr);
            }

            // Same join as above for the function list, saved under its own preference key.
            ArrayList<SortItem> listGongneng = (ArrayList<SortItem>) data.getSerializableExtra("KEY_LIST_GONGNENG");
            if (listGongneng != null) {
                String idStr = "";
                String titleStr = "";
                for (SortItem item : listGongneng) {
                    idStr += item.getId() + ",";
                    titleStr += item.getTitle() + ",";
                }
                if (idStr.endsWith(",")) {
                    idStr = idStr.substring(0, idStr.length() - 1);
                }
                if (titleStr.endsWith(",")) {
                    titleStr = titleStr.substring(0, titleStr.length() - 1);
                }
                PreferencesUtils.putString(mContext, "gongnengSelect", idStr);
                Logger.e("功能==》" + titleStr);
            }
            // These values are read back from preferences rather than taken from the local
            // strings. A list missing from the result therefore still sends the value saved on an
            // earlier visit.
            mParams.put("craft_ids", PreferencesUtils.getString(mContext, "gongyiSelect", ""));
            mParams.put("gongneng_ids", PreferencesUtils.getString(mContext, "gongnengSelect", ""));
            mCurrentPageindex = 1;
            mParams.put("pageindex", mCurrentPageindex);
            getMaterialList(mParams);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        // The menu order is fixed here. 排序 gets its three options locally, while 领域 and 材质 get
        // theirs from getLingyu and getCaizhi when those requests return.
        ArrayList<String> items = new ArrayList<>();
        items.add("领域");
        items.add("材质");
        items.add("排序");
        items.add("高级筛选");
        popMenuView.setMenuItemTitle(items);
        popMenuView.setMenuItemStyle("领域", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("材质", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("排序", PopMenuView.MenuItemStyle.LIST);
        ArrayList<SortItem> sortItems = new ArrayList<>();
        SortItem sortItem = new SortItem("不限", "0");
        sortItems.add(sortItem);
        sortItem = new SortItem("浏览最多", "1");
        sortItems.add(sortItem);
        sortItem = new SortItem("收藏最多", "2");
        sortItems.add(sortItem);
        popMenuView.setMenuItemData("排序", sortItems);

        // The page size of 40 must match the 40 that getMaterialList uses to decide whether more
        // pages exist.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        getMaterialList(mParams);
        getLingyu();
        getCaizhi();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.backIconIv:
                finish();
                break;
            case R.id.publishTv://发布
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, EditCMFActivity.class).putExtra("keyType", 0));
                }
                break;
        }
    }

    /**
     * Adds params to the POST through addEncryptMap. The callbacks ignore the argument and use the
     * mCurrentPageindex and mParams fields, so the counter must already hold the requested page
     * when this is called.
     */
    private void getMaterialList(HashMap<String, Object> params) {
        RequestJavaBean<BaseResult<ArrayList<MaterialBean>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_CLG_MATERIALS_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MaterialBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<MaterialBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MaterialBean>>> response) {
                BaseResult<ArrayList<MaterialBean>> result = response.get();
                // Status 1 counts as success. A null row list is treated as empty, so a page-1
                // request still clears the old rows.
                if (result.getStatus() == 1) {
                    ArrayList<MaterialBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the grid; later pages append to it.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A page shorter than the 40-row page size means the server has no more rows.
                    // For example, 25 rows turns load-more off. Exactly 40 rows keeps it on, so
                    // the next load may bring an empty page that then turns it off.
                    if(ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both indicators are finished on every outcome, since this callback cannot tell
                // which gesture started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MaterialBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Loads the 领域 menu options with request type 4. On failure, the menu keeps whatever data it
     * had, which is none on first load.
     */
    private void getLingyu() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 4);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_CLG_GAIJI_SAIXUAN_ITEM_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // A "不限" entry with id "0" is put first so the user can clear this filter.
                    // When the server returns a null list, this entry is the only option.
                    ds.add(0, new SortItem("不限", "0"));
                    popMenuView.setMenuItemData("领域", ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Same as getLingyu, but with type 6, filling the 材质 menu.
     */
    private void getCaizhi() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 6);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_CLG_GAIJI_SAIXUAN_ITEM_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    ds.add(0, new SortItem("不限", "0"));
                    popMenuView.setMenuItemData("材质", ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }
}
