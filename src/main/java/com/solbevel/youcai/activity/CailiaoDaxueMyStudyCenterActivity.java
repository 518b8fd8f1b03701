/*
 * Builds a study-center screen as one RecyclerView in which a DelegateAdapter stacks eleven
 * section adapters, in the order they are added, under a VirtualLayoutManager. initView creates
 * every section, and most start empty. initData then fires four independent requests whose success
 * callbacks fill those sections: purchased courses, reward records for the marquee, a rotating
 * page of hot courses, and reward/share details. Pull-to-refresh resets mCurrentIndex to 1 and
 * re-requests only the purchased courses. The refresh control on the last section advances
 * mCurrentHotCoursePageindex and reloads the hot courses, and onStop halts the marquee.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CailiaoDaxueHotCourseRefreshAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueMyCourseAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueMyKechengTitleAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueMyStudyCenterInterestTitleAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueMyStudyCenterShangjinTitleAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueMyStudyCenterShareAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueMyStudyCenterShareNoDataAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueMyStudyCenterShareTitleAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueNewCourseAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueStudyCenterShangjinMarqueeAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueXuankeTip2Adapter;
import com.solbevel.youcai.adapter.CailiaoDaxueXuankeTipAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueCourseShareBean;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.Shangjinger;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 我的学习中心
 */
public class CailiaoDaxueMyStudyCenterActivity extends BaseActivity {

    private SmartRefreshLayout smartRefresh;
    private DelegateAdapter delegateAdapter;
    /**
     * Page number of the purchased-course list, starting at 1. When it is 1, the purchased-course
     * handler clears existing rows before adding new ones. getRegwardInfo reads the same value to
     * decide whether to clear the share rows.
     */
    private int mCurrentIndex = 1;
    /**
     * Request parameters shared by every getMyPurchasedCourse call. The map is kept and its
     * pageindex is overwritten in place, so a refresh only has to change that one entry.
     */
    private HashMap<String, Object> mParams;
    private CailiaoDaxueMyKechengTitleAdapter myKechengTitleAdapter;
    private CailiaoDaxueMyCourseAdapter myCourseAdapter;
    private CailiaoDaxueMyStudyCenterShangjinTitleAdapter shangjinTitleAdapter;
    private CailiaoDaxueStudyCenterShangjinMarqueeAdapter marqueeAdapter;
    /**
     * Rebuilt from scratch on each successful reward-record response, then handed to the marquee
     * adapter.
     */
    private ArrayList<String> meetingShangjinRecord;
    private CailiaoDaxueMyStudyCenterShareNoDataAdapter shareNoDataAdapter;
    private CailiaoDaxueMyStudyCenterShareAdapter daxueMyStudyCenterShareAdapter;
    private CailiaoDaxueNewCourseAdapter cailiaoDaxueInterestCourseAdapter;
    /**
     * Page of hot courses, starting at 1. A refresh click increments it before the request. It is
     * set to 0 after a short page, so the next click requests page 1 again. Example: page 2
     * returns 2 items, the value becomes 0, and the next click sends page 1.
     */
    private int mCurrentHotCoursePageindex = 1;

