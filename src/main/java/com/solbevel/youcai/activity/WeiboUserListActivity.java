/*
 * Shows a searchable, paged list of Weibo accounts that a user follows or that follow them, loaded
 * by POST from the contact endpoint. initView reads the list type from the intent, sets the title
 * and wires the search box, the RecyclerView and pull-to-refresh. initData builds the shared
 * params map and starts the first load. Search, refresh and scroll-to-end each change params and
 * mCurrentIndex, then call loadContactData, whose callbacks replace or append rows and set the
 * footer state. The key and refresh listeners write into params, so they rely on initData having
 * created it.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.WeiboUserAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人搜索（微博搜索）
 */
public class WeiboUserListActivity extends WeiboBaseActivity {

    private ClearEditText et_search;
    private RecyclerView recycler_view;
    private WeiboUserAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * One-based page number. Search and refresh reset it to 1, and a page-1 response clears the
     * adapter before adding rows.
     */
    private int mCurrentIndex = 1;
    /**
     * Request parameters shared by every load and changed in place, so a keyword set by a search
     * is still sent by later refreshes and load-more requests.
     */
    private HashMap<String, Object> params;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Any value other than 3 or 4 leaves the title unset. The value is still sent as list_type.
     */
    private int mType;//3关注 4粉丝


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_userlist);
    }

    @Override
    protected void initView() {

        mType = getIntent().getIntExtra("keyType", 0);
        UserInfo data = NewMaterialApplication.getInstance().getUserInfo();
        if (mType == 3) {
            // The list counts as the viewer's own only when the intent title equals the logged-in
            // user's Weibo name. A missing user or name falls through to the "他的" title.
            if (data != null && data.getWeibo_name() != null && data.getWeibo_name().equals(getIntent().getStringExtra("title"))) {
                setTitleText("我的关注");
            } else {
                setTitleText("他的关注");
            }
        } else if (mType == 4) {
            if (data != null && data.getWeibo_name() != null && data.getWeibo_name().equals(getIntent().getStringExtra("title"))) {
                setTitleText("我的粉丝");
            } else {
                setTitleText("他的粉丝");
            }
        }
        et_search = findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter starts a search. Other keys pass through untouched.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mCurrentIndex = 1;
                    params.put("pageindex", "" + mCurrentIndex);
                    // An empty box sends an empty keyword rather than removing the key.
                    params.put("keyword", et_search.getText().toString());
                    loadContactData();
                }
                // Returning false lets the edit text go on handling the key as well.
                return false;
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_widget);
        recycler_view = findViewById(R.id.recycler_view);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        params.put("list_type", mType);
        // Pages ask for 50 rows, but the footer check in loadContactData compares against 40.
        params.put("pagesize", 50);
        params.put("pageindex", mCurrentIndex);
        // weibo_name is added only for a non-empty title. Otherwise the key is left out of every
        // request.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("title"))) {
            params.put("weibo_name", getIntent().getStringExtra("title"));
        }

        // Shows the spinner for the first load. Both response callbacks hide it again.
        swipeRefreshLayout.setRefreshing(true);
        loadContactData();
    }

    /**
     * Has no cases, so no view click does anything here.
     */
    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Responses for this screen go to the listener created in loadContactData, so this base-class
     * callback and onFailed do nothing.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, final Response response) {

    }

    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView() {
        //实例化mAdapter
        mAdapter = new WeiboUserAdapter(this);
        // Wraps the list adapter so RecyclerViewStateUtils can attach the loading footer below the
        // rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The endless-scroll listener is wrapped inside the image-loader scroll listener, which
        // receives the RecyclerView's scroll events.
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(WeiboUserListActivity.this) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The page number goes up before the request and is rolled back when the load
                // fails or returns a non-1 status, so the next load-more asks for the same page.
                mCurrentIndex++;
                params.put("pageindex", mCurrentIndex);
                loadContactData();
            }
        }));

    }

    private void initRefreshLayout() {
        //初始化刷新器的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //下拉刷新事件回调
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 but keeps any search keyword, so the
                // refreshed list stays filtered.
                mCurrentIndex = 1;
                params.put("pageindex", mCurrentIndex);
                loadContactData();
            }
        });
        //设置刷新进度圈的起止位置
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(this, 10), ScreenUtils.dpToPxInt(this, 75));

    }

    private void loadContactData() {
        RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>>(UrlConstants.WEIBO_CONTACT, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WeiboContantBean>>>() {
        }.getType());
        // The whole shared map is attached, so the request carries whatever keys the earlier
        // triggers have set.
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<WeiboContantBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {
                // The spinner is hidden on every successful response; onFailed hides it when the
                // request fails.
                swipeRefreshLayout.setRefreshing(false);
                BaseResult<ArrayList<WeiboContantBean>> js = response.get();
                // Only status 1 counts as data. Any other status leaves the rows and the footer as
                // they were.
                if (js.getStatus() == 1) {
                    ArrayList<WeiboContantBean> data = js.getDs();
                    // A null row list becomes empty, so the size check below ends paging instead
                    // of throwing.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // On page 1 the old rows are cleared first, so a search or refresh replaces
                    // the list rather than adding to it.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    mAdapter.addData(data);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // A page counts as full at 40 rows or more. For example, 45 rows keeps the
                    // Loading footer and lets another page be requested, while 39 rows shows
                    // TheEnd.
                    if (data.size() < 40) {
                        RecyclerViewStateUtils.setFooterViewState(WeiboUserListActivity.this, recycler_view, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(WeiboUserListActivity.this, recycler_view, LoadingFooter.State.Loading, null);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    params.put("pageindex", mCurrentIndex);
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Shows a toast on every failed request, whether it came from the first load, a
                // search, a refresh or a load-more.
                showToast("加载失败");
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    params.put("pageindex", mCurrentIndex);
                }

            }
        }, true, false);
    }


}
