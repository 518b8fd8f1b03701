/*
 * Builds the home feed screen as a RecyclerView of mixed sections, each filled by its own network
 * request. Each response appends a MultiEntity to the shared MultiAdapter, using a numeric type
 * and the shared multiCompator. Scrolling the list posts a PositionEvent through RxBus, and a
 * subscriber on the main thread turns the carried value into the toolbar's background color, so
 * the bar fades in as the user scrolls down. Pull-to-refresh clears the adapter and runs initData
 * again, which sends every request again. Besides the feed, initData also caches a welcome ad in
 * preferences and may show a paged ad dialog, whose last display time is stored so the next
 * request can send it.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ContactAddFriendCategoryActivity;
import com.solbevel.youcai.activity.DingyueTagActivity;
import com.solbevel.youcai.activity.FullStackSearchActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.adapter.CommonViewPagerViewAdapter;
import com.solbevel.youcai.adapter.MultiAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.MultiCompator;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.Investor;
import com.solbevel.youcai.bean.MultiEntity;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.TopicGroupArticleBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.emotionkeyboard.SharedPreferencedUtils;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *这是首页的fragment
 */
public class HomeFragmentNew extends BaseFragment implements View.OnClickListener{

    /**
     * Public and static, so any code can read it as a log or fragment tag; it holds only the
     * class's simple name.
     */
    public static String TAG = HomeFragmentNew.class.getSimpleName();
    private SmartRefreshLayout smartRefreshLayout;
    private MultiAdapter multiAdapter;
    private RecyclerView recyclerView;

    /**
     * Seven buckets that bindGuangGao fills by each ad's place code. They are created lazily and
     * cleared on every call, so a refresh replaces their contents rather than adding to them.
     */
    private ArrayList<HomeBanner> bannerList;
    private ArrayList<HomeBanner> yuetanList;
    private ArrayList<HomeBanner> bankuaiList;
    private ArrayList<HomeBanner> biaoqianList;
    private ArrayList<HomeBanner> bannerMiddleOneList;
    private ArrayList<HomeBanner> bannerMiddleTwoList;
    private ArrayList<HomeBanner> bannerMiddleThreeList;

    /**
     * The toolbar gets status-bar padding in initView, and the scroll subscriber later recolors
     * its background.
     */
    private RelativeLayout toolBar;
    /**
     * Replaced with a new instance at the start of every initData call, and passed with every
     * addData call made during that load.
     */
    private MultiCompator multiCompator;

    /**
     * Icons for the right-hand pop menu, matched by index to popTitles, so both arrays must keep
     * the same length and order.
     */
    private  int[] popIconRes = {
            R.drawable.icon_pop_dingyue,
            R.drawable.icon_contact_white,
            R.drawable.icon_pop_add,
            R.drawable.icon_pop_tel,
            R.drawable.icon_pop_vip};

