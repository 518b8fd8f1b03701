/*
 * Shows the course list of one category. One request supplies a banner and the category title,
 * another supplies a paged list of courses, and tapping a course opens its detail screen. The
 * RecyclerView uses a VirtualLayoutManager with a DelegateAdapter that holds the banner adapter
 * followed by the course adapter, so the banner scrolls with the list. Refresh and load-more share
 * mCurrentIndex and the pageindex entry of mParams (which initData creates), and the callbacks of
 * loadNewsData clear, append or roll back the page.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.solbevel.youcai.adapter.CailiaoBannerAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueCourseKindTitleAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueNewCourseAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueCategoryBean;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CailiaoKechengActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private CailiaoBannerAdapter cailiaoBannerAdapter;
    private CailiaoDaxueNewCourseAdapter cailiaoDaxueNewCourseAdapter;
    /**
     * Current page of the course list, starting at 1. Load-more advances it, refresh resets it,
     * and a failed later page steps it back.
     */
    private int mCurrentIndex = 1;
    /**
     * Course list query built once in initData; later requests only change pageindex.
     */
    private HashMap<String, Object> mParams;
    private CailiaoDaxueCourseKindTitleAdapter cailiaoDaxueKechengKindTitleAdapter;
    /**
     * Category id from the keyId extra, 0 if absent. It selects both the banner data and the
     * course list.
     */
    private int categoryId;
    private DelegateAdapter delegateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_university);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initView() {
        categoryId = getIntent().getIntExtra("keyId", 0);

        setStatusBarColor(R.color.white);

        // onClickEvent opens the search screen for the nav_right_button id.
        setRightButtonDrawable(R.drawable.icon_search_gray, "搜索");

        smartRefresh = findViewById(R.id.smartRefresh);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the banner and title, and reloads the list from page 1.
                initBanner();
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index is advanced before the request is sent and is rolled back on
                // failure, so a failed page is requested again on the next attempt.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);

        // The false argument means the sub-adapters do not share item view types, so each keeps
        // its own.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);

        cailiaoBannerAdapter = new CailiaoBannerAdapter(mContext, 1);
        // Added first, so the banner is the top block of the list.
        delegateAdapter.addAdapter(cailiaoBannerAdapter);


        //最新推荐数据
        LinearLayoutHelper linearLayoutHelpe2 = new LinearLayoutHelper(2);
        cailiaoDaxueNewCourseAdapter = new CailiaoDaxueNewCourseAdapter(mContext, 2, linearLayoutHelpe2);
        cailiaoDaxueNewCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse cailiaoDaxueTuijianCourse) {
                // The detail screen gets the course id under the same keyId extra that this
                // activity reads.
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity.class).putExtra("keyId", cailiaoDaxueTuijianCourse.getId()));
            }
        });
        delegateAdapter.addAdapter(cailiaoDaxueNewCourseAdapter);



        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        // The banner request does not use mParams, so it can be sent before the query map exists.
        initBanner();

        mParams = new HashMap<>();

        mParams.put("category_id", categoryId);
        mParams.put("pageindex", mCurrentIndex);
        // The page size of 40 is also the threshold loadNewsData uses to decide whether another
        // page may exist.
        mParams.put("pagesize", 40);
        mParams.put("list_type", 0);

        loadNewsData();

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_button:
                startActivity(new Intent(mContext, CailiaoDaxueCourseSearchActivity.class));
                break;
        }
    }


    /**
     * Loads the category record by id, sets the page title from its category info, and fills the
     * banner from its ad list. A null ad list leaves the banner unchanged, while an empty one
     * replaces it with an empty banner. finishRefresh runs on both outcomes, so a refresh ends as
     * soon as this request or the list request completes, whichever is first.
     */
    private void initBanner() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", categoryId);
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.CAILIAO_DAXUE_JUTI_COURSE_GET_AD, RequestMethod.POST, new TypeToken<BaseResult<CailiaoDaxueCategoryBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<CailiaoDaxueCategoryBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CailiaoDaxueCategoryBean>> response) {
                smartRefresh.finishRefresh();
                BaseResult<CailiaoDaxueCategoryBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    CailiaoDaxueCategoryBean cailiaoDaxueCategoryBean = baseResult.getDs();
                    if (cailiaoDaxueCategoryBean != null) {

                        // The empty string prefix turns a null title into the text null.
                        setTitleText(""+cailiaoDaxueCategoryBean.getCategory_info().getTitle());

                        AutoBannerBean autoBannerBean = new AutoBannerBean();
                        if (cailiaoDaxueCategoryBean.getAd_list() != null) {
                            for (int i = 0; i < cailiaoDaxueCategoryBean.getAd_list().size(); i++) {
                                autoBannerBean.addBanner(cailiaoDaxueCategoryBean.getAd_list().get(i));
                            }
                            cailiaoBannerAdapter.changeData(autoBannerBean);
                        }

                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CailiaoDaxueCategoryBean>> response) {
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    /**
     * 获取各种分类下的数据列表
     */
    private void loadNewsData() {
        // Sends mParams and applies the reply to the course adapter. With status 1, fewer than 40
        // items (the pagesize) marks the last page and turns load-more off, while exactly 40 keeps
        // it on. A null list leaves that setting as it was.
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> items = baseResult.getDs();

                    // mCurrentIndex is never reset here, so only a page 1 load (the first load
                    // or a refresh) clears the adapter.
                    if (mCurrentIndex == 1) {
                        cailiaoDaxueNewCourseAdapter.clear();
                    }
                    cailiaoDaxueNewCourseAdapter.addData(items);
                    if (items != null) {
                        if (items.size() < 40) {
                            smartRefresh.setEnableLoadmore(false);
                        } else {
                            smartRefresh.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                // Both finish calls run regardless of which gesture started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                // Steps back the index that load-more advanced; items already shown stay.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

}
