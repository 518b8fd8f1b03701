/*
 * Shows a paged, vertically scrolling list of WeiboBean rows, with a horizontal strip of
 * WeiboContantBean entries as the list's header, and fills both from two POST requests. initData
 * builds the shared mParams map (page size 40, list_type 1 and the page index) and starts both
 * requests. After that, the pull-to-refresh listener, the load-more listener and refreshDatas only
 * rewrite pageindex in that map and call loadWeiboDatas again. currentIndex holds the page the
 * latest list request asked for, and the response handler reads it to decide whether to replace or
 * append rows.
 */
package com.solbevel.youcai.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.HotbigVAdapter;
import com.solbevel.youcai.adapter.WeiboAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboFoucesFragment extends BaseFragment {
    public final static String TAG = "WeiboFoucesFragment";

    private RecyclerView recycler_view;
    private WeiboAdapter weiboAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Request parameters shared by every list request, created only in initData. The refresh and
     * load-more listeners and refreshDatas dereference it, so they depend on initData having run.
     * After creation, only the pageindex entry changes.
     */
    private HashMap<String, Object> mParams;
    /**
     * 1-based page of the most recent list request. A value of 1 makes the response replace the
     * list instead of appending to it, and the rollbacks below never take it under 1.
     */
    private int currentIndex = 1;

    /**
     * Created in initHeaderView and filled only by loadContactData's success handler, so that
     * handler relies on initRecyclerView having run first.
     */
    private HotbigVAdapter hotbigVAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weibo_fouces, null);
    }

    @Override
    protected void initView(View contentView) {
        smartRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.smartRefresh);
        recycler_view = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        // Pull-to-refresh restarts paging at page 1, so the success handler clears the adapter
        // before adding rows and then scrolls back to the top.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentIndex = 1;
                mParams.put("pageindex", currentIndex);
                loadWeiboDatas();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Bumped before the request and rolled back in loadWeiboDatas when the request
                // fails, so a failed load-more retries that page on the next attempt.
                currentIndex ++ ;
                mParams.put("pageindex", currentIndex);
                loadWeiboDatas();
            }
        });
        initRecyclerView();
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // This 40 must match the 40 that loadWeiboDatas compares each page's size against when it
        // decides whether more pages exist.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", currentIndex);
        mParams.put("list_type", 1);
        loadWeiboDatas();

        // 加载热门
        loadContactData();
    }

    public void initRecyclerView(){
        weiboAdapter = new WeiboAdapter(mContext);
        // The RecyclerView displays the header-and-footer wrapper, so data changes are announced
        // on the wrapper rather than on weiboAdapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(weiboAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(manager);
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10,
                R.drawable.divider_gray_10));
        // The header is added before setAdapter. Building it also creates hotbigVAdapter, which
        // the contact request later fills.
        mHeaderAndFooterRecyclerViewAdapter.addHeaderView(initHeaderView());
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));

    }

    /**
     * Builds the header as a full-width, wrap-height horizontal RecyclerView on a white background
     * and binds it to a new HotbigVAdapter kept in the field.
     */
    private View initHeaderView() {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(params);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        hotbigVAdapter = new HotbigVAdapter(mContext);
        recyclerView.setAdapter(hotbigVAdapter);
        return recyclerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video through the player library's global release when the fragment is
        // paused.
        JCVideoPlayer.releaseAllVideos();
    }

    private void loadWeiboDatas() {
        // The TypeToken keeps the full generic type so the body can be parsed into a BaseResult
        // holding an ArrayList of WeiboBean. mParams is added as it stands, so whatever pageindex
        // it holds at this moment selects the page.
        RequestJavaBean<BaseResult<ArrayList<WeiboBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<WeiboBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                BaseResult<ArrayList<WeiboBean>> infoListBean = response.get();
                // Only status 1 updates the list; any other status rolls back a load-more page
                // and ends the refresh and load-more spinners below.
                if(infoListBean.getStatus() == 1){
                    ArrayList<WeiboBean> listBeans = infoListBean.getDs();
                    // A missing ds list is treated as an empty page, so it still reaches the size
                    // check below and switches load-more off.
                    if (listBeans == null) {
                        listBeans = new ArrayList<>();
                    }
                    // Page 1 replaces the rows; any later page is appended to them.
                    if(currentIndex == 1){
                        weiboAdapter.clear();
                    }
                    weiboAdapter.addData(listBeans);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();

                    // A page shorter than the 40 requested counts as the last one. For example, 40
                    // rows keep load-more enabled, while 12 rows, or 0, disable it and show the
                    // TheEnd footer. A full final page leaves load-more on, and the next, empty
                    // page then turns it off.
                    if (listBeans.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view, LoadingFooter.State.TheEnd, null);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }

                    if(currentIndex == 1){
                        scrollToTop();
                    }
                } else if (currentIndex > 1) {
                    currentIndex--;
                }
                // Both finish calls run on every response, because this handler does not track
                // whether a refresh or a load-more started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                // Undoes the load-more increment. For example, a failed request for page 3 leaves
                // currentIndex at 2, and the next load-more asks for page 3 again. Page 1 is never
                // rolled back.
                if (currentIndex > 1) {
                    currentIndex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Loads the header strip with its own one-entry map (list_type 6), separate from paging. It
     * runs only from initData, and a failure leaves the strip as it was.
     */
    private void loadContactData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("list_type", 6);
        RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_CONTACT, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboContantBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<WeiboContantBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {
                BaseResult<ArrayList<WeiboContantBean>> weiboContantBeans = response.get();
                // Only a status of 1 with a non-null ds replaces the strip's entries; in every
                // other case the old entries stay.
                if(weiboContantBeans.getStatus() == 1){
                    ArrayList<WeiboContantBean> ds = weiboContantBeans.getDs();
                    if(ds != null){
                        hotbigVAdapter.clear();
                        hotbigVAdapter.addData(ds);
                    }
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Reloads page 1 in the same way as the pull-to-refresh listener and is called by
     * WeiboHomeFragment.refreshData. It does not start the refresh animation, but the response
     * handler still calls finishRefresh.
     */
    public void refreshDatas() {
        currentIndex = 1;
        mParams.put("pageindex", currentIndex);
        loadWeiboDatas();
    }

    /**
     * The null check lets the parent's double-tap handler call this before initView has found the
     * list.
     */
    public void scrollToTop(){
        if(recycler_view != null){
            recycler_view.smoothScrollToPosition(0);
        }
    }

    @Override
    protected void bindEvent(View contentView) {

    }

}
