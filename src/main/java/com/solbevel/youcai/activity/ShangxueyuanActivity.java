/*
 * Builds the online business school page as one RecyclerView whose content is a stack of
 * sub-adapters inside a vlayout DelegateAdapter. Each load, started by initData or by
 * pull-to-refresh, runs two requests in series: the banner request first, then the category list
 * request from either of the banner callbacks. The banner therefore always sits above the category
 * sections when it is present. The list callbacks end the refresh animation, so the spinner runs
 * until both requests have answered.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.BannerAdapter;
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.XueyuanAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.XueyuanBean;
import com.solbevel.youcai.bean.XueyuanVideoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 线上商学院
 *
 */

public class ShangxueyuanActivity extends BaseActivity {

    /**
     * Parent adapter that owns every section; sub-adapters are appended in display order, so the
     * order of addAdapter calls is the order on screen.
     */
    private DelegateAdapter delegateAdapter;
    private SmartRefreshLayout smartRefresh;

    /**
     * Counter handed out as the item view type of each title and video sub-adapter. It is
     * pre-incremented, so the first value used is 1. It is never reset, so each refresh keeps
     * counting upward and every new sub-adapter gets a number no earlier one used.
     */
    private int viewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangxueyuan);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("线上商学院");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reruns the whole banner-then-list chain rather than only the list.
                initData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        // The true flag makes DelegateAdapter use each sub-adapter's own item view types as they
        // are, which is why every section is built with a distinct viewType number.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        initBanner();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {
        // Only the title bar's right button is handled here; the channel label tells the share
        // helper which page is being shared.
        if(view.getId() == R.id.nav_right_button) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("channel",  "线上商学院首页");
            ShareUtils.getInstance(mContext).shareListCommon(params);
        }
    }

    private void initBanner() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("places", "80");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(
                UrlConstants.GET_AD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {

                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                        // Clearing before anything is added removes the previous load's sections,
                        // so a successful refresh does not append a second copy.
                        delegateAdapter.clear();

                        BaseResult<ArrayList<HomeBanner>> result = response.get();
                        int status = result.getStatus();
                        // The banner is added only when status is 1 and the list is non-empty;
                        // otherwise the page starts directly with the category sections.
                        if (status == 1) {
                            ArrayList<HomeBanner> ds = result.getDs();
                            if (ds != null && ds.size() > 0) {
                                BannerAdapter bannerAdapter = new BannerAdapter(mContext, 200, 0);
                                bannerAdapter.addData(new BannerContainerBean(ds));
                                delegateAdapter.addAdapter(bannerAdapter);
                            }
                        }

                        // Called from the banner callback so the list sections are always added
                        // after the banner and the two requests never race to fill the adapter.
                        loadVideoList();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                        // A failed banner request still loads the list, so the sections appear
                        // without a banner.
                        loadVideoList();
                    }
                }, true, false);
    }

    private void loadVideoList() {
        RequestJavaBean<BaseResult<ArrayList<XueyuanBean>>> requestJavaBean = new RequestJavaBean<>(
                UrlConstants.GET_XUEYUAN_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<XueyuanBean>>>() {
                }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult<ArrayList<XueyuanBean>>>() {

                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<XueyuanBean>>> response) {
                        // Ends the pull-to-refresh animation whatever the status, since this is
                        // the last request of the chain.
                        smartRefresh.finishRefresh();
                        BaseResult<ArrayList<XueyuanBean>> result = response.get();
                        int status = result.getStatus();
                        ArrayList<XueyuanBean> ds = result.getDs();
                        // A null list or a status other than 1 adds no sections.
                        if (status == 1 && ds != null) {
                            for (XueyuanBean resource: ds) {
                                // Each category contributes two sub-adapters. For example, three
                                // categories use viewType 1 to 6 on the first load and 7 to 12 on
                                // the next refresh.
                                HomeTitleAdapter titleAdapter = new HomeTitleAdapter(mContext, ++viewType);
                                titleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
                                    @Override
                                    public void onChildViewClick(View childView, Object itemData) {
                                        if(childView.getId() == R.id.rightTv){
                                            // The enhanced-for variable is a fresh binding on each
                                            // pass, so each title's listener opens the category it
                                            // was built for, passing that category's id and title.
                                            startActivity(new Intent(mContext, XueyuanVideoListActivity.class).putExtra("category", resource.getCategory_id()).putExtra("title", resource.getCategory_title()));
                                        }
                                    }
                                });
                                titleAdapter.addData(new HomeTitleBean(resource.getCategory_title(), "#333333", "更多", "#999999"));
                                delegateAdapter.addAdapter(titleAdapter);

                                LinearLayoutHelper layoutHelper = new LinearLayoutHelper(2);
                                XueyuanAdapter videoAdapter = new XueyuanAdapter(mContext, ++viewType, layoutHelper);
                                videoAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<XueyuanVideoBean>() {
                                    @Override
                                    public void onItemClick(View itemView, XueyuanVideoBean itemData) {
                                        startActivity(new Intent(mContext, XueyuanDetailActivity.class).putExtra("keyId", itemData.getId()));
                                    }
                                });
                                videoAdapter.addData(resource.getBussiness());
                                delegateAdapter.addAdapter(videoAdapter);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<XueyuanBean>>> response) {
                        // Stopping the spinner on failure too keeps it from running indefinitely;
                        // no sections are added.
                        smartRefresh.finishRefresh();
                    }
                }, true, false);
    }




}
