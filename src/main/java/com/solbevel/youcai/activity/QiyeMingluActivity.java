/*
 * Shows a paged list of enterprise directory entries that the user can narrow by a search keyword,
 * an industry and a sort order. The filters and the page number live together in the shared
 * mParams map, and each list request sends that map whole. A filter change or a pull-to-refresh
 * writes page 1 into it and calls getMingluList, while load-more advances the page first. mParams
 * is created in initData, and the listeners wired in initView write into it. A reply for page 1
 * replaces the list and the total, later pages are appended, and load-more stays on only while a
 * full page of 40 comes back.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.solbevel.youcai.adapter.MingluAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MingluBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyeMingluActivity extends BaseActivity {
    private SmartRefreshLayout smartRefreshLayout;
    private MingluAdapter mAdapter;
    /**
     * Page the list is on, starting at 1 and kept in step with the "pageindex" entry of mParams.
     * It is read again when a reply arrives to decide between replacing and appending.
     */
    private int mCurrentPageindex = 1;
    /**
     * Request body for every list call, holding pageindex, pagesize and whichever of keyword,
     * hangye and sort_type have been set. A key stays until it is overwritten, so filters combine:
     * an industry chosen after typing a keyword sends both.
     */
    private HashMap<String, Object> mParams;
    private PopMenuView popLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiye_minglu_list);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("企业名录");

        EditText searchEt = (EditText) findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each typed or deleted character sends a new page-1
                // request with the current text. Clearing the field sends an empty keyword.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                mParams.put("keyword", s.toString());
                getMingluList();
            }
        });
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter sends the current text again as a page-1 search. It reacts only to
                // ACTION_DOWN, so one press does not fire a second time on key-up. Returning false
                // leaves the key event unconsumed for the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", searchEt.getText().toString());
                    getMingluList();
                }
                return false;
            }
        });

        popLayout = findViewById(R.id.popLayout);
        popLayout.setMenuItemTitle("行业", "排序");
        popLayout.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("排序", PopMenuView.MenuItemStyle.LIST);
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String popMenuTitle, SortItem menuItem) {
                // The menu title picks which filter key changes, and any title other than "行业" is
                // treated as the sort menu. Both paths restart at page 1 so the filtered result
                // replaces the old list instead of being appended to it.
                if ("行业".equals(popMenuTitle)) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("hangye", menuItem.getValue());
                    getMingluList();
                } else {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("sort_type", menuItem.getValue());
                    getMingluList();
                }
            }
        });

        smartRefreshLayout = findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh keeps every filter and only rewinds the page.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getMingluList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number advances before the response arrives and is rolled back in
                // onFailed, so the next attempt after a failed load-more requests the same page.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                getMingluList();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mAdapter = new MingluAdapter(mContext, new LinearLayoutHelper(2));
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingluBean>() {
            @Override
            public void onItemClick(View view, MingluBean minglu) {
                // The detail screen reads this id back from the "keyId" extra.
                startActivity(new Intent(mContext, QiyeMingluDetailActivity.class).putExtra("keyId", minglu.getId()));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        mParams = new HashMap();
        mParams.put("pageindex", mCurrentPageindex);
        // The page size of 40 must match the 40 that getMingluList compares against to decide
        // whether another page exists.
        mParams.put("pagesize", 40);
        getMingluList();
        // Only the industry menu is loaded from the server; the sort menu is built locally in
        // getSortType.
        getHangye();
        getSortType();
    }

    @Override
    protected void onClickEvent(View view) {

    }

    private void getSortType() {
        ArrayList<SortItem> arrayList = new ArrayList<>();
        // Each item carries a label and the value sent as sort_type. "不限" starts checked and
        // shares the value "0" with "发布时间", so both send the same sort.
        arrayList.add(new SortItem("不限", "0").setChecked(true));
        arrayList.add(new SortItem("发布时间", "0"));
        arrayList.add(new SortItem("成员数", "1"));
        arrayList.add(new SortItem("浏览数", "2"));
        popLayout.setMenuItemData("排序", arrayList);
    }

    private void getHangye() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_FIELD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "hangye");
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                // Only status 1 fills the menu; any other status, or a failure, leaves the
                // industry menu without data.
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> items = result.getItems();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    // A checked "不限" entry is put first with an empty value, so picking it sends
                    // hangye as an empty string.
                    SortItem allSortItem = new SortItem("不限", "");
                    allSortItem.setChecked(true);
                    items.add(0, allSortItem);
                    popLayout.setMenuItemData("行业", items);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    private void getMingluList() {
        RequestJavaBean<BaseResult<ArrayList<MingluBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<MingluBean>>>(UrlConstants.GET_MINGLU_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<MingluBean>>>() {
                }.getType());
        // mParams is attached as it stands at call time, so the request carries every filter and
        // the page number the caller set just before.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<MingluBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingluBean>>> response) {
                BaseResult<ArrayList<MingluBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<MingluBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 means a fresh query: the total is shown and the old rows are dropped
                    // before the new ones are added.
                    if (mCurrentPageindex == 1) {
                        ((TextView) findViewById(R.id.totalCountTv)).setText("共" + result.getTotal() + "个企业名录");
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A short page means the end was reached. For example, 25 rows turn load-more
                    // off, while exactly 40 leave it on; if the next page then comes back empty,
                    // it is turned off there.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // A status other than 1 during load-more rolls the page back the same way as a
                    // failure, so the next load-more asks for the same page. Page 1 is never
                    // rolled back below 1.
                    mCurrentPageindex--;
                }
                // Both are finished because the request may have come from either gesture, or from
                // a filter change with neither one running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MingluBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }
}
