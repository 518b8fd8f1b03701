/*
 * Shows an enterprise's list of members applying to join, in 40-row pages with pull-to-refresh and
 * load-more. create stores the enterprise id under "keyId". initView reads the id back, hands it
 * to the adapter and builds the refresh layout and the vlayout list. initData builds the request
 * map and makes the first call. The listeners change mCurrentPageindex and the pageindex entry,
 * loadData posts the map, and its callbacks clear or extend the adapter and stop the spinners.
 */
package com.solbevel.youcai.fragment;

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
import com.solbevel.youcai.adapter.EnterpriseMemberJoiningAdapter;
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
 * 描述：企业申请加入成员列表
 */
public class QiyeMemberJoiningFragment extends BaseFragment {
    /**
     * Holds every loaded row; a successful page-1 load clears it before adding, and later pages
     * append.
     */
    private EnterpriseMemberJoiningAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Current page, starting at 1; the listeners write it into mParams before each request.
     */
    private int mCurrentPageindex = 1;
    /**
     * Shared request map, created in initData; refresh or load-more before initData would find it
     * null.
     */
    private HashMap<String, Object> mParams;
    private String mCompanyId;

    /**
     * "keyId" must match the key initView reads from the arguments.
     */
    public static QiyeMemberJoiningFragment create(String id) {
        QiyeMemberJoiningFragment fragment = new QiyeMemberJoiningFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qiyemember_joining,container,false);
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
                // A refresh resets to page 1 so the success callback replaces the rows rather than
                // appending.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request and is lowered again if the request
                // fails, so a failed load-more asks for that page again.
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
        mAdapter = new EnterpriseMemberJoiningAdapter(mContext, linearLayoutHelper);
        // mCompanyId is filled here and copied into the request by initData, so initView must run
        // before initData for enterprise_id to carry a value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCompanyId = bundle.getString("keyId");
            mAdapter.setCompanyId(mCompanyId);
        }
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<EnterpriseMemberBean>() {
            @Override
            public void onItemClick(View view, EnterpriseMemberBean memberBean) {

            }
        });
        // The DelegateAdapter shares layoutManager with the RecyclerView and holds mAdapter as its
        // only child.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The page size 40 is repeated as the last-page threshold in loadData; type 1 is the one
        // field that differs from QiyeMemberJoinedFragment's request, which sends 0.
        mParams.put("pagesize", 40);
        mParams.put("enterprise_id", mCompanyId);
        mParams.put("type", 1);
        loadData();
    }

    /**
     * Sends whatever mParams holds when called, so callers must set pageindex first; the reply is
     * parsed as a BaseResult holding a member list.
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
                // Any status other than 1 leaves the list unchanged and lowers the page again, but
                // the spinners are still stopped below.
                if (bean.getStatus() == 1) {
                    ArrayList<EnterpriseMemberBean> list = bean.getDs();
                    // A null list counts as an empty page, so nothing is added and load-more is
                    // switched off.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 replaces the rows; any later page appends to them.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);

                    // A full page of 40 keeps load-more enabled, and a shorter one, even 0 rows,
                    // disables it as the last page.
                    if (list.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both refresh and load-more are finished on every outcome, since either gesture
                // may have started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EnterpriseMemberBean>>> response) {
                // Page 1 is not lowered, so a failed refresh leaves the counter at 1 and keeps the
                // rows already shown.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }
}
