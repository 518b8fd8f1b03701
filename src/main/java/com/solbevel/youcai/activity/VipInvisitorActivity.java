/*
 * Shows invitation progress in a pull-to-refresh list. The first load and every pull both call
 * loadMessage, which POSTs to GET_YAOQING. On status 1 it parses the "invite_list" array from the
 * response's raw JSON object with Gson and hands the result to JinduAdapter.changeDataSet. No
 * paging is offered, so each refresh reloads the whole list.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.JinduAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.VipVisitorBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

//VIP邀请
public class VipInvisitorActivity extends BaseActivity {
     

    private PullToRefreshAutoLoadListView listView;
    private JinduAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoqing);
    }

    @Override
    protected void initView() {
         setTitleText("邀请进度");

        listView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMessage();
            }
        });
        mAdapter = new JinduAdapter(this);
        listView.setAdapter(mAdapter);
        // Turns off auto-loading of further pages. Only a pull refreshes the list.
        listView.setHasMore(false);
    }

    @Override
    protected void bindEvent() {
         
    }

    @Override
    protected void initData() {
        loadMessage();
    }

    private void loadMessage() {
        RequestJavaBean<BaseResult<ArrayList<VipVisitorBean>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_YAOQING, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<VipVisitorBean>>>() {}.getType());
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<VipVisitorBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VipVisitorBean>>> response) {
                // Called first in both callbacks, so the refresh indicator stops whatever the
                // status or outcome.
                listView.onRefreshComplete();
                BaseResult<ArrayList<VipVisitorBean>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                   // The list is read from the "invite_list" key of the raw JSON object, not from
                   // the typed payload the request was declared with.
                   String invite_list = baseResult.getJsonObject().optString("invite_list");
                    
                    //JSON解析
                    Gson gson = new Gson();
                    // The TypeToken keeps the element type, so Gson builds VipVisitorBean objects
                    // instead of generic maps.
                    ArrayList<VipVisitorBean> vipVisitorBeanArrayList = gson.fromJson(invite_list,new TypeToken<ArrayList<VipVisitorBean>>(){}.getType());


                    mAdapter.changeDataSet(vipVisitorBeanArrayList);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VipVisitorBean>>> response) {
                listView.onRefreshComplete();

            }
        },true,true);
    }


    @Override
    protected void onClickEvent(View v) {
         
    }

    /**
     * These response hooks are empty. The request above reports to its own anonymous listener
     * instead.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
