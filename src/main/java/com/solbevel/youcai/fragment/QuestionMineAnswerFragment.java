/*
 * Shows a paged list of answers in a RecyclerView, with pull-to-refresh and load-more driven by a
 * SmartRefreshLayout. initData builds the shared request map and makes the first request. The
 * refresh and load-more handlers write into that same map, so they depend on initData having run
 * first. Each handler moves mCurrentPageindex, copies it into "pageindex" and calls loadData.
 * loadData posts the map and either replaces or extends the adapter's rows, or steps the page
 * counter back when a later page fails.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.AnswerAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.AnswerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionMineAnswerFragment extends BaseFragment {
    private SmartRefreshLayout smartRefresh;
    private AnswerAdapter mAdapter;
    /**
     * Page 1 means the adapter is cleared before rows are added; any higher page appends to the
     * rows already shown.
     */
    private int mCurrentPageindex = 1;
    /**
     * One request map is reused for every call, so "pageindex" must be rewritten before each
     * loadData call or the previous page is sent again.
     */
    private HashMap<String, Object> mPrams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework, while the container
        // still supplies layout parameters.
        return inflater.inflate(R.layout.fragment_question_mine_answer, container, false);
    }

    @Override
    protected void initView(View view) {
        smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 is what makes onSucceed clear the old rows instead of
                // appending duplicates.
                mCurrentPageindex = 1;
                mPrams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // For example, going from page 2 to page 3 here is undone in loadData if page 3
                // fails or comes back with a status other than 1.
                mCurrentPageindex++;
                mPrams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        mAdapter = new AnswerAdapter(mContext);
        RecyclerView mRecyclerView = mView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent(View mView) {
    }

    @Override
    protected void initData() {
        mPrams = new HashMap<>();
        mPrams.put("pageindex", mCurrentPageindex);
        // The page size of 40 must match the 40 used in onSucceed to decide whether another page
        // may exist.
        mPrams.put("pagesize", 40);
        loadData();
    }

    private void loadData() {
        // The anonymous TypeToken subclass keeps the full generic type, so the response parses
        // into BaseResult holding an ArrayList of AnswerBean rather than raw maps.
        RequestJavaBean<BaseResult<ArrayList<AnswerBean>>> result = new RequestJavaBean<>(UrlConstants.GET_WENDA_ANSWER, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<AnswerBean>>>() {
        }.getType());
        result.addEncryptMap(mPrams);
        HttpServer.getInstance().addRequest(mContext, 0, result, new RequestListener<BaseResult<ArrayList<AnswerBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<AnswerBean>>> response) {
                BaseResult<ArrayList<AnswerBean>> baseResult = response.get();
                // Only status 1 counts as success; any other status leaves the current rows
                // untouched.
                if (baseResult.getStatus() == 1) {
                    ArrayList<AnswerBean> ds = baseResult.getDs();
                    // A missing list is treated as an empty page, so its size of 0 also turns
                    // load-more off below.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A short page marks the end; for example, 40 rows keeps load-more on, while
                    // 12 rows or none turns it off.
                    if (ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // Rolling back, for example from 3 to 2, means the next load-more increments
                    // to 3 again and retries the same page; page 1 is never decremented.
                    mCurrentPageindex--;
                    mPrams.put("pageindex", mCurrentPageindex);
                }
                // Both spinners are stopped on every response and in onFailed, whichever one
                // started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<AnswerBean>>> response) {
                // Applies the same rollback as a non-success status, so a failed page is requested
                // again on the next load-more.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mPrams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                showToast("加载失败");
            }
        }, true, true);
    }
}
