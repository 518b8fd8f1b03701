/*
 * Shows two lists loaded from the same GET_VIDEO_ONLINE_LIST endpoint, told apart only by the type
 * parameter: type 1 fills a vertical list and type 2 fills a two-column grid. initView sets up
 * both RecyclerViews with their adapters and the refresh layout. initData sends both requests, and
 * pull-to-refresh simply calls initData again. Each request asks for page 1 with a page size of
 * 100, so at most the first 100 items of each list are shown and there is no paging.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.VideoListAdapter3;
import com.solbevel.youcai.adapter.VideoListAdapter4;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.VideonLineBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineVideoFragment extends BaseFragment {
    /**
     * Grid that shows the type 2 results.
     */
    private RecyclerView recyclerWangqi;
    /**
     * Adapter for the type 2 results shown in the grid.
     */
    private VideoListAdapter3 videoListHistory;
    /**
     * Adapter for the type 1 results shown in the vertical list.
     */
    private VideoListAdapter4 videoListOnline;
    private SmartRefreshLayout smartRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_video, container, false);
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView recyclerOnline = rootView.findViewById(R.id.recyclerOnline);
        recyclerOnline.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Separates list rows with a 10 divider drawn from the white divider drawable.
        recyclerOnline.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_white_10));
        videoListOnline = new VideoListAdapter4(mContext);
        recyclerOnline.setAdapter(videoListOnline);

        recyclerWangqi = rootView.findViewById(R.id.recyclerWangqi);
        // Two columns; the spacing decoration below is also given 2 so that it matches this span
        // count.
        recyclerWangqi.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        recyclerWangqi.addItemDecoration(new GridSpacingItemDecoration(2, 2, false));
        videoListHistory = new VideoListAdapter3(mContext);
        recyclerWangqi.setAdapter(videoListHistory);

        smartRefresh = rootView.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads both lists, but only the type 1 request calls finishRefresh.
                // The spinner therefore stops when that list answers, whatever state the grid
                // request is in.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The two requests are independent of each other and fill different adapters.
        loadHistoryVideo();
        loadOnlineVideo();
    }

    private void loadOnlineVideo() {
        RequestJavaBean<BaseResult<ArrayList<VideonLineBean>>> request = new RequestJavaBean(UrlConstants.GET_VIDEO_ONLINE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<VideonLineBean>>>() {}.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageindex", 1);
        params.put("pagesize", 100);
        // type 1 selects the vertical list.
        params.put("type", 1);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<VideonLineBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VideonLineBean>>> response) {
                BaseResult<ArrayList<VideonLineBean>> result = response.get();
                // On status 1 the old items are cleared before the new list is added; any other
                // status keeps the current items.
                if (result.getStatus() == 1) {
                    ArrayList<VideonLineBean> videonLineBeans = result.getDs();
                    videoListOnline.clear();
                    videoListOnline.addData(videonLineBeans);
                }
                // Placed after the status check, so the spinner stops for any reply, whatever its
                // status.
                smartRefresh.finishRefresh();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideonLineBean>>> response) {
                // A failure also ends the refresh, so the layout is not left in its refreshing
                // state.
                smartRefresh.finishRefresh();
            }
        },true,false);
    }

    private void loadHistoryVideo() {
        RequestJavaBean<BaseResult<ArrayList<VideonLineBean>>> request = new RequestJavaBean(UrlConstants.GET_VIDEO_ONLINE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<VideonLineBean>>>() {}.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageindex", 1);
        params.put("pagesize", 100);
        // type 2 selects the list shown in the grid; otherwise this request is built the same way
        // as in loadOnlineVideo.
        params.put("type", 2);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<VideonLineBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VideonLineBean>>> response) {
                BaseResult<ArrayList<VideonLineBean>> result = response.get();
                // Status 1 replaces the grid contents. Other statuses and failures leave the grid
                // as it was and never touch the refresh state.
                if (result.getStatus() == 1) {
                    ArrayList<VideonLineBean> videonLineBeans = result.getDs();
                    videoListHistory.clear();
                    videoListHistory.addData(videonLineBeans);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideonLineBean>>> response) {

            }
        },true,false);
    }

    @Override
    protected void bindEvent(View rootView) {

    }
}
