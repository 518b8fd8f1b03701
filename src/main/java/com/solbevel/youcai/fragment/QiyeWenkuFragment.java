/*
 * Shows an enterprise library screen: a three-tab pager of ranking pages for 7, 15 and 30 days
 * above a paged list of articles loaded from the server. initData builds the shared request
 * parameters and fetches page 1. Pull-to-refresh and load-more write a new page number into that
 * map and call loadDatas again. The response callback replaces or appends rows, turns load-more
 * off when a page comes back short, and rolls the page counter back when a request does not
 * succeed.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.adapter.HuokeArticleAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HuokeArticleBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业号-文库
 */
public class QiyeWenkuFragment extends BaseFragment {

    private HuokeArticleAdapter huokeArticleAdapter;

    /**
     * Request parameters sent with every list request. They are created only in initData, so the
     * refresh and load-more listeners depend on initData having run before the user can trigger
     * them.
     */
    private HashMap<String, Object> mParams;
    /**
     * One-based number of the last page requested, kept in step with the pageindex entry in
     * mParams.
     */
    private int mCurrentPageindex = 1;
    private SmartRefreshLayout smartRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qiye_wenku, container, false);
    }

    @Override
    protected void initView(View view) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("近7日"));
        tabLayout.addTab(tabLayout.newTab().setText("近15日"));
        tabLayout.addTab(tabLayout.newTab().setText("近30日"));
        // Each rank page gets a period code 1, 2 or 3, matching the 7-, 15- and 30-day titles in
        // the same order.
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(QiyeHuokeRankFragment.create(1), "近7日");
        adapter.addFragment(QiyeHuokeRankFragment.create(2), "近15日");
        adapter.addFragment(QiyeHuokeRankFragment.create(3), "近30日");
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both neighbours of any of the three pages, so every rank page stays
        // alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        huokeArticleAdapter = new HuokeArticleAdapter(mContext);
        huokeArticleAdapter.setBtnText("立即分享");
        recyclerView.setAdapter(huokeArticleAdapter);

        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1, which also makes the success callback clear
                // the list before adding rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more moves to the next page; a failed request rolls the counter back, so
                // the next attempt asks for the same page.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });

        // Custom tab views are applied after setupWithViewPager, which rebuilds the tabs from the
        // adapter's page titles. getTabAt(0..2) relies on those three tabs existing.
        tabLayout.getTabAt(0).setCustomView(getTabView("近7日"));
        tabLayout.getTabAt(1).setCustomView(getTabView("近15日"));
        tabLayout.getTabAt(2).setCustomView(getTabView("近30日"));
    }

    /**
     * Inflates one custom tab label. Only the 7-day label starts selected, matching the pager
     * opening on its first page.
     */
    private View getTabView(String name) {
        View view_1 = LayoutInflater.from(mContext).inflate(R.layout.tab_custom_view_1, null);
        TextView tabText = view_1.findViewById(R.id.tabText);
        tabText.setText(name);
        if ("近7日".equals(name)) {
            tabText.setSelected(true);
        }
        return view_1;
    }

    @Override
    protected void bindEvent(View view) {
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Page size 40 is the same number the success callback compares against to decide whether
        // more pages exist.
        mParams.put("pagesize", 40);
        mParams.put("list_type", 1);
        loadDatas();
    }

    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<HuokeArticleBean>>> mRequest =
                new RequestJavaBean<>(UrlConstants.GET_HUOKE_ARTICLE_LIST, RequestMethod.POST,
                        new TypeToken<BaseResult<ArrayList<HuokeArticleBean>>>() {
                        }.getType());
        // The whole shared map is attached, so the request sends whatever page number a listener
        // wrote last.
        mRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<HuokeArticleBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HuokeArticleBean>>> response) {
                BaseResult<ArrayList<HuokeArticleBean>> data = response.get();
                // Only status 1 counts as success. Any other status is handled like a failed
                // request for paging.
                if (data.getStatus() == 1) {
                    // Page 1 replaces the list, as on the first load or a refresh. Later pages
                    // append.
                    if (mCurrentPageindex == 1) {
                        huokeArticleAdapter.clear();
                    }
                    huokeArticleAdapter.addData(data.getDs());
                    // A short page marks the end of the list. For example, 40 rows keeps load-more
                    // on, while 12 rows turns it off until a full page arrives again.
                    if (data.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // Undoes the load-more increment. If page 3 was requested and rejected, the
                    // counter and the parameter return to 2, so the next load-more asks for page 3
                    // again. Page 1 is never rolled back.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both indicators are finished because the callback cannot tell whether refresh or
                // load-more started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HuokeArticleBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
}
