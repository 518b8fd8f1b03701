/*
 * Lists the user's purchased courses, 40 a page, in a vlayout RecyclerView with a banner section
 * above a course section. initData builds the request parameters and loads page 1. Pull-to-refresh
 * and load-more then rewrite "pageindex" in the same map and reload. Tapping a course opens
 * CailiaoDaxueCourseDetailActivity, and the right navigation button opens the course search
 * screen. initBanner is a separate ad request for categoryId that can replace the banner content.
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

/**
 * 我的已购课程
 */
public class CailiaoDaxueMyKechengActivity extends BaseActivity {

    /**
     * Read from the "keyId" int extra, 0 if absent; only the banner request uses it.
     */
    private int categoryId;
    private SmartRefreshLayout smartRefresh;
    private DelegateAdapter delegateAdapter;
    // banner
    private CailiaoBannerAdapter cailiaoBannerAdapter;
    // 课程
    private CailiaoDaxueNewCourseAdapter cailiaoDaxueNewCourseAdapter;
    private CailiaoDaxueCourseKindTitleAdapter cailiaoDaxueKechengKindTitleAdapter;
    /**
     * Created in initData; the refresh and load-more listeners write into it and so rely on
     * initData having run first.
     */
    private HashMap<String, Object> mParams;
    private int mCurrentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_university);
    }

    @Override
    protected void initView() {
        categoryId = getIntent().getIntExtra("keyId", 0);
        setTitleText("我的已购课程");
        setStatusBarColor(R.color.white);
        // Shows the navigation button whose click onClickEvent turns into opening the search
        // screen.
        setRightButtonleftVisibility(true);


        smartRefresh = findViewById(R.id.smartRefresh);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });

        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);

        // banner
        cailiaoBannerAdapter = new CailiaoBannerAdapter(mContext, 1);
        // Added first, so the banner sits above the course list.
        delegateAdapter.addAdapter(cailiaoBannerAdapter);

        // 新课
        LinearLayoutHelper bRecommendLayoutHelper = new LinearLayoutHelper(2);
        cailiaoDaxueNewCourseAdapter = new CailiaoDaxueNewCourseAdapter(mContext, 2, bRecommendLayoutHelper);
        cailiaoDaxueNewCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {
            @Override
            public void onItemClick(View v, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse item) {
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity.class).putExtra("keyId", item.getId()));
            }
        });
        delegateAdapter.addAdapter(cailiaoDaxueNewCourseAdapter);


        // The adapter is attached only after both sections have been added.
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentIndex);
        mParams.put("pagesize", 40);
        // The same list endpoint as the search screen, which sends list_type 0; here the value is
        // 3.
        mParams.put("list_type", 3);

        loadNewsData();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.nav_right_button_left) {
            startActivity(new Intent(mContext, CailiaoDaxueCourseSearchActivity.class));
        }
    }


    /**
     * Copies each entry of ad_list, in order, into a new AutoBannerBean and swaps it into the
     * banner adapter. A null result or a null ad list leaves the banner unchanged.
     */
    private void initBanner() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", categoryId);

        RequestJavaBean<BaseResult<CailiaoDaxueCategoryBean>>
                requestBean = new RequestJavaBean(UrlConstants.CAILIAO_DAXUE_JUTI_COURSE_GET_AD
                , RequestMethod.POST, new TypeToken<BaseResult<CailiaoDaxueCategoryBean>>() {
        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<CailiaoDaxueCategoryBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CailiaoDaxueCategoryBean>> response) {
                // Finishes the refresh spinner before the reply is parsed, and again on failure,
                // so it stops on both outcomes.
                smartRefresh.finishRefresh();
                BaseResult<CailiaoDaxueCategoryBean> result = response.get();
                if (result.getStatus() == 1) {
                    CailiaoDaxueCategoryBean ds = result.getDs();
                    if (ds != null) {

                        AutoBannerBean bannerBean = new AutoBannerBean();
                        if (ds.getAd_list() != null) {
                            for (int i = 0; i < ds.getAd_list().size(); i++) {
                                bannerBean.addBanner(ds.getAd_list().get(i));
                            }
                            cailiaoBannerAdapter.changeData(bannerBean);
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

    private void loadNewsData() {
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>
                bean = new RequestJavaBean<>(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
                }.getType());
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, bean,
                new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                        BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> result = response.get();

                        if (result.getStatus() == 1) {

                            ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> ds = result.getDs();

                            // Reads mCurrentIndex when the reply arrives rather than a value
                            // captured at send time. Page 1 clears the old rows before the new
                            // ones are added.
                            if (mCurrentIndex == 1) {
                                cailiaoDaxueNewCourseAdapter.clear();
                            }
                            // Triggers for an empty list on any page, so an empty second page also
                            // shows the toast. A null list shows no toast.
                            if (ds != null && ds.size() == 0) {
                                showToast("暂无已购课程");
                            }
                            cailiaoDaxueNewCourseAdapter.addData(ds);

                            if (ds != null) {
                                // Fewer than 40 rows means the last page and disables load-more;
                                // exactly 40 re-enables it. A null list changes nothing.
                                if (ds.size() < 40) {
                                    smartRefresh.setEnableLoadmore(false);
                                } else {
                                    smartRefresh.setEnableLoadmore(true);
                                }
                            }
                        } else if (mCurrentIndex > 1) {
                            // Only the counter is stepped back here. The next load-more raises it
                            // again and writes that value into mParams before requesting, so the
                            // same page is retried.
                            mCurrentIndex--;
                        }

                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                        // A failure on page 1 keeps the index at 1. A failure on a later page
                        // steps back one, for example from 3 to 2.
                        if (mCurrentIndex > 1) {
                            mCurrentIndex--;
                        }
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }
                }, true, false);
    }

}
