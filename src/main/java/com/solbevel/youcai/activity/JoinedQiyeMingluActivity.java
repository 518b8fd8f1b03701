/*
 * Shows a paged list of MingluBean entries requested with list_type 2 and 40 items per page.
 * Search text, the enter key, pull-to-refresh and load-more each update the shared mParams map and
 * then call getMingluList. getMingluList captures the page and a sequence number for each request,
 * so only the latest response touches the adapter and the page state. Tapping an item opens its
 * detail screen, and the kaitong button opens another screen after a login check.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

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
import com.solbevel.youcai.adapter.MingluAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MingluBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class JoinedQiyeMingluActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private MingluAdapter mAdapter;
    /**
     * Starts at 1. Load-more advances it, search and refresh reset it, and a failed later page
     * rolls it back.
     */
    private int mCurrentPageindex = 1;
    /** Incremented per request; only the response to the latest request is applied. */
    private int mRequestSeq;
    /**
     * Created in initData and changed in place by every trigger. Once a keyword is set it stays
     * for later refreshes and load-mores until new text replaces it.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joined_minglu);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("已加入");
        final EditText searchEt = (EditText) findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke restarts from page 1 and sends a new request. Responses can
                // arrive out of order, so getMingluList applies only the latest.
                mCurrentPageindex = 1;
                // The page is written into mParams because that map is what gets sent.
                mParams.put("pageindex", mCurrentPageindex);
                mParams.put("keyword", s.toString());
                getMingluList();
            }
        });
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one enter press sends one request. Returning
                // false lets the EditText still process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", searchEt.getText().toString());
                    getMingluList();
                }
                return false;
            }
        });

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh keeps the current keyword and reloads from page 1.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getMingluList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and rolled back if that request fails.
                mCurrentPageindex += 1;
                mParams.put("pageindex", mCurrentPageindex);
                getMingluList();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(2);
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        linearLayoutHelper.setMarginBottom(ScreenUtils.dpToPxInt(mContext, 90));
        mAdapter = new MingluAdapter(mContext, linearLayoutHelper);
        mAdapter.setTypeWithStatus(true);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingluBean>() {
            @Override
            public void onItemClick(View view, MingluBean item) {
                startActivity(new Intent(mContext, QiyeMingluDetailActivity.class).putExtra("keyId", item.getId()));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.kaitongTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // This page size must match the 40 used in the load-more check in getMingluList.
        mParams.put("pagesize", 40);
        mParams.put("list_type", 2);
        getMingluList();
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.kaitongTv) {
            if (LoginUtils.checkLogin(mContext)) {
                startActivity(new Intent(mContext, QiyehaoKaitongActivity.class));
            }
        }
    }

    private void getMingluList() {
        RequestJavaBean<BaseResult<ArrayList<MingluBean>>> mRequestJavaBean = new RequestJavaBean<>(UrlConstants.GET_MINGLU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MingluBean>>>() {
        }.getType());
        mRequestJavaBean.addEncryptMap(mParams);
        // Example: typing "ab" quickly sends seq 1 for "a" and seq 2 for "ab". If seq 1 returns
        // last, mRequestSeq is already 2, so its result is dropped.
        final int seq = ++mRequestSeq;
        final int pageIndex = mCurrentPageindex;
        HttpServer.getInstance().addRequest(mContext, 0, mRequestJavaBean, new RequestListener<BaseResult<ArrayList<MingluBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingluBean>>> response) {
                if (seq != mRequestSeq) {
                    return;
                }
                BaseResult<ArrayList<MingluBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<MingluBean> lists = baseResult.getDs();
                    if (lists == null) {
                        lists = new ArrayList<>();
                    }
                    // Page 1 replaces the list and later pages append to it.
                    if (pageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(lists);
                    // a page shorter than pagesize means there is nothing more to load
                    if (lists.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (pageIndex > 1) {
                    // Example: if page 3 returns a non-1 status, the page goes back to 2, and the
                    // next load-more asks for page 3 again. Every trigger rewrites pageindex in
                    // mParams before it sends.
                    mCurrentPageindex = pageIndex - 1;
                }
                // Both finish calls run on every outcome of the latest request, including a non-1
                // status, so neither spinner is left running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MingluBean>>> response) {
                // Stale failures are skipped too, so they cannot roll back the page that a newer
                // request set.
                if (seq != mRequestSeq) {
                    return;
                }
                if (pageIndex > 1) {
                    mCurrentPageindex = pageIndex - 1;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }
}
