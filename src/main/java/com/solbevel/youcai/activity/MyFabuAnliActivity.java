/*
 * Lists cases from GET_ANLI_LIST in a two-column grid, 40 per page. initData builds mParams and
 * fetches page 1. Pull-down resets the page to 1 and pull-up advances it, and both write pageindex
 * into the same map before calling getAnli. getAnli's callback clears the adapter on page 1,
 * appends each page, and turns load-more off when a page comes back short. When a load fails, it
 * steps the page back so the same page is requested again. Tapping a case opens the web detail
 * view with the case id.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.AnliAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.AnliBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GongyingBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我发布的案例
 * 
 */
public class MyFabuAnliActivity extends BaseActivity {
    /**
     * Page number, starting at 1; refresh resets it, load-more raises it, and a failed or rejected
     * load above page 1 lowers it again.
     */
    private int mCurrentPageindex = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private HashMap<String, Object> mParams;

    private AnliAdapter anliAdapter;
    /**
     * Sent as changjing_id; nothing in this class assigns it, so it goes out as the int default 0.
     */
    private int changjingId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fabu_demands);
    }

    @Override
    protected void initView() {
        setTitleText("我发布的案例");
        setStatusBarColor(R.color.white);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 must be set before the request so the callback clears the old items
                // instead of appending to them.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getAnli(mParams);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request and undone by the callback if it fails: page 3 failing
                // drops back to 2, so the next pull-up asks for 3 again.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                getAnli(mParams);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        anliAdapter = new AnliAdapter(mContext);
        // The listener is typed on AnliBean, the type the list loads. The id goes out as
        // a string keyId to the web view.
        anliAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<AnliBean>() {
            @Override
            public void onItemClick(View itemView, AnliBean item) {
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", getString(R.string.anli_detail))
                        .putExtra("keyId", item.getId() + ""));
            }
        });
        recyclerView.setAdapter(anliAdapter);
    }

    /**
     * The parameter is the same map as the field, so the page number the caller just wrote is what
     * gets sent.
     */
    private void getAnli(HashMap<String, Object> mParams) {
        RequestJavaBean<BaseResult<ArrayList<AnliBean>>> request = new RequestJavaBean<>(UrlConstants.GET_ANLI_LIST,
                RequestMethod.POST,new TypeToken<BaseResult<ArrayList<AnliBean>>>(){
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<AnliBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<AnliBean>>> response) {
                BaseResult<ArrayList<AnliBean>> result = response.get();
                if(result.getStatus() == 1){
                    ArrayList<AnliBean> ds = result.getDs();
                    if(ds != null){
                        // Checks mCurrentPageindex at the time the response arrives, not the page
                        // number the request carried.
                        if(mCurrentPageindex == 1){
                            anliAdapter.clear();
                        }
                        anliAdapter.addData(ds);
                        anliAdapter.notifyDataSetChanged();
                        // A page shorter than the pagesize of 40 is treated as the last one: 40
                        // items keep load-more on, 25 turn it off.
                        if(ds.size() < 40){
                            smartRefreshLayout.setEnableLoadmore(false);
                        }else{
                            smartRefreshLayout.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentPageindex > 1) {
                    // A rejected page is rolled back so the next load-more repeats it; page 1 is
                    // never lowered.
                    mCurrentPageindex--;
                }
                // Both spinners are stopped whatever the status or body.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<AnliBean>>> response) {
                // Applies the same rollback on a failed request, then shows a failure toast.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                showToast("加载失败");
            }
        }, true, false);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // This 40 must match the short-page test in getAnli.
        mParams.put("pagesize", 40);
        mParams.put("changjing_id", changjingId);
        getAnli(mParams);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){

        }
    }
}
