/*
 * Shows a paged, pull-to-refresh list of investment meetings fetched by POST, and opens a detail
 * screen for a tapped row. initParams builds one shared parameter map from the fragment arguments
 * plus page size and index. The refresh and load-more listeners only rewrite that map's
 * "pageindex" and call loadInvestmentMeetingData, which sends the whole map encrypted. The
 * response callbacks use mCurrentIndex to decide whether to replace or append rows, and they keep
 * mCurrentIndex and "pageindex" equal.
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
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.adapter.InvestmentMeetingAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class InvestmentMeetingFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private PullToRefreshAutoLoadListView mListView;
    private InvestmentMeetingAdapter mAdapter;
    private HashMap<String,Object> mParams;
    /**
     * 1-based page number last requested; it mirrors the "pageindex" entry in mParams, and both
     * listeners write into that map, so they rely on initParams having created it.
     */
    private int mCurrentIndex;
    public InvestmentMeetingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_investment_meeting, container, false);
    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.mListView);
        mAdapter = new InvestmentMeetingAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh always restarts at page 1, which the success callback takes as the
                // signal to swap in a fresh adapter.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadInvestmentMeetingData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page counter is raised before the request, and it is rolled back if the
                // request fails.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadInvestmentMeetingData();
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        initParams();
        loadInvestmentMeetingData();
    }

    /**
     * Rebuilds the map from scratch, so a second call drops any page reached by load-more. Without
     * arguments the two filter keys are not sent at all; with a Bundle that lacks a key, an empty
     * string is sent instead.
     */
    private void initParams() {
        mParams = new HashMap<>();
        mCurrentIndex = 1;
        Bundle bundle = getArguments();
        if (bundle != null){
            mParams.put("rec_by_id", bundle.getString("rec_by_id","")); //推荐人id
            mParams.put("category_id", bundle.getString("data",""));//模式id
        }
        mParams.put("pagesize", 12);
        mParams.put("pageindex", mCurrentIndex);
    }

    /**
     * The callbacks read mCurrentIndex when the response arrives rather than capturing it at send
     * time, so the replace-or-append and rollback decisions use the current page counter.
     */
    private void loadInvestmentMeetingData() {
        Type type = new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>(){}.getType();
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> request = new RequestJavaBean<>(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, type);
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int requestCode, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                if (result.getStatus() == 1){
                    ArrayList<InvestmentMeeting> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 starts a fresh adapter, so a refresh replaces the rows already shown
                    // instead of adding page 1 again below them.
                    if (mCurrentIndex == 1) {
                        mAdapter = new InvestmentMeetingAdapter(mContext);
                        mListView.setAdapter(mAdapter);
                    }
                    mAdapter.addData(ds);
                    // A short page ends auto-loading: with page size 12, a reply of 7 rows turns
                    // it off, while exactly 12 keeps it on, so one last empty page may be
                    // requested before it stops.
                    if (ds.size() < 12) mListView.setHasMore(false);
                    else mListView.setHasMore(true);
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
                // Both completions are called whatever gesture started the load, so neither the
                // pull header nor the bottom loader is left spinning.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looked up through the parent's adapter rather than mAdapter. If the list carries header
        // views, ListView wraps the adapter and returns null for their positions, which the check
        // below skips.
        InvestmentMeeting investmentMeeting = (InvestmentMeeting) parent.getAdapter().getItem(position);
        if (investmentMeeting != null){
            startActivity(new Intent(mContext, InvestmentMeetingDetailActivity.class)
                    .putExtra("id", investmentMeeting.getId()+""));
        }
    }

}
