/*
 * Loads a list of category items from the server, lets the user check one of them, and posts the
 * checked item's value before moving on to UserInfoActivity. initView wires pull-to-refresh to
 * loadDatas and uses the adapter's click listener to keep at most one item checked. The adapter's
 * select position is the shared state: the click handler sets it, onClickEvent tests it, and
 * reviseQiyeType reads the chosen value from it. The back key is caught so that leaving this
 * screen exits the whole app, but only after a second press.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.BaseRecyclerAdapter;
import com.solbevel.youcai.adapter.RegisterSelectQiyeTypeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 登录后 选择分类界面
 */

public class RegisterSelectQiyeTypeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private RegisterSelectQiyeTypeAdapter mAdapter;
    private HashMap<String, Object> mParams;
    private TextView nextTv;

    /**
     * Time of the last warned back press. Starting at 0 means the first press is always more than
     * 4000 ms later, so it only warns.
     */
    private long mExitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_select_qiye_type);
    }


    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        setBackViewVisibility(false);
        nextTv = findViewById(R.id.nextTv);
        nextTv.setOnClickListener(this);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDatas();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new RegisterSelectQiyeTypeAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onClick(View view, BaseViewHolder holder, SortItem item) {
                // A select position of -1 means nothing is checked yet. Otherwise the earlier item
                // is unchecked and its row redrawn first, so two rows never show as checked at
                // once. Clicking the checked item again unchecks it and then checks it again.
                if (mAdapter.getSelectPosition() != -1) {
                    mAdapter.getDatas().get(mAdapter.getSelectPosition()).setChecked(false);
                    mAdapter.update(mAdapter.getSelectPosition());
                }
                item.setChecked(true);
                mAdapter.update(item);
                // The adapter position is kept so that reviseQiyeType can read the checked item's
                // value from the adapter data later.
                mAdapter.setSelectPosition(holder.getAdapterPosition());
            }
        });
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at time t warns and stores t. A second press at t+3000 is within
            // 4000 ms, so it falls through to exitAPP. A press at t+5000 instead warns again and
            // restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 4000) {
                showToast("必须选择企业类型才能使用APP");
                showToast("再按一次返回退出程序");
                mExitTime = System.currentTimeMillis();
                return true;
            }
            NewMaterialApplication.getInstance().exitAPP();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        loadDatas();
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.nextTv) {
            // A select position of 0 or more is required, so reviseQiyeType always indexes a
            // checked item.
            if (mAdapter != null && mAdapter.getSelectPosition() >= 0) {
                reviseQiyeType(0);
            } else {
                showToast("请选择所属企业类型");
            }
        }
    }

    /**
     * Posts fixed encrypted parameters. On status 1 it replaces the list contents rather than
     * appending, so a refresh does not duplicate rows.
     */
    private void loadDatas() {
        mParams = new HashMap<>();
        mParams.put("id", 3156);
        mParams.put("add_type", 3);

        RequestJavaBean<BaseResult<ArrayList<SortItem>>> stringRequestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());

        stringRequestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, stringRequestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    mAdapter.clear();
                    mAdapter.addData(baseResult.getDs());
                }
                // The refresh indicator is stopped on success, on a non-1 status and in onFailed,
                // so a pull never stays spinning.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                smartRefreshLayout.finishRefresh();
            }

        }, true, false);
    }

    private void reviseQiyeType(final int flag) {
        RequestJavaBean<BaseResult> baseRequest = new RequestJavaBean<>(UrlConstants.SET_COMPANY_TYPE, RequestMethod.POST, new TypeToken<BaseResult>() {
        }.getType());

        HashMap<String, Object> map = new HashMap<>();
        // The request sends the checked item's value, not its position or label.
        map.put("company_type", mAdapter.getDatas().get(mAdapter.getSelectPosition()).getValue());

        baseRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, baseRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // This screen closes only on status 1, and the next screen is opened with
                    // keyType 1. On any other status, or on failure, the user stays here and can
                    // tap again.
                    finish();
                    startActivity(new Intent(RegisterSelectQiyeTypeActivity.this, UserInfoActivity.class).putExtra("keyType", 1));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }

        }, true, false);
    }
}
