/*
 * Shows a paged list of customer records for the status passed to create. initData builds the
 * shared request map mParams and loads page 1. Pull-to-refresh, load-more, refresh(keyword) and
 * UpDataPageEvent from KehuDataDetailActivity all change mParams and call loadDatas. loadDatas
 * sends the map and clears or appends adapter rows depending on mCurrentPageindex. Each response
 * is dropped if the keyword changed after its request was sent, so only the latest search fills
 * the list. The edit button opens KehuDataDetailActivity for that record after a login check.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.solbevel.youcai.activity.KehuDataDetailActivity;
import com.solbevel.youcai.adapter.KehuDataFollowerAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.KehuInfoBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class KehuDataFollowerFragment extends BaseFragment {
    /**
     * Page counter; 1 makes the response clear the adapter before adding rows, and higher values
     * append.
     */
    private int mCurrentPageindex = 1;
    private SmartRefreshLayout smartRefresh;
    private KehuDataFollowerAdapter kehuDataFollowerAdapter;

    /**
     * Status filter read from the keyType argument and sent with every request.
     */
    private int status;
    private String mKeyword;

    private HashMap<String, Object> mParams;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with container as parent but not attached, so the layout's params are resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_kehu_data_follower, container, false);
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        kehuDataFollowerAdapter = new KehuDataFollowerAdapter(mContext);
        recyclerView.setAdapter(kehuDataFollowerAdapter);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before sending; loadDatas' callbacks lower it again when the request
                // fails or the status is not 1.
                mCurrentPageindex ++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        kehuDataFollowerAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<KehuInfoBean>() {

            @Override
            public void onChildViewClick(View childView, KehuInfoBean bean) {
                if (childView.getId() == R.id.tvEdit) {
                    // A failed login check stops here without opening the detail screen.
                    if (!LoginUtils.checkLogin(mContext)) {
                        return;
                    }
                    startActivity(new Intent(mContext, KehuDataDetailActivity.class).putExtra("keyBean", bean));
                }
            }
        });
    }

    @Override
    protected void bindEvent(View view) {
        // The subscription is handed to add, and the handler reloads page 1 only when the event
        // names KehuDataDetailActivity. mParams must already exist when such an event arrives.
        add(RxBus.getDefault().register(UpDataPageEvent.class, new Consumer<UpDataPageEvent>() {
            @Override
            public void accept(UpDataPageEvent upDataPageEvent) throws Exception {
                String className = upDataPageEvent.getmClassName();
                if (className.equals(KehuDataDetailActivity.class.getSimpleName())) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    loadDatas();
                }
            }
        }));
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("keyType");
        }
        // No keyword is put here, so the first request carries none and its captured keyword is
        // null.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        mParams.put("status", status);
        loadDatas();
    }

    private void loadDatas() {
        // Captures the keyword this request is sent with, for the staleness checks in both
        // callbacks.
        final String keyword = (String) mParams.get("keyword");
        RequestJavaBean mRequestBean = new RequestJavaBean(UrlConstants.GET_KEHU_INFO_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<KehuInfoBean>>>(){}.getType());
        mRequestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mRequestBean, new RequestListener<BaseResult<ArrayList<KehuInfoBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<KehuInfoBean>>> response) {
                // For example, if "ab" is searched and then "abc" before the first reply arrives,
                // the "ab" reply is dropped here. The request for "abc" then finishes the refresh
                // animations and owns the page counter.
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                BaseResult<ArrayList<KehuInfoBean>> result = response.get();
                if (result.getStatus() == 1) {
                    if (mCurrentPageindex == 1) {
                        kehuDataFollowerAdapter.clear();
                    }
                    kehuDataFollowerAdapter.addData(result.getDs());
                    // A null list or fewer than 40 rows means there is no further page, so
                    // load-more is turned off; exactly 40 keeps it on.
                    if (result.getDs() == null || result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<KehuInfoBean>>> response) {
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Public entry for the host to search: restarts at page 1 with the new keyword, which also
     * makes any reply still in flight for the old keyword stale. If it is called before initData
     * has built mParams, the put throws and the exception is only printed, so no request is sent.
     */
    public void refresh(String keyword) {
        try {
            mCurrentPageindex = 1;
            mParams.put("pageindex", mCurrentPageindex);
            mParams.put("keyword", keyword);
            mKeyword = keyword;
            loadDatas();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Factory that stores the status filter under keyType for initData.
     */
    public static Fragment create(int status) {
        KehuDataFollowerFragment fragment = new KehuDataFollowerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", status);
        fragment.setArguments(bundle);
        return fragment;
    }
}
