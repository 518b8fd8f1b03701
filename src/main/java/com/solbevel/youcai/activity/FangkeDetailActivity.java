package com.solbevel.youcai.activity;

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
import com.solbevel.youcai.adapter.FangkeItemAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FangkeItemBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 访客详情：one card visitor's visits (GET_CARD_VISITOR_LIST), grouped by day. The visitor id
 * comes from the "keyId" extra put by MingpianFangkeActivity.
 */
public class FangkeDetailActivity extends BaseActivity {

    private int mCurrentPageindex = 1;//当前页数
    private HashMap<String, Object> mParams;//访问参数

    private SmartRefreshLayout smartRefreshLayout;
    private FangkeItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangke_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("访客详情");

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mCurrentPageindex = mCurrentPageindex + 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mAdapter = new FangkeItemAdapter(mContext);
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<String, Object>();
        mParams.put("id", getIntent().getStringExtra("keyId"));
        mParams.put("pageindex", mCurrentPageindex);
        // The page size of 40 must match the size check in loadData.
        mParams.put("pagesize", 40);
        loadData();
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<FangkeItemBean>>> request = new RequestJavaBean<BaseResult<ArrayList<FangkeItemBean>>>(UrlConstants.GET_CARD_VISITOR_LIST,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FangkeItemBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<FangkeItemBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FangkeItemBean>>> response) {
                BaseResult<ArrayList<FangkeItemBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<FangkeItemBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentPageindex == 1) mAdapter.clear();
                    mAdapter.addData(ds);
                    if (ds.size() < 40) {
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
            public void onFailed(int what, Response<BaseResult<ArrayList<FangkeItemBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
