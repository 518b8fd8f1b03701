/*
 * Builds a scrolling page from a chain of vlayout sub-adapters, each stored in mAdapters under one
 * of the ITEM_* keys, and then fills those sections from the server. initView creates mAdapters,
 * lets initAdapter register every section with its layout helper, seed data and click routing, and
 * hands the resulting list to one DelegateAdapter. loadDatas runs from initData and from
 * pull-to-refresh and fires one request per server-filled section. Each success callback fetches
 * its adapter again by key and pushes the parsed result into it. Scrolling posts a PositionEvent
 * holding a black colour whose alpha grows with scroll distance, and an RxBus subscriber paints
 * the toolbar with it. onPause releases video playback started by the top video section.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.solbevel.youcai.activity.CmfDataActivity;
import com.solbevel.youcai.activity.CmfMainActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.EnterpriseActivityForClg;
import com.solbevel.youcai.activity.EnterpriseDetailActivityForClg;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.activity.NewsListActivityForClg;
import com.solbevel.youcai.adapter.BannerAdapter;
import com.solbevel.youcai.adapter.BannerKoubeiAdapter;
import com.solbevel.youcai.adapter.BannerMarginAdapter;
import com.solbevel.youcai.adapter.ClgIntroduceAdapter;
import com.solbevel.youcai.adapter.ClgMoreAdapter;
import com.solbevel.youcai.adapter.ClgVideoAdapter;
import com.solbevel.youcai.adapter.CmfAdsAdapter;
import com.solbevel.youcai.adapter.EnterpriseAdapterForClg;
import com.solbevel.youcai.adapter.HomeTitleAdapterForClg;
import com.solbevel.youcai.adapter.HotMaterialAdapter;
import com.solbevel.youcai.adapter.ImageAdapterForClg;
import com.solbevel.youcai.adapter.ModuleClgAdapter;
import com.solbevel.youcai.adapter.NewAdapter;
import com.solbevel.youcai.adapter.QuanbuBaodaoAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ClgVideoBean;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.bean.DelegateList;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HomeTitleBeanForClg;
import com.solbevel.youcai.bean.MaterialBean;
import com.solbevel.youcai.bean.ModuleBean;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.TipBean;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class ClgFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Keys for mAdapters, also passed to each sub-adapter's constructor. Every section is
     * registered under one of these numbers in initAdapter and fetched again by the same number in
     * the network callbacks and onPause, so a callback and its registration must use the same
     * constant.
     */
    private final int ITEM_BANNER_TOP = 0;
    private final int ITEM_JIESHAO = 1;
    private final int ITEM_MODULE_FIVE = 2;
    private final int ITEM_CMF = 3;
    public final int ITEM_AD1 = 4;
    public final int ITEM_TITLE_NEWEST_BAODAO = 5;
    public final int ITEM_LIST_BAODAO = 6;
    public static final int ITEM_LIST_BAODAO_MORE = 7;
    public final int ITEM_TITLE_MORE_CLG = 8;
    public static final int ITEM_CLG_MODULE = 9;
    public static final int ITEM_TITLE_JINGXUAN_KOUBEI = 10;
    public static final int ITEM_BANNER_KOUBEI = 11;
    public static final int ITEM_TITLE_CHENGJIU = 12;
    public static final int ITEM_BANNER_CHENGJIU = 13;
    public static final int ITEM_BANNER_CHENGJIU_BELOW = 14;
    public static final int ITEM_TITLE_ZUIXIN_RZ_QY = 15;
    public static final int ITEM_LIST_ZUIXIN_RZ_QY = 16;
    public static final int ITEM_TITLE_TUIJIAN_YX_QY = 17;
    public static final int ITEM_LIST_TUIJIAN_YX_QY = 18;
    public static final int ITEM_TITLE_HOT_MATERAL = 19;
    public static final int ITEM_GRID_HOT_MATERAL = 20;
    public static final int ITEM_FOOTER = 21;

    /**
     * Registry of section adapters keyed by the ITEM_* constants. initView creates it, initAdapter
     * fills it, and its getList() is what the DelegateAdapter displays. Every callback casts
     * getBean(key) to a concrete adapter class, so the class registered under a key must match
     * that cast or a ClassCastException follows.
     */
    public DelegateList<DelegateAdapter.Adapter> mAdapters;

    /**
     * Title bar whose background colour is set by the PositionEvent subscriber while the list
     * scrolls.
     */
    private RelativeLayout toobarRl;
    /**
     * Pull-to-refresh container; its spinner is ended by finishRefresh in the hot-materials
     * callbacks.
     */
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflated root is returned unattached, and its own layout params
        // are not generated from a parent; the fragment machinery adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_clg, null);
    }

    //颜色渐变
    public static int mixtureColor(String color, float alpha) {
        // Builds an #AARRGGBB string in which alpha from 0 to 1 is scaled to 0..255 and truncated,
        // and color must be six hex digits without '#'. For example, alpha 0.5 gives (int)127.5 =
        // 127, which is hex "7f", so "000000" becomes "#7f000000", a half-transparent black.
        String alphaHex = Integer.toHexString((int) (alpha * 255));
        // toHexString drops leading zeros, so any value below 16 must be padded to keep two alpha
        // digits. For example, alpha 0.02 gives 5, and "5" becomes "05"; without padding the
        // result "#5000000" would have seven digits and parseColor would reject it.
        if (alphaHex.length() < 2) {
            alphaHex = "0" + alphaHex;
        }
        color = "#" + alphaHex + color;
        // Alpha above 1 would produce three alpha digits and a string parseColor cannot parse; the
        // scroll listener only ever passes values from 0 to 1.
        return Color.parseColor(color);
    }

    /**
     * Creates every section adapter, gives it a layout helper, seed data and click routing, and
     * registers it in mAdapters under its ITEM_* key. It must run after mAdapters is created and
     * before the list reaches the DelegateAdapter. The intro, module grid, CMF grid, title rows
     * and footer get their data here. The remaining sections stay empty until a loadDatas callback
     * calls changeData on them.
     */
    private void initAdapter() {
        // The layout helpers take pixel values, so the dp sizes are converted once for this
        // context and reused below.
        int space5 = ScreenUtils.dpToPxInt(mContext, 5);
        int space10 = ScreenUtils.dpToPxInt(mContext, 10);
        int space15 = ScreenUtils.dpToPxInt(mContext, 15);

        //0、顶部视频
        ClgVideoAdapter videoAdapter = new ClgVideoAdapter(mContext, ITEM_BANNER_TOP);
        // Starts without data. getTopVideo later supplies a ClgVideoBean, and onPause asks this
        // same adapter for its player.
        mAdapters.addBean(ITEM_BANNER_TOP, videoAdapter);

        //1、介绍
        ClgIntroduceAdapter introduceAdapter = new ClgIntroduceAdapter(mContext, ITEM_JIESHAO);
        // One empty TipBean gives the introduction section a single row before any server data
        // exists.
        introduceAdapter.addData(new TipBean());
        introduceAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View v, Object o) {
                // Only the moreTv child reacts. Taps on any other child of the introduction row
                // fall through the switch without effect.
                switch (v.getId()){
                    case R.id.moreTv:
                        // The web page opens only when checkLogin returns true; otherwise nothing
                        // is started from this tap.
                        if(LoginUtils.checkLogin(mContext)){
                            startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","了解更多"));
                        }
                        break;
                }
            }
        });
        mAdapters.addBean(ITEM_JIESHAO, introduceAdapter);

        //2、入驻
        ArrayList<ModuleBean> list2 = new ArrayList<>();
        // Four entries in a four-column grid fill exactly one row. The click handler below matches
        // items by title, so each title here must equal one of its getString comparisons.
        list2.add(new ModuleBean(R.drawable.icon_lg_two, getString(R.string.clg_zxbd)));
        list2.add(new ModuleBean(R.drawable.icon_lg_three, getString(R.string.clg_rzqy)));
        list2.add(new ModuleBean(R.drawable.icon_lg_four, getString(R.string.clg_sqrz)));
        list2.add(new ModuleBean(R.drawable.icon_lg_five, getString(R.string.clg_yylf)));
        // Four columns with 17dp top and bottom padding on a dark background; the section's height
        // comes from this padding plus the single row of items.
        GridLayoutHelper helper = new GridLayoutHelper(4);
        // With auto-expand off, a short last row keeps normal column widths instead of stretching
        // its items across the row.
        helper.setAutoExpand(false);
        helper.setBgColor(Color.parseColor("#2c2c3d"));
        helper.setPaddingTop(ScreenUtils.dpToPxInt(mContext, 17));
        helper.setPaddingBottom(ScreenUtils.dpToPxInt(mContext, 17));
        ModuleClgAdapter adapterMinAds = new ModuleClgAdapter(mContext, helper, ITEM_MODULE_FIVE);
        adapterMinAds.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<ModuleBean>() {
            @Override
            public void onItemClick(View view, ModuleBean item) {
                // Routing compares the display title with string resources read through the same
                // getString calls used to build list2, so both sides stay in step if the text is
                // localised. An item whose title matches no branch does nothing when tapped.
                if (getString(R.string.clg_clk).equals(item.getTitle())) {
                    startActivity(new Intent(mContext, CmfDataActivity.class));
                }else if (getString(R.string.clg_zxbd).equals(item.getTitle())) {
                    startActivity(new Intent(mContext, NewsListActivityForClg.class)
                            .putExtra("title", getString(R.string.title_baodao))
                            .putExtra("keyType", 0));
                }else if (getString(R.string.clg_rzqy).equals(item.getTitle())) {
                    startActivity(new Intent(mContext, EnterpriseActivityForClg.class).putExtra("keyType", 0));
                }else if (getString(R.string.clg_sqrz).equals(item.getTitle())) {
                    // Both application pages on this grid open only when checkLogin returns true.
                    if(LoginUtils.checkLogin(mContext)){
                        startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.page_ruzhu_clg)));
                    }
                }else if (getString(R.string.clg_yylf).equals(item.getTitle())) {
                    if(LoginUtils.checkLogin(mContext)){
                        startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title",getString(R.string.page_laifang_clg)));
                    }
                }
            }
        });
        adapterMinAds.addData(list2);
        mAdapters.addBean(ITEM_MODULE_FIVE, adapterMinAds);

        //3、CMF/材料数据库
        GridLayoutHelper helper3 = new GridLayoutHelper(3);
        helper3.setAutoExpand(false);
        int space14 = ScreenUtils.dpToPxInt(mContext, 14);
        helper3.setPadding(space14, space14, space14, space14);
        helper3.setBgColor(Color.parseColor("#FFFFFF"));
        helper3.setGap(space10);
        CmfAdsAdapter adapterHostAds = new CmfAdsAdapter(mContext, helper3, ITEM_CMF);
        adapterHostAds.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<ModuleBean>() {
            @Override
            public void onItemClick(View view, ModuleBean item) {
                // Titles are matched against hard-coded literals here, so they must stay identical
                // to the strings put into list3 below, or the tap silently does nothing.
                if ("CMF库".equals(item.getTitle())) {
                    startActivity(new Intent(mContext, CmfMainActivity.class).putExtra("keyPosition", 0));
                }else if ("材料库".equals(item.getTitle())) {
                    startActivity(new Intent(mContext, CmfDataActivity.class));
                }else if ("企业库".equals(item.getTitle())) {
                    startActivity(new Intent(mContext, EnterpriseActivityForClg.class));
                }
            }
        });
        ArrayList<ModuleBean> list3 = new ArrayList<>();
        list3.add(new ModuleBean(R.drawable.cmf_img1, "CMF库"));
        list3.add(new ModuleBean(R.drawable.cmf_img2, "材料库"));
        list3.add(new ModuleBean(R.drawable.cmf_img3, "企业库"));
        adapterHostAds.addData(list3);
        mAdapters.addBean(ITEM_CMF, adapterHostAds);

        //4、banner广告位
        LinearLayoutHelper helper1 = new LinearLayoutHelper();
        // 15dp side margins inset the ad banner from the screen edges; the banner stays empty
        // until getTopBanner delivers a non-empty list.
        helper1.setMargin(space15, 0, space15, 0);
        BannerAdapter picadapterplay1 = new BannerAdapter(mContext, 80, ITEM_AD1, helper1);
        mAdapters.addBean(ITEM_AD1, picadapterplay1);

        //5、最新报道标题(更多)
        HomeTitleAdapterForClg adapterNewTitle = new HomeTitleAdapterForClg(mContext, null, ITEM_TITLE_NEWEST_BAODAO);
        adapterNewTitle.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View v, Object o) {
                // Only a tap on remarkTv opens the report list with keyType 0, which is the same
                // target as the grid's first module entry and the see-all row below.
                switch (v.getId()) {
                    case R.id.remarkTv:
                        startActivity(new Intent(mContext, NewsListActivityForClg.class).putExtra("title", getString(R.string.title_baodao)).putExtra("keyType", 0));
                        break;
                }
            }
        });
        adapterNewTitle.addData(new HomeTitleBeanForClg("最新报道", "", "更多"));
        mAdapters.addBean(ITEM_TITLE_NEWEST_BAODAO, adapterNewTitle);
        //6、报道
        LinearLayoutHelper baodaoHelper = new LinearLayoutHelper(1);
        NewAdapter newsAdapter = new NewAdapter(mContext, baodaoHelper, ITEM_LIST_BAODAO);
        newsAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<News>() {
            @Override
            public void onItemClick(View v, News bean) {
                // Only the news id is passed, under the extra "id".
                startActivity(new Intent(mContext, NewsDetail2Activity.class).putExtra("id", bean.getId()));
            }
        });
        mAdapters.addBean(ITEM_LIST_BAODAO, newsAdapter);
        //7、报道更多
        QuanbuBaodaoAdapter quanbuBaodaoAdapter = new QuanbuBaodaoAdapter(mContext, ITEM_LIST_BAODAO_MORE);
        quanbuBaodaoAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                startActivity(new Intent(mContext, NewsListActivityForClg.class).putExtra("title", getString(R.string.title_baodao)).putExtra("keyType", 0));
            }
        });
        // A single placeholder Object gives the see-all row exactly one item, and any tap on that
        // item opens the full report list.
        quanbuBaodaoAdapter.addData(new Object());
        mAdapters.addBean(ITEM_LIST_BAODAO_MORE, quanbuBaodaoAdapter);

        //8、更多分馆标题
        HomeTitleAdapterForClg moreClgTitleAdapter = new HomeTitleAdapterForClg(mContext, null, ITEM_TITLE_MORE_CLG);
        moreClgTitleAdapter.addData(new HomeTitleBeanForClg("更多分馆", "", ""));
        mAdapters.addBean(ITEM_TITLE_MORE_CLG, moreClgTitleAdapter);
        //9、更多分馆
        ClgMoreAdapter clgMoreAdapter = new ClgMoreAdapter(mContext, ITEM_CLG_MODULE, null);
        mAdapters.addBean(ITEM_CLG_MODULE, clgMoreAdapter);

        //10、精选口碑标题
        HomeTitleAdapterForClg homeTitleAdapterKoubei = new HomeTitleAdapterForClg(mContext, null, ITEM_TITLE_ZUIXIN_RZ_QY);
        homeTitleAdapterKoubei.addData(new HomeTitleBeanForClg("精选口碑", "", ""));
        mAdapters.addBean(ITEM_TITLE_JINGXUAN_KOUBEI, homeTitleAdapterKoubei);

        //11、精选口碑Banner
        BannerKoubeiAdapter koubeiAdapter = new BannerKoubeiAdapter(mContext, 164, ITEM_BANNER_KOUBEI, getClass().getSimpleName());
        mAdapters.addBean(ITEM_BANNER_KOUBEI, koubeiAdapter);

        //12、成就标题
        HomeTitleAdapterForClg homeTitleAdapterChengjiu = new HomeTitleAdapterForClg(mContext, null, ITEM_TITLE_CHENGJIU);
        homeTitleAdapterChengjiu.addData(new HomeTitleBeanForClg("材料馆的成就", "", ""));
        mAdapters.addBean(ITEM_TITLE_CHENGJIU, homeTitleAdapterChengjiu);

        //13、成就Banner
        BannerAdapter chengujiuAdapter = new BannerAdapter(mContext, 115, ITEM_BANNER_CHENGJIU);
        mAdapters.addBean(ITEM_BANNER_CHENGJIU, chengujiuAdapter);

        //14、成就下方Banner
        BannerMarginAdapter chengujiuBelowAdapter = new BannerMarginAdapter(mContext, 65, ITEM_BANNER_CHENGJIU_BELOW, getClass().getSimpleName());
        mAdapters.addBean(ITEM_BANNER_CHENGJIU_BELOW, chengujiuBelowAdapter);

        //15、最新入驻企业标题
        HomeTitleAdapterForClg homeTitleAdapter15 = new HomeTitleAdapterForClg(mContext, null, ITEM_TITLE_ZUIXIN_RZ_QY);
        // The three lower title rows share titleClick, which routes by the bean's remark text
        // rather than by which adapter was tapped.
        homeTitleAdapter15.setOnChildViewClickLisenter(titleClick);
        // titleClick matches the third argument here as the remark, so changing this text without
        // changing titleClick disables the tap.
        homeTitleAdapter15.addData(new HomeTitleBeanForClg("最新入驻企业", "本周新进优秀企业", "更多企业"));
        mAdapters.addBean(ITEM_TITLE_ZUIXIN_RZ_QY, homeTitleAdapter15);
        //16、最新入驻企业列表
        LinearLayoutHelper zxrzHelper = new LinearLayoutHelper(1);
        zxrzHelper.setMargin(space10, 0, space10, 0);
        EnterpriseAdapterForClg adapter16 = new EnterpriseAdapterForClg(mContext, zxrzHelper, ITEM_LIST_ZUIXIN_RZ_QY);
        adapter16.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CompanySelfBean>() {
            @Override
            public void onItemClick(View v, CompanySelfBean bean) {
                // Both enterprise lists open the same detail screen and pass the company id under
                // "keyId".
                startActivity(new Intent(mContext, EnterpriseDetailActivityForClg.class).putExtra("keyId", bean.getCompany_id()));
            }
        });
        mAdapters.addBean(ITEM_LIST_ZUIXIN_RZ_QY, adapter16);

        //17、推荐优秀企业标题
        HomeTitleAdapterForClg homeTitleAdapter17 = new HomeTitleAdapterForClg(mContext, null, ITEM_TITLE_TUIJIAN_YX_QY);
        // Same shared handler as the newest-enterprise title; here the remark text selects the
        // login-gated application page.
        homeTitleAdapter17.setOnChildViewClickLisenter(titleClick);
        homeTitleAdapter17.addData(new HomeTitleBeanForClg("推荐优秀企业", "每周更新行业尖端企业", "我要入馆"));
        mAdapters.addBean(ITEM_TITLE_TUIJIAN_YX_QY, homeTitleAdapter17);
        //18、推荐优秀企业列表
        LinearLayoutHelper tjyxHelper = new LinearLayoutHelper(1);
        tjyxHelper.setMargin(space10, 0, space10, 0);
        EnterpriseAdapterForClg adapter18 = new EnterpriseAdapterForClg(mContext, tjyxHelper, ITEM_LIST_TUIJIAN_YX_QY);
        adapter18.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CompanySelfBean>() {
            @Override
            public void onItemClick(View v, CompanySelfBean bean) {
                startActivity(new Intent(mContext, EnterpriseDetailActivityForClg.class).putExtra("keyId", bean.getCompany_id()));
            }
        });
        mAdapters.addBean(ITEM_LIST_TUIJIAN_YX_QY, adapter18);

        //19、热门材料标题
        HomeTitleAdapterForClg homeTitleAdapter12 = new HomeTitleAdapterForClg(mContext, null, ITEM_TITLE_HOT_MATERAL);
        // Its remark text selects the branch in titleClick that opens the material data screen.
        homeTitleAdapter12.setOnChildViewClickLisenter(titleClick);
        homeTitleAdapter12.addData(new HomeTitleBeanForClg("热门材料", "紧跟时尚前沿", "查找更多"));
        mAdapters.addBean(ITEM_TITLE_HOT_MATERAL, homeTitleAdapter12);
        //20、热门材料列表
        GridLayoutHelper hotHelper = new GridLayoutHelper(2);
        hotHelper.setAutoExpand(false);
        hotHelper.setMargin(space10, 0, space10, space10);
        hotHelper.setVGap(space10);
        hotHelper.setHGap(space10);
        HotMaterialAdapter adapter13 = new HotMaterialAdapter(mContext, hotHelper, ITEM_GRID_HOT_MATERAL);
        adapter13.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MaterialBean>() {
            @Override
            public void onItemClick(View v, MaterialBean bean) {
                // The material id is turned into a String by concatenation, so "keyId" travels as
                // a String extra rather than as a number.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.detail_material_clg)).putExtra("keyId", bean.getId() + ""));
            }
        });
        mAdapters.addBean(ITEM_GRID_HOT_MATERAL, adapter13);

        //21、底部图片
        LinearLayoutHelper footerHelper = new LinearLayoutHelper();
        footerHelper.setMargin(0, space10, 0, space10);
        // Holds one fixed drawable, and no request ever replaces it.
        ImageAdapterForClg footerAdapter = new ImageAdapterForClg(mContext, 86, footerHelper, ITEM_FOOTER);
        footerAdapter.addData(R.drawable.icon_footer_clg);
        mAdapters.addBean(ITEM_FOOTER, footerAdapter);
    }

    /**
     * Hooks up pull-to-refresh, builds the RecyclerView with a VirtualLayoutManager and one
     * DelegateAdapter over all sections, and wires the scroll-to-toolbar colour path. mAdapters is
     * created here and filled by initAdapter before addAdapters reads its list, and that order
     * must hold. Any later call that fetches adapters from mAdapters depends on this method having
     * run first.
     */
    @Override
    protected void initView(View parent) {
        smartRefreshLayout = parent.findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh reissues every section request. The spinner is stopped only by the
        // hot-materials response.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDatas();
            }
        });
        toobarRl = parent.findViewById(R.id.toobarRl);

        RecyclerView recyclerView = parent.findViewById(R.id.recyclerView);

        // VirtualLayoutManager lets each sub-adapter's layout helper (grid or linear) lay out its
        // own range of positions within the single list.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);

        recyclerView.setLayoutManager(layoutManager);

        // Gives the list its own pool. View type 0 may keep up to 20 recycled holders, while other
        // view types keep RecyclerView's default limit.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        // The true flag makes DelegateAdapter use the view types reported by the sub-adapters
        // unchanged instead of remapping them per adapter. As a result, sub-adapters that report
        // the same type value share recycled views.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mAdapters = new DelegateList<>();
        initAdapter();
        // Sections appear on screen in the order of mAdapters.getList().
        delegateAdapter.addAdapters(mAdapters.getList());
        recyclerView.setAdapter(delegateAdapter);

        //滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of vertical scroll in pixels since the listener was attached. dy is
            // negative when scrolling back up, so the sum moves back toward 0.
            int distance = 0;

            //dx:水平方向滑动距离  dy:竖值方向滑动距离
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, after 300px of downward scroll the distance is 300, alpha is
                // 300/600f = 0.5, and the posted colour is #7f000000.
                distance = dy + distance;
                if (distance < 600 && distance > 20) {
                    //当在20px和600px才变化背景颜色
                    //当位置为0时透明度为0%完全透明显示背景图，600px透明度为100不透明
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("000000", distance / 600f)));
                } else if (distance < 20) {
                    // Near the top of the list the toolbar becomes fully transparent black.
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("000000", 0f)));
                } else if (distance > 600) {
                    // Beyond 600px the toolbar stays opaque black however far the list scrolls.
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("000000", 1f)));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

        });

        //监听颜色变化，设置标题栏背景色
        add(RxBus.getDefault().register(PositionEvent.class, new Consumer<PositionEvent>() {
            @Override
            public void accept(PositionEvent positionEvent) throws Exception {
                // Runs on AndroidSchedulers.mainThread, as the view call requires. With
                // BackpressureStrategy.DROP, colour events arriving faster than they are handled
                // are discarded, so a fast fling may skip intermediate shades.
                toobarRl.setBackgroundColor(positionEvent.getPosition());
            }
        }, AndroidSchedulers.mainThread(), BackpressureStrategy.DROP));
    }

    /**
     * Routes the three toolbar controls to onClick, which dispatches by view id.
     */
    @Override
    protected void bindEvent(View parent) {
        parent.findViewById(R.id.searchTv).setOnClickListener(this);
        parent.findViewById(R.id.shareIconIv).setOnClickListener(this);
        parent.findViewById(R.id.imgBack).setOnClickListener(this);
    }

    /**
     * First load; the same loadDatas also runs on every pull-to-refresh.
     */
    @Override
    protected void initData() {
        loadDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchTv:
                // Search opens the same screen as the CMF grid's material entry and the
                // hot-materials title link.
                startActivity(new Intent(mContext, CmfDataActivity.class));
                break;
            case R.id.shareIconIv:
                // The share payload carries only a channel label naming this page.
                HashMap<String, Object> map = new HashMap<>();
                map.put("channel", "材料馆首页");
                ShareUtils.getInstance(mContext).shareListCommon(map);
                break;
            case R.id.imgBack:
                // Back only posts UpdatePageEvent on RxBus; this fragment takes no navigation step
                // of its own.
                RxBus.getDefault().post(new UpdatePageEvent());
                break;
        }
    }

    /**
     * Fires the ten section requests one after another without waiting for any of them. Each
     * callback updates only its own adapter, and a failed or rejected request leaves its section
     * with whatever it showed before.
     */
    private void loadDatas() {
        getTopVideo();//视频
        getTopBanner();//顶部banner
        getModuleBanner();//模块banner
        getNewest();//最新报道列表(2条)

        getKoubeiBanner();//精选口碑Banner
        getChengjiuBanner();//成就Banner
        getChengjiuBelowBanner();//成就下方Banner
        getTjEnterprise();//推荐优秀企业列表
        getZxEnterprise();//最新入驻企业列表
        getTjMaterials();//材料馆热门材料列表
    }

    //顶部banner
    private void getTopBanner() {
        // Asks the ad endpoint for slot 130 and shows the result in the ITEM_AD1 banner. The other
        // banner loaders follow the same shape, with a different place value and target adapter.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("place", 130);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        mRequest.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                // Only status 1 counts as success. Any other status, like onFailed, leaves the
                // banner as it was.
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    // A null or empty list is ignored, so an empty reply never blanks a banner
                    // that already shows items.
                    if (list != null && list.size() > 0) {
                        ((BannerAdapter) mAdapters.getBean(ITEM_AD1)).changeData(new BannerContainerBean(list));
                    }

                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    //顶部视频
    private void getTopVideo() {
        // No parameters are sent, but the empty map still goes through addEncryptMap like every
        // other request.
        HashMap<String, Object> maps = new HashMap<>();
        RequestJavaBean<BaseResult<ClgVideoBean>> mRequest = new RequestJavaBean<>(UrlConstants.GET_CLG_TOP_VIDEO, RequestMethod.POST, new TypeToken<BaseResult<ClgVideoBean>>() {
        }.getType());
        mRequest.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ClgVideoBean>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ClgVideoBean>> response) {
                BaseResult<ClgVideoBean> result = response.get();
                if (result.getStatus() == 1) {
                    ClgVideoBean clgVideoBean = result.getDs();
                    // A null payload leaves the video section untouched.
                    if (clgVideoBean != null) {
                        ((ClgVideoAdapter) mAdapters.getBean(ITEM_BANNER_TOP)).changeData(clgVideoBean);
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ClgVideoBean>> response) {
            }
        }, true, false);
    }

    //模块banner
    private void getModuleBanner(){
        HashMap<String, Object> maps = new HashMap<>();
        // Slot 131 banners are wrapped in an AutoBannerBean for the module section, not in a
        // BannerContainerBean like the other banners.
        maps.put("place", 131);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        mRequest.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    if (list != null && list.size() > 0) {
                        AutoBannerBean autoBannerBean = new AutoBannerBean();
                        // setIfHasLoad(false) is called on the module adapter before changeData,
                        // so its loaded flag is cleared before the new banner data arrives.
                        autoBannerBean.setBanner(list);
                        ((ClgMoreAdapter) mAdapters.getBean(ITEM_CLG_MODULE)).setIfHasLoad(false);
                        ((ClgMoreAdapter) mAdapters.getBean(ITEM_CLG_MODULE)).changeData(autoBannerBean);
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    //创新材料馆介绍
    private void getIntroduce() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", 1);
        RequestJavaBean<BaseResult<TipBean>> mRequest = new RequestJavaBean<>(UrlConstants.GET_CLG_INTRODUCE,
                RequestMethod.POST, new TypeToken<BaseResult<TipBean>>() {
        }.getType());
        mRequest.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<TipBean>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<TipBean>> response) {
                BaseResult<TipBean> result = response.get();
                if (result.getStatus() == 1) {
                    TipBean tipBean = result.getDs();
                    tipBean.setTitle("创新材料馆");
                    tipBean.setRemark("设计师、创客和制造业寻找创新材料的入口");
                    ((ClgIntroduceAdapter) mAdapters.getBean(ITEM_JIESHAO)).changeData(tipBean);
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<TipBean>> response) {
            }
        }, true, false);
    }

    //最新动态
    private void getNewest() {
        HashMap<String, Object> maps = new HashMap<>();
        // Asks for page 1 with two items of type 119, matching the two-row reports section.
        maps.put("pageindex", 1);
        maps.put("pagesize", 2);
        maps.put("type", 119);
        RequestJavaBean<BaseResult<ArrayList<News>>> mRequest = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        mRequest.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<News> list = result.getDs();
                    if (list != null && list.size() > 0) {
                        ((NewAdapter) mAdapters.getBean(ITEM_LIST_BAODAO)).changeData(list);
                    }

                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<News>>> response) {
            }
        }, true, false);
    }

    //精选口碑Banner
    private void getKoubeiBanner(){
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("place", 132);//精选口碑
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        mRequest.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    if (list != null && list.size() > 0) {
                        ((BannerKoubeiAdapter) mAdapters.getBean(ITEM_BANNER_KOUBEI)).changeData(new BannerContainerBean(list));
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    //成就Banner
    private void getChengjiuBanner(){
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("place", 133);//材料馆成就
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        mRequest.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                // Applies the same status and emptiness checks as the ad slot, then feeds the
                // achievements BannerAdapter.
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    if (list != null && list.size() > 0) {
                        ((BannerAdapter) mAdapters.getBean(ITEM_BANNER_CHENGJIU)).changeData(new BannerContainerBean(list));
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }
    //成就下方Banner
    private void getChengjiuBelowBanner(){
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("place", 134);//材料馆成就下方
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        mRequest.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    if (list != null && list.size() > 0) {
                        ((BannerMarginAdapter) mAdapters.getBean(ITEM_BANNER_CHENGJIU_BELOW)).changeData(new BannerContainerBean(list));
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    //推荐优秀企业列表(for clg)
    private void getTjEnterprise() {
        HashMap<String, Object> maps = new HashMap<>();
        // list_type 1 fills the recommended list, and list_type 2 in getZxEnterprise fills the
        // newest list. Both use the same endpoint, page 1 and page size 5.
        maps.put("pageindex", 1);
        maps.put("pagesize", 5);
        maps.put("list_type", 1);
        RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {
        }.getType());
        mRequest.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // Here the list is passed to changeData exactly as received, whereas the
                    // banner loaders skip null or empty lists.
                    ArrayList<CompanySelfBean> list = result.getDs();
                    ((EnterpriseAdapterForClg) mAdapters.getBean(ITEM_LIST_TUIJIAN_YX_QY)).changeData(list);
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
            }
        }, true, false);
    }

    //最新入驻企业列表(for clg)
    private void getZxEnterprise() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pageindex", 1);
        maps.put("pagesize", 5);
        maps.put("list_type", 2);
        RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {
        }.getType());
        mRequest.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // Same handling as the recommended list, but targeting the newest-enterprise
                    // adapter.
                    ArrayList<CompanySelfBean> list = result.getDs();
                    ((EnterpriseAdapterForClg) mAdapters.getBean(ITEM_LIST_ZUIXIN_RZ_QY)).changeData(list);
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
            }
        }, true, false);
    }

    //推荐热门材料(for clg)
    private void getTjMaterials() {
        HashMap<String, Object> maps = new HashMap<>();
        // Four materials fill the two-column grid. This request is the one that ends
        // pull-to-refresh, on success or failure; another status keeps the spinner running.
        maps.put("pageindex", 1);
        maps.put("pagesize", 4);
        maps.put("list_type", 1);
        RequestJavaBean<BaseResult<ArrayList<MaterialBean>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_CLG_MATERIALS_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MaterialBean>>>() {
        }.getType());
        mRequest.addEncryptMap(maps);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<MaterialBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<MaterialBean>>> response) {
                BaseResult<ArrayList<MaterialBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<MaterialBean> list = result.getDs();
                    ((HotMaterialAdapter) mAdapters.getBean(ITEM_GRID_HOT_MATERAL)).changeData(list);
                }
                // Runs whatever the status, so a reply with a status other than 1 also stops the
                // spinner while the grid keeps its earlier items.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<MaterialBean>>> response) {
                smartRefreshLayout.finishRefresh();
            }
        }, true, false);
    }


    /**
     * Asks the top video adapter for its player. When one exists, it stops every playback through
     * JCVideoPlayerStandard's static releaseAllVideos and drops the reference, so no video keeps
     * running while the fragment is paused. This relies on initView having already created
     * mAdapters.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoplayer = ((ClgVideoAdapter) mAdapters.getBean(ITEM_BANNER_TOP)).getVideoplayer();
        if (videoplayer != null) {
            JCVideoPlayerStandard.releaseAllVideos();
            videoplayer = null;
        }

    }

    /**
     * Set and cleared within onPause.
     */
    public JCVideoPlayerStandard videoplayer;

    /**
     * Carries the ARGB colour int produced by mixtureColor, despite the field being named
     * position. The scroll listener posts it and the RxBus subscriber applies it to toobarRl.
     * Because it is a non-static inner class, each instance holds a reference to the fragment.
     */
    class PositionEvent {
        private int position;

        public PositionEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Shared by the three lower title rows. It dispatches on the bean's remark text, not on the
     * tapped view id. It is built as a field initializer, so it already exists when initAdapter
     * hands it to those adapters; the second branch opens only after a successful login check.
     */
    private BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBeanForClg> titleClick = new BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBeanForClg>() {
        @Override
        public void onChildViewClick(View view, HomeTitleBeanForClg item) {
            if("更多企业".equals(item.getRemark())){
                // Opens the enterprise list without the keyType extra that the module grid passes.
                startActivity(new Intent(mContext,EnterpriseActivityForClg.class));
            }else if("我要入馆".equals(item.getRemark())){
                if(LoginUtils.checkLogin(mContext)){
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.page_ruzhu_clg)));
                }
            }else if("查找更多".equals(item.getRemark())){
                startActivity(new Intent(mContext, CmfDataActivity.class));
            }
        }
    };
}
