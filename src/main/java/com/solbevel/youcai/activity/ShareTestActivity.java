/*
 * Shows the testing-share screen: an introduction text, two module entries, and a two-tab pager of
 * short recommended lists, with idle devices on page 0 and test demands on page 1. initView builds
 * one RecyclerView per title, wraps them in MyPagerAdapter and ties the TabLayout to the pager.
 * initData then sends the intro request and one loadData request per page. currentPage is set by
 * the page listener and decides where the moreTv link goes. Page 0 is remeasured when its list
 * arrives, while page 1 is remeasured only when it is selected.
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
import com.solbevel.youcai.adapter.DeviceAdapter;
import com.solbevel.youcai.adapter.XuqiuAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.WrapHeightViewPager;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareTestActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private WrapHeightViewPager mViewPager;
    /**
     * Two titles give two pages. Each page index equals the type that loadData sends for it, and
     * getPageTitle returns these titles for the tabs.
     */
    private String[] itemTitles = {"闲置设备", "测试需求"};

    private MyPagerAdapter pagerAdapter;
    private ArrayList<RecyclerView> views;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_test);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("测试共享");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");

        mViewPager = (WrapHeightViewPager) findViewById(R.id.category_viewpager);
        views = new ArrayList<>();
        for (int i = 0; i < itemTitles.length; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.VERTICAL, 1, R.drawable.divider_gray_10));
            recyclerView.setFocusableInTouchMode(false);
            views.add(recyclerView);
            mViewPager.setObjectForPosition(views.get(i), i);
        }
        pagerAdapter = new MyPagerAdapter();
        
        mViewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 covers both, so neither list is detached once it has been
        // created.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step for moreTv and remeasures the pager for the page now
                // showing.
                currentPage = position;
                mViewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Links the tabs to the pager, so tab titles come from MyPagerAdapter.getPageTitle and tab
        // and page selection follow each other.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addTab(mTabLayout.newTab().setText(itemTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(itemTitles[1]));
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
        // loadData(0) and loadData(1) run independently; each callback fills only its own page.
        loadData(0);
        loadData(1);
    }

    private void getIntroduceInfo() {
        HashMap<String, Object> maps = new HashMap<>();
        // Same endpoint and handling as the hub screen's introduction, with a different type
        // value.
        maps.put("type", 3);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.GET_JIESHAO_INFO, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    JSONObject jsonObject = result.getJsonObject();
                    TextView contentTv = (TextView) findViewById(R.id.contentTv);
                    contentTv.setText(jsonObject.optString("content"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, false);
    }

    /**
     * type is both the request's type field and the page index the result fills. It is final so
     * the callback can read it after the method has returned.
     */
    private void loadData(final int type) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("pagesize", 5);
        maps.put("pageindex", 1);
        maps.put("isRecommend", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>(UrlConstants.GET_XIANGMU_OR_XUQIU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(ShareTestActivity.this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
                BaseResult<ArrayList<ShebeiOrXuqiuBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<ShebeiOrXuqiuBean> ds = result.getDs();
                    if (ds != null) {
                        // Only page 0 is remeasured here because it is the page shown first; a
                        // remeasure on page 1 would not change what is on screen.
                        if (type == 0) {
                            DeviceAdapter deviceAdapter = new DeviceAdapter(mContext);
                            deviceAdapter.clear();
                            deviceAdapter.addData(ds);
                            views.get(0).setAdapter(deviceAdapter);
                            mViewPager.resetHeight(0);
                        } else {
                            XuqiuAdapter xuqiuAdapter = new XuqiuAdapter(mContext);
                            xuqiuAdapter.clear();
                            xuqiuAdapter.addData(ds);
                            views.get(1).setAdapter(xuqiuAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.module_1:
                startActivity(new Intent(mContext, TestDeviceActivity.class));
                break;
            case R.id.module_2:
                startActivity(new Intent(mContext, TestXuqiuActivity.class));
                break;
            case R.id.nav_right_button://分享
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("channel", "测试共享");
                ShareUtils.getInstance(this).shareListCommon(maps);
                break;
            case R.id.moreTv:
                // Opens the full list matching the visible page: page 0 leads to the device list,
                // and any other page leads to the demand list.
                if (currentPage == 0) {
                    startActivity(new Intent(mContext, TestDeviceActivity.class));
                } else {
                    startActivity(new Intent(mContext, TestXuqiuActivity.class));
                }
                break;
        }
    }

    /**
     * Starts at 0 to match the pager's first page and is changed only by onPageSelected.
     */
    private int currentPage;

    /**
     * Same page handling as the hub screen's adapter, plus titles for the TabLayout.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return itemTitles[position];
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
