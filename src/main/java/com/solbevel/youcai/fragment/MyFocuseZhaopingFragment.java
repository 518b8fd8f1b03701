/*
 * Shows a paged list of TalentInfo records from the FAVORITE_ZHAOPIN endpoint, in a
 * pull-to-refresh list that loads more when the bottom is reached. initData builds the shared
 * mParams map and loads page 1. After that, the refresh and load-more listeners only rewrite its
 * "pageindex" entry and call loadList again. mCurrentPage is shared by those listeners and the
 * response callbacks. The callbacks clear the adapter for page 1, append rows, decide whether more
 * pages exist and step the counter back when a load does not succeed.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MyZhaopingAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TalentInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFocuseZhaopingFragment extends BaseFragment {
    private PullToRefreshAutoLoadListView mListView;
    /**
     * One-based number of the last requested page; it is written into mParams as a string before
     * each request.
     */
    private int mCurrentPage = 1;
    private MyZhaopingAdapter myZhaopingAdapter;
    /**
     * Request body reused by every load. It is created only in initData, so the listeners set up
     * in initView depend on initData having run before the user refreshes or scrolls.
     */
    private HashMap<String, Object> mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    protected void initView(View rootView) {
        mListView = rootView.findViewById(R.id.news_listview);
        myZhaopingAdapter = new MyZhaopingAdapter(mContext);
        mListView.setAdapter(myZhaopingAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the success callback clear the adapter, so the new
                // result replaces the old rows instead of being appended.
                mCurrentPage = 1;
                mParams.put("pageindex", "" + mCurrentPage);
                loadList();
            }
        });

        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The counter moves forward before the request is sent, and a failed load moves it
                // back. After one error, the next load-more asks for the same page.
                mCurrentPage++;
                mParams.put("pageindex", "" + mCurrentPage);
                loadList();
            }
        });
    }

    @Override
    protected void bindEvent(View rootView) {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // This page size of 40 must match the 40 used in the success callback's has-more check.
        mParams.put("pageSize", 40);
        mParams.put("pageindex", "" + mCurrentPage);
        mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        loadList();
    }

    private void loadList() {
        RequestJavaBean<BaseResult<ArrayList<TalentInfo>>> request = new RequestJavaBean<>(UrlConstants.FAVORITE_ZHAOPIN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TalentInfo>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<TalentInfo>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TalentInfo>>> response) {
                BaseResult<ArrayList<TalentInfo>> result = response.get();
                // Any status other than 1 leaves the list as it is; only a later page rolls the
                // counter back, since page 1 cannot go lower.
                if (result.getStatus() == 1) {
                    ArrayList<TalentInfo> data = result.getDs();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // The clear happens only once a page-1 result has arrived, so a failed refresh
                    // keeps the rows already shown.
                    if (mCurrentPage == 1) {
                        myZhaopingAdapter.clear();
                    }

                    myZhaopingAdapter.addData(data);
                    // A short page marks the end: with 40 per page, 40 rows keep load-more on,
                    // while 25 or 0 rows turn it off.
                    if (data.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", "" + mCurrentPage);
                }
                // Both indicators are stopped because this one callback answers refreshes and
                // load-mores alike.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            // On failure the page counter steps back and both indicators are stopped.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TalentInfo>>> response) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", "" + mCurrentPage);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }
}
