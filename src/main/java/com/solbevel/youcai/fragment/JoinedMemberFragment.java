/*
 * Shows a company's joined members as a paged list, with the admin entry pulled out into a
 * separate header card. The company id comes from the arguments written by create. initData builds
 * the shared request map mParams and fetches page 1. The pull-to-refresh and load-more listeners
 * change its pageindex and call getYuangongList again. The list callback clears the adapter
 * whenever mCurrentPageindex is 1 and appends otherwise, so the counter must match the page
 * actually requested. A confirmed removal posts to the server, then reloads page 1 and posts an
 * UpdatePageEvent on RxBus.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.JoinedYuangongAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.bean.YuangongBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：已成员
 */
public class JoinedMemberFragment extends BaseFragment {
    /**
     * Page counter shared by the refresh, load-more and removal paths; the value 1 is what makes
     * the list callback clear old rows instead of appending.
     */
    private int mCurrentPageindex = 1;

    private MultipleStatusView multipleStatusView;
    private RoundedImageView ivManager;
    private LinearLayout llManagerInfo;
    private LinearLayout llYuangong;
    private TextView tvManagerName;
    private TextView tvManagerMobile;
    private TextView tvManagerCompany;
    private RecyclerView recyclerView;
    private JoinedYuangongAdapter joinedYuangongAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    private int company_id;
    private HashMap<String, Object> mParams;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yuangong_manage, null);
    }

    /**
     * Holds the is_admin entry shown in the header card. It is reset only when page 1 arrives, so
     * a header filled from page 1 stays visible while later pages load.
     */
    private YuangongBean managerBean;

    @Override
    protected void initView(View view) {
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        llYuangong = view.findViewById(R.id.llYuangong);
        llManagerInfo = view.findViewById(R.id.llManagerInfo);
        ivManager = view.findViewById(R.id.ivManager);
        tvManagerName = view.findViewById(R.id.tvManagerName);
        tvManagerMobile = view.findViewById(R.id.tvManagerMobile);
        tvManagerCompany = view.findViewById(R.id.tvManagerCompany);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        joinedYuangongAdapter = new JoinedYuangongAdapter(mContext);
        // Only the remove button (tvYichu) is handled. Each tap inflates a fresh confirm dialog
        // bound to that row's bean and replaces the vDialog and dialog fields.
        joinedYuangongAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<YuangongBean>() {
            @Override
            public void onChildViewClick(View childView, final YuangongBean bean) {
                if (childView.getId() == R.id.tvYichu) {
                    vDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_yichu_yuangong, null);
                    TextView tvCancel = (TextView) vDialog.findViewById(R.id.tvCancel);
                    TextView tvConfirmYichu = (TextView) vDialog.findViewById(R.id.tvConfirmYichu);
                    ImageView imgClose = (ImageView) vDialog.findViewById(R.id.imgClose);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog field is assigned further down, before show(), so it is
                            // already set by the time any of these buttons can be clicked.
                            dialog.dismiss();
                        }
                    });
                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    tvConfirmYichu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The removal request identifies the member by the current company_id
                            // plus the row's id.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("company_id", company_id);
                            map.put("id", bean.getId());
                            deleteYuangongBean = bean;
                            removeYuangongs(map);
                            dialog.dismiss();
                        }
                    });
                    dialog = new Dialog(mContext, R.style.CustomDialog);
                    dialog.setContentView(vDialog);
                    dialog.show();
                }
            }
        });
        recyclerView.setAdapter(joinedYuangongAdapter);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1, which clears the adapter when the
                // response arrives. mParams must already exist, so initData has to run before any
                // refresh or load-more event.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getYuangongList(mParams);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is raised before the request is sent, and it is lowered again if
                // the request fails.
                mCurrentPageindex ++;
                mParams.put("pageindex", mCurrentPageindex);
                getYuangongList(mParams);
            }
        });
    }

    private View vDialog;
    private Dialog dialog;
    private YuangongBean deleteYuangongBean;

    /**
     * Posts the removal and, only when the server answers status 1, reloads this list and
     * broadcasts UpdatePageEvent so that other subscribers can refresh too. A failed request or
     * any other status leaves the list unchanged.
     */
    private void removeYuangongs(HashMap<String, Object> params) {
        RequestJavaBean mRequestBean = new RequestJavaBean(UrlConstants.REMOVE_YUANGONG, RequestMethod.POST, BaseResult.class);
        mRequestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, mRequestBean, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // After a successful removal, mCurrentPageindex is reset to 1 and initData
                    // rebuilds mParams, so the reload asks for page 1 and clears the list.
                    mCurrentPageindex = 1;
                    initData();
                    RxBus.getDefault().post(new UpdatePageEvent());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        },true,true);
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }

    @Override
    protected void bindEvent(View view) {
        // The first load starts from bindEvent, which calls initData.
        initData();
    }

    @Override
    protected void initData() {
        // Reads the id stored under keyId by create. Without arguments company_id keeps its
        // previous value, initially 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            company_id = bundle.getInt("keyId");
        }
        // A new map is built on every call, so the removal reload also restores pagesize and
        // company_id. The listeners then reuse this same map object.
        mParams = new HashMap<>();
        mParams.put("company_id", company_id);
        mParams.put("pageindex", mCurrentPageindex);
        // The page size of 40 is also the threshold used in the response handler to decide whether
        // more pages exist.
        mParams.put("pagesize", 40);
        getYuangongList(mParams);
    }

    /**
     * Sends the given parameters to the member-list endpoint and parses the reply as a list of
     * YuangongBean. Admin entries (is_admin 1) go to the header card; everyone else goes to the
     * adapter.
     */
    private void getYuangongList(HashMap<String, Object> params) {
        RequestJavaBean mRequestBean = new RequestJavaBean(UrlConstants.GET_YUANGONG_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<YuangongBean>>>(){}.getType());
        mRequestBean.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, mRequestBean, new RequestListener<BaseResult<ArrayList<YuangongBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<YuangongBean>>> response) {
                BaseResult<ArrayList<YuangongBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<YuangongBean> ds = result.getDs();
                    // A null ds is treated as an empty page, so the loop and size checks below
                    // never see null.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // A first-page response resets the header, picks the empty or content state
                    // from the raw count including the admin, and clears rows from any earlier
                    // load.
                    if (mCurrentPageindex == 1) {
                        managerBean = null;
                        if (ds.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        joinedYuangongAdapter.clear();
                    }
                    List<YuangongBean> yuangongList = new ArrayList<>();
                    for (YuangongBean yuangongBean : ds) {
                        // If more than one entry has is_admin 1, each one overwrites the header
                        // fields, so the last one in the page is shown.
                        if (yuangongBean.getIs_admin() == 1) {
                            // Glide is skipped when the context is gone or its activity is
                            // destroyed; the text fields below are still updated.
                            if (mContext != null && !((Activity) mContext).isDestroyed()) {
                                Glide.with(mContext).load(StringUtil.addPrestrIf(yuangongBean.getAvatar())).into(ivManager);
                            }
                            tvManagerName.setText(yuangongBean.getReal_name() + "");
                            tvManagerMobile.setText(yuangongBean.getMobile() + "");
                            tvManagerCompany.setText(yuangongBean.getZhiwei() + " | " + yuangongBean.getCompany_name());
                            managerBean = yuangongBean;
                        } else {
                            yuangongList.add(yuangongBean);
                        }
                    }
                    if (managerBean != null) {
                        llManagerInfo.setVisibility(View.VISIBLE);
                    } else {
                        llManagerInfo.setVisibility(View.GONE);
                    }
                    // Visibility of the member section follows only the rows in this response;
                    // rows are appended to what the adapter already holds.
                    if (yuangongList.size() > 0) {
                        llYuangong.setVisibility(View.VISIBLE);
                        joinedYuangongAdapter.addData(yuangongList);
                    } else {
                        llYuangong.setVisibility(View.GONE);
                    }
                    // The count includes the admin entry. For example, a page of 40 with one admin
                    // adds 39 rows and still enables load-more, while a page of 25 disables it.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // Any non-1 status shows the empty view and undoes the page increment made by
                    // load-more.
                    multipleStatusView.showEmpty();
                    if (mCurrentPageindex > 1) {
                        mCurrentPageindex--;
                    }
                }
                // Both finish calls run on every outcome, because the same callback serves
                // pull-to-refresh and load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<YuangongBean>>> response) {
                // On a network failure only the page increment is undone; the status view and list
                // stay as they were.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Factory that stores the company id under keyId, which initData reads back.
     */
    public static JoinedMemberFragment create(int key) {
        JoinedMemberFragment fragment = new JoinedMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyId", key);
        fragment.setArguments(bundle);
        return fragment;
    }
}
