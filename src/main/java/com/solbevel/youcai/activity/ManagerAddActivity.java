/*
 * Lists a group's members, requested with is_admin 2 and 40 per page, so some can be promoted to
 * administrators; it then posts the chosen ids and returns RESULT_OK. The shared mParams map,
 * created in initData, carries pageindex, pagesize, group_id, is_admin and any search keyword. The
 * search box, pull-to-refresh and scroll-to-end listeners each rewrite pageindex in it and call
 * loadMemberList, whose callbacks clear or append adapter rows and set the footer state.
 * addManager reads the adapter's rows and sends those flagged with is_admin 1 to the
 * manager-setting endpoint. ManagerManagerActivity starts this screen for request 300 and reloads
 * its own list on RESULT_OK.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.GroupMemberManagerAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.GroupMemberContainer;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ManagerAddActivity
 * <p>
 * 添加管理员
 */
public class ManagerAddActivity extends WeiboBaseActivity {

    private RecyclerView recyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private GroupMemberManagerAdapter groupMemberManagerAdapter;

    /**
     * One-based page of the member list. Every change is copied into mParams under "pageindex"
     * before a request, and loadMemberList reads it to decide whether a response replaces or
     * extends the list.
     */
    private int currentPageIndex = 1;
    /**
     * Query for every member-list request. It is created in initData, and the search, refresh and
     * load-more listeners write into it, so it must exist before any of them fire.
     */
    private HashMap<String, Object> mParams;
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_manager);
    }

    @Override
    protected void initView() {
        setTitleText("添加管理员");
        setRightButtonText("完成");

        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.et_search = (EditText) findViewById(R.id.et_search);
        this.et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否是“发送”键或回车键
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The keyword is stored in mParams and stays there, so later refreshes and
                    // next-page loads keep filtering by it until another search replaces it.
                    String wd = v.getText().toString();
                    Logger.e(wd);

                    // A new search restarts at page 1 so the response clears the old rows instead
                    // of appending to them.
                    currentPageIndex = 1;
                    mParams.put("pageindex", currentPageIndex);
                    mParams.put("keyword", wd);
                    loadMemberList();

                    // Returning true marks the action handled; any other action returns false and
                    // gets the editor's default handling.
                    return true;
                }
                return false;
            }
        });

        initSwipeLayout();
        initRecyclerView();
    }

    private void initSwipeLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-to-refresh reloads page 1 with the current keyword. The spinner is
                // stopped when a successful page-1 response arrives or the request fails.
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                loadMemberList();

            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10);
        recyclerView.addItemDecoration(recycleViewDivider);
        // The adapter gets the group id from the same "keyId" extra used in the request. The
        // header/footer wrapper is the adapter set on the RecyclerView, so change notifications go
        // to it.
        groupMemberManagerAdapter = new GroupMemberManagerAdapter(this, 2);
        groupMemberManagerAdapter.setGroupId(getIntent().getStringExtra("keyId"));
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(groupMemberManagerAdapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true,
                new EndlessRecyclerOnScrollListener(this) {
                    @Override
                    public void onLoadNextPage(View view) {
                        super.onLoadNextPage(view);
                        // The page is incremented before the request is sent; a failed load
                        // steps the counter back.
                        currentPageIndex++;
                        mParams.put("pageindex", currentPageIndex);
                        loadMemberList();
                    }
                }));
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // The page size of 40 must match the 40 that loadMemberList uses to detect the last page.
        mParams.put("pageindex", currentPageIndex);
        mParams.put("pagesize", 40);
        mParams.put("group_id", getIntent().getStringExtra("keyId"));
        // is_admin 2 is sent as the list filter for this screen; ManagerManagerActivity sends 1 to
        // the same endpoint.
        mParams.put("is_admin", 2);
        loadMemberList();
    }

    @Override
    protected void onClickEvent(View view) {
        // Both nav_right_text and tv_comfirm submit the selection through addManager.
        switch (view.getId()) {
            case R.id.nav_right_text:
            case R.id.tv_comfirm:
                addManager();
                break;
        }
    }

    /**
     * Builds a comma-joined id string from adapter rows whose is_admin is 1; for example, rows
     * with ids 5 and 9 give "5,9," with a trailing comma. With none flagged, ids is sent as the
     * empty string. The request sets is_admin 1 for those ids in the group from the "keyId" extra.
     */
    private void addManager() {
        // This local map shadows the mParams field, so the member-list query is left untouched.
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("group_id", getIntent().getStringExtra("keyId"));
        String is = "";
        ArrayList<GroupMemberBean> datas = this.groupMemberManagerAdapter.getDatas();
        for (GroupMemberBean data : datas) {
            if (data.getIs_admin() == 1) {
                is += data.getId() + ",";
            }
        }
        mParams.put("ids", is);
        mParams.put("is_admin", 1);

        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(UrlConstants.CONTACT_MANAGER_SETTING, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult baseResult = response.get();
                        // Only status 1 closes the screen, and RESULT_OK lets the caller reload
                        // its administrator list. Other statuses and network failures leave the
                        // screen open with no message.
                        if (baseResult.getStatus() == 1) {
                            //全部设置成管理员
                            showToast(baseResult.getMsg());
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {

                    }
                }, true, true);


    }

    /**
     * Sends the current mParams. On status 1, the rows from the nested container replace the list
     * when currentPageIndex is 1 and are appended otherwise. If either level of the container is
     * null, the rows are treated as an empty page.
     */
    private void loadMemberList() {
        RequestJavaBean<BaseResult<GroupMemberContainer>> bean = new RequestJavaBean<BaseResult<GroupMemberContainer>>(
                UrlConstants.CONTACT_GROUP_MEMBER,
                RequestMethod.POST,
                new TypeToken<BaseResult<GroupMemberContainer>>() {
                }.getType());
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult<GroupMemberContainer>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<GroupMemberContainer>> response) {
                        BaseResult<GroupMemberContainer> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<GroupMemberBean> datas = baseResult.getDs() == null ? null : baseResult.getDs().getDs();
                            if (datas == null) {
                                datas = new ArrayList<>();
                            }
                            if (currentPageIndex == 1) {
                                groupMemberManagerAdapter.clear();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            groupMemberManagerAdapter.addData(datas);
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();

                            // Fewer rows than the page size of 40 marks the end; for example, 25
                            // rows shows TheEnd, while a full page of 40 leaves the footer in
                            // Loading for the next scroll.
                            if (datas.size() < 40) {
                                RecyclerViewStateUtils.setFooterViewState(ManagerAddActivity.this, recyclerView, LoadingFooter.State.TheEnd, null);
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(ManagerAddActivity.this, recyclerView, LoadingFooter.State.Loading, null);
                            }
                        } else {
                            // A non-1 status is handled like a network failure, except that no
                            // toast is shown.
                            swipeRefreshLayout.setRefreshing(false);
                            // Stepping back keeps the next load-more on the same page. If page 3
                            // fails, the counter and pageindex return to 2, and the next scroll
                            // asks for 3 again. Page 1 is never decremented.
                            if (currentPageIndex > 1) {
                                currentPageIndex--;
                                mParams.put("pageindex", currentPageIndex);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<GroupMemberContainer>> response) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (currentPageIndex > 1) {
                            currentPageIndex--;
                            mParams.put("pageindex", currentPageIndex);
                        }
                        showToast("加载失败");
                    }
                }, true, false);
    }

    /**
     * The activity-level response callbacks stay empty; each request here passes its own
     * RequestListener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

}
