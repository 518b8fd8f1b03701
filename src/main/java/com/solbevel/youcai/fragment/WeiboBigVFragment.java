/*
 * Shows a paged, pull-to-refresh list of WeiboContantBean entries fetched 40 at a time from a POST
 * endpoint. One mutable parameter map plus currentIndex hold the paging state: refresh resets the
 * index to 1, reaching the list end raises it, and loadBigV replaces the list for page 1 or
 * appends for later pages. The footer of the wrapping header/footer adapter switches to its end
 * state once a page returns fewer than 40 entries.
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
import com.solbevel.youcai.adapter.WeiboBigVAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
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

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboBigVFragment extends BaseFragment {

    private RecyclerView recycler_view;
    private SwipeRefreshLayout swipeRefreshLayout;

    private WeiboBigVAdapter bigVAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * 1-based page number, copied into mParams under "pageindex" whenever it changes; loadBigV
     * reads it to choose between replacing and appending.
     */
    private int currentIndex = 1;
    /**
     * Shared request body reused by every load; after setup only "pageindex" changes.
     */
    private HashMap<String, Object> mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against a container.
        View rootView = inflater.inflate(R.layout.fragment_weibo_bigv,
                null);
        return rootView;
    }

    @Override
    protected void initData() {
        // The refresh and scroll listeners set in initView read mParams, so they rely on this
        // having run; this method in turn needs initView's swipeRefreshLayout.
        mParams = new HashMap<>();
        // Page size 40 matches the 40 threshold in loadBigV; change both together.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", currentIndex);
        mParams.put("weibo_v_id", -1);
        // Spinner shown for the first load; loadBigV hides it when the response comes back.
        swipeRefreshLayout.setRefreshing(true);
        loadBigV();
    }

    @Override
    protected void initView(View mView) {
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_widget);
        recycler_view = (RecyclerView) mView.findViewById(R.id.recycler_view);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void bindEvent(View mView) {

    }

    public void initRecyclerView() {
        bigVAdapter = new WeiboBigVAdapter(mContext);
        // The RecyclerView gets the wrapper, not bigVAdapter, so the loading footer can be shown;
        // changes are notified through the wrapper too.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(bigVAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(mContext) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The index is increased before the request, and the same index is sent by every
                // later request. A failed load is rolled back.
                currentIndex++;
                mParams.put("pageindex", currentIndex);
                loadBigV();
            }
        }));
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes loadBigV clear the list before adding
                // the new results.
                currentIndex = 1;
                mParams.put("pageindex", currentIndex);
                loadBigV();
            }
        });
        // The spinner starts 10 dp from the top and comes to rest at 75 dp.
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(mContext, 10), ScreenUtils.dpToPxInt(mContext, 75));
    }

    private void loadBigV() {
        RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>> javaBean = new RequestJavaBean<>(UrlConstants.WEIBO_CONTACT, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboContantBean>>>() {
        }.getType());
        javaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<WeiboContantBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {
                // The spinner is hidden on any success, whatever the status, and on failure.
                swipeRefreshLayout.setRefreshing(false);
                BaseResult<ArrayList<WeiboContantBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<WeiboContantBean> list = result.getDs();
                    // A null list counts as empty, so a first page with no data clears the list
                    // and marks the footer as the end.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 replaces the content; later pages append to it.
                    if (currentIndex == 1) {
                        bigVAdapter.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    bigVAdapter.addData(list);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // Example: 40 entries mark the footer Loading so the next scroll to the end
                    // fetches another page; 25 entries mark it TheEnd.
                    if (list.size() < 40) {
                        RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view, LoadingFooter.State.Loading, null);
                    }
                } else if (currentIndex > 1) {
                    // A rejected page beyond 1 steps back so a retry asks for the same page; a
                    // rejected page 1 leaves the list unchanged.
                    currentIndex--;
                    mParams.put("pageindex", currentIndex);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Same rollback as a rejected status, followed by a toast.
                if (currentIndex > 1) {
                    currentIndex--;
                    mParams.put("pageindex", currentIndex);
                }
                showToast("加载失败");
            }
        }, true, false);
    }

}
