/*
 * Lists news from NEWS_LIST_URL with the fixed filter type 119, with a keyword box and its own
 * back button in place of the navigation bar. Rows go through a vlayout DelegateAdapter that holds
 * a single NewAdapter in a linear block with 10dp margins, and tapping a row opens
 * NewsDetail2Activity with that item's id. A single params map, created in initData, is shared by
 * refresh, load-more, the Enter key and clearing the box. Each of these sets pageindex, and the
 * search paths also set keyword, before calling loadDatas. The response decides between replacing
 * and appending by the current page number.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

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
import com.solbevel.youcai.adapter.NewAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsListActivityForClg extends BaseActivity {


    private SmartRefreshLayout smartRefreshLayout;
    private NewAdapter mAdapter;

    /**
     * 1-based page number; while it is 1, the next successful response clears the adapter before
     * adding rows.
     */
    private int mCurrentPageindex = 1;
    /**
     * Holds pageindex, pagesize and type from initData, plus keyword after a search; the keyword
     * stays in the map, so refresh and load-more keep paging inside the last search.
     */
    private HashMap<String, Object> mParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets paging only and keeps the current keyword filter.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request; a failed load-more steps it back in onFailed.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the shared pool at 10 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(1);
        // The 10dp value is turned into pixels and used as the margin on all four sides of the
        // list block.
        int padding = ScreenUtils.dpToPxInt(mContext, 10);
        linearLayoutHelper.setMargin(padding,padding,padding,padding);

        mAdapter = new NewAdapter(mContext, linearLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<News>() {
            @Override
            public void onItemClick(View v, News item) {
                // The tapped item's id goes to the detail screen under the key "id".
                startActivity(new Intent(mContext,NewsDetail2Activity.class).putExtra("id",item.getId()));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);

        EditText searchEt = findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                //输入框内容为空了
                if(StringUtil.isEmpty(s.toString())){
                    mCurrentPageindex = 1;
                    mParams.put("pageindex",mCurrentPageindex);
                    mParams.put("keyword","");
                    loadDatas();
                }
            }
        });

        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter starts a keyword search from page 1 with the trimmed text and hides the
                // soft keyboard before the request is sent.
                if (keyCode == KeyEvent.KEYCODE_ENTER /** 回车键 */) {

                    //重置页面
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    String keywords = searchEt.getText().toString().trim();
                    mParams.put("keyword", keywords);

                    //主动取消软键盘
                    KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);

                    //刷新
                    loadDatas();
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
    }


    @Override
    protected void bindEvent() {
        findViewById(R.id.rlBack).setOnClickListener(this);
    }


    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // This screen sends the key as "pagesize"; the 40 must match the short-page check in the
        // success handler.
        mParams.put("pagesize", 40);
        mParams.put("type",119);

        loadDatas();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.rlBack:
                finish();
                break;
        }
    }

    /**
     * Sends the current params as an encrypted POST; there is one handler for page 1, later pages
     * and keyword changes, and they differ only in the map they leave behind.
     */
    private void loadDatas() {

        RequestJavaBean<BaseResult<ArrayList<News>>> request = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {

                BaseResult<ArrayList<News>> baseResult = response.get();
                // Status 1 means success. Any other status on a later page steps the index back so
                // the page is retried; on page 1 the list is left as it was.
                if (baseResult.getStatus() == 1) {
                    ArrayList<News> lists = baseResult.getDs();
                    if (lists == null) {
                        lists = new ArrayList<>();
                    }
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(lists);

                    // For example, 40 rows keep load-more on and 25 turn it off; a new search or
                    // refresh turns it back on once a full page arrives.
                    if (lists.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }

                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                // A failed load-more goes back one page and also writes that value into the map,
                // so the field and the map stay in step.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both indicators are finished in either case, since a failure could come from a
                // refresh or from a load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

}
