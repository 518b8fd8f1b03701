/*
 * Shows a paged two-column grid of HomeBanner entries fetched from GET_YOUCAI_AD, and hands a
 * tapped entry to AppUtils.doPageJump. initData builds the shared paging map and fetches page 1.
 * Pull-to-refresh resets the page to 1 and load-more advances it, and both go through loadList.
 * The response callback clears the adapter on page 1, appends on later pages, and turns load-more
 * off once a page comes back with fewer than 40 entries. mCurrentPageindex is shared by the
 * listeners and the callbacks, so a failed later page rolls it back.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.QiyeFuwuAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyeFuwuActivity extends BaseActivity {
    /**
     * The page to request next. It starts at 1, and every listener copies it into the pageindex
     * entry of mParams before calling loadList.
     */
    private int mCurrentPageindex = 1;
    /**
     * Paging parameters reused by every request. The map is only created in initData, so the
     * refresh and load-more listeners assume initData has run before they fire.
     */
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefreshLayout;
    private QiyeFuwuAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiye_fuwu);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("企业服务");

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, which also makes the success callback clear
                // the adapter before adding rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new QiyeFuwuAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<HomeBanner>() {
            @Override
            public void onItemClick(View view, HomeBanner item) {
                AppUtils.doPageJump(mContext, item);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        loadList();
    }

    private void loadList() {
        // Copies mParams into a new map before adding place, so place goes only into this request
        // and the shared map keeps just the paging keys.
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(mParams);
        params.put("place",3);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestBean = new RequestJavaBean<>(
                UrlConstants.GET_YOUCAI_AD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
                }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean,
                new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                        BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<HomeBanner> chanpinArr = baseResult.getDs();
                            if (chanpinArr == null) {
                                chanpinArr = new ArrayList<>();
                            }
                            // Page 1 replaces the list and later pages append to it; for example,
                            // page 2 adds its rows after the 40 already shown.
                            if (mCurrentPageindex == 1) mAdapter.clear();
                            mAdapter.addData(chanpinArr);
                            // 40 matches the pagesize sent in initData. A full page of 40 keeps
                            // load-more on, while 39 or fewer means no further page is requested.
                            if (chanpinArr.size() < 40) {
                                smartRefreshLayout.setEnableLoadmore(false);
                            } else {
                                smartRefreshLayout.setEnableLoadmore(true);
                            }
                        } else if (mCurrentPageindex > 1) {
                            // A rejected later page is rolled back. For example, a rejected page 3
                            // sets the index to 2, so the next load-more asks for page 3 again.
                            mCurrentPageindex--;
                        }
                        // Both are finished whatever the outcome, because this one callback serves
                        // refresh and load-more alike.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                        if (mCurrentPageindex > 1) {
                            mCurrentPageindex--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }
                }, false, false);
    }

    /**
     * Nothing to bind here; every listener is attached in initView.
     */
    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {

    }
}
