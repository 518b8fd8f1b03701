package com.solbevel.youcai.activity;

import android.content.Intent;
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
import com.solbevel.youcai.adapter.ProjectJiAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProjectJiBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 项目集: the project collections (PROJECT_JI), 20 per page; a collection opens its 项目集详情 page.
 */
public class ProjectJiActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private ProjectJiAdapter mAdapter;
    private int mCurrentPageindex = 1;
    private HashMap<String, Object> mParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_ji);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("项目集");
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
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mAdapter = new ProjectJiAdapter(mContext, 0, new LinearLayoutHelper(1));
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<ProjectJiBean>() {
            @Override
            public void onItemClick(View view, ProjectJiBean item) {
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "项目集详情").putExtra("keyId", item.getId() + ""));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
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
        RequestJavaBean<BaseResult<ArrayList<ProjectJiBean>>> request = new RequestJavaBean<>(UrlConstants.PROJECT_JI, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<ProjectJiBean>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<ProjectJiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ProjectJiBean>>> response) {
                BaseResult<ArrayList<ProjectJiBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<ProjectJiBean> list = result.getDs();
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    if (list != null) {
                        mAdapter.addData(list);
                    }
                    smartRefresh.setEnableLoadmore(list != null && list.size() >= 20);
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ProjectJiBean>>> response) {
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
