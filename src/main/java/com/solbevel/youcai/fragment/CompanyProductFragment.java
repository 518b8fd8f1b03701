/*
 * Shows a company's products in a pull-to-refresh list backed by ProductGridAdapter, loading 40
 * products per page. The company id sent is taken from the category_id argument. Pull-to-refresh
 * resets to page 1 and auto load more advances the page; both write pageindex into the shared
 * mParams before calling loadProducts. loadProducts replaces the list on page 1, appends on later
 * pages and sets whether more pages exist from the row count. After any response or failure it
 * ends both loading indicators, and on a bad status or failure it steps the page back.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ProductGridAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanyProductBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("rawtypes")
public class CompanyProductFragment extends BaseFragment {
    private PullToRefreshAutoLoadListView mListView;
    private ProductGridAdapter mAdapter;
    private GridView mGridView;
    private int mCurrentPage = 1;
    /**
     * Request parameters shared by every product call and created in initData. The refresh and
     * load-more listeners write into the map, so they rely on initData having run first.
     */
    private HashMap<String, Object> mParams;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_product, null);
    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view
                .findViewById(R.id.main_pull_refresh_view);
        mAdapter = new ProductGridAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh always returns to page 1, so loadProducts clears the adapter before
                // adding rows.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage+"");
                loadProducts();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is incremented before loading and decremented again if the request
                // fails.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage+"");
                loadProducts();
            }
        });
    }

    @SuppressWarnings("unchecked")
    protected void loadProducts() {
        RequestJavaBean<BaseResult<ArrayList<CompanyProductBean>>> mRequest = new RequestJavaBean(UrlConstants.GET_COMPANY_PRODUCT,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanyProductBean>>>() {
        }.getType());
        mRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<CompanyProductBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanyProductBean>>> response) {
                BaseResult<ArrayList<CompanyProductBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<CompanyProductBean> list = baseResult.getDs();
                    // A status of 1 with a null list changes neither the adapter nor the has-more
                    // flag.
                    if (list != null) {
                        if (mCurrentPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addData(list);
                        // A page with fewer rows than the 40 requested ends paging. For example,
                        // 40 rows on page 2 keep auto-load on, while 12 rows turn it off.
                        if (list.size() < 40) {
                            mListView.setHasMore(false);
                        }else{
                            mListView.setHasMore(true);
                        }
                    }
                } else if (mCurrentPage > 1) {
                    // A bad status on a later page undoes the increment made by loadMore and
                    // writes the page back into mParams, so the next load asks for the same page
                    // again. On page 1 nothing is changed.
                    mCurrentPage--;
                    mParams.put("pageindex", mCurrentPage+"");
                }
                // Both completions run after any successful response, including one with a bad
                // status; onFailed also calls both.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanyProductBean>>> response) {
                // A network failure rolls back the page in the same way as a bad status, so page 1
                // stays at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", mCurrentPage+"");
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPage);
        mParams.put("pagesize", 40);
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments. Its category_id value is sent as company_id.
        mParams.put("company_id", getArguments().getString("category_id"));
        loadProducts();
    }

    @Override
    protected void bindEvent(View view) {

    }


}
