/*
 * Shows a paged, searchable list of weibo posts in a RecyclerView, with pull-to-refresh and
 * load-on-scroll. initData builds mParams from a page size, the page index and any entries passed
 * in the "keyBean" extra, then loads page 1. The search box, the refresh gesture and the scroll
 * listener each update mParams and call loadWeiboDatas. Responses come back in onSucceed or
 * onFailed, which use currentIndex to decide whether to replace or append rows, whether to stop
 * the refresh spinner and which footer state to show.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.WeiboAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SerializableMap;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommonWeiboActivity extends WeiboBaseActivity {

    /**
     * 1-based page number; page 1 replaces the rows and stops the spinner, while higher pages
     * append and are rolled back when they fail.
     */
    private int currentIndex = 1;

    private WeiboAdapter weiboAdapter;

    /**
     * Wraps weiboAdapter so a loading footer can be shown; it is the adapter set on the
     * RecyclerView, so it is the one notified after the data changes.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private HashMap<String, Object> mParams;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recycler_view;
    private ClearEditText et_search;

    /**
     * what code that routes the list response to the handlers below.
     */
    private final int LOAD_WEIBO_DATA = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_mine);
    }


    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        initRecyclerView();
        initRefreshLayout();
        et_search = (ClearEditText) findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard and runs the search with the untrimmed text; returning
                // false lets the key event carry on to the field.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    currentIndex = 1;
                    mParams.put("pageindex", currentIndex + "");
                    mParams.put("keyword", et_search.getText().toString());
                    loadWeiboDatas();
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing also searches on every change, with the text trimmed, always starting
                // from page 1.
                currentIndex = 1;
                mParams.put("pageindex", currentIndex + "");
                mParams.put("keyword", s.toString().trim());
                loadWeiboDatas();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // Page size 40 matches the ds.size() < 40 end-of-list check in onSucceed.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", currentIndex);
        SerializableMap serializableMap = (SerializableMap) getIntent().getSerializableExtra("keyBean");
        if (serializableMap != null && serializableMap.getMap() != null) {
            // Entries from the keyBean extra are copied over the defaults, so a caller can add
            // filters or override pagesize and pageindex.
            for (Map.Entry<String, Object> entry : serializableMap.getMap().entrySet()) {
                mParams.put(entry.getKey(), entry.getValue());
            }
        }
        // The spinner is shown by hand for the first load, because only pull gestures show it
        // automatically; it is cleared when the page-1 response or failure arrives.
        swipeRefreshLayout.setRefreshing(true);
        loadWeiboDatas();
    }

    @Override
    protected void onClickEvent(View v) {
    }


    public void initRecyclerView() {

        weiboAdapter = new WeiboAdapter(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(weiboAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);

        recycler_view.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));

        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // Scroll events pass through NewPauseOnScrollListener, built with ImageLoader and two true
        // flags, and on to the endless-scroll listener that triggers the next page.
        NewPauseOnScrollListener mOnScrollListener = new NewPauseOnScrollListener(ImageLoader.getInstance()
                , true, true, new EndlessRecyclerOnScrollListener(this) {
            @Override
            public void onLoadNextPage(View view) {
                // The base call runs before the page is advanced; onFailed steps currentIndex back
                // if this page fails.
                super.onLoadNextPage(view);
                currentIndex++;
                mParams.put("pageindex", currentIndex);
                loadWeiboDatas();
            }
        });
        recycler_view.addOnScrollListener(mOnScrollListener);
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh restarts from page 1, so the response clears the rows and stops
                // the spinner.
                currentIndex = 1;
                mParams.put("pageindex", currentIndex);
                loadWeiboDatas();
            }
        });
        // The spinner's start and end offsets are 10dp and 75dp from the top, converted to pixels
        // for this screen.
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(this, 10),
                ScreenUtils.dpToPxInt(this, 75));
    }


    @Override
    protected void bindEvent() {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops all video players when the screen leaves the foreground, so playback does not
        // continue behind another screen.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 微博列表
     */
    private void loadWeiboDatas() {
        // Each call sends the current mParams; responses are applied in the order they arrive,
        // with no check against newer requests.
        RequestJavaBean<BaseResult<ArrayList<WeiboBean>>> request = new RequestJavaBean<>(
                UrlConstants.WEIBO_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<WeiboBean>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, LOAD_WEIBO_DATA, request, this, true, false);
    }


    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_WEIBO_DATA:
                BaseResult<ArrayList<WeiboBean>> result = (BaseResult<ArrayList<WeiboBean>>) response.get();
                if (currentIndex == 1) {
                    // The refresh spinner is cleared whenever a page-1 response arrives.
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (result.getStatus() == 1) {
                    // A null ds is treated as an empty page, which then sets the footer to TheEnd.
                    ArrayList<WeiboBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (currentIndex == 1) {
                        weiboAdapter.clear();
                    }
                    weiboAdapter.addData(ds);
                    // The wrapper is notified rather than weiboAdapter, because the wrapper is the
                    // adapter attached to the RecyclerView.
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // With page size 40, a page of 25 rows is the last one and shows the TheEnd
                    // footer; a full 40 leaves the footer in Loading, so scrolling requests more.
                    if (ds.size() < 40) {
                        RecyclerViewStateUtils.setFooterViewState(CommonWeiboActivity.this, recycler_view, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(CommonWeiboActivity.this, recycler_view, LoadingFooter.State.Loading, null);
                    }
                } else if (currentIndex > 1) {
                    currentIndex--;
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        switch (what) {
            case LOAD_WEIBO_DATA:
                if (currentIndex == 1) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // A failed later page rolls back both currentIndex and pageindex, for example
                    // from 3 to 2, so the next scroll asks for page 3 again.
                    currentIndex--;
                    mParams.put("pageindex", currentIndex);
                }
                break;
        }
    }

}
