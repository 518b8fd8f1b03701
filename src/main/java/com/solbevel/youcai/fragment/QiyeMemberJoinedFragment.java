/*
 * Shows one enterprise's member list as 40-row pages with pull-to-refresh and load-more, and opens
 * a member's detail screen when a row is tapped. create stores the enterprise id in the arguments.
 * initView reads that id back, wires the refresh layout and builds the vlayout list. initData
 * builds the request map and fires the first load. The listeners and loadData share
 * mCurrentPageindex and mParams: the listeners set the page, loadData posts the map, and its
 * callbacks replace or extend the rows and roll the page back when a load does not succeed.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.adapter.EnterpriseMemberJoinedAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.EnterpriseMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：企业已加入成员列表
 */
public class QiyeMemberJoinedFragment extends BaseFragment {
    /**
     * Built in initView and the only store of loaded rows; a page-1 result clears it, and later
     * pages append to it.
     */
    private EnterpriseMemberJoinedAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Number of the last requested page, starting at 1; every change is also written to the
     * pageindex entry of mParams so the two stay equal.
     */
    private int mCurrentPageindex = 1;
    /**
     * Request body reused for every load; it is created in initData, so the refresh and load-more
     * listeners must not fire before that has run.
     */
    private HashMap<String, Object> mParams;
    private String mCompanyId;

    /**
     * The id is stored under "keyId", the same key initView reads back, so the two must change
     * together.
     */
    public static QiyeMemberJoinedFragment create(String id) {
        QiyeMemberJoinedFragment fragment = new QiyeMemberJoinedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qiyemember_joined,container,false);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, which makes the success callback clear the
                // adapter before adding rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The page counter is advanced before the request and is rolled back on failure,
                // so a failed load-more asks for that page again on the next attempt.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(2);
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new EnterpriseMemberJoinedAdapter(mContext, linearLayoutHelper);
        // The company id is read here, and initData copies mCompanyId into the request, so
        // initView has to run first or enterprise_id is sent as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCompanyId = bundle.getString("keyId");
            mAdapter.setCompanyId(mCompanyId);
        }
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<EnterpriseMemberBean>() {
            @Override
            public void onItemClick(View view, EnterpriseMemberBean memberBean) {
                // Opens the member detail screen, passing the tapped member's own id under
                // "keyId".
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                        .putExtra("keyId", memberBean.getId()));
            }
        });
        // The DelegateAdapter is tied to the same VirtualLayoutManager the RecyclerView uses, and
        // mAdapter is its only child.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        // The pagesize of 40 must match the 40 checked in loadData's success branch; type 0 is the
        // only field that differs from QiyeMemberJoiningFragment's request, which sends 1.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        mParams.put("enterprise_id", mCompanyId);
        mParams.put("type", 0);
        loadData();
    }

    /**
     * Posts mParams as it stands at call time, so callers set pageindex first; the response is
     * parsed as a BaseResult wrapping a member list.
     */
    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<EnterpriseMemberBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<EnterpriseMemberBean>>>(UrlConstants.GET_QIYE_MEMBER, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<EnterpriseMemberBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<EnterpriseMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<EnterpriseMemberBean>>> response) {
                BaseResult<ArrayList<EnterpriseMemberBean>> bean = response.get();
                // Only status 1 counts as success; any other status is handled like a failed
                // request.
                if (bean.getStatus() == 1) {
                    ArrayList<EnterpriseMemberBean> list = bean.getDs();
                    // A missing list is treated as an empty page, so the size check below still
                    // runs and turns load-more off.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 (initial load or pull-to-refresh) replaces the rows; later pages
                    // append to them.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);

                    // A page shorter than pagesize is taken as the last one: 40 rows keep
                    // load-more on, and 39 or fewer turn it off. If the final page holds exactly
                    // 40 rows, the next load returns 0 rows and then turns it off.
                    if (list.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // If a load-more for page 3 gets a non-1 status, counter and map go back to 2,
                    // so the next load-more asks for page 3 again.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both spinners are stopped on every outcome, whichever gesture started the load.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EnterpriseMemberBean>>> response) {
                // Page 1 is never rolled back, so a failed refresh keeps the current rows and the
                // page stays at 1.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }
}
