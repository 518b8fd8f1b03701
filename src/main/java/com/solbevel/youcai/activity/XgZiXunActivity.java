/*
 * Shows a paged news list for the tag id passed in the intent, and opens a news item's detail page
 * on tap. initData builds params with tag, page size 40 and page index, then calls loadData.
 * Pull-to-refresh resets mCurrentIndex to 1 and load-more increments it, and each writes the new
 * index into params before loading. Responses for page 1 replace the adapter contents and later
 * pages append, with load-more availability decided by whether a full page of 40 came back. The
 * share button shares a list link for the same tag.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.NewsListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also serves as the list's item-click listener, registered in initView.
 */
public class XgZiXunActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private PullToRefreshAutoLoadListView mListView;
    private NewsListAdapter mAdapter;
    /**
     * Page being requested. It is mirrored into params under "pageindex" whenever it changes,
     * because the request reads only the map.
     */
    private int mCurrentIndex = 1;

    private HashMap<String, Object> params;
    private String tagId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xgzixun);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.listview);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // params is created in initData, so this listener only works once initData has
                // run.
                mCurrentIndex = 1;
                params.put("pageindex", mCurrentIndex);
                loadData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // Asks for the next page; a failure or a non-1 status steps the index back again
                // in loadData.
                mCurrentIndex++;
                params.put("pageindex", mCurrentIndex);
                loadData();
            }
        });

        mAdapter = new NewsListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // Kept in a field because the share button also sends it as the category.
        tagId = getIntent().getStringExtra("tagId");
        params = new HashMap<String, Object>();
        params.put("pageindex", mCurrentIndex);
        params.put("pagesize", 40);
        params.put("tag_id", tagId);
        loadData();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
                break;
            case R.id.iv_share:
                // A local map, separate from the list params, carries the share channel and the
                // tag as the category.
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "新闻");
                params.put("category", tagId);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                break;
        }
    }

    /**
     * Sends whatever params holds at call time, so callers update "pageindex" before calling.
     */
    protected void loadData() {
        RequestJavaBean request = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(XgZiXunActivity.this, 0, request, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                // Only status 1 counts as success; any other status is handled like a failed page.
                if (result.getStatus() == 1) {
                    ArrayList<News> news = result.getDs();
                    // A missing ds list is treated as an empty page, so a page-1 refresh still
                    // clears the old news.
                    if (news == null) {
                        news = new ArrayList<>();
                    }
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(news);
                    // Fewer than 40 items marks the last page. For example, 17 items turns
                    // load-more off, while exactly 40 keeps it on.
                    if (news.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    // Rolls back a later page that returned a bad status. For example, a failed
                    // page 3 sets the index and params back to 2, so the next load-more retries
                    // page 3.
                    mCurrentIndex--;
                    params.put("pageindex", mCurrentIndex);
                }
                // Indicators stop here on success; onFailed stops them after a failure.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                // Same rollback as for a non-1 status. Page 1 is never decremented.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    params.put("pageindex", mCurrentIndex);
                }
            }
        }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The item is fetched through the AdapterView's adapter at the clicked position; a null
        // result opens nothing.
        News news = (News) adapterView.getAdapter().getItem(position);
        if (news != null) {
            Intent intent = new Intent(this, NewsDetail2Activity.class);
            // The detail screen receives the news id under the key "id".
            intent.putExtra("id", news.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same slide-out transition as the close button,
        // then passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }
}
