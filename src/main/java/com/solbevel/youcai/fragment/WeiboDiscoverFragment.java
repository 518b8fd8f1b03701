/*
 * Builds a discovery screen that stacks a banner, the user's own groups, a recommended-groups
 * block, a question-and-answer block and a paged feed of newest articles, each loaded by a POST
 * request through HttpServer. initView sets up views and adapters, bindEvent attaches click
 * handlers, pull-to-refresh and two RxBus subscriptions, and initData resets every page index and
 * parameter map before starting the five loaders. The click and load-more handlers reuse those
 * maps, so initData must have run before they fire. Each loader's callback changes its adapter
 * only when the response status is 1, and joining groups posts an event that this fragment itself
 * receives to rerun initData.
 */
package com.solbevel.youcai.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.activity.QuestionActivity;
import com.solbevel.youcai.activity.TopicArticleListActivity;
import com.solbevel.youcai.activity.TopicGroupCreateActivity;
import com.solbevel.youcai.activity.TopicGroupListActivity;
import com.solbevel.youcai.activity.TopicGroupListMineActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.adapter.TopicGridAdapter;
import com.solbevel.youcai.adapter.TopicGroupAdapter;
import com.solbevel.youcai.adapter.TopicGroupArticleAdapter;
import com.solbevel.youcai.adapter.WendaAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.TopicGroupArticleBean;
import com.solbevel.youcai.bean.TopicGroupBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.WendaBean;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.view.XiaozhuTuijianDialog;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Implements View.OnClickListener so that the back icon and the "more articles" link share the
 * single switch in onClick, while every other view gets its own anonymous listener in bindEvent.
 */
