/*
 * Lists products page by page in a two-column grid or a single-column list, filtered by category,
 * sort order and search keyword. All request filters live in mParams, which loadData sends in full
 * each time. Search, menu picks and pull-to-refresh reset it to page 1, endless scrolling advances
 * the page, and failures step it back. Two further requests fill the category and sort drop-down
 * menus. A cart badge is refreshed on resume and whenever the KEY_NOTIFY_CAR_COUNT broadcast
 * arrives.
 */
package com.solbevel.youcai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.ProductAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProductBean;
import com.solbevel.youcai.bean.ProductCategory;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

public class ProductListActivity extends BaseActivity {
    private RecyclerView recycler_view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProductAdapter productAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Request parameters shared by every loadData call: pagesize, pageindex, category_id, and
     * optionally keyword and sort_type. Each change overwrites one key and keeps the rest.
     */
    private HashMap<String, Object> mParams;
    /**
     * One-based page number of the most recent product request. It is kept in step with the
     * pageindex entry of mParams.
     */
    private int mCurrentPage = 1;
    private TextView tv_pop;
    private PopMenuView popMenuView;
    /**
     * Spacing used in grid mode. Both decorations are created once, so a toggle can remove the
     * exact instance it added earlier.
     */
    private RecyclerView.ItemDecoration divider10;
    private RecyclerView.ItemDecoration divider1;

    // 当前列表显示类型
    private static final int LIST_TYPE = 1;
    private static final int GRID_TYPE = 2;
    /**
     * Starts as GRID_TYPE to match the two-column GridLayoutManager created in initRecyclerView.
     */
    private int mLayoutManagerType = GRID_TYPE;
    private RecyclerView.LayoutManager mLayoutManager;
    private ImageView iv_rangeType;
    private MyCarChangeReciver mReciver;
    private IntentFilter filter;
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        mReciver = new MyCarChangeReciver();
        filter = new IntentFilter("KEY_NOTIFY_CAR_COUNT");
        // Registered here and unregistered in onDestroy. The two calls must stay paired so the
        // receiver is neither leaked nor unregistered twice.
        registerReceiver(mReciver, filter);
        Properties properties = new Properties();
        // The category id comes from the keyId extra, defaults to 0, and is stored as a string
        // because Properties holds strings.
        properties.setProperty("category_id", getIntent().getIntExtra("keyId", 0)+"");

