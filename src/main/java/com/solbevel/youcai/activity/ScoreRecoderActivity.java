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
import com.solbevel.youcai.adapter.ScoreRecoderAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ScoreRecoderBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 积分明细: the points log (GET_SCORE_RECODER), 40 per page with pull-to-refresh and load-more.
 */
public class ScoreRecoderActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private ScoreRecoderAdapter mAdapter;
    private int mCurrentPageindex = 1;
    private HashMap<String, Object> mParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_recoder);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("积分明细");
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ScoreRecoderAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        loadData();
    }

    @Override
    protected void onClickEvent(View v) {
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<ScoreRecoderBean>>> request = new RequestJavaBean<>(UrlConstants.GET_SCORE_RECODER, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<ScoreRecoderBean>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<ScoreRecoderBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ScoreRecoderBean>>> response) {
                BaseResult<ArrayList<ScoreRecoderBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<ScoreRecoderBean> list = result.getDs();
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    if (list != null) {
                        mAdapter.addData(list);
                    }
                    smartRefresh.setEnableLoadmore(list != null && list.size() >= 40);
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ScoreRecoderBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, true);
    }
}
