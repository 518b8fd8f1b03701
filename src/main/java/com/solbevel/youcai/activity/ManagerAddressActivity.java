/*
 * Shows the user's shipping addresses from the mall address endpoint and reloads them after the
 * user returns from EditAddressActivity. The list is fetched in initData and again in
 * onActivityResult for request 100. Each successful response replaces the adapter's rows
 * wholesale.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.AddressAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MineLocationBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * ManagerAddressActivity
 * <p>
 * 收货地址
 */
public class ManagerAddressActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private AddressAdapter addressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manager_address);
    }

    @Override
    protected void initView() {
        setTitleText("选择收货地址");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ManagerAddressActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10);
        recyclerView.addItemDecoration(divider);

        // The adapter is set directly, with no header/footer wrapper and no paging; the whole
        // address list arrives in one response.
        addressAdapter = new AddressAdapter(this);
        recyclerView.setAdapter(addressAdapter);

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_address).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadAddress();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                // Request code 100 is what onActivityResult checks to trigger a reload.
                startActivityForResult(new Intent(this, EditAddressActivity.class), 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent data) {
        super.onActivityResult(requstCode, resultCode, data);
        // Reloads whenever the edit screen returns, whatever its result code, so a cancelled edit
        // still triggers a fetch.
        if (requstCode == 100) {
            loadAddress();
        }
    }

    /**
     * Posts with no parameters added. Only status 1 updates the list, by clearing the adapter and
     * adding the returned list, so rows never accumulate across loads. Other statuses and failures
     * keep the current rows and show nothing.
     */
    private void loadAddress() {
        RequestJavaBean<BaseResult<ArrayList<MineLocationBean>>> bean = new RequestJavaBean<BaseResult<ArrayList<MineLocationBean>>>(
                UrlConstants.MALL_MSG_ADDRESS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MineLocationBean>>>() {
        }.getType());

        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult<ArrayList<MineLocationBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<MineLocationBean>>> response) {
                        BaseResult<ArrayList<MineLocationBean>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<MineLocationBean> datas = baseResult.getDs();
                            addressAdapter.clear();
                            addressAdapter.addData(datas);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<MineLocationBean>>> response) {
                    }
                }, true, true);
    }

    /**
     * The activity-level callbacks are empty because loadAddress passes its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

}
