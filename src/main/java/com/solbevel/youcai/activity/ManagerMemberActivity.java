package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ContactMemberManaterAdapter;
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
 * ManagerMemberActivity
 * <p>
 * 成员管理: every member of the group "keyId", 40 a page. Tapping a row opens the adapter's action
 * sheet (card, view authority, info protection, remove).
 */
public class ManagerMemberActivity extends WeiboBaseActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private ContactMemberManaterAdapter memberAdapter;
    /**
     * One-based; page 1 replaces the list, later pages are appended.
     */
    private int currentPageIndex = 1;
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_member);
    }

    @Override
    protected void initView() {
        setTitleText("成员管理");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                loadMemberList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        memberAdapter = new ContactMemberManaterAdapter(this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(memberAdapter);
        recyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true,
                new EndlessRecyclerOnScrollListener(this) {
                    @Override
                    public void onLoadNextPage(View view) {
                        super.onLoadNextPage(view);
                        currentPageIndex++;
                        mParams.put("pageindex", currentPageIndex);
                        loadMemberList();
                    }
                }));
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", currentPageIndex);
        // Keep equal to the 40 in the end-of-list check in loadMemberList.
        mParams.put("pagesize", 40);
        mParams.put("group_id", getIntent().getStringExtra("keyId"));
        mParams.put("is_admin", 0);
        loadMemberList();
    }

    @Override
    protected void onClickEvent(View v) {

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
                            ArrayList<GroupMemberBean> datas = baseResult.getDs() == null ? null : baseResult.getDs().getDs();
                            if (datas == null) {
                                datas = new ArrayList<>();
                            }
                            if (currentPageIndex == 1) {
                                memberAdapter.clear();
                            }
                            memberAdapter.addData(datas);
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            if (datas.size() < 40) {
                                RecyclerViewStateUtils.setFooterViewState(ManagerMemberActivity.this, recyclerView, LoadingFooter.State.TheEnd, null);
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(ManagerMemberActivity.this, recyclerView, LoadingFooter.State.Loading, null);
                            }
                        } else if (currentPageIndex > 1) {
                            currentPageIndex--;
                        }
                        swipeRefreshLayout.setRefreshing(false);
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

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
