/*
 * Builds one scrolling page from three stacked vlayout sections: a news list, a titled header with
 * a refresh control, and an encyclopedia list. The create factory stores a tag id and tag name as
 * arguments. initData reads them, then loads the encyclopedia section and the first news page.
 * Tapping the header's refresh control advances a separate counter, refreshPageIndex, and loads
 * that page from a different endpoint into the same news section. Each request writes only to its
 * own adapter, so their responses may arrive in any order.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CailiaoBaikeNewsAdapter;
import com.solbevel.youcai.adapter.CailiaoDaxueHotCourseRefreshAdapter;
import com.solbevel.youcai.adapter.MaterialsEncyclopediaAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.EncyBean;
import com.solbevel.youcai.bean.EncyclopediaBean;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CailiaoBaikeNewsFragment extends BaseFragment {

    /**
     * Only read in this class, so every getCailiaoNews call asks for page 1 and clears the news
     * section first.
     */
    private int currentPageIndex = 1;
    private HashMap<String, Object> params;
    private CailiaoBaikeNewsAdapter baikeNewsAdapter;

    private SmartRefreshLayout smartRefresh;
    /**
     * Starts at 0. The click handler increments it before requesting, so the first tap asks for
     * page 1 and the second for page 2.
     */
    private int refreshPageIndex;

    private MaterialsEncyclopediaAdapter materialsEncyclopediaAdapter;

    private DelegateAdapter delegateAdapter;
    private String tag_id;
    private String tag_name;
    /**
     * Pre-incremented once per section, giving view types 1 for news, 2 for the header and 3 for
     * the encyclopedia list.
     */
    private int viewType;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_category, container, false);
    }

    @Override
    protected void initView(View mView) {
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        baikeNewsAdapter = new CailiaoBaikeNewsAdapter(mContext, null, ++viewType);
        // The order of addAdapter calls is the order on screen: news, then the header, then the
        // encyclopedia list.
        delegateAdapter.addAdapter(baikeNewsAdapter);
        CailiaoDaxueHotCourseRefreshAdapter refreshTitleAdapter = new CailiaoDaxueHotCourseRefreshAdapter(mContext, ++viewType);
        refreshTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object item) {
                int viewId = childView.getId();
                // Only the refreshLl child reacts; the counter moves up before the request so that
                // request asks for the new page.
                if (viewId == R.id.refreshLl) {
                    refreshPageIndex++;
                    refreshCailiaoNews();
                }
            }
        });
        // The header section holds this single title bean.
        refreshTitleAdapter.addData(new HomeTitleBean("热门往期回顾", "#333333", true));
        delegateAdapter.addAdapter(refreshTitleAdapter);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Adds a 10dp top margin above the encyclopedia section.
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        materialsEncyclopediaAdapter = new MaterialsEncyclopediaAdapter(mContext, ++viewType, linearLayoutHelper);
        delegateAdapter.addAdapter(materialsEncyclopediaAdapter);
        recyclerView.setAdapter(delegateAdapter);
        smartRefresh = mView.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

    }

    @Override
    protected void bindEvent(View mView) {

    }

    @Override
    protected void initData() {
        // The keys keyId and category match those written by create.
        Bundle bundle = getArguments();
        if (bundle != null) {
            params = new HashMap<>();
            tag_id = bundle.getString("keyId");
            tag_name = bundle.getString("category");
            Log.i("TAG", "-------tag_id:" + tag_id + ",tag_name:" + tag_name);
        }
        // These two requests are independent; each fills a separate adapter.
        loadData();
        getCailiaoNews();
    }

    protected void getCailiaoNews() {
        HashMap<String, Object> params = new HashMap<>();
        // The tag name "推荐" means no tag filter: tag_id is left out of the request, while any
        // other name sends it.
        if (!tag_name.equals("推荐")) {
            params.put("tag_id", tag_id + "");
        }
        // Sends type 11 with 12 items per page and an empty keyword.
        params.put("type", 11+"");
        params.put("pagesize", 12);
        params.put("pageindex", currentPageIndex);
        params.put("keyword", "");

        RequestJavaBean<BaseResult<ArrayList<EncyBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<EncyBean>>>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncyBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<EncyBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<EncyBean>>> response) {
                BaseResult<ArrayList<EncyBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<EncyBean> beans = result.getDs();
                    Log.i("TAG", "---------新闻数量:" + (beans == null ? 0 : beans.size()));
                    if (beans != null) {
                        // The section is cleared only for page 1; a null list leaves the shown
                        // news unchanged.
                        if (currentPageIndex == 1)
                            baikeNewsAdapter.clear();
                        baikeNewsAdapter.addData(beans);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EncyBean>>> response) {

            }
        }, true, false);
    }

    protected void refreshCailiaoNews() {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike getCailiaoNews, tag_id is always sent, channel_id is fixed at 27, and the request
        // goes to ENCY_LIST.
        params.put("tag_id", tag_id + "");
        params.put("channel_id", 27 + "");
        params.put("pagesize", 12);
        params.put("pageindex", refreshPageIndex);
        params.put("keyword", "");

        RequestJavaBean<BaseResult<ArrayList<EncyBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<EncyBean>>>(UrlConstants.ENCY_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncyBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<EncyBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<EncyBean>>> response) {
                BaseResult<ArrayList<EncyBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<EncyBean> beans = result.getDs();
                    Log.i("TAG", "---------新闻数量:" + (beans == null ? 0 : beans.size()));
                    if (beans != null) {
                        // The result goes into the same news adapter through changeData rather
                        // than the clear and addData pair used by getCailiaoNews.
                        baikeNewsAdapter.changeData(beans);
                        // fewer than 12 results: start over from the first page next time
                        if (beans.size() < 12) {
                            // Set to 0 rather than 1 because the click handler increments before
                            // requesting, so the next tap asks for page 1.
                            refreshPageIndex = 0;
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EncyBean>>> response) {

            }
        }, true, false);
    }

    /**
     * 百科
     */
    private void loadData() {
        // This request attaches no parameters, unlike the others in this class.
        RequestJavaBean<BaseResult<ArrayList<EncyclopediaBean>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<EncyclopediaBean>>>(UrlConstants.GET_CAILIAO_BAIKE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncyclopediaBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<EncyclopediaBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<EncyclopediaBean>>> response) {
                BaseResult<ArrayList<EncyclopediaBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<EncyclopediaBean> beans = result.getDs();

                    ArrayList<EncyclopediaBean> beans1 = new ArrayList<>();  //显示的资料库列表

                    // The adapter is cleared before refilling, so each successful response
                    // replaces the section.
                    materialsEncyclopediaAdapter.clear();
                    // Keeps only entries whose first category has a nonzero jump_type; for
                    // example, entries with jump types 0, 2 and 1 leave two rows.
                    for (int i = 0; i < beans.size(); i++) {
                        EncyclopediaBean categoryBean = beans.get(i);
                        EncyclopediaBean.Category category = categoryBean.getCategoryList().get(0);
                        if (category.getJump_type() != 0)
                            beans1.add(beans.get(i));
                    }
                    materialsEncyclopediaAdapter.addData(beans1);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EncyclopediaBean>>> response) {

            }
        }, true, false);
    }

    private void loadBaikeFenlei() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // Sends focus_status and parent_id both as 0.
        paramsMap.put("focus_status", 0);
        paramsMap.put("parent_id", 0);
        RequestJavaBean<BaseResult<ArrayList<EncyclopediaBean.Category>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<EncyclopediaBean.Category>>>(UrlConstants.GET_CAILIAO_BAIKE_FENLEI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncyclopediaBean.Category>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<EncyclopediaBean.Category>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<EncyclopediaBean.Category>>> response) {
                BaseResult<ArrayList<EncyclopediaBean.Category>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<EncyclopediaBean.Category> categoryBeans = result.getDs();

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EncyclopediaBean.Category>>> response) {

            }
        }, true, false);
    }


    /**
     * Builds the fragment with its tag id and name stored as arguments under the keys that
     * initData reads back.
     */
    public static CailiaoBaikeNewsFragment create(String tag_id, String tag_name) {
        CailiaoBaikeNewsFragment cailiaoBaikeNewsFragment = new CailiaoBaikeNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyId", tag_id);
        bundle.putString("category", tag_name);
        cailiaoBaikeNewsFragment.setArguments(bundle);
        return cailiaoBaikeNewsFragment;
    }
}
