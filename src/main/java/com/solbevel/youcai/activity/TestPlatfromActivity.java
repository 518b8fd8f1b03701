package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.EnterpriseAdapterForTest;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.JigouBean;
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
 * 测试平台: entries to the test services and test demands, above the testing institutions
 * (GET_JIGOU), 20 per page; an institution opens its detail (EnterpriseAdapterForTest).
 */
public class TestPlatfromActivity extends BaseActivity {

    private PullToRefreshAutoLoadListView listView;
    private EnterpriseAdapterForTest mAdapter;
    private int mCurrentIndex = 1;
    private HashMap<String, Object> mParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_platfrom);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("测试平台");
        listView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadJigou();
            }
        });
        listView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadJigou();
            }
        });
        mAdapter = new EnterpriseAdapterForTest(this);
        mAdapter.setIfRightArrowShow(true);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.testServiceRl).setOnClickListener(this);
        findViewById(R.id.testXuqiuRl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams.put("pageindex", mCurrentIndex);
        mParams.put("pagesize", 20);
        loadJigou();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.testServiceRl:
                startActivity(new Intent(mContext, TestDeviceActivity.class));
                break;
            case R.id.testXuqiuRl:
                startActivity(new Intent(mContext, TestXuqiuActivity.class));
                break;
        }
    }

    private void loadJigou() {
        RequestJavaBean<BaseResult<ArrayList<JigouBean>>> request = new RequestJavaBean<>(UrlConstants.GET_JIGOU, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<JigouBean>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<JigouBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<JigouBean>>> response) {
                BaseResult<ArrayList<JigouBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<JigouBean> ds = result.getDs();
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    if (ds != null) {
                        mAdapter.addData(ds);
                    }
                    listView.setHasMore(ds != null && ds.size() >= 20);
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                listView.onRefreshComplete();
                listView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<JigouBean>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                listView.onRefreshComplete();
                listView.onBottomComplete();
            }
        }, true, true);
    }
}
