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
import com.solbevel.youcai.adapter.FactoryAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FactoryBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 闲置工厂: all idle factories (GET_FACTORY_LIST), 20 per page with pull-to-refresh and load-more; a row opens its detail (FactoryAdapter).
 */
public class FactoryActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private RecycleBaseAdapter<FactoryBean> mAdapter;
    /**
     * Pages start at 1; page 1 replaces the list and later pages append to it.
     */
    private int mCurrentPageindex = 1;
    private HashMap<String, Object> mParams = new HashMap<>();
    private final int mLayoutId;
    private final String mTitle;
    private final String mListUrl;

    public FactoryActivity() {
        this(R.layout.activity_factory, "闲置工厂", UrlConstants.GET_FACTORY_LIST);
    }

    /**
     * For FactoryXuqiuActivity: the same paged FactoryBean list with its own layout, title and list URL.
     */
    protected FactoryActivity(int layoutId, String title, String listUrl) {
        mLayoutId = layoutId;
        mTitle = title;
        mListUrl = listUrl;
    }

    /**
     * The list's adapter, created in initView.
     */
    protected RecycleBaseAdapter<FactoryBean> createAdapter() {
        return new FactoryAdapter(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText(mTitle);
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
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 20);
        loadData();
    }

    @Override
    protected void onClickEvent(View v) {
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<FactoryBean>>> request = new RequestJavaBean<>(mListUrl, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<FactoryBean>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<FactoryBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FactoryBean>>> response) {
                BaseResult<ArrayList<FactoryBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<FactoryBean> list = result.getDs();
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    if (list != null) {
                        mAdapter.addData(list);
                    }
                    // A short page is the last one.
                    smartRefresh.setEnableLoadmore(list != null && list.size() >= 20);
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FactoryBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, true);
    }
}
