/*
 * Shows a paged news list for the category id passed in the intent, fetched 40 items at a time by
 * an encrypted POST to FIVE_YEAR_PLAN_LIST_URL. initData builds one params map and starts the
 * first load. The refresh and load-more listeners change pageindex in that map before they call
 * loadNewsData, so they rely on initData having created it. The response handler replaces the list
 * on page 1, appends on later pages, and turns load-more off when a short page arrives. The title
 * bar's right buttons open a search scoped to this category or share a list link for it.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.NewsAdapterRc;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsListActivity extends BaseActivity {

    /**
     * Request parameters shared by every load; only pageindex is rewritten between requests, and
     * category_id and pageSize stay fixed.
     */
    private HashMap<String, Object> params;
    private String category_id;

    private SmartRefreshLayout smartRefreshLayout;
    private NewsAdapterRc mAdapter;

    /**
     * 1-based page number, which the success handler also reads: while it is 1, the next
     * successful response replaces the list instead of extending it.
     */
    private int mCurrentIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news_list_rc);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonDrawable(R.drawable.icon_share_black,"分享");
        setRightButtonleftVisibility(true);
        setTitleText(getIntent().getStringExtra("title"));

        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to 1 makes the success handler clear the adapter before it adds the
                // first page again.
                mCurrentIndex = 1;
                params.put("pageindex",mCurrentIndex);
                loadNewsData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index is advanced before the request and is rolled back when the request
                // fails or returns a non-success status, so the same page is retried.
                mCurrentIndex ++ ;
                params.put("pageindex",mCurrentIndex);
                loadNewsData();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new NewsAdapterRc(mContext);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        mCurrentIndex = 1;
        category_id = getIntent().getStringExtra("id");
        params = new HashMap<>();
        params.put("category_id",category_id);
        // The 40 here must match the short-page check in the success handler, or load-more will
        // stop too early or never stop.
        params.put("pageSize",40);
        params.put("pageindex",mCurrentIndex);
        loadNewsData();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {

            // Opens the search screen in news-list mode and passes the current category id so
            // results stay in this category.
            case R.id.nav_right_button_left:
                //搜索
                Intent intent = new Intent(NewsListActivity.this, CommonSearchActivity.class);
                intent.putExtra("type", ValueConstants.SEARCH_NEWSLIST);
                intent.putExtra("id",category_id);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
                break;

            case R.id.nav_right_button:
                //分享内容
                HashMap<String, Object> shareMap = new HashMap<>();
                // The share link carries a fixed channel label plus this screen's category id.
                shareMap.put("channel", "专题");
                shareMap.put("category", category_id);
                ShareUtils.getInstance(NewsListActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, shareMap);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Builds a new request from the current params on each call, so it posts whatever pageindex
     * the caller last put into the map.
     */
    private void loadNewsData() {

        RequestJavaBean<BaseResult<ArrayList<News>>> request = new RequestJavaBean<>(UrlConstants.FIVE_YEAR_PLAN_LIST_URL,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {

                BaseResult<ArrayList<News>> baseResult = response.get();
                // Status 1 means success. Any other status on a later page steps the index back so
                // the same page is asked for again; on page 1 the shown list is left as it was.
                if (baseResult.getStatus() == 1) {
                    ArrayList<News> lists = baseResult.getDs();
                    if (lists == null) {
                        lists = new ArrayList<>();
                    }
                    // For example, a refresh with index 1 clears the old rows first, while a
                    // load-more with index 3 only appends.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(lists);

                    // A full page of 40 keeps load-more on, while 12 items turn it off. If the
                    // last page holds exactly 40, one more load-more runs, gets an empty or short
                    // page, and then turns it off.
                    if (lists.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }

                // Both indicators are finished whichever gesture started the request, so neither
                // spinner is left running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {

                // A failed load-more goes back one page. The map still holds the higher index, but
                // the next load-more or refresh writes a new one before it sends.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }
}
