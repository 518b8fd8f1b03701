/*
 * Builds a single scrolling rewards screen on a DelegateAdapter driven by a VirtualLayoutManager.
 * From top to bottom it shows a profile row, a four-column grid of seven shortcut tiles, and then
 * three sections, each made of a title row, a single banner adapter and a two-column ad grid.
 * initBanner fetches ads for six places and sorts each ad by its place into those section
 * adapters. Two record requests turn their results into marquee text for the first two sections'
 * banners. The callbacks write into adapters created in initView, so initView must have run before
 * initData; pull-to-refresh re-runs only initBanner, and onStop halts both marquees.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.FuliItemAdapter;
import com.solbevel.youcai.adapter.FuliItemCenterGvAdapter;
import com.solbevel.youcai.adapter.FulisheHeaderAdapter;
import com.solbevel.youcai.adapter.FulisheItemAds1Adapter;
import com.solbevel.youcai.adapter.FulisheItemAds2Adapter;
import com.solbevel.youcai.adapter.FulisheItemTitleAdapter;
import com.solbevel.youcai.adapter.FulisheMyProfileAdapter;
import com.solbevel.youcai.adapter.PosterAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FuliItem;
import com.solbevel.youcai.bean.FuliPageInfo;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.ModuleBean;
import com.solbevel.youcai.bean.PointExchangeRecordBean;
import com.solbevel.youcai.bean.PosterBean;
import com.solbevel.youcai.bean.Shangjinger;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

//福利中心
public class FulisheActivity extends BaseActivity{
    /**
     * When this is non-null, initPage also writes its invite count, points and coupon count into
     * three text views before filling the list.
     */
    private FuliPageInfo pageInfo;
    private FuliItemAdapter adapterFuli;
    private FuliItemCenterGvAdapter fuliItemCenterGvAdapter;

    private ArrayList<String> meetingShangjinRecord;
    /**
     * Holds the marquee lines from the latest record response; each record callback builds a new
     * list and hands it to one banner adapter.
     */
    private ArrayList<String> pointExchangeRecordInfo;//积分兑换

    /**
     * Sub-adapters are shown in the order they are added in initView, so that order defines the
     * vertical order of the rows.
     */
    private DelegateAdapter delegateAdapter;
    private RecyclerView recyclerView;

    private FulisheMyProfileAdapter myProfileAdapter;
    /**
     * Reassigned for each of the three section titles, so after initView it refers only to the
     * last title adapter.
     */
    private FulisheItemTitleAdapter titleAdapter;

    private FulisheHeaderAdapter headerAdapter;
    /**
     * Each section pairs an Ads1 adapter, which gets one AutoBannerBean per load, with an Ads2
     * grid of individual HomeBanner ads; the Jifen, Xianjin and Fuli suffixes match places 85/86,
     * 104/105 and 106/107 in initBanner.
     */
    private FulisheItemAds1Adapter adsAdapter1Jifen;
    private FulisheItemAds2Adapter adsAdapter2Jifen;
    private FulisheItemAds1Adapter adsAdapter1Xianjin;
    private FulisheItemAds2Adapter adsAdapter2Xianjin;
    private FulisheItemAds1Adapter adsAdapter1Fuli;
    private FulisheItemAds2Adapter adsAdapter2Fuli;

    /**
     * 12dp converted to pixels once, then used as both gaps and as side and bottom padding by all
     * three two-column grids.
     */
    private int ads2Gap;

    /**
     * Both initBanner callbacks call finishRefresh on it, so the indicator closes whether the
     * request succeeds or fails.
     */
    private SmartRefreshLayout smartRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fulishe1);

        // Sends a custom analytics event each time the screen is created, with no key-value
        // properties attached.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_FULI_CENTER, null);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initView() {
        setTitleText("福利中心");
        setStatusBarColor(R.color.black_1);
        ads2Gap = ScreenUtils.dpToPxInt(mContext, 12);

        smartRefresh =findViewById(R.id.smartRefresh);
        // A pull reloads only the ad places; the two marquee record lists stay as they were first
        // loaded.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initBanner();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);


        // A placeholder Object gives the profile adapter exactly one item, so it renders a single
        // row.
        myProfileAdapter =new FulisheMyProfileAdapter(mContext, 1);
        Object profile = new Object();
        myProfileAdapter.addData(profile);
        delegateAdapter.addAdapter(myProfileAdapter);

        // Seven tiles in four columns lay out as rows of 4 and 3; with auto-expand off, the three
        // tiles in the last row keep quarter width instead of stretching to fill it.
        GridLayoutHelper gridLayoutHelper =new GridLayoutHelper(4);
        gridLayoutHelper.setVGap(ScreenUtils.dpToPxInt(mContext, 22));
        gridLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setPaddingTop(ScreenUtils.dpToPxInt(mContext, 17));
        gridLayoutHelper.setPaddingBottom(ScreenUtils.dpToPxInt(mContext, 17));
        headerAdapter =new FulisheHeaderAdapter(mContext,gridLayoutHelper,2);
        // These titles must match the string comparisons in the click listener below, because
        // tiles are dispatched by title rather than by position.
        headerAdapter.addDataOnly(new ModuleBean(R.drawable.icon_meiri_sign, "每日签到"));
        headerAdapter.addDataOnly(new ModuleBean(R.drawable.address_icon_cash, "赚现金"));
        headerAdapter.addDataOnly(new ModuleBean(R.drawable.address_icon_ticket, "优惠券"));
        headerAdapter.addDataOnly(new ModuleBean(R.drawable.address_icon_bargain, "砍价领"));
        headerAdapter.addDataOnly(new ModuleBean(R.drawable.address_icon_gift, "邀请有礼"));
        headerAdapter.addDataOnly(new ModuleBean(R.drawable.address_icon_task, "任务中心"));
        headerAdapter.addDataOnly(new ModuleBean(R.drawable.address_icon_grade, "等级"));
        // Compares the tapped item's title against each tile title in turn; a title that matches
        // no branch does nothing.
        headerAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<ModuleBean>() {
            @Override
            public void onItemClick(View view, ModuleBean item) {
                if ("每日签到".equals(item.getTitle())) {
                    // The screen opens only when LoginUtils.checkLogin returns true; the cash and
                    // bargain tiles open without this check.
                    if (LoginUtils.checkLogin(mContext)){
                        mContext.startActivity(new Intent(mContext, SignActivity.class));
                    }
                }else if ("赚现金".equals(item.getTitle())) {
                    startActivity(new Intent(mContext, CailiaoDaxueActivity.class));
                }else if ("优惠券".equals(item.getTitle())) {
                    if (LoginUtils.checkLogin(mContext)){
                        startActivity(new Intent(mContext, QuanTicketActivity.class).putExtra("title","我的优惠券"));
                    }
                }else if ("砍价领".equals(item.getTitle())) {
                    mContext.startActivity(new Intent(mContext, BargainActivity.class));
                }else if ("邀请有礼".equals(item.getTitle())) {
                    if (LoginUtils.checkLogin(mContext)){
                        startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","邀请好友送会员"));
                    }
                }else if ("任务中心".equals(item.getTitle())) {
                    if (LoginUtils.checkLogin(mContext)){
                        mContext.startActivity(new Intent(mContext, ScoreGetActivity.class));
                    }
                }else if ("等级".equals(item.getTitle())) {
                    if (LoginUtils.checkLogin(mContext)){
                        // Passes the grade from the application-wide user info as the keyId extra
                        // of the grade screen.
                        startActivity(new Intent(mContext, VipGradeActivity.class).putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getGrade()));
                    }
                }
            }
        });
        delegateAdapter.addAdapter(headerAdapter);


        // This one helper object, with its 10dp top margin, is passed to all three section title
        // adapters.
        LinearLayoutHelper linearLayoutHelper1 = new LinearLayoutHelper();
        linearLayoutHelper1.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        titleAdapter = new FulisheItemTitleAdapter(mContext, linearLayoutHelper1,3);
        Object item = new Object();
        titleAdapter.addData(item);
        delegateAdapter.addAdapter(titleAdapter);

        // Starts empty; after a successful ad load initBanner adds exactly one AutoBannerBean to
        // it.
        adsAdapter1Jifen =new FulisheItemAds1Adapter(mContext,null,4);
        delegateAdapter.addAdapter(adsAdapter1Jifen);

        // Two columns with a 12dp gap on every side except the top, so the grid sits directly
        // below the section banner.
        GridLayoutHelper gridLayoutHelper2 =new GridLayoutHelper(2);
        gridLayoutHelper2.setBgColor(Color.parseColor("#ffffff"));
        gridLayoutHelper2.setVGap(ads2Gap);
        gridLayoutHelper2.setHGap(ads2Gap);
        gridLayoutHelper2.setPadding(ads2Gap,0,ads2Gap,ads2Gap);
        gridLayoutHelper2.setAutoExpand(false);
        adsAdapter2Jifen =new FulisheItemAds2Adapter(mContext,gridLayoutHelper2,5);
        delegateAdapter.addAdapter(adsAdapter2Jifen);

        titleAdapter = new FulisheItemTitleAdapter(mContext, linearLayoutHelper1,6);
        titleAdapter.addData(new Object());
        delegateAdapter.addAdapter(titleAdapter);

        adsAdapter1Xianjin =new FulisheItemAds1Adapter(mContext,null,7);
        delegateAdapter.addAdapter(adsAdapter1Xianjin);

        GridLayoutHelper gridLayoutHelper3 =new GridLayoutHelper(2);
        gridLayoutHelper3.setBgColor(Color.parseColor("#ffffff"));
        gridLayoutHelper3.setVGap(ads2Gap);
        gridLayoutHelper3.setHGap(ads2Gap);
        gridLayoutHelper3.setPadding(ads2Gap,0,ads2Gap,ads2Gap);
        gridLayoutHelper3.setAutoExpand(false);
        adsAdapter2Xianjin =new FulisheItemAds2Adapter(mContext,gridLayoutHelper3,8);
        delegateAdapter.addAdapter(adsAdapter2Xianjin);

        titleAdapter = new FulisheItemTitleAdapter(mContext, linearLayoutHelper1,9);
        titleAdapter.addData(new Object());
        delegateAdapter.addAdapter(titleAdapter);

        adsAdapter1Fuli =new FulisheItemAds1Adapter(mContext,null,10);
        delegateAdapter.addAdapter(adsAdapter1Fuli);

        GridLayoutHelper gridLayoutHelper4 =new GridLayoutHelper(2);
        gridLayoutHelper4.setBgColor(Color.parseColor("#ffffff"));
        gridLayoutHelper4.setVGap(ads2Gap);
        gridLayoutHelper4.setHGap(ads2Gap);
        gridLayoutHelper4.setPadding(ads2Gap,0,ads2Gap,ads2Gap);
        gridLayoutHelper4.setAutoExpand(false);
        adsAdapter2Fuli =new FulisheItemAds2Adapter(mContext,gridLayoutHelper4,11);
        delegateAdapter.addAdapter(adsAdapter2Fuli);

        // The adapter is attached only after every sub-adapter has been added, so the first layout
        // already contains all sections.
        recyclerView.setAdapter(delegateAdapter);
    }


    @Override
    protected void onClickEvent(View v) {
        // Each pair of case labels falls through to one branch, so both views open the same
        // screen; the invite branch opens without a login check.
        switch (v.getId()) {
            case R.id.shareHaibaoLl://我的海报
            case R.id.moreHaibaoTv:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, PosterActivity.class));
                }
                break;
            case R.id.yaoqingLl://邀请好友
            case R.id.moudel1:
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","邀请好友送会员"));
                break;
            case R.id.getJifenLl://获取积分
            case R.id.moudel2:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ScoreGetActivity.class));
                }
                break;
            case R.id.moudel3://优惠券
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(FulisheActivity.this, QuanTicketActivity.class).putExtra("title","我的优惠券"));
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // The three requests are sent back to back and their callbacks may arrive in any order;
        // each callback fills different section adapters.
        initBanner();
        getPointExchangeRecord();
        getMeetingShangjinRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadPoster() {
        // The anonymous TypeToken subclass keeps the full generic type, so the response can be
        // parsed as a BaseResult wrapping a list of posters.
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.GET_POSTER_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<PosterBean>>>() {
        }.getType());
        HashMap<String, Object> hashMap = new HashMap<>();
        // Requests the first page with up to 9 posters, which fills three rows of the three-column
        // grid built below.
        hashMap.put("pageindex", 1);
        hashMap.put("pagesize", 9);
        javaBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<PosterBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<PosterBean>>> response) {
                BaseResult<ArrayList<PosterBean>> result = response.get();
                // On status 1 the layout manager and a new PosterAdapter are set on each success;
                // any other status, or a failure, leaves the grid unchanged.
                if (result.getStatus() == 1) {
                    RecyclerView recyclerViewHaibao = (RecyclerView) findViewById(R.id.recyclerViewHaibao);
                    recyclerViewHaibao.setLayoutManager(new GridLayoutManager(mContext, 3));
                    PosterAdapter posterAdapter =new PosterAdapter(mContext);
                    posterAdapter.addData(result.getDs());
                    recyclerViewHaibao.setAdapter(posterAdapter);
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<PosterBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Sends no parameters; on status 1 the list goes to initPage, and otherwise the server message
     * is shown as a toast.
     */
    private void getInfo() {
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.GET_FULI_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FuliItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<FuliItem>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<FuliItem>>> response) {
                BaseResult<ArrayList<FuliItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<FuliItem> list = result.getDs();
                    initPage(list);
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<FuliItem>>> response) {

            }
        }, true, true);

    }

    /**
     * If both pageInfo and list are non-null, the adapter is cleared and filled twice, ending with
     * a single copy of list; with a null list only the pageInfo branch fills it.
     */
    private void initPage(ArrayList<FuliItem> list) {
        if (pageInfo != null) {
            ((TextView) findViewById(R.id.hasYaoqingCountTv)).setText("" + pageInfo.getHas_invite_count());
            ((TextView) findViewById(R.id.hasGetScoreTv)).setText("" + pageInfo.getPoint());
            ((TextView) findViewById(R.id.youhuiquanTv)).setText("" + pageInfo.getCoupon_count());
            adapterFuli.clear();
            adapterFuli.addData(list);
        }

        if (list != null) {
            adapterFuli.clear();
            adapterFuli.addData(list);
        }
    }

    private void initBanner() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Asks for six ad places in one request; the loop below routes each returned ad to a
        // section by its place number.
        hashMap.put("places", "85,86,104,105,106,107");
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        javaBean.addEncryptMap(hashMap);

        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                // Called before the status check, so a response with a non-success status still
                // ends the refresh animation.
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                // On a non-success status or a null list, all six adapters keep their previous
                // content.
                if (result.getStatus() == 1 && result.getDs() != null) {
                    ArrayList<HomeBanner> list = result.getDs();
                    AutoBannerBean bean85 =new AutoBannerBean();
                    AutoBannerBean bean104 =new AutoBannerBean();
                    AutoBannerBean bean106 =new AutoBannerBean();

                    // All six adapters are cleared before refilling, so a refresh replaces earlier
                    // ads instead of appending to them.
                    adsAdapter1Jifen.clear();
                    adsAdapter2Jifen.clear();
                    adsAdapter1Xianjin.clear();
                    adsAdapter2Xianjin.clear();
                    adsAdapter1Fuli.clear();
                    adsAdapter2Fuli.clear();

                    // Example: ads with places 85, 85 and 86 give bean85 two banners and the Jifen
                    // grid one ad, while the other two sections get an empty bean and an empty
                    // grid; ads with any other place are ignored.
                    for (HomeBanner ad : list) {
                        if (ad.getPlace()==85){
                            bean85.addBanner(ad);
                        }else if (ad.getPlace()==86){
                            adsAdapter2Jifen.addDataOnly(ad);
                        }else if (ad.getPlace()==104){
                            bean104.addBanner(ad);
                        }else if (ad.getPlace()==105){
                            adsAdapter2Xianjin.addDataOnly(ad);
                        }else if (ad.getPlace()==106){
                            bean106.addBanner(ad);
                        }else if (ad.getPlace()==107){
                            adsAdapter2Fuli.addDataOnly(ad);
                        }
                    }

                    // Each banner adapter receives exactly one bean, even an empty one. The grids
                    // were filled with addDataOnly inside the loop and are notified once here.
                    adsAdapter1Jifen.addData(bean85);
                    adsAdapter2Jifen.notifyDataSetChanged();
                    adsAdapter1Xianjin.addData(bean104);
                    adsAdapter2Xianjin.notifyDataSetChanged();
                    adsAdapter1Fuli.addData(bean106);
                    adsAdapter2Fuli.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    private void getPointExchangeRecord() {
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.POINT_EXCHANGE_RECORD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<PointExchangeRecordBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<PointExchangeRecordBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<PointExchangeRecordBean>>> response) {
                BaseResult<ArrayList<PointExchangeRecordBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<PointExchangeRecordBean> list = result.getDs();
                    // A null list is replaced with an empty one, so the marquee receives an empty
                    // list rather than null.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    pointExchangeRecordInfo = new ArrayList<>();
                    for (PointExchangeRecordBean item : list) {
                        // Each line joins three fields with single spaces; a record with name X,
                        // str Y and product Z becomes "X Y Z".
                        pointExchangeRecordInfo.add(item.getName() + " " + item.getStr() + " " + item.getProduct());
                    }
                    // Only the first section's banner shows exchange records.
                    adsAdapter1Jifen.setMarqueeTextView(pointExchangeRecordInfo);
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<PointExchangeRecordBean>>> response) {

            }
        }, true, true);
    }

    private void getMeetingShangjinRecord() {
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.GET_SHANGJING_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Shangjinger>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<Shangjinger>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<Shangjinger>>> response) {
                BaseResult<ArrayList<Shangjinger>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<Shangjinger> list = result.getDs();
                    // A null list becomes empty for the same reason as in the exchange record
                    // callback.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    pointExchangeRecordInfo = new ArrayList<>();
                    for (Shangjinger item : list) {
                        // Builds lines in the form "<mobile> 已赚了<amount>元"; for example, amount 5
                        // produces "... 已赚了5元".
                        pointExchangeRecordInfo.add(item.getMobile() + " 已赚了" + item.getAmount() + "元");
                    }
                    // These lines go to the second section's banner, which is separate from the
                    // exchange records shown in the first section.
                    adsAdapter1Xianjin.setMarqueeTextView(pointExchangeRecordInfo);
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<Shangjinger>>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only the two banner adapters that receive marquee text are stopped; the third section's
        // banner never gets any.
        adsAdapter1Jifen.stopMarqueeView();
        adsAdapter1Xianjin.stopMarqueeView();
    }

    /**
     * Left empty, because each request here supplies its own anonymous RequestListener instead of
     * routing through these activity-level callbacks.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
