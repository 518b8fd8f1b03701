/*
 * Lists coupons in one of two modes chosen by the "title" intent extra. With "使用优惠券" it shows a
 * list stored in NewMaterialApplication under "keyBean", with paging off, and tapping a usable
 * coupon returns its id to the caller as the activity result. With "我的优惠券" it loads coupons 40 per
 * page, where pull-to-refresh reloads page 1 and load-more asks for the next page; both share
 * mCurrentIndex and params with loadTiket. A banner ad is loaded in both modes, and the invite
 * buttons open a web page whose URL comes from the coupon response.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.CouponAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CouponBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 优惠券
 */
public class QuanTicketActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * In both modes, each refresh or load-more ends with calls to onRefreshComplete and
     * onBottomComplete, either directly or when loadTiket finishes.
     */
    private PullToRefreshAutoLoadListView mListView;
    private CouponAdapter mAdapter;
    /**
     * Empty-state view, shown only when the first page of "我的优惠券" comes back empty.
     */
    private LinearLayout ll_space;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_ticket);
        // Reports a custom statistics event each time the screen is created.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_QUAN, null);
    }

    @Override
    protected void initView() {
        ll_space = findViewById(R.id.ll_space);
        mListView = findViewById(R.id.mListView);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if ("使用优惠券".equals(title)) {
                    // There is nothing to reload in this mode; the completion calls are posted to
                    // the main looper, so they run after onRefresh has returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onBottomComplete();
                            mListView.onRefreshComplete();
                        }
                    });
                } else if ("我的优惠券".equals(title)) {
                    // Refresh restarts from page 1, so loadTiket sees mCurrentIndex == 1 and
                    // clears the adapter before adding.
                    mCurrentIndex = 1;
                    params.put("pageindex", mCurrentIndex);
                    loadTiket();
                }
            }
        });

        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if ("使用优惠券".equals(title)) {
                    // Paging is turned off in this mode by initData, so load-more only closes the
                    // indicators.
                    mListView.onBottomComplete();
                    mListView.onRefreshComplete();
                } else if ("我的优惠券".equals(title)) {
                    // The page index is raised before the request and is put back if the
                    // request fails, so the next load-more asks for the same page again.
                    mCurrentIndex++;
                    params.put("pageindex", mCurrentIndex);
                    loadTiket();
                }

            }
        });
        mAdapter = new CouponAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Intent "title" extra that selects the mode in every listener; any other value leaves the
     * list empty and the refresh listeners idle.
     */
    private String title;
    /**
     * Invite page URL taken from the latest successful coupon response and opened by the invite
     * buttons.
     */
    private String visiteUrl;
    /**
     * 1-based page number for the my-coupons mode, kept in step with the "pageindex" entry of
     * params.
     */
    private int mCurrentIndex = 1;

    /**
     * Request body for loadTiket; created only in the my-coupons branch of initData, the only mode
     * whose listeners write to it.
     */
    private HashMap<String, Object> params;

    @Override
    protected void initData() {
        setStatusBarColor(R.color.white);
        // The ad request is sent before the mode is read, so the banner loads in both modes.
        loadAd();
        title = getIntent().getStringExtra("title");
        if ("使用优惠券".equals(title)) {
            setTitleText("使用优惠券");
            // The whole list is supplied up front, so load-more is switched off.
            mListView.setHasMore(false);

            // If nothing is stored under "keyBean", the list stays empty.
            ArrayList<CouponBean> getArrayList = (ArrayList<CouponBean>) NewMaterialApplication.getInstance().get("keyBean");
            if (getArrayList != null) {
                mAdapter.addData(getArrayList);
            }
            mListView.onBottomComplete();
            mListView.onRefreshComplete();
        } else if ("我的优惠券".equals(title)) {
            setTitleText("我的优惠券");
            params = new HashMap<>();
            // loadTiket compares the returned count with this same 40 to decide whether more pages
            // exist.
            params.put("pagesize", 40);
            params.put("pageindex", mCurrentIndex);
            loadTiket();
        }
        setRightButtonText("优惠说明");
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_toUse).setOnClickListener(this);
        findViewById(R.id.tv_toInvisite).setOnClickListener(this);
        findViewById(R.id.tv_getYouhuiquan).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_toUse:
                startActivity(new Intent(this, ShoppingMallActivity.class));
                break;
            case R.id.tv_toInvisite:
            case R.id.tv_getYouhuiquan:
                // Both invite buttons require login; the page they open uses visiteUrl from the
                // last successful coupon load.
                if (LoginUtils.checkLogin(this)) {
                    startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", "邀请好友送优惠券")
                            .putExtra("keyUrl", visiteUrl));
                }
                break;
            case R.id.nav_right_text:
                // Opens the explanation page with a title only and no keyUrl extra.
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", "优惠说明"));
                break;
        }
    }

    /**
     * 我的优惠券
     */
    private void loadTiket() {
        // Sends whatever params hold at the moment, so callers set pageindex before calling.
        RequestJavaBean couponList = new RequestJavaBean(UrlConstants.MALL_GET_COUPON, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<CouponBean>>>() {
                }.getType());
        couponList.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, couponList,
                new RequestListener<BaseResult<ArrayList<CouponBean>>>() {
                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult<ArrayList<CouponBean>>> response) {
                        BaseResult<ArrayList<CouponBean>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            visiteUrl = baseResult.getJsonObject().optString("invite_url");
                            final ArrayList<CouponBean> ds = baseResult.getDs();
                            // Page 1 replaces the list and decides whether the empty view shows;
                            // later pages only append.
                            if (mCurrentIndex == 1) {
                                mAdapter.clear();
                                if (ds == null || ds.size() == 0) {
                                    ll_space.setVisibility(View.VISIBLE);
                                } else {
                                    ll_space.setVisibility(View.GONE);
                                }
                            }
                            mAdapter.addData(ds);
                            // A short page marks the end: with pagesize 40, a page of 40 keeps
                            // load-more on, while 13 items, or none, turn it off.
                            if (ds == null || ds.size() < 40) {
                                mListView.setHasMore(false);
                            } else {
                                mListView.setHasMore(true);
                            }
                        } else if (mCurrentIndex > 1) {
                            mCurrentIndex--;
                        }
                        // The refresh and load-more indicators are closed even when the status is
                        // not 1. A failed request closes them in onFailed.
                        mListView.onRefreshComplete();
                        mListView.onBottomComplete();


                    }

                    @Override
                    public void onFailed(int what,
                                          Response<BaseResult<ArrayList<CouponBean>>> response) {
                        if (mCurrentIndex > 1) {
                            mCurrentIndex--;
                        }
                        mListView.onRefreshComplete();
                        mListView.onBottomComplete();
                    }
                }, true, false);
    }

    private void loadAd() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("place", "40");
        RequestJavaBean ad = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
                }.getType());
        ad.addEncryptMap(param);
        HttpServer.getInstance().addRequest(this, 0, ad,
                new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult<ArrayList<HomeBanner>>> response) {
                        BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<HomeBanner> ds = baseResult.getDs();
                            // The banner is set up and started only when at least one ad arrives.
                            if (ds != null && ds.size() > 0) {
                                AutoViewPager autoViewPager = (AutoViewPager) findViewById(R.id.autoViewPager);
                                autoViewPager.setRate(351, 140);
                                autoViewPager.init(new AutoBannerAdapter(mContext, ds), 5000);
                                if (ds.size() > 0) {
                                    autoViewPager.start();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                          Response<BaseResult<ArrayList<HomeBanner>>> response) {
                    }
                }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is taken from adapterView's own adapter, so position i is read with any header
        // rows of the pull-to-refresh list counted.
        CouponBean item = (CouponBean) adapterView.getAdapter().getItem(i);
        // The checks run in order can_use, is_expired, is_used; the first one that fails shows its
        // toast and keeps the screen open.
        if ("使用优惠券".equals(title)) {
            int can_use = item.getCan_use();
            if (can_use == 0) {
                showToast("不可用!");
                return;
            }
            int is_expired = item.getIs_expired();
            if (is_expired == 1) {
                showToast("已到期!");
                return;
            }
            int is_used = item.getIs_used();
            if (is_used == 1) {
                showToast("已使用!");
                return;
            }
            // Returns the chosen coupon's id under "keyId" with RESULT_OK to the screen that
            // started this one for a result.
            setResult(RESULT_OK, new Intent().putExtra("keyId", item.getId()));
            finish();
        } else if ("我的优惠券".equals(title)) {
            // In the my-coupons mode a tap follows the coupon's jump descriptor through
            // AppUtils.doPageJump; a coupon without one does nothing.
            HomeBanner jumpDic = item.getJumpDic();
            if (jumpDic != null) {
                AppUtils.doPageJump(this, jumpDic);
            }
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
