/*
 * Shows a paged list of companies, 40 per page, that can be searched by keyword and filtered by
 * industry, with links to company search and a joining page. Every search, filter, refresh and
 * load-more updates mParams and mCurrentPageindex, then calls loadDatas, which sends the whole
 * map. Page 1 responses replace the adapter's rows, later pages append, and a short page turns
 * load-more off. getHangye fills the industry menu once at start, with an unrestricted option
 * placed first.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.EnterpriseDetailActivityForClg;
import com.solbevel.youcai.activity.SearchCompanyActivity;
import com.solbevel.youcai.adapter.EnterpriseAdapterForClg;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资源-企业列表
 */
public class EnterpriseHomeFragment extends BaseNewFragment {

    /**
     * Starts at 1 and is copied into mParams under pageindex every time it changes. loadDatas
     * reads this field, not the map, to decide between replacing and appending.
     */
    private int mCurrentPageindex = 1;//页码
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefreshLayout;
    private EnterpriseAdapterForClg mAdapter;
    private PopMenuView popLayout;

    @Override
    protected void initView() {
        EditText searchEt = (EditText) mView.findViewById(R.id.searchEt);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query; returning false leaves every other
                // action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.getInstance(mContext).hideKeyboard(v);

                    // A new keyword restarts at page 1 so its results replace the old list; any
                    // chosen industry stays in mParams and still applies.
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", v.getText().toString().trim());
                    loadDatas();

                    return true;
                }

                return false;
            }
        });
        popLayout = (PopMenuView) mView.findViewById(R.id.popLayout);
        popLayout.setMenuItemTitle("行业");
        popLayout.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String type, SortItem item) {
                // The type check limits this handler to the industry menu, the only menu set up
                // here. Choosing the prepended first entry sends its title as hangye, the same as
                // any other item.
                if ("行业".equals(type)) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("hangye", item.getTitle());
                    loadDatas();
                }
            }
        });
        smartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh only resets the page; the keyword and industry already in mParams are
                // reused.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is incremented before the request, and rolled back if it
                // fails, so a failed load-more asks for that page again on the next attempt.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        //类型0的视图不缓存复用
        viewPool.setMaxRecycledViews(0, 0);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(1);
        mAdapter = new EnterpriseAdapterForClg(mContext, linearLayoutHelper);
        // Opening a company's detail requires login; the company id is passed as keyId.
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CompanySelfBean>() {
            @Override
            public void onItemClick(View view, CompanySelfBean bean) {
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, EnterpriseDetailActivityForClg.class).putExtra("keyId", bean.getCompany_id()));
                }
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        mView.findViewById(R.id.iv_back).setOnClickListener(this);
        mView.findViewById(R.id.chuangjianRl).setOnClickListener(this);
        mView.findViewById(R.id.ruzhuRl).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // backListener may be unset, in which case the back button does nothing.
                if (backListener != null) {
                    backListener.back();
                }
                break;
            case R.id.chuangjianRl:
                // Company search opens without a login check, unlike the join page below.
                startActivity(new Intent(mContext, SearchCompanyActivity.class));
                break;
            case R.id.ruzhuRl:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.page_ruzhu_clg)));
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // The listeners registered in initView write into this map, so it has to exist before any
        // of them fires. The pagesize of 40 matches the 40 checked in loadDatas, so changing one
        // means changing both.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        loadDatas();
        getHangye();
    }

    private void getHangye() {
        RequestJavaBean mNewBaseDataRequest = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "hangye");
        mNewBaseDataRequest.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, mNewBaseDataRequest, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    // The industry list is read from getItems, not getDs as in the company
                    // request. A null list becomes empty so the menu still gets the prepended
                    // entry.
                    ArrayList<SortItem> items = result.getItems();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    // The unrestricted entry always sits at index 0, ahead of the server's items.
                    items.add(0, new SortItem().setTitle("不限"));
                    popLayout.setMenuItemData("行业", items);
                }
            }

            // A failed request leaves the industry menu without data.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    private void loadDatas() {
        RequestJavaBean mNewBaseDataRequest = new RequestJavaBean<>(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {
        }.getType());
        // The whole shared map is sent, so the keyword, hangye and pageindex from earlier actions
        // all apply together.
        mNewBaseDataRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mNewBaseDataRequest, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<CompanySelfBean> beans = result.getDs();
                    if (beans == null) {
                        beans = new ArrayList<>();
                    }
                    // Page 1 results come from a search, filter, refresh or the first load, so old
                    // rows are cleared first; later pages append.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(beans);
                    // Fewer rows than the page size marks the last page. For example, 12 rows
                    // turns load-more off, while exactly 40 keeps it on, so the next load-more may
                    // return an empty page and only then turn it off.
                    if (beans.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // A bad status on a later page rolls the page number back, just as a failure
                    // does; on page 1 nothing is undone.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both finish calls run because this one callback serves refresh and load-more
                // alike.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_enterprise_home;
    }
}
