/*
 * Shows a paged list of like messages in a pull-to-refresh list, fetching from one of two
 * endpoints picked by the type passed to create. initData reads that type, configures the adapter
 * and builds one shared parameter map holding the page index, a page size of 40 and a fixed type
 * of 2, then loads page 1. Refresh resets the index to 1 and load-more raises it; both reuse the
 * same map and dispatch through loadData. Each response callback either replaces (page 1) or
 * appends to the adapter's rows, sets whether more pages can be loaded, and ends both the refresh
 * and load-more animations.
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

public class ZanFragment extends BaseFragment {
    private SmartRefreshLayout smartRefresh;
    /**
     * 1-based page index shared by both listeners and both response callbacks; it is copied into
     * mParams before each request, since the map holds a boxed value, not a link to this field.
     */
    private int mCurrentPageindex = 1;
    private ZanMessageAdapter mAdapter;
    /**
     * Request parameters built in initData; the refresh and load-more listeners write into it, so
     * they need initData to have run first.
     */
    private HashMap<String, Object> mParams;
    /**
     * Chooses the endpoint in loadData: 0 for the weibo list, 1 for the xiaozhu list; stays 0 when
     * no arguments are set.
     */
    private int mType;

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
                // A refresh always starts over from page 1, and the success callback clears the
                // adapter when it sees page 1.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page index advances before the request is sent and is rolled back on
                // failure or on a non-1 status, so a failed load-more asks for the same page again.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        mAdapter = new ZanMessageAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("keyType", 0);
        }
        // Uses mAdapter, which initView creates, so initView has to run before initData.
        mAdapter.setType(mType);

        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        // Sent as 2 for both endpoints; it does not follow mType.
        mParams.put("type", 2);
        loadData();
    }

    private void loadData() {
        // Any mType other than 0 or 1 sends no request.
        if (mType == 0) {
            loadWeiboDatas();
        } else if (mType == 1) {
            loadXiaozhuDatas();
        }
    }

    private void loadXiaozhuDatas() {

        RequestJavaBean<BaseResult<ArrayList<WeiboMessageBean>>> request = new RequestJavaBean<>(UrlConstants.GET_XIAOZHU_MESSAGE_ZAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboMessageBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(this.mContext, 0, request, new RequestListener<BaseResult<ArrayList<WeiboMessageBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                BaseResult<ArrayList<WeiboMessageBean>> body = response.get();
                // Only status 1 counts as data; any other status is handled like a failure and
                // undoes a load-more's page step.
                if (body.getStatus() == 1) {
                    ArrayList<WeiboMessageBean> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces what is shown and later pages append, so a refresh that
                    // returns an empty list empties the list.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A page shorter than the 40 requested is taken as the last one: 25 rows turns
                    // load-more off, while exactly 40 leaves it on even if the next page turns out
                    // empty.
                    if (ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both are called because the same callback serves refresh and load-more.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                // Page 1 is never decremented, so the index stays at 1 or more.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Same flow as loadXiaozhuDatas, differing only in the endpoint.
     */
    private void loadWeiboDatas() {
        RequestJavaBean<BaseResult<ArrayList<WeiboMessageBean>>> request = new RequestJavaBean<>(UrlConstants.WEIBO_MESSAGE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboMessageBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(this.mContext, 0, request, new RequestListener<BaseResult<ArrayList<WeiboMessageBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                BaseResult<ArrayList<WeiboMessageBean>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<WeiboMessageBean> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    if (ds.size() < 40) {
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
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Stores type under keyType, which initData reads back to pick the endpoint.
     */
    public static Fragment create(int type) {
        Bundle requestBundle = new Bundle();
        requestBundle.putInt("keyType", type);
        ZanFragment fragment = new ZanFragment();
        fragment.setArguments(requestBundle);
        return fragment;
    }
}
