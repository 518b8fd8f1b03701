/*
 * Shows a paged list of like messages from one endpoint in a pull-to-refresh list. initData builds
 * a shared parameter map with page index 1 and page size 40 and loads the first page; refresh
 * resets the index to 1 and load-more raises it, both going through loadData. The success callback
 * replaces the adapter's rows on page 1 or appends otherwise, and enables load-more only after a
 * full page of 40. Both callbacks end the refresh and load-more animations.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.ZanWendaMessageAdapter;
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

public class ZanWendaFragment extends BaseFragment {
    private SmartRefreshLayout smartRefresh;
    /**
     * 1-based page index, kept in step with the pageindex entry of mParams, including when it is
     * rolled back.
     */
    private int mCurrentPageindex = 1;
    private ZanWendaMessageAdapter mAdapter;
    /**
     * Built in initData; the refresh and load-more listeners write into it, so they rely on
     * initData having run.
     */
    private HashMap<String, Object> mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zan, container, false);
    }

    @Override
    protected void initView(View view) {
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear the adapter before adding rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The index is raised before the request and is restored on failure, so a failed
                // load-more asks for that page again on the next attempt.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        mAdapter = new ZanWendaMessageAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {

        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        loadData();
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<WeiboMessageBean>>> request = new RequestJavaBean<>(UrlConstants.GET_WENDA_MESSAGE_ZAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboMessageBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(this.mContext, 0, request, new RequestListener<BaseResult<ArrayList<WeiboMessageBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                BaseResult<ArrayList<WeiboMessageBean>> body = response.get();
                // Any status other than 1 is handled as a failure, and a load-more's page step is
                // undone.
                if (body.getStatus() == 1) {
                    ArrayList<WeiboMessageBean> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the shown rows, so an empty first page leaves the list
                    // empty.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // Fewer than 40 rows marks the end: 12 rows disables load-more, while 40 keeps
                    // it on.
                    if (ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    // The map is reset along with the index, so both hold the same page after a
                    // rollback.
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Called together since one callback serves both refresh and load-more.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                // Page 1 is never decremented, keeping the index at 1 or more.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Stores type under keyType in the arguments bundle of a new instance.
     */
    public static Fragment create(int type) {
        Bundle requestBundle = new Bundle();
        requestBundle.putInt("keyType", type);
        ZanWendaFragment fragment = new ZanWendaFragment();
        fragment.setArguments(requestBundle);
        return fragment;
    }
}
