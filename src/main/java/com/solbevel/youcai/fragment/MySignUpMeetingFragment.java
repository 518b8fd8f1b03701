/*
 * Lists the investment meetings the current user signed up for, filtered by a "type" argument, and
 * opens a meeting's detail screen on tap. initData builds params from the application's UserToken
 * and the fragment arguments, and loadInvestmentMeetingData posts them to
 * UrlConstants.SIGNUP_API_URL_BAOMING. Each successful response replaces the whole adapter content
 * and turns off further loading, so the list comes in one request; pull-to-refresh repeats that
 * same request. A row tap first fetches the meeting detail and only then starts
 * InvestmentMeetingDetailActivity with both the detail and the tapped row.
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
import com.solbevel.youcai.adapter.SignUpMeetingAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.InvestmentMeetingDetail;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MySignUpMeetingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshAutoLoadListView mListView;
    private SignUpMeetingAdapter mAdapter;


    /**
     * Request body for the list call, built once in initData; the refresh listener reuses it
     * unchanged, so user_id, token and type stay as they were read at that time.
     */
    HashMap<String, Object> params;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_meeting, container, false);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.meeting_listview);
        // The adapter starts empty; rows only arrive from loadInvestmentMeetingData.
        mAdapter = new SignUpMeetingAdapter(getActivity());
        mListView.setAdapter(mAdapter);


        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh resends the same params, and the response replaces the list instead of
                // appending to it.
                loadInvestmentMeetingData(true);
            }
        });
        // Load-more does nothing; this list is not paged.
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
            }
        });

        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        params = new HashMap<String, Object>();
        // user_id and token are read from the application-wide UserToken once and put into params
        // here, so a later token change is not picked up until initData runs again.
        UserToken userToken = NewMaterialApplication.getInstance()
                .getUserToken();

        // The "type" argument is read as stored, whether a String or an int, here and in
        // onItemClick.
        Object type = getArguments().get("type");

        params.put("user_id", userToken.getUser_id());
        params.put("token", userToken.getToken());
        params.put("type", type);

        loadInvestmentMeetingData(true);
    }

    private void loadInvestmentMeetingData(boolean isfull) {

        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> httpBean = new RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>>(
                UrlConstants.SIGNUP_API_URL_BAOMING, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
                }.getType());
        httpBean.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, httpBean,
                new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {

                    @Override
                    public void onSucceed(
                            int what,
                            Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                        BaseResult<ArrayList<InvestmentMeeting>> result = response
                                .get();
                        // Only status 1 changes the list; any other status keeps the current rows
                        // and just stops the indicators below.
                        if (result.getStatus() == 1) {
                            ArrayList<InvestmentMeeting> data = result.getDs();
                            // A null ds becomes an empty list, so an empty server answer clears
                            // the adapter.
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            // Clearing before adding makes each response a full replacement, so
                            // refreshing twice never duplicates rows.
                            mAdapter.clear();

                            mAdapter.addData(data);

                            // The whole list arrives in one response, so the auto-load footer is
                            // told there is nothing more.
                            mListView.setHasMore(false);
                        }
                        // Refresh and bottom indicators are stopped on every response.
                        mListView.onRefreshComplete();
                        mListView.onBottomComplete();

                    }

                    @Override
                    public void onFailed(
                            int what,
                            Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                        // On failure the existing rows stay; only the indicators are stopped.
                        mListView.onRefreshComplete();
                        mListView.onBottomComplete();
                    }
                }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is read through the parent's adapter, so the position is resolved against the
        // adapter the ListView actually holds; a null item starts nothing.
        InvestmentMeeting meeting = (InvestmentMeeting) parent.getAdapter()
                .getItem(position);
        if (meeting != null) {
            // A new local map, separate from the params field, so the detail request carries only
            // the meeting id.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("id", meeting.getId());
            RequestJavaBean<BaseResult<ArrayList<InvestmentMeetingDetail>>> httpBean = new RequestJavaBean<BaseResult<ArrayList<InvestmentMeetingDetail>>>(
                    UrlConstants.MEETING_DETAIL_URL, RequestMethod.POST,
                    new TypeToken<BaseResult<ArrayList<InvestmentMeetingDetail>>>() {
                    }.getType());
            httpBean.addEncryptMap(params);

            HttpServer.getInstance().addRequest(mContext, 0, httpBean,
                    new RequestListener<BaseResult<ArrayList<InvestmentMeetingDetail>>>() {

                        @Override
                        public void onSucceed(
                                int what,
                                Response<BaseResult<ArrayList<InvestmentMeetingDetail>>> response) {
                            BaseResult<ArrayList<InvestmentMeetingDetail>> result = response
                                    .get();
                            if (result.getStatus() == 1) {
                                ArrayList<InvestmentMeetingDetail> data = result
                                        .getDs();
                                // Only the first detail entry is used; an empty list means no
                                // screen opens.
                                if (!data.isEmpty()) {
                                    Intent intent = new Intent(getActivity(),
                                            InvestmentMeetingDetailActivity.class);
                                    // The title argument is forwarded so the detail screen shows
                                    // the same heading as this list.
                                    intent.putExtra("title", getArguments()
                                            .getString("title"));
                                    intent.putExtra("type", (Serializable) getArguments()
                                            .get("type"));
                                    // data carries the fetched detail and data2 the tapped list
                                    // row, so the detail screen receives both.
                                    intent.putExtra("data", data.get(0));
                                    intent.putExtra("data2", meeting);
                                    startActivity(intent);
                                }
                            }
                        }

                        // A failed detail request leaves the user on the list with nothing opened.
                        @Override
                        public void onFailed(
                                int what,
                                Response<BaseResult<ArrayList<InvestmentMeetingDetail>>> response) {
                        }
                    }, true, true);
        }

    }

}
