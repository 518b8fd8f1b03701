/*
 * Shows one tutor's detail page: a collapsing header with the tutor's photo, name, company and
 * position, a list of that tutor's courses, and a two-column grid of recommended tutors that can
 * be cycled in pages of four. The tutor id read in initView feeds three independent POST requests,
 * for tutor info, courses and recommendations. Their parameter maps are built in initData, so
 * initData must run before any pull-to-refresh or refresh-button tap reuses them. Pull-to-refresh
 * reruns all three requests, and each response, success or failure, ends the refresh indicator.
 * Tapping a course opens a web page for it, and tapping a recommended tutor opens another instance
 * of this screen.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CzyCourseAdapter;
import com.solbevel.youcai.adapter.TutorAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CourseBean;
import com.solbevel.youcai.bean.TutorBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppBarStateChangeListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 导师详情页
 */
public class CzyTutorDetailActivity extends BaseActivity {
    private AppBarLayout appBarLayout;
    private TextView tvTitle;
    private Toolbar toobarfalse;
    private SmartRefreshLayout smartRefresh;
    private RoundedImageView headerIv;

    private TextView tvTutorName;

    private TextView tvTutorDetail;

    /**
     * 导师的课程
     */
    private RecyclerView recyclerViewCourse;
    private CzyCourseAdapter courseAdapter;
    private HashMap<String, Object> courseParams;
    /**
     * Never changed after initialisation, so every course load is a page-1 load that clears the
     * list before adding. The page size of 1000 set in initData lets that one page hold up to 1000
     * courses.
     */
    private int coursePageIndex = 1;

    /**
     * 导师推荐
     */
    private RecyclerView recyclerViewRecommendTutor;
    private TutorAdapter recommendTutorAdapter;
    private HashMap<String, Object> recommendTutorParams;
    /**
     * Holds the next recommendation page to request. The refresh button raises it, pull-to-refresh
     * resets it to 1, and a short page sets it to 0 so the next raise lands on page 1 again.
     */
    private int recommendTutorPageIndex = 1;

