/*
 * Shows SuperMan records that FAVORITE_QIUZHI returns for the signed-in user, as a list that
 * reloads on pull-to-refresh and grows when the user scrolls to the bottom. initData builds one
 * shared parameter map and fires the first request. The refresh and load-more listeners set up in
 * initView rewrite only its page number before calling loadList again. loadList posts the map and
 * then either replaces the rows (page 1) or appends them. It uses the batch size to decide whether
 * more pages exist. mCurrentPage and the "pageindex" entry move together, and both step back when
 * a later page fails.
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
import com.solbevel.youcai.adapter.MyQiuzhiAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SuperMan;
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
 * 我收藏的人才
 */
public class MyFocuseRencaiFragment extends BaseFragment {

    private PullToRefreshAutoLoadListView mListView;
    private MyQiuzhiAdapter myQiuzhiAdapter;
    /**
     * Built once in initData and reused for every page request; the listeners only overwrite
     * "pageindex", so they depend on initData having created the map first.
     */
    private HashMap<String, Object> mParams;
    /**
     * 1-based page counter, copied as a string into mParams "pageindex" every time it changes.
     */
    private int mCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {

        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.news_listview);

        myQiuzhiAdapter = new MyQiuzhiAdapter(mContext);
        mListView.setAdapter(myQiuzhiAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes the success handler clear the adapter before adding rows, so a
                // refresh replaces the list instead of appending to it.
                mCurrentPage = 1;
                mParams.put("pageindex", "" + mCurrentPage);
                loadList();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advanced before the request is sent. Both handlers step it back on failure or a
                // non-1 status. For example, a failed page 3 leaves the counter at 2, so the next
                // scroll asks for page 3 again.
                mCurrentPage++;
                mParams.put("pageindex", "" + mCurrentPage);
                loadList();
            }
        });
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // 40 must stay equal to the threshold in onSucceed: a full batch of 40 keeps loading
        // enabled, and anything shorter ends it.
        mParams.put("pageSize", 40);
        mParams.put("pageindex", "" + mCurrentPage);
        // user_id and token are read once here and reused on every later page until initData runs
        // again.
        mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        loadList();
    }

    private void loadList() {
        RequestJavaBean<BaseResult<ArrayList<SuperMan>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.FAVORITE_QIUZHI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SuperMan>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SuperMan>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SuperMan>>> response) {

                BaseResult<ArrayList<SuperMan>> superManResult = response.get();
                // Only status 1 is treated as data; any other status is handled like a failed
                // request for paging.
                if (superManResult.getStatus() == 1) {
                    ArrayList<SuperMan> superMen = superManResult.getDs();
                    // A missing list is treated as empty, so page 1 still clears the adapter and
                    // loading stops, since 0 < 40.
                    if (superMen == null) {
                        superMen = new ArrayList<>();
                    }
                    if (mCurrentPage == 1) {
                        myQiuzhiAdapter.clear();
                    }
                    myQiuzhiAdapter.addData(superMen);
                    // Example: 40 rows turns setHasMore on, and the next bottom scroll asks for
                    // page 2; 23 rows turns it off.
                    if (superMen.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", "" + mCurrentPage);
                }
                // Both spinners are stopped on every success, whichever gesture started the
                // request; the failure handler stops them as well.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SuperMan>>> response) {
                // Page 1 is never stepped back, so the counter stays at 1 or more.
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
