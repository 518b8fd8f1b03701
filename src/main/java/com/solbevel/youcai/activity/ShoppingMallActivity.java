/*
 * Builds a shopping-mall home screen as one RecyclerView whose sections come from seven vlayout
 * sub-adapters stacked in a DelegateAdapter. Three POST requests fill them: ads are routed by
 * placement id into four banner sections, categories fill a four-column grid, and a paged product
 * list fills a two-column grid. Pull-to-refresh and load-more share the page counter and request
 * map built in initData, so those listeners depend on initData having run first. A cart badge is
 * redrawn from a stored count on every resume and whenever a cart-count broadcast arrives.
 */
package com.solbevel.youcai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.GanxingquAdapter;
import com.solbevel.youcai.adapter.ProductCategoryAdapter;
import com.solbevel.youcai.adapter.ProductVirtualAdapter;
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
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Clicks from the back button, the cart icon and the mask all reach onClickEvent, because
 * bindEvent registers the activity itself as their listener.
 */
public class ShoppingMallActivity extends BaseActivity {


    private SmartRefreshLayout smartRefresh;

    private VAutoScrollPageAdapter vAutoScrollPageAdapter_top;
    private VImageAdapter vAutoScrollPageAdapter_middle;
    private VImageAdapter bannder_middle_one;
    private VImageAdapter bannder_middle_two;
    private DelegateAdapter delegateAdapter;
    private RecyclerView recyclerView;

    private ProductCategoryAdapter vProductCategoryAdapter;
    private GanxingquAdapter ganxingquAdapter;
    private ProductVirtualAdapter productVirtualAdapter;

    private View mask;
    private TextView tv_pop;

    /**
     * One-based page number shared by the refresh and load-more listeners and the product response
     * handlers; refresh resets it to 1, and a failed or rejected load-more steps it back.
     */
    private int mCurrentIndex = 1;
    /**
     * Request body reused for every product page; after initData only "pageindex" is rewritten in
     * it.
     */
    private HashMap<String, Object> mParams;

