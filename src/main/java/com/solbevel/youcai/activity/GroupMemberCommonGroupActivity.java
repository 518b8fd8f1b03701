/*
 * Lists the contact groups shared with another user, whose id comes from the intent extra "keyId".
 * It supports keyword search, pull-to-refresh and load-more. All three change the page index, and
 * search also the keyword, in the shared mParams before calling loadGroupList, which posts to the
 * contact-list endpoint with list_type 4. A page-1 response replaces the adapter's contents and
 * later pages append. A page shorter than the 40-row page size turns load-more off. On a status
 * other than 1 or a failed request the page counter steps back, and both refresh and load-more
 * indicators are stopped either way.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.ContactGroupAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 共同群通讯录
 */
public class GroupMemberCommonGroupActivity extends WeiboBaseActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    private ContactGroupAdapter mAdapter;
    /**
     * 1-based page number, kept equal to mParams "pageindex", including when it is rolled back.
     */
    private int mCurrentPage = 1;
    private HashMap<String, Object> mParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_common_group);
    }

    @Override
    protected void initView() {
        setTitleText("共同通讯录");

        final EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(GroupMemberCommonGroupActivity.this.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // Page 1 makes onSucceed clear the adapter, so search results replace the
                    // list. The keyword stays in mParams for later refreshes and load-more calls.
                    mCurrentPage = 1;
                    mParams.put("pageindex",mCurrentPage);
                    mParams.put("keyword",et_search.getText().toString());
                    loadGroupList();
                    // Returning true consumes the Enter key so the EditText does not handle it as
                    // well.
                    return true;
                }
                return false;
            }
        });
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads page 1 with whatever keyword mParams currently holds.
                mCurrentPage = 1;
                mParams.put("pageindex",mCurrentPage);
                loadGroupList();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page counter is advanced before the request and restored on failure, so
                // a failed page is asked for again by the next load-more.
                mCurrentPage++;
                mParams.put("pageindex",mCurrentPage);
                loadGroupList();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
         // The adapter is built with 4, the same value initData sends as list_type.
         mAdapter = new ContactGroupAdapter(this,4);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));

        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pagesize",40);
        mParams.put("pageindex",mCurrentPage);
        // list_type 4 together with with_user_id asks for the groups shared with the user passed
        // in as "keyId".
        mParams.put("list_type",4);
        mParams.put("with_user_id",getIntent().getStringExtra("keyId"));
        loadGroupList();
    }
    private void loadGroupList() {
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> javaBean = new RequestJavaBean<>(UrlConstants.CONTACT_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {
        }.getType());
        javaBean.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                BaseResult<ArrayList<ContactGroupBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // A null list counts as an empty page, so page 1 still clears the adapter and
                    // load-more is turned off.
                    ArrayList<ContactGroupBean> list = result.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);
                    // Example: a page of 40 rows keeps load-more enabled, while 39 marks the last
                    // page and turns it off.
                    if (list.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex",mCurrentPage);
                }
                // Both indicators are finished whichever gesture started the request, so neither
                // keeps spinning.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex",mCurrentPage);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
