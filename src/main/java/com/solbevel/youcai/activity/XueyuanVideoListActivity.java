/*
 * Shows a pull-to-refresh, load-more list of video course items fetched by POST from the course
 * list endpoint, 40 per page, and opens a detail screen when an item is tapped. initData builds
 * the shared request map mParams from intent extras and loads page 1. The refresh and load-more
 * listeners only change the "pageindex" entry and call loadData again, so they need initData to
 * have run first. loadData's callback either replaces or appends adapter data depending on
 * mCurrentPageindex, and turns load-more off once a page comes back short.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.XueyuanAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.XueyuanVideoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class XueyuanVideoListActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    /**
     * Request body reused for every list call; after initData fills it only "pageindex" changes,
     * so the id, like and category filters stay fixed for the life of the screen.
     */
    private HashMap<String,Object> mParams;
    /**
     * One-based page number; when it is 1, the next successful result replaces the list instead of
     * appending to it.
     */
    private int mCurrentPageindex = 1;
    private XueyuanAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xueyuan_video_list);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonDrawable(R.drawable.icon_share_black,"分享");
        // Falls back to a fixed list title when the caller passes no "title" extra or an empty
        // one.
        String topTitle = getIntent().getStringExtra("title");
        if(StringUtil.isEmpty(topTitle)){
            topTitle = "视频列表";
        }
        setTitleText(topTitle);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSucceed clear the adapter before adding, so
                // pull-to-refresh shows fresh rows instead of duplicating them.
                mCurrentPageindex = 1;
                mParams.put("pageindex",mCurrentPageindex);
                loadData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The page index is advanced before the request and is rolled back if the
                // request fails, so a failed load-more retries that page on the next attempt.
                mCurrentPageindex ++;
                mParams.put("pageindex",mCurrentPageindex);
                loadData();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 detached views of view type 0 for reuse while scrolling.
        viewPool.setMaxRecycledViews(0, 20);
        // Passing true tells DelegateAdapter that view types from its sub-adapters are used as
        // they are rather than remapped per adapter.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // Items are laid out in a single column with 10dp above and below the block; the
        // constructor argument sets the gap between items.
        LinearLayoutHelper cateGoryHelper = new LinearLayoutHelper(2);
        cateGoryHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        cateGoryHelper.setMarginBottom(ScreenUtils.dpToPxInt(mContext,10));
        mAdapter = new XueyuanAdapter(mContext,0,cateGoryHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<XueyuanVideoBean>() {
            @Override
            public void onItemClick(View view, XueyuanVideoBean bean) {
                // The detail screen receives the tapped item's id under "keyId".
                startActivity(new Intent(mContext,XueyuanDetailActivity.class).putExtra("keyId",bean.getId()));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex",mCurrentPageindex);
        // Must match the 40 checked in onSucceed: a page with fewer rows than this is taken as the
        // last one.
        mParams.put("pagesize",40);
        // A missing extra is sent as 0, here and for is_like and category_id below.
        mParams.put("id",getIntent().getIntExtra("keyId",0));
        mParams.put("is_like",getIntent().getIntExtra("KEY_LIKE",0));
        mParams.put("category_id",getIntent().getIntExtra("category",0));
        loadData();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.nav_right_button:
                HashMap<String,Object> shareParams = new HashMap<>();
                shareParams.put("channel", "线上商学院列表页");
                // Reuses the "category" extra, the same value sent as category_id, so the shared
                // list matches the one shown.
                shareParams.put("category",getIntent().getIntExtra("category",0));
                ShareUtils.getInstance(mContext).shareListCommon(shareParams);
                break;
        }
    }

    private void loadData(){
        RequestJavaBean<BaseResult<ArrayList<XueyuanVideoBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_COURSE_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<XueyuanVideoBean>>>() {
                }.getType());
        // The same map object is passed on every call, so it carries whatever page index the
        // listeners last put.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext,0,requestJavaBean,new RequestListener<BaseResult<ArrayList<XueyuanVideoBean>>>() {
            @Override
            public void onSucceed(int requestCode, Response<BaseResult<ArrayList<XueyuanVideoBean>>> response) {
                BaseResult<ArrayList<XueyuanVideoBean>> result = response.get();
                // Only status 1 counts as success; any other status on a later page steps the
                // index back, so the next load-more asks for that page again.
                if(result.getStatus()==1){
                    ArrayList<XueyuanVideoBean> ds = result.getDs();
                    // A null list is treated as empty, so a first page with no data still clears
                    // the adapter and turns load-more off.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if(mCurrentPageindex==1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // Example: 40 rows back keeps load-more on so page 2 can be requested; 25 rows
                    // means there is no further page, so load-more is turned off.
                    if(ds.size()<40){
                        smartRefresh.setEnableLoadmore(false);
                    }else{
                        smartRefresh.setEnableLoadmore(true);
                    }
                }else if(mCurrentPageindex>1){
                    mCurrentPageindex--;
                }
                // Both finish calls run because the callback does not know whether a refresh or a
                // load-more started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult<ArrayList<XueyuanVideoBean>>> response) {
                // Page 1 is never decremented, so a failed refresh leaves the index at 1 and keeps
                // the rows already shown.
                if(mCurrentPageindex>1){
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        },true,false);
    }
}
