/*
 * Shows a paged news list with a filter menu, inserting banner ads into the list. The first load,
 * pull-to-refresh and each filter choice all call initBanner. initBanner then calls loadNewsData
 * whether the ad request succeeds or fails, so a fresh ad list is requested before page one.
 * mParams, mCurrentIndex, currentAdindex and banners are shared by the menu, refresh and load-more
 * listeners and the network callbacks. The listeners set up in initView use mParams, which only
 * initData creates, so initData must run before any of those events fire.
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

public class NewFragment extends BaseFragment {
    private PopMenuView popMenuView;
    private SmartRefreshLayout smartRefresh;
    private ShimmerRecyclerView recyclerView;

    private NewsAdAdapter mAdapter;
    private HashMap<String, Object> mParams;

    /**
     * Page number sent as "pageindex", starting at 1. It is raised before a load-more request and
     * lowered again if that request fails or returns a status other than 1.
     */
    private int mCurrentIndex = 1;
    /**
     * Index of the next banner to insert. It carries over between pages, so each banner is used
     * once until a page-one load resets it.
     */
    private int currentAdindex = 0;
    /**
     * Stays null until an ad request returns status 1. A later failed or rejected ad request
     * leaves the previous list in place.
     */
    private ArrayList<HomeBanner> banners;
    //1.构建实例的静态方法
    public static NewFragment create(int keyType, int keyAdType) {
        NewFragment newFragment = new NewFragment();
        Bundle args = new Bundle();
        args.putInt("keyType", keyType);
        args.putInt("KEY_ADTYPE", keyAdType);
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * Taken from the arguments in initData and reused for every later banner request, on refresh
     * and on filter change.
     */
    int adType;
    //2.布局加载
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_recommend, container, false);
    }
    //3.初始化视图
    @Override
    protected void initView(View rootView) {
        popMenuView = (PopMenuView) rootView.findViewById(R.id.popLayout);
        ArrayList<String> popMenuItems = new ArrayList<>();
        popMenuItems.add("所有新闻");
        popMenuItems.add("分类");
        popMenuItems.add("材质");
        popMenuView.setMenuItemTitle(popMenuItems);
        // Maps the chosen menu title to its request key. Choices accumulate in mParams, so one
        // filter stays in force while another is changed. A "全部" entry puts an empty value under
        // its key. The page and ad index are then reset, and the reload goes through initBanner.
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String menuItemTitle, SortItem data) {
                if ("所有新闻".equals(menuItemTitle)) {
                    mParams.put("rec_type", data.getValue());
                } else if ("材质".equals(menuItemTitle)) {
                    mParams.put("first_tags", data.getValue());
                } else if ("分类".equals(menuItemTitle)) {
                    mParams.put("second_tags", data.getValue());
                }
                currentAdindex = 0;
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                initBanner(adType);
            }
        });

        smartRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefresh);
        recyclerView = (ShimmerRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new NewsAdAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
        recyclerView.showShimmerAdapter();


        // A refresh repeats the page-one sequence with the current filters: new banners first,
        // then news.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentAdindex = 0;
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                initBanner(adType);
            }
        });

        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is raised before the request. A failed load-more rolls it
                // back.
                mCurrentIndex = mCurrentIndex + 1;
                mParams.put("pageindex", mCurrentIndex);
                loadNewsData();
            }
        });
    }

    //4.初始业务
    @Override
    protected void initData() {
        // A new map is built here, so filters chosen before a second initData call would be
        // dropped. "pagesize" 30 must match the short-page check in loadNewsData.
        mParams = new HashMap<>();
        currentAdindex = 0;
        mCurrentIndex = 1;
        mParams.put("pageindex", mCurrentIndex);
        mParams.put("pagesize", 30);

        Bundle bundle = getArguments();
        // Without arguments, no "type" is sent and no news is loaded here. Only the three menu
        // requests run.
        if(null != bundle) {
            int index = bundle.getInt("keyType");
            adType = bundle.getInt("KEY_ADTYPE");
            mParams.put("type", index);
            initBanner(adType);
        }

        // These three menu requests run alongside the banner and news requests, and nothing waits
        // on them.
        initTuijian();
        initCaizhi();
        initFenlei();

        Log.i("TAG", "-----------新闻");
    }

    /**
     * Both callbacks go on to loadNewsData. A failed or non-1 ad response still loads news, using
     * whatever banners were held before.
     */
    private void initBanner(int adType) {
        HashMap<String, Object> adparam = new HashMap<>();
        adparam.put("news_ad_type", adType);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        request.addEncryptMap(adparam);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    banners = result.getDs();
                }
                loadNewsData();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                loadNewsData();
            }
        }, true, false);
    }

    /**
     * Posts mParams and merges the result into the adapter. Page one replaces the adapter's
     * contents, and later pages are appended.
     */
    private void loadNewsData() {
        RequestJavaBean<BaseResult<ArrayList<News>>> mRequest = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        mRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<News> items = result.getDs();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    // The page is copied into a separate list so ads can be inserted without
                    // shifting the indices of items. The ad loop below still reads positions from
                    // items.
                    ArrayList<News> mList = new ArrayList<News>();
                    ArrayList<News> adapterList = mList;
                    for (News data : items) {
                        adapterList.add(data);
                    }

                    // Only page one clears the adapter and hides the shimmer placeholder. The ad
                    // index is reset here as well as by the callers.
                    if(mCurrentIndex == 1) {
                        mAdapter.clear();
                        currentAdindex = 0;//重置广告索引,从新轮播
                        recyclerView.hideShimmerAdapter();
                    }

                    // A page shorter than the page size of 30 is taken as the last one. An exactly
                    // full final page leaves load-more on, and the next empty page then turns it
                    // off.
                    if(items.size() < 30) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }

                    // 约定每隔5个 插入一条广告数据
                    int adstatus = 0;
                    //如果广告数量大于0,那么每组数据里就会插入一个广告
                    for(int i=0;i<items.size();i+=5){
                        items.get(i).setViewType(1);
                        if(null != banners && banners.size() > currentAdindex){
                            adapterList.add(i+adstatus,new News().setHomeBanner(banners.get(currentAdindex)));
                            currentAdindex++;
                            adstatus++;
                        }
                    }
                    mAdapter.addData(adapterList);
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                // Both indicators are finished on every outcome, since this callback serves both
                // refresh and load-more.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                // Same rollback as for a rejected response. On page one, only the indicators are
                // stopped.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    //5.初始化事件
    @Override
    protected void bindEvent(View rootView) {  }

    @Override
    public boolean setLazyMode() {
        return true;
    }

    /**
     * Fetches the "second_tags" choices. The "分类" menu writes its selection back under that same
     * key. A "全部" entry with an empty value is placed first. On failure or a non-1 status, the
     * menu gets no data.
     */
    private void initFenlei() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> mStringObjectMap = new HashMap<>();
        mStringObjectMap.put("name", "second_tags");
        mRequest.addEncryptMap(mStringObjectMap);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> items = result.getItems();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    items.add(0, new SortItem("全部", "", true));
                    popMenuView.setMenuItemStyle("分类", PopMenuView.MenuItemStyle.LIST);
                    popMenuView.setMenuItemData("分类", items);
                }
            }
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }


    /**
     * Fetches the "first_tags" choices for the "材质" menu, which the click handler sends under
     * "first_tags". A leading "全部" entry with an empty value is added.
     */
    private void initCaizhi() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> mStringObjectMap = new HashMap<>();
        mStringObjectMap.put("name", "first_tags");
        mRequest.addEncryptMap(mStringObjectMap);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> items = result.getItems();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    items.add(0, new SortItem("全部", "", true));
                    popMenuView.setMenuItemStyle("材质", PopMenuView.MenuItemStyle.LIST);
                    popMenuView.setMenuItemData("材质", items);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    /**
     * Sends no parameters and fills the "所有新闻" menu, whose choice is sent as "rec_type". Its "全部"
     * entry uses the two-argument SortItem constructor, unlike the other two menus.
     */
    private void initTuijian() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_NEW_TUIJIAN_ITEM, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> items = result.getItems();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    items.add(0, new SortItem("全部", ""));
                    popMenuView.setMenuItemStyle("所有新闻", PopMenuView.MenuItemStyle.LIST);
                    popMenuView.setMenuItemData("所有新闻", items);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

}
