/*
 * Shows marketing poster records in a two-column grid, with pull-to-refresh and load-more.
 * initData builds the shared request map (page index, page size 40, list_type 1) and makes the
 * first request. The listeners from initView change only pageindex and call loadPoster again.
 * mCurrentPageindex is the page cursor shared by the listeners and the callbacks, which replace
 * the grid on page 1 and append later pages.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.HuokePosterAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.PosterBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获客-海报数据
 */
public class HuokePosterDataActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private MultipleStatusView multipleStatusView;

    private HashMap<String, Object> mParams;
    /**
     * Page cursor starting at 1; it is kept in step with the pageindex entry of mParams, including
     * when a page step is undone.
     */
    private int mCurrentPageindex = 1;
    private HuokePosterAdapter posterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_poster_youcai);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("营销海报数据");

        multipleStatusView = findViewById(R.id.multipleStatusView);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Two posters per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        posterAdapter = new HuokePosterAdapter(mContext);
        recyclerView.setAdapter(posterAdapter);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the response clears the grid instead of appending
                // to it.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadPoster();
            }
        });
        // The page advances before the request and is restored if it fails.
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadPoster();
            }
        });
    }

    @Override
    protected void bindEvent() {
        initData();
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        // 40 rows per page; onSucceed treats any shorter page as the last one.
        mParams.put("list_type", 1);
        loadPoster();
    }

    private void loadPoster() {
        RequestJavaBean<BaseResult<ArrayList<PosterBean>>> javaBean = new RequestJavaBean(UrlConstants.GET_POSTER_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<PosterBean>>>() {
        }.getType());
        javaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<PosterBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<PosterBean>>> response) {
                BaseResult<ArrayList<PosterBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // Only page 1 chooses between the empty view and the content view and clears
                    // old posters.
                    if (mCurrentPageindex == 1) {
                        if (baseResult.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        posterAdapter.clear();
                    }
                    posterAdapter.addData(baseResult.getDs());
                    // For example, 40 posters keep load-more on and 7 posters turn it off.
                    if (baseResult.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    // Writing the restored page back into mParams keeps the map equal to the
                    // cursor: a failed page 3 leaves both at 2, and the next load-more asks for 3
                    // again.
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both finish calls always run because refresh and load-more share this loader.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<PosterBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
