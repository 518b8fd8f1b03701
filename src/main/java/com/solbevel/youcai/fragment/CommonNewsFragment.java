/*
 * Generic paged news list whose request parameters come from the caller. A SerializableMap under
 * "keyBean" in the arguments is merged into a map that starts with pagesize 40 and pageindex 1.
 * Swipe-to-refresh resets to page 1, an endless-scroll listener advances the page, and
 * loadNewsData posts the map to the news list URL. On page 1 the result replaces the list, on
 * later pages it is appended. The footer is set to TheEnd or Loading depending on whether a full
 * page arrived, and a failure or non-1 status steps the page back.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.NewsListNewAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.SerializableMap;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.layoutmanager.FastScrollLinearLayoutManager;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用的Fragment列表直接传入参数请求即可
 */
public class CommonNewsFragment extends BaseFragment {
    private NewsListNewAdapter mAdapter;
    private RecyclerView recycler_view;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Wraps mAdapter with header and footer support. Because this is the adapter set on the
     * RecyclerView, change notifications must go to it.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * 1-based page index. A value of 1 makes a successful response clear the adapter before
     * adding.
     */
    private int currentIndex = 1;
    /**
     * Parameters sent with every request, shared by the refresh, scroll and initial loads.
     */
    private Map<String, Object> mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_news, null);
    }

    @Override
    protected void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void bindEvent(View view) {

    }

    /**
     * Needs recycler_view already found, so it is called from initView after findViewById.
     */
    public void initRecyclerView() {
        mAdapter = new NewsListNewAdapter(mContext);
        //创建带头和尾的mHeaderAndFooterRecyclerViewAdapter对象
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        FastScrollLinearLayoutManager linearLayoutManager = new FastScrollLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        // Adds a 10-unit divider drawn with the gray drawable between rows.
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // The endless-scroll listener is passed as the last argument of NewPauseOnScrollListener,
        // together with the ImageLoader instance.
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true,
                new EndlessRecyclerOnScrollListener(mContext) {
                    @Override
                    public void onLoadNextPage(View view) {
                        super.onLoadNextPage(view);
                        // The index moves forward before the request and moves back on failure,
                        // so a failed page is retried on the next scroll.
                        currentIndex++;
                        mParams.put("pageindex", currentIndex);
                        loadNewsData();
                    }

                    @Override
                    public void onShowScollToTop(boolean isShow) {
                        super.onShowScollToTop(isShow);
                    }
                }));
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                // Refresh resets only pageindex. Caller-supplied keys from the arguments stay in
                // mParams.
                mParams.put("pageindex", currentIndex);
                loadNewsData();
            }
        });
        // The refresh spinner travels from 10dp to 75dp from the top, with scaling turned off.
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(mContext, 10), ScreenUtils.dpToPxInt(mContext, 75));
    }

    @Override
    protected void initData() {
        mParams = new HashMap();
        mParams.put("pagesize", 40);
        mParams.put("pageindex", currentIndex);
        // putAll runs after the defaults, so a caller map containing pagesize or pageindex
        // overrides them.
        Bundle arguments = getArguments();
        if (arguments != null) {
            SerializableMap serializableMap = (SerializableMap) arguments.getSerializable("keyBean");
            Map<String, String> map = serializableMap.getMap();
            mParams.putAll(map);
        }
        loadNewsData();
    }

    private void loadNewsData() {
        RequestJavaBean<BaseResult<ArrayList<News>>> mRequestUtils = new RequestJavaBean<BaseResult<ArrayList<News>>>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        mRequestUtils.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mRequestUtils, new RequestListener<BaseResult<ArrayList<News>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                // The spinner is stopped on every response before the status is checked.
                swipeRefreshLayout.setRefreshing(false);
                BaseResult<ArrayList<News>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<News> ds = result.getDs();
                    // A null list leaves the current items and footer state untouched.
                    if (ds != null) {
                        if (currentIndex == 1) {
                            mAdapter.clear();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        mAdapter.addData(ds);
                        // Notifies the wrapper rather than mAdapter, because the wrapper is what
                        // the RecyclerView observes.
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        // Fewer than 40 items means the last page, so the footer shows TheEnd. A
                        // full page keeps it in Loading for the next scroll.
                        if (ds.size() < 40) {
                            RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view, LoadingFooter.State.Loading, null);
                        }
                    }
                } else if (currentIndex > 1) {
                    // A non-1 status on a later page undoes the scroll increment, so the same page
                    // is requested next time.
                    currentIndex--;
                    mParams.put("pageindex", currentIndex);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Network failure rolls back the same way. Page 1 stays at 1.
                if (currentIndex > 1) {
                    currentIndex--;
                    mParams.put("pageindex", currentIndex);
                }
            }
        }, true, false);
    }
}
