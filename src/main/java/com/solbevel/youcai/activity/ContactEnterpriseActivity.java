/*
 * Shows an enterprise directory screen with a banner carousel, a three-row preview of groups the
 * user joined and a paged list of platform-recommended groups. initData creates the shared mParams
 * map and then fires the group requests and the ad request. Pull-to-refresh resets the page to 1
 * and repeats the group requests, and the refresh button advances the recommended page. Every
 * group request goes through loadEnterprise, which rewrites list_type, pagesize and pageindex in
 * that one map, so initData must run before any refresh or click reaches it. Joined groups are
 * requested only while the application reports a login.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.ContactGroupAdapter;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通讯录-企业名录
 */
public class ContactEnterpriseActivity extends WeiboBaseActivity {
    /**
     * The icon that spins while a recommended page is loading.
     */
    private ImageView refreshIv;
    private Animation animation;
    private RecyclerView recyclerView_join;
    private RecyclerView recyclerView_recomment;
    private ContactGroupAdapter adapter_join;
    private ContactGroupAdapter adapter_recomment;
    private MZBannerView<HomeBanner> bannerView;
    /**
     * One map reused by every group request: each loadEnterprise call overwrites its keys instead
     * of building a new map, and it stays null until initData runs.
     */
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * These codes are sent as list_type, given to each adapter and passed as the keyType extra to
     * ContactListActivity.
     */
    private final int TYPE_CREATE = 1;//我创建的群
    private final int TYPE_JOIN = 2;//我加入的群
    private final int TYPE_RECOMMENT = 3;//平台推荐的群
    /**
     * A 1-based page of recommended groups. Pull-to-refresh sets it to 1 and the refresh button
     * adds 1. A short page sets it to 0, so the next button press asks for page 1 again.
     */
    private int currentPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_enterprise);
        // Logs a custom analytics event each time the screen is created.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_QIYE_MINELU, null);//企业名录
    }

    @Override
    protected void initView() {
        setTitleText("企业名录");
        refreshIv = findViewById(R.id.refreshIv);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);
        smartRefreshLayout = findViewById(R.id.smartRefresh);
        recyclerView_join = findViewById(R.id.recyclerView_join);
        recyclerView_recomment = findViewById(R.id.recyclerView_recomment);
        // One divider instance decorates both lists.
        RecycleViewDivider divider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10);
        recyclerView_join.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView_recomment.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView_join.addItemDecoration(divider);
        recyclerView_recomment.addItemDecoration(divider);
        adapter_join = new ContactGroupAdapter(mContext, TYPE_JOIN, 11);
        adapter_recomment = new ContactGroupAdapter(mContext, TYPE_RECOMMENT, 11);
        recyclerView_join.setAdapter(adapter_join);
        recyclerView_recomment.setAdapter(adapter_recomment);
        bannerView = findViewById(R.id.bannerView);
        // Auto-scroll delay for the carousel, whose scrolling then follows onResume and onPause.
        bannerView.setDelayedTime(4000);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
        bannerView.setIndicatorVisible(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only the recommended list is paged, so a refresh just needs to return it to the
                // first page. The joined list always asks for page 1.
                currentPageIndex = 1;
                if (NewMaterialApplication.getInstance().isLogin()) {
                    loadEnterprise(TYPE_JOIN);
                }
                loadEnterprise(TYPE_RECOMMENT);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolling resumes each time the screen is shown and is paused in onPause, so it does not
        // run in the background.
        bannerView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerView.pause();
    }

    @Override
    protected void bindEvent() {
        // Each click comes back through this activity's onClickEvent.
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.create_more_btn).setOnClickListener(this);
        findViewById(R.id.join_more_btn).setOnClickListener(this);
        findViewById(R.id.recommend_more_btn).setOnClickListener(this);
        findViewById(R.id.refreshRl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // An initial value only, because loadEnterprise writes pageindex again for every list type
        // it handles.
        mParams.put("pageindex", currentPageIndex);
        // Joined groups need a login, while recommended groups load for everyone.
        if (NewMaterialApplication.getInstance().isLogin()) {
            loadEnterprise(TYPE_JOIN);
        }
        loadEnterprise(TYPE_RECOMMENT);
        initGuangGao();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text://发布
                // The create screen opens only after LoginUtils.checkLogin passes.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, EnterpriseContactCreateActivity.class));
                }
                break;
            case R.id.refreshRl:
                // Advances before requesting. For example, page 1 becomes 2 and the next ten
                // recommended groups replace the current rows.
                currentPageIndex++;
                loadEnterprise(TYPE_RECOMMENT);
                break;
            case R.id.tv_search://搜索
                // keyType 0 matches none of the three list codes above, which separates the search
                // from the list views.
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 0).putExtra("category", 1));
                break;
            case R.id.create_more_btn://我创建的
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", TYPE_CREATE).putExtra("category", 1));
                break;
            case R.id.join_more_btn://我加入的
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", TYPE_JOIN).putExtra("category", 1));
                break;
            case R.id.recommend_more_btn://更多
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", TYPE_RECOMMENT).putExtra("category", 1));
                break;
        }
    }

    /**
     * Kept empty, because each request in this screen gets its own RequestListener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    /**
     * 广告轮播条
     */
    private void initGuangGao() {
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestBean = new RequestJavaBean<>
                (UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
                }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("place", "50");
        requestBean.addEncryptMap(map);
        // The banner shows only when the status is 1 and at least one item came back. It is hidden
        // on an empty list or a failed request, and a different status leaves it as it is.
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> homeBanners = result.getDs();
                    if (homeBanners != null && homeBanners.size() > 0) {
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.setPages(homeBanners, new DefaultBannerHolderCreateor());
                        bannerView.start();
                    } else bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                bannerView.setVisibility(View.GONE);
            }
        }, true, false);
    }

    /**
     * 获取群组列表
     */
    private void loadEnterprise(int type_contact) {
        // The type goes in first, and the page size and index that follow depend on it.
        mParams.put("list_type", type_contact);
        switch (type_contact) {
            case TYPE_RECOMMENT:
                // The refresh icon spins while recommended groups load. It is cancelled on a
                // successful reply with status 1 or when the request fails.
                refreshIv.startAnimation(animation);
                // Recommended groups come ten per page at the current index. Created and joined
                // groups are a fixed three-row preview from page 1.
                mParams.put("pagesize", 10);
                mParams.put("pageindex", currentPageIndex);
                break;
            case TYPE_CREATE:
            case TYPE_JOIN:
                mParams.put("pagesize", 3);
                mParams.put("pageindex", 1);
                break;
        }
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> requestJavaBean =
                new RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>>(UrlConstants.CONPANYGROUP_LIST,
                        RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {
                }.getType());
        // The shared map is handed to the request as it stands at this moment, holding the keys
        // just written for this type.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                // Runs on every reply. When both lists are loading it is called twice, and the
                // refresh indicator stops on whichever reply arrives first.
                smartRefreshLayout.finishRefresh();
                BaseResult<ArrayList<ContactGroupBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<ContactGroupBean> list = result.getDs();
                    switch (type_contact) {
                        case TYPE_RECOMMENT:
                            animation.cancel();
                            // The threshold is 5 while the page size is 10. For example, page 3
                            // returning 4 items sets the index to 0, so the next button press
                            // requests page 1.
                            if (list.size() < 5) currentPageIndex = 0;
                            // The rows are replaced, not appended, so only the current page is
                            // shown.
                            adapter_recomment.clear();
                            adapter_recomment.addData(list);
                            break;
                        // Created groups are never shown on this screen, so their results are
                        // dropped.
                        case TYPE_CREATE:
                            break;
                        case TYPE_JOIN:
                            adapter_join.clear();
                            adapter_join.addData(list);
                            break;
                    }
                } else {
                    // Any status other than 1 empties the matching list, which leaves the user
                    // with no stale rows.
                    switch (type_contact) {
                        case TYPE_RECOMMENT:
                            adapter_recomment.clear();
                            adapter_recomment.notifyDataSetChanged();
                            break;
                        case TYPE_JOIN:
                            adapter_join.clear();
                            adapter_join.notifyDataSetChanged();
                            break;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                smartRefreshLayout.finishRefresh();
                // A failed request leaves the rows already on screen in place.
                if (type_contact == TYPE_RECOMMENT) animation.cancel();
            }

        }, true, false);

    }

    /**
     * Kept empty for the same reason as onSucceed, since each request handles its own failure.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
}
