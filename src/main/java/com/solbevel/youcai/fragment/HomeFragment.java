/*
 * Builds the home screen as one RecyclerView whose rows come from thirty vlayout sub-adapters
 * added in a fixed order, fills those sections from eight server requests, and runs a four-step
 * guide tour over chosen rows until a saved flag marks it done. initData fires the requests and
 * runs again on pull-to-refresh. The banner request clears the banner-fed sections and routes each
 * banner by its place value, while each of the other requests replaces one section through
 * changeData. The tour starts from a ShowBeginnerTipsEvent on RxBus, or after a refreshed banner
 * load, but only once banners have loaded; each overlay's dismiss opens the next one by adapter
 * position. The fields isHasLoadBanner, isHasShowBeginnerTip and isHidden are shared between these
 * paths, and a SharedPreferences flag ends the tour for good.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.ContactListActivity;
import com.solbevel.youcai.activity.IndustryResearchActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.MeetingNewActivity;
import com.solbevel.youcai.activity.ProfessorActivity;
import com.solbevel.youcai.activity.ProjectNewActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.adapter.BannerListAdapter;
import com.solbevel.youcai.adapter.CailiaoguanBottomAdapter;
import com.solbevel.youcai.adapter.HomeAdapterEight;
import com.solbevel.youcai.adapter.HomeAdapterEleven;
import com.solbevel.youcai.adapter.HomeAdapterFifteen;
import com.solbevel.youcai.adapter.HomeAdapterFive;
import com.solbevel.youcai.adapter.HomeAdapterFour;
import com.solbevel.youcai.adapter.HomeAdapterFourteen;
import com.solbevel.youcai.adapter.HomeAdapterHeader;
import com.solbevel.youcai.adapter.HomeAdapterNight;
import com.solbevel.youcai.adapter.HomeAdapterOne;
import com.solbevel.youcai.adapter.HomeAdapterSeven;
import com.solbevel.youcai.adapter.HomeAdapterSix;
import com.solbevel.youcai.adapter.HomeAdapterTen;
import com.solbevel.youcai.adapter.HomeAdapterThirteen;
import com.solbevel.youcai.adapter.HomeAdapterThree;
import com.solbevel.youcai.adapter.HomeAdapterTwelve;
import com.solbevel.youcai.adapter.HomeAdapterTwo;
import com.solbevel.youcai.adapter.HomeNewsAdapter;
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.NewsAdapterDelegate;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactContainer;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.MeetingContainerBean;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.ProjectContainer;
import com.solbevel.youcai.bean.ShowBeginnerTipsEvent;
import com.solbevel.youcai.bean.TopicContainer;
import com.solbevel.youcai.bean.TopicGroupArticleBean;
import com.solbevel.youcai.bean.YanbaoContainer;
import com.solbevel.youcai.bean.YanjiuHeaderBean;
import com.solbevel.youcai.bean.YuejianContainer;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.emotionkeyboard.SharedPreferencedUtils;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.view.GuideViewCailiaodaxueComponent;
import com.solbevel.youcai.view.GuideViewContactComponent;
import com.solbevel.youcai.view.GuideViewDashujuComponent;
import com.solbevel.youcai.view.GuideViewYoucaiComponent;
import com.solbevel.youcai.view.RecyclerViewDisabler;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The four tour overlays, shown in this order: guideContact, guideCailiaodaxue, guideDashuju,
     * guideYoucai. Each one is rebuilt when its step runs. Only guideContact is dismissed from
     * outside its own step, in onHiddenChanged.
     */
    private Guide guideContact, guideCailiaodaxue, guideDashuju, guideYoucai;
    private SmartRefreshLayout smartRefresh;
    private HomeAdapterHeader homeAdapterHeader;
    private HomeAdapterTwo homeAdapterTwo;
    private HomeNewsAdapter toutiaoAdapter;
    private HomeAdapterThree homeAdapterThree;
    private HomeAdapterFour homeAdapterFour;
    private HomeAdapterFive homeAdapterFive;
    private HomeAdapterSix homeAdapterSix;
    private HomeAdapterSeven homeAdapterSeven;
    /**
     * Three instances of one adapter class, added to the delegate in the order One0, One2, One1.
     * initBanner feeds them the banner groups for places 135, 127 and 114, in that same order.
     */
    private HomeAdapterOne homeAdapterOne0, homeAdapterOne1, homeAdapterOne2;
    private HomeAdapterEight homeAdapterEight;
    private HomeAdapterTen homeAdapterTen;
    private HomeAdapterNight homeAdapterNight;
    private HomeAdapterEleven homeAdapterEleven;
    private HomeAdapterTwelve homeAdapterTwelve;
    private HomeAdapterThirteen homeAdapterThirteen;
    private HomeAdapterFourteen homeAdapterFourteen;
    private HomeAdapterFifteen homeAdapterFifteen;
    private NewsAdapterDelegate homeAdapterNews;
    private CailiaoguanBottomAdapter cailiaoguanBottomAdapter;
    private BannerListAdapter homeAdapterThreeForone;

    public static final String TAG = "HomeFragment";
    /**
     * isRefreshing is true only from a pull-to-refresh until the next successful non-null banner
     * response, which then retries the tour. isHasShowBeginnerTip turns true when the first
     * overlay actually appears and gates the later steps. Only onHiddenChanged sets it back to
     * false.
     */
    private boolean isRefreshing, isHasShowBeginnerTip;
    private RecyclerView recyclerView;
    /**
     * isHasLoadBanner turns true after the first successful non-null banner response and is never
     * reset, so handlerTips can proceed from then on. isHidden holds the fragment's hidden state
     * as sampled just before the latest overlay was shown, and onHiddenChanged compares against
     * it.
     */
    private boolean isHasLoadBanner, isHidden;
    /**
     * Bound to the looper of the thread that constructs the fragment. It runs the delayed tour
     * steps and the 2000 ms retry in showTips. showYoucaiTip's dismiss clears every pending
     * callback on it.
     */
    private Handler handler = new Handler();
    RecyclerView.OnItemTouchListener disabler = new RecyclerViewDisabler();

    /**
     * Only inflates the layout. initView expects views with the ids smartRefresh and recyclerView
     * inside fragment_home.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Builds the whole list once: a VirtualLayoutManager plus one DelegateAdapter holding thirty
     * sub-adapters in fixed order. The tour steps look up adapter positions 2, 10, 19 and 20, and
     * a position counts every item of all sub-adapters before it. Reordering or inserting adapters
     * here, or changing how many items one holds, therefore shifts which row gets highlighted.
     * Title adapters get their single HomeTitleBean here; the section adapters get their items
     * later from the requests in initData.
     */
    @Override
    protected void initView(View contentView) {
        smartRefresh = (SmartRefreshLayout) contentView.findViewById(R.id.smartRefresh);
        // A pull-to-refresh marks the refresh so the banner callback knows to retry the tour, then
        // reloads every section. The spinner is stopped by finishRefresh in the banner success
        // path and in both news paths, whichever runs first.
        smartRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefreshing = true;
                initData();
            }
        });
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // A private pool shared by every sub-adapter of this list. View type 0 may keep up to 20
        // recycled holders, while other view types keep the pool's default limit.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // The header comes first and later receives the place-1 banner group from initBanner.
        homeAdapterHeader = new HomeAdapterHeader(mContext, 1);
        // Stable ids are switched on before each adapter is handed to the delegate, and every
        // adapter below keeps that order. RecyclerView throws if an adapter changes this mode once
        // observers are registered on it.
        homeAdapterHeader.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterHeader);
        homeAdapterTwo = new HomeAdapterTwo(mContext, 2);
        homeAdapterTwo.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterTwo);

        //新闻
        toutiaoAdapter = new HomeNewsAdapter(mContext, 3);
        toutiaoAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(toutiaoAdapter);
        //菜单
        homeAdapterThree = new HomeAdapterThree(mContext, 4);
        homeAdapterThree.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterThree);
        //福利中心
        homeAdapterOne0 = new HomeAdapterOne(mContext, 5);
        homeAdapterOne0.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterOne0);
        //共享工位
        homeAdapterOne2 = new HomeAdapterOne(mContext, 6);
        homeAdapterOne2.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterOne2);
        //考察设备
        homeAdapterOne1 = new HomeAdapterOne(mContext, 7);
        homeAdapterOne1.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterOne1);
        //功能菜单
        homeAdapterFour = new HomeAdapterFour(mContext, 8);
        homeAdapterFour.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterFour);


        //标题 免费送福利
        HomeTitleAdapter freeBenefitTitleAdapter = new HomeTitleAdapter(mContext, 9);
        // Titles without a "更多" link pass an empty third argument and get no click listener. Every
        // title that has a listener passes "更多" there instead.
        freeBenefitTitleAdapter.addData(new HomeTitleBean("免费送福利", "#333333", "", "#999999"));
        freeBenefitTitleAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(freeBenefitTitleAdapter);
        //禮品
        homeAdapterFive = new HomeAdapterFive(mContext, 10);
        homeAdapterFive.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterFive);
        //精彩活动
        homeAdapterSix = new HomeAdapterSix(mContext, 11);
        homeAdapterSix.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterSix);


        //标题 材料馆
        HomeTitleAdapter cailiaoguanTitleAdapter = new HomeTitleAdapter(mContext, 12);
        cailiaoguanTitleAdapter.addData(new HomeTitleBean("创新材料馆", "#333333", "", "#999999"));
        cailiaoguanTitleAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(cailiaoguanTitleAdapter);
        //材料馆
        homeAdapterSeven = new HomeAdapterSeven(mContext, 13);
        homeAdapterSeven.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterSeven);
        //材料馆
        cailiaoguanBottomAdapter = new CailiaoguanBottomAdapter(mContext, 14);
        cailiaoguanBottomAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(cailiaoguanBottomAdapter);


        //标题 推荐会议
        HomeTitleAdapter recommendHuiyaoTitleAdapter = new HomeTitleAdapter(mContext, 15);
        // Tapping the title's rightTv child opens the full meeting list, and clicks on any other
        // child view are ignored. Each titled section below follows the same pattern with its own
        // target screen.
        recommendHuiyaoTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object itemData) {
                if (childView.getId() == R.id.rightTv) {
                    mContext.startActivity(new Intent(mContext, MeetingNewActivity.class));
                }
            }
        });
        recommendHuiyaoTitleAdapter.addData(new HomeTitleBean("推荐会议", "#333333", "更多", "#999999"));
        recommendHuiyaoTitleAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(recommendHuiyaoTitleAdapter);
        //推荐会议
        homeAdapterEight = new HomeAdapterEight(mContext, 16);
        homeAdapterEight.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterEight);


        //标题 推荐通讯录
        HomeTitleAdapter recommendTongxunluAdapter = new HomeTitleAdapter(mContext, 17);
        recommendTongxunluAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object itemData) {
                if (childView.getId() == R.id.rightTv) {
                    mContext.startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 3));
                }
            }
        });
        recommendTongxunluAdapter.addData(new HomeTitleBean("推荐通讯录", "#333333", "更多", "#999999"));
        recommendTongxunluAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(recommendTongxunluAdapter);
        //推荐通讯录
        homeAdapterNight = new HomeAdapterNight(mContext, 18);
        homeAdapterNight.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterNight);


        //标题 兴趣小组讨论
        HomeTitleAdapter quzhuantiTitleAdapter = new HomeTitleAdapter(mContext, 19);
        quzhuantiTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object itemData) {
                if (childView.getId() == R.id.rightTv) {
                    mContext.startActivity(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition", 2));
                }
            }
        });
        quzhuantiTitleAdapter.addData(new HomeTitleBean("推荐兴趣小组讨论", "#333333", "更多", "#999999"));
        quzhuantiTitleAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(quzhuantiTitleAdapter);
        //兴趣小组讨论
        homeAdapterTen = new HomeAdapterTen(mContext, 20);
        homeAdapterTen.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterTen);


        //标题 推荐项目
        HomeTitleAdapter xiangmuTitleAdapter = new HomeTitleAdapter(mContext, 21);
        xiangmuTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object itemData) {
                if (childView.getId() == R.id.rightTv) {
                    mContext.startActivity(new Intent(mContext, ProjectNewActivity.class));
                }
            }
        });
        xiangmuTitleAdapter.addData(new HomeTitleBean("推荐项目", "#333333", "更多", "#999999"));
        xiangmuTitleAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(xiangmuTitleAdapter);
        //推荐项目
        homeAdapterEleven = new HomeAdapterEleven(mContext, 22);
        homeAdapterEleven.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterEleven);


        //标题 推荐专家
        HomeTitleAdapter zhuantiTitleAdapter = new HomeTitleAdapter(mContext, 23);
        zhuantiTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object itemData) {
                if (childView.getId() == R.id.rightTv) {
                    mContext.startActivity(new Intent(mContext, ProfessorActivity.class));
                }

            }
        });
        zhuantiTitleAdapter.addData(new HomeTitleBean("推荐专家", "#333333", "更多", "#999999"));
        zhuantiTitleAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(zhuantiTitleAdapter);
        //推荐专家
        homeAdapterTwelve = new HomeAdapterTwelve(mContext, 24);
        homeAdapterTwelve.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterTwelve);
        //推荐专家
        homeAdapterThirteen = new HomeAdapterThirteen(mContext, 25);
        homeAdapterThirteen.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterThirteen);


        //标题 推荐研报
        HomeTitleAdapter yanbaoTitleAdapter = new HomeTitleAdapter(mContext, 26);
        yanbaoTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object itemData) {
                if (childView.getId() == R.id.rightTv) {
                    // Unlike the other titles, this one only navigates when LoginUtils.checkLogin
                    // returns true; otherwise the tap does nothing further here.
                    if (LoginUtils.checkLogin(mContext)) {
                        mContext.startActivity(new Intent(mContext, IndustryResearchActivity.class));
                    }
                }
            }
        });
        yanbaoTitleAdapter.addData(new HomeTitleBean("推荐研报", "#333333", "更多", "#999999"));
        yanbaoTitleAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(yanbaoTitleAdapter);
        //推荐研报
        homeAdapterFourteen = new HomeAdapterFourteen(mContext, 27);
        homeAdapterFourteen.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterFourteen);


        //标题 热门新闻
        HomeTitleAdapter newsTitleAdapter = new HomeTitleAdapter(mContext, 28);
        newsTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object itemData) {
                // The host context is cast to MainActivity, so this click requires the fragment to
                // be attached to MainActivity; any other host throws ClassCastException. It calls
                // showNews on the host instead of starting a new activity.
                if (childView.getId() == R.id.rightTv) {
                    ((MainActivity) mContext).showNews();
                }
            }
        });
        newsTitleAdapter.addData(new HomeTitleBean("热点新闻", "#333333", "更多", "#999999"));
        newsTitleAdapter.setHasStableIds(true);
        delegateAdapter.addAdapter(newsTitleAdapter);
        //热门新闻
        homeAdapterNews = new NewsAdapterDelegate(mContext, 29);
        homeAdapterNews.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterNews);
        // Gets a single plain Object as its only item, and no request in this class updates it, so
        // this final row is present from the first layout onward.
        homeAdapterFifteen = new HomeAdapterFifteen(mContext, 30);
        homeAdapterFifteen.addData(new Object());
        homeAdapterFifteen.setHasStableIds(true);
        delegateAdapter.addAdapter(homeAdapterFifteen);
        // The delegate is attached last, so every sub-adapter is already registered when the list
        // first lays out.
        recyclerView.setAdapter(delegateAdapter);

    }

    /**
     * Defers the first tour step until the list's next global layout, when holders for the visible
     * rows exist. The listener removes itself after its first call, so each showBeginnerTip call
     * attempts the step once.
     */
    private void showBeginnerTip() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showContactTip();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * First tour step, highlighting the row at adapter position 2.
     * findViewHolderForAdapterPosition returns null when that row is not laid out. The whole tour
     * then stops silently without saving KEY_HAS_SHOW_BEGINNER_TIPS, and isHasShowBeginnerTip
     * stays false, so a later event can start it again.
     */
    private void showContactTip() {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(2);
        if (viewHolder != null) {
            View view = viewHolder.itemView;
            if (view != null) {
                GuideBuilder builder = new GuideBuilder();
                // Alpha 200, corner 20 and padding 10 are repeated identically in all four steps,
                // so changing the overlay's look means changing each step.
                builder.setTargetView(view).setAlpha(200).setHighTargetCorner(20).setHighTargetPadding(10);//设置高亮参数
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        //引导层显示的时候回调
                        Log.i("TAG", "-------------正在显示了");
                        // The tour is marked as started here rather than at build time, so the
                        // chain only continues from the dismiss of an overlay that actually
                        // appeared. onHiddenChanged also depends on this flag.
                        isHasShowBeginnerTip = true;
                    }

                    @Override
                    public void onDismiss() {
                        //引导层消失的时候回调
                        if (isHasShowBeginnerTip) {
                            // The flag is false here only when onHiddenChanged dismissed the
                            // overlay after the fragment's visibility changed. In that case the
                            // tour ends instead of moving to step two.
                            showCailiaodaxueTip();
                        }
                    }
                });
                builder.addComponent(new GuideViewContactComponent());
                guideContact = builder.createGuide();
                // Sampled right before showing, and onHiddenChanged later compares its argument
                // with this value. A hidden fragment skips show, so onShown never fires and the
                // tour stops at this step.
                isHidden = isHidden();
                if (!isHidden) {
                    Log.i("TAG", "----------haha，guideContact中判断是否当前fragment隐藏:" + isHidden);
                    guideContact.show(getActivity());
                }
            }
        }
    }

    private void showCailiaodaxueTip() {
        // Second step, reached only from the first overlay's dismiss, highlighting adapter
        // position 10. A null holder means the row is not laid out at that moment, and the tour
        // stops here without saving the done flag.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(10);
        if (viewHolder != null) {
            View view = viewHolder.itemView;
            if (view != null) {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view).setAlpha(200).setHighTargetCorner(20).setHighTargetPadding(10);//设置高亮参数
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        //引导层显示的时候回调
                    }

                    @Override
                    public void onDismiss() {
                        //引导层消失的时候回调
                        if (isHasShowBeginnerTip) {
                            // Scrolls 150 px down, then waits 300 ms so the smooth scroll has
                            // moved the list before step three looks up position 19 among the
                            // laid-out rows.
                            recyclerView.smoothScrollBy(0, 150);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDashujuTip();
                                }
                            }, 300);
                        }
                    }
                });
                builder.addComponent(new GuideViewCailiaodaxueComponent());
                guideCailiaodaxue = builder.createGuide();
                isHidden = isHidden();
                if (!isHidden) {
                    Log.i("TAG", "----------haha，guideCailiaodaxue中判断是否当前fragment隐藏:" + isHidden);
                    guideCailiaodaxue.show(getActivity());
                }
            }
        }
    }

    /**
     * Third step, highlighting adapter position 19. Its dismiss is the only place
     * KEY_HAS_SHOW_BEGINNER_TIPS is set to true. From then on, showTips and onHiddenChanged treat
     * the tour as done, even if step four never appears.
     */
    private void showDashujuTip() {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(19);
        if (viewHolder != null) {
            View view = viewHolder.itemView;
            if (view != null) {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view).setAlpha(200).setHighTargetCorner(20).setHighTargetPadding(10);//设置高亮参数
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        //引导层显示的时候回调
                    }

                    // Unlike steps one and two, this dismiss does not check isHasShowBeginnerTip.
                    // It always saves the done flag, then moves to step four after a 260 px scroll
                    // and a 300 ms wait.
                    @Override
                    public void onDismiss() {
                        //引导层消失的时候回调
                        SharedPreferencedUtils.setBoolean(mContext, "KEY_HAS_SHOW_BEGINNER_TIPS", true);
                        recyclerView.smoothScrollBy(0, 260);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showYoucaiTip();
                            }
                        }, 300);
                    }
                });
                builder.addComponent(new GuideViewDashujuComponent());
                guideDashuju = builder.createGuide();
                isHidden = isHidden();
                if (!isHidden) {
                    Log.i("TAG", "----------haha，guideDashuju中判断是否当前fragment隐藏:" + isHidden);
                    guideDashuju.show(getActivity());
                }
            }
        }
    }

    private void showYoucaiTip() {
        // Final step, targeting adapter position 20, the row right after step three's target.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(20);
        if (viewHolder != null) {
            View view = viewHolder.itemView;
            if (view != null) {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view).setAlpha(200).setHighTargetCorner(20).setHighTargetPadding(10);//设置高亮参数
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        //引导层显示的时候回调
                    }

                    @Override
                    public void onDismiss() {
                        //引导层消失的时候回调
                        if (handler != null) {
                            // Passing null removes every callback and message on this handler,
                            // cancelling any still-pending delayed step or showTips retry.
                            handler.removeCallbacksAndMessages(null);
                        }

                    }
                });
                builder.addComponent(new GuideViewYoucaiComponent());
                guideYoucai = builder.createGuide();
                isHidden = isHidden();
                if (!isHidden) {
                    Log.i("TAG", "----------haha，guideYoucai中判断是否当前fragment隐藏:" + isHidden);
                    guideYoucai.show(getActivity());
                }
            }
        }
    }

    /**
     * Subscribes to ShowBeginnerTipsEvent on RxBus and passes the subscription to add. Each event
     * only attempts the tour, and handlerTips drops it until banners have loaded.
     */
    @Override
    protected void bindEvent(View contentView) {
        add(RxBus.getDefault().register(ShowBeginnerTipsEvent.class, new Consumer<ShowBeginnerTipsEvent>() {
            @Override
            public void accept(ShowBeginnerTipsEvent showBeginnerTipsEvent) throws Exception {
                handlerTips();
            }
        }));
    }

    /**
     * Entry point for the tour, called from the RxBus event and after a pull-to-refresh banner
     * load. It proceeds only after banners have loaded at least once and while no overlay is
     * marked as shown, so repeated events during a running tour are ignored. synchronized makes
     * concurrent calls check the two flags one at a time.
     */
    public synchronized void handlerTips() {
        if (isHasLoadBanner && !isHasShowBeginnerTip) {
            showTips();
        }
    }

    /**
     * Starts eight separate requests, and each callback fills only its own sections. Sections
     * therefore appear in whatever order the responses arrive, and a failed request leaves its
     * section as it was. Pull-to-refresh runs this same method.
     */
    @Override
    protected void initData() {
        initBanner();
        initRecommendMeeting();
        initRecommentContact();
        initTopicArticle();
        initRecommendProject();
        initRecommendYueJian();
        initRecommendYanBao();
        initRecommendNews();
    }


    private void initWelcomeAD() {
        HashMap<String, Object> keyValues = new HashMap<>();
        keyValues.put("place", "35");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(keyValues);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> homeBanners = baseResult.getDs();
                    if (homeBanners != null && homeBanners.size() > 0) {
                        HomeBanner homeBanner = homeBanners.get(0);
                        String adContent = new Gson().toJson(homeBanner);
                        SharedPreferencedUtils.setString(mContext, "welcome_ad", adContent);
                        int qidongtu_time = baseResult.getJsonObject().optInt("qidongtu_time");
                        SharedPreferencedUtils.setInteger(mContext, "KEY_WELCOME_TIME", qidongtu_time);
                    } else {
                        SharedPreferencedUtils.setString(mContext, "welcome_ad", "");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }


    //获取最热新闻的前6条
    private void initRecommendNews() {
        // Asks for page 1 with 6 items flagged is_hot, with every value passed as a String through
        // addEncryptMap.
        HashMap<String, Object> keyValues = new HashMap<>();
        keyValues.put("is_hot", "1");
        keyValues.put("pageindex", "1");
        keyValues.put("pagesize", "6");
        RequestJavaBean<BaseResult<ArrayList<News>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(keyValues);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                // The spinner stops on every news response, success or failure, so a refresh ends
                // even when the banner request fails. A status other than 1 keeps the old list;
                // otherwise changeData hands over the new one.
                smartRefresh.finishRefresh();
                BaseResult<ArrayList<News>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<News> newsList = baseResult.getDs();
                    homeAdapterNews.changeData(newsList);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    /**
     * Requests page 1 of 3 recommended research items, with the values passed as Integer rather
     * than String. On status 1 the list is wrapped in one YanbaoContainer and passed to
     * homeAdapterFourteen.
     */
    private void initRecommendYanBao() {
        HashMap<String, Object> keyValues = new HashMap<>();
        keyValues.put("pagesize", 3);
        keyValues.put("pageindex", 1);
        keyValues.put("isRecommend", 1);
        RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.INDUSTRY_RESEARCH_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustryResearch>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(keyValues);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<IndustryResearch>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                BaseResult<ArrayList<IndustryResearch>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<IndustryResearch> homeInvestments = baseResult.getDs();
                    homeAdapterFourteen.changeData(new YanbaoContainer(homeInvestments));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {

            }
        }, true, false);
    }

    /**
     * One request fetches the banners for every ad place on this screen. The comma-separated
     * places string lists exactly the fourteen values the routing loop below checks, so a new
     * place must be added in both spots.
     */
    private void initBanner() {

        HashMap<String, Object> keyValues = new HashMap<>();

        keyValues.put("places", "1,70,58,71,83,84,72,73,3,91,135,114,127,143");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(keyValues);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                // finishRefresh runs before the status check, so a status other than 1 still ends
                // the spinner. A failed request does not call it, which leaves stopping the
                // spinner to the news callback.
                smartRefresh.finishRefresh();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> homeBanners = baseResult.getDs();
                    // A null list changes nothing: the adapters keep their old items and
                    // isHasLoadBanner stays as it was. An empty list still clears the sections and
                    // re-adds empty groups.
                    if (homeBanners != null) {

                        AutoBannerBean autoBannerBean1 = new AutoBannerBean();
                        AutoBannerBean autoBannerBeanToutiao = new AutoBannerBean();
                        AutoBannerBean autoBannerBean_siban_and_xiugeng = new AutoBannerBean();
                        AutoBannerBean autoBannerBean_lvxing_and_plus = new AutoBannerBean();
                        AutoBannerBean autoBannerBean1111 = new AutoBannerBean();
                        AutoBannerBean autoBannerBean5 = new AutoBannerBean();
                        AutoBannerBean autoBannerBean6 = new AutoBannerBean();
                        // Every banner-fed adapter is cleared first, so a refresh replaces items
                        // instead of appending them. Sections fed by the meeting, contact, topic,
                        // project, professor, research and news requests are not cleared here;
                        // they get their data through changeData.
                        homeAdapterHeader.clear();
                        toutiaoAdapter.clear();
                        homeAdapterTwo.clear();
                        homeAdapterThree.clear();
                        homeAdapterFour.clear();
                        homeAdapterFive.clear();
                        homeAdapterSix.clear();
                        homeAdapterSeven.clear();
                        homeAdapterTwelve.clear();
                        cailiaoguanBottomAdapter.clear();
                        homeAdapterOne0.clear();
                        homeAdapterOne1.clear();
                        homeAdapterOne2.clear();

                        AutoBannerBean autoBannerBeancaiLiaoGuan5 = new AutoBannerBean();  //材料馆


                        // Routes each banner by its place value. Places 70, 58, 71, 72 and 73 go
                        // straight into list adapters, 83 and 84 share one group, and the rest
                        // each fill their own AutoBannerBean group; any other place is dropped.
                        // For example, places [1, 1, 83, 84, 143] put two banners in the header
                        // group, both 83 and 84 in homeAdapterFive's group, and one in the
                        // headline group.
                        for (HomeBanner banner : homeBanners) {
                            if (banner.getPlace() == 1) {
                                autoBannerBean1.addBanner(banner);
                            } else if (banner.getPlace() == 70) {
                                homeAdapterTwo.addDataOnly(banner);
                            } else if (banner.getPlace() == 58) {
                                homeAdapterThree.addDataOnly(banner);
                            } else if (banner.getPlace() == 71) {
                                homeAdapterFour.addDataOnly(banner);
                            } else if (banner.getPlace() == 83 || banner.getPlace() == 84) {
                                autoBannerBean5.addBanner(banner);
                            } else if (banner.getPlace() == 72) {
                                //精彩活动
                                homeAdapterSix.addDataOnly(banner);
                            } else if (banner.getPlace() == 73) {
                                homeAdapterSeven.addDataOnly(banner);
                            } else if (banner.getPlace() == 3) {
                                autoBannerBean6.addBanner(banner);
                            } else if (banner.getPlace() == 91) {
                                //创新材料馆
                                autoBannerBeancaiLiaoGuan5.addBanner(banner);
                            } else if (banner.getPlace() == 135) {
                                autoBannerBean_siban_and_xiugeng.addBanner(banner);
                            } else if (banner.getPlace() == 114) {
                                autoBannerBean_lvxing_and_plus.addBanner(banner);
                            } else if (banner.getPlace() == 127) {
                                autoBannerBean1111.addBanner(banner);
                            } else if (banner.getPlace() == 143) {
                                autoBannerBeanToutiao.addBanner(banner);
                            }
                        }
                        // The header gets its group appended after the clear even when no place-1
                        // banner arrived.
                        homeAdapterHeader.addData(autoBannerBean1);

                        // The headline row is filled only when place 143 returned banners;
                        // otherwise it stays cleared. stopMarqueeView and setIfHasLoad(false) run
                        // before the new item is added, and the adapter is then notified in full.
                        if (autoBannerBeanToutiao.getBanner() != null && autoBannerBeanToutiao.getBanner().size() > 0) {
                            YanjiuHeaderBean yanjiuHeaderBean = new YanjiuHeaderBean();
                            yanjiuHeaderBean.setBanners(autoBannerBeanToutiao.getBanner());
                            toutiaoAdapter.stopMarqueeView();
                            toutiaoAdapter.setIfHasLoad(false);
                            toutiaoAdapter.addData(yanjiuHeaderBean);
                            toutiaoAdapter.notifyDataSetChanged();
                        }


                        homeAdapterOne0.addData(autoBannerBean_siban_and_xiugeng);
                        homeAdapterOne1.addData(autoBannerBean_lvxing_and_plus);
                        homeAdapterOne2.addData(autoBannerBean1111);
                        // Adapters filled through addDataOnly in the loop are notified once each
                        // here. The grouped adapters receive their group through addData instead.
                        homeAdapterTwo.notifyDataSetChanged();
                        homeAdapterThree.notifyDataSetChanged();
                        homeAdapterFour.notifyDataSetChanged();
                        homeAdapterFive.addData(autoBannerBean5);
                        homeAdapterSix.notifyDataSetChanged();
                        // Set only after a successful non-null banner response; from this point
                        // handlerTips may start the tour.
                        isHasLoadBanner = true;
                        //材料馆部分
                        homeAdapterSeven.notifyDataSetChanged();
                        homeAdapterTwelve.addData(autoBannerBean6);
                        cailiaoguanBottomAdapter.addData(autoBannerBeancaiLiaoGuan5);
                        refreshKefuMessage();


                        // On the first load the tour waits for ShowBeginnerTipsEvent. After a
                        // pull-to-refresh, the banner load itself retries the tour. The flag is
                        // cleared first, so only one banner response per refresh does this.
                        if (isRefreshing) {
                            isRefreshing = false;
                            handlerTips();
                        }


                    }
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);

    }

    /**
     * Does nothing once KEY_HAS_SHOW_BEGINNER_TIPS is saved. If a refresh is still running, it
     * finishes that refresh and tries once more 2000 ms later, giving up silently if a refresh is
     * running again by then. isHasShowBeginnerTip stays false until an overlay shows, so a later
     * event can retry.
     */
    private void showTips() {
        boolean hasShowBeginnerTips = SharedPreferencedUtils.getBoolean(mContext, "KEY_HAS_SHOW_BEGINNER_TIPS", false);
        if (!hasShowBeginnerTips) {
            if (!smartRefresh.isRefreshing()) {
                showBeginnerTip();
            } else {
                smartRefresh.finishRefresh();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!smartRefresh.isRefreshing()) {
                            showBeginnerTip();
                        }
                    }
                }, 2000);
            }

        }
    }

    /**
     * Sends no parameters and makes no addEncryptMap call. On status 1 the meetings go to
     * homeAdapterEight inside one MeetingContainerBean.
     */
    private void initRecommendMeeting() {
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> requestBean = new RequestJavaBean<>(UrlConstants.RECOMMEND_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> homeInvestments = baseResult.getDs();
                    homeAdapterEight.changeData(new MeetingContainerBean(homeInvestments));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {

            }
        }, true, false);
    }

    /**
     * Asks for page 1 of 3 contact groups with list_type 3, the same value this section's "更多"
     * link passes as keyType.
     */
    private void initRecommentContact() {
        HashMap<String, Object> keyValues = new HashMap<>();
        keyValues.put("list_type", 3);
        keyValues.put("pagesize", 3);
        keyValues.put("pageindex", 1);

        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(keyValues);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                BaseResult<ArrayList<ContactGroupBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<ContactGroupBean> contactGroupBeans = baseResult.getDs();

                    homeAdapterNight.changeData(new ContactContainer(contactGroupBeans));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Requests page 1 of 3 group articles. The result goes to homeAdapterTen wrapped in a
     * TopicContainer, and a failure leaves the section untouched.
     */
    private void initTopicArticle() {
        HashMap<String, Object> keyValues = new HashMap<>();
        keyValues.put("pagesize", 3);
        keyValues.put("pageindex", 1);
        RequestJavaBean<BaseResult<ArrayList<TopicGroupArticleBean>>> requestBean = new RequestJavaBean<>(UrlConstants.GET_GROUP_ARTICLE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupArticleBean>>>() {
        }.getType());
        requestBean.addEncryptMap(keyValues);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<TopicGroupArticleBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {
                BaseResult<ArrayList<TopicGroupArticleBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<TopicGroupArticleBean> topics = baseResult.getDs();
                    homeAdapterTen.changeData(new TopicContainer(topics));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Sends only isRecommend as the String "1", with no page size or page index. On status 1 the
     * projects reach homeAdapterEleven inside one ProjectContainer.
     */
    private void initRecommendProject() {
        HashMap<String, Object> keyValues = new HashMap<>();
        keyValues.put("isRecommend", "1");
        RequestJavaBean<BaseResult<ArrayList<Project>>> requestBean = new RequestJavaBean<>(UrlConstants.PROJECT_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Project>>>() {
        }.getType());
        requestBean.addEncryptMap(keyValues);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<Project>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                BaseResult<ArrayList<Project>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<Project> projects = baseResult.getDs();
                    homeAdapterEleven.changeData(new ProjectContainer(projects));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Project>>> response) {

            }
        }, true, false);
    }

    /**
     * Has the same request shape as the project request but targets the professor list. The
     * results feed homeAdapterThirteen, which sits after homeAdapterTwelve under the expert title.
     */
    private void initRecommendYueJian() {
        HashMap<String, Object> keyValues = new HashMap<>();
        keyValues.put("isRecommend", "1");
        RequestJavaBean<BaseResult<ArrayList<Professor>>> requestBean = new RequestJavaBean<>(UrlConstants.PROFESSOR_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Professor>>>() {
        }.getType());
        requestBean.addEncryptMap(keyValues);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<Professor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
                BaseResult<ArrayList<Professor>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<Professor> professors = baseResult.getDs();
                    homeAdapterThirteen.changeData(new YuejianContainer(professors));

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Professor>>> response) {

            }
        }, true, false);
    }

    /**
     * Cancels a running tour when the fragment is hidden or shown. It acts only if the tour is not
     * yet saved as done, an overlay has already shown, and the new state differs from the isHidden
     * value sampled before the last overlay. isHasShowBeginnerTip is reset before guideContact is
     * dismissed, so that overlay's onDismiss ends the chain instead of opening step two, and
     * handlerTips can start over on the next event.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("TAG", "----------haha，是否隐藏:" + hidden);
        boolean hasShowBeginnerTips = SharedPreferencedUtils.getBoolean(mContext, "KEY_HAS_SHOW_BEGINNER_TIPS", false);
        if (!hasShowBeginnerTips) {
            if (isHasShowBeginnerTip && isHidden != hidden) {
                isHasShowBeginnerTip = false;
                if (guideContact != null) {
                    guideContact.dismiss();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
    }

    public void refreshKefuMessage() {
    }

    private Handler handlerMessage = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //666：刷新客服消息
            if (msg.what == 666) {
                refreshKefuMessage();
            }
            return false;
        }
    });
}
