/*
 * Shows a paged list of article records from the server, with pull-to-refresh and load-more.
 * initData builds the shared request map (page index, page size 40, list_type 2) and makes the
 * first load. The refresh and load-more listeners set up in initView change only the page index in
 * that same map and call loadDatas again. mCurrentPageindex is the single page cursor shared by
 * the listeners and the response callbacks, which decide whether to replace or append rows and
 * whether more pages can exist.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.HuokeArticleAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HuokeArticleBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获客-营销文章数据
 */
public class HuokeArticleDataActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private MultipleStatusView multipleStatusView;

    /**
     * Request parameters are built once in initData and reused by every load; the listeners only
     * overwrite pageindex, so they rely on initData having created the map.
     */
    private HashMap<String, Object> mParams;
    /**
     * Page cursor starting at 1; while it is 1, a successful response replaces the list instead of
     * appending to it.
     */
    private int mCurrentPageindex = 1;
    private HuokeArticleAdapter huokeArticleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoke_article_data);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("营销文章数据");

        multipleStatusView = findViewById(R.id.multipleStatusView);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        huokeArticleAdapter = new HuokeArticleAdapter(mContext);
        huokeArticleAdapter.setBtnText("查看获客数据");
        recyclerView.setAdapter(huokeArticleAdapter);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, which makes onSucceed clear the adapter
                // before adding rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        // Load-more advances the page before the request goes out. A failed or rejected request takes
        // the increment back, so a retry asks for the same page.
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent() {
        initData();
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The 40 here is the same count onSucceed compares against: a page shorter than 40 rows is
        // taken as the last one.
        mParams.put("pagesize", 40);
        mParams.put("list_type", 2);
        loadDatas();
    }

    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<HuokeArticleBean>>> javaBean = new RequestJavaBean(UrlConstants.GET_HUOKE_ARTICLE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HuokeArticleBean>>>() {
        }.getType());
        javaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<HuokeArticleBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<HuokeArticleBean>>> response) {
                BaseResult<ArrayList<HuokeArticleBean>> baseResult = response.get();
                // Status 1 is the only case that touches the list; any other status keeps the rows
                // on screen and only undoes a load-more page step.
                if (baseResult.getStatus() == 1) {
                    // Page 1 decides between the empty and content views and clears old rows, so a
                    // refresh replaces the list; later pages skip this and just append.
                    if (mCurrentPageindex == 1) {
                        if (baseResult.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        huokeArticleAdapter.clear();
                    }
                    huokeArticleAdapter.addData(baseResult.getDs());
                    // Example: a response of 40 rows leaves load-more on and 25 rows turns it off;
                    // a final page of exactly 40 leaves it on, so one more request returns 0 rows
                    // and then turns it off.
                    if (baseResult.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both finish calls run on every outcome because the same loader serves refresh
                // and load-more, whichever started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<HuokeArticleBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
