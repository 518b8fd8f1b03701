/*
 * Loads a paged list of DianziWenkuBean records into a RecyclerView and supports pull-to-refresh
 * and load-more. The first load, each refresh and each load-more all go through loadDatas, which
 * POSTs the shared mParams map. The callback reads mCurrentPageindex to decide whether to replace
 * or append the rows, and to choose between the empty and content views. When a later page fails,
 * the callback steps the page number back.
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
import com.solbevel.youcai.adapter.DianziWenkuAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DianziWenkuBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 电子文库数据
 */

public class DianziWenkuDataActivity extends BaseActivity {
    private SmartRefreshLayout smartRefresh;
    /**
     * Request parameters shared by every call. The map is built in initData, and the refresh and
     * load-more listeners only overwrite its pageindex entry.
     */
    private HashMap<String, Object> mParams;
    /**
     * One-based page of the latest request. The response handler uses it to decide whether to
     * clear the adapter, and lowers it again when a later page fails, so the next load-more asks
     * for the same page.
     */
    private int mCurrentPageindex = 1;
    private DianziWenkuAdapter dianziWenkuAdapter;
    private MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_qiye_visit);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("电子文库数据");
        multipleStatusView = findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        dianziWenkuAdapter = new DianziWenkuAdapter(mContext);
        dianziWenkuAdapter.setBtnText("查看");
        recyclerView.setAdapter(dianziWenkuAdapter);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler clear the adapter and re-check the
                // empty state instead of appending.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advances before sending, for example from 2 to 3. If that request fails, the
                // handler lowers it back to 2.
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
        mParams = new HashMap<String, Object>();
        mParams.put("pageindex", mCurrentPageindex);
        // Page size 40 matches the threshold in the success handler, where any page shorter than
        // 40 items ends load-more.
        mParams.put("pagesize", 40);
        mParams.put("list_type", 2);
        loadDatas();
    }

    @Override
    protected void onClickEvent(View v) {

    }

    private void loadDatas() {
        // The anonymous TypeToken subclass captures the full generic type, so the response can be
        // parsed into a BaseResult holding an ArrayList of DianziWenkuBean.
        final Type type = new TypeToken<BaseResult<ArrayList<DianziWenkuBean>>>() {

        }.getType();
        RequestJavaBean<BaseResult<ArrayList<DianziWenkuBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<DianziWenkuBean>>>(UrlConstants.GET_DIANZI_WENKU_LIST, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<DianziWenkuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DianziWenkuBean>>> response) {
                BaseResult<ArrayList<DianziWenkuBean>> result = response.get();
                // Only status 1 counts as success. Any other status leaves the list untouched.
                if (result.getStatus() == 1) {
                    // Only the first page clears the adapter and switches between the empty and
                    // content views; later pages just append.
                    if (mCurrentPageindex == 1) {
                        if (result.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        dianziWenkuAdapter.clear();
                    }
                    dianziWenkuAdapter.addData(result.getDs());
                    // For example, 40 items keeps load-more on, while 25 items turns it off and
                    // marks the last page.
                    if (result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both indicators are finished whichever gesture started the request, so the
                // active one always stops.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DianziWenkuBean>>> response) {
                // Same rollback as for a rejected status, so a failed load-more can be retried for
                // the same page.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
}
