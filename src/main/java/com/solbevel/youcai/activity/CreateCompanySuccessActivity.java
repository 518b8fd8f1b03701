/*
 * Shows a confirmation screen after a submission. It sets the title and a white status bar,
 * fetches ad banners for the place value "142" and shows them in a carousel, and closes when the
 * confirm button is tapped. initView starts the banner request, whose success callback fills the
 * banner view found by id, and onDestroy pauses that same view.
 */
package com.solbevel.youcai.activity;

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
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

public class CreateCompanySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_company_ss);
    }

    @Override
    protected void initView() {
        setTitleText("提交成功");
        setStatusBarColor(R.color.white);
        getBanner("142");
    }

    /**
     * Posts the place code as an encrypted parameter to the ad endpoint and parses the reply as a
     * BaseResult holding a list of HomeBanner. Nothing is shown unless status is 1 and the list is
     * non-empty, and a failure leaves the banner view as laid out.
     */
    private void getBanner(String place) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("place", place);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> javaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    final ArrayList<HomeBanner> data = baseResult.getDs();
                    if (data != null && data != null && data.size() > 0) {
                        MZBannerView bannerView = findViewById(R.id.banner);
                        // The indicator starts hidden and is turned on below only when there is
                        // more than one page. A single banner stays static without dots, while
                        // with three banners the indicator shows and autoplay starts.
                        bannerView.setIndicatorVisible(false);
                        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int i) {
                                // The list is final so the click callback can read it, and the
                                // page index i selects the banner passed to the page-jump helper.
                                AppUtils.doPageJump(mContext, data.get(i));
                            }
                        });
                        bannerView.setPages(data, new MzDefaultHolderCreator());
                        if (data.size() > 1) {
                            bannerView.setIndicatorVisible(true);
                            bannerView.start();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, true);
    }

    /**
     * Pauses the carousel that start() may have begun in the success callback, before the base
     * teardown runs.
     */
    @Override
    protected void onDestroy() {
        ((MZBannerView) findViewById(R.id.banner)).pause();
        super.onDestroy();
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.comfirmTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.comfirmTv:
                finish();
                break;
        }
    }
}
