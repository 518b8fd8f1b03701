/*
 * Builds the points-earning screen from several independent server calls. initView shows cached
 * user points and the sign-in button state, and it starts loading the point-privilege list.
 * initData loads the sign-in timeline, a middle ad banner and the task categories. Each category
 * becomes a pager page whose task list loads in its own request. Signing in refreshes user info
 * and the timeline, and every onResume refreshes user info again so the point total stays current.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.CommonViewPagerViewAdapter;
import com.solbevel.youcai.adapter.PointPrivilegeAdapter;
import com.solbevel.youcai.adapter.ScoreTaskAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.PointPrivilegeBean;
import com.solbevel.youcai.bean.ScoreTaskBean;
import com.solbevel.youcai.bean.SignInfoBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.view.TimeLineView;
import com.solbevel.youcai.view.WrapHeightViewPager;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreGetActivity extends BaseActivity {
    /**
     * Shows one entry per daily reward from the sign-in info, with the current streak marked.
     */
    private TimeLineView timeLineView;
    private RecyclerView recyclerViewPointPrivilege;
    private PointPrivilegeAdapter pointPrivilegeAdapter;
    /**
     * Holds one RecyclerView page per task category; resetHeight is called with the visible page
     * on page change and after each task list fills.
     */
    private WrapHeightViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Owns the category pages in load order, so a page's index matches the position passed to
     * loadTask.
     */
    private CommonViewPagerViewAdapter mAdapter;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_get);
        // Records a custom stats event each time this screen is created.
        StatService.trackCustomKVEvent(mContext,EventId.EVENT_ZHUANJIFEN,null);
    }

    protected void initView() {
        setStatusBarColor(R.color.transparent);
        // Adds status-bar padding to the toolbar because the status bar is made transparent above
        // it.
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toolbarRl));
        bindView();
        timeLineView = (TimeLineView) findViewById(R.id.timeLineView);
        recyclerViewPointPrivilege = (RecyclerView) findViewById(R.id.recyclerViewPointPrivilege);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (WrapHeightViewPager) findViewById(R.id.viewPager);
        // On page change, resetHeight is called for the new page so the pager's height follows
        // that page's list.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mAdapter = new CommonViewPagerViewAdapter();
        recyclerViewPointPrivilege.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pointPrivilegeAdapter = new PointPrivilegeAdapter(this);
        recyclerViewPointPrivilege.setAdapter(pointPrivilegeAdapter);
        loadPointPrivilegeList();
    }

    protected void bindEvent() {
        findViewById(R.id.back_current).setOnClickListener(this);
        findViewById(R.id.recodeTv).setOnClickListener(this);
        findViewById(R.id.marketScoreLl).setOnClickListener(this);
        findViewById(R.id.scoreMallTv).setOnClickListener(this);
        findViewById(R.id.point_privilege_more_btn).setOnClickListener(this);
        findViewById(R.id.openVipImg).setOnClickListener(this);
        findViewById(R.id.mallSendScoreImg).setOnClickListener(this);
    }

    /**
     * loadCategory needs viewPager, tabLayout and mAdapter, which initView assigns.
     */
    protected void initData() {
        getSignInfo();
        initGuangGao();
        loadCategory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info reloads on every resume, so the point total and sign-in button reflect changes
        // made on other screens.
        loadUserInfo();
        ((MZBannerView) findViewById(R.id.bannerMiddle)).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MZBannerView) findViewById(R.id.bannerMiddle)).pause();
    }

    /**
     * 加载分类
     */
    private void loadCategory() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_TASK_CATEGORY
                , RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> list = result.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        RecyclerView recyclerView = new RecyclerView(mContext);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                                1, R.drawable.divider_gray_10));
                        recyclerView.setAdapter(new ScoreTaskAdapter(mContext));
                        recyclerView.setFocusable(false);
                        recyclerView.setNestedScrollingEnabled(false);
                        mAdapter.addView(recyclerView, list.get(i).getTitle());
                        // Registers the page with the pager under index i for its resetHeight
                        // calls.
                        viewPager.setObjectForPosition(recyclerView, i);
                        tabLayout.addTab(tabLayout.newTab().setText(list.get(i).getTitle()));
                        // The captured index lets each asynchronous task response fill its own
                        // page, whatever order the responses arrive in.
                        final int finalTempPosition = i;
                        loadTask(finalTempPosition, list.get(i).getId());
                    }
                    // All pages stay alive off screen; with 3 categories the limit is 3, so no
                    // loaded task list is destroyed when swiping.
                    if (list != null && list.size() > 0) {
                        viewPager.setOffscreenPageLimit(list.size());
                    }
                    // The adapter is attached only after every page is added, and the tabs are
                    // then linked to the pager.
                    viewPager.setAdapter(mAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, true);
    }

    /**
     * 加载广告
     */
    private void initGuangGao() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("places", "67");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> banners = result.getDs();
                    if (banners != null) {
                        MZBannerView bannerMiddle = (MZBannerView) findViewById(R.id.bannerMiddle);
                        // The indicator stays hidden and auto-scroll stays off for a single
                        // banner. With two or more banners both are turned on.
                        bannerMiddle.setIndicatorVisible(false);
                        bannerMiddle.setPages(banners, new DefaultBannerHolderCreateor());
                        if (banners.size() > 1) {
                            bannerMiddle.setIndicatorVisible(true);
                            bannerMiddle.start();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        Intent intent;
        // The points-mall text and the market-points area open the same page.
        switch (v.getId()) {
            case R.id.back_current:
                finish();
                break;
            case R.id.recodeTv:
                intent = new Intent(mContext, ScoreRecoderActivity.class);
                startActivity(intent);
                break;
            case R.id.scoreMallTv:
            case R.id.marketScoreLl:
                intent = new Intent(mContext, ShoppingScoreMallActivity.class);
                startActivity(intent);
                break;
            case R.id.mallSendScoreImg:
                startActivity(new Intent(this, ShoppingMallActivity.class));
                break;
            case R.id.point_privilege_more_btn:
                startActivity(new Intent(mContext, ShoppingScoreMallActivity.class));
                break;
            case R.id.openVipImg:
                // The invite page opens only when checkLogin returns true.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "邀请好友送会员"));
                }
                break;
        }
    }

    /**
     * 加载积分任务
     */
    private void loadTask(final int position, String id) {
        RequestJavaBean<BaseResult<ArrayList<ScoreTaskBean>>> request = new RequestJavaBean<>(UrlConstants.GET_SCORE_TASK
                , RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ScoreTaskBean>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", id);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request,
                new RequestListener<BaseResult<ArrayList<ScoreTaskBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<ScoreTaskBean>>> response) {
                        BaseResult<ArrayList<ScoreTaskBean>> result = response.get();
                        if (result.getStatus() == 1) {
                            ArrayList<ScoreTaskBean> list = result.getDs();
                            ((ScoreTaskAdapter) ((RecyclerView) mAdapter.getView(position)).getAdapter()).clear();
                            ((ScoreTaskAdapter) ((RecyclerView) mAdapter.getView(position)).getAdapter()).addData(list);
                            // Heights are reset for the visible page, not position, because the
                            // loaded page may be off screen.
                            viewPager.resetHeight(viewPager.getCurrentItem());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<ScoreTaskBean>>> response) {

                    }
                }, true, true);
    }

    /**
     * 加载积分特权列表
     */
    private void loadPointPrivilegeList() {
        RequestJavaBean<BaseResult<ArrayList<PointPrivilegeBean>>> request = new RequestJavaBean<>(UrlConstants.Point_Privilege_LIST, RequestMethod.POST
                , new TypeToken<BaseResult<ArrayList<PointPrivilegeBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<PointPrivilegeBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<PointPrivilegeBean>>> response) {
                BaseResult<ArrayList<PointPrivilegeBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<PointPrivilegeBean> list = result.getDs();
                    // An empty or null privilege list keeps the adapter's current contents.
                    if (list != null && list.size() > 0) {
                        pointPrivilegeAdapter.clear();
                        pointPrivilegeAdapter.addData(list);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<PointPrivilegeBean>>> response) {
            }
        }, true, true);
    }

    /**
     * 加载签到信息
     */
    private void getSignInfo() {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.GET_SIGN_INFO, RequestMethod.POST
                , BaseResult.class);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    String json = result.getJsonObject().optString("obj");
                    SignInfoBean info = new Gson().fromJson(json, SignInfoBean.class);
                    ((TextView) findViewById(R.id.tipTv)).setText(info.getRemark());
                    ArrayList<SortItem> datas = new ArrayList<>();
                    // The loop is 1-based for day labels and indexes the array at i-1. Point list
                    // [5, 10, 15] gives ("1天", "+5"), ("2天", "+10"), ("3天", "+15").
                    for (int i = 1; i <= info.getPoint_list().length; i++) {
                        datas.add(new SortItem(i + "天", "+" + info.getPoint_list()[i - 1]));
                    }
                    timeLineView.setData(datas);
                    // The continuity count from the server selects the highlighted timeline
                    // position.
                    timeLineView.setCurrentPosition(info.getContinuityCount());
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * 绑定视图
     */
    private void bindView() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            ((TextView) findViewById(R.id.scoreTotalTv)).setText("" + userInfo.getPoint());
            // Only status 0 makes the button start a sign-in request. Any other status shows the
            // signed-in text and removes the listener so taps do nothing.
            if (userInfo.getCheckin_status() == 0) {
                ((TextView) findViewById(R.id.btn_signTv)).setText("立即签到");
                findViewById(R.id.btn_signTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signUp();
                    }
                });
            } else {
                ((TextView) findViewById(R.id.btn_signTv)).setText("已签到");
                findViewById(R.id.btn_signTv).setOnClickListener(null);
            }
        }
    }

    /**
     * 签到
     */
    private void signUp() {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.USER_SIGN, RequestMethod.POST
                , BaseResult.class);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    StatService.trackCustomKVEvent(mContext,EventId.EVENT_QIANDAO,null);
                    loadUserInfo();
                    getSignInfo();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 加载个人信息
     */
    protected void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request,
                new RequestListener<BaseResult<UserInfo>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                        BaseResult<UserInfo> result = response.get();
                        if (result.getStatus() == 1) {
                            NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                            bindView();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
                    }
                }, true, true);
    }

    /**
     * Each request here passes its own listener, so these activity-level callbacks are left empty.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {
    }
}
