/*
 * Lists research reports page by page from a POST endpoint, optionally narrowed by recommendation
 * ids passed in the starting Intent, and opens a web page for a report when it is tapped. initData
 * puts the page index, page size 40 and every non-empty rec_by_* extra into one parameter map,
 * then loads page 1. The refresh and load-more listeners rewrite "pageindex" in that map and call
 * loadDatas. On a status-1 reply, page 1 replaces the adapter's items and later pages are
 * appended. A page of fewer than 40 rows switches load-more off.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 研报列表界面
 */

public class YanbaoListActivity extends BaseActivity{

    private RecyclerView recyclerView;
    private IndustryResearchAdapter mAdapter;
    private SmartRefreshLayout smartRefresh;
    /**
     * 1-based page counter. After a failed load-more it is lowered, but the map's "pageindex"
     * keeps the higher page until the next listener call writes it again.
     */
    private int mCurrentPageIndex = 1;
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_list);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.rl_toolBar));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new IndustryResearchAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<IndustryResearch>() {
            @Override
            public void onItemClick(View view, IndustryResearch item) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                // Concatenating with an empty string sends the id as a String extra, whatever type
                // getId returns; "keyId" and "title" are the extras the web view screen is started
                // with.
                intent.putExtra("keyId", "" + item.getId());
                intent.putExtra("title", "研报详情");
                mContext.startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSucceed clear the old items before adding the
                // refreshed ones.
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Undone when the request fails, so the next load-more asks for the same page
                // again.
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.back_current).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageIndex);
        mParams.put("pagesize", 40);
        // Each extra is optional, and only those that StringUtil.isEmpty does not reject are sent.
        // With none present, the request carries only the paging fields.
        String rec_by_group_id = getIntent().getStringExtra("rec_by_group_id");
        String rec_by_company_group_id = getIntent().getStringExtra("rec_by_company_group_id");
        String rec_by_article_id = getIntent().getStringExtra("rec_by_article_id");
        String rec_by_forum_group_id = getIntent().getStringExtra("rec_by_forum_group_id");
        String rec_by_obs_id = getIntent().getStringExtra("rec_by_obs_id");
        String rec_by_video_id = getIntent().getStringExtra("rec_by_video_id");
        if (!StringUtil.isEmpty(rec_by_group_id)) {
            mParams.put("rec_by_group_id", rec_by_group_id);
        }
        if (!StringUtil.isEmpty(rec_by_company_group_id)) {
            mParams.put("rec_by_company_group_id", rec_by_company_group_id);
        }
        if (!StringUtil.isEmpty(rec_by_article_id)) {
            mParams.put("rec_by_article_id", rec_by_article_id);
        }
        if (!StringUtil.isEmpty(rec_by_forum_group_id)) {
            mParams.put("rec_by_forum_group_id", rec_by_forum_group_id);
        }
        if (!StringUtil.isEmpty(rec_by_obs_id)) {
            mParams.put("rec_by_obs_id", rec_by_obs_id);
        }
        if (!StringUtil.isEmpty(rec_by_video_id)) {
            mParams.put("rec_by_video_id", rec_by_video_id);
        }
        loadDatas();
    }

    protected void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>>(UrlConstants.INDUSTRY_RESEARCH_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustryResearch>>>() {
        }.getType());
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<IndustryResearch>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                BaseResult<ArrayList<IndustryResearch>> baseResult = response.get();
                // Only status 1 counts as success; any other status leaves the list untouched.
                if (baseResult.getStatus() == 1) {
                    ArrayList<IndustryResearch> data = baseResult.getDs();
                    // A null row list counts as an empty page, so a refresh with no rows still
                    // empties the list and turns load-more off.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(data);
                    // Example: a full page of 40 keeps load-more on, while 25 rows mark the end of
                    // the list.
                    if (data.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                // Both finish calls run on every outcome, because the callback does not track
                // which gesture started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                // The page index never drops below 1, so a failed refresh leaves it at page 1.
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.back_current) {
            finish();
        }
    }

    /**
     * Left empty: this screen's replies arrive through the anonymous listener passed in loadDatas.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
