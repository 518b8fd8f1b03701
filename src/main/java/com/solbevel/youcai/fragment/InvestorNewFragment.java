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
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.InvestorListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Investor;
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
 * 投资人列表, 12 per page with pull-to-refresh and auto load-more. Extra request parameters (for
 * example time_type for "this week's new investors") come from the "KEY_PARAMS" argument and are
 * merged in. A row opens the investor's detail page.
 */
public class InvestorNewFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshAutoLoadListView mListView;
    private InvestorListAdapter mAdapter;
    private HashMap<String, Object> mParams;
    private int mCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_investor_new, container, false);
    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.investor_listview);
        mAdapter = new InvestorListAdapter(getActivity(), new ArrayList<Investor>());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void bindEvent(View view) {
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPage);
        mParams.put("pagesize", 12);
        Bundle arguments = getArguments();
        if (arguments != null) {
            HashMap<String, Object> params = (HashMap<String, Object>) arguments.getSerializable("KEY_PARAMS");
            if (params != null) {
                mParams.putAll(params);
            }
        }
        loadData();
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<Investor>>> request = new RequestJavaBean<>(UrlConstants.INVESTOR_LIST_URL, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<Investor>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<Investor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Investor>>> response) {
                BaseResult<ArrayList<Investor>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<Investor> ds = result.getDs();
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    if (ds != null) {
                        mAdapter.addData(ds);
                    }
                    mListView.setHasMore(ds != null && ds.size() >= 12);
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", mCurrentPage);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Investor>>> response) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", mCurrentPage);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Investor investor = (Investor) parent.getAdapter().getItem(position);
        if (investor != null) {
            startActivity(new Intent(mContext, CommonWebViewActivity.class)
                    .putExtra("istransbar", true)
                    .putExtra("title", "投资人详情")
                    .putExtra("keyId", investor.getId() + ""));
        }
    }
}
