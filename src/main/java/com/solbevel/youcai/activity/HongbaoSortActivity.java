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
import com.solbevel.youcai.adapter.HongBaoSortAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HongbaoSortBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 红包排行: the colleagues who received the company's certification red packet, 40 per page. The
 * company comes in as "keyId" and is sent as category_id, as the red packet page does for the
 * certification status.
 */
public class HongbaoSortActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private HongBaoSortAdapter mAdapter;
    private HashMap<String, Object> mParams;
    private int mCurrentPageindex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbao_sort);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("红包排行");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HongBaoSortAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("category_id", getIntent().getStringExtra("keyId"));
        mParams.put("pageindex", mCurrentPageindex);
        // The 40 here must match the size check in loadData.
        mParams.put("pagesize", 40);
        loadData();
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<HongbaoSortBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.HONGBAO_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HongbaoSortBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HongbaoSortBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HongbaoSortBean>>> response) {
                BaseResult<ArrayList<HongbaoSortBean>> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    ArrayList<HongbaoSortBean> ds = result.getDs();
                    // Page 1 replaces the list; later pages are appended, and the rank shown is
                    // the row position.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    smartRefreshLayout.setEnableLoadmore(ds.size() >= 40);
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HongbaoSortBean>>> response) {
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
    protected void onClickEvent(View v) {
    }
}
