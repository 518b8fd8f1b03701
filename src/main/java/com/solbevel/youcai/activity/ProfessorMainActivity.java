/*
 * Builds the expert-consultation screen as one RecyclerView made of stacked sub-adapters under a
 * vlayout DelegateAdapter: a header section, then a title row and a list of newest experts, then a
 * title row and a list of recommended popular experts. initView creates the sections in display
 * order and seeds the header with one empty bean. initData fires four independent POST requests
 * whose success callbacks either fill that bean (banners, header message) or hand professors to
 * the matching list adapter. Clicks on header cells, the "更多" title links and the toolbar buttons
 * open other activities, some with sort or filter extras.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.ProfessorRcAdapter;
import com.solbevel.youcai.adapter.ZhuanjiaHeaderAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.bean.ZhuajiaHeaderBean;
import com.solbevel.youcai.bean.ZhuajiaHeaderMessage;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ToolbarUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @descrption 专家咨询
 */
public class ProfessorMainActivity extends BaseActivity {

    /**
     * Holds exactly one ZhuajiaHeaderBean at index 0, which the banner and header-message
     * callbacks both update in place.
     */
    private ZhuanjiaHeaderAdapter headerAdapter;
    /**
     * Receives the professors requested with sort type 1; professorRmAdapter receives those of any
     * other sort type.
     */
    private ProfessorRcAdapter professorZxAdapter;
    private ProfessorRcAdapter professorRmAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide recyclerView, toolbarRl, backIvCurrent, titleTvCurrent and
        // zhinengTuijianTv, since initView and bindEvent look them up by id.
        setContentView(R.layout.activity_professor_main);
    }

    @Override
    protected void initView() {

        setStatusBarColor(R.color.transparent);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //头部
        new ToolbarUtil(mContext)
                .setToolbar((ViewGroup) findViewById(R.id.toolbarRl), "#ffffff")
                .setMaxDistance(200)
                .setLeftImage(R.id.backIvCurrent)
                .setTitle(R.id.titleTvCurrent, "专家咨询")
                .bindRecyclerView(recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Only view type 0 gets a raised cap of 20 recycled holders in this shared pool; other
        // types keep the pool's default.
        viewPool.setMaxRecycledViews(0, 20);
        // With true, the sub-adapters' own item view types are used directly rather than remapped
        // per adapter. The order of the addAdapter calls below is the order of the sections on
        // screen.
        DelegateAdapter adapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(adapter);
        //banner
        headerAdapter = new ZhuanjiaHeaderAdapter(mContext, 1);
        // Dispatches on the id of the clicked child view inside the header; ids not listed are
        // ignored.
        headerAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object object) {
                switch (view.getId()) {
                    // Several header cells open ProfessorActivity with no extras, so it shows
                    // whatever listing it uses by default.
                    case R.id.rl_zxzcs: {

                        startActivity(new Intent(mContext, ProfessorActivity.class));
                    }
                    break;
                    case R.id.rl_zxjr: {
                        // Unlike the plain cells, this one passes filters as a serializable
                        // HashMap under KEY_PARAMS (sort_type 1, time_type 1) plus a custom title.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("sort_type", "1");
                        map.put("time_type", "1");
                        startActivity(new Intent(mContext, ProfessorActivity.class).putExtra("title", "最新加入的专家").putExtra("KEY_PARAMS", map));
                    }
                    break;
                    case R.id.rl_zjzs: {

                        startActivity(new Intent(mContext, ProfessorActivity.class));
                    }
                    break;
                    case R.id.oneRl: {

                        startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "专家服务"));
                    }
                    break;
                    case R.id.twoRl: {

                        startActivity(new Intent(mContext, ProfessorActivity.class));
                    }
                    break;
                    case R.id.threeRl: {
                        // The join screen opens only when LoginUtils.checkLogin returns true;
                        // otherwise this branch does nothing further.
                        if (LoginUtils.checkLogin(mContext)) {
                            startActivity(new Intent(mContext, JoinProfessorActivity.class));
                        }
                    }
                    break;
                    case R.id.fourRl: {

                        startActivity(new Intent(mContext, ZhinengTuijianProfessorActivity.class));
                    }
                    break;
                }
            }
        });
        // Seeds the single bean that both header callbacks fetch with get(0); without it those
        // callbacks would throw IndexOutOfBoundsException.
        headerAdapter.addData(new ZhuajiaHeaderBean());
        adapter.addAdapter(headerAdapter);
        //最新加入的专家
        HomeTitleAdapter titleAdapter = new HomeTitleAdapter(mContext, 2);
        titleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBean>() {
            @Override
            public void onChildViewClick(View view, HomeTitleBean object) {
                switch (view.getId()) {
                    case R.id.rightTv:
                        // Sort type 1 matches the section filled by getProfessor(1), so "更多" opens
                        // the full newest-expert listing.
                        startActivity(new Intent(mContext, ProfessorActivity.class).putExtra("KEY_SORT_TYPE", 1));
                        break;
                }
            }
        });
        titleAdapter.addData(new HomeTitleBean("最新加入专家", "#333333", "更多", "#999999"));
        adapter.addAdapter(titleAdapter);
        //最新加入的专家
        professorZxAdapter = new ProfessorRcAdapter(mContext, 3, new LinearLayoutHelper(2));
        adapter.addAdapter(professorZxAdapter);
        //推荐热门的专家
        titleAdapter = new HomeTitleAdapter(mContext, 4);
        titleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBean>() {
            @Override
            public void onChildViewClick(View view, HomeTitleBean object) {
                switch (view.getId()) {
                    case R.id.rightTv:
                        // Sort type 2 matches the popular section filled by getProfessor(2).
                        startActivity(new Intent(mContext, ProfessorActivity.class).putExtra("KEY_SORT_TYPE", 2));
                        break;
                }
            }
        });
        titleAdapter.addData(new HomeTitleBean("推荐热门专家", "#333333", "更多", "#999999"));
        adapter.addAdapter(titleAdapter);
        //推荐热门的专家
        LinearLayoutHelper helper = new LinearLayoutHelper(2);
        // Leaves 80 dp of space below the last section, converted to pixels for the current screen
        // density.
        helper.setMarginBottom(ScreenUtils.dpToPxInt(mContext, 80));
        professorRmAdapter = new ProfessorRcAdapter(mContext, 5, helper);
        adapter.addAdapter(professorRmAdapter);

    }

    @Override
    protected void bindEvent() {
        // Both views use this activity as their listener, and the clicks are resolved by id in
        // onClickEvent.
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
        findViewById(R.id.zhinengTuijianTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Passes 94 as the place parameter of the ad request. The four requests are independent
        // and may complete in any order. The two header callbacks set different fields of the same
        // bean, so their order does not matter.
        getBanner(94);
        getHeaderData();
        getProfessor(1);
        getProfessor(2);
    }

    @Override
    protected void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.backIvCurrent:
                finish();
                break;
            case R.id.zhinengTuijianTv:
                startActivity(new Intent(mContext, ZhinengTuijianProfessorActivity.class));
                break;
        }

    }

    private void getHeaderData() {

        RequestJavaBean<BaseResult<ZhuajiaHeaderMessage>> javaBean = new RequestJavaBean<>(UrlConstants.GET_ZHUANJIA_DATA, RequestMethod.POST, new TypeToken<BaseResult<ZhuajiaHeaderMessage>>() {
        }.getType());

        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ZhuajiaHeaderMessage>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ZhuajiaHeaderMessage>> response) {

                BaseResult<ZhuajiaHeaderMessage> result = response.get();
                // Only status 1 is treated as success; any other status, and any failure (onFailed
                // is empty), leaves the header as it was.
                if (result.getStatus() == 1) {
                    ZhuajiaHeaderMessage message = result.getDs();
                    // Mutates the shared bean rather than replacing it, then redraws the header
                    // section.
                    ZhuajiaHeaderBean zhuajiaHeaderBean = headerAdapter.getDatas().get(0);
                    zhuajiaHeaderBean.setMessage(message);
                    headerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ZhuajiaHeaderMessage>> response) {

            }
        }, true, true);
    }

    /**
     * Requests the first page of three professors for one sort type. For example, getProfessor(2)
     * sends pagesize 3, pageindex 1 and sort_type 2, and its result goes to professorRmAdapter.
     * sortType is final so the callback can read it.
     */
    private void getProfessor(final int sortType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pagesize", 3);
        map.put("pageindex", 1);
        map.put("sort_type", sortType);
        RequestJavaBean<BaseResult<ArrayList<Professor>>> javaBean = new RequestJavaBean<>(UrlConstants.PROFESSOR_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Professor>>>() {
        }.getType());
        // The paging and sort parameters are attached through addEncryptMap; getHeaderData sends
        // no parameters at all.
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0,
                javaBean,
                new RequestListener<BaseResult<ArrayList<Professor>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
                        BaseResult<ArrayList<Professor>> result = response.get();
                        if (result.getStatus() == 1) {
                            ArrayList<Professor> ds = result.getDs();
                            // A null list is skipped, so that section stays empty, and only its
                            // title row is shown.
                            if (ds != null) {

                                // Any sortType other than 1 is routed to the popular list, not
                                // only 2.
                                if (sortType == 1) {
                                    professorZxAdapter.addData(ds);
                                } else {
                                    professorRmAdapter.addData(ds);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<Professor>>> response) {

                    }
                }, true, true);
    }

    /**
     * Fetches ad banners for the given place code and stores them on the header bean.
     */
    private void getBanner(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("place", type);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> javaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0,
                javaBean,
                new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                        BaseResult<ArrayList<HomeBanner>> result = response.get();
                        if (result.getStatus() == 1) {
                            ArrayList<HomeBanner> ds = result.getDs();
                            // A null list leaves the bean's banners untouched, and no redraw
                            // happens.
                            if (ds != null) {

                                // Updates the same index-0 bean as getHeaderData, but only its
                                // banners, so the header message set by the other request is
                                // preserved.
                                ZhuajiaHeaderBean zhuajiaHeaderBean = headerAdapter.getDatas().get(0);
                                zhuajiaHeaderBean.setBanners(ds);
                                headerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                    }
                }, true, false);
    }
}
