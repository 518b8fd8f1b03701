/*
 * Shows a list of subscription entries under a banner header, loads it with an encrypted POST
 * request, and keeps one pinned entry at the top. The pinned entry's id is read from preferences
 * under "meiTitoTopId", and the pin is applied both when a response arrives and again in onResume.
 * The shared params map carries the search keyword and the login credentials. Each response
 * compares its keyword with the one in params, so only the latest search updates the list.
 * Pull-to-refresh reloads the list and the banner, load-more reloads only the list, and the create
 * button opens the publishing screen for logged-in users.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.MeitiQiyeHaoAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅号
 *
 */
public class SubscribeFragment extends BaseFragment implements View.OnClickListener {

    private ListView mListView;
    private TextView tv_create;
    private PullToRefreshAutoLoadListView refreshView;
    /**
     * Request parameters shared by every list request. loadDatas rewrites user_id and token on
     * each call and searchSubscribe replaces keyword, so each request sends whatever the map holds
     * at that moment.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private MeitiQiyeHaoAdapter adapter;
    private TextView tv_category;

    /**
     * Replaced wholesale by each successful response; onResume reorders it in place so the pinned
     * entry comes first.
     */
    private ArrayList<DingYueHaoBean> SourceDateList;
    private int currentPageIndex = 0;
    private Gson mGson;

    private View mBannerHeader;
    private AutoViewPager mBannerViewPager;

    /**
     * Index the pinned entry held before onResume moved it to the front, or -1 when nothing has
     * been moved; it lets the entry be put back once the pin is cleared.
     */
    private int beanMeiTiPosition = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout_* attributes on the layout's root element
        // are not applied against the container.
        View rootView = inflater.inflate(R.layout.fragment_subscribe, null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reordering needs both a loaded list and an adapter; before the first load, only the
        // refetch below runs.
        if (adapter != null && SourceDateList != null && SourceDateList.size() > 0) {
            String id = PreferencesUtils.getString(mContext, "meiTitoTopId");
            if (!StringUtil.isBlank(id)) {//说明置顶过
                DingYueHaoBean bean = new DingYueHaoBean();
                bean.setId(id);
                // indexOf depends on DingYueHaoBean.equals matching this probe, which carries only
                // the id. Example: for the list [A,B,C] with C pinned, the index is 2, C moves to
                // the front to give [C,A,B], and 2 is remembered.
                beanMeiTiPosition = SourceDateList.indexOf(bean);
                if (beanMeiTiPosition != -1) {//说明存在
                    DingYueHaoBean tempBean = SourceDateList.get(beanMeiTiPosition);
                    SourceDateList.remove(tempBean);
                    SourceDateList.add(0, tempBean);
                }

            } else {//说明没有置顶
                // Undoes the earlier move. Continuing the example, the front item goes back to
                // index 2 and [A,B,C] is restored; the index is then reset to -1 so the move is
                // not undone twice.
                if (beanMeiTiPosition != -1) {

                    DingYueHaoBean bean = SourceDateList.get(0);
                    SourceDateList.remove(bean);
                    SourceDateList.add(beanMeiTiPosition, bean);
                    beanMeiTiPosition = -1;
                }

            }

            adapter.notifyDataSetChanged();
        }
        // The list is refetched on every resume, and the response applies the pin again.
        loadDatas();
    }

    @Override
    protected void initView(View rootView) {
        refreshView = rootView.findViewById(R.id.mListView);
        mListView = refreshView.getRefreshableView();
        rootView.findViewById(R.id.create_iv).setOnClickListener(this);

        // The banner is a separate view added as a list header, so it can be removed later when
        // there are no banners.
        mBannerHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_bannerview, null);
        mBannerViewPager = (AutoViewPager) mBannerHeader.findViewById(R.id.banner);
        refreshView.getRefreshableView().addHeaderView(mBannerHeader);

