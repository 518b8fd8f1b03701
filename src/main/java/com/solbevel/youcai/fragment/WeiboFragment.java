/*
 * Shows a paged list of WeiboBean rows inside a SwipeRefreshLayout, loads pages of 40 from the
 * list endpoint and appends a page each time the user scrolls to the end. initData builds mParams
 * from a fixed page size and page index plus any extra entries passed in the arguments under
 * "keyBean", shows the spinner and requests page 1. After that, swipe refresh, refreshData and the
 * endless-scroll callback only rewrite pageindex and call loadWeiboDatas. currentIndex tracks the
 * requested page and is stepped back when a later page fails. initData touches swipeRefreshLayout,
 * so initView must run before it.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.WeiboAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SerializableMap;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.layoutmanager.FastScrollLinearLayoutManager;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeiboFragment extends BaseFragment {
    private RecyclerView recycler_view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private WeiboAdapter weiboAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Starts with pagesize and pageindex. Entries from the arguments are put after those, so an
     * entry with the same key replaces a default. Afterwards only pageindex is rewritten.
     */
    private HashMap<String, Object> mParams;
    /**
     * 1-based page of the latest list request. A value of 1 makes the response clear the list and
     * scroll to the top; rollbacks never take it under 1.
     */
    private int currentIndex = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weibo_info_weibo, null);
    }

    @Override
    protected void initView(View contentView) {
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_widget);
        recycler_view = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        initRecyclerView();
        initRefreshLayout();
    }

    public void initRecyclerView(){
        weiboAdapter = new WeiboAdapter(mContext);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(weiboAdapter);
        FastScrollLinearLayoutManager manager = new FastScrollLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10,
                R.drawable.divider_gray_10));
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The endless-scroll listener is handed to NewPauseOnScrollListener rather than added on
        // its own. Its onLoadNextPage override turns reaching the end of the list into the next
        // page request.
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(mContext){
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Incremented before the request; rolled back if the request fails.
                currentIndex ++ ;
                mParams.put("pageindex", currentIndex);
                loadWeiboDatas();
            }

            @Override
            public void onShowScollToTop(boolean isScrollUp) {
                super.onShowScollToTop(isScrollUp);
            }
        }));
    }

    /**
     * Sets the four spinner colours and places the spinner between 10 dp and 75 dp from the top,
     * converted to pixels for the screen density.
     */
    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the response clears the adapter before
                // adding rows.
                currentIndex = 1;
                mParams.put("pageindex", currentIndex);
                loadWeiboDatas();
            }
        });
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(mContext, 10),
                ScreenUtils.dpToPxInt(mContext, 75));
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    private void loadWeiboDatas() {
        RequestJavaBean<BaseResult<ArrayList<WeiboBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<WeiboBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                // Stops the spinner on success whatever the status; onFailed stops it too.
                swipeRefreshLayout.setRefreshing(false);
                BaseResult<ArrayList<WeiboBean>> infoListBean = response.get();
                // Any status other than 1 leaves the rows untouched. For a later page it undoes
                // the increment and writes the lower page back into mParams.
                if(infoListBean.getStatus() == 1){
                    ArrayList<WeiboBean> listBeans = infoListBean.getDs();
                    if (listBeans == null) {
                        listBeans = new ArrayList<>();
                    }
                    if(currentIndex == 1){
                        weiboAdapter.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    weiboAdapter.addData(listBeans);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // Picks the footer from the page size: 25 rows show TheEnd, while a full 40
                    // rows show the Loading footer.
                    if (listBeans.size() < 40) {
                        RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view, LoadingFooter.State.Loading, null);
                    }

                    if(currentIndex == 1){
                        scrollToTop();
                    }
                } else if (currentIndex > 1) {
                    currentIndex--;
                    mParams.put("pageindex", currentIndex);
                }
            }
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                swipeRefreshLayout.setRefreshing(false);
                // A failed later page steps back one page. For example, a failure on page 4 leaves
                // both currentIndex and pageindex at 3, while a failed page 1 stays at 1.
                if (currentIndex > 1) {
                    currentIndex--;
                    mParams.put("pageindex", currentIndex);
                }
                // Only the failure path shows a toast; a response with a status other than 1 is
                // silent.
                showToast("加载失败");
            }
        }, true, false);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pagesize", 40);
        mParams.put("pageindex", currentIndex);
        // Extra parameters arrive as a SerializableMap under "keyBean". A missing bundle, entry or
        // map leaves only the two defaults.
        Bundle arguments = getArguments();
        if (arguments != null) {
            SerializableMap bundleSerializable = (SerializableMap) arguments.getSerializable("keyBean");
            if (bundleSerializable != null && bundleSerializable.getMap() != null) {
                Map<String, Object> map = bundleSerializable.getMap();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    mParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // The spinner is shown by hand here because setRefreshing(true) does not invoke the
        // refresh listener. Both response handlers turn it off again.
        swipeRefreshLayout.setRefreshing(true);
        loadWeiboDatas();
    }

    @Override
    protected void bindEvent(View contentView) {

    }

    /**
     * The null check allows calls before initView has found the list.
     */
    public void scrollToTop() {
        if(recycler_view != null){
            recycler_view.smoothScrollToPosition(0);
        }
    }

    /**
     * Reloads page 1 without showing the spinner. The response handler still calls
     * setRefreshing(false), which does nothing when no spinner is showing.
     */
    public void refreshData() {
        currentIndex = 1;
        mParams.put("pageindex", currentIndex);
        loadWeiboDatas();
    }
}
