package com.solbevel.youcai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.PrivilegeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Privilege;
import com.solbevel.youcai.bean.ZhuxiaoResult;
import com.solbevel.youcai.bean.ZhuxiaoStatusBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 注销账号: reads the cancellation status. With no apply yet (cancel_status 0) it lists what the
 * account would lose and lets the user apply; once applied it shows the server's remark and lets
 * the user withdraw the apply. Both actions reload the status when they succeed.
 */
public class ZhuxiaoActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView remarkTv;
    private TextView submitTv;
    /**
     * Null until the status has loaded; the button does nothing before that.
     */
    private ZhuxiaoStatusBean mStatusBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiao);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("注销账号");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        remarkTv = (TextView) findViewById(R.id.remarkTv);
        submitTv = (TextView) findViewById(R.id.submitTv);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.xieyiTv).setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadStatus();
    }

    @Override
    protected void onClickEvent(View v) {
        int id = v.getId();
        if (id == R.id.xieyiTv) {
            startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "账号注销协议"));
        } else if (id == R.id.submitTv) {
            if (mStatusBean == null) {
                return;
            }
            if (mStatusBean.getCancel_status() == 0) {
                new AlertDialog.Builder(mContext)
                        .setMessage("确定申请注销账号吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submit(UrlConstants.ZHUXIAO);
                            }
                        })
                        .show();
            } else {
                submit(UrlConstants.CHEXIAO_ZHUXIAO);
            }
        }
    }

    private void loadStatus() {
        RequestJavaBean<BaseResult<ZhuxiaoStatusBean>> request = new RequestJavaBean<>(UrlConstants.ZHUXIAO_STATUS, RequestMethod.POST,
                new TypeToken<BaseResult<ZhuxiaoStatusBean>>() {
                }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ZhuxiaoStatusBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ZhuxiaoStatusBean>> response) {
                BaseResult<ZhuxiaoStatusBean> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    showStatus(result.getDs());
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ZhuxiaoStatusBean>> response) {

            }
        }, true, true);
    }

    private void showStatus(ZhuxiaoStatusBean bean) {
        mStatusBean = bean;
        if (bean.getCancel_status() == 0) {
            ArrayList<Privilege> privileges = bean.getPrivilege_list();
            recyclerView.setAdapter(new PrivilegeAdapter(mContext, privileges == null ? new ArrayList<Privilege>() : privileges));
            recyclerView.setVisibility(View.VISIBLE);
            remarkTv.setVisibility(View.GONE);
            submitTv.setText("申请注销");
        } else {
            recyclerView.setVisibility(View.GONE);
            remarkTv.setVisibility(View.VISIBLE);
            remarkTv.setText(bean.getCancel_remark());
            submitTv.setText("撤销注销申请");
        }
        ZhuxiaoResult pop = bean.getPop_obj();
        if (pop != null && !isDestroyed()) {
            new AlertDialog.Builder(mContext)
                    .setTitle(pop.getTitle())
                    .setMessage(pop.getContent())
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }

    /**
     * Sends the apply (ZHUXIAO) or the withdrawal (CHEXIAO_ZHUXIAO); the server knows the user.
     */
    private void submit(String url) {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(url, RequestMethod.POST, BaseResult.class);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                showToast(result.getMsg());
                if (result.getStatus() == 1) {
                    loadStatus();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }
}
