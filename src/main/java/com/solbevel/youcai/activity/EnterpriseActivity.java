package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.EnterpriseAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.EnterpriseBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.constants.ValueConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 招聘企业: every company of the talent platform that is hiring, 40 per page. A row opens the
 * company's talent page keyed by its name, as the platform's company grid and the enterprise
 * search do; the title-bar button opens that search.
 */
public class EnterpriseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshAutoLoadListView mListView;
    private EnterpriseAdapter mAdapter;
    private HashMap<String, Object> mParams;
    private int mCurrentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("招聘企业");
        setRightButtonText("搜索");
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        mAdapter = new EnterpriseAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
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
        mParams.put("pageindex", mCurrentIndex);
        // The 40 here must match the size check in loadData.
        mParams.put("pagesize", 40);
        loadData();
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<EnterpriseBean>>> request = new RequestJavaBean<>(UrlConstants.GET_ENTERPRISE, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<EnterpriseBean>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<EnterpriseBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<EnterpriseBean>>> response) {
                BaseResult<ArrayList<EnterpriseBean>> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    ArrayList<EnterpriseBean> ds = result.getDs();
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    mListView.setHasMore(ds.size() >= 40);
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EnterpriseBean>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.nav_right_text) {
            startActivity(new Intent(this, CommonSearchActivity.class)
                    .putExtra("type", ValueConstants.SEARCH_ENTERPRISE));
            overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through the list's own adapter, which accounts for the pull-to-refresh header.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof EnterpriseBean) {
            startActivity(new Intent(this, CommonWebViewActivity.class)
                    .putExtra("title", "人才企业详细")
                    .putExtra("keyType", ((EnterpriseBean) obj).getQiye()));
        }
    }
}
