/*
 * Shows a paged list of bargain products and opens a product's bargain page in a web view when it
 * is tapped. One shared parameter map carries the page index, a page size of 40 and an optional
 * type, and both listeners change it before calling loadNewsData. Page 1 replaces the list, later
 * pages are appended, and a page of fewer than 40 items turns load-more off. Failed later pages
 * step the index back, so the next load asks for that page again.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.ProductBargainAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BargainProductBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class BargainProductsFragment extends BaseFragment {

    /**
     * The page that was last requested, starting at 1; it is kept in step with the "pageindex"
     * entry in mParams.
     */
    private int mCurrentIndex = 1;
    private SmartRefreshLayout smartRefresh;
    private ProductBargainAdapter mAdapter;
    /**
     * One map is reused for every request, so the page index and type set here are sent with each
     * later load.
     */
    private HashMap<String,Object> mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bargain_products,container,false);
    }

    @Override
    protected void initView(View view) {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentIndex);
        // Must match the 40 in onSucceed, which takes a shorter page to mean the last page.
        mParams.put("pagesize", 40);

        Bundle bundle = getArguments();
        // The type is present only when the fragment was built through create; otherwise no type
        // is sent.
        if (bundle != null){
            int type = bundle.getInt("type",0);
            mParams.put("type",type);
        }

        smartRefresh = view.findViewById(R.id.smartRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        // The argument is the gap between rows in this vlayout helper.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(2);

        mAdapter = new ProductBargainAdapter(mContext,linearLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<BargainProductBean>() {
            @Override
            public void onItemClick(View v, BargainProductBean itemData) {
                // The web page gets a fixed title and the tapped product's id as "keyId".
                mContext.startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","砍价").putExtra("keyId",itemData.getProduct_id()));
            }
        });

        delegateAdapter.addAdapter(mAdapter);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSucceed clear the adapter rather than append to it.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The index advances before the reply and is rolled back on failure, so a failed
                // load-more asks for that page again on the next attempt.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });

        // Loads the first page as soon as the views are ready, before any pull gesture.
        loadNewsData();
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Posts the current mParams to the bargain list endpoint and puts the decoded page into the
     * adapter.
     */
    private void loadNewsData() {
        RequestJavaBean<BaseResult<ArrayList<BargainProductBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.BARGAIN_PRODUCT_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<BargainProductBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer httpServer = HttpServer.getInstance();
        httpServer.addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<BargainProductBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<BargainProductBean>>> response) {
                BaseResult<ArrayList<BargainProductBean>> loginResult = response.get();
                if (loginResult.getStatus() == 1) {
                    ArrayList<BargainProductBean> resultList = loginResult.getDs();
                    // A refresh or the first load replaces the old rows; a load-more adds to them.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(resultList);
                    // A null list leaves load-more in its current state.
                    if (resultList != null) {
                        if (resultList.size() < 40) {
                            smartRefresh.setEnableLoadmore(false);
                        } else {
                            smartRefresh.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
                // Both indicators are stopped, because the same method serves pull-to-refresh and
                // load-more.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<BargainProductBean>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }


    /**
     * Passes the type through the fragment arguments, where initView reads it.
     */
    public static BargainProductsFragment create(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        BargainProductsFragment bargainProductsFragment = new BargainProductsFragment();
        bargainProductsFragment.setArguments(bundle);
        return bargainProductsFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's timers are stopped when the view goes away, so they do not keep running
        // after the rows are gone.
        mAdapter.cancelAllTimers();
    }
}
