/*
 * Builds a membership screen: a header showing the signed-in user's membership state, a rotating
 * headline ticker, and five paged sections (news, projects, research reports, mall products,
 * videos) plus a benefits grid and an ad grid, each filled by its own POST request. initView wires
 * the views, adapters and the per-section parameter maps, and bindEvent attaches the click
 * handlers. initData resets every page index to 1 and fires all loaders. Each refresh button bumps
 * its section's page index in the shared map and reloads only that section. A short page sets the
 * index back to 0, so the next tap wraps to page 1. Pull-to-refresh and an activity result with
 * request code 1000 both rerun initData.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonLinkUrlWebViewActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.FulisheActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.IndustryResearchActivity;
import com.solbevel.youcai.activity.MaterialsEncyclopediaActivity;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.activity.PosterActivity;
import com.solbevel.youcai.activity.ProjectNewActivity;
import com.solbevel.youcai.activity.ScoreGetActivity;
import com.solbevel.youcai.activity.ShoppingMallActivity;
import com.solbevel.youcai.activity.ShoppingScoreMallActivity;
import com.solbevel.youcai.activity.VideoMainActivity;
import com.solbevel.youcai.activity.VipGradeActivity;
import com.solbevel.youcai.adapter.FuliVipAdapter;
import com.solbevel.youcai.adapter.IndustryResearchAdapter;
import com.solbevel.youcai.adapter.ProJectAdapterRc;
import com.solbevel.youcai.adapter.ProductAdapter;
import com.solbevel.youcai.adapter.QuanYiAdapter;
import com.solbevel.youcai.adapter.VideoListTuijianAdapter;
import com.solbevel.youcai.adapter.ZhiliaoAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.ProductBean;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.QuanyiBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.VideoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.emotionkeyboard.SharedPreferencedUtils;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.FullyGridLayoutManager;
import com.solbevel.youcai.view.GlideUtil;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 会员中心
 * 黑钻会员中心
 */
public class VipFragment extends BaseFragment {
    public static final String TAG = VipFragment.class.getSimpleName();

    /**
     * Header views: initVipText rewrites these for the logged-in and logged-out states, and
     * getIntroduceInfo puts server text into vipNumTv.
     */
    private TextView vipNumTv;
    private TextView userNameTv;
    private TextView vipTipTv;
    private TextView vipBuyTv;
    private ImageView libaoIv;
    /**
     * Its refresh indicator is closed by the loadQuanyi and initGuangGao callbacks, on success or
     * failure, whichever arrives first; the section loaders never touch it.
     */
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerViewProject;
    private RecyclerView recyclerViewYanbao;
    private RecyclerView ziliaoRv;
    private RecyclerView quyiRv;
    private RecyclerView shopRv;

    private IndustryResearchAdapter yanbaoAdapterRc;
    private ProJectAdapterRc proJectAdapterRc;
    private QuanYiAdapter quanyiAdapter;

    /**
     * Headlines for the TextSwitcher ticker, replaced wholesale by initSwiterData; click handling
     * and the timer both read from it by index or title.
     */
    private ArrayList<News> mSwiterList;
    /**
     * Handle of the running ticker timer. initSwitcher disposes it before subscribing again, so
     * two timers never drive the same switcher.
     */
    private Disposable mDisposable;
    private FuliVipAdapter fuliVipAdapter;

