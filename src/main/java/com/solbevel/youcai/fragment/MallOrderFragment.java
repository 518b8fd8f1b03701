/*
 * Shows the user's mall orders of a single list type as a paged list with pull-to-refresh and
 * automatic load-more. initData reads "list_type" from the arguments, builds the shared parameter
 * map (adding user_id when a user is logged in) and loads page 1. The refresh and load-more
 * listeners only change "pageindex" before reloading. The response's "orderList" field is parsed
 * with Gson into CarOrder items, which replace or extend the adapter rows depending on the page
 * number.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MallOrderAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MallOrderFragment extends BaseFragment {

    private PullToRefreshAutoLoadListView mListView;
    private MallOrderAdapter mAdapter;
    /**
     * mCurrentIndex is the 1-based number of the last page requested. list_type stays 0 when no
     * arguments are given.
     */
    private int mCurrentIndex = 1, list_type;
    /**
     * The map is created in initData; the refresh listeners assume it already exists.
     */
    private HashMap<String, Object> params;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_tickets,null);
    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentIndex = 1;
                params.put("pageindex", mCurrentIndex);
                loadList();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mCurrentIndex++;
                params.put("pageindex", mCurrentIndex);
                loadList();
            }
        });
        mAdapter = new MallOrderAdapter(mContext);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        // With no arguments, list_type keeps 0, and that value is still set on the adapter and
        // sent to the server.
        Bundle args = getArguments();
        if (args != null) {
            list_type = args.getInt("list_type");
        }
        mAdapter.setListType(list_type);
        params = new HashMap<String, Object>();
        params.put("pagesize", 40);
        params.put("pageindex", mCurrentIndex);
        params.put("list_type", list_type);
        // user_id is added only when user info exists; otherwise the request is sent without it.
        if (NewMaterialApplication.getInstance().getUserInfo() != null)
            params.put("user_id",NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        loadList();
    }

    private void loadList() {
        // The response is parsed as a plain BaseResult, and the order list is pulled from its JSON
        // object below.
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.MALL_ORDER_LIST_MINE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    String ordes = result.getJsonObject().optString("orderList");
                    ArrayList<ProductCarBean.CarOrder> arrayList = new Gson().fromJson(ordes, new TypeToken<ArrayList<ProductCarBean.CarOrder>>() {
                    }.getType());
                    // A null parse result becomes an empty list, so the paging checks below never
                    // see null.
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }

                    // Page 1 replaces the existing rows; any later page appends to them.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(arrayList);

                    // Fewer than 40 orders ends automatic loading. For example, 12 orders stops
                    // it, while exactly 40 keeps it on.
                    if (arrayList.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    // Only the counter is rolled back. The listeners rewrite "pageindex" in params
                    // before any reload, so the failed page is requested again.
                    mCurrentIndex--;
                }

                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                // Both completion calls are made on failure as well, so whichever indicator is
                // showing stops.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
            }
        }, true, false);
    }
}
