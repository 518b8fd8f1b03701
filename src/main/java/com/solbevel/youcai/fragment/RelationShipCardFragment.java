/*
 * Shows a server-side list of cards, 40 per page, with keyword search, pull-to-refresh and
 * load-more. initView wires the search box, the refresh layout and a vlayout RecyclerView, and
 * initData creates the shared mParams map and starts the first load. Each trigger writes the page
 * index (and, for search, the keyword) into mParams and then calls loadDatas, which posts the
 * whole map. The reply either replaces the list (page 1) or appends to it. The listeners write
 * into mParams, which only initData creates, so they rely on initData having run first.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import com.solbevel.youcai.activity.GroupMemberDetailForMingPianQActivity;
import com.solbevel.youcai.activity.MingpianRenzhengStatusActivity;
import com.solbevel.youcai.adapter.MingpianAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MingpianBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class RelationShipCardFragment extends BaseNewFragment {

    private SmartRefreshLayout smartRefresh;
    /**
     * One-based page counter shared by the three triggers and by the response handlers, which step
     * it back when a later page fails.
     */
    private int mCurrentPageindex = 1;
    /**
     * Request body reused for every load; once a search sets the keyword, refresh and load-more
     * keep sending it because only the search action overwrites it.
     */
    private HashMap<String, Object> mParams;
    private MingpianAdapter mAdapter;

    @Override
    protected void initView() {
        EditText searchEt = mView.findViewById(R.id.searchEt);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.getInstance(mContext).hideKeyboard(v);//隐藏键盘
                    // Going back to page 1 makes the response clear the list instead of appending
                    // results for the new keyword to the old ones.
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", v.getText().toString().trim());
                    loadDatas();
                    // Returning true consumes the search action; any other IME action falls
                    // through to the default handling.
                    return true;
                }
                return false;
            }
        });
        smartRefresh = mView.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page counter is bumped before the request and rolled back on failure, so
                // a failed load-more asks for that page again on the next attempt.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // The helper's argument is the spacing between items, 10dp converted to pixels, and the
        // top margin adds the same gap above the first item.
        LinearLayoutHelper helper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        helper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new MingpianAdapter(mContext, helper);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<MingpianBean>() {
            @Override
            public void onChildViewClick(View childView, MingpianBean childPosotion) {
                // Only the child view with id renzhenIv reacts, and it passes the clicked bean's
                // id as keyId; clicks on other child views are ignored.
                if (childView.getId() == R.id.renzhenIv) {
                    startActivity(new Intent(mContext, MingpianRenzhengStatusActivity.class).putExtra("keyId", childPosotion.getId()));
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingpianBean>() {
            @Override
            public void onItemClick(View v, MingpianBean bean) {
                startActivity(new Intent(mContext, GroupMemberDetailForMingPianQActivity.class).putExtra("keyId", bean.getId()).putExtra("KEY_FROM_TYPE", 9));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        mView.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // backListener is optional; when it is null the back button does nothing.
                if (backListener != null) {
                    backListener.back();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The page size of 40 must match the 40 in the response check, which treats a shorter page
        // as the last one.
        mParams.put("pagesize", 40);
        mParams.put("list_type", 1);
        loadDatas();
    }

    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<MingpianBean>>> request = new RequestJavaBean(UrlConstants.GET_MINGPIANQIANG_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MingpianBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<MingpianBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingpianBean>>> response) {
                BaseResult<ArrayList<MingpianBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<MingpianBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // On page 1 the old rows are dropped first; for example, a refresh after two
                    // pages have loaded resets the counter to 1, clears 80 rows and shows the 40
                    // new ones.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A short page ends paging: 25 rows disable load-more, while exactly 40 keep
                    // it on, so the next load may return 0 rows and only then disable it.
                    if (ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both finish calls run whichever gesture started the load, so neither indicator
                // keeps spinning.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MingpianBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected int setContentResId() {
        return R.layout.fragment_relationship_card;
    }
}
