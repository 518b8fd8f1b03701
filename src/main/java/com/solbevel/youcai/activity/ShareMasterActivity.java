/*
 * Builds a screen with an introduction text above a three-page pager, where each page is a
 * vertical RecyclerView list, plus buttons leading to full lists. initView builds the lists and
 * MyPagerAdapter serves them. initData sends four POST requests: the introduction, two calls to
 * loadProfessor with type 1 or 2, and one to loadZhiliXuqiu. Each successful response installs a
 * fresh adapter on the page chosen by fixed index. currentPage tracks the selected page so moreTv
 * can open the activity that matches it.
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
import com.solbevel.youcai.adapter.ProfessorRcAdapter;
import com.solbevel.youcai.adapter.ZhiliXuqiuAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.bean.ZhiliXuqiuBean;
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
 * 智力共享
 */
public class ShareMasterActivity extends BaseActivity {

    /**
     * Page titles in pager order; their count of 3 sets how many lists initView builds and what
     * getPageTitle returns.
     */
    private String[] itemTitles = new String[]{"专家智库", "智力需求", "高端人才顾问"};
    /**
     * Lists indexed by page; loadProfessor and loadZhiliXuqiu write to indexes 0, 1 and 2, so this
     * must be filled before responses arrive.
     */
    private ArrayList<RecyclerView> views;
    private WrapHeightViewPager mViewPager;
    private TabLayout mTabLayout;
    private MyPagerAdapter pagerAdapter;
    /**
     * Selected page index kept by onPageSelected; it starts at 0, matching the pager's initial
     * page.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_master);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("智力共享");
        setRightButtonDrawable(R.drawable.icon_share_black,"分享");

        mViewPager = (WrapHeightViewPager) findViewById(R.id.category_viewpager);
        views = new ArrayList<>();
        // One full-width list per title, wrapping its rows' height, with a vertical layout and a
        // divider drawn from divider_gray_10.
        for (int i = 0; i < itemTitles.length; i++) {
            final RecyclerView recyclerView = new RecyclerView(mContext);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(params);

            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
            recyclerView.setFocusableInTouchMode(false);

            views.add(recyclerView);
            // Registers each list with WrapHeightViewPager under the index later handed to
            // resetHeight.
            mViewPager.setObjectForPosition(recyclerView, i);
        }

        pagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(2);     // 设置缓存页面为itemTitles.length - 1
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page for the moreTv click and passes the index to resetHeight.
                currentPage = position;
                mViewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addTab(mTabLayout.newTab().setText(itemTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(itemTitles[1]));

        // Because the TabLayout observes pagerAdapter after setupWithViewPager, this notification
        // makes it rebuild its tabs from getPageTitle, one per page, replacing the two added by
        // hand.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void bindEvent() {
        // Only three module buttons plus moreTv are registered here, matching the three module
        // cases in onClickEvent.
        findViewById(R.id.module_1).setOnClickListener(this);
        findViewById(R.id.module_2).setOnClickListener(this);
        findViewById(R.id.module_3).setOnClickListener(this);
        findViewById(R.id.moreTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getIntroduceInfo();

        loadProfessor(1);
        loadProfessor(2);
        loadZhiliXuqiu();
    }

    private void getIntroduceInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // Type 4 selects this screen's introduction; on status 1, the content field, or an empty
        // string when absent, goes into contentTv.
        params.put("type", 4);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_JIESHAO_INFO, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    TextView tv = findViewById(R.id.contentTv);
                    tv.setText(baseResult.getJsonObject().optString("content"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * Fetches page 1 of recommended entries, 5 per page, for pager page 1; a null list or a failed
     * request leaves that page without an adapter.
     */
    private void loadZhiliXuqiu() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pagesize", 5);
        params.put("pageindex", 1);
        params.put("isRecommend", 1);
        RequestJavaBean<BaseResult<ArrayList<ZhiliXuqiuBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_ZHILI_XUQIU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ZhiliXuqiuBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ZhiliXuqiuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ZhiliXuqiuBean>>> response) {
                BaseResult<ArrayList<ZhiliXuqiuBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<ZhiliXuqiuBean> ds = baseResult.getDs();
                    if (ds != null) {
                        ZhiliXuqiuAdapter adapter = new ZhiliXuqiuAdapter(mContext);
                        adapter.clear();
                        adapter.addData(ds);
                        views.get(1).setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ZhiliXuqiuBean>>> response) {

            }
        }, true, true);
    }

    /**
     * Shared loader for pages 0 and 2: the type goes to the server and also picks the target. For
     * example, loadProfessor(1) fills page 0 and resets its height, while loadProfessor(2), or any
     * value other than 1, fills page 2.
     */
    private void loadProfessor(final int type) {
        HashMap<String, Object> params = new HashMap<>();
        // The same endpoint serves both pages, distinguished only by this type value.
        params.put("type", type);
        params.put("pagesize", 5);
        params.put("pageindex", 1);
        params.put("isRecommend", 1);
        RequestJavaBean<BaseResult<ArrayList<Professor>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.PROFESSOR_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Professor>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<Professor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
                BaseResult<ArrayList<Professor>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<Professor> ds = baseResult.getDs();
                    if (ds != null) {
                        ProfessorRcAdapter adapter = new ProfessorRcAdapter(mContext);
                        adapter.clear();
                        adapter.addData(ds);
                        // type is final so this callback can read it after the request returns.
                        if (type == 1) {
                            views.get(0).setAdapter(adapter);
                            // The initial page gets no onPageSelected call from ViewPager, so its
                            // height is reset here once rows exist.
                            mViewPager.resetHeight(0);
                        }else {
                            views.get(2).setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Professor>>> response) {

            }
        }, true, true);
    }


    /**
     * Empty activity-level callbacks; each request here carries its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {
    }


    @Override
    protected void onClickEvent(View view) {
        // The share button sends the channel name to ShareUtils; moreTv and the modules open
        // ProfessorActivity with keyType 1 or 2, or MasterXuqiuActivity.
        switch (view.getId()) {
            case R.id.nav_right_button:
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "智力共享");
                ShareUtils.getInstance(this).shareListCommon(params);
                break;
            case R.id.moreTv:
                // Picks the same target as the matching module: page 0 and module_1 both give
                // keyType 1, page 1 and module_2 both open MasterXuqiuActivity, and page 2 and
                // module_3 both give keyType 2.
                if (currentPage == 0) {
                    startActivity(new Intent(mContext, ProfessorActivity.class).putExtra("keyType",1));
                } else if (currentPage == 1) {
                    startActivity(new Intent(mContext, MasterXuqiuActivity.class));
                } else if (currentPage == 2) {
                    startActivity(new Intent(mContext, ProfessorActivity.class).putExtra("keyType",2));
                }
                break;
            case R.id.module_1:
                startActivity(new Intent(mContext,ProfessorActivity.class).putExtra("keyType",1));
                break;
            case R.id.module_2:
                startActivity(new Intent(mContext,MasterXuqiuActivity.class));
                break;
            case R.id.module_3:
                startActivity(new Intent(mContext,ProfessorActivity.class).putExtra("keyType",2));
                break;
        }
    }


    /**
     * Returns the lists held in views rather than inflating pages. instantiateItem attaches and
     * returns the list itself, isViewFromObject compares by reference, and destroyItem detaches
     * the list without discarding its adapter.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return itemTitles[position];
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
