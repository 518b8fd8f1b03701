/*
 * Shows one category's course list with pull-to-refresh and load-more paging. initView builds the
 * request parameters from the category id passed through create, wires a vlayout RecyclerView
 * whose single adapter holds the courses, and loads page 1. Refresh resets the page to 1 and
 * load-more advances it; both go through loadNewsData, which posts the shared mParams map and
 * merges the reply into the adapter. mCurrentIndex and mParams are shared by the listeners and the
 * callback, so each gesture must update both before calling loadNewsData. Tapping a course opens
 * its detail screen.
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
import com.solbevel.youcai.activity.CailiaoDaxueCourseDetailActivity;
import com.solbevel.youcai.adapter.CailiaoDaxueHotCourseAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class CailiaoDaxueKechengFragment extends BaseFragment {
    private SmartRefreshLayout smartRefresh;
    /**
     * Page number sent as pageindex; starts at 1 and is kept in step with mParams by every caller
     * of loadNewsData.
     */
    private int mCurrentIndex = 1;
    /**
     * Request body reused by every load; after initView fills it, only pageindex changes.
     */
    private HashMap<String, Object> mParams;
    private CailiaoDaxueHotCourseAdapter hotCourseAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cailiao_daxue_kecheng,container,false);
    }

    @Override
    protected void initView(View view) {
        mParams = new HashMap<>();
        mParams.put("list_type", 0);
        Bundle arguments = getArguments();
        // Without arguments no category_id is sent at all; with arguments that lack "id" it is
        // sent as 0.
        if (arguments != null) {
            int id = arguments.getInt("id", 0);
            mParams.put("category_id", id);
        }
        mParams.put("pageindex", mCurrentIndex);
        // Page size 40 is also the threshold in onSucceed, where a page shorter than 40 is taken
        // as the last.
        mParams.put("pagesize", 40);

        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        LinearLayoutHelper hotLayoutHelper = new LinearLayoutHelper(2);
        hotCourseAdapter = new CailiaoDaxueHotCourseAdapter(mContext,hotLayoutHelper);
        hotCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse bean) {
                Intent intent = new Intent(mContext, CailiaoDaxueCourseDetailActivity.class);
                // The course id travels to the detail screen as the keyId extra.
                intent.putExtra("keyId", bean.getId());
                startActivity(intent);
            }
        });
        delegateAdapter.addAdapter(hotCourseAdapter);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSucceed clear the adapter before adding the reply, so a
                // refresh replaces the list instead of appending to it.
                mCurrentIndex = 1;
                mParams.put("pageindex",mCurrentIndex);
                loadNewsData();
            }
        });

        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is bumped before the request and is rolled back on failure,
                // so the next load-more asks for the page that failed again.
                mCurrentIndex++;
                mParams.put("pageindex",mCurrentIndex);
                loadNewsData();
            }
        });
        // The first load runs as soon as the views are wired, with pageindex 1.
        loadNewsData();
    }

    private void loadNewsData() {
        Type type = new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST, type);
        // mParams is handed to the request here, so the pageindex set just before the call is the
        // one posted.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> newsBeans = baseResult.getDs();
                    // mCurrentIndex is read when the reply arrives, so page 1 clears the list and
                    // any later page appends.
                    if (mCurrentIndex == 1) {
                        hotCourseAdapter.clear();
                    }
                    hotCourseAdapter.addData(newsBeans);
                    // A null list leaves load-more as it was; for example 40 items keep it on and
                    // 25 switch it off.
                    if (null != newsBeans) {
                        if (newsBeans.size() < 40) {
                            smartRefresh.setEnableLoadmore(false);
                        } else {
                            smartRefresh.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentIndex > 1) {
                    // A non-success status on a later page rolls the page back, for example from 3
                    // to 2, so the same page is asked for again; page 1 is never lowered.
                    mCurrentIndex--;
                }
                // Both indicators are closed because one callback serves refresh and load-more
                // alike.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent(View view) {

    }
    /**
     * Factory that stores the category id under "id", which initView reads into category_id.
     */
    public static CailiaoDaxueKechengFragment create(int id){
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        CailiaoDaxueKechengFragment fragment = new CailiaoDaxueKechengFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
