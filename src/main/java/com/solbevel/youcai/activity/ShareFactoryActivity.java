/*
 * Shows the shared factory page: an introduction text, two entry modules and a two-tab pager. Each
 * of the pager's two pages, idle factories and processing demands, previews up to five recommended
 * items. initData fires three independent requests, one for the intro text and one per page, and
 * each success callback fills only its own target view, so they may finish in any order. The page
 * RecyclerViews are created once in initView and handed to MyPagerAdapter, which only adds and
 * removes those same instances. currentPage, kept by the page listener, decides which full list
 * the "more" button opens. resetHeight runs whenever a page is selected or page 0 gets data, so
 * the wrap-height pager matches the shown page.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.FactoryAdapter;
import com.solbevel.youcai.adapter.FactoryXuqiuAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FactoryBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.WrapHeightViewPager;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 共享工厂
 *
 */

public class ShareFactoryActivity extends BaseActivity {

    /**
     * Index of the selected page, 0 for factories and 1 for demands. It starts at 0, matching the
     * pager's initial page, and is read only by the "more" button.
     */
    private int currentPage;
    private WrapHeightViewPager mViewPager;
    private MyPagerAdapter pagerAdapter;
    /**
     * Fixed page views, one per title; an index here is at once the pager position, the tab index
     * and the value passed to resetHeight.
     */
    private ArrayList<RecyclerView> views;
    private TabLayout mTabLayout;

    /**
     * Page titles in tab order; their count sets how many page RecyclerViews are built.
     */
    private String[] itemTitles = {
            "闲置工厂",
            "加工需求"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_factory);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("共享工厂");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");

        mViewPager = (WrapHeightViewPager) findViewById(R.id.category_viewpager);
        views = new ArrayList<>();
        for(int i=0;i<itemTitles.length; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            // WRAP_CONTENT height lets each list size itself to its rows, which the wrap-height
            // pager then measures.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
            recyclerView.setFocusableInTouchMode(false);
            views.add(recyclerView);
            // Registers each page view under its position, the same position later passed to
            // resetHeight.
            mViewPager.setObjectForPosition(recyclerView, i);
        }
        pagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both lists attached, so switching tabs never
        // destroys a page or its adapter.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Recomputes the pager height for the newly shown page. This is also how page 1
                // gets its height after its data arrives, because its load callback does not call
                // resetHeight.
                mViewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Links tabs and pager so a tab tap changes the page and a swipe changes the selected tab,
        // with titles taken from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addTab(mTabLayout.newTab().setText(itemTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(itemTitles[1]));
        // After setupWithViewPager the TabLayout observes the adapter, so this notification makes
        // it rebuild its tabs from getPageTitle, one tab per page.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.module_1).setOnClickListener(this);
        findViewById(R.id.module_2).setOnClickListener(this);
        findViewById(R.id.moreTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getIntroduceInfo();
        loadFactory();
        loadFactoryXuqiu();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.module_1:
                startActivity(new Intent(mContext, FactoryActivity.class));
                break;
            case R.id.module_2:
                startActivity(new Intent(mContext, FactoryXuqiuActivity.class));
                break;
            case R.id.moreTv:
                // "More" follows the selected tab: page 0 opens the factory list and any other
                // page opens the demand list.
                if(currentPage == 0){
                    startActivity(new Intent(mContext, FactoryActivity.class));
                }else{
                    startActivity(new Intent(mContext, FactoryXuqiuActivity.class));
                }
                break;
            case R.id.nav_right_button:
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel",  "共享工厂");
                // Same share flow as the other pages, tagged with this page's channel label.
                ShareUtils.getInstance(this).shareListCommon(params);
                break;
        }
    }

    private void getIntroduceInfo(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 2);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_JIESHAO_INFO, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // The intro is shown only when status is 1. optString yields an empty string when
                // the content field is missing, so the TextView is then blanked rather than the
                // call failing.
                if(result.getStatus() == 1){
                    ((TextView)findViewById(R.id.contentTv)).setText(result.getJsonObject().optString("content"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * A page size of 5 at page index 1 asks only for the first five recommended factories as a
     * preview; the full list is reached through FactoryActivity.
     */
    private void loadFactory(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("pagesize", 5);
        params.put("pageindex", 1);
        params.put("isRecommend", 1);

        RequestJavaBean<BaseResult<ArrayList<FactoryBean>>> requestJavaBean = new RequestJavaBean<>(
                UrlConstants.GET_FACTORY_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<FactoryBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean,
                new RequestListener<BaseResult<ArrayList<FactoryBean>>>() {

                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<FactoryBean>>> response) {
                        BaseResult<ArrayList<FactoryBean>> result = response.get();
                        int status = result.getStatus();
                        if (status == 1) {
                            ArrayList<FactoryBean> list = result.getDs();
                            if(list != null){
                                // A new adapter is built on each success and set on page 0's list,
                                // replacing any earlier one.
                                FactoryAdapter adapter = new FactoryAdapter(mContext);
                                adapter.clear();
                                adapter.addData(list);
                                views.get(0).setAdapter(adapter);
                                // Page 0 is the page shown first, so its height is refreshed as
                                // soon as its rows exist.
                                mViewPager.resetHeight(0);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<FactoryBean>>> response) {

                    }
                }, true, true);
    }

    /**
     * Same preview query as loadFactory, sent to the processing-demand endpoint, and its result
     * fills page 1.
     */
    private void loadFactoryXuqiu(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("pagesize", 5);
        params.put("pageindex", 1);
        params.put("isRecommend", 1);

        RequestJavaBean<BaseResult<ArrayList<FactoryBean>>> requestJavaBean = new RequestJavaBean<>(
                UrlConstants.GET_JIAGONG_XUQIU, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<FactoryBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean,
                new RequestListener<BaseResult<ArrayList<FactoryBean>>>() {

                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<FactoryBean>>> response) {
                        BaseResult<ArrayList<FactoryBean>> result = response.get();
                        int status = result.getStatus();
                        if (status == 1) {
                            ArrayList<FactoryBean> list = result.getDs();
                            if(list != null){
                                FactoryXuqiuAdapter adapter = new FactoryXuqiuAdapter(mContext);
                                adapter.clear();
                                adapter.addData(list);
                                // No height reset here; page 1's height is recomputed when it is
                                // selected.
                                views.get(1).setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<FactoryBean>>> response) {

                    }
                }, true, true);
    }

    /**
     * Empty: every request on this page passes its own listener object.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Serves the prebuilt RecyclerViews in views as pages. instantiateItem returns the view itself
     * as the page key, so isViewFromObject can compare by identity and destroyItem can remove
     * views.get(position) directly.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() { //获取要滑动的控件的数量
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //这个方法用来销毁一个对象，参数一是容器，2是位置，3是Object对象，也就是我们instantiateItem（）方法返回的结果
            container.removeView(views.get(position)); //删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { //这个方法用来实例化页卡
            container.addView(views.get(position));//添加页卡
            return views.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return itemTitles[position];
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {//这个方法用来判断是否由对象生成一界面
            return arg0 == arg1;  //判断instantiateItem（）方法返回的结果是否等于创建的结果
        }
    }
}