    /**
     * Page cursors, one per section, each mirrored into its params map under "pageindex". They
     * start at 1, each refresh tap adds 1, a short page resets the cursor to 0, and initData puts
     * every cursor back to 1.
     */
    private int mCurrentYBPageIndex = 1;
    private int mCurrentZLPageIndex = 1;
    private int mCurrentXMPageIndex = 1;
    private RecyclerView recyclerVideo;
    private VideoListTuijianAdapter videoAdapter;
    private ImageView iv_vip_logo;
    private ProductAdapter productAdapter;
    private int mCurrentVideoIndex = 1;
    /**
     * Refresh icons for the sections. Each loader spins its icon while its request is in flight
     * and stops it in both callbacks.
     */
    private ImageView refreshVideoIv;
    /**
     * Request maps are built once in initView and reused by every request of their section. Only
     * "pageindex" changes afterwards, so a refresh must write the new index into the map before
     * calling the loader.
     */
    private Map<String, Object> videoParams;
    private ZhiliaoAdapter ziliaoAdapter;
    private ImageView refreshshopIv;
    private ImageView refreshxiangmuIv;
    private ImageView refreshyanbaoIv;
    private ImageView refreshzhiliaoIv;

    private Map<String, Object> yanbaoParams;
    private Map<String, Object> xiangmuParams;
    private HashMap<String, Object> ziliaoParams;

    /**
     * Each section gets its own Animation instance, all loaded from the same resource. Cancelling
     * one section's spinner when its request ends therefore leaves the other sections' spinners
     * running.
     */
    private Animation zhiliaoAnimation;
    private Animation xiangmuAnimation;
    private Animation yanbaoAnimation;
    private Animation shopAnimation;
    private Animation videoAnimation;
    private Map<String, Object> shopParams;

    private int mCurrentSPPageIndex = 1;

    /**
     * Target of the benefits links. It stays empty until loadQuanyi fills it, so vipTequanIv or
     * knownLL tapped before then opens a banner with an empty URL.
     */
    private String mUrl = "";

