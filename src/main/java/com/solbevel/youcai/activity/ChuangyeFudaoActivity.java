/*
 * Shows an auto-scrolling ad banner above a tabbed pager of meeting lists, both filled by two
 * server requests. initData sends an ad request and a category request, each tagged with its own
 * code. onSucceed and onFailed switch on that code to fill or hide the banner, or to build one
 * ChuangyeMeetingFragment per category. bannerView is assigned in initView and then used by
 * onResume, onPause and the callbacks, so it must be set before any of them run.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.ChuangyeMeetingFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 创业辅导
 *
 */

public class ChuangyeFudaoActivity extends BaseActivity{

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private MZBannerView<HomeBanner> bannerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuangye_fudao);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerView.pause();
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("活动日程");

        bannerView = findViewById(R.id.bannerView);
        // Pages advance every 4000 ms, that is, every four seconds.
        bannerView.setDelayedTime(4000);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
        bannerView.setIndicatorVisible(true);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.shangxueyuanTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShangxueyuanActivity.class));
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {

    }

    /**
     * Request codes passed to addRequest and handed back as what, so the shared callbacks can tell
     * the two responses apart; the values must differ.
     */
    private final int INIT_GUANGGAO = 10;
    private final int INIT_CATEGORY = 11;

    @Override
    protected void initData() {
        initGuangGao();
        initCategory();
    }

    private void initGuangGao() {
        // The TypeToken tells the request to parse the body as a BaseResult holding a list of
        // HomeBanner, which onSucceed casts back to that type.
        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        HashMap<String, Object> params = new HashMap<>();
        // Sent as the place parameter through addEncryptMap; the category request below sends no
        // parameters.
        params.put("place", "45");
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, INIT_GUANGGAO, bean, this, true, false);
    }

    private void initCategory() {
        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.GET_CHUANG_FUDAO, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        HttpServer.getInstance().addRequest(this, INIT_CATEGORY, bean, this, true, false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case INIT_CATEGORY:
                BaseResult baseResult = (BaseResult) response.get();
                // Only a status of 1 with a non-null, non-empty list builds the pager; otherwise
                // the tab area stays unbuilt, and onFailed ignores a failed category request.
                if (baseResult.getStatus() == 1) {
                    ArrayList<SortItem> dataList = (ArrayList<SortItem>) baseResult.getDs();
                    if(dataList != null && dataList.size() > 0) {
                        // 初始化viewPaper
                        mViewPager = findViewById(R.id.viewpager);
                        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());

                        mViewPager.setAdapter(adapter);
                        // 初始化TabLayout
                        mTabLayout = findViewById(R.id.tabLayout);
                        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#06ba06"));
                        // The caller may pass a category id as keyPosition. Example: keyPosition 7
                        // with ids "3" and "7" gives selecPosition 1. With no match, or no extra
                        // (default 0 and no id "0"), the first tab stays selected; if several ids
                        // match, the last one wins.
                        int position = getIntent().getIntExtra("keyPosition", 0);
                        int selecPosition = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            mTabLayout.addTab(mTabLayout.newTab().setText(dataList.get(i).getTitle()));
                            SortItem sortItem = dataList.get(i);
                            ChuangyeMeetingFragment fragment = new ChuangyeMeetingFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("keyId", sortItem.getId());
                            fragment.setArguments(bundle);
                            adapter.addFragment(fragment, dataList.get(i).getTitle());
                            // Integer.parseInt throws NumberFormatException if an id is not a
                            // decimal integer, which stops the loop before the remaining tabs are
                            // built.
                            if(position == Integer.parseInt(sortItem.getId())) {
                                selecPosition = i;
                            }
                        }
                        // Tabs are linked only after every fragment is added. notifyDataSetChanged
                        // makes the pager pick up pages added after setAdapter, and only after
                        // that can setCurrentItem reach the chosen index.
                        mTabLayout.setupWithViewPager(mViewPager);
                        adapter.notifyDataSetChanged();
                        mViewPager.setCurrentItem(selecPosition);
                    }

                }
                break;
            case INIT_GUANGGAO:
                BaseResult<ArrayList<HomeBanner>> baseResult2 = (BaseResult<ArrayList<HomeBanner>>) response.get();
                // A status other than 1 leaves the banner as it is; an OK status with no banners
                // hides it.
                if (baseResult2.getStatus() == 1) {
                    ArrayList<HomeBanner> banners = baseResult2.getDs();
                    if(banners != null && banners.size() > 0) {
                        bannerView.setPages(banners, new DefaultBannerHolderCreateor());
                        bannerView.start();
                    } else {
                        bannerView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        switch (what) {
            case INIT_GUANGGAO:
                // Only the ad request has failure handling: the banner is hidden so no empty slot
                // remains.
                bannerView.setVisibility(View.GONE);
                break;
        }
    }
}
