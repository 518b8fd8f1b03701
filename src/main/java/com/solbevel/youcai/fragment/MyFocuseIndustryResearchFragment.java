/*
 * Lists the industry research reports the current user follows, in pages of 12, with
 * pull-to-refresh, load-more and tap-to-open. initData resets the page to 1, rebuilds mParams with
 * the user id, token, page index and page size through initRequestParams, and then loadData posts
 * the map. The two gesture listeners only change the page index and call loadData again. Results
 * go into an IndustryResearchAdapter hosted inside a vlayout DelegateAdapter, which is cleared on
 * page 1 and appended to on later pages. Tapping a report opens it in CommonWebViewActivity.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.IndustryResearchAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFocuseIndustryResearchFragment extends BaseFragment {

    public static final String TAG = "IndustryResearchFragment";
    /**
     * Page currently requested. Load-more advances it before sending, and the callbacks step it
     * back on failure, so it never drops below 1.
     */
    private int mCurrentPage = 1;
    private IndustryResearchAdapter mAdapter;
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myfocuse_research, container, false);
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back on failure.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage);
                loadData();
            }
        });


        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        // A dedicated view pool keeps up to 20 recycled views of view type 0, so scrolling can
        // reuse those row views instead of inflating new ones.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        // The LinearLayoutHelper argument sets a 10dp divider height between rows, and the next
        // line adds 10dp of padding above the first row.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        layoutHelper.setPaddingTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new IndustryResearchAdapter(mContext, layoutHelper);
        // A tap opens the report detail page and passes the report id as the string extra keyId
        // together with the page title.
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<IndustryResearch>() {
            @Override
            public void onItemClick(View itemView, IndustryResearch item) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("keyId", "" + item.getId());
                intent.putExtra("title", "研报详情");
                startActivity(intent);
            }
        });
        // The report adapter is the only sub-adapter of the DelegateAdapter that the RecyclerView
        // uses.
        delegateAdapter.addAdapter(mAdapter);

        mRecyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent(View view) {
    }

    @Override
    protected void initData() {
        // Params are rebuilt before loading because loadData sends mParams as it stands, and the
        // gesture listeners write into that same map.
        initRequestParams();
        loadData();
    }

    /**
     * 加载研报数据
     */
    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>> requestJava = new RequestJavaBean<>(UrlConstants.GET_FOCUSE_REPORT, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustryResearch>>>() {
        }.getType());
        requestJava.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJava, new RequestListener<BaseResult<ArrayList<IndustryResearch>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                BaseResult<ArrayList<IndustryResearch>> result = response.get();
                if (result.getStatus() == 1) {
                    // A null ds is replaced with an empty list so the size check below still
                    // works; an empty page 1 therefore clears the list and disables load-more.
                    ArrayList<IndustryResearch> reports = result.getDs();
                    if (reports == null) {
                        reports = new ArrayList<>();
                    }
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(reports);
                    // Example: with a page size of 12, a page of 12 reports keeps load-more
                    // enabled, while 5 reports marks the last page and turns load-more off.
                    if (reports.size() < 12) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                // Example: load-more moves from page 3 to 4, the request fails, and the counter
                // returns to 3.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Page index and page size go in as strings here, and the gesture listeners later overwrite
     * pageindex with an int; the size of 12 must match the 12 in loadData's full-page check.
     */
    private void initRequestParams() {
        mCurrentPage = 1;
        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        mParams = new HashMap<>();
        mParams.put("user_id", userToken.getUser_id());
        mParams.put("token", userToken.getToken());
        mParams.put("pageindex", mCurrentPage + "");
        mParams.put("pagesize", 12 + "");
    }
}
