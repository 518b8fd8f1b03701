/*
 * Shows a paged list of users fetched by POST from UrlConstants.WEIBO_CONTACT, with extra request
 * fields passed in through a SerializableMap under "keyBean". initView wires a SwipeRefreshLayout
 * for pull-to-refresh and an endless-scroll listener for the next page, and initData builds the
 * shared mParams map and makes the first load. Each path sets mCurrentIndex and the "pageindex"
 * entry, then calls loadContactData. Its handler clears the list on page 1, appends rows, sets the
 * footer to TheEnd or Loading, and rolls the page back on failure. initView must run before
 * initData, because initData uses swipeRefreshLayout.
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
import com.solbevel.youcai.adapter.WeiboUserAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SerializableMap;
import com.solbevel.youcai.bean.WeiboContantBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WeiboUserListFragment extends BaseFragment {
    private RecyclerView recycler_view;
    private WeiboUserAdapter weiboUserAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-based page number; every place that changes it also writes the new value into the
     * "pageindex" entry of mParams.
     */
    private int mCurrentIndex=1;
    /**
     * Wraps weiboUserAdapter so a loading footer can be shown; it is the adapter the RecyclerView
     * holds, and the one notified after new data.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weibo_info_weibo, null);
    }

    @Override
    protected void initView(View parentView) {
        swipeRefreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.swipe_refresh_widget);
        recycler_view = (RecyclerView) parentView.findViewById(R.id.recycler_view);
        initRecyclerView();
        initRefreshLayout();
    }

    private HashMap<String,Object> mParams;
    public void initRecyclerView() {
        weiboUserAdapter = new WeiboUserAdapter(mContext);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            // showCaidai defaults to false when the argument is absent; with no arguments at all,
            // setShowCaidai is never called.
            boolean showCaidai = bundle.getBoolean("keyShow", false);
            weiboUserAdapter.setShowCaidai(showCaidai);
        }
        mHeaderAndFooterRecyclerViewAdapter=new HeaderAndFooterRecyclerViewAdapter(weiboUserAdapter);
        FastScrollLinearLayoutManager mLayoutManager = new FastScrollLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));

        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // The EndlessRecyclerOnScrollListener is passed inside NewPauseOnScrollListener together
        // with the ImageLoader instance; onLoadNextPage below is where the next page is requested.
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(),true,true,new EndlessRecyclerOnScrollListener(mContext){
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The page number is advanced before the request and is reverted if the
                // request fails.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadContactData();
            }

            @Override
            public void onShowScollToTop(boolean show) {
                super.onShowScollToTop(show);
            }
        }));
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the success handler clears the list and
                // scrolls back to the top.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadContactData();
            }
        });
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(mContext, 10), ScreenUtils.dpToPxInt(mContext, 75));
    }

    @Override
    protected void bindEvent(View parentView) {

    }

    @Override
    protected void initData() {
        // pagesize 40 must match the 40 the success handler uses to decide whether more pages
        // remain.
        mParams = new HashMap<String, Object>();
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentIndex);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            SerializableMap serializableBean = (SerializableMap) bundle.getSerializable("keyBean");
            if(serializableBean!=null && serializableBean.getMap()!=null) {
                // Each passed entry is copied after the defaults, so a key such as "pageindex" in
                // the map replaces a default while mCurrentIndex still reads 1. Keys are cast to
                // String, so a non-String key throws ClassCastException.
                Iterator<? extends Map.Entry<?, ?>> iterator = serializableBean.getMap().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<?, ?> next = iterator.next();
                    mParams.put((String) next.getKey(),next.getValue());
                }
            }
        }
        // The spinner is shown for the first load. onSucceed and onFailed both hide it.
        swipeRefreshLayout.setRefreshing(true);
        loadContactData();
    }

    private void loadContactData() {
        RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>> mRequestBean = new RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>>(UrlConstants.WEIBO_CONTACT, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<WeiboContantBean>>>() {}.getType());
        // 加密
        mRequestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext,0,mRequestBean, new RequestListener<BaseResult<ArrayList<WeiboContantBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> res) {
                // Hides the spinner for every status before the result is examined.
                swipeRefreshLayout.setRefreshing(false);
                BaseResult<ArrayList<WeiboContantBean>> baseResult = res.get();
                // Only status 1 is treated as data; any other status takes the same rollback path
                // as a failed request.
                if(baseResult.getStatus()==1) {
                    ArrayList<WeiboContantBean> ds = baseResult.getDs();
                    if(ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the list rather than appending to it.
                    if(mCurrentIndex==1) {
                        weiboUserAdapter.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    weiboUserAdapter.addData(ds);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // Fewer rows than pagesize marks the last page. For example, 40 rows leave the
                    // footer in Loading for page 2, while 15 rows set TheEnd. If the last page
                    // holds exactly 40, the next request returns 0 rows and then sets TheEnd.
                    if(ds.size() < 40) {
                        RecyclerViewStateUtils.setFooterViewState(mContext,recycler_view, LoadingFooter.State.TheEnd,null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mContext,recycler_view, LoadingFooter.State.Loading,null);
                    }
                    if(mCurrentIndex==1) {
                        scrollToTop();
                    }
                } else if(mCurrentIndex>1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> res) {
                swipeRefreshLayout.setRefreshing(false);
                if(mCurrentIndex>1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
            }
        },true,false);
    }

    public void scrollToTop() {
        // The null check lets this be called before initView has found the view.
        if(null!=recycler_view){
            recycler_view.smoothScrollToPosition(0);
        }
    }

    /**
     * Public entry for reloading from page 1; unlike initData, it does not show the swipe spinner
     * first.
     */
    public void refreshData() {
        mCurrentIndex=1;
        mParams.put("pageindex",mCurrentIndex);
        loadContactData();
    }
}
