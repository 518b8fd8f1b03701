/*
 * Shows a paged list of items for one category, with most behaviour split on the cached user's
 * has_ruzhu flag. When it is 1, refresh and load-more are on, rows open a detail screen, and
 * initData requests page 1 with a page size set by the user's group or a keyCount argument.
 * Otherwise one empty bean is shown as the only row, paging is off, and only a tap on its ruzhuTv
 * child reacts by opening a web page. canLoadMore gates paging: when it is false, load-more opens
 * the membership purchase screen instead, and a VipBuySuccessEvent turns paging on. Each onResume
 * re-fetches the user info into the application cache.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.YixiangDetailActivity;
import com.solbevel.youcai.adapter.YixiangAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.VipBuySuccessEvent;
import com.solbevel.youcai.bean.YixiangBeanForCMF;
import com.solbevel.youcai.bean.YixiangStateBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class YixiangFragment extends BaseNewFragment {
    /**
     * Category id taken from keyType. It is sent as "category_id" and reported to
     * onUpdateListener.
     */
    private int mType;
    private RecyclerView recyclerView;
    private YixiangAdapter mAdapter;
    /**
     * pagesize is the expected size of a full page; a shorter reply turns load-more off.
     */
    private int pagesize,mCurentPageindex = 1;
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefreshLayout;
    private boolean canLoadMore;//是否可以加载下一页

    @Override
    protected int setContentResId() {
        return R.layout.fragment_yixiang;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt("keyType", 0);
        }
        smartRefreshLayout = mView.findViewById(R.id.smartRefreshLayout);
        // has_ruzhu is read from the cached user info once per view. It decides both the refresh
        // and load-more switches and which click listener the adapter gets.
        int has_ruzhu = NewMaterialApplication.getInstance().getUserInfo().getHas_ruzhu();
        if(has_ruzhu==1){
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.setEnableAutoLoadmore(true);
        }else{
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadmore(false);
            smartRefreshLayout.setEnableAutoLoadmore(false);
        }
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurentPageindex = 1;
                mParams.put("pageindex", mCurentPageindex);
                getYixiangList(mParams);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // When paging is not allowed the spinner is stopped at once. The purchase screen
                // is opened only if LoginUtils.checkLogin returns true.
                if (canLoadMore) {
                    mCurentPageindex++;
                    mParams.put("pageindex", mCurentPageindex);
                    getYixiangList(mParams);
                } else {
                    smartRefreshLayout.finishLoadmore();
                    if (LoginUtils.checkLogin(mContext)) {
                        mContext.startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                    }
                }
            }
        });
        recyclerView = mView.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caches up to 10 spare views of view type 0 in the pool attached above.
        viewPool.setMaxRecycledViews(0, 10);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // The constructor argument is the gap between rows; the 10dp margins are converted to
        // pixels so they look the same on every screen density.
        LinearLayoutHelper helper = new LinearLayoutHelper(10);
        int temp = ScreenUtils.dpToPxInt(mContext, 10.0F);
        helper.setMargin(temp, temp, temp, temp);
        mAdapter = new YixiangAdapter(mContext, helper);
        if(has_ruzhu==1){
            mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<YixiangBeanForCMF>() {
                @Override
                public void onItemClick(View view, YixiangBeanForCMF bean) {
                    startActivity(new Intent(mContext, YixiangDetailActivity.class)
                            .putExtra("keyBean", bean));
                }
            });
        }else{
            // Without has_ruzhu rows have no item click; only the child view with id ruzhuTv opens
            // the web page.
            mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<YixiangBeanForCMF>() {
                @Override
                public void onChildViewClick(View view, YixiangBeanForCMF bean) {
                    if(view.getId() == R.id.ruzhuTv){
                        startActivity(new Intent(mContext, CommonWebViewActivity.class)
                                .putExtra("title",getString(R.string.page_ruzhu_clg)));
                    }
                }
            });
        }
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }

    @Override
    protected void bindEvent() {
        add(RxBus.getDefault().register(VipBuySuccessEvent.class, new Consumer<VipBuySuccessEvent>() {
            @Override
            public void accept(VipBuySuccessEvent vipBuySuccessEvent) throws Exception {
                // Changes only the fields used for the full-page check and the load-more gate, and
                // turns load-more on so the user can page further after buying.
                pagesize = 40;
                canLoadMore = true;
                smartRefreshLayout.setEnableLoadmore(true);
            }
        }));
    }

    @Override
    protected void initData() {
        int has_ruzhu = NewMaterialApplication.getInstance().getUserInfo().getHas_ruzhu();
        // mParams is only created on this branch; refresh and load-more, which use it, are only
        // enabled on the same has_ruzhu value in initView.
        if(has_ruzhu==1) {
            mParams = new HashMap<>();
            mParams.put("pageindex", mCurentPageindex);
            int group_id = NewMaterialApplication.getInstance().getUserInfo().getGroup_id();
            // Example: group 2 gets 40 rows with paging on; group 1 gets 10 rows and paging off,
            // so a later load-more opens the purchase screen.
            if (group_id > 1) {
                pagesize = 40;
                canLoadMore = true;
            } else {
                pagesize = 10;
                canLoadMore = false;
            }
            Bundle bundle = getArguments();
            if (bundle != null) {
                int keyCount = bundle.getInt("keyCount", 0);
                // A positive keyCount overrides the page size but not canLoadMore. For example,
                // create(type, 5) requests 5 rows and treats 5 as a full page.
                if (keyCount > 0) {
                    pagesize = keyCount;
                }
            }
            mParams.put("pagesize", pagesize);
            mParams.put("category_id", mType);
            getYixiangList(mParams);
            if (onUpdateListener != null) {
                // false tells the listener that a real list for mType is being loaded rather than
                // the placeholder.
                onUpdateListener.update(new YixiangStateBean(mType,false));
            }
        }else {
            YixiangBeanForCMF yixiang = new YixiangBeanForCMF();
            // The empty bean gives the adapter a single row to draw; its ruzhuTv child is what the
            // listener set in initView reacts to.
            mAdapter.addData(yixiang);
            if (onUpdateListener != null) {
                onUpdateListener.update(new YixiangStateBean(mType,true));
                // Nested scrolling is turned off only when a listener is attached, inside the same
                // check.
                recyclerView.setNestedScrollingEnabled(false);
            }
        }
    }

    @Override
    protected void onClickEvent(View view) {

    }

    public static YixiangFragment create(int keyType) {
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", keyType);
        YixiangFragment fragment = new YixiangFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The same as create(keyType) but also passes keyCount; 0 or less keeps the group-based page
     * size.
     */
    public static YixiangFragment create(int keyType,int keyCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", keyType);
        bundle.putInt("keyCount", keyCount);
        YixiangFragment fragment = new YixiangFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getYixiangList(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResult<ArrayList<YixiangBeanForCMF>>>() {
        }.getType();

        RequestJavaBean<BaseResult<ArrayList<YixiangBeanForCMF>>> request = new RequestJavaBean<BaseResult<ArrayList<YixiangBeanForCMF>>>(UrlConstants.GET_COMPANY_ZIXUN, RequestMethod.POST, type);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request,new RequestListener<BaseResult<ArrayList<YixiangBeanForCMF>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<YixiangBeanForCMF>>> response) {
                BaseResult<ArrayList<YixiangBeanForCMF>> result =  response.get();
                if(result.getStatus()==1){
                    ArrayList<YixiangBeanForCMF> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the list. Unlike the report list there is no empty state, so
                    // an empty page 1 just shows no rows.
                    if(mCurentPageindex==1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // Example: with pagesize 10 and 10 rows returned, load-more stays on; if
                    // canLoadMore is false, the next pull opens the purchase screen instead of
                    // page 2.
                    if (ds.size() < pagesize) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurentPageindex > 1) {
                    mCurentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<YixiangBeanForCMF>>> response) {
                if (mCurentPageindex > 1) {
                    mCurentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        },true,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("--------onresume");
        loadUserInfo();
    }
    /**
     * Sends the stored user_id and token. On status 1 it saves the returned user into the
     * application cache and posts LoginStatusEvent(1); failures are ignored. The has_ruzhu and
     * group_id values already read in initView and initData are not re-applied here.
     */
    protected void loadUserInfo(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("action","get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        Type type = new TypeToken<BaseResult<UserInfo>>() {
        }.getType();

        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, type);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request,new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if(result.getStatus()==1){
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        },true,false);
    }
}
