/*
 * Shows a paged list of courses loaded from a course-list endpoint by POST with list_type 4 and 40
 * items per page. Pull-to-refresh goes back to page 1 and replaces the list, and load-more asks
 * for the next page and appends it. The listeners and loadDatas share mCurrentPageindex and
 * mParams, and initData must create mParams before any listener fires because the listeners write
 * into it. Load-more stays on only while a page comes back full. Tapping a course opens its detail
 * screen with the course id passed as "keyId".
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
import com.solbevel.youcai.adapter.CailiaoDaxueHotCourseAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyStudyCenterActivity extends BaseActivity {
    /**
     * One-based number of the page last requested; the response handlers read it to choose between
     * replacing and appending, and step it back by one when a page after the first fails.
     */
    private int mCurrentPageindex = 1;
    /**
     * Request body reused by every load; between requests only "pageindex" changes.
     */
    private HashMap<String, Object> mParams;
    private CailiaoDaxueHotCourseAdapter hotCourseAdapter;
    private SmartRefreshLayout smartRefresh;
    private MultipleStatusView multipleStatusView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoke_article_data);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我的学习中心");
        multipleStatusView = findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1dp gap below every item.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1);
            }
        });
        // The adapter starts with no data and is filled only by loadDatas.
        hotCourseAdapter = new CailiaoDaxueHotCourseAdapter(mContext, null);
        hotCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse data) {
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity1.class).putExtra("keyId", data.getId()));
            }
        });
        recyclerView.setAdapter(hotCourseAdapter);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page 1 makes the success handler clear the adapter before adding, so a
                // refresh replaces the list instead of appending to it.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page index is raised before the request and is rolled back if the request
                // fails, so a failed load-more retries that page on the next attempt.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent() {
        initData();
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The page size must match the 40 checked in onSucceed, where a page shorter than 40 is
        // taken as the last one.
        mParams.put("pagesize", 40);
        mParams.put("list_type", 4);
        loadDatas();
    }

    @Override
    protected void onClickEvent(View v) {

    }


    /**
     * Sends mParams as an encrypted POST and uses mCurrentPageindex to decide how to apply the
     * result; the same handler serves the first load, refresh and load-more.
     */
    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> mJavaBean = new RequestJavaBean<>(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
        }.getType());
        mJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> baseResult = response.get();
                // Any status other than 1 adds nothing, and a page above 1 is rolled back just as
                // in onFailed.
                if (baseResult.getStatus() == 1) {
                    ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> rws = baseResult.getDs();
                    // Example: a refresh returns 40 items, so content is shown, the old rows are
                    // cleared, 40 are added and load-more is enabled. The next page returns 12
                    // items, which are appended, and load-more is disabled.
                    if (mCurrentPageindex == 1) {
                        if (rws == null || rws.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        hotCourseAdapter.clear();
                    }
                    hotCourseAdapter.addData(rws);
                    // When the list is null, the load-more setting keeps its previous state.
                    if (rws != null) {
                        if (rws.size() < 40) {
                            smartRefresh.setEnableLoadmore(false);
                        } else {
                            smartRefresh.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both indicators are closed whichever gesture started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                // The check keeps the page index from falling below 1.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
}
