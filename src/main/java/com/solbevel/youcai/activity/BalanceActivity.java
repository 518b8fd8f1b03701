package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BalanceAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BalanceBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 余额: the account balance (GET_ACCOUNT_AMOUNT) above the paged list of account records
 * (GET_ACCOUNT_INFO). "提现" opens TixianActivity with the balance as "keyContent".
 */
public class BalanceActivity extends BaseActivity {

    private PullToRefreshAutoLoadListView listView;
    private BalanceAdapter mAdapter;
    private TextView tv_amount;
    private String amount = "0";
    /**
     * Page number starts at 1; only page 1 clears the adapter.
     */
    private int mCurrentIndex = 1;
    private HashMap<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
    }

    @Override
    protected void initView() {
        setTitleText("余额");
        setRightButtonText("提现");
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        listView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentIndex = 1;
                params.put("pageindex", mCurrentIndex);
                getAmount();
                loadRecords();
            }
        });
        listView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mCurrentIndex++;
                params.put("pageindex", mCurrentIndex);
                loadRecords();
            }
        });
        mAdapter = new BalanceAdapter(this);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        params.put("pageindex", mCurrentIndex);
        params.put("pagesize", 20);
        getAmount();
        loadRecords();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                startActivity(new Intent(this, TixianActivity.class).putExtra("keyContent", amount));
                break;
        }
    }

    /**
     * 获取账户余额
     */
    private void getAmount() {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.GET_ACCOUNT_AMOUNT, RequestMethod.POST, BaseResult.class);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    amount = baseResult.getJsonObject().optString("amount", "0");
                    tv_amount.setText(amount);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, false);
    }

    /**
     * 获取账户信息: one page of balance records.
     */
    private void loadRecords() {
        RequestJavaBean<BaseResult<ArrayList<BalanceBean>>> request = new RequestJavaBean<>(UrlConstants.GET_ACCOUNT_INFO, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<BalanceBean>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<BalanceBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<BalanceBean>>> response) {
                BaseResult<ArrayList<BalanceBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<BalanceBean> ds = baseResult.getDs();
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    if (ds != null) {
                        mAdapter.addData(ds);
                        listView.setHasMore(ds.size() >= 20);
                    } else {
                        listView.setHasMore(false);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    params.put("pageindex", mCurrentIndex);
                }
                listView.onRefreshComplete();
                listView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<BalanceBean>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    params.put("pageindex", mCurrentIndex);
                }
                listView.onRefreshComplete();
                listView.onBottomComplete();
            }
        }, true, true);
    }
}
