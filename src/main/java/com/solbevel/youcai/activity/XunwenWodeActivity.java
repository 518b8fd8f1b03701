/*
 * Shows a paged list of contact entries fetched from a POST endpoint, with pull-to-refresh and
 * load-more, and opens the phone dialer when an entry's call area is tapped. initData creates the
 * shared parameter map with page 1 and page size 40, then makes the first request. The refresh and
 * load-more listeners rewrite "pageindex" in that same map before calling loadData. On a status-1
 * reply, loadData replaces the list for page 1 and appends for later pages. A failed or non-1
 * load-more steps the page back so it can be asked for again.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.solbevel.youcai.adapter.LianxiWodeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.LianxiwodeBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 询问我的
 */
public class XunwenWodeActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private LianxiWodeAdapter mAdapter;
    /**
     * 1-based page number, written into mParams' "pageindex" every time it changes so the counter
     * and the request stay in step.
     */
    private int mCurrentPageindex = 1;
    /**
     * Request parameters shared by every load and mutated in place; created in initData, so the
     * refresh and load-more listeners must not fire before it exists.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunwen_wode);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("询问我的");
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which also makes onSucceed clear the
                // adapter before adding the new rows.
                mCurrentPageindex=1;
                mParams.put("pageindex",mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request, and rolled back on failure or non-1 status,
                // so a failed load-more asks for that page again next time.
                mCurrentPageindex++;
                mParams.put("pageindex",mCurrentPageindex);
                loadData();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mAdapter = new LianxiWodeAdapter(mContext);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<LianxiwodeBean>() {
            @Override
            public void onChildViewClick(View childView, LianxiwodeBean lianxiwodeBean) {
                // Only the call area reacts; ACTION_DIAL opens the dialer with the number filled
                // in and does not place the call itself.
                if (childView.getId()==R.id.callLl){
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + lianxiwodeBean.getMobile())));
                }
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
        mParams = new HashMap<>();
        mParams.put("pageindex",mCurrentPageindex);
        // The 40 here must match the 40 compared in onSucceed, where any shorter page is taken as
        // the last one.
        mParams.put("pagesize",40);
        loadData();
    }

    private void loadData(){
        RequestJavaBean<BaseResult<ArrayList<LianxiwodeBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<LianxiwodeBean>>>(UrlConstants.GET_CONTACT_WODE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<LianxiwodeBean>>>(){}.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<LianxiwodeBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<LianxiwodeBean>>> response) {
                BaseResult<ArrayList<LianxiwodeBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1){
                    ArrayList<LianxiwodeBean> data = baseResult.getDs();
                    // A null row list counts as an empty page, so a refresh with no rows still
                    // clears the list and turns load-more off.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    if (mCurrentPageindex==1){
                        mAdapter.clear();
                    }

                    mAdapter.addData(data);
                    // Example: 40 rows keep load-more on, while 12 rows mark the last page and
                    // switch it off until a refresh returns a full page again.
                    if (data.size()<40){
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else{
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                }else if (mCurrentPageindex>1){
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                // Both finish calls run on every outcome, because the callback does not know
                // whether a refresh or a load-more started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<LianxiwodeBean>>> response) {
                // Same rollback as the non-1 status branch, which keeps the page index from
                // dropping below 1.
                if (mCurrentPageindex>1){
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        },true,false);
    }


    @Override
    protected void onClickEvent(View v) {

    }
}
