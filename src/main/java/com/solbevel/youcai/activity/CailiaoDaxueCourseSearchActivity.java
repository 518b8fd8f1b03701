/*
 * Searches the course list page by page, 40 courses a page, and shows the results in a vlayout
 * RecyclerView. One shared parameter map is changed in place by pull-to-refresh, load-more and the
 * search box, and each of them then calls loadNewsData to post that map. A reply on page 1
 * replaces the list and sets the empty or content state. A reply on a later page appends to the
 * list. A request counter discards replies that a newer request has overtaken. Tapping a course
 * opens CailiaoDaxueCourseDetailActivity1 with the course id.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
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
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课程搜索
 */
public class CailiaoDaxueCourseSearchActivity extends BaseActivity {

    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefresh;
    private CailiaoDaxueHotCourseAdapter hotCourseAdapter;
    /**
     * Reused for every request, so the last typed keyword stays in force for refresh and load-more
     * until the text changes again.
     */
    private HashMap<String, Object> mParams;
    /**
     * One-based page number; it is written into mParams before every request.
     */
    private int mCurrentIndex = 1;
    /**
     * Raised once per request; only the reply whose captured number equals the current value is
     * applied.
     */
    private int mRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_daxue_course_search);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("课程");

        multipleStatusView = findViewById(R.id.multipleStatusView);


        mParams = new HashMap<>();
        mParams.put("list_type", 0);
        mParams.put("category_id", 0);
        mParams.put("pageindex", mCurrentIndex);
        // The page size of 40 must match the 40 that loadNewsData uses to decide whether more
        // pages exist.
        mParams.put("pagesize", 40);

        smartRefresh = findViewById(R.id.smartRefresh);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        // 热门课程
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(2);
        // Results go into this adapter, which is registered as the only section of the delegate
        // adapter.
        hotCourseAdapter = new CailiaoDaxueHotCourseAdapter(mContext, linearLayoutHelper);
        hotCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {
            @Override
            public void onItemClick(View v, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse item) {
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity1.class).putExtra("keyId", item.getId()));
            }
        });
        delegateAdapter.addAdapter(hotCourseAdapter);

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
                // The page number is raised before the request and is rolled back if it fails.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });

        /**
         * 搜索文字改变监听
         */
        ((EditText) findViewById(R.id.searchEt)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke resets to page 1 and sends a new request; replies to older
                // requests are ignored.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                mParams.put("keyword", s.toString().trim());
                loadNewsData();
            }
        });

        // The first request has no "keyword" entry at all, because the map only gets one after the
        // text changes.
        loadNewsData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        initData();
    }

    @Override
    protected void onClickEvent(View v) {

    }

    private void loadNewsData() {
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>
                bean = new RequestJavaBean<>(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
                }.getType());
        bean.addEncryptMap(mParams);
        // Typing "a" then "ab" quickly sends requests 1 and 2; if the reply to 1 arrives last, seq
        // 1 no longer equals mRequestSeq and it is dropped.
        final int seq = ++mRequestSeq;
        // The page is captured at send time, so the clear and rollback decisions use the page this
        // request asked for, even if mCurrentIndex has changed since.
        final int page = mCurrentIndex;
        HttpServer.getInstance().addRequest(mContext, 0, bean,
                new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> result = response.get();

                        if (result.getStatus() == 1) {

                            ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> ds = result.getDs();

                            // Page 1 both decides the empty or content state and clears old rows
                            // before adding the new ones.
                            if (page == 1) {
                                if (ds == null || ds.size() == 0) {
                                    multipleStatusView.showEmpty();
                                } else {
                                    multipleStatusView.showContent();
                                }
                                hotCourseAdapter.clear();
                            }
                            hotCourseAdapter.addData(ds);


                            if (ds != null) {
                                // A page shorter than 40 is taken as the last one and turns
                                // load-more off; a full page turns it back on. A null list leaves
                                // the setting as it was.
                                if (ds.size() < 40) {
                                    smartRefresh.setEnableLoadmore(false);
                                } else {
                                    smartRefresh.setEnableLoadmore(true);
                                }
                            }
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // spinner is left running.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // If page 3 fails, the counter and the map go back to 2, so the next
                        // load-more asks for page 3 again. A failed first page has nothing to roll
                        // back.
                        if (page > 1) {
                            mCurrentIndex = page - 1;
                            mParams.put("pageindex", mCurrentIndex);
                        }
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadmore();
                    }
                }, true, false);
    }

}