        StatService.trackCustomKVEvent(mContext, EventId.EVENT_MALL_LIST, properties);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReciver);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setImageResource(R.drawable.store_icon_shopping_cart);
        tv_pop = (TextView) findViewById(R.id.tv_pop);
        iv_rangeType = (ImageView) findViewById(R.id.iv_rangeType);
        popMenuView = findViewById(R.id.popLayout);
        et_search = findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN runs the search once per Enter press, rather than on
                // both the down and the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search restarts at page 1. The keyword is added alongside any category
                    // and sort filters already in mParams, so the search is narrowed by them too.
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage);
                    mParams.put("keyword", et_search.getText().toString());
                    loadData();
                    return false;
                }
                return false;
            }
        });

        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.iv_finish).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        iv_rangeType.setOnClickListener(this);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String name, SortItem sortItem) {
                // Any menu pick restarts at page 1 and replaces only the filter for that menu. The
                // names compared here must match the titles set in initData.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                if ("商品分类".equals(name)) {
                    // Choosing the "不限" entry built in initCategory sends category_id "0".
                    mParams.put("category_id", sortItem.getValue());
                } else if ("商品排序".equals(name)) {
                    mParams.put("sort_type", sortItem.getValue());
                }
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // 40 here must match pageSize in loadData, which uses it to decide whether more pages
        // remain.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPage);
        // The first load uses the category passed in by the caller, or 0 when the keyId extra is
        // missing.
        mParams.put("category_id", getIntent().getIntExtra("keyId", 0));
        ArrayList<String> titles = new ArrayList<>();
        titles.add("商品分类");
        titles.add("商品排序");
        // These two titles are the keys that initCategory, initRange and the menu click listener
        // use to address each menu.
        popMenuView.setMenuItemTitle(titles);
        initCategory();
        initRange();
        loadData();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_share:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
            case R.id.iv_rangeType:
                // The current type is passed in, and setRecyclerViewLayoutManager switches to the
                // other one and records it.
                setRecyclerViewLayoutManager(mLayoutManagerType);
                break;
        }
    }

    /**
     * init recycler view
     */
    public void initRecyclerView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        productAdapter = new ProductAdapter(this);
        // productAdapter holds the data, while the wrapper is what the RecyclerView holds. Changes
        // must therefore be notified on the wrapper, as loadData does.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, productAdapter);
        // init recycler view
        mLayoutManager = new GridLayoutManager(this, 2);
        recycler_view.setLayoutManager(mLayoutManager);
        divider10 = new GridSpacingItemDecoration(2, ScreenUtils.dpToPxInt(this, 10), true);
        divider1 = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10);
        recycler_view.addItemDecoration(divider10);
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        NewPauseOnScrollListener listener = new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(this) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The page number is advanced before the request is sent. If it fails, it is moved
                // back so the next scroll asks for the same page again.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        });
        recycler_view.addOnScrollListener(listener);
    }

    private void initRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        // down refresh
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        });
        // The refresh spinner travels from 10 dp to 75 dp below the top. The false argument means
        // it does not scale while it appears.
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(this, 10), ScreenUtils.dpToPxInt(this, 75));
    }

    public void setRecyclerViewLayoutManager(int layoutManagerType) {
        int scrollPosition = 0;
        // If a layout manager has already been set, get current scroll position.
        if (recycler_view.getLayoutManager() != null) {
            // The cast works in both modes because GridLayoutManager extends LinearLayoutManager.
            scrollPosition = ((LinearLayoutManager) recycler_view.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }

        // 传入当前显示类型，切换到另一种
        switch (layoutManagerType) {
            case LIST_TYPE:
                mLayoutManager = new GridLayoutManager(this, 2);
                mLayoutManagerType = GRID_TYPE;
                iv_rangeType.setImageResource(R.drawable.icon_list);
                recycler_view.removeItemDecoration(divider1);
                recycler_view.addItemDecoration(divider10);
                break;
            case GRID_TYPE:
                mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                mLayoutManagerType = LIST_TYPE;
                iv_rangeType.setImageResource(R.drawable.icon_range);
                recycler_view.removeItemDecoration(divider10);
                recycler_view.addItemDecoration(divider1);
                break;
            default:
                break;
        }
        // Detaching and reattaching the adapter discards the view holders laid out for the
        // previous mode, so cells are rebuilt for the new one.
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setAdapter(null);
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The item that was first fully visible stays at the top. For example, if item 6 was at
        // the top of the grid, the list opens at item 6.
        recycler_view.scrollToPosition(scrollPosition);
    }

    private void initCategory() {
        // This request uses MALL_CATEGORY, not the MALL_CATEGORY_NEW endpoint used by the
        // all-category screens.
        RequestJavaBean<BaseResult<ArrayList<ProductCategory>>> request = new RequestJavaBean(UrlConstants.MALL_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ProductCategory>>>() {
        }.getType());

        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<ProductCategory>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ProductCategory>>> response) {
                BaseResult<ArrayList<ProductCategory>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<ProductCategory> list = result.getDs();
                    // A missing list is treated as empty, so the menu still receives the "不限"
                    // entry.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    ArrayList<SortItem> sortItems = new ArrayList<>();
                    for (ProductCategory category : list) {
                        // Each category becomes a menu item whose value is its id as a string.
                        // That value is later written to category_id.
                        sortItems.add(new SortItem(category.getTitle(), category.getId() + ""));
                    }
                    // Inserted at index 0 after the loop, so the "no limit" choice with value "0"
                    // always appears first.
                    sortItems.add(0, new SortItem("不限", "0"));
                    popMenuView.setMenuItemStyle("商品分类", PopMenuView.MenuItemStyle.LIST);
                    popMenuView.setMenuItemData("商品分类", sortItems);
                    String title = getIntent().getStringExtra("title");
                    // When the caller passed a title, the category menu shows it as its label,
                    // matching the category_id sent on the first load.
                    if (!StringUtil.isEmpty(title)) {
                        popMenuView.setMenuItemDefaultTitle("商品分类", title);
                    }
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ProductCategory>>> response) {

            }
        }, true, false);
    }

    /**
     * 初始化商品排序项
     */
    private void initRange() {
        HashMap<String, Object> params = new HashMap<>();
        // Asks the field endpoint for the values named products_sort. Each returned SortItem value
        // becomes sort_type when it is picked.
        params.put("name", "products_sort");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    // The sort options are read from getItems, not from getDs as the product and
                    // category responses are.
                    ArrayList<SortItem> list = result.getItems();
                    popMenuView.setMenuItemStyle("商品排序", PopMenuView.MenuItemStyle.LIST, 0);
                    popMenuView.setMenuItemData("商品排序", list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<ProductBean>>> request = new RequestJavaBean(UrlConstants.MALL_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ProductBean>>>() {
        }.getType());
        // The whole mParams map is sent, so every request carries the current page together with
        // all active filters.
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<ProductBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ProductBean>>> response) {
                BaseResult<ArrayList<ProductBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<ProductBean> list = result.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 replaces the list and stops the refresh spinner, while later pages
                    // are appended after the existing products.
                    if (mCurrentPage == 1) {
                        swipeRefreshLayout.setRefreshing(false);
                        productAdapter.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    productAdapter.addData(list);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    int pageSize = 40;
                    // Example: a page of 12 items shows the end footer. A full page of 40 keeps
                    // the loading footer, so the next scroll asks for another page. If the last
                    // page holds exactly 40 items, the following request returns 0 and then shows
                    // the end footer.
                    if (list.size() < pageSize) {//如果数据量小于pageSize则全部加载完毕
                        RecyclerViewStateUtils.setFooterViewState(ProductListActivity.this, recycler_view, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(ProductListActivity.this, recycler_view, LoadingFooter.State.Loading, null);
                    }
                } else {
                    // A status other than 1 is handled like a network failure.
                    onLoadDataFailed();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ProductBean>>> response) {
                onLoadDataFailed();
            }
        }, true, false);
    }

    private void onLoadDataFailed() {
        // The spinner is stopped on every failure, whichever page was being loaded.
        swipeRefreshLayout.setRefreshing(false);
        // For example, if loading page 3 fails, the page goes back to 2. Page 1 is never lowered.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mParams.put("pageindex", mCurrentPage);
        }
        showToast("加载失败");
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    private void updateCarCount(){
        // The cart count is read from the keyCount preference, which defaults to 0.
        int carCount = PreferencesUtils.getInt(this, "keyCount", 0);
        // Only a positive count shows the badge with its number. A count of 0 or below hides it,
        // and GONE frees the badge's space in the layout.
        if (carCount > 0){
            tv_pop.setVisibility(View.VISIBLE);
            tv_pop.setText(carCount+"");
        } else {
            tv_pop.setVisibility(View.GONE);
        }
    }

    private class MyCarChangeReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("KEY_NOTIFY_CAR_COUNT".equals(intent.getAction())) {
                updateCarCount();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every return to this screen, so a change made while the
        // receiver was not notified still shows up.
        updateCarCount();
    }
}
