/*
 * Shows a paged list of entries for one post, fetched by POST from UrlConstants.WEIBO_CONTACT,
 * with the post id taken from the "keyId" argument. initData builds the shared mParams map and
 * loads page 1. The SmartRefreshLayout load-more listener, onActivityResult and refreshData each
 * change currentIndex and the "pageindex" entry in mParams, then call loadThumupDatas. Its
 * response handler clears the adapter on page 1, appends rows and turns load-more on or off by
 * page size. The load-more listener reads mParams, which initData creates, so initData must have
 * run before a load-more can fire.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.solbevel.youcai.adapter.WeiboThumupAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboThumupFragment extends BaseFragment {

    private RecyclerView recycler_view;
    private WeiboThumupAdapter weiboThumupAdapter;
    /**
     * One-based page being requested; the value 1 means the list is being rebuilt, so the adapter
     * is cleared when that response succeeds.
     */
    private int currentIndex=1;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weibo_comment, null);
    }

    @Override
    protected void initView(View parentView) {

        smartRefreshLayout = (SmartRefreshLayout) parentView.findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is bumped before the request, and it is rolled back on failure
                // or a non-1 status, so a failed load-more asks for that page again.
                currentIndex++;
                mParams.put("pageindex", currentIndex);
                loadThumupDatas();
            }
        });

        recycler_view = (RecyclerView) parentView.findViewById(R.id.recycler_view);
        initRecyclerView();
    }

    @Override
    protected void bindEvent(View parentView) {

    }

    /**
     * Request body shared by every load; pagesize is 40, and the success handler compares the
     * returned count against that same 40.
     */
    private HashMap<String,Object> mParams;

    @Override
    protected void initData() {
        mParams = new HashMap<String, Object>();
        mParams.put("pagesize",40);
        mParams.put("pageindex",currentIndex);
        mParams.put("list_type",5);
        Bundle bundle = getArguments();
        // Without arguments no weibo_id is sent, and the request still goes out with only the
        // paging fields and list_type.
        if(bundle!=null) {
            String itemKeyId = bundle.getString("keyId");
            mParams.put("weibo_id",itemKeyId);
        }
        loadThumupDatas();
    }

    public void initRecyclerView() {
        weiboThumupAdapter = new WeiboThumupAdapter(mContext);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);

        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recycler_view.setAdapter(weiboThumupAdapter);
        recycler_view.setFocusable(false);
    }

    private void loadThumupDatas() {
        // The anonymous TypeToken keeps the full generic type, so the response is parsed as a
        // BaseResult holding an ArrayList of WeiboContantBean.
        RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>> mRequestBean = new RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>>(UrlConstants.WEIBO_CONTACT, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<WeiboContantBean>>>() {}.getType());
        // 加密
        mRequestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext,0,mRequestBean, new RequestListener<BaseResult<ArrayList<WeiboContantBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> res) {
                BaseResult<ArrayList<WeiboContantBean>> baseResult = res.get();
                if(baseResult.getStatus()==1) {
                    ArrayList<WeiboContantBean> ds = baseResult.getDs();
                    if(ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the list, so a refresh after several pages does not leave
                    // stale rows behind.
                    if(currentIndex==1) {
                        weiboThumupAdapter.clear();
                    }
                    //确保页面上有一个数据
                    if(ds.size()==0) {
                        // An empty page becomes one blank WeiboContantBean, so its size is 1 and
                        // load-more is switched off below.
                        WeiboContantBean weiboThumupBean=new WeiboContantBean();
                        ds.add(weiboThumupBean);
                    }
                    weiboThumupAdapter.addData(ds);
                    // A short page ends paging: for example, 40 rows keep load-more on for page 2,
                    // while 12 rows turn it off.
                    if(ds.size()<40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if(currentIndex>1) {
                    currentIndex--;
                }
                // Runs for every status so the load-more spinner stops even when nothing was
                // added.
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> res) {
                // Only the page number is rolled back here; the next load-more increments it and
                // writes "pageindex" again before requesting.
                if(currentIndex>1) {
                    currentIndex--;
                }
                smartRefreshLayout.finishLoadmore();
            }
        },true,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1000 reloads from page 1, the same way refreshData does.
        if (requestCode == 1000) {
            currentIndex=1;
            mParams.put("pageindex", currentIndex);
            loadThumupDatas();
        }
    }

    public void refreshData() {
        currentIndex=1;
        mParams.put("pageindex", currentIndex);
        loadThumupDatas();
    }
}
