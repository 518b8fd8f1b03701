/*
 * Confirmation screen shown after a demand is submitted. It offers sharing, a link to the user's
 * submitted demands, and an ad banner. initData requests the banner list for place 139, and a
 * non-empty successful reply fills the MZBannerView. onResume and onPause start and pause that
 * same banner by view id, so autoplay stops while the screen is in the background.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.MzDefaultHolderCreator;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 需求发布成功
 */
public class SquareDemandFabuSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_demand_fabu_succss);
    }

    @Override
    protected void initView() {
        setTitleText("提交成功");
        setStatusBarColor(R.color.white);
        findViewById(R.id.tvShare).setOnClickListener(this);
        findViewById(R.id.tvQuerySubmittedDemand).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The banner is fetched once per creation, not on each resume.
        getBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MZBannerView) findViewById(R.id.bannerMiddle)).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MZBannerView) findViewById(R.id.bannerMiddle)).pause();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tvShare:
                HashMap<String, Object> values = new HashMap<>();
                // The channel value is passed to ShareUtils unchanged as part of the share
                // parameters.
                values.put("channel", "需求广场列表");
                ShareUtils.getInstance(mContext).shareListCommon(values);
                break;
            case R.id.tvQuerySubmittedDemand:
                // The "keyId" extra 1 is the value this screen passes; the order-taking success
                // screen passes 2.
                startActivity(new Intent(mContext, SquareMyFabuDemandActivity.class).putExtra("keyId", 1));
                break;
        }
    }

    private void getBanner() {
        HashMap<String, Object> values = new HashMap<>();
        // Parameters go through addEncryptMap instead of plain add, so they travel in that encoded
        // form.
        values.put("place", 139);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        request.addEncryptMap(values);
        HttpServer.getInstance().addRequest(SquareDemandFabuSuccessActivity.this, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    final ArrayList<HomeBanner> data = baseResult.getDs();
                    if (data != null && data.size() > 0) {
                        MZBannerView bannerMiddle = (MZBannerView) findViewById(R.id.bannerMiddle);
                        // The indicator stays hidden for a single page. Only more than one page
                        // turns the indicator on and starts autoplay.
                        bannerMiddle.setIndicatorVisible(false);
                        bannerMiddle.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int i) {
                                // The tapped page index points into the same list given to
                                // setPages, so data.get(i) is the ad that was shown.
                                AppUtils.doPageJump(mContext, data.get(i));
                            }
                        });
                        bannerMiddle.setPages(data, new MzDefaultHolderCreator());
                        if (data.size() > 1) {
                            bannerMiddle.setIndicatorVisible(true);
                            bannerMiddle.start();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }
}
