/*
 * Lists the current administrators of the group from the "keyId" extra, using the member endpoint
 * with is_admin 1 and 40 per page, and lets them be removed or added. Paging, pull-to-refresh and
 * the footer work as in ManagerAddActivity: a shared mParams map carries pageindex, and
 * loadMemberList clears on page 1 and appends otherwise. Deletion comes from the adapter through
 * MangerDeleteListener into deleteManager, which posts is_admin 0 and reloads page 1 on success.
 * Adding opens ManagerAddActivity for request 300, and a RESULT_OK return also reloads page 1.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ManagerManagerActivity
 * <p>
 * 管理员设置
 */
public class ManagerManagerActivity extends WeiboBaseActivity {

    private RecyclerView recyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * One-based page index. Refresh, load-more and the reloads after a delete or add copy it into
     * mParams as "pageindex".
     */
    private int currentPageIndex = 1;
    /**
     * Member-list query built in initData. The listeners write into it, so it must exist before
     * any of them fire.
     */
    private HashMap<String, Object> mParams;
    private GroupMemberManagerAdapter groupMemberManagerAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manager_manager);
    }


    @Override
    protected void initView() {
        setTitleText("设置管理员");

        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh restarts at page 1 so the response clears the list and stops the
                // spinner.
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                loadMemberList();

            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10);
        recyclerView.addItemDecoration(recycleViewDivider);
        // The adapter is constructed with 1 here and with 2 on ManagerAddActivity, with the same
        // group id in both.
        groupMemberManagerAdapter = new GroupMemberManagerAdapter(this, 1);
        groupMemberManagerAdapter.setGroupId(getIntent().getStringExtra("keyId"));
        // The adapter reports a delete tap with an ids string, which goes straight to
        // deleteManager.
        groupMemberManagerAdapter.setManagerDeleteListener(new MangerDeleteListener() {
            @Override
            public void onDeleteTap(String ids) {
                deleteManager(ids);
            }
        });
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(groupMemberManagerAdapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true,
                new EndlessRecyclerOnScrollListener(this) {
                    @Override
                    public void onLoadNextPage(View view) {
                        super.onLoadNextPage(view);
                        // The page is incremented before the request is sent; a failed load
                        // rolls the counter back.
                        currentPageIndex++;
                        mParams.put("pageindex", currentPageIndex);
                        loadMemberList();
                    }
                }));
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_addManager).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", currentPageIndex);
        mParams.put("pagesize", 40);
        mParams.put("group_id", getIntent().getStringExtra("keyId"));
        // is_admin 1 filters the list to administrators; the add screen sends 2 to the same
        // endpoint.
        mParams.put("is_admin", 1);
        loadMemberList();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_addManager:
                // The group id is forwarded as "keyId" so the add screen queries and updates the
                // same group. The code 300 is what onActivityResult checks.
                startActivityForResult(new Intent(this, ManagerAddActivity.class)
                        .putExtra("keyId", getIntent().getStringExtra("keyId")), 300);
                break;
        }
    }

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
                            // A null outer or inner ds is treated as an empty page, so page 1
                            // still clears and the footer turns to TheEnd.
                            ArrayList<GroupMemberBean> datas = baseResult.getDs() == null ? null : baseResult.getDs().getDs();
                            if (datas == null) {
                                datas = new ArrayList<>();
                            }
                            if (currentPageIndex == 1) {
                                groupMemberManagerAdapter.clear();
                                //这里请求完成之后，我们认为数据加载完成
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            groupMemberManagerAdapter.addData(datas);
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();

                            // Fewer than 40 rows, the pagesize sent in initData, means no more
                            // pages; 40 rows keeps the footer in Loading.
                            if (datas.size() < 40) {
                                RecyclerViewStateUtils.setFooterViewState(ManagerManagerActivity.this, recyclerView, LoadingFooter.State.TheEnd, null);
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(ManagerManagerActivity.this, recyclerView, LoadingFooter.State.Loading, null);
                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            // Only the counter steps back here; the next load-more increments it
                            // and rewrites pageindex. For example, if page 3 fails the counter
                            // drops to 2, and the retry asks for 3 again. Unlike on the add
                            // screen, failures show no toast.
                            if (currentPageIndex > 1) {
                                currentPageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<GroupMemberContainer>> response) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (currentPageIndex > 1) {
                            currentPageIndex--;
                        }
                    }
                }, true, false);
    }

    /**
     * The local map shadows the mParams field, so the list query keeps its keys, and the reload
     * below must go through ManagerManagerActivity.this.mParams. The request sends is_admin 0 for
     * the given ids. Only status 1 triggers a reload; other statuses and failures do nothing.
     */
    private void deleteManager(String ids) {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("group_id", getIntent().getStringExtra("keyId"));
        mParams.put("ids", ids);
        mParams.put("is_admin", 0);
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(UrlConstants.CONTACT_MANAGER_SETTING, RequestMethod.POST,
                BaseResult.class);
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            // Restarting at page 1 makes the reload replace the rows, dropping the
                            // removed administrators.
                            currentPageIndex = 1;
                            ManagerManagerActivity.this.mParams.put("pageindex", currentPageIndex);
                            loadMemberList();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {

                    }
                }, true, true);
    }

    /**
     * The activity-level callbacks are empty; each request supplies its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent data) {
        // Only RESULT_OK, which ManagerAddActivity sets after a status-1 response, triggers a
        // reload; any other return leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requstCode) {
                case 300:
                    //管理员添加成功

                    currentPageIndex = 1;
                    mParams.put("pageindex", currentPageIndex);
                    loadMemberList();

                    break;
            }
        }

        super.onActivityResult(requstCode, resultCode, data);
    }

    /**
     * Callback handed to the adapter through setManagerDeleteListener. This screen's
     * implementation passes the ids string unchanged to deleteManager.
     */
    public interface MangerDeleteListener {
        public void onDeleteTap(String ids);
    }
}
