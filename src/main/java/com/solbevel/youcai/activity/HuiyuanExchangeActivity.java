package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.HuiyuanExchangeTypeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.VipTypeBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 会员兑换: the member types (GET_PAY_TYPE) with whether each can be exchanged; a type that can be
 * exchanged can be selected (HuiyuanExchangeTypeAdapter).
 */
public class HuiyuanExchangeActivity extends BaseActivity {

    private HuiyuanExchangeTypeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyuan_exchange);
    }

    @Override
    protected void initView() {
        setTitleText("会员兑换");
        ListView listView = (ListView) findViewById(R.id.listView);
        mAdapter = new HuiyuanExchangeTypeAdapter(this);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        RequestJavaBean<BaseResult<ArrayList<VipTypeBean>>> request = new RequestJavaBean<>(UrlConstants.GET_PAY_TYPE, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<VipTypeBean>>>() {
                }.getType());
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<VipTypeBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VipTypeBean>>> response) {
                BaseResult<ArrayList<VipTypeBean>> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    mAdapter.changeDataSet(result.getDs());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VipTypeBean>>> response) {
            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
