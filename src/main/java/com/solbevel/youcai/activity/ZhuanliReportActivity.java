/*
 * Shows a paged news list of a fixed type under a title, with an advert banner as the list header
 * and pull-to-refresh. initView builds the list, the header banner and the refresh layout.
 * initData builds the shared mParams and starts the first news load and the advert load.
 * currentIndex holds the page: endless scroll raises it and loads more, and pull-to-refresh resets
 * it to 1. The reply handler uses currentIndex to decide whether to clear or append and when to
 * step back. The banner only pages between onResume and onPause.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.NewsListNewAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.RecyclerViewUtils;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhuanliReportActivity extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recycler_view;

    /**
     * Request body for every news load: a fixed page size of 40 and type 109, plus a "pageindex"
     * that the loaders update before each call.
     */
    private HashMap<String, Object> mParams;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * 当前页码
     */
    private int currentIndex = 1;
    private NewsListNewAdapter mAdapter;

    /**
     * Created in initHeaderView and used by onResume and onPause, so initView must have run before
     * those are called.
     */
    private MZBannerView<HomeBanner> banner_top;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_zhuanli_report);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("行业报告");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pagesize", 40);
        mParams.put("pageindex", currentIndex);
        mParams.put("type", 109);
        // The spinner is shown by hand for the first load; the news reply turns it off.
        swipeRefreshLayout.setRefreshing(true);
        loadNewsData();
        // The advert request runs alongside the news request, and their replies can come in either
        // order.
        initGuangGao();
    }

    /**
     * 初始化列表
     */
    public void initRecyclerView() {
        mAdapter = new NewsListNewAdapter(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        //添加分割线
        recycler_view.addItemDecoration(new RecycleViewDivider(ZhuanliReportActivity.this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));

        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        View headerView = initHeaderView();
        // The banner becomes the list header, so it scrolls with the news items.
        RecyclerViewUtils.setHeaderView(recycler_view, headerView);
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(this) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // loading more
                currentIndex++;
                // As with refresh, the map must hold the new page before loadNewsData reads it.
                mParams.put("pageindex", currentIndex);
                loadNewsData();
            }
        }));
    }

    /**
     * 初始化头部
     */
    private View initHeaderView() {
        banner_top = new MZBannerView<>(this);
        // Full width with a fixed height of 160 dp, converted to pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(this, 160));
        banner_top.setLayoutParams(params);
        // Pages advance every 4000 ms once started.
        banner_top.setDelayedTime(4000);
        banner_top.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
        banner_top.setIndicatorVisible(true);

        return banner_top;
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 so the reply clears the list before adding. It
                // reuses mParams, which keeps the type and page size.
                currentIndex = 1;
                mParams.put("pageindex", currentIndex);
                loadNewsData();
            }
        });
        // Spinner offsets of 10 dp at the start and 75 dp at the end, converted to pixels; false
        // turns off scaling of the indicator.
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(this, 10), ScreenUtils.dpToPxInt(this, 75));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes banner paging; pages are only set once the advert reply arrives.
        banner_top.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops paging while the screen is not visible.
        banner_top.pause();
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    public void onSucceed(int what, Response result) {

    }

    @Override
    public void onFailed(int what, Response result) {

    }


    /**
     * 加载新闻列表
     */
    private void loadNewsData() {
        RequestJavaBean<BaseResult<ArrayList<News>>> request = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        // The page the map holds at this moment is the one sent.
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<News>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<News> list = result.getDs();
                    // A missing list changes nothing: the list and footer stay as they were,
                    // though the spinner still stops below.
                    if (list != null) {
                        // Page 1 comes from either the first load or a pull-to-refresh, so it
                        // clears old items; later pages only append.
                        if (currentIndex == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addData(list);
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        // 40 matches the page size. For example, 40 items keep the Loading footer
                        // so the next scroll fetches another page, while 25 items show TheEnd.
                        if (list.size() < 40) {
                            RecyclerViewStateUtils.setFooterViewState(ZhuanliReportActivity.this, recycler_view, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(ZhuanliReportActivity.this, recycler_view, LoadingFooter.State.Loading, null);
                        }
                    }
                } else if (currentIndex > 1) {
                    // A rejected later page steps the counter back; page 1, from the first load or
                    // a refresh, is left as it is.
                    currentIndex--;
                }
                // The spinner is stopped on every reply, whatever its status or list.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                // The spinner stops and the page is stepped back in the same way as for a rejected
                // status.
                swipeRefreshLayout.setRefreshing(false);
                if (currentIndex > 1) {
                    currentIndex--;
                }
            }

        }, true, false);
    }

    /**
     * 请求广告接口
     */
    private void initGuangGao() {
        HashMap<String, Object> params = new HashMap<>();
        // Fixed placement value sent to the advert endpoint.
        params.put("place", "43");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    // Pages are set and paging started only when at least one advert arrives;
                    // otherwise the header is hidden.
                    if (list != null && list.size() > 0) {
                        banner_top.setPages(list, new DefaultBannerHolderCreateor());
                        banner_top.start();
                    } else {
                        banner_top.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                // A failed request also hides the banner, while a non-1 status leaves it as it is.
                banner_top.setVisibility(View.GONE);
            }

        }, true, false);
    }
}
