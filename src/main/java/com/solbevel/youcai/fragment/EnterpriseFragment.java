/*
 * Shows a pull-to-refresh list of enterprise accounts under a banner header, fetched through
 * HttpServer as encrypted POST requests. initData fills the shared params map and starts both the
 * list request and the banner request. onResume, pull-to-refresh, load-more and searchEnterprise
 * all reload the list from that same map, so a keyword or a login change carries into every later
 * request. Each list response replaces the adapter's data and moves a saved enterprise id to the
 * top. Banner data either starts the header carousel or removes the header when none comes back.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

//资源－企业号
public class EnterpriseFragment extends BaseFragment implements View.OnClickListener{

    private PullToRefreshAutoLoadListView refreshView;
    private ListView mListView;
    private View mBannerHeader;
    private AutoViewPager mBannerViewPager;
    private MeitiQiyeHaoAdapter adapter;
    private HashMap<String, Object> params;
    private TextView tv_create,tv_category;

    /**
     * Sent as pageindex, but nothing in this class changes it, so every reload asks for the same
     * page and the list is replaced rather than appended.
     */
    private int currentPageIndex = 0;//当前页面索引
    private ArrayList<DingYueHaoBean>SourceDateList;
    private int beanQiyePosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe,null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which also refreshes the list after returning from the create
        // screen opened in onClick; loadDatas writes into params, which is null until initData
        // creates it.
        loadDatas();
    }

    @Override
    protected void initView(View view) {
        refreshView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.mListView);
        mListView = refreshView.getRefreshableView();

        View tv_create = view.findViewById(R.id.create_iv);
        tv_create.setOnClickListener(this);

        mBannerHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_bannerview, null);
        mBannerViewPager  = (AutoViewPager) mBannerHeader.findViewById(R.id.banner);
        // The header is attached before setAdapter, an order that older ListView versions require
        // for header views.
        refreshView.getRefreshableView().addHeaderView(mBannerHeader);

        adapter = new MeitiQiyeHaoAdapter(getActivity(), SourceDateList, "企业号");
        refreshView.setAdapter(adapter);

        // Pull-to-refresh reloads both the list and the banners, while load-more reloads only the
        // list.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDatas();
                loadBannerData();
            }
        });
        refreshView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadDatas();
            }
        });
    }

    private void loadBannerData() {
        HashMap<String, Object> params = new HashMap<>();
        // Only the place value is sent; unlike the list request, this one carries no user id or
        // token.
        params.put("place", "15");
        RequestJavaBean mNewBaseDataRequest = new RequestJavaBean<>(UrlConstants.GET_AD,RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {}.getType());
        mNewBaseDataRequest.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, mNewBaseDataRequest, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                // A status other than 1, or a failed request, leaves the header and any running
                // carousel as they were.
                if(result.getStatus() == 1) {
                    ArrayList<HomeBanner> bannerList = result.getDs();
                    if(bannerList!=null && !bannerList.isEmpty()){
                        fetchBannerData(bannerList);
                    }else{
                        // With no banners the whole header is removed, so the list starts at the
                        // top instead of under an empty pager.
                        refreshView.getRefreshableView().removeHeaderView(mBannerHeader);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    public void fetchBannerData(ArrayList<HomeBanner> list) {
        mBannerViewPager.setRate(750,150);
        mBannerViewPager.init(new AutoBannerAdapter(mContext, list, 0), 5000);
        // A single banner is shown without auto-scrolling; the carousel only starts for two or
        // more.
        if (list.size() > 1) {
            mBannerViewPager.start();
        }
    }

    @Override
    protected void initData() {
        // The map lives as long as the fragment, and loadDatas and searchEnterprise write into it,
        // so a key set here stays until it is overwritten.
        params = new HashMap<String, Object>();
        params.put("gettype", "0");
        params.put("type", "2");
        params.put("pagesize", "0");
        params.put("pageindex", currentPageIndex);
        params.put("keyword", "");
        loadDatas();
        loadBannerData();
    }

    private void loadDatas() {
        // Login fields are rewritten on every call, so logging in or out between reloads changes
        // the next request; logged-out users send empty strings for both.
        if(NewMaterialApplication.getInstance().isLogin()){
            params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        }else{
            params.put("user_id", "");
            params.put("token", "");
        }

        RequestJavaBean mNewBaseDataRequest = new RequestJavaBean<>(UrlConstants.DINGYUEHAO,RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {}.getType());
        mNewBaseDataRequest.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, mNewBaseDataRequest, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                BaseResult<ArrayList<DingYueHaoBean>> result = response.get();
                // On any status other than 1 the adapter keeps its previous rows.
                if(result.getStatus() == 1){
                    SourceDateList = result.getDs();
                    if(SourceDateList != null){
                        DingYueHaoBean bean = new DingYueHaoBean();
                        // An id saved under qiYetoTopId marks one enterprise to pin. The probe
                        // bean carries only that id, so whether indexOf finds a match depends on
                        // how DingYueHaoBean defines equals.
                        String qiYeId = PreferencesUtils.getString(mContext, "qiYetoTopId");
                        if(qiYeId != null){
                            bean.setId(qiYeId);
                            int indexPosition = SourceDateList.indexOf(bean);
                            if(indexPosition != -1){
                                DingYueHaoBean beanQiye = SourceDateList.get(indexPosition);
                                // Removing the object and then inserting it at 0 moves the match
                                // to the top: a match at index 3 becomes index 0, and entries 0 to
                                // 2 each shift down by one.
                                SourceDateList.remove(beanQiye);
                                SourceDateList.add(0,beanQiye);
                            }
                        }
                    }
                    adapter.changeDataSet(SourceDateList);
                }
                // Load-more is switched off after every response. Both the pull indicator and the
                // bottom indicator are ended because this one method serves refresh, load-more and
                // resume.
                refreshView.setHasMore(false);
                refreshView.onRefreshComplete();
                refreshView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                refreshView.setHasMore(false);
                refreshView.onRefreshComplete();
                refreshView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.create_iv:
                // checkLogin gates the create screen; when it returns false, nothing is started
                // here.
                if(LoginUtils.checkLogin(getActivity())){
                	Intent intent=new Intent(getActivity(), FabuActivity.class);
                	intent.putExtra("item", ValueConstants.ITEM_DINGYUE);
                	intent.putExtra("title", "企业号");
					startActivityForResult(intent,0);
                }
                break;
        }
    }

    public void searchEnterprise(String key) {
        // The keyword stays in params, so later resumes and refreshes keep the same filter until
        // another search replaces it.
        params.put("keyword",key);
        loadDatas();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void bindEvent(View view) {

    }
}