        adapter = new MeitiQiyeHaoAdapter(getActivity(), SourceDateList, "媒体号");
        refreshView.setAdapter(adapter);
        // A pull refreshes the list and the banner together.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshAdapterViewBase) {
                loadDatas();
                loadBannerData();
            }
        });
        // Load-more sends the same request with unchanged params, so it refetches the same data.
        refreshView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                loadDatas();
            }

        });

    }


    @Override
    protected void bindEvent(View rootView) {

    }

    @Override
    protected void initData() {
        mGson = new Gson();
        // Nothing in this class reassigns currentPageIndex, so pageindex keeps the value 0 that it
        // is given here.
        params.put("gettype", "0");
        params.put("type", "1");
        params.put("pagesize", "0");
        params.put("pageindex", currentPageIndex);
        params.put("keyword", "");
        loadDatas();
        loadBannerData();

    }

    private void loadDatas() {
        // Snapshot used by both callbacks to drop stale responses. Example: a search for "a"
        // followed by "ab" before the first reply arrives; the "a" reply sees "ab" in params and
        // returns without touching the list or the indicators.
        final String keyword = (String) params.get("keyword");
        // When logged out, empty strings are sent, so the user_id and token keys are present on
        // every request.
        if (NewMaterialApplication.getInstance().isLogin()) {
            params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        } else {
            params.put("user_id", "");
            params.put("token", "");
        }
        RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> requestJavaBean = new RequestJavaBean(UrlConstants.DINGYUEHAO, RequestMethod.POST,
                new TypeToken<com.solbevel.youcai.bean.BaseResult<ArrayList<DingYueHaoBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                if (!TextUtils.equals(keyword, (String) params.get("keyword"))) {
                    return;
                }
                BaseResult<ArrayList<DingYueHaoBean>> result = response.get();
                if (result.getStatus() == 1) {
                    SourceDateList = result.getDs();
                    if (SourceDateList != null) {
                        DingYueHaoBean bean = new DingYueHaoBean();
                        String id = PreferencesUtils.getString(mContext, "meiTitoTopId");
                        // Unlike onResume, only a null id is skipped here; a blank id still probes
                        // the list.
                        if (id != null) {
                            bean.setId(id);
                            int position = SourceDateList.indexOf(bean);
                            if (position != -1) {
                                DingYueHaoBean tempBean = SourceDateList.get(position);
                                SourceDateList.remove(tempBean);
                                SourceDateList.add(0, tempBean);
                            }
                        }

                    }

                    // The adapter gets the server's list after the pin has been applied to it.
                    adapter.changeDataSet(SourceDateList);
                }
                // After every response that passes the keyword check, auto load-more is turned off
                // and both the pull and bottom indicators finish.
                refreshView.setHasMore(false);//加载更多,数据加载没有。
                refreshView.onRefreshComplete();
                refreshView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                if (!TextUtils.equals(keyword, (String) params.get("keyword"))) {
                    return;
                }
                refreshView.setHasMore(false);//加载更多,数据加载没有。
                refreshView.onRefreshComplete();
                refreshView.onBottomComplete();
            }
        }, true, false);
    }

    private void loadBannerData() {
        // A local map that shadows the field, so the banner request carries only place and no
        // keyword or credentials.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("place", "14");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                /** 获取广告**/
                BaseResult<ArrayList<HomeBanner>> baseBean = response.get();
                if (baseBean.getStatus() == 1) {
                    ArrayList<HomeBanner> list = baseBean.getDs();
                    // A missing or empty banner list removes the header. A failed request or a
                    // status other than 1 leaves the header as it is.
                    if (list == null || list.isEmpty()) {
                        refreshView.getRefreshableView().removeHeaderView(mBannerHeader);
                    } else {
                        fetchBannerData(list);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * 封装头部轮播图数据适配
     */
    public void fetchBannerData(ArrayList<HomeBanner> list) {
        mBannerViewPager.setRate(750, 150);

        mBannerViewPager.init(new AutoBannerAdapter(mContext, list, 0), 5000L);

        // Auto-rotation is started only when there are at least two banners.
        if (list.size() > 1) {
            mBannerViewPager.start();
        }
    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        // Only the create button is handled; clicks from any other view are ignored.
        if (id != R.id.create_iv) {
            return;
        }
        // Stops here whenever LoginUtils.checkLogin returns false.
        if (!LoginUtils.checkLogin(getActivity())) {
            return;
        }
        Intent intent = new Intent(getActivity(), FabuActivity.class);
        intent.putExtra("item", ValueConstants.ITEM_DINGYUE);
        intent.putExtra("title", "媒体号");
        startActivityForResult(intent, 0);
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }

    /**
     * 搜索框
     *
     * @param text
     */
    public void searchSubscribe(String text) {
        // Setting the keyword before loading makes any reply still in flight for an older keyword
        // fail the check in loadDatas and get ignored.
        params.put("keyword", text);
        loadDatas();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
