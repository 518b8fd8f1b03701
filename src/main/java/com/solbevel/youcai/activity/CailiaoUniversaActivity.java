/*
 * Builds a course home screen from several independent POST requests, each sent through
 * HttpServer, whose success callbacks fill views only when the result status is 1; every failure
 * callback is empty. initView prepares the recommended-course and topic lists with their adapters
 * and click targets, and initData sends the banner, category, profile, recommendation, topic and
 * recent-course requests. Click handling shares state with the callbacks: tabCategoryList is
 * filled by the place-144 banner response and later passed to other screens, while indexTuijian
 * and paramsTuijian carry the recommendation paging between the refresh tap and the response
 * handler.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueMiddleBannerAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueZhuantiPartAdapter;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.adapter.DaxueCourseAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;
import com.solbevel.youcai.bean.CailiaoDaxueZhuantiBean;
import com.solbevel.youcai.bean.DaxueCourseBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CailiaoDaxueKechengFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.MarqueeTextView;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each network callback writes to views or fields of this activity, so the order in which
 * responses arrive decides only when each section appears, not what it shows.
 */
public class CailiaoUniversaActivity extends BaseActivity {

    /**
     * Stays null until a non-empty place-144 banner response arrives; it is then handed to the
     * study center and all-courses screens as their category list.
     */
    private ArrayList<HomeBanner> tabCategoryList; // 顶部category
    private CailiaoDaxueZhuantiPartAdapter zhuantiAdapter;
    private CailiaoDaxueMiddleBannerAdapter cailiaoDaxueMiddleBannerAdapter;
    private DaxueCourseAdapter daxueCourseAdapter;
    /**
     * Current recommendation page, starting at 1; raised by the refresh tap and reset to 1 by the
     * response handler once the last page is reached.
     */
    private int indexTuijian = 1;
    private HashMap<String, Object> paramsTuijian; // 推荐的请求参数

    /**
     * The layout must be set here before any findViewById call in the other setup methods can find
     * the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_universa);
    }


    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("材料云课堂");
        setRightButtonDrawable(R.drawable.icon_search_gray, "搜索");

        RecyclerView remenRc = findViewById(R.id.remenRc);
        // Vertical list of recommended courses, filled later by initCourseTuijian through
        // daxueCourseAdapter.
        remenRc.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        remenRc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 2-pixel gap below every course row; the value is raw pixels, not dp.
                outRect.bottom = 2;
            }
        });
        daxueCourseAdapter = new DaxueCourseAdapter(mContext);
        // Tapping a course opens its detail screen, passing the course id under "keyId".
        daxueCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<DaxueCourseBean>() {
            @Override
            public void onItemClick(View view, DaxueCourseBean data) {
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity.class).putExtra("keyId", data.getId()));
            }
        });
        remenRc.setAdapter(daxueCourseAdapter);

        ScreenUtils.dpToPxInt(mContext, 5);

        RecyclerView zhuanTiRc = findViewById(R.id.zhuanTiRc);
        // Horizontal strip of topics, filled later by initZhuanti through zhuantiAdapter.
        zhuanTiRc.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        zhuanTiRc.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Converts 10dp to pixels on every call, so the gap after each topic card scales
                // with screen density.
                outRect.right = ScreenUtils.dpToPxInt(mContext, 10);
            }
        });
        zhuantiAdapter = new CailiaoDaxueZhuantiPartAdapter(mContext);
        // Tapping a topic opens its single-topic screen with the topic id under "keyId".
        zhuantiAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueZhuantiBean>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueZhuantiBean data) {
                startActivity(new Intent(mContext, CailiaoDaxueSingleZhuantiActivity.class).putExtra("keyId", data.getId()));
            }
        });
        zhuanTiRc.setAdapter(zhuantiAdapter);
    }

    /**
     * Registers this activity as the click listener, so each tap is routed through onClickEvent by
     * view id.
     */
    @Override
    protected void bindEvent() {
        findViewById(R.id.llMyStudyCenter).setOnClickListener(this);
        findViewById(R.id.moreRemenTv).setOnClickListener(this);
        findViewById(R.id.refreshLl).setOnClickListener(this);
        findViewById(R.id.moreZhuantiTv).setOnClickListener(this);
    }

