/*
 * Builds a scrolling page from six stacked sections: a header, a titled two-column grid of
 * companies, a banner strip, and a titled company-list section. initView creates every section
 * adapter and adds them to one DelegateAdapter in display order, wiring each click to the screen
 * it opens. initData then sends four requests, and each success callback fills exactly one of
 * those adapters. Until a response with status 1 arrives, a section shows only what initView put
 * in it: a placeholder header bean, fixed title rows, or nothing.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.HomeTitleAlphaAdapter;
import com.solbevel.youcai.adapter.MingluAdapter;
import com.solbevel.youcai.adapter.MingluHeaderAdapter;
import com.solbevel.youcai.adapter.MingluMiddleBannerAdapter;
import com.solbevel.youcai.adapter.MingxingQiyeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.MingluBean;
import com.solbevel.youcai.bean.MingluData;
import com.solbevel.youcai.bean.MingluHeaderBean;
import com.solbevel.youcai.bean.MingluQiyeBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ToolbarUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业名录首页
 *
 */

public class QiyeMingluMainActivity extends BaseActivity {

    /**
     * Holds all sections in the order they were added; that order is the order they appear on
     * screen.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * The section adapters below are kept as fields because the network callbacks fill them after
     * initView has built them.
     */
    private MingluHeaderAdapter headerAdapter;
    private MingxingQiyeAdapter mingxingQiyeAdapter;
    private MingluAdapter mingluAdapter;
    private MingluMiddleBannerAdapter mingluMiddleBannerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up the recycler and toolbar views in this layout, so the layout must be
        // set before those lookups run.
        setContentView(R.layout.activity_qiye_minglu);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        ToolbarUtil toolbar = new ToolbarUtil(mContext);
        toolbar.setToolbar((ViewGroup) findViewById(R.id.toolbarRl),"#ffffff")
                .setMaxDistance(300)
                .setLeftImage(R.id.backIvCurrent)
                .setTitle(R.id.titleTvCurrent,"企业名录")
                .setRightText(R.id.rightTvCurrent,"#ffffff","#555555")
                .bindRecyclerView(recyclerView);

