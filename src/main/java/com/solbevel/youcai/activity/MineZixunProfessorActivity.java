/*
 * Shows a paged list of Professor entries fetched by POST from PROFESSOR_LIST_URL, 40 per page,
 * with pull-to-refresh and load-more. initData builds the shared mParams map and starts the first
 * load. After that, the refresh and load-more listeners only change "pageindex" in mParams and
 * call loadData again. mCurrentPageindex is the page state that all the callbacks share: refresh
 * resets it to 1, load-more raises it, and a failed or rejected load-more lowers it again. A
 * successful response on page 1 replaces the list, later pages are appended, and a short page
 * turns load-more off.
 */
package com.solbevel.youcai.activity;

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
import com.solbevel.youcai.adapter.MineProfessorAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的咨询
 */

public class MineZixunProfessorActivity extends BaseActivity {
    private MineProfessorAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number, sent as "pageindex"; it is never lowered below 1.
     */
    private int mCurrentPageindex = 1;
    /**
     * Request body used by every loadData call. The listeners write into it, so they depend on
     * initData having created it first.
     */
    private HashMap<String, Object> mParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixun_mine);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我的咨询");
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success handler clear the adapter, so a refresh
                // replaces the list instead of adding to it.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number goes up before the request and is rolled back on failure, so a
                // failed load-more asks for that page again next time.
                mCurrentPageindex += 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        //设置最大的缓存数目，默认数目为5
        viewPool.setMaxRecycledViews(0, 20);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mAdapter = new MineProfessorAdapter(mContext, new LinearLayoutHelper(2));
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // This page size must agree with the threshold of 40 in the success handler, which uses it
        // to decide whether more pages exist.
        mParams.put("pagesize", 40);
        mParams.put("list_type", 1);
        loadData();
    }

    private void loadData() {
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.PROFESSOR_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Professor>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<Professor>>>() {
            @Override
            public void onSucceed(int requstCode, Response<BaseResult<ArrayList<Professor>>> response) {
                BaseResult<ArrayList<Professor>> baseResult = response.get();
                // Only status 1 counts as data. Any other status is handled like a failure, so a
                // load-more gives back its page increment.
                if(baseResult.getStatus() == 1){
                    ArrayList<Professor> professors = baseResult.getDs();
                    // A null list is treated as an empty page, so it still reaches the size check
                    // below and turns load-more off.
                    if (professors == null) {
                        professors = new ArrayList<>();
                    }
                    // Page 1 replaces the current rows, and every later page is appended after
                    // them.
                    if(mCurrentPageindex == 1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(professors);
                    // A full page of 40 leaves load-more on. A page of 25 (or 0) means this was
                    // the last page, so the gesture is turned off.
                    if(professors.size() < 40){
                        // 不允许加载更多
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else{
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both finish calls run whichever gesture started the request, so the refresh or
                // load-more indicator stops in either case.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int requstCode, Response<BaseResult<ArrayList<Professor>>> response) {
                // Page 1 is never decremented, so a failed first load or refresh keeps the index
                // at 1.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

    }
}
