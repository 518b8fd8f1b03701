/*
 * Shows a paged list of people to add as friends, one of three lists picked by the "keyType" extra
 * (0 contacts, 1 possibly interested, 2 possibly known) and sent as list_type. initData builds the
 * shared mParams map and loads page 1. Pull-to-refresh, the footer load-more and scrolling to the
 * end each set mCurrentPageIndex, write it into mParams and call loadGroupFriend. The response
 * handler clears the adapter on page 1, appends on later pages and turns load-more off when a page
 * comes back short. The listeners read mParams, so they depend on initData having created it
 * before any refresh or scroll fires.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.ContactAddFriendAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactAddFriendActivity extends BaseActivity{

    private RecyclerView recyclerView;
    private ContactAddFriendAdapter mAdapter;

    private HashMap<String,Object> mParams;
    /**
     * 1-based page number shared by all three load paths; the request handlers step it back after
     * a failure but never below 1.
     */
    private int mCurrentPageIndex = 1;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * List kind read from the "keyType" extra, 0 when the extra is absent; it picks the title, the
     * header text, the adapter's list type, the list_type parameter and the search category.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_add_friend);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        mType = getIntent().getIntExtra("keyType",0);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler clear the adapter before adding, so a
                // refresh replaces the list instead of appending to it.
                mCurrentPageIndex=1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupFriend();
            }
        });

        // Load-more advances the page before requesting. A failed request rolls it back, so a
        // failed page is asked for again on the next load-more.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupFriend();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL,1,R.drawable.divider_gray_10));
        mAdapter  = new ContactAddFriendAdapter(this);
        mAdapter.setListType(mType);

        // Values other than 0, 1 and 2 leave the title and the header text unchanged here.
        if (mType == 0) {
            setTitleText("通讯录联系人");
        }else if (mType == 1) {
            setTitleText("可能感兴趣的人");
        }else if (mType == 2) {
            setTitleText("可能认识的人");
        }

        if (mType == 0) {
            ((TextView)findViewById(R.id.totalCountTv)).setText("通讯录联系人");
        }else if (mType == 1) {
            ((TextView)findViewById(R.id.totalCountTv)).setText("您可能感兴趣");
        }else if (mType == 2) {
            ((TextView)findViewById(R.id.totalCountTv)).setText("您可能认识");
        }

        // The phone-number entry opens the phone-contacts screen.
        findViewById(R.id.showMobileTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ContactAddMobileActivity.class));
            }
        });

        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(),true,true,
                new EndlessRecyclerOnScrollListener(this){
                    @Override
                    public void onLoadNextPage(View view) {
                        super.onLoadNextPage(view);
                        // Skips when the last page was short (load-more disabled) or a footer load
                        // is already running, so the scroll path and the footer path do not both
                        // advance the page for one request.
                        if (!smartRefreshLayout.isEnableLoadmore() || smartRefreshLayout.isLoading()) {
                            return;
                        }
                        mCurrentPageIndex++;
                        mParams.put("pageindex",mCurrentPageIndex);
                        loadGroupFriend();
                    }
                }
        ));
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.searchEt).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // Page size 40 must match the 40 in the short-page check in loadGroupFriend.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPageIndex);
        mParams.put("keyword","");
        mParams.put("list_type",mType);

        loadGroupFriend();
    }

    private void loadGroupFriend() {
        // The response is parsed as a BaseResult wrapping a list of GroupMemberBean; the request
        // carries mParams through addEncryptMap, so it sends whatever page index was last put
        // there.
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_CONTACT_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int requestCode, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<GroupMemberBean> list = result.getDs();
                    // A null list is treated as empty, so page 1 with no data still clears the
                    // adapter and disables load-more.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);

                    // A page with fewer than 40 rows is taken as the last one: page 3 returning 12
                    // rows turns load-more off, while exactly 40 rows keeps it on, and the next
                    // page is then requested even if it turns out empty.
                    if (list.size() < 40){
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                // Both finish calls run on every outcome so whichever indicator was showing,
                // refresh or load-more, stops.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }


    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()){
            case R.id.searchEt:
                // Search opens the shared search screen with keyType 6 and this list's type as
                // category, and replaces the default transition with alpha_in and alpha_out.
                startActivity(new Intent(mContext, CommonSearchTypeTwo.class).putExtra("keyType",6)
                        .putExtra("category",mType).putExtra("KEY_HINT", "输入人名、公司名等"));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
        }
    }
}
