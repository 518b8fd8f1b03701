/*
 * Builds a screen with an introduction text above a three-page pager, where each page is a
 * vertical RecyclerView list, plus buttons that open other activities. initView creates one
 * RecyclerView per entry of itemTitles and serves them through MyPagerAdapter. initData then sends
 * four POST requests: one for the introduction text and one per page. Each successful list
 * response installs a new adapter on the RecyclerView at a fixed index (0, 1 or 2). The page
 * listener keeps currentPage in step with the pager, and onClickEvent reads it so the moreTv
 * button opens the full list for the visible page.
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
import com.solbevel.youcai.adapter.GongxuRcAdapter;
import com.solbevel.youcai.adapter.NameCardRcAdapter;
import com.solbevel.youcai.adapter.ProductRcListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GongxuBean;
import com.solbevel.youcai.bean.NameCard;
import com.solbevel.youcai.bean.Product;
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
 * 信息共享
 */
public class ShareInfoActivity extends BaseActivity {

    /**
     * Page titles, indexed the same as views and the pager positions; its length of 3 sets how
     * many RecyclerViews initView creates.
     */
    private String[] itemTitles = new String[]{"供求信息", "新品", "名片"};
    /**
     * One RecyclerView per page, filled in initView; the request callbacks reach pages by fixed
     * index, so this list must exist before any response arrives.
     */
    private ArrayList<RecyclerView> views;
    private WrapHeightViewPager mViewPager;
    private TabLayout mTabLayout;
    private MyPagerAdapter pagerAdapter;
    /**
     * Index of the selected pager page, written by onPageSelected and read by the moreTv click; it
     * stays 0 until the user changes page.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_info);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("信息共享");
        setRightButtonDrawable(R.drawable.icon_share_black,"分享");

        mViewPager = (WrapHeightViewPager) findViewById(R.id.category_viewpager);
        views = new ArrayList<>();
        // Builds one list per title: full width, height wrapping its rows, a vertical
        // LinearLayoutManager and a RecycleViewDivider using divider_gray_10.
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
            // Registers the list with WrapHeightViewPager under its page index, the same index
            // later passed to resetHeight.
            mViewPager.setObjectForPosition(recyclerView, i);
        }

        pagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        // With three pages, any limit of 2 or more keeps every page instantiated, so swiping never
        // reaches destroyItem and adapters set on hidden pages stay attached.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page for the moreTv click and hands the new index to resetHeight.
                currentPage = position;
                mViewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // From here the TabLayout observes pagerAdapter and takes its tab labels from
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addTab(mTabLayout.newTab().setText(itemTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(itemTitles[1]));

        // The change notification makes the observing TabLayout repopulate its tabs from the
        // adapter, one per page, replacing the tabs added by hand just above.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void bindEvent() {
        // Four module buttons and moreTv route to onClickEvent with the activity as listener; the
        // nav_right_button case handled there is not registered in this method.
        findViewById(R.id.module_1).setOnClickListener(this);
        findViewById(R.id.module_2).setOnClickListener(this);
        findViewById(R.id.module_3).setOnClickListener(this);
        findViewById(R.id.module_4).setOnClickListener(this);
        findViewById(R.id.moreTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The four requests are independent, and their responses may arrive in any order because
        // each callback writes only its own view or index.
        getIntroduceInfo();

        loadGongxu();
        loadXingping();
        loadMingpian();
    }

    /**
     * Fetches the introduction with type 5 and, on status 1, shows the content field of the
     * result's JSON in contentTv; optString returns an empty string instead of throwing when the
     * field is absent.
     */
    private void getIntroduceInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 5);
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
     * Requests page 1 of recommended entries, 5 per page, and shows them on pager page 2.
     */
    private void loadMingpian() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pagesize", 5);
        params.put("pageindex", 1);
        params.put("isRecommend", 1);
        RequestJavaBean<BaseResult<ArrayList<NameCard>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.NAMECARD_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<NameCard>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<NameCard>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<NameCard>>> response) {
                BaseResult<ArrayList<NameCard>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<NameCard> ds = baseResult.getDs();
                    // A null list leaves the page without an adapter, so it shows no rows; an
                    // empty list still installs an adapter with no items.
                    if (ds != null) {
                        NameCardRcAdapter adapter = new NameCardRcAdapter(mContext);
                        adapter.clear();
                        adapter.addData(ds);
                        views.get(2).setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<NameCard>>> response) {

            }
        }, true, true);
    }

    /**
     * Same query shape as loadMingpian, against ALL_NEW_PRODUCT_URL, filling pager page 1.
     */
    private void loadXingping() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pagesize", 5);
        params.put("pageindex", 1);
        params.put("isRecommend", 1);
        RequestJavaBean<BaseResult<ArrayList<Product>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.ALL_NEW_PRODUCT_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Product>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<Product>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Product>>> response) {
                BaseResult<ArrayList<Product>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<Product> ds = baseResult.getDs();
                    if (ds != null) {
                        ProductRcListAdapter adapter = new ProductRcListAdapter(mContext);
                        adapter.clear();
                        adapter.addData(ds);
                        views.get(1).setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Product>>> response) {

            }
        }, true, true);
    }

    /**
     * Same query shape as the other loaders, against GET_GONGXU, filling pager page 0, the page
     * shown first.
     */
    private void loadGongxu() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pagesize", 5);
        params.put("pageindex", 1);
        params.put("isRecommend", 1);
        RequestJavaBean<BaseResult<ArrayList<GongxuBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_GONGXU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GongxuBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<GongxuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GongxuBean>>> response) {
                BaseResult<ArrayList<GongxuBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<GongxuBean> ds = baseResult.getDs();
                    if (ds != null) {
                        GongxuRcAdapter adapter = new GongxuRcAdapter(mContext);
                        adapter.clear();
                        adapter.addData(ds);
                        views.get(0).setAdapter(adapter);
                        // ViewPager does not call onPageSelected for its initial page, so page 0's
                        // height is reset here once its rows exist; pages 1 and 2 get theirs when
                        // selected.
                        mViewPager.resetHeight(0);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GongxuBean>>> response) {

            }
        }, true, true);
    }


    /**
     * The activity-level listener callbacks are empty; every request in this class supplies its
     * own anonymous listener.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {
    }


    @Override
    protected void onClickEvent(View view) {
        // The share button passes the channel name to ShareUtils, moreTv and three modules open
        // PlatformInfoActivity with a showPage value, and module_2 opens BigDataActivity.
        switch (view.getId()) {
            case R.id.nav_right_button:
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "信息共享");
                ShareUtils.getInstance(this).shareListCommon(params);
                break;
            case R.id.moreTv:
                // Maps the visible page to the same showPage value its module button uses; for
                // example, currentPage 1 sends 新品, matching module_3. A value outside 0..2 opens
                // nothing.
                if (currentPage == 0) {
                    startActivity(new Intent(mContext, PlatformInfoActivity.class).putExtra("showPage", "供需"));
                } else if (currentPage == 1) {
                    startActivity(new Intent(mContext, PlatformInfoActivity.class).putExtra("showPage", "新品"));
                } else if (currentPage == 2) {
                    startActivity(new Intent(mContext, PlatformInfoActivity.class).putExtra("showPage", "名片"));
                }
                break;
            case R.id.module_1:
                startActivity(new Intent(mContext, PlatformInfoActivity.class).putExtra("showPage", "供需"));
                break;
            case R.id.module_2:
                startActivity(new Intent(mContext, BigDataActivity.class));
                break;
            case R.id.module_3:
                startActivity(new Intent(mContext, PlatformInfoActivity.class).putExtra("showPage", "新品"));
                break;
            case R.id.module_4:
                startActivity(new Intent(mContext, PlatformInfoActivity.class).putExtra("showPage", "名片"));
                break;
        }
    }


    /**
     * Serves the prebuilt lists from views instead of creating pages. instantiateItem attaches the
     * list at the position and returns that same view as the key, so isViewFromObject is a
     * reference check. destroyItem only detaches the list, so it can be attached again later with
     * its adapter intact.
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
            // These titles label the tabs once setupWithViewPager links the TabLayout.
            return itemTitles[position];
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
