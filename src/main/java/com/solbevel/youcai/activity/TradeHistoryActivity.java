/*
 * Shows trade records in a pull-to-refresh list that loads further pages automatically. initData
 * sets up the parameter map and loads page 1. Refresh resets mCurrentIndex to 1 and load-more
 * advances it, and each writes pageindex before calling loadTrade. Page 1 replaces the adapter
 * contents and later pages append, while setHasMore reports whether another 40-item page may
 * exist.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.TradeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TradeHistory;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的交易记录
 */
public class TradeHistoryActivity extends BaseActivity {

    private TradeAdapter mAdapter;
    private PullToRefreshAutoLoadListView listView;

    /**
     * 1-based page counter. It goes back by one when a page after the first fails, so it stays
     * equal to the last page actually loaded.
     */
    private int mCurrentIndex = 1;
    private HashMap<String, Object> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_history);
    }

    @Override
    protected void initView() {
        setTitleText("交易记录");

        listView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starting again at page 1 makes the reply handler clear the adapter before adding
                // rows.
                mCurrentIndex = 1;
                params.put("pageindex", "" + mCurrentIndex);
                loadTrade();
            }
        });
        listView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The counter advances first. If the request fails, the handlers restore both the
                // counter and pageindex.
                mCurrentIndex++;
                params.put("pageindex", "" + mCurrentIndex);
                loadTrade();
            }
        });
        mAdapter = new TradeAdapter(this);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        // 40 items per page; a reply with fewer than 40 rows is taken as the last page.
        params.put("pageSize", 40);
        params.put("pageindex", mCurrentIndex);
        loadTrade();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    /**
     * 获取我的交易
     */
    private void loadTrade() {
        RequestJavaBean<BaseResult<ArrayList<TradeHistory>>> request = new RequestJavaBean<>(UrlConstants.GET_HISTORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TradeHistory>>>() {
        }.getType());
        request.addEncryptMap(params);

        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<TradeHistory>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TradeHistory>>> response) {
                BaseResult<ArrayList<TradeHistory>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<TradeHistory> ds = baseResult.getDs();
                    // A missing ds counts as an empty page, which then ends paging.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // For example, 40 rows keeps automatic loading on, while 17 rows stops it.
                    if (ds.size() < 40) {
                        listView.setHasMore(false);
                    } else {
                        listView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    // Rewinding both the counter and pageindex keeps the map in step with
                    // mCurrentIndex for the next request. A failure on page 1 leaves both
                    // unchanged.
                    mCurrentIndex--;
                    params.put("pageindex", "" + mCurrentIndex);
                }
                // Both completion calls run because this handler serves pull-to-refresh and bottom
                // loading alike.
                listView.onRefreshComplete();
                listView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TradeHistory>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    params.put("pageindex", "" + mCurrentIndex);
                }
                listView.onRefreshComplete();
                listView.onBottomComplete();
            }
        },true,true);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
