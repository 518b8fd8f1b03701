/*
 * Lists courses for one employee, chosen by the YuangongStudyRecordBean passed as "keyBean", page
 * by page. initData builds a shared parameter map (time type, page index, page size 40, user id)
 * and loadDatas posts it to the course-list URL. The refresh and load-more listeners change only
 * "pageindex" in that map before calling loadDatas again. The response handler uses
 * mCurrentPageindex to decide whether to replace or append rows, whether to enable load-more, and
 * whether to roll the page back.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.solbevel.youcai.bean.YuangongStudyRecordBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class YuangongStudyProgressActivity extends BaseActivity {

    /**
     * This is the 1-based page number, shared by the refresh and load-more listeners and the
     * response callbacks. It must always equal the "pageindex" value in mParams for the page that
     * was last requested.
     */
    private int mCurrentPageindex = 1;
    private SmartRefreshLayout smartRefresh;
    private CailiaoDaxueHotCourseAdapter hotCourseAdapter;
    private MultipleStatusView multipleStatusView;
    private YuangongStudyRecordBean studyRecordBean;
    /**
     * The map is created in initData and reused for every request. Only "pageindex" changes
     * afterwards, so the time type, page size and user stay fixed.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuangong_study_progress);
    }

    @Override
    protected void initView() {
        // The caller must supply "keyBean"; getNick_name and getUser_id are called on it without a
        // null check.
        studyRecordBean = (YuangongStudyRecordBean) getIntent().getSerializableExtra("keyBean");
        setStatusBarColor(R.color.white);
        setTitleText("员工学习");
        multipleStatusView = findViewById(R.id.multipleStatusView);
        TextView tvName = findViewById(R.id.tvName);
        // String concatenation turns a null nick name into the text "null" instead of throwing.
        tvName.setText("" + studyRecordBean.getNick_name());
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each row gets a 1 dp bottom offset, which acts as a thin gap between course
                // items.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1);
            }
        });
        // The adapter starts with no data; loadDatas fills it.
        hotCourseAdapter = new CailiaoDaxueHotCourseAdapter(mContext, null);
        hotCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {

            @Override
            public void onItemClick(View view, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse data) {
                // The course id is passed as "keyId" to the detail screen.
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity1.class).putExtra("keyId", data.getId()));
            }
        });
        mRecyclerView.setAdapter(hotCourseAdapter);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success handler clear the adapter. A refresh
                // therefore replaces the list instead of appending to it.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The page number is incremented before the request and is rolled back if the
                // request fails.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent() {
        // The first load starts from here, because initData builds mParams and then calls
        // loadDatas.
        initData();
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // If the caller sends no "keyType", 0 is posted as the time type.
        mParams.put("time_type", getIntent().getIntExtra("keyType", 0));
        mParams.put("pageindex", mCurrentPageindex);
        // The page size of 40 must match the 40 used in the success handler to detect the last
        // page.
        mParams.put("pagesize", 40);
        mParams.put("by_user_id", studyRecordBean.getUser_id());
        loadDatas();
    }

    private void loadDatas() {
        // The anonymous TypeToken subclass keeps the full generic type, so the response parses
        // into a list of courses instead of raw maps.
        RequestJavaBean mBean = new RequestJavaBean(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
        }.getType());
        mBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> bean = response.get();
                if (bean.getStatus() == 1) {
                    ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> temp = bean.getDs();
                    // Only the first page decides between the empty view and the content view, and
                    // only it clears earlier rows. Later pages just append.
                    if (mCurrentPageindex == 1) {
                        if (temp == null || temp.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        hotCourseAdapter.clear();
                    }
                    hotCourseAdapter.addData(temp);
                    if (temp != null) {
                        // A full page means more may follow. For example, 40 items keeps load-more
                        // on, while 25 items means the last page has been reached and load-more is
                        // turned off. When temp is null, the load-more setting is left as it was.
                        if (temp.size() < 40) {
                            smartRefresh.setEnableLoadmore(false);
                        } else {
                            smartRefresh.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both finishers run on every response, because this handler does not track
                // whether a refresh or a load-more started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