    /**
     * Both tip adapters start with no data. Each receives a single placeholder item only when its
     * related list comes back empty.
     */
    CailiaoDaxueXuankeTipAdapter tipAdapter;
    CailiaoDaxueXuankeTip2Adapter tipAdapter2;
    /**
     * Course list received from the launching intent under "keyBean". Both tip click handlers
     * forward it unchanged to CailiaoDaxueAllKecheng under the same key.
     */
    private List<HomeBanner> courseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_university);
    }

    @Override
    protected void initView() {

        // Unchecked cast of the serializable extra. The value is null when the intent carries no
        // "keyBean", and that null is forwarded as is.
        courseList = (List<HomeBanner>) getIntent().getSerializableExtra("keyBean");

        setStatusBarColor(R.color.white);
        setTitleText("我的学习中心");

        mParams = new HashMap<>();
        // list_type selects which list the shared course-list endpoint returns. Here it is 3,
        // while loadHotCourse sends 1 to the same URL.
        mParams.put("list_type", 3);
        mParams.put("pageindex", mCurrentIndex);
        mParams.put("pagesize", 3);


        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        // Refresh reloads only the purchased-course section. Rewards, the marquee and hot courses
        // are not requested again.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                getMyPurchasedCourse();
            }

        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        //创建委托adapter
        delegateAdapter = new DelegateAdapter(layoutManager, false);

        // The order of the addAdapter calls below is the top-to-bottom order of the sections on
        // screen.
        myKechengTitleAdapter = new CailiaoDaxueMyKechengTitleAdapter(mContext, 1);
        // A single dummy item makes the title row render even though the header has no real data.
        myKechengTitleAdapter.addData(new Object());
        myKechengTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object childData) {
                switch (childView.getId()) {
                    case R.id.queryAllHotCourseTv:
                        startActivity(new Intent(mContext, CailiaoDaxueMyKechengActivity.class));
                        break;
                }
            }
        });

        delegateAdapter.addAdapter(myKechengTitleAdapter);

        // The argument is the divider height between the rows of this linear section.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(2);
        myCourseAdapter = new CailiaoDaxueMyCourseAdapter(mContext, 2, linearLayoutHelper);
        myCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse cailiaoDaxueTuijianCourse) {
                // Opens course details, passing only the tapped course's id as "keyId".
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity.class).putExtra("keyId", cailiaoDaxueTuijianCourse.getId()));
            }
        });
        delegateAdapter.addAdapter(myCourseAdapter);

        // Starts empty. getMyPurchasedCourse adds one placeholder when a successful response holds
        // an empty, non-null list.
        tipAdapter = new CailiaoDaxueXuankeTipAdapter(mContext, 3, null);
        tipAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object childData) {
                if (childView.getId() == R.id.tvXuanke) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("keyBean", (Serializable) courseList);
                    startActivity(new Intent(mContext, CailiaoDaxueAllKecheng.class).putExtras(bundle));
                }
            }
        });
        delegateAdapter.addAdapter(tipAdapter);

        shangjinTitleAdapter = new CailiaoDaxueMyStudyCenterShangjinTitleAdapter(mContext, 4);
        shangjinTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object childData) {
                switch (childView.getId()) {
                    case R.id.queryShangjinMore:
                        startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "我的课程赏金页"));
                        break;
                }
            }
        });
        delegateAdapter.addAdapter(shangjinTitleAdapter);

        // A placeholder item creates the marquee row. Its texts arrive later through
        // setMarqueeTextView in getMeetingShangjinRecord.
        marqueeAdapter = new CailiaoDaxueStudyCenterShangjinMarqueeAdapter(mContext, null, 5);
        marqueeAdapter.addData(new Object());
        delegateAdapter.addAdapter(marqueeAdapter);

        CailiaoDaxueMyStudyCenterShareTitleAdapter daxueMyStudyCenterShareTitleAdapter = new CailiaoDaxueMyStudyCenterShareTitleAdapter(mContext, 6);
        daxueMyStudyCenterShareTitleAdapter.addData(new Object());
        delegateAdapter.addAdapter(daxueMyStudyCenterShareTitleAdapter);

        // Starts empty. getRegwardInfo fills it from the reward list of the share bean.
        daxueMyStudyCenterShareAdapter = new CailiaoDaxueMyStudyCenterShareAdapter(mContext, 7, null);
        delegateAdapter.addAdapter(daxueMyStudyCenterShareAdapter);

        tipAdapter2 = new CailiaoDaxueXuankeTip2Adapter(mContext, 8, null);
        tipAdapter2.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object childData) {
                if (childView.getId() == R.id.tvXuanke) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("keyBean", (Serializable) courseList);
                    startActivity(new Intent(mContext, CailiaoDaxueAllKecheng.class).putExtras(bundle));
                }
            }
        });
        delegateAdapter.addAdapter(tipAdapter2);

        CailiaoDaxueMyStudyCenterInterestTitleAdapter cailiaoDaxueMyStudyCenterInterestTitleAdapter = new CailiaoDaxueMyStudyCenterInterestTitleAdapter(mContext, 9);
        cailiaoDaxueMyStudyCenterInterestTitleAdapter.addData(new Object());
        delegateAdapter.addAdapter(cailiaoDaxueMyStudyCenterInterestTitleAdapter);

        LinearLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper(2);
        cailiaoDaxueInterestCourseAdapter = new CailiaoDaxueNewCourseAdapter(mContext, 10, linearLayoutHelper2);
        cailiaoDaxueInterestCourseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>() {
            @Override
            public void onItemClick(View view, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse cailiaoDaxueTuijianCourse) {
                startActivity(new Intent(mContext, CailiaoDaxueCourseDetailActivity.class).putExtra("keyId", cailiaoDaxueTuijianCourse.getId()));
            }
        });
        delegateAdapter.addAdapter(cailiaoDaxueInterestCourseAdapter);

        CailiaoDaxueHotCourseRefreshAdapter cailiaoDaxueHotCourseRefreshAdapter = new CailiaoDaxueHotCourseRefreshAdapter(mContext, 11);
        // The single title item carries the heading text, a color string and a boolean flag. Its
        // refreshLl child triggers the next hot-course page.
        cailiaoDaxueHotCourseRefreshAdapter.addData(new HomeTitleBean("热门往期回顾", "#333333", true));
        cailiaoDaxueHotCourseRefreshAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object childData) {
                switch (childView.getId()) {
                    case R.id.refreshLl:
                        // The increment happens before the request, so loadHotCourse reads the new
                        // page. A previous short page left the value at 0, so this step yields 1.
                        mCurrentHotCoursePageindex++;
                        loadHotCourse();
                        break;
                }
            }
        });
        delegateAdapter.addAdapter(cailiaoDaxueHotCourseRefreshAdapter);

        recyclerView.setAdapter(delegateAdapter);
    }


    /**
     * Builds a share dialog anchored to the bottom of the screen. The activity itself is the
     * View.OnClickListener for the four share rows, while cancel simply dismisses the dialog.
     */
    private void showShareDialog() {
        Dialog dialogShare = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_course_share_hongbao, null);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogShare.dismiss();
            }
        });
        view.findViewById(R.id.ll_qq_ad).setOnClickListener(CailiaoDaxueMyStudyCenterActivity.this);
        view.findViewById(R.id.ll_weixin).setOnClickListener(this);
        view.findViewById(R.id.ll_wx_moment).setOnClickListener(this);
        view.findViewById(R.id.sina).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.tvShareTitle)).setText("赏金标题");
        ((TextView) view.findViewById(R.id.tvShareContent)).setText("赏金标语");

        dialogShare.setContentView(view);
        dialogShare.setCanceledOnTouchOutside(true);
        Window win = dialogShare.getWindow();
        win.setGravity(Gravity.BOTTOM);
        // The window attributes are read, changed and written back so the dialog spans the full
        // screen width and wraps its content height.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        dialogShare.show();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected void initData() {
        // Each request updates only its own sections, so none waits for another to finish.
        getMyPurchasedCourse();
        getMeetingShangjinRecord();
        loadHotCourse();
        getRegwardInfo();

    }

    private void getMyPurchasedCourse() {
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> request = new RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
        }.getType());
        // The shared map is attached through addEncryptMap, so whatever pageindex it currently
        // holds is sent.
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> bean = response.get();
                // Only status 1 counts as success. Any other status skips all adapter updates but
                // still reaches the lines that end the refresh animation.
                if (bean.getStatus() == 1) {
                    ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> tuijianCourseList = bean.getDs();
                    // Page 1 replaces the rows. Any later page appends to them.
                    if (mCurrentIndex == 1) {
                        myCourseAdapter.clear();
                    }
                    myCourseAdapter.addData(tuijianCourseList);
                    // The tip is cleared before the placeholder is added, so repeated empty
                    // responses show one tip rather than several.
                    if (tuijianCourseList != null && tuijianCourseList.size() == 0) {
                        tipAdapter.clear();
                        tipAdapter.addData(new Object());
                    }
                    if (tuijianCourseList != null) {
                        // Load-more is enabled only when a page returns at least 40 items. For
                        // example, a 3-item page disables it, and a null list leaves the setting
                        // unchanged.
                        if (tuijianCourseList.size() < 40) {
                            smartRefresh.setEnableLoadmore(false);
                        } else {
                            smartRefresh.setEnableLoadmore(true);
                        }
                    }
                }
                // Both indicators are finished whatever the status, so the refresh or load-more
                // spinner always stops after a response.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                // A failed request also ends both indicators and leaves the shown data untouched.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 获取转发者赏金记录
     */
    private void getMeetingShangjinRecord() {
        // No parameters are added, so the endpoint receives only whatever RequestJavaBean sends by
        // default.
        RequestJavaBean<BaseResult<ArrayList<Shangjinger>>> request = new RequestJavaBean<>(UrlConstants.GET_SHANGJING_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Shangjinger>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<Shangjinger>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Shangjinger>>> response) {
                BaseResult<ArrayList<Shangjinger>> bean = response.get();
                if (bean.getStatus() == 1) {
                    ArrayList<Shangjinger> shangjinRecord = bean.getDs();
                    if (shangjinRecord == null) {
                        shangjinRecord = new ArrayList<>();
                    }
                    meetingShangjinRecord = new ArrayList<>();
                    // A status-1 response without a list gives an empty marquee.
                    for (Shangjinger shangjinger : shangjinRecord) {
                        // Each record becomes one marquee line built from the mobile value
                        // followed by the earned amount.
                        meetingShangjinRecord.add(shangjinger.getMobile() + " 已赚了" + shangjinger.getAmount() + "元");
                    }
                    // Replaces the marquee's text list as a whole rather than appending to it.
                    marqueeAdapter.setMarqueeTextView(meetingShangjinRecord);
                }
            }

            // On failure the marquee keeps whatever texts it already had.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Shangjinger>>> response) {

            }
        }, true, true);
    }

    private void loadHotCourse() {
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> request = new RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
        }.getType());
        // A new map is built on every call, so these values never mix with the shared mParams of
        // the purchased-course request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("list_type", 1);
        params.put("pageindex", mCurrentHotCoursePageindex);
        params.put("pagesize", 3);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> bean = response.get();
                if (bean.getStatus() == 1) {
                    ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> hotCourseList = bean.getDs();
                    // changeData replaces the section's contents, so each refresh shows one page
                    // instead of a growing list.
                    cailiaoDaxueInterestCourseAdapter.changeData(hotCourseList);
                    // Fewer than 3 items marks the last page and resets the counter so the next
                    // click wraps to page 1. A null list leaves the counter alone, so the next
                    // click moves past it.
                    if (hotCourseList != null && hotCourseList.size() < 3) {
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
     * Fetches the reward/share summary with no parameters. It fills the share rows, falls back to
     * the second tip when there are none, and passes the whole bean to the reward header.
     */
    private void getRegwardInfo() {
        RequestJavaBean<BaseResult<CailiaoDaxueCourseShareBean>> request = new RequestJavaBean<BaseResult<CailiaoDaxueCourseShareBean>>(UrlConstants.CALIAODAXUE_COURSE_SHANGJIN_LIST, RequestMethod.POST, new TypeToken<BaseResult<CailiaoDaxueCourseShareBean>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<CailiaoDaxueCourseShareBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CailiaoDaxueCourseShareBean>> response) {
                BaseResult<CailiaoDaxueCourseShareBean> bean = response.get();
                if (bean.getStatus() == 1) {
                    CailiaoDaxueCourseShareBean cailiaoDaxueCourseShareBean = bean.getDs();
                    // mCurrentIndex is 1 on first load and after a pull-to-refresh, so in those
                    // cases the share rows are cleared before new ones are added.
                    if (mCurrentIndex == 1) {
                        daxueMyStudyCenterShareAdapter.clear();
                    }

                    // A non-empty reward list is appended to the share section. A null or empty
                    // list instead shows exactly one placeholder in the second tip section.
                    if (cailiaoDaxueCourseShareBean.getReward_list() != null && cailiaoDaxueCourseShareBean.getReward_list().size() > 0) {
                        daxueMyStudyCenterShareAdapter.addData(cailiaoDaxueCourseShareBean.getReward_list());
                    } else {
                        tipAdapter2.clear();
                        tipAdapter2.addData(new Object());
                    }
                    // The header adapter receives the whole bean as one data item and draws its
                    // row from it.
                    shangjinTitleAdapter.addData(cailiaoDaxueCourseShareBean);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CailiaoDaxueCourseShareBean>> response) {

            }
        }, true, false);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the marquee here ends its scrolling while the screen is not visible.
        marqueeAdapter.stopMarqueeView();//在acitivity的onStop()执行
    }
}