public class WeiboDiscoverFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "WeiboDiscoverFragment";
    private BroadcastReceiver receiver;
    private MZBannerView banner_top;
    private TopicGridAdapter adapterTeamMine;
    private RecyclerView recyclerViewTuijian, recyclerViewZhishiWenda;
    /**
     * Request parameters for the recommended-groups block, rebuilt by initData and then changed in
     * place by the "exchange" click, which only rewrites its pageindex entry.
     */
    private HashMap<String, Object> paramsGroupTuijian;
    private HashMap<String, Object> paramsZhishiWenda;
    /**
     * Page of recommended groups currently shown; loadTopicGroup sets it to 0 on a short page so
     * the next increment wraps back to 1.
     */
    private int mCurrentPageIndexTuijian = 1;
    private int mCurrentPageIndexZhishiWenda = 1;
    private TopicGroupAdapter topicGroupAdapter;
    private WendaAdapter wendaAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private TopicGroupArticleAdapter topicGroupArticleAdapter;
    /**
     * Page of the newest-articles feed; load-more raises it first and a failed load lowers it
     * again, so it always names the last page that loaded.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Parameters for the newest-articles feed (page size 40), shared by the first load and every
     * load-more request.
     */
    private Map<String, Object> mParams;
    private Animation animation;
    /**
     * Wraps the article adapter so an empty-result footer can be added or removed without touching
     * the article data itself.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    /**
     * Supplied by the hosting activity through setBackClickListen; onClick skips the back action
     * while it is null.
     */
    private WeiboMainActivity.OnBackClickListen backClickListen;
    private ImageView refreshIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weibo_discover, container, false);
    }

    /**
     * Loads the spinning animation that loadTopicGroup plays on refreshIv, sets the banner to
     * change page every 4000 ms with its indicator hidden, and then builds all four lists.
     */
    @Override
    protected void initView(View view) {
        initHeaderImage();
        animation = AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);
        refreshIv = view.findViewById(R.id.refreshIv);
        banner_top = (MZBannerView) view.findViewById(R.id.banner_top);
        banner_top.setDelayedTime(4000);
        banner_top.setIndicatorVisible(false);
        initRecyclerView();
    }

    /**
     * Draws the current user's avatar into the header icon, and does nothing when the application
     * holds no user info; the login-status subscriber calls it again so the icon follows login
     * changes.
     */
    private void initHeaderImage() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), (ImageView) mView.findViewById(R.id.headerIv), ImageLoadOption.getUserIconDefaultOption());
        }
    }

    /**
     * 加载列表
     */
    public void initRecyclerView() {
        //专题推荐
        recyclerViewTuijian = (RecyclerView) mView.findViewById(R.id.recyclerView);
        // Recommended groups: vertical list with 1-unit dividers; its adapter is refilled by
        // loadTopicGroup.
        topicGroupAdapter = new TopicGroupAdapter(mContext);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewTuijian.setLayoutManager(linearLayoutManager1);
        recyclerViewTuijian.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        recyclerViewTuijian.setAdapter(topicGroupAdapter);
        recyclerViewTuijian.setFocusable(false);
        //知识问答
        recyclerViewZhishiWenda = (RecyclerView) mView.findViewById(R.id.recyclerViewZhishiWenda);
        // Question-and-answer block: vertical list with 10-unit dividers, refilled by
        // loadZhishiWenda.
        wendaAdapter = new WendaAdapter(mContext);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewZhishiWenda.setLayoutManager(linearLayoutManager2);
        recyclerViewZhishiWenda.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        recyclerViewZhishiWenda.setAdapter(wendaAdapter);
        recyclerViewZhishiWenda.setFocusable(false);
        //团队专区
        RecyclerView recyclerViewTeam = (RecyclerView) mView.findViewById(R.id.recycerTeamMine);
        // The user's own groups scroll horizontally and are filled by loadTopicGroupMine.
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTeam.setLayoutManager(linearLayoutManager3);
        adapterTeamMine = new TopicGridAdapter(mContext);
        recyclerViewTeam.setAdapter(adapterTeamMine);
        //最新发布
        RecyclerView recyclerViewNewest = (RecyclerView) mView.findViewById(R.id.recyclerViewNewest);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewNewest.setLayoutManager(linearLayoutManager);
        recyclerViewNewest.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        // Newest articles go through HeaderAndFooterRecyclerViewAdapter, so data changes must be
        // announced on the wrapper, as loadGroupArticleList does, rather than on the inner adapter
        // alone.
        topicGroupArticleAdapter = new TopicGroupArticleAdapter(mContext, false);
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(topicGroupArticleAdapter);
        recyclerViewNewest.setAdapter(headerAndFooterRecyclerViewAdapter);
        recyclerViewNewest.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    /**
     * Attaches every click target, the refresh and load-more callbacks and the two RxBus
     * subscriptions; each subscription is passed to add, which ties it to the fragment's base
     * class.
     */
    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        //查看更多
        view.findViewById(R.id.moreArticle).setOnClickListener(this);
        //主题搜索
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicGroupListActivity.class);
                mContext.startActivity(intent);
            }
        });
        //专题列表创建
        view.findViewById(R.id.llTopicCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, TopicGroupCreateActivity.class);
                    startActivity(intent);
                }
            }
        });
        //创建专题
        view.findViewById(R.id.rl_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, TopicGroupCreateActivity.class);
                    startActivity(intent);
                }
            }
        });
        //我的团队专区 -更多
        view.findViewById(R.id.moreMineTopicTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    // Reads the user id only after checkLogin returned true, then records two
                    // custom statistics events under the same id, one with list_type 1 and one
                    // with list_type 2.
                    mContext.startActivity(new Intent(mContext, TopicGroupListMineActivity.class).putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getUser_id()));
                    Properties p = new Properties();
                    p.setProperty("list_type", "1");
                    StatService.trackCustomKVEvent(mContext, EventId.EVENT_TOPIC_LIST, p);

                    Properties p1 = new Properties();
                    p1.setProperty("list_type", "2");
                    StatService.trackCustomKVEvent(mContext, EventId.EVENT_TOPIC_LIST, p1);
                }
            }
        });
        //推荐专区 -更多
        view.findViewById(R.id.moreTopicTJTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TopicGroupListActivity.class).putExtra("keyType", 1));
            }
        });
        //知识问答 -更多
        view.findViewById(R.id.moreTopicZhishiWenda).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, QuestionActivity.class));
            }
        });
        //推荐专区换一换
        view.findViewById(R.id.rl_exchage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the recommended block to the next page by rewriting pageindex in the
                // shared map. Example with page size 3: page 1 returns 3 items, so a click asks
                // for page 2; page 2 returns 2 items, the callback sets the index to 0, and the
                // next click asks for page 1 again.
                mCurrentPageIndexTuijian += 1;
                paramsGroupTuijian.put("pageindex", mCurrentPageIndexTuijian);
                loadTopicGroup();
            }
        });

        // Pull-to-refresh reruns initData, which resets all page indexes and reloads every
        // section, not only the article feed.
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more raises the page before the request; if that request fails,
                // loadGroupArticleList lowers it again so the next attempt asks for the same page.
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupArticleList();
            }
        });

        //登录登出
        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent event) throws Exception {
                // Both login and logout reload the avatar through initHeaderImage.
                if (event.getStatus() == 1) {//登录
                    initHeaderImage();
                } else {//登出
                    initHeaderImage();
                }
            }
        }, AndroidSchedulers.mainThread()));

        //刷新指定界面
        add(RxBus.getDefault().register(UpDataPageEvent.class, new Consumer<UpDataPageEvent>() {
            @Override
            public void accept(UpDataPageEvent event) throws Exception {
                // Reacts only to events whose class name equals this fragment's simple name, which
                // is the value joinGroup posts after a successful join.
                if (WeiboDiscoverFragment.class.getSimpleName().equals(event.getmClassName())) {
                    initData();
                }
            }
        }, AndroidSchedulers.mainThread()));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) mContext.unregisterReceiver(receiver);
    }

    /**
     * Rebuilds the three parameter maps with fresh page indexes and then starts the banner,
     * own-groups, recommended, Q&A and article requests; their callbacks may return in any order,
     * since each one writes only to its own adapter or view.
     */
    @Override
    protected void initData() {
        //专题列表推荐
        mCurrentPageIndexTuijian = 1;
        // Recommended groups are asked for with list_type 0, isRecommend 1 and 3 per page; the 3
        // matches the short-page check in loadTopicGroup.
        paramsGroupTuijian = new HashMap<>();
        paramsGroupTuijian.put("list_type", 0);
        paramsGroupTuijian.put("isRecommend", 1);
        paramsGroupTuijian.put("pageindex", mCurrentPageIndexTuijian);
        paramsGroupTuijian.put("pagesize", 3);
        //知识问答
        mCurrentPageIndexZhishiWenda = 1;
        // The Q&A block asks for 2 entries per page with sort_type 0.
        paramsZhishiWenda = new HashMap<>();
        paramsZhishiWenda.put("sort_type", 0);
        paramsZhishiWenda.put("pageindex", mCurrentPageIndexZhishiWenda);
        paramsZhishiWenda.put("pagesize", 2);
        //最新发布主题
        mCurrentPageIndex = 1;
        mParams = new HashMap<>();
        // Page size 40 must match the threshold in loadGroupArticleList, which treats any page
        // shorter than 40 as the last one.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPageIndex);
        initGuangGao();
        loadTopicGroupMine();
        loadTopicGroup();
        loadZhishiWenda();
        loadGroupArticleList();
    }

    /*最新发布请求*/
    private void loadGroupArticleList() {
        // Loads one page of the newest-articles feed from mParams; page 1 replaces the list, and
        // later pages are appended to it.
        RequestJavaBean<BaseResult<ArrayList<TopicGroupArticleBean>>> request = new RequestJavaBean<>(UrlConstants.GET_GROUP_ARTICLE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupArticleBean>>>() {
        }
                .getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<TopicGroupArticleBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {
                // Status 1 means success; a null data list is treated as empty so the size checks
                // below are safe.
                BaseResult<ArrayList<TopicGroupArticleBean>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<TopicGroupArticleBean> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // On the first page the list is cleared, and the "discover" footer is shown
                    // only when nothing came back; the footer count checks keep it from being
                    // added twice or removed when it is absent.
                    if (mCurrentPageIndex == 1) {
                        topicGroupArticleAdapter.clear();
                        if (ds.size() == 0) {
                            if (headerAndFooterRecyclerViewAdapter.getFooterViewsCount() == 0)
                                headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView());
                        } else {
                            if (headerAndFooterRecyclerViewAdapter.getFooterViewsCount() > 0)
                                headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                        }
                    }
                    // addData appends, so on later pages the new items follow those already shown.
                    topicGroupArticleAdapter.addData(ds);
                    headerAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // A page shorter than 40 items is taken as the end of the feed and turns off
                    // load-more; a full page of 40 turns it back on, so an exactly full final page
                    // still allows one more, empty, request.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    // A non-success status on a later page rolls back the increment done by the
                    // load-more handler, e.g. page 3 rejected leaves the index at 2.
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                // Both finish calls are made because the same callback serves a pull-to-refresh
                // and a load-more, and either one may be the request in progress.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {
                // Same rollback as for a non-success status, so a failed page is retried on the
                // next load-more.
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Inflates the empty-feed footer whose "discover" link opens the group list; the article
     * loader creates it only when no footer is already present.
     */
    private View initFooterView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.footer_topic_zhuti, null);
        View viewDiscover = view.findViewById(R.id.discoverTv);
        viewDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TopicGroupListActivity.class));
            }
        });
        return view;
    }

    //我的专区列表
    private void loadTopicGroupMine() {
        // Own groups use list_type 3 with a fixed first page of 10, so this section never pages.
        Map<String, Object> params = new HashMap<>();
        params.put("list_type", 3);
        params.put("pageindex", 1);
        params.put("pagesize", 10);
        RequestJavaBean<BaseResult<ArrayList<TopicGroupBean>>> request = new RequestJavaBean<>(UrlConstants.GET_XIAOZU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupBean>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<TopicGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
                BaseResult<ArrayList<TopicGroupBean>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<TopicGroupBean> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // With no own groups the list gets one placeholder entry titled "发现更多" and the
                    // recommendation dialog opens, so the horizontal list is never empty after a
                    // successful reply.
                    if (ds.size() == 0) {
                        TopicGroupBean topicGroupBean = new TopicGroupBean();
                        topicGroupBean.setTitle("发现更多");
                        ds.add(topicGroupBean);
                        showTjXiaozhuDialog();
                    }
                    // Clearing before adding makes each successful reply replace the previous
                    // contents rather than append to them.
                    adapterTeamMine.clear();
                    adapterTeamMine.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {

            }
        }, true, false);
    }

    //知识问答
    private void loadZhishiWenda() {
        // Loads the Q&A block with paramsZhishiWenda as set by initData and replaces the adapter's
        // contents on status 1.
        RequestJavaBean<BaseResult<ArrayList<WendaBean>>> request = new RequestJavaBean<>(UrlConstants.GET_WENDA_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<WendaBean>>>() {
        }.getType());
        request.addEncryptMap(paramsZhishiWenda);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<WendaBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<WendaBean>>> response) {
                BaseResult<ArrayList<WendaBean>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<WendaBean> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (ds.size() < 3) {
                        mCurrentPageIndexZhishiWenda = 0;
                    }
                    // Each successful reply replaces the shown entries; a failure leaves the
                    // previous ones in place.
                    wendaAdapter.clear();
                    wendaAdapter.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<WendaBean>>> response) {
            }
        }, true, false);

    }

    // 发现更多弹框
    private void showTjXiaozhuDialog() {
        // Opens the group-recommendation dialog and, for the groups picked there, calls joinGroup
        // with their ids.
        XiaozhuTuijianDialog xiaozhuTuijianDialog = new XiaozhuTuijianDialog(mContext);
        xiaozhuTuijianDialog.build(new XiaozhuTuijianDialog.ResusltCallBack() {
            @Override
            public void result(ArrayList<TopicGroupBean> data) {
                // Joins the picked ids with commas and strips the trailing one: ids "a" and "b"
                // build "a,b," and become "a,b". When nothing was picked, no request is sent.
                String strResult = "";
                if (data != null && data.size() > 0) {
                    for (TopicGroupBean bean : data) {
                        String id = bean.getId();
                        strResult += id + ",";
                    }
                    if (strResult.endsWith(",")) {
                        strResult = strResult.substring(0, strResult.length() - 1);
                    }
                    joinGroup(strResult);
                }
            }
        });
    }

    //加入小组
    private void joinGroup(String ids) {
        // Sends the comma-separated ids to the join endpoint; on status 1 it posts an
        // UpDataPageEvent carrying this class's simple name, which the subscriber in bindEvent
        // turns into a full initData reload, so the new groups show up in the own-groups list.
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.JOIN_GROUP, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult body = response.get();
                if (body.getStatus() == 1) {
                    RxBus.getDefault().post(new UpDataPageEvent(WeiboDiscoverFragment.class.getSimpleName()));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * Requests banner entries for place "32" and starts the banner only when at least one entry
     * comes back; otherwise the banner keeps its earlier pages, if it had any.
     */
    private void initGuangGao() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", "32");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = body.getDs();
                    if (ds != null && ds.size() > 0) {
                        banner_top.setPages(ds, new DefaultBannerHolderCreateor());
                        banner_top.start();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    //推荐专区刷新
    private void loadTopicGroup() {
        // The refresh icon spins from the start of the request and is cancelled in both the
        // success and the failure callback, so it never stays spinning after a reply.
        refreshIv.startAnimation(animation);
        RequestJavaBean<BaseResult<ArrayList<TopicGroupBean>>> request = new RequestJavaBean<>(UrlConstants.GET_XIAOZU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupBean>>>() {
        }.getType());
        request.addEncryptMap(paramsGroupTuijian);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<TopicGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
                // Cancelled before the status check, so even a non-success reply stops the spin.
                animation.cancel();
                BaseResult<ArrayList<TopicGroupBean>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<TopicGroupBean> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (ds.size() < 3) {
                        // last page reached: the next "exchange" click starts again from page 1
                        mCurrentPageIndexTuijian = 0;
                    }
                    // The block shows exactly the page just loaded; the previous page's groups are
                    // dropped.
                    topicGroupAdapter.clear();
                    topicGroupAdapter.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
                animation.cancel();
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        // Handles only the two views registered with this listener in bindEvent; any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                if (backClickListen != null) backClickListen.back();
                break;
            case R.id.moreArticle:
                startActivity(new Intent(mContext, TopicArticleListActivity.class));
                break;
        }
    }

    /**
     * Called by the hosting activity to receive the back-icon click; onClick calls back only after
     * this has been set.
     */
    public void setBackClickListen(WeiboMainActivity.OnBackClickListen backClickListen) {
        this.backClickListen = backClickListen;
    }

}
