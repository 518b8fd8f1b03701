/*
 * Shows investment meetings for one recommender id in a pull-to-refresh list that loads 12 at a
 * time, and opens a meeting's detail screen on tap. initData builds the shared request map and
 * loads page 1. The refresh and load-more listeners from initView change the "pageindex" entry of
 * that map and call loadDatas. loadDatas posts the map to the same meeting list address that
 * MeetingFragment uses and either replaces (page 1) or appends rows, then tells the list whether
 * more can load. When a later page fails, mCurrentPage and the map are rolled back together.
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
import com.solbevel.youcai.adapter.MeetingNewAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;

public class MeetingNewFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private MeetingNewAdapter mAdapter;
    private PullToRefreshAutoLoadListView mListView;
    private HashMap<String,Object> mParams;
    /**
     * 1-based page number; a value of 1 makes the next successful result clear the adapter.
     */
    private int mCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pullrefreshlistview, container,false);
    }

    @Override
    protected void initView(View view) {
        mAdapter=new MeetingNewAdapter(mContext);
        mListView=view.findViewById(R.id.listview);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes onSucceed clear the adapter; mParams is only built in initData, so
                // this listener expects initData to have run.
                mCurrentPage=1;
                mParams.put("pageindex",""+mCurrentPage);
                loadDatas();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Rolled back if the request fails, so a failed page is asked for again by the
                // next load-more.
                mCurrentPage++;
                mParams.put("pageindex",""+mCurrentPage);
                loadDatas();
            }
        });
        // The fragment itself handles taps, in onItemClick below.
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mParams=new HashMap<>();
        mParams.put("pageindex",mCurrentPage);
        // The page size is sent under "pageSize" as the string "12", and onSucceed compares
        // against the same 12.
        mParams.put("pageSize","12");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "rec_by_id" is sent as an empty string; with no arguments at all the key
            // is left out.
            String rec_by_id = bundle.getString("rec_by_id","");
            mParams.put("rec_by_id",rec_by_id);
        }
        loadDatas();
    }

    @Override
    protected void bindEvent(View view) {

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
                    if(datas==null){
                        datas=new ArrayList<>();
                    }
                    if(mCurrentPage==1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(datas);
                    // 12 meetings back keeps auto-load on, while 7 back turns it off as the last
                    // page.
                    if(datas.size()<12){
                        mListView.setHasMore(false);
                    }else{
                        mListView.setHasMore(true);
                    }
                }else if(mCurrentPage>1){
                    mCurrentPage--;
                    mParams.put("pageindex",""+mCurrentPage);
                }
                // Both indicators are ended, since the request may have come from a pull or from
                // load-more.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                if(mCurrentPage>1){
                    mCurrentPage--;
                    mParams.put("pageindex",""+mCurrentPage);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        },true,false);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the list view's own adapter instead of mAdapter, so the position
        // is resolved by whatever adapter the list holds; a null item opens nothing.
        InvestmentMeeting meeting=(InvestmentMeeting)parent.getAdapter().getItem(position);
        if(meeting!=null){
            Intent intent=new Intent(mContext, InvestmentMeetingDetailActivity.class);
            intent.putExtra("id",""+meeting.getId());
            startActivity(intent);
        }
    }
}
