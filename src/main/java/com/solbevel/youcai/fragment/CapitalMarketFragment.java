/*
 * Shows one level of capital-market tags for the parent_id passed as "parentId", reloaded in full
 * on each pull-to-refresh. initData builds params and makes the first request; loadData posts them
 * and swaps the whole reply into CapitalMainAdapter, telling it from max_layer whether the tags
 * have a parent layer. Paging is off: hasMore is cleared at setup and the load-more listener does
 * nothing, so each reply replaces the list.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CapitalMainAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CapitalMainBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class CapitalMarketFragment extends BaseFragment {
    private PullToRefreshAutoLoadListView mListView;
    /**
     * Created in initData and sent by loadData, so a load needs initData to have run first.
     */
    private HashMap<String, Object> params;
    private CapitalMainAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_capital_market, null);
    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.mListview);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });

        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {

            }
        });
        mAdapter = new CapitalMainAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // The list never offers load-more; every load replaces the full set.
        mListView.setHasMore(false);
    }

    private void loadData() {
        Type type = new TypeToken<BaseResult<ArrayList<CapitalMainBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<CapitalMainBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_TAGS, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CapitalMainBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CapitalMainBean>>> response) {
                BaseResult<ArrayList<CapitalMainBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // A missing max_layer reads as 0 and, like 1, means a single layer, so the
                    // adapter is told there is no parent; 2 or more sets it.
                    int max_layer = baseResult.getJsonObject().optInt("max_layer");
                    if (max_layer <= 1) {
                        mAdapter.setHasParent(false);
                    } else {
                        mAdapter.setHasParent(true);
                    }
                    ArrayList<CapitalMainBean> ds = baseResult.getDs();
                    mAdapter.changeDataSet(ds);
                }
                // Both indicators close even on a non-success status, so the refresh header does
                // not stay open.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            // On failure the refresh header is closed as well.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CapitalMainBean>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here; a missing parentId falls back to "114".
        String parentId = getArguments().getString("parentId","114");
        params = new HashMap<>();
        params.put("parent_id", parentId);
        loadData();
    }

    @Override
    protected void bindEvent(View view) {

    }
}
