/*
 * Shows one topic page: a collapsing header with the topic's title and image sits above a paged
 * list of its courses, and tapping a course opens its detail screen. initView wires up the list,
 * the pull-to-refresh and load-more handlers, and the app bar listener. initData builds the shared
 * query map and sends the first topic and list requests. Refresh and load-more both set
 * mCurrentIndex and the pageindex entry of mParams (which initData creates) before calling
 * loadNewsData. The callbacks of loadNewsData then clear, append or roll back the page.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CailiaoDaxueHotCourseAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;
import com.solbevel.youcai.bean.CailiaoDaxueZhuantiBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppBarStateChangeListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CailiaoDaxueSingleZhuantiActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView backIv;
    private SmartRefreshLayout smartRefresh;
    private CailiaoDaxueHotCourseAdapter hotCourseAdapter;
    /**
     * Page number of the course list, starting at 1. Load-more advances it, refresh resets it, and
     * a failed later page steps it back. loadNewsData reads it when a response arrives to decide
     * between clearing and appending.
     */
    private int mCurrentIndex = 1;
    /**
     * Query for the course list, created in initData and reused by every later request; after that
     * only pageindex changes.
     */
    private HashMap<String, Object> mParams;
    /**
     * Topic id from the launching intent's keyId extra, 0 if absent. It selects both the header
     * data and the course list, and is sent as the share category.
     */
    private int zhuantiId;
    private ImageView headerIv;
    private AppBarLayout appBarLayout;
    /**
     * Second toolbar, shown only while the app bar is collapsed.
     */
    private Toolbar toobarfalse;
    /**
     * The white and black share buttons swap with the app bar state so that one is visible at a
     * time, and both open the same share.
     */
    private LinearLayout llShareWhite;
    private LinearLayout llShareBlack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_daxue_single_zhuanti);
    }

    @Override
    protected void initView() {
        zhuantiId = getIntent().getIntExtra("keyId", 0);
        // Dark mode starts off, matching the expanded state that the app bar listener below sets.
        StatusBarUtil.darkMode(this,false);
        setStatusBarColor(R.color.transparent);
        // Both toolbars get the same status bar padding, so whichever one is shown sits at the
        // same height.
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toolbar));
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toobarfalse));

        tvTitle = findViewById(R.id.tvTitle);
        headerIv = findViewById(R.id.headerIv);
        backIv = findViewById(R.id.backIv);
        llShareWhite = findViewById(R.id.llShareWhite);
        llShareBlack = findViewById(R.id.llShareBlack);
        appBarLayout = findViewById(R.id.appBarLayout);
        toobarfalse = findViewById(R.id.toobarfalse);
        smartRefresh = findViewById(R.id.smartRefresh);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Adds a 2 pixel gap under every row; outRect values are in pixels.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = 2;
            }
        });
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(2);
        hotCourseAdapter = new CailiaoDaxueHotCourseAdapter(mContext, linearLayoutHelper);
        hotCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse cailiaoDaxueTuijianCourse) {
                // The detail screen receives the course id under the same keyId extra that this
                // activity reads its topic id from.
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity.class).putExtra("keyId", cailiaoDaxueTuijianCourse.getId()));
            }
        });
        recyclerView.setAdapter(hotCourseAdapter);


        //刷新和加载
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the header as well as the list. Resetting the index to 1 makes
                // the list response clear the adapter before adding page 1.
                initZhuanti();
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The index is advanced before the request is sent. On failure it is rolled
                // back, so the next load-more asks for the page that failed again.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });

        // Switches between two looks. Collapsed shows the second toolbar, the title, the black
        // back icon and the black share button, with status bar dark mode on. The expanded and
        // in-between states both hide that toolbar and the title, use the white icons, and turn
        // dark mode off.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {
                if (state == State.EXPANDED) {
                    //展开状态
                    StatusBarUtil.darkMode(CailiaoDaxueSingleZhuantiActivity.this, false);
                    toobarfalse.setVisibility(View.GONE);
                    backIv.setImageResource(R.drawable.icon_back_white_use);
                    tvTitle.setVisibility(View.GONE);
                    llShareWhite.setVisibility(View.VISIBLE);
                    llShareBlack.setVisibility(View.GONE);

                    Log.i("TAG", "---------------展开状态");

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    StatusBarUtil.darkMode(CailiaoDaxueSingleZhuantiActivity.this, true);
                    toobarfalse.setVisibility(View.VISIBLE);
                    backIv.setImageResource(R.drawable.icon_back_black_use);
                    tvTitle.setVisibility(View.VISIBLE);
                    llShareWhite.setVisibility(View.GONE);
                    llShareBlack.setVisibility(View.VISIBLE);

                    Log.i("TAG", "---------------折叠状态");

                } else {

                    //中间状态
                    StatusBarUtil.darkMode(CailiaoDaxueSingleZhuantiActivity.this, false);
                    toobarfalse.setVisibility(View.GONE);
                    backIv.setImageResource(R.drawable.icon_back_white_use);
                    tvTitle.setVisibility(View.GONE);
                    llShareWhite.setVisibility(View.VISIBLE);
                    llShareBlack.setVisibility(View.GONE);

                    Log.i("TAG", "---------------中间状态");

                }
            }
        });

    }

    @Override
    protected void bindEvent() {
        // The activity is registered as the click listener, and onClickEvent picks the action by
        // view id.
        backIv.setOnClickListener(this);
        findViewById(R.id.llShareWhite).setOnClickListener(this);
        findViewById(R.id.llShareBlack).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initZhuanti();
        mParams = new HashMap<>();
        mParams.put("list_type", 0);
        mParams.put("special_id", zhuantiId);
        mParams.put("pageindex", mCurrentIndex);
        mParams.put("pagesize", 40);
        loadNewsData();
    }

    @Override
    protected void onClickEvent(View v) {
        // Back closes the page. Either share button shares the list link with this topic's id as
        // the category.
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.llShareBlack:
            case R.id.llShareWhite:
                HashMap<String, Object> shareMap = new HashMap<>();
                shareMap.put("channel", "材料大学专题");
                shareMap.put("category", zhuantiId);
                ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_LIST_LINK, shareMap);

                break;
            default:
                break;
        }
    }


    /**
     * Loads the topic's own record by id and shows the first entry's title in the collapsed
     * toolbar and its image in the header. A null or empty list, a status other than 1, or a
     * failed request leaves the header as it was. The title is prefixed with an empty string, so a
     * null title shows as the text null.
     */
    private void initZhuanti() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", zhuantiId);
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_CAILIAO_DAXUE_ZHUANTI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>> response) {
                BaseResult<ArrayList<CailiaoDaxueZhuantiBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<CailiaoDaxueZhuantiBean> arrayList = baseResult.getDs();
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    if (arrayList.size() > 0){
                        tvTitle.setText("" + arrayList.get(0).getTitle());
                        Glide.with(mContext).load(StringUtil.addPrestrIf(arrayList.get(0).getImg_url())).into(headerIv);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Sends the current mParams and merges the result into the list. On status 1, a response for
     * page 1 clears the adapter first; otherwise items are appended. A page with fewer than 40
     * items (the pagesize asked for) is taken as the last and turns load-more off: 40 items keep
     * it on, 39 turn it off. A null item list leaves the load-more setting unchanged.
     */
    private void loadNewsData() {
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> items = baseResult.getDs();
                    if (mCurrentIndex == 1) {
                        hotCourseAdapter.clear();
                    }
                    hotCourseAdapter.addData(items);
                    if (items != null) {
                        if (items.size() < 40) {
                            smartRefresh.setEnableLoadmore(false);
                        } else {
                            smartRefresh.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                // Both finish calls run whichever gesture started the request, so the spinner of
                // either one is closed.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                // Rolls back the advance made in onLoadmore; the adapter keeps what it already
                // shows.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

}
