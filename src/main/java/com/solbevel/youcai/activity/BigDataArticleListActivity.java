package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BigDataArticleAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.BigDataArticleBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Big data application articles of one category: "keyId" is the category id (String), "title" the
 * page title. Paged list with pull-to-refresh and auto load-more.
 */
public class BigDataArticleListActivity extends BaseActivity {

    private PullToRefreshAutoLoadListView listView;
    private BigDataArticleAdapter mAdapter;
    /**
     * Page number starts at 1; only page 1 clears the adapter.
     */
    private int mCurrentIndex = 1;
    private HashMap<String, Object> mParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigdata_article_list);
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        listView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadData();
            }
        });
        listView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadData();
            }
        });
        mAdapter = new BigDataArticleAdapter(this);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        String keyId = getIntent().getStringExtra("keyId");
        if (!StringUtil.isEmpty(keyId)) {
            mParams.put("category_id", keyId);
        }
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentIndex);
        loadData();
    }

    @Override
    protected void onClickEvent(View v) {
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<BigDataArticleBean>>> request = new RequestJavaBean<>(UrlConstants.YINGYONGLIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<BigDataArticleBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<BigDataArticleBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<BigDataArticleBean>>> response) {
                BaseResult<ArrayList<BigDataArticleBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<BigDataArticleBean> ds = baseResult.getDs();
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    if (ds != null) {
                        mAdapter.addData(ds);
                        listView.setHasMore(ds.size() >= 40);
                    } else {
                        listView.setHasMore(false);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                listView.onRefreshComplete();
                listView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<BigDataArticleBean>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                listView.onRefreshComplete();
                listView.onBottomComplete();
            }
        }, true, true);
    }
}
