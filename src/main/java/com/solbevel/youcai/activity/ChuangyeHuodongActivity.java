/*
 * Shows an auto-scrolling ad banner above tabs of news lists, one tab per category fetched from
 * the server. initData sends the ad request and the category request, each tagged with a code.
 * onSucceed and onFailed switch on that code to fill or hide the banner, or to build one
 * CommonNewsFragment per category. bannerView is set in initView and then used by onResume,
 * onPause and the callbacks.
 */
package com.solbevel.youcai.activity;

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
import com.solbevel.youcai.bean.SerializableMap;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CommonNewsFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 创业服务活动
 *
 */

public class ChuangyeHuodongActivity extends BaseActivity{

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private MZBannerView<HomeBanner> bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuangye_huodong);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("创业服务活动");
        bannerView = findViewById(R.id.bannerView);
        bannerView.setDelayedTime(4000);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
        bannerView.setIndicatorVisible(true);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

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

    /**
     * Codes handed to addRequest and returned as what; the two values must stay distinct so each
     * response reaches its own case.
     */
    private final int INIT_GUANGAO = 10;
    private final int INIT_CATEGORY = 11;



    @Override
    protected void initData() {
        // 广告
        initGuangGao();
        // 分类
        initCategory();
    }

    private void initCategory() {
        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        HashMap<String, Object> params = new HashMap<>();
        // Asks the field endpoint for the entries named cyfwhd; the same key is reused below when
        // passing each entry's value to its fragment.
        params.put("name", "cyfwhd");
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, INIT_CATEGORY, bean, this, true, false);
    }

    private void initGuangGao() {
        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());

        HashMap<String, Object> params = new HashMap<>();
        // Same ad endpoint as ChuangyeFudaoActivity, but place 46 instead of 45, sent through
        // addEncryptMap.
        params.put("place", "46");
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, INIT_GUANGAO, bean, this, true, false);
    }


    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case INIT_CATEGORY:
                BaseResult<ArrayList<SortItem>> baseResult = (BaseResult<ArrayList<SortItem>>) response.get();
                // Only status 1 with a non-null, non-empty list builds the tabs; otherwise the tab
                // area stays unbuilt, and onFailed ignores a failed category request.
                if (baseResult.getStatus() == 1) {
                    // Here the list comes from getItems rather than getDs, and each SortItem is
                    // read through getItem for the title and getValue for the filter.
                    ArrayList<SortItem> dataList = baseResult.getItems();
                    if(dataList != null && dataList.size() > 0) {
                        // 初始化viewPaper
                        mViewPager = findViewById(R.id.viewpager);
                        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());

                        mViewPager.setAdapter(adapter);
                        // 初始化TabLayout
                        mTabLayout = findViewById(R.id.tabLayout);
                        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#06ba06"));

                        for (SortItem item : dataList) {
                            mTabLayout.addTab(mTabLayout.newTab().setText(item.getItem()));
                            CommonNewsFragment fragment = new CommonNewsFragment();
                            Bundle bundle = new Bundle();
                            // Each fragment receives a one-entry map keyed cyfwhd and holding that
                            // category's value, wrapped in SerializableMap and stored in the
                            // Bundle under keyBean. Example: an item with value v yields
                            // {cyfwhd=v}.
                            Map<String,String> map = new HashMap<>();
                            map.put("cyfwhd", item.getValue());
                            SerializableMap params= new SerializableMap();
                            params.setMap(map);
                            bundle.putSerializable("keyBean", params);
                            fragment.setArguments(bundle);
                            adapter.addFragment(fragment, item.getItem());
                        }
                        // Tabs are linked only after every fragment is added, and
                        // notifyDataSetChanged then refreshes the pager for pages added after
                        // setAdapter. No tab is preselected, so the first category shows first.
                        mTabLayout.setupWithViewPager(mViewPager);
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
            case INIT_GUANGAO:
                BaseResult<ArrayList<HomeBanner>> baseResult2 = (BaseResult<ArrayList<HomeBanner>>) response.get();
                // A status other than 1 leaves the banner untouched; an OK status with no entries
                // hides it.
                if (baseResult2.getStatus() == 1) {
                    ArrayList<HomeBanner> dataList = baseResult2.getDs();
                    if(dataList != null && dataList.size() > 0) {
                        bannerView.setPages(dataList, new DefaultBannerHolderCreateor());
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
            case INIT_GUANGAO:
                // A failed ad request hides the banner; the category request has no failure
                // branch.
                bannerView.setVisibility(View.GONE);
                break;
        }
    }
}
