/*
 * Shows a paged list of messages from one of two endpoints, chosen by the keyType argument. A
 * value of 0 loads from WEIBO_MESSAGE_LIST, 1 loads from GET_XIAOZHU_MESSAGE_ZAN, and any other
 * value sends no request. initView wires pull-to-refresh and load-more; both edit the shared
 * mCurrentPageindex and mParams before calling loadData. initData must run before either gesture
 * because it creates mParams and makes the first load. Pages hold 40 items: a short page turns
 * load-more off and a full page turns it back on.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.ZanMessageAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboMessageBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class PinglunFragment extends BaseFragment {
    /**
     * Refresh layout that drives both gestures and is told to finish after every reply.
     */
    private SmartRefreshLayout smartRefresh;
    private ZanMessageAdapter mAdapter;
    /**
     * Selects the endpoint used by loadData; it is read from keyType and stays 0 when no arguments
     * are given.
     */
    private int mType;
    /**
     * Page last requested, starting at 1. Refresh resets it to 1, load-more raises it, and a
     * failed or rejected later page lowers it again.
     */
    private int mCurrentPageindex=1;
    /**
     * Request body shared by both endpoints; its pageindex entry is kept in step with
     * mCurrentPageindex.
     */
    private HashMap<String, Object> mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zan, container, false);
    }

    @Override
    protected void initView(View rootView) {
        smartRefresh = rootView.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page, which makes the success handler clear the adapter before
                // adding results.
                mCurrentPageindex=1;
                mParams.put("pageindex",mCurrentPageindex);
                loadData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page index is raised before the request and is rolled back if the
                // request fails, so the next load-more asks for that page again.
                mCurrentPageindex++;
                mParams.put("pageindex",mCurrentPageindex);
                loadData();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext,LinearLayoutManager.VERTICAL,10,R.drawable.divider_gray_10));
        mAdapter=new ZanMessageAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Defaults to 0 when keyType is absent, which selects WEIBO_MESSAGE_LIST.
            mType = arguments.getInt("keyType", 0);
        }
        // The adapter is told the same type that picks the endpoint.
        mAdapter.setType(mType);
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Page size 40 is the same threshold the load handlers compare against to decide whether
        // more pages may exist.
        mParams.put("pagesize", 40);
        // A fixed type of 4 is sent to both endpoints.
        mParams.put("type",4);
        loadData();
    }

    private void loadData() {
        // Only 0 and 1 have a loader; any other mType sends nothing.
        if (mType == 0) {
            //说说
            loadWeiboDatas();
        } else if(mType==1) {
            loadXiaozhuDatas();
        }

    }

    /**
     * Posts the shared mParams to GET_XIAOZHU_MESSAGE_ZAN; its reply handling is the same as in
     * loadWeiboDatas.
     */
    private void loadXiaozhuDatas() {
        RequestJavaBean<BaseResult<ArrayList<WeiboMessageBean>>> request = new RequestJavaBean<>(UrlConstants.GET_XIAOZHU_MESSAGE_ZAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboMessageBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<WeiboMessageBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                BaseResult<ArrayList<WeiboMessageBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<WeiboMessageBean> dataList = result.getDs();
                    // A null list counts as empty, so it is handled by the short-page branch
                    // below.
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // Page 1 replaces the list; later pages are appended to what is already shown.
                    if(mCurrentPageindex==1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(dataList);
                    // For example, a page of 40 keeps load-more on, while a page of 15, or an
                    // empty one, marks the end and switches load-more off.
                    if (dataList.size()<40){
                        smartRefresh.setEnableLoadmore(false);
                    }else{
                        smartRefresh.setEnableLoadmore(true);
                    }
                }else if(mCurrentPageindex>1){
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                // Both finish calls run because a refresh, a load-more or the first load may have
                // started this request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                // A failure rolls the page index back the same way as a rejected status.
                if(mCurrentPageindex>1){
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        },true,false);
    }

    /**
     * Posts the shared mParams to WEIBO_MESSAGE_LIST. Clearing on page 1, the 40-item load-more
     * switch and the page rollback work the same as in loadXiaozhuDatas.
     */
    private void loadWeiboDatas() {
        RequestJavaBean<BaseResult<ArrayList<WeiboMessageBean>>> request = new RequestJavaBean<>(UrlConstants.WEIBO_MESSAGE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboMessageBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<WeiboMessageBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                BaseResult<ArrayList<WeiboMessageBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<WeiboMessageBean> dataList = result.getDs();
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // Only the first page clears the adapter, so load-more results accumulate.
                    if(mCurrentPageindex==1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(dataList);
                    if (dataList.size()<40){
                        smartRefresh.setEnableLoadmore(false);
                    }else{
                        smartRefresh.setEnableLoadmore(true);
                    }
                }else if(mCurrentPageindex>1){
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                // On failure the index is stepped back only when above 1, keeping it at 1 or more.
                if(mCurrentPageindex>1){
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        },true,false);
    }


    @Override
    protected void bindEvent(View rootView) {

    }

    /**
     * Stores type under keyType for initData to read; the fragment is returned as a plain
     * Fragment.
     */
    public static Fragment create(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("keyType",type);
        PinglunFragment pinglunFragment = new PinglunFragment();
        pinglunFragment.setArguments(bundle);
        return pinglunFragment;
    }
}
