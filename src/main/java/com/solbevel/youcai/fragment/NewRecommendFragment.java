/*
 * Shows a paged news feed with ad entries and one small-video marker mixed in, filtered by three
 * pop-up menus. Every fresh load goes through initBanner first, which fetches the ad list for
 * adType into banners and then calls loadNewsData, so ads are known before news arrive. Load-more
 * calls loadNewsData alone and reuses the stored banners. mParams is the shared request body:
 * filter keys, page size 30, and pageindex, which is advanced on load-more and rolled back when a
 * later page fails. currentAdindex and ifInsertSmallVideoAds carry ad placement across pages and
 * are reset together with pageindex whenever the list restarts.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.NewsAdAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NewRecommendFragment extends BaseFragment{

    /**
     * Request body for every news-list call; a filter key put here by a menu pick stays until
     * another pick in the same menu overwrites it, so picks from different menus combine.
     */
    private HashMap<String, Object> mParams = new HashMap();
    /**
     * 1-based page number mirrored into mParams under pageindex; page 1 means the adapter is
     * cleared before the new items are added.
     */
    private int mCurrentIndex = 1;
    private ShimmerRecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    private NewsAdAdapter mAdapter;
    /**
     * Ad list from the last successful ad response; it stays null until one arrives and keeps its
     * old value when a later ad request fails or returns a status other than 1.
     */
    private ArrayList<HomeBanner> banners;
    private PopMenuView popMenuView;
    /**
     * Set once the small-video marker has been placed; while it is false, ads go only before news
     * indexes 0, 5 and 10 of a page.
     */
    private boolean ifInsertSmallVideoAds;


    /**
     * The bundle keys must match the ones initData reads, or both values read as 0.
     */
    public static NewRecommendFragment create(int keyType, int adType){
        NewRecommendFragment newRecommendFragment = new NewRecommendFragment();
        Bundle args = new Bundle();
        args.putInt("keyType", keyType);
        args.putInt("KEY_ADTYPE",adType);
        newRecommendFragment.setArguments(args);
        return newRecommendFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_recommend,container,false);
    }

    @Override
    protected void initView(View rootView) {
        popMenuView = rootView.findViewById(R.id.popLayout);
        ArrayList<String> titles = new ArrayList<>();
        // These three titles are also the keys onPopItemClick and the three menu loaders use to
        // route data, so renaming one means changing every matching literal.
        titles.add("所有新闻");
        titles.add("分类");
        titles.add("材质");
        popMenuView.setMenuItemTitle(titles);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem sortItem) {
                // Maps the menu title to its request key: 所有新闻 picks go to rec_type, 材质 to
                // first_tags and 分类 to second_tags.
                if ("所有新闻".equals(title)) {
                    mParams.put("rec_type", sortItem.getValue());
                } else if ("材质".equals(title)) {
                    mParams.put("first_tags", sortItem.getValue());
                } else if ("分类".equals(title)) {
                    mParams.put("second_tags", sortItem.getValue());
                }
                // A new filter restarts the list: ad placement, page and the small-video flag go
                // back to their start values before the ad list and page 1 are reloaded.
                currentAdindex = 0;
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                ifInsertSmallVideoAds =false;
                initBanner(adType);//lo新闻数据
            }
        });

        smartRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefresh);
        recyclerView = (ShimmerRecyclerView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new NewsAdAdapter(mContext);

        recyclerView.setAdapter(mAdapter);
        // Placeholder rows stay visible until loadNewsData handles a successful page 1 and hides
        // them.
        recyclerView.showShimmerAdapter();

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as a filter change, so pull-to-refresh rebuilds ad placement from the
                // first banner.
                currentAdindex = 0;
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                ifInsertSmallVideoAds =false;
                initBanner(adType);//loadata
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more skips the ad request and appends the next page using the banners and
                // currentAdindex left by earlier pages; loadNewsData rolls the page number back if
                // this page fails.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });
    }

    @Override
    protected void bindEvent(View rootView){}

    @Override
    protected void initData() {
        currentAdindex =0;
        mCurrentIndex = 1;
        mParams.put("pageindex", mCurrentIndex);
        // This page size of 30 is also the threshold loadNewsData uses to decide whether more
        // pages exist.
        mParams.put("pagesize", 30);
        Bundle arguments = getArguments();
        // Without arguments no initial news request is made and type is never put in mParams; the
        // menu lists below are still fetched.
        if (arguments != null) {
            int keyType = arguments.getInt("keyType");
             adType = arguments.getInt("KEY_ADTYPE");
            mParams.put("type", keyType);
            initBanner(adType);//lo新闻数据
        }
        // The three menu lists load independently of the feed and of each other; each menu is
        // filled only if its own response has status 1.
        initTuijian();
        initCaizhi();
        initFenlei();
        Log.i("TAG", "-----------推荐新闻");
    }

    /**
     * Ad type read from the KEY_ADTYPE argument and reused for every refresh and filter change.
     */
    int adType;

    /**
     * Whether the ad call succeeds or fails, it goes on to loadNewsData, so the feed loads even
     * without ads.
     */
    private void initBanner(int adType){
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_ad_type",adType);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> homeBaseResultRequestJavaBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        homeBaseResultRequestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, homeBaseResultRequestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = result.getDs();
                    banners = ds;//保存轮播数据
                }
                loadNewsData();//轮播完数据，然后才开始请求新闻列表
            }
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                loadNewsData();
            }
        }, true, false);

    }

    /**
     * Index of the next banner to insert; it keeps counting across load-more pages, so each banner
     * is used at most once until a page-1 load resets it.
     */
    private int currentAdindex = 0;

    private void loadNewsData() {
        RequestJavaBean<BaseResult<ArrayList<News>>> baseResultRequestJavaBean = new RequestJavaBean<BaseResult<ArrayList<News>>>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        baseResultRequestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, baseResultRequestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<News> ds = result.getDs();
                    // A null list is handled as an empty page, which also turns load-more off
                    // below.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // The copy holds the same News objects as ds, so the view type set on ds items
                    // below shows up in the list that receives the insertions.
                    ArrayList<News> newsArrayList = new ArrayList<>();
                    for (News news : ds) {
                        newsArrayList.add(news);
                    }

                    // Page 1 replaces everything: the adapter is emptied and ad placement restarts
                    // at the first banner.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                        currentAdindex = 0;//当前广告位置
                        recyclerView.hideShimmerAdapter();
                    }

                    // A page shorter than 30 items means the end is reached.
                    if (ds.size() < 30) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                    //设置 ViewType，这里1为新闻列表样式
                    int j = 0;
                    // Visits every fifth news item and inserts at most one extra entry before it;
                    // j counts entries inserted so far, so i + j is that news item's current
                    // position in newsArrayList. Example on page 1 with enough banners: i=0 puts
                    // an ad at 0, i=5 an ad at 6, i=10 an ad at 12, i=15 the small-video marker at
                    // 18, i=20 an ad at 24.
                    for (int i = 0; i < ds.size(); i = i + 5) {

                        Log.i("TAG", "******--------insertPosition:"+j+",j:"+i);

                        // Every fifth news item gets view type 1, whether or not an entry is
                        // inserted before it.
                        ds.get(i).setViewType(1);

                        // Both continue paths skip j++, which keeps i + j right when nothing is
                        // inserted.
                        if (banners == null) {
                            continue;
                        }
                        if (banners.size() <= currentAdindex) {//注意这里，有可能当前广告位置索引已经超过了广告列表的长度，就不插入了！
                            continue;
                        }
                            // Before the marker only the slots i = 0, 5 and 10 take ads; a page of
                            // 15 or fewer items leaves the flag false, so the next page again
                            // starts with those three slots.
                            if(!ifInsertSmallVideoAds){//判断是否已经插入小视频，这里也是状态位
                                if(i<15){//新闻列表中，优先插入
                                    newsArrayList.add(i+j,new News().setHomeBanner(banners.get(currentAdindex)));
                                    Log.i("TAG", "******--------总体上，插入了第" + currentAdindex + "条广告");
                                    currentAdindex++;//控制banners的循环
                                    Log.i("TAG", "******--------当前广告的索引位置是:" + (i+j));
                                }else if (i==15){//新闻列表中，优先插入之后，如果还有空位置，就插入小视频
                                    News news = new News();
                                    news.setViewType(3);//3用来标记，后面要插入小视频列表
                                    newsArrayList.add(i+j,news);
                                    ifInsertSmallVideoAds = true;
                                    Log.i("TAG", "******--------插入小视频的位置是:"+ (i+j));
                                }
                            }else{//环节2：小视频流视图插入后，再从广告列表中插入(小视频广告之后才是正常步骤，不影响！)
                                Log.i("TAG", "******--------总体上，插入了第" + currentAdindex + "条广告");
                                newsArrayList.add(i+j,new News().setHomeBanner(banners.get(currentAdindex)));
                                currentAdindex++;//控制banners的循环
                            }
                        j++;
                        Log.i("TAG", "----------------------------------------------------------------------------------------");

                    }
                    mAdapter.addData(newsArrayList);
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
                // Both indicators are closed whichever gesture started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                // Same rollback as for a non-1 status; on page 1 there is nothing to undo and the
                // list is left unchanged.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Loads the 分类 options by asking GET_FIELD for second_tags, the same key onPopItemClick writes
     * picks from this menu to.
     */
    private void initFenlei() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> baseResultRequestJavaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "second_tags");
        baseResultRequestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, baseResultRequestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    final ArrayList<SortItem> list = result.getItems() != null ? result.getItems() : new ArrayList<SortItem>();

                    // A 全部 entry goes at the head of the server list; a null list from the server
                    // leaves it as the only entry.
                    list.add(0, new SortItem("全部", "", true));

                    popMenuView.setMenuItemStyle("分类", PopMenuView.MenuItemStyle.LIST);
                    popMenuView.setMenuItemData("分类", list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    /**
     * Same as initFenlei but for first_tags and the 材质 menu.
     */
    private void initCaizhi() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> baseResultRequestJavaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "first_tags");
        baseResultRequestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, baseResultRequestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    final ArrayList<SortItem> list = result.getItems() != null ? result.getItems() : new ArrayList<SortItem>();

                    list.add(0, new SortItem("全部", "", true));

                    popMenuView.setMenuItemStyle("材质", PopMenuView.MenuItemStyle.LIST);
                    popMenuView.setMenuItemData("材质", list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);

    }

    /**
     * Loads the 所有新闻 menu from its own endpoint with no request parameters; its 全部 entry uses the
     * two-argument SortItem constructor, unlike the other two menus.
     */
    private void initTuijian() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> baseResultRequestJavaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_NEW_TUIJIAN_ITEM, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, baseResultRequestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    final ArrayList<SortItem> list = result.getItems() != null ? result.getItems() : new ArrayList<SortItem>();

                    list.add(0, new SortItem("全部", ""));

                    popMenuView.setMenuItemStyle("所有新闻", PopMenuView.MenuItemStyle.LIST);
                    popMenuView.setMenuItemData("所有新闻", list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }

}
