/*
 * Builds a course's comment tab as one RecyclerView made of six stacked sections: comment header,
 * ad banner, recommended-group title and list, contact title and list. initView creates the
 * section adapters in that top-to-bottom order. initData then fires three independent POST
 * requests, each filling only its own section, so they may finish in any order. courseId scopes
 * the group and contact requests and is passed to the comment header and to the screens it opens.
 * An UpDataPageEvent from the all-comments screen makes the header reload its comments.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CailiaoDaxueCourseDetailAllRemarksActivity;
import com.solbevel.youcai.activity.CailiaoDaxueCourseDetailFabuPingjiaActivity;
import com.solbevel.youcai.adapter.CailiaoCourseRemarkAdsAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueCoursePinglunBottomAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueCourseTongxunluTitleAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueCourseTuijianXiaoZuTitleAdapter;
import com.solbevel.youcai.adapter.HomeAdapterNight;
import com.solbevel.youcai.adapter.TopicGroupAdapter1;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactContainer;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.TopicGroupBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class CailiaoDaxueCourseRemarkFragment extends BaseFragment {
    /**
     * Combines the section adapters below into one RecyclerView adapter, with rows shown in the
     * order addAdapter was called.
     */
    private DelegateAdapter delegateAdapter;
    private CailiaoDaxueCoursePinglunBottomAdapter pinglunAdapter;
    private CailiaoCourseRemarkAdsAdapter cailiaoDaxueDetailAdsAdapter;
    private CailiaoDaxueCourseTuijianXiaoZuTitleAdapter xiaoZuTitleAdapter;
    private TopicGroupAdapter1 topicGroupAdapter;
    private CailiaoDaxueCourseTongxunluTitleAdapter tongxunluTitleAdapter;
    private HomeAdapterNight homeAdapterNight;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is null when the fragment was built without create. courseId then keeps its
        // current value, which starts at 0.
        if (getArguments() != null) {
            courseId = getArguments().getInt("id");
        }
        return inflater.inflate(R.layout.activity_common_select, null);
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        // false tells vlayout that the sub-adapters do not share view types, so equal type numbers
        // in two sections stay separate.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        //评论区标题
        pinglunAdapter = new CailiaoDaxueCoursePinglunBottomAdapter(mContext, 1, null, courseId);
        // One placeholder object gives the header a single row to bind.
        pinglunAdapter.addData(new Object());
        pinglunAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object data) {
                // Only the all-comments link and the comment button react. Both pass courseId
                // converted to a String under keyId, so the next screen must read a string extra,
                // not an int.
                if (view.getId() == R.id.llAllRemark) {
                    startActivity(new Intent(mContext, CailiaoDaxueCourseDetailAllRemarksActivity.class).putExtra("keyId",courseId+""));
                } else if (view.getId() == R.id.tvPinglun) {
                    startActivity(new Intent(mContext, CailiaoDaxueCourseDetailFabuPingjiaActivity.class).putExtra("keyId",courseId+""));
                }
            }
        });

        delegateAdapter.addAdapter(pinglunAdapter);

        //广告
        cailiaoDaxueDetailAdsAdapter = new CailiaoCourseRemarkAdsAdapter(mContext, 2);
        // It gets no item here. initGuangGao supplies its only data.
        delegateAdapter.addAdapter(cailiaoDaxueDetailAdsAdapter);
        //推荐小组title
        xiaoZuTitleAdapter = new CailiaoDaxueCourseTuijianXiaoZuTitleAdapter(mContext, 3);
        xiaoZuTitleAdapter.addData(new Object());
        delegateAdapter.addAdapter(xiaoZuTitleAdapter);
        //推荐小组列表
        topicGroupAdapter = new TopicGroupAdapter1(mContext, 4);
        // Starts empty and is filled by loadTopicGroup.
        delegateAdapter.addAdapter(topicGroupAdapter);
        //同学录title
        tongxunluTitleAdapter = new CailiaoDaxueCourseTongxunluTitleAdapter(mContext, 5);
        tongxunluTitleAdapter.addData(new Object());
        delegateAdapter.addAdapter(tongxunluTitleAdapter);
        //同学录列表
        homeAdapterNight = new HomeAdapterNight(mContext, 6);
        // Starts empty and is filled by initRecommentContact.
        delegateAdapter.addAdapter(homeAdapterNight);



        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Asks for the first page of at most three recommended groups tied to this course, and parses
     * the reply as a list of TopicGroupBean.
     */
    private void loadTopicGroup() {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_XIAOZU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupBean>>>() {}.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("list_type", 0);
        int page = 1;
        map.put("isRecommend", 1);
        map.put("pageindex", page);
        map.put("pagesize", 3);
        map.put("rec_by_mu_course", courseId);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<TopicGroupBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
                BaseResult<ArrayList<TopicGroupBean>> result = response.get();
                // Only status 1 counts as success. Any other status, like onFailed, leaves the
                // current list untouched.
                if (result.getStatus() == 1) {
                    ArrayList<TopicGroupBean> dataList = result.getDs();
                    // A missing list is treated as empty, so the clear below still runs and the
                    // section ends up empty rather than keeping old groups.
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    int data_count = dataList.size();
                    // Clearing before adding keeps rows from doubling if this request runs again.
                    topicGroupAdapter.clear();
                    topicGroupAdapter.addData(dataList);

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
            }
        }, true, false);
    }


    @Override
    protected void bindEvent(View view) {

        // Delivered on the main thread because the handler touches an adapter.
        add(RxBus.getDefault().register(UpDataPageEvent.class, new Consumer<UpDataPageEvent>() {
            @Override
            public void accept(UpDataPageEvent upDataPageEvent) throws Exception {
                // Only events naming CailiaoDaxueCourseDetailAllRemarksActivity by simple class
                // name trigger a reload. getmClassName must not return null, or equals throws.
                if (upDataPageEvent.getmClassName().equals(CailiaoDaxueCourseDetailAllRemarksActivity.class.getSimpleName())) {
                    pinglunAdapter.loadCommentList();
                }
            }
        }, AndroidSchedulers.mainThread()));
    }

    @Override
    protected void initData() {
        // Each request fills a separate section, so the call order here does not set the display
        // order. initView already fixed that.
        initRecommentContact();
        loadTopicGroup();
        initGuangGao();
    }

    /**
     * Held per instance. It is read back from the "id" argument when the view is created, so each
     * comment fragment keeps its own course, also after being recreated.
     */
    private int courseId;
    /**
     * Also sets the field directly, so courseId is correct before onCreateView reads the argument.
     */
    public static Fragment create(int courseId) {
        Bundle b = new Bundle();
        b.putInt("id", courseId);
        CailiaoDaxueCourseRemarkFragment fragment = new CailiaoDaxueCourseRemarkFragment();
        fragment.courseId = courseId;
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Requests the first page of up to three contacts with list_type 3 for this course. The
     * returned list is wrapped as is in a ContactContainer for the last section, with no null
     * check.
     */
    private void initRecommentContact() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("rec_by_mu_course", courseId);
        params.put("list_type", 3);
        params.put("pagesize", 3);
        int page = 1;
        params.put("pageindex", page);
        RequestJavaBean request = new RequestJavaBean(UrlConstants.CONTACT_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {}.getType());
        request.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                BaseResult<ArrayList<ContactGroupBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<ContactGroupBean> banner = result.getDs();
                    homeAdapterNight.changeData(new ContactContainer(banner));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
            }
        }, true, false);
    }

    /**
     * Requests the ads for one fixed place value. On success, it copies them into a single
     * AutoBannerBean for the ad section.
     */
    private void initGuangGao() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", "109");
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                ArrayList<HomeBanner> banner = null;
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                int code = result.getStatus();
                if (code == 1) {
                    banner = result.getDs();
                }
                // A status other than 1 leaves banner null, so nothing is added.
                if (banner != null) {
                    AutoBannerBean bannerBean = new AutoBannerBean();
                    for (int i = 0; i < banner.size(); i++) {
                        bannerBean.addBanner(banner.get(i));
                    }
                    // Example: a reply with two banners gives one AutoBannerBean holding both,
                    // added as one item. An empty list adds nothing, so no empty banner bean
                    // reaches the adapter.
                    if (bannerBean.getBanner().size() > 0) {
                        cailiaoDaxueDetailAdsAdapter.addData(bannerBean);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }
}