        // VirtualLayoutManager lets each sub-adapter lay its rows out with its own helper (grid or
        // linear) inside one RecyclerView.
        VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);

        //管理ViewHolder和对应的component
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // One pool is shared by every section; it keeps up to 20 spare views of view type 0 for
        // reuse.
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        // Passing true tells the DelegateAdapter to keep the sub-adapters' own item view types, so
        // views of the same type can be reused across sections through the shared pool.
        delegateAdapter = new DelegateAdapter(mLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        headerAdapter = new MingluHeaderAdapter(mContext,1);
        // Adds one empty header bean at once, so the header is always present; getMingluData later
        // fills this same bean at index 0 rather than adding a new one.
        headerAdapter.addData(new MingluHeaderBean());
        headerAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object data) {
                switch (view.getId()) {
                    case R.id.searchTv:
                        startActivity(new Intent(mContext,QiyeMingluActivity.class));
                        break;
                    case R.id.joiningTv:
                        // Both "today" and "joined" entries open the same activity; only the title
                        // extra and the time_type value ("1" versus "0") differ, passed as a
                        // Serializable map under KEY_PARAMS.
                        HashMap<String,String> params = new HashMap<>();
                        params.put("time_type","1");
                        startActivity(new Intent(mContext,QiyeMingxingActivity.class)
                                .putExtra("title","今日新开通")
                                .putExtra("KEY_PARAMS",(HashMap)params));
                        break;
                    case R.id.joinedTv:
                        params = new HashMap<>();
                        params.put("time_type","0");
                        startActivity(new Intent(mContext,QiyeMingxingActivity.class)
                                .putExtra("title","已加入的企业")
                                .putExtra("KEY_PARAMS",(HashMap)params));
                        break;
                    // The oneRl entry opens the same activity as the search field.
                    case R.id.oneRl:
                        startActivity(new Intent(mContext,QiyeMingluActivity.class));
                        break;
                    case R.id.twoRl:
                        startActivity(new Intent(mContext,MingpianMainActivity.class));
                        break;
                    case R.id.threeRl:
                        startActivity(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition", 1));
                        break;
                    case R.id.fourRl:
                        startActivity(new Intent(mContext,QiyehaoActivity.class));
                        break;
                }
            }
        });
        delegateAdapter.addAdapter(headerAdapter);

        HomeTitleAlphaAdapter titleAdapter = new HomeTitleAlphaAdapter(mContext,2);
        titleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object data) {
                if (view.getId() == R.id.rightTv) {
                    // Unlike joiningTv and joinedTv in the header, this "more" link opens
                    // QiyeMingxingActivity without a title or KEY_PARAMS extra.
                    startActivity(new Intent(mContext,QiyeMingxingActivity.class));
                }
            }
        });
        titleAdapter.addData(new HomeTitleBean("最新加入的企业","#333333","更多","#999999"));
        delegateAdapter.addAdapter(titleAdapter);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        // With auto-expand off, a last row with one item keeps half width instead of stretching;
        // for example, three companies fill one row of two plus a half-width third.
        gridLayoutHelper.setAutoExpand(false);
        int margin = ScreenUtils.dpToPxInt(mContext, 10);
        gridLayoutHelper.setGap(margin);//设置item之间的间隔
        // Margins are left 10 dp, top 0, right 10 dp, bottom 20 dp; each is converted to pixels
        // from the same 10 dp value.
        gridLayoutHelper.setMargin(margin,0,margin,margin*2);
        mingxingQiyeAdapter = new MingxingQiyeAdapter(mContext,3,gridLayoutHelper);
        mingxingQiyeAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingluQiyeBean>() {
            @Override
            public void onItemClick(View view, MingluQiyeBean entity) {
                // A tap on the card opens a web page keyed by the company id.
                startActivity(new Intent(mContext,CommonWebViewActivity.class)
                        .putExtra("title","企业名录企业详情")
                        .putExtra("keyId",entity.getId()));
            }
        });
        mingxingQiyeAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<MingluQiyeBean>() {
            @Override
            public void onChildViewClick(View view, MingluQiyeBean entity) {
                // A tap on the group area opens the directory detail with the company's group id
                // instead of its own id, so the two click paths lead to different screens.
                if (view.getId() == R.id.groupLl) {
                    startActivity(new Intent(mContext,QiyeMingluDetailActivity.class)
                            .putExtra("keyId",entity.getGroup_id()));
                }
            }
        });
        delegateAdapter.addAdapter(mingxingQiyeAdapter);

        mingluMiddleBannerAdapter = new MingluMiddleBannerAdapter(mContext, 4);
        // Starts empty; getBanner adds at most one item, so the section stays hidden when no ads
        // come back.
        delegateAdapter.addAdapter(mingluMiddleBannerAdapter);

        HomeTitleAdapter titleAdapter2 = new HomeTitleAdapter(mContext,5);
        titleAdapter2.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object data) {
                if (view.getId() == R.id.rightTv) {
                    startActivity(new Intent(mContext,QiyeMingluActivity.class));
                }
            }
        });
        titleAdapter2.addData(new HomeTitleBean("推荐企业名录","#333333","更多","#999999"));
        delegateAdapter.addAdapter(titleAdapter2);

        // The argument is the gap between rows, in pixels; the 40 dp bottom margin keeps the last
        // row clear of the screen edge.
        LinearLayoutHelper recomGoodsHelper = new LinearLayoutHelper(2);
        recomGoodsHelper.setMarginBottom(ScreenUtils.dpToPxInt(mContext,40));
        mingluAdapter = new MingluAdapter(mContext, 6, recomGoodsHelper);
        mingluAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingluBean>() {
            @Override
            public void onItemClick(View view, MingluBean entity) {
                // List entries open the same detail screen as the grid's group area, here keyed by
                // the entry's own id.
                startActivity(new Intent(mContext,QiyeMingluDetailActivity.class)
                        .putExtra("keyId",entity.getId()));
            }
        });
        delegateAdapter.addAdapter(mingluAdapter);
    }

    @Override
    protected void bindEvent() {
        // The activity itself is registered as listener for the two toolbar views; their clicks
        // are handled in onClickEvent.
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
        findViewById(R.id.rightTvCurrent).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The four requests are independent: each callback touches only its own section, so the
        // order in which responses arrive does not affect the layout.
        getMingluData();
        getMingxingQiye();
        getBanner(101);
        getMingluList();
    }

    @Override
    protected void onClickEvent(View view) {
        switch(view.getId()) {
            case R.id.backIvCurrent:
                finish();
                break;
            case R.id.rightTvCurrent:
                startActivity(new Intent(mContext,JoinedQiyeMingluActivity.class));
                break;
        }
    }

    /**
     * 获取名录数据
     */
    private void getMingluData() {
        // Needs no parameters; the response is parsed into BaseResult wrapping a single
        // MingluData.
        RequestJavaBean request = new RequestJavaBean<BaseResult<MingluData>>(UrlConstants.GET_MINGLU_DATA,
                RequestMethod.POST,new TypeToken<BaseResult<MingluData>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<MingluData>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<MingluData>> response) {
                BaseResult<MingluData> result = response.get();
                // Only status 1 is applied; any other status, like onFailed, leaves the header
                // showing its empty placeholder bean.
                if (result.getStatus() == 1) {
                    MingluData data = result.getDs();
                    // Depends on the single bean added in initView; if the header list were empty,
                    // get(0) would throw IndexOutOfBoundsException.
                    MingluHeaderBean headerBean = headerAdapter.getDatas().get(0);
                    headerBean.setMingluData(data);
                    // The whole DelegateAdapter is not refreshed, only the header section.
                    headerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<MingluData>> response) {

            }
        },true,true);
    }

    private void getMingxingQiye () {
        RequestJavaBean request = new RequestJavaBean<BaseResult<ArrayList<MingluQiyeBean>>>(UrlConstants.GET_MINGLU_MINGQI,
                RequestMethod.POST,new TypeToken<BaseResult<ArrayList<MingluQiyeBean>>>() {}.getType());
        HashMap<String,Object> params = new HashMap<>();
        // Asks for page 1 with four entries, which fills the two-column grid as two full rows.
        params.put("pageindex",1);
        params.put("pagesize",4);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<MingluQiyeBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingluQiyeBean>>> response) {
                BaseResult<ArrayList<MingluQiyeBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<MingluQiyeBean> data = result.getDs();
                    // Appends to the grid; a second successful call would add another page after
                    // the first rather than replace it.
                    mingxingQiyeAdapter.addData(data);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MingluQiyeBean>>> response) {

            }
        },true,true);
    }

    /**
     * 获取广告
     */
    private void getBanner(int place) {
        HashMap<String, Object> params;
        RequestJavaBean requestBean;
        params = new HashMap<>();
        // The place value chosen in initData (101) is sent encrypted with the request and selects
        // which ad slot is returned.
        params.put("place", place);
        requestBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(UrlConstants.GET_AD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean,  new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> data = result.getDs();
                    // A null or empty list adds nothing, so no empty banner row is ever drawn.
                    if (data != null && data.size() > 0) {
                        // The whole list becomes one item, so the section holds a single banner
                        // row however many ads arrive.
                        mingluMiddleBannerAdapter.addData(new BannerContainerBean(data));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    private void getMingluList() {
        // Unlike the other requests, this one is declared with its full generic type, so the
        // listener type is checked at compile time.
        RequestJavaBean<BaseResult<ArrayList<MingluBean>>> request = new RequestJavaBean<BaseResult<ArrayList<MingluBean>>>(
                UrlConstants.GET_MINGLU_LIST,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<MingluBean>>>(){}.getType());
        HashMap<String,Object> params = new HashMap<>();
        params.put("pageindex",1);
        // Only the first three entries are shown here; the "more" link above the section opens
        // QiyeMingluActivity for the rest.
        params.put("pagesize",3);
        params.put("list_type",3);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request,
                new RequestListener<BaseResult<ArrayList<MingluBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<MingluBean>>> response) {
                        BaseResult<ArrayList<MingluBean>> result = response.get();
                        if (result.getStatus() == 1) {
                            ArrayList<MingluBean> data = result.getDs();
                            // Appends the page after any rows already in the list section; on
                            // failure or a non-1 status the section stays empty below its title
                            // row.
                            mingluAdapter.addData(data);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<MingluBean>>> response) {

                    }
                },true,true);
    }
}
