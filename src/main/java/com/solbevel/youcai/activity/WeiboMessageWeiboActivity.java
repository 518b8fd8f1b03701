/*
 * Shows a paged list of weibo messages fetched by POST, 40 per page, with pull-to-refresh for page
 * one and endless scrolling for later pages. initView wires the views and both paging triggers.
 * initData then builds the request parameters, merging in any map passed in the "keyBean" extra,
 * and starts the first load. currentIndex and the "pageindex" entry of mParams are kept equal and
 * shared by refresh, next-page loading and response handling: refresh resets both to 1, scrolling
 * advances them, and a failed later page steps them back. A page-1 response replaces the adapter's
 * rows; later pages append.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.WeiboMessageAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SerializableMap;
import com.solbevel.youcai.bean.WeiboMessageBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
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
 * 微博消息列表
 */
public class WeiboMessageWeiboActivity extends BaseActivity {
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private WeiboMessageAdapter weiboMessageAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recycler_view;
    private RelativeLayout rl_search;
    private HashMap<String, Object> mParams;
    /**
     * Page number sent as "pageindex". It starts at 1 and must be copied into mParams whenever it
     * changes, because the request reads only the map.
     */
    private int currentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies every view id that initView looks up.
        setContentView(R.layout.activity_weibo_mine);
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        // The layout's search bar is hidden here, and this screen sends no keyword.
        rl_search.setVisibility(View.GONE);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        // initView must have run first, since this method ends by using swipeRefreshLayout.
        // mParams must exist before any refresh or scroll listener fires, because each of them
        // writes "pageindex" into it.
        mParams = new HashMap<>();
        mParams.put("pagesize", 40);
        mParams.put("pageindex", currentIndex);
        SerializableMap keyBean = (SerializableMap) getIntent().getSerializableExtra("keyBean");
        if (keyBean != null && keyBean.getMap() != null) {
            // Extra entries are copied after the defaults, so a key such as "pagesize" in the
            // extra replaces the 40 set above.
            for (Map.Entry entry : keyBean.getMap().entrySet()) {
                mParams.put((String) entry.getKey(), entry.getValue());
            }
        }
        // The spinner is shown by hand for the first load; the response handler turns it off for
        // page 1.
        swipeRefreshLayout.setRefreshing(true);
        loadWeiboDatas();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    public void initRecyclerView() {
        weiboMessageAdapter = new WeiboMessageAdapter(this);
        // The wrapper is what the RecyclerView displays and what carries the loading footer, so
        // change notifications go to it rather than to weiboMessageAdapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(weiboMessageAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The endless-scroll listener is passed into the image-pause listener. The single scroll
        // listener therefore both informs ImageLoader of scrolling and triggers onLoadNextPage
        // near the end of the list.
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(this) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The index moves forward before the request and is rolled back if the request
                // fails.
                currentIndex++;
                mParams.put("pageindex", currentIndex);
                loadWeiboDatas();
            }
        }));
    }

    /**
     * 刷新控件相关初始化
     */
    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, and the page-1 response clears the adapter before
                // adding results.
                currentIndex = 1;
                mParams.put("pageindex", currentIndex);
                loadWeiboDatas();
            }
        });

        // Offsets in dp are converted to pixels, so the spinner starts 10 dp down and is pulled to
        // 75 dp.
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(this, 10), ScreenUtils.dpToPxInt(this, 75));
    }

    private void loadWeiboDatas() {
        RequestJavaBean<BaseResult<ArrayList<WeiboMessageBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<WeiboMessageBean>>>(
                UrlConstants.WEIBO_MESSAGE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboMessageBean>>>() {
        }.getType());
        // The whole parameter map is sent, so its "pageindex" must already hold currentIndex.
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<WeiboMessageBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                        BaseResult<ArrayList<WeiboMessageBean>> baseBean = response.get();
                        // Status 1 marks success. Any other status leaves the list and footer as
                        // they were.
                        if (baseBean.getStatus() == 1) {
                            ArrayList<WeiboMessageBean> datas = baseBean.getDs();
                            if (datas == null) {
                                datas = new ArrayList<>();
                            }
                            // A page-1 response replaces the list, and this is the only place a
                            // successful response clears the refresh spinner.
                            if (currentIndex == 1) {
                                weiboMessageAdapter.clear();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            weiboMessageAdapter.addData(datas);
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            // Fewer than 40 rows marks the last page. For example, 25 rows set the
                            // footer to TheEnd, while exactly 40 leave it Loading, so the next
                            // scroll asks for another page. This 40 must match "pagesize".
                            if (datas.size() < 40) {
                                RecyclerViewStateUtils.setFooterViewState(WeiboMessageWeiboActivity.this, recycler_view, LoadingFooter.State.TheEnd, null);
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(WeiboMessageWeiboActivity.this, recycler_view, LoadingFooter.State.Loading, null);
                            }
                        } else if (currentIndex > 1) {
                            currentIndex--;
                            mParams.put("pageindex", currentIndex);
                        } else {
                            // A bad status on page 1 only stops the spinner; the rows already
                            // shown stay.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<WeiboMessageBean>>> response) {
                        // Any transport failure stops the spinner, and a later page is rolled back
                        // just as for a bad status.
                        swipeRefreshLayout.setRefreshing(false);
                        if (currentIndex > 1) {
                            currentIndex--;
                            mParams.put("pageindex", currentIndex);
                        }

                    }
                }, true, false);
    }
}
