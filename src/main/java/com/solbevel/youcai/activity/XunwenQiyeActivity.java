/*
 * Lists YixiangBeanForCMF records from GET_COMPANY_ZIXUN, 40 per page, with pull-to-refresh and
 * load-more. Each gesture updates mCurrentPageindex, writes it into the shared mParams map and
 * calls loadData. The callbacks in loadData clear or append adapter rows, switch load-more on or
 * off by the page size, and step the counter back when a later page fails. initData must run first
 * because it creates mParams. Tapping the call area of a row opens the dialer with that row's
 * user_tel value.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.QiyexundanAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.YixiangBeanForCMF;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class XunwenQiyeActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page counter, shared by the gesture listeners and loadData's callbacks.
     */
    private int mCurrentPageindex = 1;
    private QiyexundanAdapter mAdapter;
    /**
     * Request body reused by every request; it holds pageindex, pagesize and category_id.
     */
    private HashMap<String, Object> mParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunwen_qiye);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("询问企业");
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so the success callback clears the list before
                // adding rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request is sent; the callbacks step it back
                // if this page is not delivered.
                mCurrentPageindex ++;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager vlayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(vlayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(vlayoutManager, true);
        mAdapter = new QiyexundanAdapter(mContext);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<YixiangBeanForCMF>() {
            @Override
            public void onChildViewClick(View childView, YixiangBeanForCMF data) {
                if (childView.getId() == R.id.callLl) {
                    // The dial intent uses the row's user_tel value and only opens the dialer,
                    // without placing the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + data.getUser_tel()));
                    startActivity(intent);
                }
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Must match the 40 that onSucceed compares the page size against.
        mParams.put("pagesize", 40);
        // category_id is sent as -1 on every request; nothing in this class changes it.
        mParams.put("category_id", -1);
        loadData();
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<YixiangBeanForCMF>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_COMPANY_ZIXUN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<YixiangBeanForCMF>>>() {
        }.getType());
        // The map is added as it stands at call time, so pageindex must already be updated by the
        // caller.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<YixiangBeanForCMF>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<YixiangBeanForCMF>>> response) {
                BaseResult<ArrayList<YixiangBeanForCMF>> result = response.get();
                if (result.getStatus() == 1) {
                    // Page 1 replaces the rows and later pages append to them.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(result.getDs());
                    // Example: a full page of 40 leaves load-more on, while 30 rows means the end
                    // has been reached, so load-more is turned off.
                    if (result.getDs().size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<YixiangBeanForCMF>>> response) {
                // On a transport failure only load-more pages are rolled back; page 1 stays at 1.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both indicators are stopped because the failed request may have come from either
                // gesture.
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