    private ImageView iv_vip_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; view lookup and wiring happen later, in initView and
        // bindEvent, against the returned view.
        return inflater.inflate(R.layout.fragment_vip, container, false);
    }

    @Override
    protected void initView(View view) {
        // The subscriber is registered before the post below so that this first post reaches it
        // and sets the "new" dot from the stored flag straight away. The fuliLl handler posts the
        // same event again after setting the flag.
        add(RxBus.getDefault().register(UpDataPageEvent.class, new Consumer<UpDataPageEvent>() {
            @Override
            public void accept(UpDataPageEvent upDataPageEvent) throws Exception {
                // Only events carrying this exact key are handled. The dot is hidden once the
                // preference is true, and shown while it is false or was never written.
                if ("KEY_HAS_CLICK_FULISHE".equals(upDataPageEvent.getmClassName())) {
                    if (SharedPreferencedUtils.getBoolean(mContext, "KEY_HAS_CLICK_FULISHE", false)) {
                        mView.findViewById(R.id.dotNew).setVisibility(View.GONE);
                    } else {
                        mView.findViewById(R.id.dotNew).setVisibility(View.VISIBLE);
                    }
                }
            }
        }));
        RxBus.getDefault().post(new UpDataPageEvent("KEY_HAS_CLICK_FULISHE"));

        refreshzhiliaoIv = (ImageView) view.findViewById(R.id.refreshzhiliaoIv);
        refreshxiangmuIv = (ImageView) view.findViewById(R.id.refreshxiangmuIv);
        refreshyanbaoIv = (ImageView) view.findViewById(R.id.refreshyanbaoIv);
        refreshshopIv = (ImageView) view.findViewById(R.id.refreshshopIv);
        refreshVideoIv = (ImageView) view.findViewById(R.id.refreshVideoIv);
        iv_vip_logo = (ImageView) view.findViewById(R.id.iv_vip_logo);
        iv_vip_type = (ImageView) view.findViewById(R.id.iv_vip_type);

        zhiliaoAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);
        xiangmuAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);
        yanbaoAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);
        shopAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);
        videoAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);

        vipTipTv = (TextView) view.findViewById(R.id.vipTipTv);
        vipBuyTv = (TextView) view.findViewById(R.id.vipBuyTv);
        vipNumTv = (TextView) view.findViewById(R.id.vipNumTv);
        userNameTv = (TextView) view.findViewById(R.id.userNameTv);
        libaoIv = (ImageView) view.findViewById(R.id.libaoIv);
        smartRefreshLayout = view.findViewById(R.id.smartRefresh);
        // Load-more is turned off because each section pages through its own refresh button; a
        // pull only triggers initData, which reloads every section from page 1.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        recyclerViewProject = (RecyclerView) view.findViewById(R.id.lv_project);
        recyclerViewYanbao = (RecyclerView) view.findViewById(R.id.lv_yanbao);
        recyclerVideo = (RecyclerView) view.findViewById(R.id.recyclerVideo);
        quyiRv = (RecyclerView) view.findViewById(R.id.quyiRv);
        ziliaoRv = (RecyclerView) view.findViewById(R.id.ziliaoRv);
        shopRv = (RecyclerView) view.findViewById(R.id.shopRv);

        proJectAdapterRc = new ProJectAdapterRc(mContext);
        recyclerViewProject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A 1-unit divider drawn with the gray drawable separates the vertical list rows; the
        // research list below uses the same setup.
        recyclerViewProject.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recyclerViewProject.setAdapter(proJectAdapterRc);

        yanbaoAdapterRc = new IndustryResearchAdapter(mContext);
        recyclerViewYanbao.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerViewYanbao.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recyclerViewYanbao.setAdapter(yanbaoAdapterRc);

        yanbaoAdapterRc.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<IndustryResearch>() {
            @Override
            public void onItemClick(View view, IndustryResearch item) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                // The research id is sent as a string: concatenating with "" turns an id of 42
                // into "42".
                intent.putExtra("keyId", item.getId() + "");
                intent.putExtra("title", "研报详情");
                startActivity(intent);
            }
        });

        //会员权益
        quyiRv.setLayoutManager(new FullyGridLayoutManager(mContext, 5));
        quyiRv.addItemDecoration(new GridSpacingItemDecoration(5, ScreenUtils.dpToPxInt(mContext, 10), false));
        quanyiAdapter = new QuanYiAdapter(mContext);
        quyiRv.setAdapter(quanyiAdapter);

        //百科
        ziliaoRv.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        ziliaoRv.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dpToPxInt(mContext, 10), false));
        ziliaoAdapter = new ZhiliaoAdapter(mContext);
        ziliaoRv.setAdapter(ziliaoAdapter);

        //商城
        shopRv.setLayoutManager(new FullyGridLayoutManager(mContext, 2));
        shopRv.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dpToPxInt(mContext, 10), false));
        productAdapter = new ProductAdapter(mContext);
        shopRv.setAdapter(productAdapter);

        //视频列表
        recyclerVideo.setLayoutManager(new FullyGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        // The video grid's spacing is a raw 2, not converted from dp as the other grids' spacing
        // is.
        recyclerVideo.addItemDecoration(new GridSpacingItemDecoration(2, 2, false));
        videoAdapter = new VideoListTuijianAdapter(mContext);
        recyclerVideo.setAdapter(videoAdapter);

        //福利列表
        RecyclerView fuliRecyclerView = (RecyclerView) view.findViewById(R.id.fuliRecycler);
        fuliRecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        fuliVipAdapter = new FuliVipAdapter(mContext);
        fuliRecyclerView.setAdapter(fuliVipAdapter);

        // The page sizes set here are also the thresholds the loaders use to detect the last page:
        // 3 for research and projects, 6 for news, 4 for products and videos. Changing a pagesize
        // means changing the matching "< n" check in its loader.
        yanbaoParams = new HashMap<>();
        yanbaoParams.put("pagesize", 3);
        yanbaoParams.put("pageindex", mCurrentYBPageIndex);
        yanbaoParams.put("needVip", "1");

        xiangmuParams = new HashMap<>();
        xiangmuParams.put("needVip", "1");
        xiangmuParams.put("pagesize", 3);
        xiangmuParams.put("pageindex", mCurrentXMPageIndex);

        ziliaoParams = new HashMap<>();
        ziliaoParams.put("pagesize", 6);
        ziliaoParams.put("pageindex", mCurrentZLPageIndex);
        ziliaoParams.put("needVip", "1");

        shopParams = new HashMap<>();
        shopParams.put("pagesize", 4);
        shopParams.put("pageindex", mCurrentSPPageIndex);
        shopParams.put("needVip", "1");

        videoParams = new HashMap<>();
        videoParams.put("pagesize", 4);
        videoParams.put("pageindex", mCurrentVideoIndex);
        // The video map stores needVip as the integer 1, while the other maps store the string
        // "1".
        videoParams.put("needVip", 1);

        // The ticker headlines are fetched once, here. Unlike the sections, they are not part of
        // initData, so pull-to-refresh does not reload them.
        initSwiterData();
    }

    @Override
    protected void bindEvent(View view) {
        // The callback runs on the main thread because it touches views. Whatever status the event
        // carries, the header is redrawn with initVipText(false), which never opens the success
        // dialog.
        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent event) throws Exception {
                if (event.getStatus() == 1) {
                    initVipText(false);
                } else {
                    initVipText(false);
                }
            }
        }, AndroidSchedulers.mainThread()));

        vipBuyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginUtils.checkLogin gates the purchase screen: the activity starts only when
                // it returns true. The same guard protects most of the handlers below.
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                }
            }
        });
        view.findViewById(R.id.iv_vip_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user's vip image path goes through StringUtil.addPrestrIf and is compared
                // with two fixed URLs that differ only in scheme. A match opens a web page titled
                // "黑钻VIP" with no login check. Anything else goes to the login-gated purchase
                // screen. initVipText hides this view when there is no user info.
                String addPrestrIf = StringUtil.addPrestrIf(NewMaterialApplication.getInstance().getUserInfo().getUser_vip_img());
                if(addPrestrIf.equals("https://m.vendor.example/images/viplogo/8.png") || addPrestrIf.equals("http://m.vendor.example/images/viplogo/8.png")){
                    mContext.startActivity(new Intent(mContext,CommonWebViewActivity.class)
                            .putExtra("title", "黑钻VIP"));
                }else {
                    if (LoginUtils.checkLogin(mContext)) {
                        startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                    }
                }
            }
        });
        view.findViewById(R.id.iv_vip_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    // The user's grade is passed to VipGradeActivity as "keyId".
                    startActivity(new Intent(mContext, VipGradeActivity.class).putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getGrade()));
                }
            }
        });

        view.findViewById(R.id.vipTequanIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtils.checkLogin(mContext)) {
                    // The benefits page is opened through a HomeBanner built from mUrl with both
                    // numeric fields 0; mUrl comes from the last loadQuanyi response.
                    mContext.startActivity(new Intent(mContext, CommonLinkUrlWebViewActivity.class).putExtra("banner", new HomeBanner(0, 0, mUrl)));
                }
            }
        });

        view.findViewById(R.id.fuliLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters: the flag is stored first, then the event is posted so the
                // subscriber from initView reads true and hides the dot before the welfare screen
                // opens.
                SharedPreferencedUtils.setBoolean(mContext, "KEY_HAS_CLICK_FULISHE", true);
                RxBus.getDefault().post(new UpDataPageEvent("KEY_HAS_CLICK_FULISHE"));
                startActivity(new Intent(mContext, FulisheActivity.class));
            }
        });
        view.findViewById(R.id.jifenMaketLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ShoppingScoreMallActivity.class));
                }
            }
        });

        view.findViewById(R.id.zhuanjifenLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ScoreGetActivity.class));
                }
            }
        });

        view.findViewById(R.id.haibaoshareLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, PosterActivity.class));
                }
            }
        });

        // The "more" buttons open the full list screens without a login check, unlike the points,
        // poster and purchase entries.
        view.findViewById(R.id.ziliao_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MaterialsEncyclopediaActivity.class));
            }
        });

        view.findViewById(R.id.project_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ProjectNewActivity.class));
            }
        });

        view.findViewById(R.id.yanbao_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, IndustryResearchActivity.class));
            }
        });

        view.findViewById(R.id.video_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, VideoMainActivity.class));
            }
        });

        view.findViewById(R.id.refreshZhiliao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paging example: the news cursor is 1 after initData, a tap makes it 2 and writes
                // 2 into ziliaoParams before the request. If that page returned fewer than 6
                // items, the loader set the cursor to 0, and this tap makes it 1 again, looping
                // back to page 1.
                mCurrentZLPageIndex++;
                ziliaoParams.put("pageindex", mCurrentZLPageIndex);
                initBaikeData();
            }
        });

        view.findViewById(R.id.refreshYanbao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentYBPageIndex++;
                yanbaoParams.put("pageindex", mCurrentYBPageIndex);
                initRecommendYanBao();
            }
        });
        view.findViewById(R.id.refreshXiangmu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentXMPageIndex++;
                xiangmuParams.put("pageindex", mCurrentXMPageIndex);
                initRecommendProjectData1();
            }
        });

        view.findViewById(R.id.refreshShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentSPPageIndex++;
                shopParams.put("pageindex", mCurrentSPPageIndex);
                initShop();
            }
        });
        view.findViewById(R.id.refreshVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentVideoIndex++;
                videoParams.put("pageindex", mCurrentVideoIndex);
                initVideoList();
            }
        });

        // Opens the same mUrl page as vipTequanIv but skips the login check.
        view.findViewById(R.id.knownLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommonLinkUrlWebViewActivity.class).putExtra("banner", new HomeBanner(0, 0, mUrl)));
            }
        });

        view.findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of checkLogin is ignored; calling it only for its side effect of
                // sending a logged-out user to login.
                LoginUtils.checkLogin(mContext);
            }
        });

        view.findViewById(R.id.shop_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ShoppingMallActivity.class));
            }
        });
    }

    /**
     * Re-reads the current user's profile with the stored user id and token. On status 1 it saves
     * the profile, posts LoginStatusEvent(1), whose subscriber redraws the header without a
     * dialog, and then calls initVipText(true) to redraw again and show the success dialog. A
     * failed response is ignored. It reads getUserInfo() and getUserToken() directly, so it
     * assumes a signed-in user.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "get_user_info");
        map.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        Type type = new TypeToken<BaseResult<UserInfo>>() {
        }.getType();
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, type);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(baseResult.getDs());
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    initVipText(true);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /**
     * Builds a new dialog on every call: full-width, centered, and not cancelable by touching
     * outside. The close icon only dismisses it. The image dismisses it and, after a login check,
     * opens the invite web page. Callers show it themselves.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window dialogWin = dialog.getWindow();
        dialogWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWin.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWin.setAttributes(layoutParams);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });

        return dialog;
    }

    @Override
    protected void initData() {
        // Every cursor is reset and written back into its map before any loader runs, because the
        // loaders send whatever "pageindex" the map holds at that moment.
        mCurrentYBPageIndex = 1;
        yanbaoParams.put("pageindex", mCurrentYBPageIndex);
        mCurrentZLPageIndex = 1;
        ziliaoParams.put("pageindex", mCurrentZLPageIndex);
        mCurrentXMPageIndex = 1;
        xiangmuParams.put("pageindex", mCurrentXMPageIndex);
        mCurrentSPPageIndex = 1;
        shopParams.put("pageindex", mCurrentSPPageIndex);
        mCurrentVideoIndex = 1;
        videoParams.put("pageindex", mCurrentVideoIndex);

        // The requests are only queued here and are independent of each other. Their callbacks can
        // arrive in any order, and each touches only its own adapter and spinner.
        initBaikeData();
        initRecommendProjectData1();
        initRecommendYanBao();
        initVideoList();
        initShop();
        initGuangGao();
        // The header is drawn from the locally saved user info, without a network call, and never
        // with the dialog.
        initVipText(false);

        loadQuanyi();
        getIntroduceInfo();
    }

    /**
     * Requests introduction text with type 8 and, on status 1, shows the response's "content"
     * field in vipNumTv. Failures leave the previous text.
     */
    private void getIntroduceInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 8);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.GET_JIESHAO_INFO, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    vipNumTv.setText(baseResult.getJsonObject().optString("content"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * Sets up the ticker. The factory creates single-line, vertically centered gray TextViews. A
     * tap looks up the shown title in mSwiterList and opens the first news item with an equal
     * title, so with duplicate titles the earlier entry wins. Titles then rotate on a 3-second
     * timer on the main thread.
     */
    private void initSwitcher() {
        final TextSwitcher switcher = (TextSwitcher) mView.findViewById(R.id.ts_switcher);
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                final TextView textView = new TextView(mContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLines(1);
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#777777"));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSwiterList != null && mSwiterList.size() > 0) {
                            String title = textView.getText().toString();
                            for (News news : mSwiterList) {
                                if (title != null && title.equals(news.getTitle())) {
                                    Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                                    intent.putExtra("id", news.getId());
                                    mContext.startActivity(intent);
                                    break;
                                }
                            }
                        }
                    }
                });
                return textView;
            }
        });
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.tou_tiao_bottom_in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.tou_tiao_top_out);

        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);

        // Any earlier timer is disposed so that calling this again does not leave two timers
        // cycling the switcher.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // The timer starts only with at least two headlines; with one or none the switcher keeps
        // whatever text it already has.
        if (mSwiterList != null && mSwiterList.size() > 1) {
            Observable.interval(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                    // The disposable is also passed to add(), as the RxBus subscriptions are, in
                    // addition to being kept in mDisposable for the check above.
                    add(mDisposable);
                }

                @Override
                public void onNext(Long value) {
                    if (switcher != null) {
                        // The tick count wraps through the list: with 3 headlines, ticks 0, 1, 2,
                        // 3 show items 0, 1, 2, 0. The first title appears when the first tick
                        // fires, 3000 ms after subscribing.
                        switcher.setText(mSwiterList.get((int) (value % mSwiterList.size())).getTitle());
                    }
                }

                @Override
                public void onError(Throwable e) {

                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                }

                @Override
                public void onComplete() {
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                }
            });
        }
    }

    /**
     * Loads headlines filtered with is_vip "1". A status-1 response replaces mSwiterList and
     * rebuilds the ticker; any other response or a failure keeps the ticker as it was.
     */
    private void initSwiterData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("is_vip","1");
        Type type = new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<News>>> request = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, type);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    mSwiterList = baseResult.getDs();
                    initSwitcher();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {

            }
        }, true, false);
    }

    /**
     * Loads one video page with videoParams. A null list is treated as empty. Fewer than 4 items
     * marks the last page by setting the cursor to 0. The adapter is then cleared and refilled, so
     * the grid shows only the current page. A status other than 1 leaves the grid unchanged, and
     * the spinner stops in every outcome.
     */
    private void initVideoList() {
        refreshVideoIv.startAnimation(videoAnimation);
        Type type = new TypeToken<BaseResult<ArrayList<VideoBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<VideoBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_VIDEO_LIST, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(videoParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<VideoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                BaseResult<ArrayList<VideoBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<VideoBean> list = baseResult.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (list.size() < 4) {//说明没有更多内容了
                        // Example: page 3 returns 2 videos; since 2 < 4, the cursor becomes 0, and
                        // the next refresh tap sends pageindex 1.
                        mCurrentVideoIndex = 0;
                    }
                    videoAdapter.clear();
                    videoAdapter.addData(list);
                }

                videoAnimation.cancel();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                videoAnimation.cancel();
            }
        }, true, false);
    }

    /**
     * Same paging pattern as the video loader, using the mall list URL and shopParams: 4 per page,
     * and a page shorter than 4 resets the cursor to 0 so the next tap wraps to page 1.
     */
    private void initShop() {
        refreshshopIv.startAnimation(shopAnimation);

        Type type = new TypeToken<BaseResult<ArrayList<ProductBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<ProductBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.MALL_LIST, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(shopParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ProductBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ProductBean>>> response) {
                BaseResult<ArrayList<ProductBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<ProductBean> list = baseResult.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (list.size() < 4) {//说明没有更多内容了
                        mCurrentSPPageIndex = 0;
                    }
                    productAdapter.clear();
                    productAdapter.addData(list);
                }

                shopAnimation.cancel();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ProductBean>>> response) {
                shopAnimation.cancel();
            }
        }, true, false);
    }

    /**
     * Loads the benefits grid with no request parameters and closes the pull-to-refresh indicator.
     * On status 1 the adapter is cleared and refilled with the returned list, with no null check.
     * The link URL is read from the response's "url" field whatever the status.
     */
    private void loadQuanyi() {
        Type type = new TypeToken<BaseResult<ArrayList<QuanyiBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<QuanyiBean>>> request = new RequestJavaBean<>(UrlConstants.GET_QUANYI, RequestMethod.POST, type);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<QuanyiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<QuanyiBean>>> response) {
                smartRefreshLayout.finishRefresh();
                BaseResult<ArrayList<QuanyiBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<QuanyiBean> list = baseResult.getDs();
                    quanyiAdapter.clear();
                    quanyiAdapter.addData(list);
                }

                mUrl = baseResult.getJsonObject().optString("url");
                // A value that does not start with "http" is treated as relative and prefixed with
                // getServerPre(); for example "vip/rules" becomes getServerPre() + "vip/rules".
                // Full URLs are kept as they are.
                if (!mUrl.startsWith("http")) {
                    mUrl = NewMaterialApplication.getInstance().getServerPre() + mUrl;
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<QuanyiBean>>> response) {
                smartRefreshLayout.finishRefresh();
            }
        }, true, false);
    }

    /**
     * Redraws the header from the saved user info. With a user it shows the logged-in block,
     * avatar, nickname, and the grade and vip badges, each hidden when its image path is empty.
     * Without one it shows the logged-out block, a default avatar and a login prompt. The gift
     * listener is set again on every call. showDialog adds the payment success dialog.
     */
    private void initVipText(boolean showDialog) {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            mView.findViewById(R.id.loginRl).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.unloginRl).setVisibility(View.GONE);

            vipBuyTv.setVisibility(View.VISIBLE);
            GlideUtil.loadAvatar(mContext, userInfo.getAvatar()).into(((ImageView) mView.findViewById(R.id.iv_icon)));
            userNameTv.setText(userInfo.getNick_name());

            if (!StringUtil.isEmpty(userInfo.getUser_grade_img())) {
                iv_vip_type.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(userInfo.getUser_grade_img()), iv_vip_type);
            }else {
                iv_vip_type.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(userInfo.getUser_vip_img())) {
                iv_vip_logo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(userInfo.getUser_vip_img()), iv_vip_logo);
            }else {
                iv_vip_logo.setVisibility(View.GONE);
            }

            // Only group ids 1 and 2 set the texts: 1 prompts to join and 2 shows the expiry date
            // with a renew button. Any other id leaves both texts as they were from the previous
            // call or the layout.
            if (userInfo.getGroup_id() == 1) {
                vipTipTv.setText("您还不是会员哦!");
                vipBuyTv.setText("开通会员");
            } else if (userInfo.getGroup_id() == 2) {
                vipTipTv.setText("VIP有效期至" + userInfo.getVip_expire_time());
                vipBuyTv.setText("我要续费");
            }

            if (userInfo.getHas_gifts() == 1) {
                libaoIv.setVisibility(View.VISIBLE);
            } else {
                libaoIv.setVisibility(View.GONE);
            }
        } else {
            mView.findViewById(R.id.loginRl).setVisibility(View.GONE);
            mView.findViewById(R.id.unloginRl).setVisibility(View.VISIBLE);

            userNameTv.setText("请登入");
            vipTipTv.setText("");
            vipBuyTv.setVisibility(View.GONE);
            // The gift icon is always visible to logged-out users; for logged-in users it depends
            // on has_gifts being 1.
            libaoIv.setVisibility(View.VISIBLE);

            iv_vip_type.setVisibility(View.GONE);
            iv_vip_logo.setVisibility(View.GONE);
            ((ImageView) mView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.default_avatar);
        }
        libaoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "新手礼包"));
            }
        });

        if (showDialog) {
            createSuccessDialog().show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 triggers a full reload; resultCode and data are not checked, so a
        // cancelled result reloads as well.
        if (requestCode == 1000) {
            initData();
        }
    }

    /**
     * Loads the news section with ziliaoParams from the news list URL used by the ticker. It
     * follows the same pattern as the video loader, with a page size of 6: fewer than 6 items
     * resets the cursor to 0, and the adapter is replaced with the page.
     */
    private void initBaikeData() {
        refreshzhiliaoIv.startAnimation(zhiliaoAnimation);
        Type type = new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<News>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(ziliaoParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<News> list = baseResult.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (list.size() < 6) {//说明没有更多内容了
                        mCurrentZLPageIndex = 0;
                    }
                    ziliaoAdapter.clear();
                    ziliaoAdapter.addData(list);
                }

                zhiliaoAnimation.cancel();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                zhiliaoAnimation.cancel();
            }
        }, true, false);
    }

    /**
     * Loads research reports with yanbaoParams. A page shorter than 3 ends paging by resetting the
     * cursor to 0. Items open CommonWebViewActivity through the listener set in initView.
     */
    private void initRecommendYanBao() {
        refreshyanbaoIv.startAnimation(yanbaoAnimation);
        Type type = new TypeToken<BaseResult<ArrayList<IndustryResearch>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.INDUSTRY_RESEARCH_URL, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(yanbaoParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<IndustryResearch>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                BaseResult<ArrayList<IndustryResearch>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<IndustryResearch> list = baseResult.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (list.size() < 3) {//说明没有更多内容了
                        mCurrentYBPageIndex = 0;
                    }
                    yanbaoAdapterRc.clear();
                    yanbaoAdapterRc.addData(list);
                }

                yanbaoAnimation.cancel();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                yanbaoAnimation.cancel();
            }
        }, true, false);
    }

    /**
     * Loads projects with xiangmuParams, with 3 per page and the same reset-to-0 rule and
     * clear-then-add replacement as the other sections.
     */
    private void initRecommendProjectData1() {
        refreshxiangmuIv.startAnimation(xiangmuAnimation);

        Type type = new TypeToken<BaseResult<ArrayList<Project>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<Project>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.PROJECT_LIST_URL, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(xiangmuParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<Project>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                BaseResult<ArrayList<Project>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<Project> list = baseResult.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (list.size() < 3) {//说明没有更多内容了
                        mCurrentXMPageIndex = 0;
                    }
                    proJectAdapterRc.clear();
                    proJectAdapterRc.addData(list);
                }

                xiangmuAnimation.cancel();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                xiangmuAnimation.cancel();
            }
        }, true, false);
    }

    /**
     * Loads the ad list for place "74" into the welfare grid and closes the pull-to-refresh
     * indicator. The grid is replaced only when the list is non-empty, so an empty or null
     * response keeps the ads already shown.
     */
    private void initGuangGao() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("place", "74");

        Type type = new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, type);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                smartRefreshLayout.finishRefresh();
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> list = baseResult.getDs();
                    if (list != null && list.size() > 0) {
                        fuliVipAdapter.changeData(list);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                smartRefreshLayout.finishRefresh();
            }
        }, true, false);
    }
}
