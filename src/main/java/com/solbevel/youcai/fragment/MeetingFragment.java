/*
 * Lists investment meetings for a given year and month in a RecyclerView laid out by vlayout,
 * refreshed and loaded 40 at a time through a SmartRefreshLayout. initData builds the shared
 * request map from the arguments and loads page 1. The refresh and load-more listeners from
 * initView and the YearEvent subscription from bindEvent each update mParams and call loadDatas.
 * loadDatas posts the map and either replaces the adapter's rows (page 1) or appends them, then
 * turns load-more on or off according to the size of the page. Tapping a meeting opens its detail
 * screen with its id.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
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
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.adapter.MeetingAdapterNew;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.YearEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class MeetingFragment extends BaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private MeetingAdapterNew mAdapter;
    private HashMap<String,Object> mParams;
    /**
     * Page number of the last request; a value of 1 makes the next successful result clear the
     * adapter first.
     */
    private int mCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meeting, container,false);
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout=view.findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset to 1 so onSucceed clears the old rows; mParams is only created in
                // initData, so this expects initData to have run.
                mCurrentPage=1;
                mParams.put("pageindex",mCurrentPage);
                loadDatas();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request and rolled back on failure, so a failed
                // page is asked for again on the next load-more.
                mCurrentPage++;
                mParams.put("pageindex",mCurrentPage);
                loadDatas();
            }
        });
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        //创建VirtualLayoutManager对象
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        //设置给RecyclerView
        recyclerView.setLayoutManager(layoutManager);
        //设置回收复用池大小，（如果一屏内相同类型的 ItemView 个数较多，需要设置一个合适的大小，防止来回滚动时重新创建 View）
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        //创建DelegateAdapter对象
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // The helper, with its 10dp top margin, is handed to MeetingAdapterNew, which lays out its
        // rows with it inside the DelegateAdapter.
        LinearLayoutHelper linearLayoutHelper =  new LinearLayoutHelper(2);
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new MeetingAdapterNew(mContext, linearLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
            @Override
            public void onItemClick(View v, InvestmentMeeting item) {
                Intent intent=new Intent(getActivity(), InvestmentMeetingDetailActivity.class);
                // The id is sent as a string, built by joining it to an empty string.
                intent.putExtra("id",""+item.getId());
                startActivity(intent);
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);


    }

    @Override
    protected void bindEvent(View view) {
        // A YearEvent posted on the RxBus switches the year and reloads from page 1; the month
        // already in mParams stays as it was. The subscription is passed to add from BaseFragment.
        add(RxBus.getDefault().register(YearEvent.class, new Consumer<YearEvent>() {
            @Override
            public void accept(YearEvent event) throws Exception {
                // Null events are ignored, leaving the current year and page unchanged.
                if (event != null) {
                    mParams.put("year",event.getYear());
                    mCurrentPage=1;
                    mParams.put("pageindex",mCurrentPage);
                    loadDatas();
                }
            }
        }));
    }

    @Override
    protected void initData() {
        mParams=new HashMap<>();
        mParams.put("pageindex",mCurrentPage);
        mParams.put("pagesize",40);
        Bundle bundle =getArguments();
        if (bundle != null) {
            // Missing keys read as 0, so a fragment built without create sends year 0 and month 0.
            // With no arguments at all, neither key is sent.
            int year = bundle.getInt("KEY_YEAR");
            int month = bundle.getInt("KEY_MONTH");
            mParams.put("year",year);
            mParams.put("month",month);
        }
        // The callbacks use mAdapter and smartRefreshLayout, so initView must have run before this
        // request returns.
        loadDatas();
    }


    private void loadDatas(){
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> requestJavaBean=new RequestJavaBean<>(
                UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> baseResult=response.get();
                if(baseResult.getStatus()==1){
                    ArrayList<InvestmentMeeting> datas=baseResult.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    if(mCurrentPage==1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(datas);
                    // 40 matches pagesize: 40 meetings back leaves load-more on, while 12 back
                    // turns it off because the last page was reached.
                    if(datas.size()<40){
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else{
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                }else if(mCurrentPage>1){
                    mCurrentPage--;
                }
                // Both finish calls run whichever gesture started the request, so the refresh
                // header and load-more footer are both ended.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                // Same rollback as for a rejected status: a failed later page is counted off, and
                // a failed page 1 keeps the counter at 1.
                if(mCurrentPage>1){
                    mCurrentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        },true,false);

    }

    /**
     * Uses the same keys that initData reads, and returns the general Fragment type.
     */
    public static Fragment create(int year, int month) {
        MeetingFragment meetingFragment = new MeetingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_YEAR", year);
        bundle.putInt("KEY_MONTH", month);
        meetingFragment.setArguments(bundle);
        return meetingFragment;
    }

}