    private MyCarChangeReciver mReciver;
    private IntentFilter filter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingmall);
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired across the activity's lifetime.
        mReciver = new MyCarChangeReciver();
        filter = new IntentFilter("KEY_NOTIFY_CAR_COUNT");
        registerReceiver(mReciver,filter);
        // Records the mall-home visit as a custom event with no extra properties.
        StatService.trackCustomKVEvent(mContext,EventId.EVENT_MALL_HOME,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReciver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored cart count each time the screen returns to the foreground, so the
        // badge shows changes made on other screens.
        updateCarCount();
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        ImageView iv_share = ((ImageView) findViewById(R.id.iv_share));
        // The share icon slot is reused as the shopping-cart button; onClickEvent treats
        // R.id.iv_share as the cart.
        iv_share.setImageResource(R.drawable.store_icon_shopping_cart);
        mask = findViewById(R.id.mask);
        // The mask is shown and made clickable, and a click on it opens ProductListActivity.
        mask.setVisibility(View.VISIBLE);
        tv_pop = ((TextView) findViewById(R.id.tv_pop));


        initAdapters();

        smartRefresh = ((SmartRefreshLayout) findViewById(R.id.smartRefresh));
        //显示下拉刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads only the product list from page 1; ads and categories are not
                // requested again.
                mCurrentIndex = 1;
                mParams.put("pageindex",mCurrentIndex);
                loadIntristingProduct();
            }
        });
         //显示加载更多
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is raised before the request is sent and is stepped back if the
                // request fails.
                mCurrentIndex++;
                mParams.put("pageindex",mCurrentIndex);
                loadIntristingProduct();
            }
        });
        initRecyclerView();
    }

    private void initAdapters() {
        vAutoScrollPageAdapter_top = new VAutoScrollPageAdapter(this, 1, 160);

        // Four-column category grid with 10dp padding and a 20dp vertical gap; since loadCategory
        // caps the list at eight tiles, it shows at most two rows.
        GridLayoutHelper gridLayoutHelper_category = new GridLayoutHelper(4);
        gridLayoutHelper_category.setBgColor(Color.parseColor("#ffffff"));
        int padding10 = ScreenUtils.dpToPxInt(mContext, 10);
        gridLayoutHelper_category.setPadding(padding10, padding10, padding10, padding10);
        gridLayoutHelper_category.setVGap(padding10*2);
        gridLayoutHelper_category.setAutoExpand(false); //不自动扩展 item 个数
        vProductCategoryAdapter = new ProductCategoryAdapter(this, 2, gridLayoutHelper_category);

        // Two-column section with a 10dp horizontal gap for ads with place 37; the zero bottom
        // padding lets it sit directly on the next section.
        GridLayoutHelper gridLayoutHelper_two = new GridLayoutHelper(2);
        gridLayoutHelper_two.setPadding(padding10, padding10, padding10, 0);
        gridLayoutHelper_two.setBgColor(Color.parseColor("#ffffff"));
        gridLayoutHelper_two.setHGap(padding10);
        gridLayoutHelper_two.setAutoExpand(false); //不自动扩展 item 个数
        bannder_middle_one = new VImageAdapter(this, 3, gridLayoutHelper_two);

        // Four equal columns (weights of 25 each, so every column gets a quarter of the width)
        // with 2px gaps, used for ads with place 38.
        GridLayoutHelper gridLayoutHelper_three = new GridLayoutHelper(4);
        gridLayoutHelper_three.setBgColor(Color.parseColor("#f5f5f5"));
        gridLayoutHelper_three.setMargin(0, 0, 0, ScreenUtils.dpToPxInt(this, 10));
        gridLayoutHelper_three.setHGap(2);
        gridLayoutHelper_three.setVGap(2);

        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(this);
        // Screens whose density is exactly 1.75 get a width-to-height ratio of 5 instead of 4, so
        // the section is shorter relative to its width there.
        if (displayMetrics.density == 1.75f) {
            gridLayoutHelper_three.setAspectRatio(5); //设置 Div 宽：高
        } else {
            gridLayoutHelper_three.setAspectRatio(4); //设置 Div 宽：高
        }
        gridLayoutHelper_three.setWeights(new float[]{25, 25, 25, 25});
        gridLayoutHelper_three.setAutoExpand(false); //不自动扩展 item 个数
        bannder_middle_two = new VImageAdapter(this, 4, gridLayoutHelper_three);

        // Single-column list with 10dp padding for ads with place 39.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setPadding(padding10, padding10, padding10, padding10);
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        vAutoScrollPageAdapter_middle = new VImageAdapter(this, 5, linearLayoutHelper);

        LinearLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
        ganxingquAdapter = new GanxingquAdapter(mContext, linearLayoutHelper2);
        // One placeholder object is added so this section always has a single item, independent of
        // any loaded data.
        ganxingquAdapter.addData(new Object());
        // Two-column product grid with 10dp gaps and a 40dp bottom margin below the last row.
        GridLayoutHelper gridLayoutHelper_shangpinliebiao = new GridLayoutHelper(2);
        gridLayoutHelper_shangpinliebiao.setMargin(padding10, 0, padding10, ScreenUtils.dpToPxInt(this, 40));
        gridLayoutHelper_shangpinliebiao.setGap(padding10);
        gridLayoutHelper_shangpinliebiao.setAutoExpand(false); //不自动扩展 item 个数
        productVirtualAdapter = new ProductVirtualAdapter(mContext, 6, gridLayoutHelper_shangpinliebiao);
    }

    private void initRecyclerView() {
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The shared pool keeps up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);

        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        // The order of this list is the top-to-bottom order of the sections on screen.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(vAutoScrollPageAdapter_top);
        adapters.add(vProductCategoryAdapter);
        adapters.add(bannder_middle_one);
        adapters.add(bannder_middle_two);
        adapters.add(vAutoScrollPageAdapter_middle);
        adapters.add(ganxingquAdapter);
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
        // Ads and categories are requested once here; the product request uses page size 40, list
        // type 1 and the current page, which starts at 1.
        loadAd();
        loadCategory();
        mParams = new HashMap<>();
        mParams.put("pagesize", 40);//每页展示多少条
        mParams.put("pageindex", mCurrentIndex);
        mParams.put("list_type", 1);
        loadIntristingProduct();
    }


    private void loadIntristingProduct() {//产品列表
        RequestJavaBean request = new RequestJavaBean(UrlConstants.MALL_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<ProductBean>>>() {
                }.getType());
        // Attaches the shared mParams, so the request carries whatever page number the caller last
        // wrote into it.
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request,
                new RequestListener<BaseResult<ArrayList<ProductBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<ProductBean>>> response) {
                        BaseResult<ArrayList<ProductBean>> baseResult = response.get();
                        if(baseResult.getStatus() == 1){
                            ArrayList<ProductBean> products = baseResult.getDs();
                            if (products == null) {
                                products = new ArrayList<>();
                            }
                            // Page 1 replaces the grid's contents; every later page is appended to
                            // them.
                            if(mCurrentIndex == 1){
                                productVirtualAdapter.clear();
                            }
                            productVirtualAdapter.addData(products);

                            // A page shorter than the requested 40 is taken as the last one: 40
                            // items keep load-more on, while 12 items turn it off. The 40 here
                            // must match "pagesize" in initData.
                            if(products.size() < 40){
                                smartRefresh.setEnableLoadmore(false);
                            }else{
                                smartRefresh.setEnableLoadmore(true);
                            }
                        } else if (mCurrentIndex > 1) {
                            mCurrentIndex--;
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // spinner is left running.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }
                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<ProductBean>>> response) {
                        // For example, load-more raises the page from 2 to 3; if the request fails
                        // the page drops back to 2, and the next load-more retries page 3. Page 1
                        // is never decremented.
                        if(mCurrentIndex > 1){
                            mCurrentIndex--;
                        }
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }
                }, true, false);
    }


    private void loadAd() {//banner轮播图
        HashMap<String, Object> params = new HashMap<>();
        // All four ad placements are fetched in one request and split by each banner's place value
        // below.
        params.put("places", "36,37,38,39");
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
                }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> bannerResult = response.get();
                if (bannerResult.getStatus() == 1) {
                    smartRefresh.finishRefresh();
                    ArrayList<HomeBanner> homeBanners = bannerResult.getDs();
                    if (homeBanners == null) {
                        homeBanners = new ArrayList<>();
                    }
                    // All four banner sections are emptied before routing, so a repeated load
                    // replaces their content instead of duplicating it.
                    vAutoScrollPageAdapter_top.clear();
                    vAutoScrollPageAdapter_middle.clear();
                    bannder_middle_one.clear();
                    bannder_middle_two.clear();

                    // Place 36 banners are gathered into one container that becomes the top
                    // section's single item; 37, 38 and 39 go to the two-column, four-column and
                    // list sections, and any other place is dropped.
                    BannerContainerBean homeBannerContainer = new BannerContainerBean();
                    for (HomeBanner bean : homeBanners) {
                        if (bean.getPlace() == 36) {
                            homeBannerContainer.add(bean);
                        } else if (bean.getPlace() == 37) {
                            bannder_middle_one.addData(bean);
                        } else if (bean.getPlace() == 38) {
                            bannder_middle_two.addData(bean);
                        } else if (bean.getPlace() == 39) {
                            vAutoScrollPageAdapter_middle.addData(bean);
                        }
                    }
                    vAutoScrollPageAdapter_top.addData(homeBannerContainer);
                    // Redraws every section at once, because up to four sub-adapters changed.
                    delegateAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }


    private void loadCategory() {//分类
        RequestJavaBean request = new RequestJavaBean(UrlConstants.MALL_CATEGORY_NEW, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<ProductCategory>>>() {
                }.getType());
        HttpServer.getInstance().addRequest(this, 0, request,
                new RequestListener<BaseResult<ArrayList<ProductCategory>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<ProductCategory>>> response) {
                        BaseResult<ArrayList<ProductCategory>> categoryBaseResult = response.get();
                        if(categoryBaseResult.getStatus() == 1){
                            ArrayList<ProductCategory> categories = categoryBaseResult.getDs();
                            if (categories == null) {
                                categories = new ArrayList<>();
                            }
                            vProductCategoryAdapter.clear();

                            ArrayList<ProductCategory> showCategories = new ArrayList<>();
                            // Only the first seven categories are kept, so with the added "more"
                            // tile the grid has at most eight. For example, 10 categories give 7
                            // plus "more", while 5 give 6 tiles. At seven or fewer, the tile is
                            // appended to the server's own list.
                            if(categories.size() > 7){
                                for (int i = 0; i < 7; i++) {
                                    showCategories.add(categories.get(i));
                                }
                                categories = showCategories;
                            }

                            ProductCategory more = new ProductCategory();
                            more.setTitle("更多");
                            // The "more" tile stores a drawable resource id in its id field,
                            // unlike the server categories.
                            more.setId(R.drawable.shop_more);
                            categories.add(more);
                            vProductCategoryAdapter.addData(categories);

                            delegateAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<ProductCategory>>> response) {
                    }
                }, true, false);
    }


    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_share: {// 点击悦采购物车
                // The cart screen opens only when LoginUtils.checkLogin returns true.
                if(LoginUtils.checkLogin(this)){
                    startActivity(new Intent(this,ShoppingCartActivity.class));
                }
                break;
            }
            case R.id.mask:// 点击进入产品列表
                startActivity(new Intent(this,ProductListActivity.class));
                break;
        }
    }

    /**
     * Left empty: each request in this activity passes its own listener and does not use these
     * callbacks.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {
    }

    private class MyCarChangeReciver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the receiver to this action; the check also guards against
            // any other intent reaching it.
            if("KEY_NOTIFY_CAR_COUNT".equals(intent.getAction())){
                updateCarCount();
            }
        }
    }
    /**
     * Reads the count stored under "keyCount", defaulting to 0. A count of 3 shows the badge with
     * "3", while 0 or less hides it entirely.
     */
    private void updateCarCount(){
        int count = PreferencesUtils.getInt(this, "keyCount", 0);
        if(count > 0){
            tv_pop.setVisibility(View.VISIBLE);
            tv_pop.setText(count+"");
        }else{
            tv_pop.setVisibility(View.GONE);
        }
    }
}
