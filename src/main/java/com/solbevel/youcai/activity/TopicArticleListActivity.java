/*
 * Shows the latest topic discussion articles in a paged list with pull-to-refresh and load-more.
 * mCurrentPageIndex and mParams are shared by both gestures and the loader: each gesture sets the
 * page, writes it into mParams as "pageindex", and calls loadGroupArticleList, which posts the map
 * with a page size of 40. Page 1 replaces the adapter contents and later pages append. A page
 * shorter than 40 turns load-more off.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.TopicGroupArticleAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupArticleBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopicArticleListActivity extends BaseActivity {
    /**
     * One-based page of the request in flight or of the last page loaded.
     */
    private int mCurrentPageIndex = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private TopicGroupArticleAdapter mAdapter;
    /**
     * Request body reused for every load. It is created in initData, so it must exist before any
     * refresh or load-more gesture writes into it.
     */
    private Map<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_article);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("最新讨论");
        smartRefreshLayout = findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, which makes the success handler clear the old rows
                // before adding the new ones.
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupArticleList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advanced before the request and rolled back on failure, so a failed load asks
                // for that page again next time.
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupArticleList();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new TopicGroupArticleAdapter(mContext, false);
        mAdapter.setIfShowDividerLine(true);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // This page size must match the 40 used in loadGroupArticleList to detect the last page.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPageIndex);
        loadGroupArticleList();
    }

    @Override
    protected void onClickEvent(View v) {

    }

    private void loadGroupArticleList() {
        RequestJavaBean<BaseResult<ArrayList<TopicGroupArticleBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<TopicGroupArticleBean>>>
                (UrlConstants.GET_GROUP_ARTICLE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupArticleBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<TopicGroupArticleBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {
                BaseResult<ArrayList<TopicGroupArticleBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TopicGroupArticleBean> ds = result.getDs();
                    // A null ds is treated as an empty page: on page 1 it still clears the list,
                    // and it disables load-more.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // Fewer than 40 items marks the last page. For example, 40 rows keep load-more
                    // on, while 12 rows turn it off.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                // Both finishers are called whichever gesture started the load, so any spinner
                // that is showing stops.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {
                // Page 1 is never rolled back, so a failed refresh stays at page 1.
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
