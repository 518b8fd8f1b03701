/*
 * Shows the paged activity feed of one group in a RecyclerView, with a header giving the group's
 * total number of posts. initData builds a parameter map from the "keyId" argument with 40 rows
 * per page and starts the first load. The swipe, scroll-to-end and broadcast handlers change the
 * page index in that map and call loadNewWeibo, which posts it and fills WeiboAdapter through a
 * header-and-footer wrapper. The "refresh_detail" receiver is registered in onCreateView and
 * unregistered in onDestroyView, and it passes each broadcast on to mHandler, which reloads from
 * page 1. Pausing releases any video the adapter is playing.
 */
package com.solbevel.youcai.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.WeiboAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupJoinedDongtaiFragment extends BaseFragment {

    private HashMap<String, Object> mParams;

    /**
     * The page number is 1-based and is mirrored in the "pageindex" entry of mParams.
     */
    private int currentPageIndex = 1;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView dongtaiCountTv;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    public WeiboAdapter weiboAdapter;
    private RefreshReciver refreshReciver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册刷新广播接收器，收到后重新加载列表
        refreshReciver = new RefreshReciver();
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("refresh_detail");
        // The receiver is registered on each onCreateView and unregistered in onDestroyView, so
        // each registration is paired with one unregistration when the view is recreated.
        mContext.registerReceiver(refreshReciver, refreshFilter);
        return inflater.inflate(R.layout.fragment_group_joined_dongtai, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all videos stops playback when the fragment pauses, and clearing the field
        // lets the next pause skip the release.
        if (weiboAdapter.player != null) {
            JCVideoPlayerStandard.releaseAllVideos();
            weiboAdapter.player = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(refreshReciver);
    }

    @Override
    protected void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // The spinner shows from the start; a reply or a failed request turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts at page 1, so the reply clears the list and rewrites the
                // count header.
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                loadNewWeibo();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        weiboAdapter = new WeiboAdapter(mContext);
        // The wrapper puts the count header at the top of the list, and data changes are signalled
        // on the wrapper rather than on weiboAdapter.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(weiboAdapter);
        headerAndFooterRecyclerViewAdapter.addHeaderView(initHeaderView());
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        // The scroll listener is wrapped in NewPauseOnScrollListener, given ImageLoader and two
        // true flags; its onLoadNextPage advances the page before the request, and a failed or
        // rejected reply steps it back.
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(mContext) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                currentPageIndex++;
                mParams.put("pageindex", currentPageIndex);
                loadNewWeibo();
            }
        }));
    }

    private View initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_count_dongtai, null);
        dongtaiCountTv = (TextView) headerView.findViewById(R.id.dongtaiCountTv);
        return headerView;
    }

    @Override
    protected void bindEvent(View view) {
    }

    @Override
    protected void initData() {
        // The page size of 40 must match the newData.size() < 40 check that sets the footer to its
        // end state; without arguments no group_id is sent.
        Bundle bundle = getArguments();
        mParams = new HashMap<>();
        mParams.put("pageindex", currentPageIndex);
        mParams.put("pagesize", 40);
        if (bundle != null) {
            mParams.put("group_id", bundle.getString("keyId"));
        }

        loadNewWeibo();
    }

    /**
     * 获取动态列表数据
     */
    private void loadNewWeibo() {
        RequestJavaBean<BaseResult<ArrayList<WeiboBean>>> request = new RequestJavaBean<>(UrlConstants.WEIBO_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<WeiboBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                // The spinner is turned off before the status check, so a rejected reply also
                // stops it.
                swipeRefreshLayout.setRefreshing(false);
                BaseResult<ArrayList<WeiboBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<WeiboBean> newData = result.getDs();
                    if (newData == null) {
                        newData = new ArrayList<>();
                    }
                    if (currentPageIndex == 1) {
                        weiboAdapter.clear();
                        // The total is taken from the reply and written only with the first page;
                        // later pages do not change the count.
                        dongtaiCountTv.setText("共 " + result.getTotal() + " 动态");
                    }
                    weiboAdapter.addData(newData);
                    headerAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    //判断数据是否全部加载完毕
                    if (newData.size() < 40) {
                        RecyclerViewStateUtils.setFooterViewState(mContext, recyclerView, LoadingFooter.State.TheEnd, null);
                    } else {
                        // A full page of 40 leaves the footer loading so the next scroll to the
                        // end asks for another page; 39 or fewer rows show the end state.
                        RecyclerViewStateUtils.setFooterViewState(mContext, recyclerView, LoadingFooter.State.Loading, null);
                    }
                } else if (currentPageIndex > 1) {
                    // The page is stepped back so the next scroll asks again for the page that did
                    // not load.
                    currentPageIndex--;
                    mParams.put("pageindex", currentPageIndex);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                    mParams.put("pageindex", currentPageIndex);
                }
                // The toast appears only when the request fails; a reply whose status is not 1 is
                // dropped without a message.
                showToast("加载失败");
            }
        }, true, false);
    }

    /**
     * 刷新广播接收器
     */
    class RefreshReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_detail".equals(intent.getAction())) {
                mHandler.sendEmptyMessage(66);
            }
        }
    }

    /**
     * Every message reloads from page 1; the value 66 sent by the receiver is not checked.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            currentPageIndex = 1;
            mParams.put("pageindex", currentPageIndex);
            loadNewWeibo();
        }
    };

}
