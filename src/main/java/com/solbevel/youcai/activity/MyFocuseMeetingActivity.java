/*
 * Lists meetings fetched with mytype 3 under the title for saved meetings, with pull-to-refresh
 * and load-more. Tapping a row opens its detail screen. initView wires the refresh layout, the
 * vlayout RecyclerView and the row click. initData builds the request map mParams and loads page
 * 1. The refresh listeners only rewrite pageindex in that map and call loadDatas. mCurrentPage is
 * shared between the listeners and the callbacks: it decides whether a response replaces or
 * extends the list, and it is rolled back when a later page fails.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.solbevel.youcai.adapter.MeetingAdapterNew;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFocuseMeetingActivity extends BaseActivity {

    /**
     * 1-based page index sent as pageindex. The success callback also reads it to decide whether
     * to clear the list.
     */
    private int mCurrentPage = 1;
    private MeetingAdapterNew mAdapter;
    /**
     * Null until initData runs, yet both refresh listeners write into it.
     */
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_focuse);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我收藏的会议");
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success handler clear the adapter, so the
                // refreshed rows replace the old ones.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadDatas();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent and is rolled back in onFailed,
                // so a failed page is requested again on the next load-more.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage);
                loadDatas();
            }
        });
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Recycled views of item type 0 are capped at 20 in this pool.
        viewPool.setMaxRecycledViews(0, 20);
        // The true flag keeps each sub-adapter's view types as they are, so the pool's type 0 is
        // the adapter's own type 0.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        // Only a row click is wired on this adapter; no child-view click listener is set here.
        mAdapter = new MeetingAdapterNew(mContext, linearLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
            @Override
            public void onItemClick(View view, InvestmentMeeting bean) {
                Intent intent = new Intent(mContext, InvestmentMeetingDetailActivity.class);
                // The detail screen receives the meeting id as a String under "id".
                intent.putExtra("id", ""+bean.getId());
                startActivity(intent);
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        // The switch has no cases, so no clicks are handled on this screen.
        switch (v.getId()) {

        }

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPage);
        // pagesize 40 pairs with the 40-row check in loadDatas. mytype 3 is what separates this
        // list from the mytype 1 one.
        mParams.put("pagesize", 40);
        mParams.put("mytype", 3);
        loadDatas();
    }

    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> javaBeanRequest =
                new RequestJavaBean(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>(){}.getType());
        // The map is read at call time, so the request carries the latest pageindex.
        javaBeanRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0,  javaBeanRequest, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> datas = result.getDs() != null ? result.getDs() : new ArrayList<InvestmentMeeting>();
                    // Page 1 means an initial load or a refresh, so the old rows are dropped
                    // before the new ones are added.
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(datas);
                    // Fewer than 40 rows, matching pagesize, means the last page, and a null ds
                    // counts as an empty one.
                    if (datas.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // Both spinners are stopped whichever one started the request, including after a
                // non-1 status.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                // A failed first page leaves the index at 1 rather than 0.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }
}
