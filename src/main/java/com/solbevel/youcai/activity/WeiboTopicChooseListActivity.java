/*
 * Lists weibo topics 40 per page from a POST request filtered by the search field, and lets the
 * user also pick the typed text as a new topic. initData creates mList and mParams and loads page
 * 1. SmartRefreshLayout's refresh resets to page 1 and its load-more advances the page, both
 * through loadWeiboTopicDatas. Typing non-empty text shows the typed topic at once as a "新小组"
 * entry, restarts at page 1 and passes the trimmed text as newTopic, so the response keeps that
 * entry at the top. currentIndex and the "pageindex" entry of mParams always change together.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.WeiboTopicChooseAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboTopicBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 话题列表
 */
public class WeiboTopicChooseListActivity extends WeiboBaseActivity {
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private WeiboTopicChooseAdapter weiboTopicAdapter;
    /**
     * Holds only the typed-topic entry that is shown before the search response arrives.
     */
    private ArrayList<WeiboTopicBean> mList;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycler_view;
    private EditText searchEt;
    private HashMap<String, Object> mParams;
    /**
     * Page number mirrored into mParams as "pageindex"; it starts at 1.
     */
    private int currentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
    }

    @Override
    protected void initView() {
        setTitleText("话题");
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        searchEt = (EditText) findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field does nothing, and the previous list stays until a refresh.
                if (!StringUtil.isEmpty(s.toString())) {
                    // mList and mParams are created in initData, so this listener relies on
                    // initData having run before the user types.
                    mList.clear();
                    weiboTopicAdapter.clear();
                    mList.add(new WeiboTopicBean(s.toString().trim(), "新小组"));
                    weiboTopicAdapter.addData(mList);
                    currentIndex = 1;
                    mParams.put("pageindex", currentIndex);
                    // Passing the trimmed text makes the success handler put the typed topic back
                    // at the top after it clears page 1.
                    loadWeiboTopicDatas(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentIndex = 1;
                mParams.put("pageindex", currentIndex);
                // Refresh passes null, so no typed-topic entry is prepended, yet the keyword
                // filter still applies through the field's text.
                loadWeiboTopicDatas(null);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more requests the next page under the same keyword; it appends without a
                // typed-topic entry.
                currentIndex++;
                mParams.put("pageindex", currentIndex);
                loadWeiboTopicDatas(null);
            }
        });
        initRecyclerView();
    }

    @Override
    protected void initData() {
        mList = new ArrayList<WeiboTopicBean>();
        mParams = new HashMap<>();
        mParams.put("pagesize", 40);
        mParams.put("pageindex", currentIndex);
        // The first load sends whatever the search field holds, normally an empty keyword.
        loadWeiboTopicDatas(null);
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
        weiboTopicAdapter = new WeiboTopicChooseAdapter(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(weiboTopicAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // There is no endless-scroll listener here: paging comes from SmartRefreshLayout's
        // load-more, which the response enables or disables.
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    private void loadWeiboTopicDatas(String newTopic) {
        // The keyword is read fresh, untrimmed, on every request, so refresh and load-more keep
        // the current filter.
        mParams.put("keyword", searchEt.getText().toString());
        RequestJavaBean<BaseResult<ArrayList<WeiboTopicBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<WeiboTopicBean>>>(
                UrlConstants.WEIBO_TOPIC, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboTopicBean>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<WeiboTopicBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboTopicBean>>> response) {
                        BaseResult<ArrayList<WeiboTopicBean>> baseBean = response.get();
                        if (baseBean.getStatus() == 1) {
                            ArrayList<WeiboTopicBean> datas = baseBean.getDs();
                            if (datas == null) {
                                datas = new ArrayList<>();
                            }
                            // Page 1 replaces the list, including the placeholder entry added in
                            // onTextChanged.
                            if (currentIndex == 1) {
                                weiboTopicAdapter.clear();
                            }
                            if (!StringUtil.isEmpty(newTopic)) {
                                // Index 0 puts the typed topic ahead of the server's results for
                                // this page.
                                datas.add(0, new WeiboTopicBean(newTopic, "新小组"));
                            }
                            weiboTopicAdapter.addData(datas);
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            // The count includes the inserted topic, so 39 results plus the typed
                            // topic make 40 and keep load-more on. This 40 must match "pagesize".
                            if (datas.size() < 40) {
                                smartRefresh.setEnableLoadmore(false);
                            } else {
                                smartRefresh.setEnableLoadmore(true);
                            }
                        } else if (currentIndex > 1) {
                            currentIndex--;
                            mParams.put("pageindex", currentIndex);
                        }
                        // Both indicators are finished because this callback cannot tell whether
                        // refresh or load-more started the request; the failure path does the
                        // same.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<WeiboTopicBean>>> response) {
                        // A transport failure rolls back a later page in the same way as a bad
                        // status.
                        if (currentIndex > 1) {
                            currentIndex--;
                            mParams.put("pageindex", currentIndex);
                        }
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }
                }, true, false);
    }
}
