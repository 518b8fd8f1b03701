package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Detail of a subscription account ("keyId", "title") with a subscribe / unsubscribe button.
 * Every change is returned as RESULT_OK with "keyType" = the new hasding (1 subscribed, 0 not).
 * Opened from outside the account's own list ("event" 1), a new subscription goes on to the
 * account's article list.
 */
public class DingyuehaoDetailActivity extends BaseActivity {

    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_dingNum;
    private TextView tv_description;
    private TextView tv_dingyue;
    private DingYueHaoBean mBean;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingyuehao_detail);
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        setTitleText(StringUtil.isEmpty(title) ? "订阅号详情" : title);
        mId = getIntent().getStringExtra("keyId");
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_dingNum = (TextView) findViewById(R.id.tv_dingNum);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_dingyue = (TextView) findViewById(R.id.tv_dingyue);
    }

    @Override
    protected void bindEvent() {
        tv_dingyue.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadDetail();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_dingyue:
                if (mBean != null && LoginUtils.checkLogin(this)) {
                    changeDingyue(mBean.getHasding() != 1);
                }
                break;
        }
    }

    private void loadDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mId);
        if (NewMaterialApplication.getInstance().getUserToken() != null) {
            params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        }
        RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> request = new RequestJavaBean<>(UrlConstants.DINGYUEHAO, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {
                }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                BaseResult<ArrayList<DingYueHaoBean>> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null && result.getDs().size() > 0) {
                    mBean = result.getDs().get(0);
                    bindDetail();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
            }
        }, true, true);
    }

    private void bindDetail() {
        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(mBean.getImg_url()), iv_icon);
        tv_title.setText(mBean.getTitle());
        tv_dingNum.setText(mBean.getDingNum() + "人订阅");
        tv_description.setText(mBean.getDescription());
        showDingyueState();
    }

    private void showDingyueState() {
        boolean subscribed = mBean.getHasding() == 1;
        tv_dingyue.setText(subscribed ? "取消订阅" : "订阅");
        tv_dingyue.setSelected(subscribed);
    }

    /**
     * 订阅 (DO_DINGYUE) or 取消订阅 (REMOVE_DINGYUE).
     */
    private void changeDingyue(final boolean subscribe) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("id", mId);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(subscribe ? UrlConstants.DO_DINGYUE : UrlConstants.REMOVE_DINGYUE,
                RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                showToast(result.getMsg());
                if (result.getStatus() == 1) {
                    mBean.setHasding(subscribe ? 1 : 0);
                    showDingyueState();
                    setResult(RESULT_OK, new Intent().putExtra("keyType", mBean.getHasding()));
                    if (subscribe && getIntent().getIntExtra("event", 0) == 1) {
                        startActivity(new Intent(mContext, DingYueHaoList2Activity.class)
                                .putExtra("bean", mBean).putExtra("keyType", 0));
                        finish();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }
}
