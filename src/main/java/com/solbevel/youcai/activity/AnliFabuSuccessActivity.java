/*
 * A confirmation screen shown after a case is submitted. It hides the link to the user's own cases
 * and fills a banner carousel with ads fetched from the server. The banner request runs from
 * initData; only a successful non-empty result configures the MZBannerView, and tapping a page
 * hands that banner item to AppUtils.doPageJump. onResume and onPause start and pause the same
 * carousel, so it only scrolls while the screen is visible.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

public class AnliFabuSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tvShare, tvQuerySubmittedDemand and bannerMiddle, because every
        // method below looks them up by id.
        setContentView(R.layout.activity_gongying_fabu_succss);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("提交成功");
        ((TextView)findViewById(R.id.tvQuerySubmittedDemand)).setText("我发布的案例");
        ((TextView)findViewById(R.id.tvQuerySubmittedDemand)).setVisibility(View.GONE);
        // Both views register the activity itself as listener, so taps reach onClickEvent and are
        // told apart by view id.
        findViewById(R.id.tvShare).setOnClickListener(this);
        findViewById(R.id.tvQuerySubmittedDemand).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The place code is sent unchanged as the "places" parameter of the ad request.
        getBanner("141");
    }

    //获取banner图
    private void getBanner(String places) {
        // The parameters go through addEncryptMap rather than plain fields, and the TypeToken
        // keeps the generic list type so the reply parses into HomeBanner objects.
        HashMap<String, Object> params = new HashMap<>();
        params.put("places", places);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST
                , new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                // Only status 1 counts as success; any other status, a null list or an empty list
                // leaves the banner untouched, and onFailed does nothing.
                if (result.getStatus() == 1) {
                    final ArrayList<HomeBanner> data = result.getDs();
                    if (data != null && data.size() > 0) {
                        MZBannerView bannerViewTop = (MZBannerView) findViewById(R.id.bannerMiddle);
                        // The indicator starts hidden and is shown only when there is more than
                        // one page; with exactly one banner the carousel is neither given dots nor
                        // started.
                        bannerViewTop.setIndicatorVisible(false);
                        bannerViewTop.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int position) {
                                // The position indexes into the final data list captured here, so
                                // clicks resolve against the list that was passed to setPages.
                                AppUtils.doPageJump(mContext, data.get(position));
                            }
                        });
                        bannerViewTop.setPages(data, new MzDefaultHolderCreator());
                        if (data.size() > 1) {
                            bannerViewTop.setIndicatorVisible(true);
                            bannerViewTop.start();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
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
                // The tvShare button only closes this screen.
                finish();
                break;
            case R.id.tvQuerySubmittedDemand:
                // The listener stays attached even though initView hides this view.
                startActivity(new Intent(mContext,MyFabuAnliActivity.class));
                break;
        }
    }
}
