/*
 * Shows a paged, searchable list of companies that is loaded from the server with a POST request.
 * The shared map mParams holds pageindex, pagesize, list_type, my_type and keyword, and initData
 * creates it. Pull-to-refresh, load-more, clearing the search box and pressing Enter each update
 * mParams and mCurrentPageindex, then call loadDatas. The response callback clears the adapter
 * when the page is 1 and appends otherwise. It enables load-more only after a full page of 40, and
 * it undoes a page step when the request fails. Because the listeners write into mParams, they
 * depend on initData having run first.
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
import com.solbevel.youcai.adapter.EnterpriseAdapterForClg;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业列表
 */
public class EnterpriseActivityForClg extends BaseActivity {

    private EnterpriseAdapterForClg mAdapter;
    private EditText searchEt;
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * This is a one-based page counter. Refresh and search reset it to 1, and loadDatas reads it
     * to choose between replacing the list (page 1) and appending to it.
     */
    private int mCurrentPageindex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_clg);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.rlBar));
        StatusBarUtil.darkMode(this, true);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the response handler clear the old rows before adding
                // the new ones.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number moves forward before the request and is rolled back if the
                // request fails, so the next load-more asks for the same page again.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // With no views of type 0 kept in this pool, the RecyclerView creates those item views
        // instead of taking them from the shared pool.
        viewPool.setMaxRecycledViews(0, 0);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        // The 10dp margin is turned into pixels for the current screen density and applied to all
        // four sides of the list.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(1);
        int margin = ScreenUtils.dpToPxInt(mContext, 10);
        linearLayoutHelper.setMargin(margin, margin, margin, margin);
        mAdapter = new EnterpriseAdapterForClg(mContext, linearLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CompanySelfBean>() {
            @Override
            public void onItemClick(View view, CompanySelfBean companySelfBean) {
                // The detail screen opens only when checkLogin returns true. The company id goes
                // to that screen as keyId.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, EnterpriseDetailActivityForClg.class).putExtra("keyId", companySelfBean.getCompany_id()));
                }
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
        searchEt = findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty box starts a request here: it reloads the first page with the
                // keyword cleared. Typed text is not searched until Enter is pressed.
                if (StringUtil.isEmpty(s.toString())) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", "");
                    loadDatas();
                }
            }
        });
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter resets to page 1 and sends the trimmed text as the keyword. Returning
                // false lets the EditText go on handling the key itself.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", searchEt.getText().toString().trim());
                    KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);
                    loadDatas();
                }
                return false;
            }
        });
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rlBack).setOnClickListener(this);
        findViewById(R.id.imgApplyRuzhu).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The page size of 40 must match the 40 that loadDatas compares against. The list_type and
        // my_type values come from the intent extras and default to 0.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        mParams.put("list_type", getIntent().getIntExtra("keyType", 0));
        mParams.put("my_type", getIntent().getIntExtra("KEY_MY_TYPE", 0));
        loadDatas();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.imgApplyRuzhu:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.page_ruzhu_clg)));
                }
                break;
        }
    }

    private void loadDatas() {
        // The request posts the current mParams to the company-list endpoint. The TypeToken lets
        // the reply be parsed into BaseResult<ArrayList<CompanySelfBean>>.
        RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> baseResult = response.get();
                // Status 1 counts as success. A null ds becomes an empty list, so a page-1 reply
                // with no data still clears the old rows.
                if (baseResult.getStatus() == 1) {
                    ArrayList<CompanySelfBean> datas = baseResult.getDs();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(datas);
                    // A reply of 40 rows keeps load-more on, and a reply of 25 turns it off as the
                    // last page. If the last page holds exactly 40 rows, one more load returns 0
                    // rows and then turns it off.
                    if (datas.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both finish calls run on every path, so whichever indicator, refresh or
                // load-more, is spinning stops.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen and hides the keyboard, then the event still passes to the
            // superclass.
            finish();
            KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);
        }
        return super.onKeyDown(keyCode, event);
    }
}
