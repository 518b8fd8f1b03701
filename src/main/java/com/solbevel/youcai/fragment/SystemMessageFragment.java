/*
 * Shows paged system messages in a RecyclerView inside a SmartRefreshLayout, fetching each page
 * with an encrypted POST request. mCurrentIndex and mParams are shared by the refresh and
 * load-more listeners and the response callbacks. Page 1 replaces the list and picks the empty or
 * content state; later pages are appended. A full page of 40 keeps load-more enabled, and a
 * shorter page turns it off. bindEvent starts the first load through initData.
 */
package com.solbevel.youcai.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.MessageCenterAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.NewMessage;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 系统消息
 */
public class SystemMessageFragment extends BaseFragment {


    /**
     * Page number of the most recent request, starting at 1. The callbacks read it to choose
     * between replacing and appending, and to roll it back after an unsuccessful load.
     */
    private int mCurrentIndex;
    private MessageCenterAdapter mAdapter;
    /**
     * Reused for every request; after initData, only pageindex changes.
     */
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefresh;
    private MultipleStatusView multipleStatusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_center, container, false);
    }

    @Override
    protected void initView(View mRootView) {
        smartRefresh = mRootView.findViewById(R.id.smartRefresh);
        multipleStatusView = mRootView.findViewById(R.id.multipleStatusView);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response clear the adapter instead of appending to
                // it.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadMessageData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request is sent. A failed load-more is
                // rolled back, so the next attempt asks for that page again.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadMessageData();
            }
        });
        RecyclerView mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10dp gap, converted to pixels, below every item.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 10);
            }
        });
        mAdapter = new MessageCenterAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent(View mRootView) {
        // The first load of data is triggered from here.
        initData();
    }


    @Override
    protected void initData() {
        mCurrentIndex = 1;
        mParams = new HashMap<>();
        mParams.put("pageindex", String.valueOf(mCurrentIndex));
        // The page size of 40 is the same threshold the success callback uses to decide whether
        // more pages exist.
        mParams.put("pagesize", 40);
        loadMessageData();
    }

    /**
     * 加载消息内容
     */
    private void loadMessageData() {
        RequestJavaBean<BaseResult<ArrayList<NewMessage>>> request = new RequestJavaBean<>(UrlConstants.MESSAGE_CENTER_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<NewMessage>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<NewMessage>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<NewMessage>>> response) {
                BaseResult<ArrayList<NewMessage>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<NewMessage> ds = baseResult.getDs();
                    // Only a first-page response chooses between the empty and content views and
                    // clears the old items.
                    if (mCurrentIndex == 1) {
                        // A null "ds" is treated as an empty page.
                        if (ds == null || ds.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // Example: a page of 25 items turns load-more off, while a page of 40 turns it
                    // on so the next pull asks for the following page. A null ds falls through to
                    // the else branch.
                    if (ds != null && ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    // A status other than 1 on a later page rolls the page number back, just as a
                    // failed request does.
                    mCurrentIndex--;
                }
                // Both spinners are stopped whatever the status of the response.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<NewMessage>>> response) {
                // Page 1 is never decremented, so mCurrentIndex stays at 1 or higher.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
}