    /**
     * These strings are shown as menu text and are also the keys that popItemClickListener
     * compares against, so changing one here without changing it there leaves that item doing
     * nothing.
     */
    private String[] popTitles = {
            "订阅",
            "通讯录",
            "添加朋友",
            "邀请有礼",
            "购买会员"};
    /**
     * Picks the action by the clicked item's title text, not by its position. Subscribe and
     * add-friend open only when LoginUtils.checkLogin returns true, while contacts, invite and
     * buy-membership open without that check.
     */
    private PopMenuUtils.PopItemClickListener popItemClickListener = new PopMenuUtils.PopItemClickListener() {
        @Override
        public void onItemClick(String title) {
            if ("订阅".equals(title)) {
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, DingyueTagActivity.class));
                }
            } else if ("通讯录".equals(title)) {
                // The contacts entry opens the same activity as other screens, with keyPosition 1
                // as an extra.
                startActivity(new Intent(mContext, WeiboMainActivity.class)
                                .putExtra("keyPosition",1));
            } else if ("添加朋友".equals(title)) {
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent1 = new Intent(mContext, ContactAddFriendCategoryActivity.class);
                    startActivity(intent1);
                }
            } else if ("邀请有礼".equals(title)) {
                // The invite page reuses the generic web-view activity, and only its title extra
                // is set here.
                Intent intent1 = new Intent(mContext, CommonWebViewActivity.class);
                intent1.putExtra("title","邀请好友送会员");
                startActivity(intent1);
            } else if ("购买会员".equals(title)) {
                Intent intent2 = new Intent(mContext, HuiyuanBuyActivity.class);
                startActivity(intent2);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment framework attaches the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_home_multi_rc, container,false);
        return view;
    }

    @Override
    protected void initView(View view) {
        // The toolbar is looked up first, because the scroll subscriber registered in
        // initRecyclerView writes to this field.
        toolBar = (RelativeLayout) view.findViewById(R.id.toolbar);
        StatusBarUtil.setPaddingSmart(mContext,toolBar);
        // This must run before the refresh listener is set, since that listener calls
        // multiAdapter.clear() and multiAdapter is created inside initRecyclerView.
        initRecyclerView();
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first and then calling initData means every section is fetched again
                // and appended to an empty list. The refresh spinner is stopped only by the news
                // request's callbacks.
                multiAdapter.clear();
                initData();
            }
        });
    }

    private void initRecyclerView(){
        // Looks the view up through mView from BaseFragment rather than the view passed to
        // initView.
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        // Lets the image loader pause or resume loading while the list scrolls, with both flags
        // set to true.
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(),  true, true));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // A running total of vertical scroll in pixels, kept in the anonymous listener and
            // summed from every dy. It is never reset here, so it goes down again when the user
            // scrolls back up.
            int distance;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                distance += dy;
                // Maps the running distance onto toolbar opacity. Between 20 and 300 px the alpha
                // is distance/300; for example 150 px gives 0.5, which mixtureColor turns into
                // "#7f06be6a". Below 20 the bar is fully transparent, and above 300 it is fully
                // opaque. A distance of exactly 20 or exactly 300 matches no branch, so no event
                // is posted and the last color stays.
                if(distance<300&&distance>20){
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("06be6a",(float) distance / (float) 300)));
                }else if(distance<20){
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("06be6a",0)));
                }else if(distance>300){
                    RxBus.getDefault().post(new PositionEvent(mixtureColor("06be6a",1)));
                }

            }
        });
        multiAdapter = new MultiAdapter(mContext);
        recyclerView.setAdapter(multiAdapter);
        // The event goes through RxBus instead of setting the color directly. The consumer runs on
        // the Android main thread, and with BackpressureStrategy.DROP, events that arrive while it
        // is busy are discarded. The returned subscription is handed to BaseFragment's add().
        add(RxBus.getDefault().register(PositionEvent.class, new Consumer<PositionEvent>() {
            @Override
            public void accept(PositionEvent positionEvent) throws Exception {
                // getPosition() returns the packed ARGB int produced by mixtureColor, not a list
                // position.
                toolBar.setBackgroundColor(positionEvent.getPosition());
            }
        }, AndroidSchedulers.mainThread(), BackpressureStrategy.DROP));
    }

    /**
     * Prefixes a six-digit RGB hex string with a two-digit alpha byte and parses the result as
     * #AARRGGBB. The color argument must be six hex digits without '#'.
     */
    public static int mixtureColor(String color, float alpha) {
        // The cast to int truncates, so 0.05 gives 12, which is "c", and 1 gives 255, which is
        // "ff". An alpha above 1 would give three digits and an invalid color string.
        String alphaHex = Integer.toHexString((int) (alpha * 255f));
        // Pads single-digit results, so "c" becomes "0c" and the string keeps the eight characters
        // that parseColor needs.
        if (alphaHex.length() < 2) {
            alphaHex = "0" + alphaHex;
        }
        return Color.parseColor("#" + alphaHex + color);
    }

    @Override
    protected void bindEvent(View view) {
        // Both toolbar views share this fragment as their click listener, and onClick tells them
        // apart by view id.
        View contactTv = view.findViewById(R.id.iv_add);
        contactTv.setOnClickListener(this);

        View tv_search = view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_add) {
            // The pop menu is anchored to the tapped add icon and reports selections through
            // popItemClickListener.
            PopMenuUtils.getInstance().showCommonRightPop(mContext, v,
                    popIconRes, popTitles, popItemClickListener);
        } else if (i == R.id.tv_search) {
            startActivity(new Intent(mContext, FullStackSearchActivity.class));
        }
    }

    @Override
    protected void initData() {
        // A fresh comparator per load. Every request below runs asynchronously, so the order in
        // which responses call addData is not the order of these calls.
        multiCompator = new MultiCompator();
        // The ads request runs first but has no special priority. Only initRecommendNews stops the
        // refresh spinner, so the spinner can finish while other sections are still loading.
        initGuangGao();
        initSwiterData();
        initRecommendMeetingData();
        initContact();
        initTopicArticle();
        initRecommendProjectData1();
        initRecommendYuetan();
        initRecommendYanBao();
        initRecommendNews();
        // The welcome ad and the dialog ad do not add anything to the feed. They are re-requested
        // on every refresh along with the sections.
        initWelcomeAD();
        initDialog();
    }

    /**
     * 方法描述：首页弹窗广告
     */
    private void initDialog() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends the dialog ad's place code together with the time it was last shown; before any
        // dialog has been shown, the stored value defaults to 0.
        map.put("place", "66");
        map.put("last_pop_time", PreferencesUtils.getLong(mContext,"KEY_HOME_DIALOG_POP_TIME",0L));
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                // A dialog appears only when the status is 1 and the list has at least one entry,
                // and a failed request is ignored. This check is also what keeps showHomeDialog
                // from ever receiving an empty list.
                if(baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> list = baseResult.getDs();
                    if(list != null &&list.size() > 0) {
                        showHomeDialog(list);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        },true,false);
    }

    /**
     * Builds a non-cancelable-by-outside-touch dialog with one rounded image page and one
     * indicator dot per ad. The dialog has buttons to open the current ad, advance with
     * wrap-around, or close.
     */
    private void showHomeDialog(final ArrayList<HomeBanner> list) {
        // Stores the show time before building the dialog, so initDialog's next request sends this
        // time as last_pop_time.
        PreferencesUtils.putLong(mContext, "KEY_HOME_DIALOG_POP_TIME", System.currentTimeMillis());
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_home,null);
        final Dialog dialog = new Dialog(mContext,R.style.CustomDialog);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);

        final ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        final LinearLayout ll_indicator = (LinearLayout) v.findViewById(R.id.ll_indicator);
        TextView goToTv = (TextView) v.findViewById(R.id.goToTv);
        TextView nextToTv = (TextView) v.findViewById(R.id.nextToTv);
        ImageView iv_close = (ImageView) v.findViewById(R.id.btn_close);
        final CommonViewPagerViewAdapter adapter = new CommonViewPagerViewAdapter();
        // The corner radius is 10 dp, applied only to the top-left and top-right corners of each
        // image. Indicator dots are 6 dp squares spaced 8 dp apart.
        float dp = ScreenUtils.dpToPx(mContext, 10);
        final int marginOfIndicator = ScreenUtils.dpToPxInt(mContext, 6);
        final int indicatorLeftMargin = ScreenUtils.dpToPxInt(mContext, 8);
        // Each loop pass adds one page and one dot, so page index i and dot index i always refer
        // to the same ad.
        for (final HomeBanner banner : list) {
            RoundedImageView imageView = new RoundedImageView(mContext);
            imageView.setCornerRadius(dp, dp, 0.0f, 0.0f);
            adapter.addView(imageView);
            // 图片
            ImageLoader.getInstance().displayImage(banner.getImg_url(),imageView);
            // 图片点击事件
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click handler keeps a reference to its own banner, so tapping an image
                    // opens that banner's target.
                    AppUtils.doPageJump(mContext, banner);
                }
            });
            // 底下小圆点
            View indicatorView = new View(mContext);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(marginOfIndicator, marginOfIndicator);
            mParams.leftMargin = indicatorLeftMargin;
            indicatorView.setLayoutParams(mParams);
            indicatorView.setBackgroundResource(R.drawable.bg_oval_green_selector);
            // Every dot starts disabled, and the selector background shows the enabled state as
            // the active page.
            indicatorView.setEnabled(false);
            ll_indicator.addView(indicatorView);
        }
        // Marks the first page's dot active. This relies on the list holding at least one entry,
        // which initDialog's size check guarantees.
        ll_indicator.getChildAt(0).setEnabled(true);
        // With a single ad, the next button and the dots are hidden because there is nothing to
        // page to.
        if(list != null && list.size() == 1) {
            nextToTv.setVisibility(View.GONE);
          ll_indicator.setVisibility(View.GONE);
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Disables all dots, then enables the one for the selected page, so exactly one
                // dot is active after each page change.
                for (int i = 0; i < ll_indicator.getChildCount(); i++) {
                    ll_indicator.getChildAt(i).setEnabled(false);
                }
                ll_indicator.getChildAt(position).setEnabled(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        goToTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the pager's current index to pick the banner, which works because pages
                // were added in list order.
                HomeBanner banner = list.get(viewPager.getCurrentItem());
                AppUtils.doPageJump(mContext, banner);
            }
        });
        nextToTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances one page and wraps from the last page back to the first; with three ads
                // the sequence is 0, 1, 2, 0.
                if(viewPager.getCurrentItem() != adapter.getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initWelcomeAD() {
        HashMap<String, Object> map = new HashMap<>();
        // Requests the ads for this place code, and stores the result for other screens to read
        // instead of showing it here.
        map.put("place", "35");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if(baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> list = baseResult.getDs();
                    if(list != null &&list.size() > 0) {
                        Gson gson = new Gson();
                        // Only the first returned ad is serialized to JSON and saved under
                        // "welcome_ad"; any further entries are ignored.
                        String json = gson.toJson(baseResult.getDs().get(0));
                        SharedPreferencedUtils.setString(mContext, "welcome_ad", json);
                        // The display duration comes from an extra field in the response's JSON
                        // object. optInt yields 0 when the field is missing.
                        SharedPreferencedUtils.setInteger(mContext, "KEY_WELCOME_TIME", baseResult.getJsonObject().optInt("qidongtu_time"));
                    } else {
                        // An empty or null list overwrites the cached ad with an empty string, so
                        // a previously stored ad is not reused. A non-1 status or a failed request
                        // leaves the cache unchanged.
                        SharedPreferencedUtils.setString(mContext, "welcome_ad", "");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        },true,false);
    }

    private void initRecommendNews() {
        HashMap<String, Object> map = new HashMap<>();
        // Asks for the first page of hot news, six items per page, all sent as string values.
        map.put("is_hot", "1");
        map.put("pageindex", "1");
        map.put("pagesize", "6");
        RequestJavaBean<BaseResult<ArrayList<News>>> javaBean = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<News> list = result.getDs();
                    // The list is added even when it is null or empty, unlike the ad sections,
                    // which are skipped when empty.
                    multiAdapter.addData(new MultiEntity(15, list),multiCompator);
                }
                // The refresh spinner is stopped on success, including a non-1 status, and on
                // failure. This is the only request in initData that does so.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                smartRefreshLayout.finishRefresh();
            }
        },true,false);
    }

    private void initRecommendYanBao() {
        HashMap<String, Object> map = new HashMap<>();
        // Asks for the first page of recommended research, three per page, sent as integer values.
        map.put("pagesize", 3);
        map.put("pageindex", 1);
        map.put("isRecommend", 1);
        RequestJavaBean<BaseResult<ArrayList<IndustryResearch>>> javaBean = new RequestJavaBean<>(UrlConstants.INDUSTRY_RESEARCH_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustryResearch>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<IndustryResearch>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
                BaseResult<ArrayList<IndustryResearch>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<IndustryResearch> list = result.getDs();
                    // Appended as section type 14 whatever the list's size; a non-1 status or a
                    // failed request leaves this section out.
                    multiAdapter.addData(new MultiEntity(14, list),multiCompator);
                }
            }
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryResearch>>> response) {
            }
        },true,false);
    }

    /**
     * 专业约谈
     */
    private void initRecommendYuetan() {
        HashMap<String, Object> map = new HashMap<>();
        // Only the recommendation flag is sent, so the page and page size are left to the server.
        map.put("isRecommend", "1");
        RequestJavaBean<BaseResult<ArrayList<Investor>>> javaBean = new RequestJavaBean<>(UrlConstants.INVESTOR_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Investor>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<Investor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Investor>>> response) {
                BaseResult<ArrayList<Investor>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<Investor> list = result.getDs();
                    // Appended as section type 13 when the status is 1.
                    multiAdapter.addData(new MultiEntity(13, list),multiCompator);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Investor>>> response) {

            }
        },true,false);
    }

    private void initRecommendProjectData1() {
        HashMap<String, Object> map = new HashMap<>();
        // Same request shape as the investor section: only the recommendation flag is sent.
        map.put("isRecommend", "1");
        RequestJavaBean<BaseResult<ArrayList<Project>>> request = new RequestJavaBean<>(UrlConstants.PROJECT_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Project>>>() {
        }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<Project>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                BaseResult<ArrayList<Project>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<Project> list = result.getDs();
                    // Appended as section type 11 when the status is 1; a failure adds nothing.
                    multiAdapter.addData(new MultiEntity(11, list),multiCompator);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Project>>> response) {

            }
        }, true, false);
    }
    /**
    * 方法描述：当前话题的文章
    */
    private void initTopicArticle() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // First page, three articles, sent as integer values.
        hashMap.put("pagesize", 3);
        hashMap.put("pageindex", 1);
        RequestJavaBean<BaseResult<ArrayList<TopicGroupArticleBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_GROUP_ARTICLE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupArticleBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0,requestJavaBean, new RequestListener<BaseResult<ArrayList<TopicGroupArticleBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {
                BaseResult<ArrayList<TopicGroupArticleBean>> result= response.get();
                if(result.getStatus()==1){
                    ArrayList<TopicGroupArticleBean> articlesList = result.getDs();
                    // Appended as section type 10 when the status is 1.
                    multiAdapter.addData(new MultiEntity(10,articlesList),multiCompator);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {

            }
        },true,false);

    }

    /**
    * 方法描述：最新好友的动态   特殊类型高级获取关系链
    */
    private  void initContact(){
        HashMap<String, Object> hashMap = new HashMap<>();
        // Sends list type 3 with the first page of three entries.
        hashMap.put("list_type", 3);
        hashMap.put("pagesize", 3);
        hashMap.put("pageindex", 1);
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> bean = new RequestJavaBean<>(UrlConstants.CONTACT_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {}.getType());
        bean.addEncryptMap(hashMap);

        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                BaseResult<ArrayList<ContactGroupBean>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<ContactGroupBean> contactList = result.getDs();
                    // Appended as section type 9; failures and non-1 statuses leave the section
                    // out.
                    multiAdapter.addData(new MultiEntity(9, contactList), multiCompator);
                }

            }


            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {

            }
        }, true, false);
    }
    /**
    * 方法描述：推荐路演
    */
    private void initRecommendMeetingData() {
        // The only feed request that sends no parameter map, so addEncryptMap is not called for
        // it.
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> javaBean = new RequestJavaBean<>(UrlConstants.RECOMMEND_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> list = result.getDs();
                    // Appended as section type 8 when the status is 1.
                    multiAdapter.addData(new MultiEntity(8, list),multiCompator);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
            }
        }, true, false);
    }

    /**
    * 方法描述：热点
    */
    private void initSwiterData() {
        HashMap<String, Object> map = new HashMap<>();
        // Uses the same news endpoint as initRecommendNews but with the VIP flag instead of the
        // hot and paging parameters, and it does not stop the refresh spinner.
        map.put("is_vip", "1");
        RequestJavaBean<BaseResult<ArrayList<News>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<News> list = result.getDs();
                    // Appended as section type 2 when the status is 1.
                    multiAdapter.addData(new MultiEntity(2, list),multiCompator);
                }
            }
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
            }
        }, true, false);
    }

    /**
    * 方法描述：轮播及各位置小广告
    */
    private void initGuangGao() {
        HashMap<String, Object> map = new HashMap<>();
        // One request fetches ads for all seven place codes as a comma-separated list, and
        // bindGuangGao splits the combined result by each ad's place.
        map.put("places", "60,2,3,58,59,64,65");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if(result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    // A null list is skipped, but an empty list still reaches bindGuangGao, which
                    // then adds no sections.
                    if(list != null) {
                        bindGuangGao(list);
                    }
                }
            }
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    /**
     * Groups the combined ad list by place code into the seven bucket fields, then appends one
     * section for each non-empty bucket.
     */
    protected void bindGuangGao(ArrayList<HomeBanner> list) {
        if(bannerList == null) {
            bannerList = new ArrayList<>();
        }
        if(yuetanList == null) {
            yuetanList = new ArrayList<>();
        }
        if(bankuaiList == null) {
            bankuaiList = new ArrayList<>();
        }
        if(biaoqianList == null) {
            biaoqianList = new ArrayList<>();
        }
        if(bannerMiddleOneList == null) {
            bannerMiddleOneList = new ArrayList<>();
        }
        if(bannerMiddleTwoList == null){
            bannerMiddleTwoList = new ArrayList<>();
        }
        if(bannerMiddleThreeList == null){
            bannerMiddleThreeList = new ArrayList<>();
        }
        // Clearing here keeps a refresh from doubling entries, because the same list objects are
        // reused between loads.
        bannerList.clear();
        yuetanList.clear();
        bankuaiList.clear();
        biaoqianList.clear();
        bannerMiddleOneList.clear();
        bannerMiddleTwoList.clear();
        bannerMiddleThreeList.clear();
        // Ads whose place code is not one of the seven handled here are dropped. List order is
        // kept within each bucket.
        for (HomeBanner banner : list) {
            if(banner.getPlace() == 60) {
                bannerList.add(banner);
            } else if(banner.getPlace() == 2) {
                bannerMiddleOneList.add(banner);
            } else if(banner.getPlace() == 3) {
                yuetanList.add(banner);
            } else if(banner.getPlace() == 58) {
                bankuaiList.add(banner);
            } else if(banner.getPlace() == 59) {
                biaoqianList.add(banner);
            } else if(banner.getPlace() == 64){
                bannerMiddleTwoList.add(banner);
            }else if(banner.getPlace()==65){
                bannerMiddleThreeList.add(banner);
            }
        }

        // Maps buckets to section types: 60 to 1, 58 to 3, 59 to 4, 2 to 5, 64 to 6, 65 to 7 and 3
        // to 12. A bucket with no ads adds no section.
        if(bannerList.size() > 0) {
            multiAdapter.addData(new MultiEntity(1, bannerList),multiCompator);
        }
        if(bankuaiList.size() > 0) {
            multiAdapter.addData(new MultiEntity(3, bankuaiList),multiCompator);
        }
        if(biaoqianList.size() > 0) {
            multiAdapter.addData(new MultiEntity(4, biaoqianList),multiCompator);
        }
        if(bannerMiddleOneList.size() > 0) {
            multiAdapter.addData(new MultiEntity(5, bannerMiddleOneList),multiCompator);
        }
        if(bannerMiddleTwoList.size() > 0) {
            multiAdapter.addData(new MultiEntity(6, bannerMiddleTwoList),multiCompator);
        }
        if(bannerMiddleThreeList.size() > 0) {
            multiAdapter.addData(new MultiEntity(7, bannerMiddleThreeList),multiCompator);
        }
        if(yuetanList.size() > 0) {
            multiAdapter.addData(new MultiEntity(12, yuetanList),multiCompator);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the feed's headline ticker so it does not keep running against views that no
        // longer exist.
        multiAdapter.cancelTicker();
    }

    /**
     * An inner, non-static class, so each instance holds a reference to this fragment. RxBus
     * dispatch is keyed on this class. The int it carries is a packed color, even though it is
     * named position.
     */
    class PositionEvent {
        public PositionEvent(int position) {
            this.position = position;
        }
        private int position;
        public int getPosition() {
            return position;
        }
        public void setPosition(int position) {
            this.position = position;
        }
    }
}
