/*
 * Loads a paged news list for the "keyId" extra, sent as dingyueID, into a RecyclerView with
 * pull-to-refresh and load-more. Refresh resets the page to 1 and load-more advances it, and both
 * write the page into the shared mParams before calling loadNewList. Its callback either replaces
 * or appends rows, depending on the page, and enables load-more only while full pages keep
 * arriving.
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
import com.solbevel.youcai.adapter.NewsAdapterDelegate;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业资讯
 */
public class EnterpriseNewsListActivity extends BaseActivity {


    /**
     * The only adapter inside the DelegateAdapter; it is cleared whenever page 1 results arrive.
     */
    private NewsAdapterDelegate mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * A 1-based page number that sets both the pageindex sent and whether results replace or
     * append.
     */
    private int mCurrentPageindex = 1;
    /**
     * Built in initData and written to by the refresh listeners, so it must exist before a refresh
     * or load-more fires.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_news);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("资讯动态");

        smartRefreshLayout = findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the result handler clear the list before adding, so a
                // refresh replaces the data.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadNewList();
            }

        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request; it is rolled back on failure, so a failed
                // load-more asks for that page again next time.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadNewList();
            }
        });
        RecyclerView rv_content = findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        rv_content.setLayoutManager(layoutManager);
        mAdapter = new NewsAdapterDelegate(mContext, new LinearLayoutHelper(2));
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(mAdapter);
        rv_content.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Page size 40; the success handler compares against the same 40 to detect the last page.
        mParams.put("pagesize", 40);
        mParams.put("dingyueID", getIntent().getStringExtra("keyId"));
        loadNewList();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {

        switch (view.getId()) {

        }
    }

    private void loadNewList() {
        RequestJavaBean<BaseResult<ArrayList<News>>> requestBean = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                // Status 1 is the success case; any other status is treated like a failure for
                // paging.
                if (result.getStatus() == 1) {
                    ArrayList<News> ds = result.getDs();
                    if (ds != null) {

                        // Example: a refresh asks for page 1, so the old rows are cleared first,
                        // while a load-more that reached page 3 appends to the existing rows.
                        if (mCurrentPageindex == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addData(ds);
                        // A short page is taken as the last one: 25 rows turn load-more off, while
                        // exactly 40 leave it on.
                        if (ds.size() < 40) {
                            smartRefreshLayout.setEnableLoadmore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadmore(true);
                        }

                    }
                } else if (mCurrentPageindex > 1) {
                    // A rejected load-more rolls the page back, so the next load-more asks for the
                    // same page again.
                    mCurrentPageindex--;
                }
                // Both finish calls run every time because the callback does not know which
                // gesture started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                // Page 1 is never rolled back, so the index stays at least 1.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

            }
        }, true, true);
    }
}
