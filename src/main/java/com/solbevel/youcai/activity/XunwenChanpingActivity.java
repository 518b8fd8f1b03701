/*
 * Shows a paged list of XunwenChanpinBean records from GET_XUNDAN_CHANPING, 40 per page, with
 * pull-to-refresh and load-more. The refresh and load-more listeners set up in initView change
 * mCurrentPageindex, copy it into the shared mParams map and call loadData. The success callback
 * then either replaces the adapter's rows (page 1) or appends to them. initData must run before
 * either listener fires, because it is what creates mParams. Tapping the call area of a row opens
 * the dialer with that row's mobile number.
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
import com.solbevel.youcai.adapter.XundanChanpingAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.XunwenChanpinBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class XunwenChanpingActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page counter. The callbacks in loadData read it to choose between clearing and
     * appending, and step it back when a later page fails.
     */
    private int mCurrentPageindex = 1;
    private XundanChanpingAdapter mAdapter;
    /**
     * Request body shared by every loadData call, holding pageindex and pagesize; it is null until
     * initData runs.
     */
    private HashMap<String, Object> mParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunwen_chanpin);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("询问产品");
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, so onSucceed clears the old rows instead of
                // appending a second copy of them.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request is sent; if the request fails, the
                // callbacks undo this so the same page is asked for again.
                mCurrentPageindex ++;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager vlayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(vlayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(vlayoutManager, true);
        mAdapter = new XundanChanpingAdapter(mContext);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<XunwenChanpinBean>() {
            @Override
            public void onChildViewClick(View childView, XunwenChanpinBean data) {
                if (childView.getId() == R.id.callLl) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + data.getMobile()));
                    startActivity(intent);
                }
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Must stay equal to the 40 in onSucceed, which treats any shorter page as the last one.
        mParams.put("pagesize", 40);
        loadData();
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<XunwenChanpinBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_XUNDAN_CHANPING, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<XunwenChanpinBean>>>() {
        }.getType());
        // The map is added as it stands at call time, so the caller must already have written the
        // new pageindex into it.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<XunwenChanpinBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<XunwenChanpinBean>>> response) {
                BaseResult<ArrayList<XunwenChanpinBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // A status-1 reply with no list is handled as an empty page, so the size check
                    // below never reads a null list.
                    if (result.getDs() == null) {
                        result.setDs(new ArrayList<XunwenChanpinBean>());
                    }
                    // Page 1 replaces the list and later pages append to it.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(result.getDs());
                    // Example: a page of 40 rows keeps load-more on, while a page of 25 means
                    // nothing is left, so load-more stays off until a refresh returns a full page
                    // again.
                    if (result.getDs().size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both indicators are stopped because this reply may be answering either gesture.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<XunwenChanpinBean>>> response) {
                // On a transport failure the indicators are stopped and a load-more page is rolled
                // back in both the counter and mParams; page 1 is left as it is.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
            }
        }, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

    }
}
