/*
 * Lists topics in a vertical list with pull-to-refresh and paged load-more, 40 items per page.
 * initData builds the shared parameter map and loads page 1. The refresh and load-more listeners
 * rewrite its pageindex and call loadDatas, whose callbacks replace or append adapter data and
 * settle the page counter. mCurrentPageIndex and mParams are the state these listeners and
 * callbacks share. Tapping a topic opens the single-topic screen with the topic id passed as
 * keyId.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CailiaoDaxueZhuantiAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueZhuantiBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全部专题
 */
public class CailiaoDaxueAllZhuantiActivity extends BaseActivity {
    private SmartRefreshLayout smartRefresh;
    /**
     * 1-based number of the most recently requested page. While it is 1, a successful response
     * replaces the list instead of appending to it.
     */
    private int mCurrentPageIndex = 1;
    private CailiaoDaxueZhuantiAdapter cailiaoDaxueZhuantiAdapter;
    /**
     * Reused for every request: pageindex is overwritten before each load, while pagesize stays
     * 40.
     */
    private HashMap<String,Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_daxue_all_zhuanti);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("专题");
        smartRefresh = findViewById(R.id.smartRefresh);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 15dp of space below every item.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext,15);
            }
        });
        cailiaoDaxueZhuantiAdapter = new CailiaoDaxueZhuantiAdapter(mContext);
        cailiaoDaxueZhuantiAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueZhuantiBean>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueZhuantiBean data) {
                startActivity(new Intent(mContext,CailiaoDaxueSingleZhuantiActivity.class).putExtra("keyId",data.getId()));
            }
        });
        recyclerView.setAdapter(cailiaoDaxueZhuantiAdapter);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success callback clear the adapter before adding
                // the fresh first page.
                mCurrentPageIndex = 1;
                mParams.put("pageindex",mCurrentPageIndex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page index goes up before the request. If that request fails, the index is
                // rolled back, so the next load-more asks for the same page.
                mCurrentPageIndex += 1;
                mParams.put("pageindex",mCurrentPageIndex);
                loadDatas();
            }
        });
    }

    @Override
    protected void initData() {

        mParams = new HashMap<>();
        mParams.put("pageindex",mCurrentPageIndex);
        // This 40 must match the threshold in loadDatas that decides whether more pages exist.
        mParams.put("pagesize",40);
        loadDatas();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.nav_right_button:
                startActivity(new Intent(mContext,CailiaoDaxueCourseSearchActivity.class));
                break;
        }
    }

    /**
     * Sends mParams as it currently stands, so callers set pageindex first. The same method serves
     * the first load, refresh and load-more, and the callbacks tell them apart only by
     * mCurrentPageIndex.
     */
    private void loadDatas(){
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CAILIAO_DAXUE_ZHUANTI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>>() {}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>> response) {
                BaseResult<ArrayList<CailiaoDaxueZhuantiBean>> result = response.get();
                if(result.getStatus() == 1){
                    // A null list is treated as empty, so a successful empty first page still
                    // clears the list and turns load-more off.
                    ArrayList<CailiaoDaxueZhuantiBean> ds = result.getDs() != null ? result.getDs() : new ArrayList<CailiaoDaxueZhuantiBean>();
                    if(mCurrentPageIndex == 1){
                        cailiaoDaxueZhuantiAdapter.clear();
                    }
                    cailiaoDaxueZhuantiAdapter.addData(ds);
                    // A page shorter than pagesize is taken as the last one: 40 items keep
                    // load-more on, while 39 or 0 turn it off.
                    if(ds.size() < 40){
                        smartRefresh.setEnableLoadmore(false);
                    }else{
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                // Both finish calls run whichever gesture started the request, so neither the
                // refresh nor the load-more indicator is left showing.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>> response) {
                // At page 1 the counter stays put, so a retry again replaces the list. With
                // pageindex 3 failing, it drops back to 2.
                if(mCurrentPageIndex > 1){
                    mCurrentPageIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        },true,false);
    }
}
