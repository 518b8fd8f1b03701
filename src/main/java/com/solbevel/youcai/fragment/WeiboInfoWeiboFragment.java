/*
 * Shows a paged list of posts for the user passed in the "keyBean" argument. initView reads that
 * argument and builds a RecyclerView, wrapped in a header/footer adapter, with an endless-scroll
 * listener and a swipe-refresh layout. initData creates the shared mParams map (page size 40, page
 * index, uid) and starts the first load, so it depends on the fields initView sets.
 * Pull-to-refresh resets to page 1 and scrolling to the end moves to the next page, and both go
 * through loadWeiboDatas. Its callbacks clear the list on page 1, append the rows, and switch the
 * footer to its end state when a page comes back short.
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
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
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

/**
 * Page state lives in currentIndex and mParams; every request reads pageindex from mParams, so it
 * must be written there before each load.
 */
public class WeiboInfoWeiboFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recycler_view;
    private WeiboAdapter weiboAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * One-based page number shared by the refresh listener, the scroll listener and both request
     * callbacks.
     */
    private int currentIndex = 1;
    /**
     * Null when the argument holds no bean; then neither initData nor a refresh sends any request.
     */
    private WeiboContantBean weiboContantBean;
    /**
     * Created in initData and reused for every request; only pageindex changes afterwards, and uid
     * is present only when weiboContantBean is non-null.
     */
    private HashMap<String, Object> mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weibo_info_weibo, null);
    }

    @Override
    protected void initView(View view) {
        weiboContantBean = (WeiboContantBean) getArguments().getSerializable("keyBean");
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_widget);
        recycler_view = view.findViewById(R.id.recycler_view);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void bindEvent(View view) {

    }

    public void initRecyclerView() {
        weiboAdapter = new WeiboAdapter(mContext);
        weiboAdapter.setListType(100);
        // The wrapper provides the footer that RecyclerViewStateUtils switches between Loading and
        // TheEnd, which is why later refreshes notify the wrapper and not weiboAdapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(weiboAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        //添加分割线
        recycler_view.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Scroll events pass through NewPauseOnScrollListener, which holds the image loader, to
        // the endless listener, and that listener calls onLoadNextPage when the list nears its
        // end.
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(mContext) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The page number is bumped before the request and is rolled back on failure, so
                // a failed load asks for that page again on the next scroll.
                currentIndex++;
                mParams.put("pageindex", currentIndex);
                loadWeiboDatas();
            }
        }));
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (weiboContantBean != null) {
                    // Going back to page 1 makes the success callback clear the adapter instead of
                    // appending.
                    currentIndex = 1;
                    mParams.put("pageindex", currentIndex);
                    loadWeiboDatas();
                }
            }
        });
        // The spinner starts at 10dp and is pulled down to 75dp, both converted to pixels for this
        // screen.
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(mContext, 10), ScreenUtils.dpToPxInt(mContext, 75));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video playing in the list once the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    private void loadWeiboDatas() {
        RequestJavaBean<BaseResult<ArrayList<WeiboBean>>> request = new RequestJavaBean<BaseResult<ArrayList<WeiboBean>>>(
                UrlConstants.WEIBO_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        // The request is tagged with what = 0; the same listener handles both the first-page and
        // the next-page responses.
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<WeiboBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                swipeRefreshLayout.setRefreshing(false);
                BaseResult<ArrayList<WeiboBean>> result = response.get();
                // Only status 1 is treated as data; any other status is handled like a failed page
                // below.
                if (result.getStatus() == 1) {
                    ArrayList<WeiboBean> beans = result.getDs();
                    // A null list is replaced by an empty one, so an empty page still clears page
                    // 1 and sets the footer to TheEnd.
                    if (beans == null) {
                        beans = new ArrayList<>();
                    }
                    if (currentIndex == 1) {
                        weiboAdapter.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    weiboAdapter.addData(beans);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // The threshold equals the page size set in initData. For example, 25 rows
                    // mark the end, while exactly 40 rows keep the footer in Loading, so one more
                    // request is made, which may return 0 rows and then mark the end.
                    if (beans.size() < 40) {
                        RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        //重置状态
                        RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view,
                                LoadingFooter.State.Loading, null);
                    }
                } else if (currentIndex > 1) {
                    currentIndex--;
                }
            }

            // On failure the spinner is stopped and the footer state is left unchanged.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (currentIndex > 1) {
                    currentIndex--;
                }
            }
        }, true, false);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<String, Object>();
        mParams.put("pagesize", 40);
        mParams.put("pageindex", currentIndex);
        if (weiboContantBean != null) {
            mParams.put("uid", weiboContantBean.getId());
            // The first load shows the spinner by hand, because no swipe gesture started it; both
            // callbacks turn it off.
            swipeRefreshLayout.setRefreshing(true);
            loadWeiboDatas();
        }
    }
}
