/*
 * Shows the certification status of a business card whose id arrives in the "keyId" intent extra.
 * onCreate sets no layout; loadMsg fetches the status, and its success callback installs one of
 * four layouts and binds that layout's action view to this activity. Those taps land in
 * onClickEvent, which either closes the page or opens ZhichangRenzhengActivity; for goToRenzhengTv
 * this happens only after a login check. If the request fails or returns a status other than 1, no
 * layout is set.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BannerListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.MingpianRenzhengStatusBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 名片认证状态
 */
public class MingpianRenzhengStatusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No setContentView here: the layout depends on the server reply and is set in loadMsg's
        // success callback.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("认证名片");
    }

    @Override
    protected void initData() {
        loadMsg();
    }

    /**
     * Requests ads for place "93". Only when the reply has status 1 and a non-null list does it
     * build a list of banners, with 10dp spacing and side margins, inside R.id.recyclerView of the
     * layout that is current at that moment.
     */
    private void initBanner() {
        HashMap<String,Object> mParams = new HashMap<>();
        mParams.put("place","93");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> mAdRequestJavaBean=new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        mAdRequestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0,  mAdRequestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, final Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<HomeBanner> homeBanners = baseResult.getDs();
                    if(homeBanners != null) {
                        LinearLayoutHelper linearLayoutHelper=new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext,10));
                        linearLayoutHelper.setMarginLeft(ScreenUtils.dpToPxInt(mContext,10));
                        linearLayoutHelper.setMarginRight(ScreenUtils.dpToPxInt(mContext,10));
                        BannerListAdapter bannerAdapter = new BannerListAdapter(mContext,linearLayoutHelper);
                        bannerAdapter.addData(homeBanners);

                        RecyclerView recyclerView=findViewById(R.id.recyclerView);
                        VirtualLayoutManager virtualLayoutManager=new VirtualLayoutManager(mContext);
                        recyclerView.setLayoutManager(virtualLayoutManager);
                        // A separate pool keeps up to 20 recycled views of view type 0 for this
                        // list.
                        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
                        recyclerView.setRecycledViewPool(viewPool);
                        viewPool.setMaxRecycledViews(0, 20);
                        final DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager,true);
                        delegateAdapter.addAdapter(bannerAdapter);
                        recyclerView.setAdapter(delegateAdapter);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        },true,false);
    }

    private void loadMsg() {
        // Posts the status query and parses the reply as a BaseResult wrapping a single
        // MingpianRenzhengStatusBean.
        RequestJavaBean<BaseResult<MingpianRenzhengStatusBean>> requestJavaBean=new RequestJavaBean<BaseResult<MingpianRenzhengStatusBean>>(UrlConstants.GET_MINGPIAN_RENZHENG_STATU, RequestMethod.POST, new TypeToken<BaseResult<MingpianRenzhengStatusBean>>(){}.getType());
        HashMap<String,Object> mParams=new HashMap<>();
        // The card id is taken from the "keyId" extra supplied by the starting intent.
        mParams.put("id",getIntent().getStringExtra("keyId"));
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<MingpianRenzhengStatusBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<MingpianRenzhengStatusBean>> response) {

                BaseResult<MingpianRenzhengStatusBean> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    MingpianRenzhengStatusBean mingpianRenzhengStatusBean = baseResult.getDs();
                    // Comparing the card id with the current user id decides between the user's
                    // own card and someone else's card. If getUserInfo() returns null the card is
                    // treated as someone else's card.
                    if(NewMaterialApplication.getInstance().getUserInfo() != null && mingpianRenzhengStatusBean.getId().equals(NewMaterialApplication.getInstance().getUserInfo().getUser_id())) {
                        //自己的名片   1 审核中  2 审核通过  3 审核未通过
                        if(mingpianRenzhengStatusBean.getCard_renzheng_status() == 1) {
                            // Own card, under review: the confirm view only closes the page. Each
                            // branch calls setContentView before findViewById, because the ids it
                            // looks up exist only in the layout it has just installed. An own card
                            // with any status other than 1, 2 or 3 gets no layout at all.
                            setContentView(R.layout.activity_mingpian_shenghezhong);
                            findViewById(R.id.comfirmTv).setOnClickListener(MingpianRenzhengStatusActivity.this);
                        }else if(mingpianRenzhengStatusBean.getCard_renzheng_status() == 2) {
                            // Approved: shows the certification time, and goToRenzhengTv leads to
                            // the certification form after a login check.
                            setContentView(R.layout.activity_mingpian_success);
                            TextView timeTv=findViewById(R.id.timeTv);
                            timeTv.setText("认证时间: " + mingpianRenzhengStatusBean.getCard_renzheng_time_str());
                            findViewById(R.id.goToRenzhengTv).setOnClickListener(MingpianRenzhengStatusActivity.this);
                        }else if(mingpianRenzhengStatusBean.getCard_renzheng_status() == 3) {
                            // Rejected: shows the server's remark as the reason, and reCommintTv
                            // reopens the certification form without a login check.
                            setContentView(R.layout.activity_mingpian_butongguo);
                            TextView resonTv=findViewById(R.id.resonTv);
                            resonTv.setText(mingpianRenzhengStatusBean.getCard_renzheng_remark());
                            findViewById(R.id.reCommintTv).setOnClickListener(MingpianRenzhengStatusActivity.this);
                        }
                    }else{
                        // Someone else's card, or no logged-in user: shows the card's
                        // certification time.
                        setContentView(R.layout.activity_mingpian_other);
                        TextView timeTv=findViewById(R.id.timeTv);
                        timeTv.setText("认证时间: " + mingpianRenzhengStatusBean.getCard_renzheng_time_str());
                        //别人的名片 0未认证 1审核中 2已认证 3驳回
                        UserInfo userInfo=NewMaterialApplication.getInstance().getUserInfo();
                        if(userInfo != null) {
                            // Whether the button shows depends on the viewer's own status, not the
                            // card's. A viewer at 0 or 3 sees it, so a rejected viewer (3) is
                            // invited to certify; a viewer at 1 or 2 has it hidden.
                            if (userInfo.getCard_renzheng_status() == 0 || userInfo.getCard_renzheng_status() == 3) {
                                findViewById(R.id.goToRenzhengTv).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.goToRenzhengTv).setVisibility(View.GONE);
                            }
                        }else{
                            // Without user info the button is shown, and tapping it goes through
                            // LoginUtils.checkLogin in onClickEvent.
                            findViewById(R.id.goToRenzhengTv).setVisibility(View.VISIBLE);
                        }
                        findViewById(R.id.goToRenzhengTv).setOnClickListener(MingpianRenzhengStatusActivity.this);

                    }
                }


            }

            @Override
            public void onFailed(int what, Response<BaseResult<MingpianRenzhengStatusBean>> response) {

            }
        },true,true);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        // Each view handled here is bound only inside loadMsg's success callback, so these clicks
        // can arrive only after a layout has been installed.
        switch (v.getId()){
            case R.id.comfirmTv:
                finish();
                break;
            case R.id.reCommintTv:
                startActivity(new Intent(mContext,ZhichangRenzhengActivity.class));
                break;
            case R.id.goToRenzhengTv:
                // The certification page opens only when checkLogin returns true; otherwise this
                // handler does nothing more.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext,ZhichangRenzhengActivity.class));
                }
                break;
        }
    }
}
