/*
 * Score-mall home screen that stacks five vlayout sub-adapters in one RecyclerView: a score
 * header, an ad carousel, a four-column category grid, a one-image header and a two-column product
 * grid. Ads, categories and a paged product list each come from their own POST request, and their
 * callbacks refill the matching adapter. Pull-to-refresh reloads all three and resets paging to
 * page 1, while scrolling to the end loads the next page while hasmore is true. The cart badge
 * tv_pop shows a count stored in preferences and is refreshed on resume and when the cart-count
 * broadcast arrives. The refresh and scroll listeners write into mParams, so initData must have
 * created it before either fires.
 */
package com.solbevel.youcai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.ProductScoreCategoryAdapter;
import com.solbevel.youcai.adapter.ProductVirtualScoreAdapter;
import com.solbevel.youcai.adapter.ScoreItemAdapter;
import com.solbevel.youcai.adapter.VAutoScrollPageAdapter;
import com.solbevel.youcai.adapter.VImageAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.ProductBean;
import com.solbevel.youcai.bean.ProductCategory;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ShoppingScoreMallActivity extends BaseActivity{

    private DelegateAdapter delegateAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;


    private VAutoScrollPageAdapter vAutoScrollPageAdapter_top;
    private ScoreItemAdapter scoreItemAdapter;
    private ProductScoreCategoryAdapter vProductCategoryAdapter;
    private VImageAdapter banner_intristing;
    private ProductVirtualScoreAdapter productVirtualAdapter;
    /**
     * One-based page index of the product list. It is raised before a next-page request and
     * lowered again if that request fails or returns a non-success status, so the next scroll
     * retries the same page.
     */
    private int mCurrentIndex = 1;
    /**
     * Goes false when a page returns fewer than 40 items, which stops next-page loads until a
     * page-1 load succeeds again.
     */
    boolean hasmore = true;
    /**
     * Product-list request parameters, created in initData; the refresh and scroll listeners only
     * overwrite pageindex and reuse the other keys.
     */
    private HashMap<String, Object> mParams;
    private View mask;
    private TextView tv_pop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingmall);
        //购物车
        mReciver = new MyCarChangeReciver();
        // The receiver registered here is unregistered in onDestroy, and the action string must
        // match the one checked in onReceive.
        filter = new IntentFilter("KEY_NOTIFY_CAR_COUNT");
        registerReceiver(mReciver, filter);

        StatService.trackCustomKVEvent(mContext, EventId.EVENT_SCOREMALL_HOME, null);

    }

    /**
     * 购物车广播更新
     */
    private MyCarChangeReciver mReciver;
    private IntentFilter filter;
    private class MyCarChangeReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the cart-count action triggers a badge update; the stored count is re-read
            // rather than taken from the intent.
            if ("KEY_NOTIFY_CAR_COUNT".equals(intent.getAction())) {
                updateCarCount();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(mReciver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored count each time the screen returns, since the count is kept in
        // preferences and can change while another screen is open.
        updateCarCount();
    }


    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        ((ImageView) findViewById(R.id.iv_share)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.iv_share)).setImageResource(R.drawable.icon_mycar);

        mask = findViewById(R.id.mask);
        // The mask stays visible and clickable; bindEvent wires it to open
        // ProductScoreListActivity.
        mask.setVisibility(View.VISIBLE);
        tv_pop = (TextView) findViewById(R.id.tv_pop);
        // The badge stays hidden until updateCarCount finds a count above zero.
        tv_pop.setVisibility(View.GONE);//隐藏小红点


        // initAdapters must run before initRecyclerView, which hands these adapter fields to the
        // DelegateAdapter.
        initAdapters();
        initSwipeLayout();
        initRecyclerView();

    }

    private void initAdapters() {
        // The five adapters are given the distinct values 1 to 5 as their second constructor
        // argument, in line with the note in initRecyclerView that view types must differ.
        vAutoScrollPageAdapter_top = new VAutoScrollPageAdapter(this,1,140);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setItemCount(1);
        // Adds 10dp of margin above and below the single score item.
        linearLayoutHelper.setMargin(0, ScreenUtils.dpToPxInt(this, 10), 0, ScreenUtils.dpToPxInt(this, 10));
        linearLayoutHelper.setBgColor(0xFFFFFFFF);
        scoreItemAdapter = new ScoreItemAdapter(mContext, 2, linearLayoutHelper);

        int leftPadding = ScreenUtils.dpToPxInt(mContext, 10);
        // Four-column grid with 20dp horizontal padding, 10dp vertical padding, 20dp column gap
        // and 10dp row gap. With auto-expand off, a short last row is not stretched to fill the
        // width.
        GridLayoutHelper helper = new GridLayoutHelper(4);
        helper.setBgColor(Color.parseColor("#ffffff"));
        helper.setPadding(leftPadding*2, leftPadding, leftPadding*2, leftPadding);
        helper.setHGap(leftPadding*2);
        helper.setVGap(leftPadding);
        helper.setAutoExpand(false);
        // loadCategory supplies at most seven categories plus a "more" cell, so the grid holds up
        // to eight cells, which is two rows of four.
        vProductCategoryAdapter = new ProductScoreCategoryAdapter(mContext, 3,helper);//7+1

        LinearLayoutHelper bannerHelper = new LinearLayoutHelper();
        bannerHelper.setItemCount(1);
        bannerHelper.setMargin(0, ScreenUtils.dpToPxInt(this,10), 0,  0);
        // vlayout reads the aspect ratio as width over height, so a 1080 px wide row is about 132
        // px tall (1080 / 8.152).
        bannerHelper.setAspectRatio(8.152F);
        bannerHelper.setBgColor(0xffffffff);
        banner_intristing = new VImageAdapter(mContext,4,bannerHelper);

        // Reuses the helper variable for a new two-column grid. The 50/50 weights give equal
        // columns, and the 40dp bottom margin leaves space under the last row.
        helper = new GridLayoutHelper(2);
        helper.setBgColor(Color.parseColor("#ffffff"));
        helper.setMargin(0, 0, 0, ScreenUtils.dpToPxInt(this, 40));
        leftPadding = ScreenUtils.dpToPxInt(this, 10);
        helper.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);
        helper.setHGap(leftPadding);
        helper.setVGap(ScreenUtils.dpToPxInt(this, 10));
        helper.setWeights(new float[]{50F, 50F});
        helper.setAutoExpand(false);
        productVirtualAdapter = new ProductVirtualScoreAdapter(mContext,5,helper);

    }

    private void initSwipeLayout() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout smartRefreshLayout) {

                //加载轮播广告
                loadAd();
                //加载分类
                loadCategory();
                //刷新推荐 最下面 “推荐产品” 数据
                mCurrentIndex = 1;
                // Relies on mParams already existing from initData. Paging restarts at 1, so the
                // success callback clears the product grid before adding the page.
                mParams.put("pageindex", mCurrentIndex);
                loadIntristingProduct();

            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The endless-scroll listener is wrapped inside the image-loader pause listener. Its
        // onLoadNextPage requests another page only while hasmore holds.
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(this) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if(hasmore){
                    // The index is raised before the request; loadIntristingProduct's callbacks
                    // lower it again if the load does not succeed.
                    mCurrentIndex += 1;
                    mParams.put("pageindex", mCurrentIndex);
                    loadIntristingProduct();
                }

            }
        }));
        //setting for recyclerView
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets up to 20 recycled views of view type 0 be kept in this pool.
        viewPool.setMaxRecycledViews(0, 20);

        //初始化adapter设置给recyclerView
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        //交给delegate进行管理，注意viewType值不同
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // List order is screen order, so the score item sits above the ad carousel despite the
        // carousel adapter's name.
        adapters.add(scoreItemAdapter);
        adapters.add(vAutoScrollPageAdapter_top);
        adapters.add(vProductCategoryAdapter);
        adapters.add(banner_intristing);
        adapters.add(productVirtualAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.iv_finish).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        mask.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //加载轮播广告
        loadAd();
        //加载分类
        loadCategory();

        //加载推荐数据
        mParams = new HashMap<String, Object>();
        // The page size of 40 matches the "< 40" test in loadIntristingProduct, so changing one
        // requires changing the other.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentIndex);
        mParams.put("list_type", 1);
        mParams.put("c_type", 1);
        loadIntristingProduct();
    }


    private void loadIntristingProduct() {
        RequestJavaBean<BaseResult<ArrayList<ProductBean>>> request = new RequestJavaBean<>(UrlConstants.MALL_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ProductBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<ProductBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ProductBean>>> response) {
                BaseResult<ArrayList<ProductBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // A first-page load rebuilds the list section: it resets hasmore, clears both
                    // the header image and the grid, and re-adds a header built from a local
                    // drawable whose resource id is stored in article_id.
                    if (mCurrentIndex == 1) {
                        hasmore = true;
                        banner_intristing.clear();
                        productVirtualAdapter.clear();
                        HomeBanner banner = new HomeBanner();
                        banner.setType(0);
                        banner.setArticle_id(R.drawable.icon_intristing);
                        banner_intristing.addData(banner);
                    }

                    ArrayList<ProductBean> list = baseResult.getDs();
                    // A null ds is treated as an empty page, which also sets hasmore to false.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    productVirtualAdapter.addData(list);
                    // For example, 40 items keeps hasmore true, while 25 items sets it false and
                    // ends paging.
                    if (list.size() < 40) {
                        hasmore = false;
                    }else{
                        hasmore = true;
                    }

                } else if (mCurrentIndex > 1) {
                    // A failed later page steps back to the previous index, while a failed page 1
                    // leaves the index at 1.
                    mCurrentIndex--;
                }
                // Each refresh fires three loaders, and whichever of the ad or product callbacks
                // returns first ends the refresh indicator; the category callbacks never call
                // finishRefresh.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ProductBean>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                smartRefreshLayout.finishRefresh();
            }
        }, true, false);
    }

    private void loadAd() {
        //广告
        final HashMap<String, Object> map = new HashMap<>();
        map.put("places", "68");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request2 = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        request2.addEncryptMap(map);

        HttpServer.getInstance().addRequest(this, 0, request2, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> data = baseResult.getDs();
                    vAutoScrollPageAdapter_top.clear();
                    // The whole ad list goes into a single BannerContainerBean, so the carousel
                    // adapter holds one item. The delegate is then notified so the new data is
                    // laid out.
                    vAutoScrollPageAdapter_top.addData(new BannerContainerBean(data));
                    delegateAdapter.notifyDataSetChanged();
                }
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                smartRefreshLayout.finishRefresh();
            }
        }, true, false);

    }

    private void loadCategory() {
        RequestJavaBean<BaseResult<ArrayList<ProductCategory>>> request3 = new RequestJavaBean<>(UrlConstants.MALL_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ProductCategory>>>() {
        }.getType());
        HashMap<String,Object> params = new HashMap<>();
        params.put("c_type",1);
        request3.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this,0,request3,new RequestListener<BaseResult<ArrayList<ProductCategory>>>(){

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ProductCategory>>> response) {
                BaseResult<ArrayList<ProductCategory>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<ProductCategory> data = baseResult.getDs();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    vProductCategoryAdapter.clear();
                    ArrayList<ProductCategory> datas = new ArrayList<>();
                    // Keeps only the first seven categories and appends a "more" cell. For
                    // example, 10 categories give 7 + 1 = 8 cells and 3 give 4; when there are
                    // seven or fewer, the cell is appended to the response list itself.
                    if(data.size() > 7){
                        for(int i = 0; i < 7;i++){
                            datas.add(data.get(i));
                        }
                    }else{
                        datas = data;
                    }
                    ProductCategory more = new ProductCategory();
                    more.setTitle("更多");
                    // A drawable resource id is stored in the category id field, the same way the
                    // banner header stores one in article_id.
                    more.setId(R.drawable.shop_more);
                    datas.add(more);

                    vProductCategoryAdapter.addData(datas);
                    delegateAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ProductCategory>>> response) {

            }
        },true,false);
    }


    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_share://购物车
                // The cart opens only when LoginUtils.checkLogin returns true for this activity.
                if(LoginUtils.checkLogin(this)){
                    Intent intentCar = new Intent(this, ShoppingScoreCartActivity.class);
                    startActivity(intentCar);
                }
                break;
            case R.id.mask:
                Intent intent = new Intent(this, ProductScoreListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 设置小红点数量
     */
    private void updateCarCount() {
        // Reads KEY_COUNT_SCORE with a default of 0; a stored 3 shows "3", and zero or below hides
        // the badge.
        int cartCount = PreferencesUtils.getInt(this, "KEY_COUNT_SCORE", 0);
        if (cartCount > 0) {
            tv_pop.setVisibility(View.VISIBLE);
            tv_pop.setText(cartCount + "");
        } else {
            tv_pop.setVisibility(View.GONE);
        }
    }


}
