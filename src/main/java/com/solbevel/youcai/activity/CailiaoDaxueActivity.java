/*
 * Builds the home screen of a course section as one RecyclerView. The screen is a stack of vlayout
 * delegate adapters: a banner, a profile entry, a course-banner strip, then hot and new course
 * grids, each with a title row and a refresh row. initData sends the banner, course-banner and
 * home-page requests, and pull-to-refresh repeats the banner and home-page ones. The home-page
 * response fills both grids and the last-played course, which controls a bottom history bar whose
 * visibility sets the refresh layout's bottom margin. Each refresh row pages its grid through its
 * own page counter, which drops to 0 after a short page.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CailiaoBannerAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueCourseAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueHotCourseAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueHotCourseRefreshAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueHotCourseTitleAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueNewCourseAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueNewCourseTitleAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueProfileAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueWatchHistoryAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.MarqueeTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 材料大学首页
 */
public class CailiaoDaxueActivity extends BaseActivity {

    /**
     * Parent adapter for every section. The order of addAdapter calls in initView fixes the order
     * in which the sections appear on screen.
     */
    private DelegateAdapter delegateAdapter;
    private CailiaoBannerAdapter cailiaoBannerAdapter;
    private CailiaoDaxueProfileAdapter cailiaoDaxueProfileAdapter;
    private CailiaoDaxueCourseAdapter cailiaoDaxueCourseAdapter;
    private CailiaoDaxueHotCourseTitleAdapter cailiaoDaxueHotCourseTitleAdapter;
    private CailiaoDaxueHotCourseAdapter cailiaoDaxueHotCourseAdapter;
    private CailiaoDaxueNewCourseTitleAdapter cailiaoDaxueNewCourseTitleAdapter;
    private CailiaoDaxueNewCourseAdapter cailiaoDaxueNewCourseAdapter;
    /**
     * Last successful home-page payload. It is replaced only when a response has status 1 and a
     * non-null body.
     */
    CailiaoDaxueHomePageDataBean daxueHomePageDataBean;
    private SmartRefreshLayout smartRefresh;
    private CailiaoDaxueWatchHistoryAdapter cailiaoDaxueWatchHistoryAdapter;
    private LinearLayout llHistory;
    private ImageView imgClose;
    private ImageView imgCover;
    private MarqueeTextView tvTitle;
    /**
     * Course shown in the history bar. It is set by each home-page response, and the bar's click
     * listener reads it when the click happens, so it always uses the newest value.
     */
    CailiaoDaxueHomePageDataBean.LatestPlayCourse latestPlayCourse;
    //为您推荐的课程页码
    private int recormend_course_cur_page = 1;
    private HashMap<String, Object> mParamsHot;
    private HashMap<String, Object> mParamsLatest;
    /**
     * Page counters for the hot and latest refresh rows. Each starts at 1 and is incremented
     * before its request, so the first refresh asks for page 2; a short page resets the counter to
     * 0, so the next click asks for page 1 again.
     */
    private int mCurrentHotCoursePageindex = 1;
    private int mCurrentLatestCoursePageindex = 1;

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView looks up views by id, or every findViewById
        // call returns null.
        setContentView(R.layout.activity_cailiao_daxue_mainpage);

    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("材料云课堂");
        setRightButtonDrawable(R.drawable.icon_search_gray, "搜索");
        llHistory = (LinearLayout) findViewById(R.id.llHistory);
        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgCover = (ImageView) findViewById(R.id.imgCover);
        tvTitle = (MarqueeTextView) findViewById(R.id.tvTitle);

        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);

        // Pull-to-refresh re-requests only the banner and the home page; the course-banner strip
        // keeps its current items. Both responses call finishRefresh, so the spinner stops when
        // the first of them returns.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initBanner();
                getHomePageData();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The DelegateAdapter shares this layout manager, so each child adapter's layout helper
        // positions its own block of rows.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        cailiaoBannerAdapter = new CailiaoBannerAdapter(mContext, 1);
        delegateAdapter.addAdapter(cailiaoBannerAdapter);
        cailiaoDaxueProfileAdapter = new CailiaoDaxueProfileAdapter(mContext, 2);
        // A single placeholder item makes this fixed section render exactly one row; without it
        // the adapter would have nothing to show.
        cailiaoDaxueProfileAdapter.addData(new Object());
        cailiaoDaxueProfileAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object object) {
                // The study-center entry works only after a login check passes. It passes the
                // current course-banner list under "keyBean", so that list is whatever
                // getCourseBanner last loaded, or empty before that response.
                if (view.getId() == R.id.llMyStudyCenter) {
                    if(LoginUtils.checkLogin(mContext)){
                        Bundle dataBundle = new Bundle();
                        dataBundle.putSerializable("keyBean", cailiaoDaxueCourseAdapter.getDatas());
                        startActivity(new Intent(mContext, CailiaoDaxueMyStudyCenterActivity.class).putExtras(dataBundle));
                    }
                }
            }
        });
        delegateAdapter.addAdapter(cailiaoDaxueProfileAdapter);
        cailiaoDaxueCourseAdapter = new CailiaoDaxueCourseAdapter(mContext, 3);
        cailiaoDaxueCourseAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<HomeBanner>() {
            @Override
            public void onChildViewClick(View view, HomeBanner dataBean) {
                // Only taps on the course card view jump; AppUtils.doPageJump decides the target
                // from the banner bean.
                if (view.getId() == R.id.rlKecheng) {
                    AppUtils.doPageJump(mContext, dataBean);
                }
            }
        });
        delegateAdapter.addAdapter(cailiaoDaxueCourseAdapter);


        cailiaoDaxueHotCourseTitleAdapter = new CailiaoDaxueHotCourseTitleAdapter(mContext, 4);
        // One placeholder item, so the hot-course title row renders once.
        cailiaoDaxueHotCourseTitleAdapter.addData(new Object());
        cailiaoDaxueHotCourseTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object object) {
                if (view.getId() == R.id.queryAllHotCourseTv) {
                    //查看所有热门课程
                    Bundle dataBundle = new Bundle();
                    // The "view all hot courses" screen receives the course-banner list under
                    // "keyBean", the same data the study-center entry sends.
                    dataBundle.putSerializable("keyBean", cailiaoDaxueCourseAdapter.getDatas());
                    startActivity(new Intent(mContext, CailiaoDaxueAllKecheng.class).putExtras(dataBundle));
                }
            }
        });
        delegateAdapter.addAdapter(cailiaoDaxueHotCourseTitleAdapter);

        // vlayout's LinearLayoutHelper takes a divider height, so the hot grid gets a 2 px gap
        // between rows.
        LinearLayoutHelper hotCourseHelper = new LinearLayoutHelper(2);
        cailiaoDaxueHotCourseAdapter = new CailiaoDaxueHotCourseAdapter(mContext, 5, hotCourseHelper);
        cailiaoDaxueHotCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse data) {
                // Opens course detail with the tapped course's id as "keyId".
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity.class).putExtra("keyId", data.getId()));
            }
        });
        delegateAdapter.addAdapter(cailiaoDaxueHotCourseAdapter);

        // This local adapter is kept alive only by delegateAdapter. Its single HomeTitleBean item
        // supplies the row's label and colour.
        CailiaoDaxueHotCourseRefreshAdapter cailiaoDaxueHotCourseRefreshAdapter = new CailiaoDaxueHotCourseRefreshAdapter(mContext, 6);
        cailiaoDaxueHotCourseRefreshAdapter.addData(new HomeTitleBean("热门往期回顾","#333333",true));
        cailiaoDaxueHotCourseRefreshAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object object) {
                if(view.getId()==R.id.refreshLl){
                    // The counter is incremented first so loadHotCourse sends the next page.
                    // Example: the counter is 1, a click makes it 2, and page 2 is requested.
                    mCurrentHotCoursePageindex++;
                    loadHotCourse();
                }
            }
        });
        delegateAdapter.addAdapter(cailiaoDaxueHotCourseRefreshAdapter);


        cailiaoDaxueNewCourseTitleAdapter = new CailiaoDaxueNewCourseTitleAdapter(mContext, 7);
        // A single placeholder item renders the new-course title row.
        cailiaoDaxueNewCourseTitleAdapter.addData(new Object());
        delegateAdapter.addAdapter(cailiaoDaxueNewCourseTitleAdapter);

        LinearLayoutHelper newCourseHelper = new LinearLayoutHelper(2);
        // Same 2 px row divider as the hot grid, applied to the new-course grid.
        cailiaoDaxueNewCourseAdapter = new CailiaoDaxueNewCourseAdapter(mContext, 8, newCourseHelper);
        cailiaoDaxueNewCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse data) {
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity.class).putExtra("keyId", data.getId()));

            }
        });

        delegateAdapter.addAdapter(cailiaoDaxueNewCourseAdapter);

        CailiaoDaxueHotCourseRefreshAdapter cailiaoDaxueLatestCourseRefreshAdapter = new CailiaoDaxueHotCourseRefreshAdapter(mContext, 9);
        cailiaoDaxueLatestCourseRefreshAdapter.addData(new HomeTitleBean("热门往期回顾","#333333",true));
        cailiaoDaxueLatestCourseRefreshAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object object) {
                if(view.getId()==R.id.refreshLl){
                    // Same paging as the hot list, but it drives mCurrentLatestCoursePageindex and
                    // the new-course grid.
                    mCurrentLatestCoursePageindex++;
                    loadLatestCourse();
                }
            }
        });
        delegateAdapter.addAdapter(cailiaoDaxueLatestCourseRefreshAdapter);
        // The adapter is attached only after all nine sections are added, so the first layout pass
        // already sees the full stack.
        recyclerView.setAdapter(delegateAdapter);

    }

    @Override
    protected void initData() {
        // The three requests run independently and their responses can arrive in any order. Each
        // callback uses adapters created in initView, so initView must already have run.
        initBanner();
        getCourseBanner();
        getHomePageData();

    }

    @Override
    protected void onClickEvent(View v) {
        // The right navigation button opens course search.
        if (v.getId() == R.id.nav_right_button) {
            startActivity(new Intent(mContext, CailiaoDaxueCourseSearchActivity.class));
        }
    }


    /**
     * Requests ads for place "92" and sends its parameters through addEncryptMap. The banner is
     * replaced only when the status is 1 and the list is non-empty, so an empty or failed reply
     * keeps the previous banner.
     */
    private void initBanner() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", "92");
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                // finishRefresh runs before the status check, so the pull-to-refresh spinner stops
                // even when the server reports an error.
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> bannerBeanList = result.getDs();
                    if(bannerBeanList!=null && bannerBeanList.size()>0){
                        cailiaoBannerAdapter.changeData(new AutoBannerBean(bannerBeanList));
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    /**
     * Requests ads for place "144" to fill the course strip. It does not touch the refresh layout
     * because pull-to-refresh never calls it.
     */
    private void getCourseBanner() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", "144");
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> bannerBeanList = result.getDs();
                    // Unlike the top banner, a non-null empty list still clears the strip: clear
                    // followed by adding zero items leaves it empty.
                    if (bannerBeanList != null) {
                        cailiaoDaxueCourseAdapter.clear();
                        cailiaoDaxueCourseAdapter.addData(bannerBeanList);
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    /**
     * 获取首页数据
     */
    private void getHomePageData() {
        // Loads the home-page payload without parameters. The recommended and latest lists replace
        // both grids, and the last-played course goes into the history bar.
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<CailiaoDaxueHomePageDataBean>>(UrlConstants.GET_CAILIAO_DAXUE_HOMEPAGE_DATA, RequestMethod.POST, new TypeToken<BaseResult<CailiaoDaxueHomePageDataBean>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<CailiaoDaxueHomePageDataBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CailiaoDaxueHomePageDataBean>> response) {
                smartRefresh.finishRefresh();
                BaseResult<CailiaoDaxueHomePageDataBean> result = response.get();
                if (result.getStatus() == 1) {
                    daxueHomePageDataBean = result.getDs();
                    // A null body leaves both grids, latestPlayCourse and the history bar exactly
                    // as they were.
                    if (daxueHomePageDataBean != null) {
                        cailiaoDaxueHotCourseAdapter.clear();
                        cailiaoDaxueHotCourseAdapter.addData(daxueHomePageDataBean.getRecormend_course());

                        cailiaoDaxueNewCourseAdapter.clear();
                        cailiaoDaxueNewCourseAdapter.addData(daxueHomePageDataBean.getLatested_course());

                        latestPlayCourse = daxueHomePageDataBean.getLatested_play_course();

                        // The history bar is updated only after latestPlayCourse is assigned,
                        // because initLatestPlayCourseJilu reads that field.
                        initLatestPlayCourseJilu();
                    }


                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CailiaoDaxueHomePageDataBean>> response) {
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    /**
     * 播放记录
     */
    private void initLatestPlayCourseJilu() {
        // The cover image loads only when a context exists; the title is set separately so it
        // still updates when mContext is null.
        if(mContext!=null && latestPlayCourse != null) {
            Glide.with(mContext).load(StringUtil.addPrestrIf(latestPlayCourse.getImg_url())).into(imgCover);
        }
        if (latestPlayCourse != null) {
            // String concatenation turns the title into text before it is shown in the marquee
            // view.
            tvTitle.setText(latestPlayCourse.getTitle()+"");
        }
        if (latestPlayCourse == null) {
            llHistory.setVisibility(View.GONE);
            changeRefreshLayoutManage();
        } else {
            // The bar shows only when both the course id is positive and the app-wide flag is
            // true. Example: course_id 0 hides it, and course_id 12 with the flag cleared also
            // hides it.
            if (latestPlayCourse.getCourse_id() > 0) {
                if (NewMaterialApplication.getInstance().isIfShowCailiaoDaxueGuankanJilu()) {
                    llHistory.setVisibility(View.VISIBLE);
                } else {
                    llHistory.setVisibility(View.GONE);
                }
            } else {
                llHistory.setVisibility(View.GONE);
            }
            // The margin is recomputed after every visibility decision so the list and the bar
            // never overlap.
            changeRefreshLayoutManage();
        }
        // Both listeners are attached again on each home-page response, replacing the previous
        // ones.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears a flag on the application instance, so later home-page responses
                // keep the bar hidden for as long as that instance lives.
                NewMaterialApplication.getInstance().setIfShowCailiaoDaxueGuankanJilu(false);
                llHistory.setVisibility(View.GONE);
                changeRefreshLayoutManage();
            }
        });
        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The course id is read at click time. This listener is attached only after
                // latestPlayCourse was set, and it fires only while the bar is visible, which
                // needs a non-null course.
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity.class).putExtra("keyId", latestPlayCourse.getCourse_id()));
            }
        });

    }

    /**
     * 重新设置SmartRefreshLayout的位置
     */
    private void changeRefreshLayoutManage() {
        // The cast assumes the refresh layout sits in a FrameLayout. A visible bar gets a 65 dp
        // bottom margin so the list ends above it.
        if (llHistory.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) smartRefresh.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 65);
            smartRefresh.setLayoutParams(layoutParams);
        } else if (llHistory.getVisibility() == View.GONE) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) smartRefresh.getLayoutParams();
            layoutParams.bottomMargin = 0;
            smartRefresh.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取热门往期课程
     */
    private void loadHotCourse() {

        // Requests list_type 1 at the current hot page, 3 items per page. changeData replaces the
        // hot grid with just that page instead of appending it.
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
        }.getType());
        HashMap<String ,Object> params = new HashMap<>();
        params.put("list_type",1);
        params.put("pageindex",mCurrentHotCoursePageindex);
        params.put("pagesize",3);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> result = response.get();
                if (result.getStatus() == 1) {
                   ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> data = result.getDs();
                    // A null list leaves the grid unchanged. A non-null list, even an empty one,
                    // replaces it.
                    if (data != null) {
                        cailiaoDaxueHotCourseAdapter.changeData(data);
                    }
                    // A page shorter than pagesize counts as the last page. Example: page 4
                    // returns 2 courses, the counter becomes 0, and the next click increments it
                    // to 1 and starts over.
                    if(data == null || data.size()<3){
                        mCurrentHotCoursePageindex = 0;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
            }
        }, true, false);
    }
    /**
     * 获取最新课程
     */
    private void loadLatestCourse() {

        // Same request as loadHotCourse but with list_type 2, driving the new-course grid and its
        // own counter.
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
        }.getType());
        HashMap<String ,Object> params = new HashMap<>();
        params.put("list_type",2);
        params.put("pageindex",mCurrentLatestCoursePageindex);
        params.put("pagesize",3);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> data = result.getDs();
                    if (data != null) {
                        cailiaoDaxueNewCourseAdapter.changeData(data);
                    }
                    // Same short-page rule: fewer than 3 items, or none, resets
                    // mCurrentLatestCoursePageindex to 0, so the next click fetches page 1.
                    if(data == null || data.size()<3){
                        mCurrentLatestCoursePageindex = 0;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
            }
        }, true, false);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

}
