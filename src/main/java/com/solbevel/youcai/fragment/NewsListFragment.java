/*
 * Shows a pull-to-refresh list of news for one category taken from the fragment arguments, paging
 * through the server list 30 items at a time. One shared parameter map carries the filter and the
 * page index into every request. Refresh and search reset the page to 1, load-more advances it,
 * and a failed or rejected page rolls it back. Tapping an item opens the detail screen with that
 * news id.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.adapter.NewsListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻列表
 */
public class NewsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshAutoLoadListView mListView;
    private NewsListAdapter mAdapter;

    /**
     * One-based page number, kept equal to the pageindex entry in mParams.
     */
    private int mCurrentIndex;
    public String mType;
    /**
     * Reused by every load, so keys added by a search stay in place for later refreshes and pages.
     */
    private HashMap<String, Object> mParams;
    /**
     * Taken from the data argument; empty when there are no arguments.
     */
    private String mCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, null);
    }

    @Override
    protected void bindEvent(View mView) {
    }

    @Override
    protected void initView(View mView) {
        initListView(mView);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCategory = getArguments().getString("data");
        } else {
            mCategory = "";
        }
        initParams();
        loadNewsData(false);
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        mCurrentIndex = 1;
        mParams = new HashMap<>();
        // Two category names map to flags instead of a category filter: one sets is_recommend and
        // the other is_hot. Any other value, including empty, is sent as the category.
        if ("推荐".equals(mCategory)) {
            mParams.put("is_recommend", "1");
            mParams.remove("is_hot");
        } else if ("精华".equals(mCategory)) {
            mParams.put("is_hot", "1");
            mParams.remove("is_recommend");
        } else {
            mParams.put("category", mCategory);
            mParams.remove("is_recommend");
            mParams.remove("is_hot");
        }

        mParams.put("pageindex", "" + mCurrentIndex);
        // Page size sent to the server.
        mParams.put("pagesize", "30");
    }

    private void initListView(View mView) {
        mListView = (PullToRefreshAutoLoadListView) mView.findViewById(R.id.news_listview);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh restarts at page 1, and the success handler clears the adapter because
                // the page is 1.
                mCurrentIndex = 1;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadNewsData(false);
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page index is advanced before the request and is rolled back if the
                // request fails.
                mCurrentIndex += 1;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadNewsData(false);
            }
        });
        mAdapter = new NewsListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    private void loadNewsData(boolean iftoast) {
        RequestJavaBean<BaseResult<ArrayList<News>>> requestBean =
                new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST,
                        new TypeToken<BaseResult<ArrayList<News>>>() {
                        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<News> news = baseResult.getDs();
                    if (news == null) {
                        news = new ArrayList<>();
                    }
                    // Page 1 replaces the list, and later pages append to it.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(news);
                    // Fewer than 12 items turns auto-load off. For example, a page of 11 stops
                    // further loading, while a page of 12 or more keeps it on.
                    if (news.size() < 12) {
                        mListView.setHasMore(false);
                    } else
                        mListView.setHasMore(true);
                } else if (mCurrentIndex > 1) {
                    // A status other than 1 on a later page undoes the load-more increment, so the
                    // next load-more asks for the same page again; for example, a rejected page 3
                    // sets the index back to 2.
                    mCurrentIndex -= 1;
                    mParams.put("pageindex", "" + mCurrentIndex);
                }
                // Both refresh and load-more indicators are stopped on any response, and in
                // onFailed too.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex -= 1;
                    mParams.put("pageindex", "" + mCurrentIndex);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Takes the item from the parent's adapter, so the position matches what the list shows; a
        // null item opens nothing.
        News news = (News) parent.getAdapter().getItem(position);
        if (news != null) {
            startNewsDetailActivity(news);
        }
    }

    /**
     * Keeps the category filter, adds the keyword and starts again at page 1; the keyword stays in
     * the map for later refreshes.
     */
    public void searchNews(String key) {
        mCurrentIndex = 1;
        mParams.put("pageindex", "" + mCurrentIndex);
        mParams.put("keyword", key);
        loadNewsData(false);
    }

    /**
     * The caller's entries are merged in after the reset, so a pageindex key among them would
     * replace the page 1 just set.
     */
    public void searchNews2(HashMap<String, Object> params) {
        mCurrentIndex = 1;
        mParams.put("pageindex", "" + mCurrentIndex);
        mParams.putAll(params);
        loadNewsData(false);
    }

    /**
     * Passes only the news id to the detail screen.
     */
    private void startNewsDetailActivity(News news) {
        Intent intent = new Intent(getActivity(), NewsDetail2Activity.class);
        intent.putExtra("id", news.getId());
        startActivity(intent);
    }

}
