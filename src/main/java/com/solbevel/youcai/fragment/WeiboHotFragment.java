/*
 * Shows a paged, pull-to-refresh list of hot posts, with a horizontal strip of contacts as the
 * list header. initView places a RecyclerView inside a SmartRefreshLayout and wraps WeiboAdapter
 * in HeaderAndFooterRecyclerViewAdapter. initData builds the shared mParams map and fires both
 * requests. Refresh, load-more and refreshDatas each set the shared currentIndex, copy it into
 * mParams as "pageindex" and call loadWeiboDatas. Its callback clears the list on page 1, appends
 * on later pages, and uses the size of the page to decide whether more pages may follow.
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

/**
 * @description 热门帖子
 */
public class WeiboHotFragment extends BaseFragment {
    public static final String TAG = "WeiboHotFragment";
    private WeiboAdapter weiboAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycler_view;
    private HotbigVAdapter hotbigVAdapter;
    /**
     * Request body for the post list, created in initData and reused by every page request; only
     * "pageindex" changes afterwards, and "pagesize" 40 must agree with the 40 used in the
     * end-of-list check.
     */
    private HashMap<String, Object> mParams;
    /**
     * One-based number of the page last requested: reset to 1 on refresh, raised by load-more and
     * lowered again when a later page fails.
     */
    private int currentIndex = 1;

    /**
     * @description 重新加载数据
     */
    public void refreshDatas() {
        // mParams only exists once initData has run, so an earlier call does nothing instead of
        // throwing.
        if (mParams != null) {
            currentIndex = 1;
            mParams.put("pageindex", currentIndex);
            loadWeiboDatas();
        }
    }

    /**
     * @description 返回RecyclerView顶部
     */
    public void scrollToTop() {
        // recycler_view is assigned in initView, so a call from outside before that is ignored.
        if (recycler_view != null) {
            recycler_view.smoothScrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the layout's root tag are not
        // resolved against container.
        return inflater.inflate(R.layout.fragment_weibo_fouces, null);
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        weiboAdapter = new WeiboAdapter(mContext);
        // The post adapter is wrapped so a header view can sit above the posts; data changes are
        // therefore notified on the wrapper, not on weiboAdapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(weiboAdapter);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        // initHeaderView also creates hotbigVAdapter, which loadContactData fills later; without
        // this call that field would stay null.
        mHeaderAndFooterRecyclerViewAdapter.addHeaderView(initHeaderView());
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Hands the shared ImageLoader to a scroll listener so image loading can react to
        // scrolling.
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always goes back to page 1, so the result callback clears the list
                // and scrolls to the top.
                currentIndex = 1;
                mParams.put("pageindex", currentIndex);
                loadWeiboDatas();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index is raised before the request and lowered by the callbacks if that page
                // fails; e.g. at page 2, load-more asks for page 3, and on failure currentIndex
                // drops back to 2, so the next load-more asks for page 3 again.
                currentIndex++;
                mParams.put("pageindex", currentIndex);
                loadWeiboDatas();
            }
        });
    }
    
    @Override
    protected void initData() {
        // First-page parameters: 40 posts per page, pageindex from currentIndex (1 at this point)
        // and sort_type 0; the post and contact requests below run independently of each other.
        mParams = new HashMap<>();
        mParams.put("pagesize", 40);
        mParams.put("pageindex", currentIndex);
        mParams.put("sort_type", 0);
        loadWeiboDatas();
        loadContactData();
    }

    @Override
    protected void bindEvent(View view) {
    }

    private View initHeaderView() {
        // Builds the header in code as a full-width, content-height horizontal RecyclerView on a
        // white background, backed by a new hotbigVAdapter that stays empty until loadContactData
        // succeeds.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerViewHeader = new RecyclerView(mContext);
        recyclerViewHeader.setLayoutParams(layoutParams);
        recyclerViewHeader.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerViewHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        hotbigVAdapter = new HotbigVAdapter(mContext);
        recyclerViewHeader.setAdapter(hotbigVAdapter);
        return recyclerViewHeader;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every video player when the fragment pauses, so playback started from list
        // items does not go on in the background.
        JCVideoPlayer.releaseAllVideos();
    }

    private void loadContactData() {
        // This local map hides the mParams field, so the contact request never touches the paging
        // parameters of the post list.
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("list_type", 6);
        RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>> requestBean = new RequestJavaBean<>(UrlConstants.WEIBO_CONTACT, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboContantBean>>>(){}.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<WeiboContantBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {
                BaseResult<ArrayList<WeiboContantBean>> responseJavaBean = response.get();
                // Only status 1 counts as success; any other status, a null list or onFailed
                // leaves the strip as it was.
                if (responseJavaBean.getStatus() == 1) {
                    ArrayList<WeiboContantBean> beans = responseJavaBean.getDs();
                    if (beans != null) {
                        // Clearing first makes a repeated load replace the strip instead of
                        // appending duplicates.
                        hotbigVAdapter.clear();
                        hotbigVAdapter.addData(beans);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {

            }
        }, true, false);
    }

    /**
     * @description  加载帖子列表
     */
    private void loadWeiboDatas() {
        RequestJavaBean<BaseResult<ArrayList<WeiboBean>>> requestBean = new RequestJavaBean<>(UrlConstants.WEIBO_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboBean>>>() {
        }.getType());
        // mParams is sent as it stands at call time, so every caller writes "pageindex" before
        // calling.
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<WeiboBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                BaseResult<ArrayList<WeiboBean>> responseJavaBean = response.get();
                if (responseJavaBean.getStatus() == 1) {
                    ArrayList<WeiboBean> beans = responseJavaBean.getDs();
                    // A missing list counts as an empty page and so falls into the end-of-list
                    // branch below.
                    if (beans == null) {
                        beans = new ArrayList<>();
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (currentIndex == 1) {
                        weiboAdapter.clear();
                    }
                    weiboAdapter.addData(beans);
                    // The wrapper is notified because it, not weiboAdapter, is the adapter
                    // attached to the RecyclerView.
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // A page shorter than the 40 requested marks the end: a page of 25 turns
                    // load-more off and sets the TheEnd footer, while a full page of 40 keeps
                    // load-more on. If the last page holds exactly 40, the next, empty page turns
                    // load-more off.
                    if (beans.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view, LoadingFooter.State.TheEnd, null);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                    if (currentIndex == 1) {
                        scrollToTop();
                    }
                } else if (currentIndex > 1) {
                    // A non-success status on a later page rolls the index back, as onFailed does;
                    // page 1 stays at 1.
                    currentIndex--;
                }
                // Both finish calls run on every outcome, whichever gesture started the request,
                // so neither indicator is left spinning.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboBean>>> response) {
                // On failure the spinners are stopped and currentIndex is rolled back, so a
                // failed load-more asks for the same page again.
                if (currentIndex > 1) {
                    currentIndex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }
}
