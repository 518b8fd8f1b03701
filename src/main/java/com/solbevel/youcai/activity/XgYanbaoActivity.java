/*
 * Shows a paged list of industry research reports for the tag id passed in the intent, using a
 * SmartRefreshLayout around a vlayout RecyclerView. initData fills params with tag, page size and
 * page index, then triggers the first load. The refresh and load-more listeners set up in initView
 * change mCurrentPage and params, then call loadData. loadData replaces the adapter contents on
 * page 1 and appends on later pages, and turns load-more on or off based on the size of the page
 * returned. Tapping a report opens CommonWebViewActivity with its id, and the share button shares
 * a list link for the same tag.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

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
import com.solbevel.youcai.adapter.IndustryResearchAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class XgYanbaoActivity extends BaseActivity {
    private SmartRefreshLayout smartRefreshLayout;
    private IndustryResearchAdapter mAdapter;
    /**
     * Page being requested: reset to 1 on refresh and incremented on load-more.
     */
    private int mCurrentPage = 1;
    private HashMap<String, Object> params;

    private String tagId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xgyanbao);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // params is created in initData, so these listeners depend on initData having run
                // first.
                mCurrentPage = 1;
                params.put("pageindex", mCurrentPage);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentPage++;
                params.put("pageindex", mCurrentPage);
                loadData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The dedicated pool keeps up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0,20);
        //设置适配器
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        // Linear layout with a 10dp divider between items and 10dp of top padding, converted to
        // pixels for the current screen.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        layoutHelper.setPaddingTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new IndustryResearchAdapter(mContext, layoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<IndustryResearch>() {
            @Override
            public void onItemClick(View view, IndustryResearch industryResearch) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                // The numeric id is turned into a String by concatenation, and the detail page
                // receives it under keyId along with a fixed title.
                intent.putExtra("keyId", "" + industryResearch.getId());
                intent.putExtra("title", "研报详情");
                startActivity(intent);
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void loadData() {
        // The TypeToken keeps the full generic type, so the response is parsed into a typed list
        // of IndustryResearch items.
        RequestJavaBean request = new RequestJavaBean<>(UrlConstants.INDUSTRY_RESEARCH_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustryResearch>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<IndustryResearch>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                BaseResult<ArrayList<IndustryResearch>> result = response.get();
                // Only status 1 counts as success; any other status is handled like a failed page.
                if (result.getStatus() == 1) {
                    ArrayList<IndustryResearch> items = result.getDs();
                    // A missing ds list is treated as an empty page, so a page-1 refresh still
                    // clears old items and disables load-more.
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(items);
                    // Load-more stays enabled only when the page holds at least 12 items. For
                    // example, 8 items disables it, while 12 or 40 keeps it on.
                    if (items.size() < 12) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    // A later page with a bad status steps the index back, for example from 3 to
                    // 2. The next load-more then increments it and writes 3 into params again,
                    // retrying the same page.
                    mCurrentPage--;
                }
                // Both finish calls run on every response, because either gesture may have started
                // this request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                // Same rollback as for a non-1 status. Page 1 is never decremented.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, true);
    }

    @Override
    protected void initData() {
        // Kept in a field because the share button also sends it as the category.
        tagId = getIntent().getStringExtra("tagId");
        params = new HashMap<String, Object>();
        // Starts at page 1 with 40 items requested per page.
        params.put("pageindex", mCurrentPage);
        params.put("pagesize", 40);
        params.put("tag_id", tagId);
        loadData();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
                break;
            case R.id.iv_share:
                // A separate local map, not the list params, carries the share channel and the tag
                // as the category.
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "行业研究");
                params.put("category", tagId);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same slide-out transition as the close button,
        // then passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }
}