    /**
     * Sends all home screen requests at once; none waits for another, so sections fill in whatever
     * order their responses return.
     */
    @Override
    protected void initData() {
        // Place 144 loads the category list kept in tabCategoryList; the boolean is forwarded as
        // the last argument of addRequest.
        initBanner(144, true);
        initBanner(92, false);
        initProfileView();
        loadCategory();

        // The recommendation parameters must exist before initCourseTuijian runs, because that
        // method adds pageindex to this map. With pagesize 3, each request asks for three courses.
        paramsTuijian = new HashMap<>();
        paramsTuijian.put("list_type", 1);
        paramsTuijian.put("pagesize", 3);
        initCourseTuijian();

        initZhuanti();
        initBanner(149, false);
        initHistoryList();
    }

    /**
     * Dispatches taps by view id; ids not listed here are ignored.
     */
    @Override
    protected void onClickEvent(View view) {
        switch (view.getId())
        {
            case R.id.nav_right_button:
                startActivity(new Intent(mContext, CailiaoDaxueCourseSearchActivity.class));
                break;
            case R.id.llMyStudyCenter:
                // The study center opens only when the login check passes.
                if(LoginUtils.checkLogin(mContext))
                {
                    Bundle bundle = new Bundle();
                    // The category list goes in a Bundle as a Serializable under "keyBean"; it is
                    // null if the place-144 response has not arrived yet.
                    bundle.putSerializable("keyBean", tabCategoryList);

                    startActivity(new Intent(mContext, CailiaoDaxueMyStudyCenterActivity.class)
                            .putExtras(bundle));
                }
                break;
            case R.id.moreRemenTv:
                // The same "keyBean" list is passed directly as an extra to the all-courses
                // screen.
                startActivity(new Intent(mContext, CailiaoDaxueAllKecheng.class).putExtra("keyBean", tabCategoryList));
                break;
            case R.id.refreshLl:
                // 换一批：加载下一页推荐课程
                indexTuijian++;
                initCourseTuijian();
                // The spin animation runs on the icon inside the tapped row and starts right away,
                // without waiting for the asynchronous request.
                view.findViewById(R.id.imageIv).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rerota_three));
                break;
            case R.id.moreZhuantiTv:
                startActivity(new Intent(mContext, CailiaoDaxueAllZhuantiActivity.class));
                break;
        }
    }

    /**
     * Requests the course categories and turns them into one tab and one course fragment per
     * category.
     */
    private void loadCategory()
    {
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>> request =
                new RequestJavaBean<>(UrlConstants.GET_CAILIAO_DAXUE_CATEGORY, RequestMethod.POST,
                        new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>>(){}.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        // Parameters are attached through addEncryptMap rather than put on the request directly;
        // type 1 selects the category set.
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request
                , new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>> response) {
                        BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory> list = baseResult.getDs();
                            // A null or empty list leaves the tab strip and pager untouched.
                            if (list != null && list.size() > 0) {
                                // A synthetic "全部" category with id 0 is put first, so it becomes
                                // the first tab. For example, three categories from the server
                                // give four tabs: "全部" followed by the three server titles.
                                CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory cailiaoDaxueCategory = new CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory();
                                cailiaoDaxueCategory.setId(0);
                                cailiaoDaxueCategory.setTitle("全部");
                                list.add(0, cailiaoDaxueCategory);
                                TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
                                ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
                                CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
                                // Tabs and fragments are added in the same loop, so tab i and page
                                // i always refer to the same category id.
                                for(CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory item : list) {
                                    tabLayout.addTab(tabLayout.newTab().setText(item.getTitle()));
                                    CailiaoDaxueKechengFragment fragment = CailiaoDaxueKechengFragment.create(item.getId());
                                    adapter.addFragment(fragment, item.getTitle());
                                }
                                viewPager.setAdapter(adapter);

                                // setupWithViewPager links tab selection and page swipes. It also
                                // rebuilds the tab row from the pager adapter, so the titles given
                                // to addFragment are the ones shown.
                                tabLayout.setupWithViewPager(viewPager);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory>>> response) {

                    }
                }, true, false);
    }

    /**
     *
     * 获取观看历史 最近学习的课程
     */
    private void initHistoryList() {
        // This request sends no parameters and uses only the latest played course from the home
        // page data.
        RequestJavaBean<BaseResult<CailiaoDaxueHomePageDataBean>> request =
                new RequestJavaBean<>(UrlConstants.GET_CAILIAO_DAXUE_HOMEPAGE_DATA, RequestMethod.POST,
                        new TypeToken<BaseResult<CailiaoDaxueHomePageDataBean>>() {
                        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request
                , new RequestListener<BaseResult<CailiaoDaxueHomePageDataBean>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<CailiaoDaxueHomePageDataBean>> response) {
                        BaseResult<CailiaoDaxueHomePageDataBean> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            CailiaoDaxueHomePageDataBean bean = baseResult.getDs();
                            if (bean != null) {
                                // 初始化最近学习
                                CailiaoDaxueHomePageDataBean.LatestPlayCourse latested_play_course = bean.getLatested_play_course();
                                // Runs only when the status is 1 and the data object is non-null;
                                // the method itself also handles a null course.
                                initLatestPlayCourseJilu(latested_play_course);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<CailiaoDaxueHomePageDataBean>> response) {

                    }
                }, true, false);
    }

    /**
     * Shows or hides the recent-course bar and wires its close and open actions.
     */
    private void initLatestPlayCourseJilu(CailiaoDaxueHomePageDataBean.LatestPlayCourse latestPlayCourse) {
        LinearLayout llHistory = findViewById(R.id.llHistory);
        ImageView imgClose = findViewById(R.id.imgClose);
        ImageView imgCover = findViewById(R.id.imgCover);
        MarqueeTextView marqueeText = findViewById(R.id.marqueeText);

        // The cover and title load whenever a course is present, even if the checks below then
        // hide the bar.
        if (latestPlayCourse != null) {
            Glide.with(mContext).load(StringUtil.addPrestrIf(latestPlayCourse.getImg_url()))
                    .into(imgCover);
            marqueeText.setText(latestPlayCourse.getTitle() + "");
        }
        // The bar is visible only when a course exists, its course_id is above 0, and the
        // application-wide flag still allows it. For example, a course with course_id 0 keeps the
        // bar hidden.
        if (latestPlayCourse == null) {
            llHistory.setVisibility(View.GONE);
        } else {
            if (latestPlayCourse.getCourse_id() > 0) {
                if (NewMaterialApplication.getInstance().isIfShowCailiaoDaxueGuankanJilu()) {
                    llHistory.setVisibility(View.VISIBLE);
                } else {
                    llHistory.setVisibility(View.GONE);
                }
            } else {
                llHistory.setVisibility(View.GONE);
            }
        }

        // Closing clears the flag on the application instance, so the bar also stays hidden the
        // next time this screen loads the history while that instance lives.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMaterialApplication.getInstance().setIfShowCailiaoDaxueGuankanJilu(false);
                llHistory.setVisibility(View.GONE);
            }
        });
        // Opens the detail screen for the recent course; this listener captures latestPlayCourse
        // as passed in.
        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity.class)
                        .putExtra("keyId", latestPlayCourse.getCourse_id()));
            }
        });
    }

    /**
     * Always requests the first page of five topics; this screen has no paging for topics.
     */
    private void initZhuanti() {
        HashMap<String, Object> paramsZhuanti = new HashMap<>();
        paramsZhuanti.put("pageindex", 1);
        paramsZhuanti.put("pagesize", 5);
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>> request =
                new RequestJavaBean<>(UrlConstants.GET_CAILIAO_DAXUE_ZHUANTI, RequestMethod.POST,
                        new TypeToken<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>>() {
                        }.getType());
        // The call below passes the activity itself as the context, while the other requests pass
        // mContext.
        request.addEncryptMap(paramsZhuanti);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>> response) {
                BaseResult<ArrayList<CailiaoDaxueZhuantiBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<CailiaoDaxueZhuantiBean> list = baseResult.getDs();
                    // The adapter contents are replaced with whatever the server sent.
                    zhuantiAdapter.changeData(list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueZhuantiBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Sends the current page of recommended courses and replaces the list with the result.
     */
    private void initCourseTuijian() {
        RequestJavaBean<BaseResult<ArrayList<DaxueCourseBean>>> request =
                new RequestJavaBean<>(UrlConstants.GET_TUIJIAN_COURSE, RequestMethod.POST,
                        new TypeToken<BaseResult<ArrayList<DaxueCourseBean>>>() {
                        }.getType());
        // Overwrites the previous pageindex in the shared map, so the list_type and pagesize set
        // in initData are reused unchanged.
        paramsTuijian.put("pageindex", indexTuijian);
        request.addEncryptMap(paramsTuijian);
        HttpServer.getInstance().addRequest(mContext, 0, request
                , new RequestListener<BaseResult<ArrayList<DaxueCourseBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<DaxueCourseBean>>> response) {
                        BaseResult<ArrayList<DaxueCourseBean>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<DaxueCourseBean> list = baseResult.getDs();
                            // A missing list is treated as empty, so the size checks below need no
                            // null check.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // An empty page after page 1 means the previous page was the last one,
                            // so page 1 is requested again instead of showing an empty list.
                            if (list.isEmpty() && indexTuijian > 1) {
                                // The retry cannot loop: at page 1 the check above is false, so an
                                // empty page 1 is shown as an empty list.
                                indexTuijian = 1;
                                initCourseTuijian();
                                return;
                            }
                            // A page shorter than pagesize 3 is treated as the last one and resets
                            // the counter. For example, with seven courses, page 3 returns one
                            // course: it is shown, and indexTuijian goes back to 1.
                            if (list.size() < 3) {
                                indexTuijian = 1;
                            }
                            daxueCourseAdapter.changeData(list);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<DaxueCourseBean>>> response) {

                    }
                }, true, false);
    }

    /**
     * Fills the header with the signed-in user's data; when not logged in, the header views keep
     * their layout defaults.
     */
    private void initProfileView()
    {
        if (NewMaterialApplication.getInstance().isLogin()) {
            UserInfo info = NewMaterialApplication.getInstance().getUserInfo();
            TextView ivName = findViewById(R.id.tv_name);
            ivName.setText(info.getNick_name());
            RoundedImageView ivHeader = findViewById(R.id.iv_header);
            Glide.with(mContext).load(StringUtil.addPrestrIf(info.getAvatar()))
                    .apply(RequestOptions.placeholderOf(R.drawable.default_avatar)
                            .error(R.drawable.default_avatar)).into(ivHeader);
            ImageView ivVipLogo = findViewById(R.id.iv_vip_logo);
            // Each badge is shown only when its image address is not empty; otherwise the view is
            // removed from the layout with GONE.
            if (!StringUtil.isEmpty(info.getUser_vip_img())) {
                ivVipLogo.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(StringUtil.addPrestrIf(info.getUser_vip_img())).into(ivVipLogo);
            } else  {
                ivVipLogo.setVisibility(View.GONE);
            }

            ImageView ivVipType = findViewById(R.id.iv_vip_type);
            if (!StringUtil.isEmpty(info.getUser_grade_img())) {
                ivVipType.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(StringUtil.addPrestrIf(info.getUser_grade_img())).into(ivVipType);
            } else {
                ivVipType.setVisibility(View.GONE);
            }

            // group_id 1 shows the not-VIP text; any other value shows the expiry time appended to
            // the prefix.
            if (info.getGroup_id() == 1) {
                TextView tvTip = findViewById(R.id.tv_viptip);
                tvTip.setText("您还不是VIP");
            } else {
                TextView tvTip = findViewById(R.id.tv_viptip);
                tvTip.setText("VIP有效期至" + info.getVip_expire_time());
            }
        }
    }

    // place 92: 顶部轮播图；place 144: 学习中心分类
    private void initBanner(final int place, boolean ifCache) {
        // place is sent as the only parameter and is also read in the callback to decide which
        // part of the screen the banners fill.
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", place);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request =
                new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST,
                        new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        request.addEncryptMap(params);
        // Unlike the other requests, this one passes false as the first boolean and the caller's
        // ifCache as the second.
        HttpServer.getInstance().addRequest(mContext, 0, request,
                new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                        BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<HomeBanner> list = baseResult.getDs();
                            if (list != null && list.size() > 0) {
                                if (place == 92) {
                                    AutoViewPager viewPager1 = (AutoViewPager) findViewById(R.id.bannerTop);
                                    // Sets the banner's width-to-height proportion to 351 by 140
                                    // before the adapter is attached.
                                    viewPager1.setRate(351,140);
                                    viewPager1.init(new AutoBannerAdapter(mContext,
                                            list, 6), 5 * 1000);
                                    // The carousel rotates every 5 seconds, but only starts when
                                    // there are at least two banners; a single banner stays still.
                                    if (list.size() > 1)
                                    {
                                        viewPager1.start();
                                    }
                                } else if (place == 144) {
                                    // The list is only stored here; it is read later when the
                                    // study center or all-courses screen is opened.
                                    tabCategoryList = list;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

                    }
                }, false, ifCache);
    }
}
