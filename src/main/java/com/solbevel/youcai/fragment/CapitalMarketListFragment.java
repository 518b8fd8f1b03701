/*
 * Shows a paged list of capital market entries, filtered by the "data" argument, and opens a
 * detail screen when a row is tapped. initData builds the shared parameter map and loads page 1.
 * Pull-to-refresh resets the page counter to 1 and load-more advances it; both rewrite "pageindex"
 * in the same map before calling loadCapitalMarketData. On success that loader either replaces the
 * adapter's rows (page 1) or appends them, and uses the row count to decide whether more pages
 * exist.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CapitalMarketDetailActivity;
import com.solbevel.youcai.adapter.CapitalMarketAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CapitalMarket;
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

public class CapitalMarketListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private PullToRefreshAutoLoadListView mListView;
    private CapitalMarketAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment system attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_capital_market, container, false);
    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.capital_market_listview);
        mAdapter = new CapitalMarketAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // Refresh and load-more both write into mParams, so initData must have run before either
        // gesture fires; until then mParams is still null.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting the counter to 1 also tells the success handler to clear the adapter
                // before adding rows.
                mCurrentIndex = 1;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadCapitalMarketData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The counter advances before the request and is rolled back on failure or on a
                // non-1 status, so a failed load asks for that page again next time.
                mCurrentIndex = mCurrentIndex + 1;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadCapitalMarketData();
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        initParams();
        loadCapitalMarketData();
    }

    private void initParams() {
        mCurrentIndex = 1;
        mParams = new HashMap<>();
        // The page size of 12 must match the 12 that the success handler uses to decide whether
        // more pages exist.
        mParams.put("pagesize", "12");
        mParams.put("pageindex", "" + mCurrentIndex);
        // Arguments are read without a null check, so the fragment must be created with a bundle;
        // the "data" string is sent unchanged as "bankuai".
        mParams.put("bankuai", getArguments().getString("data"));
    }

    /**
     * Current page, starting at 1; it is shared by the listeners and the response callbacks.
     */
    private int mCurrentIndex;
    private HashMap<String, Object> mParams;

    /**
     * 请求资本市场列表数据
     */
    private void loadCapitalMarketData() {
        // The TypeToken keeps the generic type so the response can be parsed into a BaseResult
        // holding a list of CapitalMarket.
        Type type = new TypeToken<BaseResult<ArrayList<CapitalMarket>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<CapitalMarket>>> request =
                new RequestJavaBean<BaseResult<ArrayList<CapitalMarket>>>(UrlConstants.CAPITAL_MARKET_LIST_URL, RequestMethod.POST, type);
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<CapitalMarket>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CapitalMarket>>> response) {
                BaseResult<ArrayList<CapitalMarket>> result = response.get();
                // Only status 1 counts as success; a null ds is treated as an empty page, so on
                // page 1 it still clears the list.
                if (result.getStatus() == 1) {
                    ArrayList<CapitalMarket> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A short page ends paging: with 12 per page, 12 rows keep load-more on, while
                    // 7 rows (or none) switch it off.
                    if (ds.size() < 12) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                // Both completion calls run on every outcome, so whichever of refresh or load-more
                // is showing progress is stopped.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CapitalMarket>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter rather than mAdapter, and a null item
        // makes the tap do nothing; the id is passed as a string extra.
        CapitalMarket capitalMarket = (CapitalMarket) parent.getAdapter().getItem(position);
        if (capitalMarket != null) {
            Intent intent = new Intent(getActivity(), CapitalMarketDetailActivity.class);
            intent.putExtra("id", capitalMarket.getId() + "");
            startActivity(intent);
        }
    }
}
