/*
 * Shows a paginated score-mall product list that can be filtered by category, sort order and a
 * search keyword, and shown as either a two-column grid or a single-column list. Every list query
 * sends the shared parameter map mParams. Each trigger (Enter in the search box, a popup menu
 * pick, pull-to-refresh, scrolling to the end) first sets "pageindex" and then calls loadData. On
 * page 1 the response replaces the list, on later pages it is appended, and a failed request steps
 * the page back. At start the category and sort menus are filled by two separate requests, and a
 * broadcast receiver and onResume keep the score-cart count up to date.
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
import com.solbevel.youcai.adapter.ProductScoreAdapter;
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

public class ProductScoreListActivity extends BaseActivity {

    /**
     * Request body shared by every list query. It holds pagesize, pageindex, category_id and
     * c_type, plus keyword and sort_type once the user sets them. It is created in initData, and
     * the listeners below write into it, so it must exist before they fire. Keys are never
     * removed, so a keyword or sort stays in effect until replaced.
     */
    private HashMap<String, Object> mParams;
    private ImageView iv_rangeType;
    /**
     * One-based page number that mirrors the "pageindex" entry in mParams; every change updates
     * both together.
     */
    private int mCurrentPage = 1;
    /**
     * Current layout: 2 means grid and 1 means list. It starts at 2 to match the grid built in
     * initRecyclerView, and setRecyclerViewLayoutManager flips it to the other value.
     */
    private int mLayoutManagerType = 2;// GridLayout;
    private RecyclerView recycler_view;
    /**
     * divider10 spaces the grid and divider1 separates list rows; exactly one of them is attached
     * at a time.
     */
    private RecyclerView.ItemDecoration divider10,divider1;
    private RecyclerView.LayoutManager mLayoutManager;
    private PopMenuView popMenuView;
    private ProductScoreAdapter productAdapter;
    /**
     * Wraps productAdapter so a loading footer can follow the items; change notifications go
     * through this wrapper.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyCarChangeReciver mReciver;
    private IntentFilter filter;
    private TextView tv_pop;
    private EditText et_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // Registered here and unregistered in onDestroy, so the receiver only lives as long as the
        // activity.
        mReciver = new MyCarChangeReciver();
        filter = new IntentFilter("KEY_NOTIFY_CAR_COUNT");
        registerReceiver(mReciver, filter);
        Properties properties = new Properties();
        properties.setProperty("category_id", getIntent().getIntExtra("keyId", 0) + "");
        // Records a custom analytics event each time the list screen is created.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_SCOREMALL_LIST, null);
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
        ( (ImageView) findViewById(R.id.iv_share)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.iv_share)).setImageResource(R.drawable.icon_mycar);
        tv_pop = (TextView) findViewById(R.id.tv_pop);
        tv_pop.setVisibility(View.GONE);
        iv_rangeType = (ImageView) findViewById(R.id.iv_rangeType);
        popMenuView = (PopMenuView) findViewById(R.id.popLayout);
        et_search = (EditText)findViewById(R.id.et_search);
        // Pressing Enter starts a keyword search. Returning false lets the key event continue to
        // other handlers.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press sends one request rather than
                // one for key down and another for key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The page is reset before the keyword is stored, so loadData's page-1 branch
                    // clears the old results instead of appending to them.
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage);
                    mParams.put("keyword", et_search.getText().toString());
                    loadData();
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
        findViewById(R.id.iv_rangeType).setOnClickListener(this);
        // 菜单项点击事件
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String keyTitle, SortItem item) {
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                // These titles must match exactly the strings registered in initData and used in
                // initCategory and initRange.
                if ("商品分类".equals(keyTitle)) {
                    mParams.put("category_id", item.getValue());
                } else if ("商品排序".equals(keyTitle)) {
                    mParams.put("sort_type", item.getValue());
                }
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // Page size 40 is also hard-coded in loadData's end-of-list check, so the two values must
        // change together.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPage);
        // The keyId extra defaults to 0, the same value the category menu's first item sends.
        mParams.put("category_id", getIntent().getIntExtra("keyId", 0));
        mParams.put("c_type", 1);
        // 菜单标题集合
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("商品分类");
        titleList.add("商品排序");
        popMenuView.setMenuItemTitle(titleList);
        // The three requests are issued independently, so the product list does not wait for the
        // menus to load.
        initCategory();
        initRange();
        loadData();
    }

    @Override
    protected void onClickEvent(View view) {
        int i = view.getId();
        if (i == R.id.iv_finish) {
            finish();
        } else if (i == R.id.iv_rangeType) {
            // Passes the current type; the method switches to the other layout and stores the new
            // type.
            setRecyclerViewLayoutManager(mLayoutManagerType);
        } else if (i == R.id.iv_share) {
            startActivity(new Intent(ProductScoreListActivity.this, ShoppingScoreCartActivity.class));
        }
    }

    public void initRecyclerView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        productAdapter = new ProductScoreAdapter(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, productAdapter);

        // 网格管理者
        mLayoutManager = new GridLayoutManager(this, 2);
        // 设置管理器
        recycler_view.setLayoutManager(mLayoutManager);

        // 添加分割线
        divider10 = new GridSpacingItemDecoration(2, ScreenUtils.dpToPxInt(this, 10.0F), true);
        // Built now but only attached when the user switches to the list layout.
        divider1 = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10);
        recycler_view.addItemDecoration(divider10);

        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // When the endless listener reports reaching the end, the page is advanced by one and
        // requested. If that request fails or returns a status other than 1, loadData steps the
        // page back, so the next attempt asks for the same page again.
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(),
                true, true, new EndlessRecyclerOnScrollListener(this) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        }));
    }

    /**
     * 刷新设置
     */
    private void initRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);

        // 设置进度条的颜色主题
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; loadData's page-1 branch clears the list and stops
                // the spinner.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        });
        // Moves the refresh indicator to start 10dp from the top and settle at 75dp.
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(this, 10.0F), ScreenUtils.dpToPxInt(this, 75.0F));
    }

    /**
     * 设置 不同的 RecyclerView 类型,调用此方法 添加不同的 divider
     */
    public void setRecyclerViewLayoutManager(int layoutManagerType) {
        int scrollPosition = 0;

        // 如果RecyclerView已被滚动，则记录RecyclerView的第一个可见项的位置。
        if (recycler_view.getLayoutManager() != null) {
            // This cast works for both layouts because GridLayoutManager extends
            // LinearLayoutManager. The position is read from the old manager and restored after
            // the swap.
            scrollPosition = ((LinearLayoutManager) recycler_view.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }

        // Example: from the initial grid, a click passes 2, builds a vertical list, stores 1,
        // swaps divider10 for divider1 and shows icon_range. The next click passes 1 and rebuilds
        // the two-column grid.
        switch (layoutManagerType) {
            case 2:
                mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                mLayoutManagerType = 1;
                iv_rangeType.setImageResource(R.drawable.icon_range);
                recycler_view.removeItemDecoration(divider10);
                recycler_view.addItemDecoration(divider1);
                break;
            case 1:
                mLayoutManager = new GridLayoutManager(this, 2);
                mLayoutManagerType = 2;
                iv_rangeType.setImageResource(R.drawable.icon_list);
                recycler_view.removeItemDecoration(divider1);
                recycler_view.addItemDecoration(divider10);
                break;
            default:
                break;
        }

        recycler_view.setLayoutManager(mLayoutManager);
        // Clearing the adapter and setting it again makes the RecyclerView create its item views
        // anew under the new layout manager and decoration.
        recycler_view.setAdapter(null);
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        recycler_view.scrollToPosition(scrollPosition);
    }

    /**
     * 查询商品分类
     */
    private void initCategory() {
        RequestJavaBean svipListReq = new RequestJavaBean<>(UrlConstants.MALL_CATEGORY, RequestMethod
                .POST, new
                TypeToken<BaseResult<ArrayList<ProductCategory>>>() {
                }.getType());
        HttpServer.getInstance().addRequest(this, 0, svipListReq, new
                RequestListener<BaseResult<ArrayList<ProductCategory>>>() {
                    @Override
                    public void onSucceed(int i, Response<BaseResult<ArrayList<ProductCategory>>>
                            response) {
                        BaseResult<ArrayList<ProductCategory>> object = response.get();
                        // Only status 1 fills the menu; on any other status, or on failure, the
                        // category menu keeps no items.
                        if (object.getStatus() == 1) {
                            ArrayList<ProductCategory> ds = object.getDs();
                            if (ds == null) {
                                ds = new ArrayList<>();
                            }
                            ArrayList<SortItem>items = new ArrayList<SortItem>();
                            for(ProductCategory c : ds){
                                // Ids are turned into strings because SortItem values are strings.
                                // A category picked from the menu is therefore sent as a string,
                                // while the initial category_id is an int.
                                items.add(new SortItem(c.getTitle(),c.getId()+""));
                            }
                            // Inserted at index 0 after the loop so it is always the first choice,
                            // with value "0".
                            items.add(0,new SortItem("不限","0"));
                            popMenuView.setMenuItemStyle("商品分类", PopMenuView.MenuItemStyle.LIST);
                            popMenuView.setMenuItemData("商品分类", items);
                            // A non-empty "title" extra replaces the menu's shown title, so the
                            // menu names the category the screen was opened with.
                            String title= getIntent().getStringExtra("title");
                            if(!StringUtil.isEmpty(title)){
                                popMenuView.setMenuItemDefaultTitle("商品分类",title);
                            }
                        }

                    }

                    @Override
                    public void onFailed(int i, Response<BaseResult<ArrayList<ProductCategory>>>
                            response) {

                    }

                }, true, false);
    }

    /**
     * 查询商品排序
     */
    private void initRange() {
        HashMap<String,Object> map = new HashMap<>();
        // Asks the GET_FIELD endpoint for the field named products_sort, which supplies the sort
        // menu's entries.
        map.put("name","products_sort");
        RequestJavaBean svipListReq = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod
                .POST, new
                TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        svipListReq.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, svipListReq, new
                RequestListener<BaseResult<ArrayList<SortItem>>>() {
                    @Override
                    public void onSucceed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {
                        BaseResult<ArrayList<SortItem>> object = response.get();
                        if (object.getStatus() == 1) {
                            // Sort entries come from getItems, unlike the category and product
                            // responses, which use getDs.
                            ArrayList<SortItem> items = object.getItems();
                            popMenuView.setMenuItemStyle("商品排序", PopMenuView.MenuItemStyle.LIST, 0);
                            popMenuView.setMenuItemData("商品排序", items);
                        }

                    }

                    @Override
                    public void onFailed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {

                    }

                }, true, false);
    }

    /**
     * Posts mParams to the list endpoint. The callbacks read mCurrentPage to decide whether to
     * replace or append, and to roll the page back when a request does not succeed.
     */
    private void loadData() {
        RequestJavaBean svipListReq = new RequestJavaBean<>(UrlConstants.MALL_LIST, RequestMethod
                .POST, new
                TypeToken<BaseResult<ArrayList<ProductBean>>>() {
                }.getType());
        svipListReq.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, svipListReq, new
                RequestListener<BaseResult<ArrayList<ProductBean>>>() {
                    @Override
                    public void onSucceed(int i, Response<BaseResult<ArrayList<ProductBean>>> response) {
                        BaseResult<ArrayList<ProductBean>> object = response.get();
                        if (object.getStatus() == 1) {
                            ArrayList<ProductBean> ds = object.getDs();
                            if (ds == null) {
                                ds = new ArrayList<>();
                            }
                            // Page 1 replaces the adapter's contents and stops the refresh
                            // spinner; later pages are only appended.
                            if(mCurrentPage==1){
                                swipeRefreshLayout.setRefreshing(false);
                                productAdapter.clear();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            productAdapter.addData(ds);
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            // Fewer than 40 items marks the last page with the TheEnd footer.
                            // Exactly 40 keeps the Loading footer, so a full last page leads to
                            // one more request. Example: 40 items keeps Loading, and the next page
                            // returning 0 items sets TheEnd.
                            if(ds.size()<40){
                                RecyclerViewStateUtils.setFooterViewState(ProductScoreListActivity.this, recycler_view, LoadingFooter.State.TheEnd, null);
                            }else{
                                RecyclerViewStateUtils.setFooterViewState(ProductScoreListActivity.this, recycler_view, LoadingFooter.State.Loading, null);
                            }
                        } else {
                            // A status other than 1 is handled like a failure: the spinner stops
                            // and a page above 1 is stepped back.
                            swipeRefreshLayout.setRefreshing(false);
                            // Page 1 is never decremented, so the page number never drops below 1.
                            if (mCurrentPage > 1) {
                                mCurrentPage--;
                                mParams.put("pageindex", mCurrentPage);
                            }
                        }

                    }

                    @Override
                    public void onFailed(int i, Response<BaseResult<ArrayList<ProductBean>>> response) {
                        // Network failure: stop the spinner and undo the page advance, keeping
                        // mParams in step with mCurrentPage.
                        swipeRefreshLayout.setRefreshing(false);
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mParams.put("pageindex", mCurrentPage);
                        }
                    }

                }, true, false);
    }

    private void updateCarCount(){
        // Reads the score-cart count stored under KEY_COUNT_SCORE, defaulting to 0. The text is
        // set only when the count is positive, and tv_pop is set to GONE in both branches.
        int count = PreferencesUtils.getInt(this, "KEY_COUNT_SCORE",0);
        if (count > 0) {
            tv_pop.setVisibility(View.GONE);
            tv_pop.setText(count+"");
        } else {
            tv_pop.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up count changes made on other screens, such as the cart
        // opened from iv_share.
        updateCarCount();
    }

    private class MyCarChangeReciver  extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits the receiver to
            // this action.
            if("KEY_NOTIFY_CAR_COUNT".equals(intent.getAction())){
                updateCarCount();
            }
        }
    }

    /**
     * Empty overrides of the base activity's callbacks; every request here passes its own listener
     * instead.
     */
    @Override
    public void onSucceed(int i, Response response) {
    }

    @Override
    public void onFailed(int i, Response response) {
    }
}