    /**
     * Null when the intent lacks the extra. It is sent as "id", "teacher_id" and "rec_by_id", and
     * as the share category.
     */
    private String curTutorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czy_tutor_detail);
    }

    @Override
    protected void initView() {
        // The tutor id comes from the "keyId" extra and drives every request here.
        curTutorId = getIntent().getStringExtra("keyId");
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toolbar));
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toobarfalse));
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        tvTitle = (TextView) findViewById(R.id.title);
        toobarfalse = (Toolbar) findViewById(R.id.toobarfalse);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);


        headerIv = (RoundedImageView) findViewById(R.id.headerIv);
        tvTutorName = (TextView) findViewById(R.id.tvTutorName);
        tvTutorDetail = (TextView) findViewById(R.id.tvTutorDetail);
        // Swaps header styles by collapse state. The title and the overlay toolbar show only when
        // the header is fully collapsed, with a solid dark fill, and both hide while it is
        // expanded.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    tvTitle.setVisibility(View.GONE);
                    toobarfalse.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    tvTitle.setVisibility(View.VISIBLE);
                    toobarfalse.setVisibility(View.VISIBLE);
                    toobarfalse.setBackgroundColor(Color.parseColor("#3F2F1B"));
                } else {
                    // Between the two states only the overlay toolbar is hidden, and the title
                    // keeps whatever visibility the last full state gave it.
                    toobarfalse.setVisibility(View.GONE);
                }
            }
        });

        recyclerViewCourse = (RecyclerView) findViewById(R.id.recyclerViewCourse);
        recyclerViewCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerViewCourse.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        courseAdapter = new CzyCourseAdapter(mContext);
        courseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CourseBean>() {
            @Override
            public void onItemClick(View v, CourseBean javaBean) {
                // The course id is sent as a string under "keyId", together with a fixed title and
                // the "istransbar" flag for the web screen.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "成长营课程").putExtra("istransbar", true).putExtra("keyId", javaBean.getId() + ""));
            }
        });
        recyclerViewCourse.setAdapter(courseAdapter);

        recyclerViewRecommendTutor = (RecyclerView) findViewById(R.id.recyclerViewTutor);
        // Two columns with the page size of four requested for recommendations, so a full page
        // fills two rows.
        recyclerViewRecommendTutor.setLayoutManager(new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false));
        recommendTutorAdapter = new TutorAdapter(mContext);
        recommendTutorAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<TutorBean>() {
            @Override
            public void onItemClick(View v, TutorBean javaBean) {
                // Starts a fresh instance of this activity for the chosen tutor, so each tap
                // stacks another detail screen that back returns from.
                startActivity(new Intent(mContext, CzyTutorDetailActivity.class).putExtra("keyId", "" + javaBean.getId()));

            }
        });
        recyclerViewRecommendTutor.setAdapter(recommendTutorAdapter);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // All three requests restart together, and since each one finishes the refresh,
                // the indicator closes when the first reply arrives, not the last.
                getCurTutorInfo();
                //course
                loadTutorCourse();
                //recommend tutor
                recommendTutorPageIndex = 1;
                // The map holds its own copy of the int, so after changing the field the value
                // must be put again, or the old page would be sent.
                recommendTutorParams.put("pageindex", recommendTutorPageIndex);
                loadRecommendTutor();
            }
        });
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.refreshLl).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //cur tutor
        getCurTutorInfo();

        //course
        courseParams = new HashMap<>();
        courseParams.put("pageindex", coursePageIndex);
        // Courses are requested as one page of up to 1000 items, filtered by the tutor id.
        courseParams.put("pagesize", 1000);
        courseParams.put("teacher_id", curTutorId);
        loadTutorCourse();

        //recommend tutor
        recommendTutorParams = new HashMap<>();
        recommendTutorParams.put("pageindex", recommendTutorPageIndex);
        // Four recommendations per page, chosen relative to the current tutor through "rec_by_id".
        recommendTutorParams.put("pagesize", 4);
        recommendTutorParams.put("rec_by_id", curTutorId);
        loadRecommendTutor();
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.llShare:
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("channel", "成长营导师");
                paramsMap.put("category", curTutorId);
                // Shares a list link whose channel is the fixed tutor label and whose category is
                // the tutor id.
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, paramsMap);
                break;
            case R.id.refreshLl:
                ImageView iv = view.findViewById(R.id.imageIv);
                Animation shaker = AnimationUtils.loadAnimation(mContext, R.anim.rerota_three);
                iv.startAnimation(shaker);
                // Advances to the next page of four and reloads the grid with it. After a short
                // page the index was set to 0, so this tap wraps back to page 1.
                recommendTutorPageIndex++;
                recommendTutorParams.put("pageindex", recommendTutorPageIndex);
                loadRecommendTutor();
                break;
        }
    }

    private void getCurTutorInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Fetches the tutor through the same list endpoint as the recommendations, filtered by
        // "id".
        map.put("id", curTutorId);
        RequestJavaBean<BaseResult<ArrayList<TutorBean>>> javaBean = new RequestJavaBean<>(UrlConstants.GET_CZY_TUTOR_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TutorBean>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<TutorBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TutorBean>>> response) {
                BaseResult<ArrayList<TutorBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1 && baseResult.getDs() != null && baseResult.getDs().size() > 0) {
                    ArrayList<TutorBean> data = baseResult.getDs();
                    // Only the first result is used; with none the header keeps its layout texts.
                    Glide.with(mContext).load(StringUtil.addPrestrIf(data.get(0).getImg_url())).into(headerIv);
                    tvTutorName.setText(data.get(0).getName());
                    // Company and position are joined by one space, and a null field would appear
                    // as the text "null".
                    tvTutorDetail.setText(data.get(0).getCompany() + " " + data.get(0).getZhiwei());
                }
                // Both finish calls run on every outcome, so neither the refresh nor the load-more
                // indicator stays open after this request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TutorBean>>> response) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    private void loadTutorCourse() {
        RequestJavaBean<BaseResult<ArrayList<CourseBean>>> javaBean = new RequestJavaBean<>(UrlConstants.GET_CZY_COURSES_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CourseBean>>>() {
        }.getType());
        javaBean.addEncryptMap(courseParams);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<CourseBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CourseBean>>> response) {
                BaseResult<ArrayList<CourseBean>> baseResult = response.get();
                // Only status 1 counts as success. Any other status leaves the shown courses
                // unchanged but still ends the refresh.
                if (baseResult.getStatus() == 1) {
                    ArrayList<CourseBean> data = baseResult.getDs();
                    // Always true here, so each successful reply replaces the whole course list
                    // instead of appending to it.
                    if (coursePageIndex == 1) {
                        courseAdapter.clear();
                    }
                    courseAdapter.addData(data);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CourseBean>>> response) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    private void loadRecommendTutor() {
        RequestJavaBean<BaseResult<ArrayList<TutorBean>>> javaBean = new RequestJavaBean<>(UrlConstants.GET_CZY_TUTOR_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TutorBean>>>() {
        }.getType());
        javaBean.addEncryptMap(recommendTutorParams);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<TutorBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TutorBean>>> response) {
                BaseResult<ArrayList<TutorBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<TutorBean> data = baseResult.getDs();
                    // A missing list is treated as empty, which also counts as a short page below.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // a short page means the list is exhausted; restart from the first page next time
                    if (data.size() < 4) {
                        // Example: pages 1 and 2 return 4 tutors and page 3 returns 2. The index
                        // becomes 0, the grid gets those 2, and the next refresh tap requests page
                        // 1.
                        recommendTutorPageIndex = 0;
                    }
                    recommendTutorAdapter.changeData(data);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TutorBean>>> response) {
                // A failed request keeps the already raised page index and the current grid, so
                // the next tap moves past the page that failed.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
}
