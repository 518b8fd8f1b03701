/*
 * Shows a paged list of purchasers or suppliers for the article id passed as "keyId", with
 * pull-to-refresh and load-more. The "title" extra picks the adapter type and the message screen a
 * tapped row opens. initData, called from bindEvent, builds mParams and makes the first request.
 * The refresh and load-more listeners rewrite its pageindex and call loadPoster again. loadPoster
 * replaces the rows for page 1 and appends them for later pages. It turns load-more off when a
 * page returns fewer than 40 rows and steps the page index back when a later page fails.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CaigouGongyingShangAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CaigouGongyingShangBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CaigouAndGongyingShangActivity extends BaseActivity {
    private SmartRefreshLayout smartRefresh;
    private MultipleStatusView multipleStatusView;
    /**
     * 1-based page number; load-more raises it before the request and both failure paths lower it
     * again, so it always names the last page loaded.
     */
    private int mCurrentPageindex = 1;
    private CaigouGongyingShangAdapter caigouGongyingShangAdapter;
    private String title;
    /**
     * Created in initData; the refresh and load-more listeners write into it, so they assume
     * initData has already run.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caigou_gongying);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        title = getIntent().getStringExtra("title");
        setTitleText("" + title);
        multipleStatusView = findViewById(R.id.multipleStatusView);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10 dp gap under every row.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 10.0F);
            }
        });

        caigouGongyingShangAdapter = new CaigouGongyingShangAdapter(mContext);
        // "采购商列表" selects adapter type 1 and any other title type 0; the same test picks the
        // message screen title on a tap.
        if (title.equals("采购商列表")) {
            caigouGongyingShangAdapter.setType(1);
        } else {
            caigouGongyingShangAdapter.setType(0);
        }
        caigouGongyingShangAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CaigouGongyingShangBean>() {
            @Override
            public void onItemClick(View itemView, CaigouGongyingShangBean bean) {
                if (title.equals("采购商列表")) {
                    // The tapped row's id goes on as a string "keyId", with a title matching the
                    // list type.
                    startActivity(new Intent(mContext, CaigouGongyingLiuyanActivity.class).putExtra("title", "采购商留言").putExtra("keyId", "" + bean.getId()));
                } else {
                    startActivity(new Intent(mContext, CaigouGongyingLiuyanActivity.class).putExtra("title", "供应商留言").putExtra("keyId", "" + bean.getId()));
                }
            }
        });
        recyclerView.setAdapter(caigouGongyingShangAdapter);

        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes loadPoster clear the adapter, so a refresh replaces
                // the list instead of appending.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadPoster();
            }
        });

        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: after page 2 this asks for page 3; if that load fails, the index drops
                // back to 2.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadPoster();
            }
        });
    }

    @Override
    protected void bindEvent() {
        // Builds the parameters and triggers the first load once the views exist.
        initData();
    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Must stay equal to the 40 compared against in onSucceed, or the last-page detection
        // breaks.
        mParams.put("pagesize", 40);
        mParams.put("article_id", getIntent().getStringExtra("keyId"));
        loadPoster();
    }

    private void loadPoster() {
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_GONGYING_CAIGOU_SHANG_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CaigouGongyingShangBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CaigouGongyingShangBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CaigouGongyingShangBean>>> response) {
                BaseResult<ArrayList<CaigouGongyingShangBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // Only page 1 decides between the empty and content views and clears old rows;
                    // later pages just append.
                    if (mCurrentPageindex == 1) {
                        if (result.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        caigouGongyingShangAdapter.clear();
                    }
                    caigouGongyingShangAdapter.addData(result.getDs());
                    // A short page means no more data: 12 rows disable load-more, while a full
                    // page of 40 keeps it on; an exact last page of 40 is found when the next
                    // request returns 0 rows.
                    if (result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both finish calls run on every outcome, so whichever indicator is active stops
                // spinning. A failed load-more lowers mCurrentPageindex again, so the next
                // attempt asks for the same page.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CaigouGongyingShangBean>>> response) {
                // Keeps the index on the last page loaded, so pulling up again requests the same
                // page.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
}
