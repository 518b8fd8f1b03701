/*
 * Lists HuokeArticleBean records from GET_HUOKE_ARTICLE_LIST, 40 per page, under a PopMenuView
 * that has two filter menus. initData builds mParams and sends three separate requests: two
 * GET_FIELD lookups that fill the "行业" and "标签" menus, and the first page of articles. Refresh,
 * load-more and menu picks all change the shared mParams and call loadDatas. Filter values stay in
 * mParams, so later pages and refreshes keep the current filters. A successful page 1 replaces the
 * list and later pages are appended.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.HuokeArticleAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HuokeArticleBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 获客文章
 */
public class HuokeArticleFragment extends BaseFragment {
    /**
     * Shared request body. pageindex is rewritten on every trigger, while first_tags and
     * second_tags are added only by a menu pick and are later overwritten but never removed.
     */
    private HashMap<String, Object> mParams;
    /**
     * One-based page counter; loadDatas checks it to decide between clearing and appending.
     */
    private int mCurrentPageindex = 1;
    private HuokeArticleAdapter huokeArticleAdapter;
    private SmartRefreshLayout smartRefresh;
    private PopMenuView popLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_huoke_article, container, false);
    }

    @Override
    protected void initView(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        huokeArticleAdapter = new HuokeArticleAdapter(mContext);
        huokeArticleAdapter.setBtnText("立即分享");
        recyclerView.setAdapter(huokeArticleAdapter);
        smartRefresh = contentView.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request and undone on failure, so a failed load asks for
                // the same page again.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        popLayout = contentView.findViewById(R.id.popLayout);
        // These title strings also act as keys: setMenuItemStyle, setMenuItemData in the two
        // loaders and the click listener all match on them, so all of them must change together.
        popLayout.setMenuItemTitle("行业", "标签");
        popLayout.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("标签", PopMenuView.MenuItemStyle.LIST);
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem sortItem) {
                // A pick resets to page 1 so the callback clears the old list; the other menu's
                // value stays in mParams, so both filters apply together.
                if ("行业".equals(title)) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("first_tags", sortItem.getValue());
                    loadDatas();
                } else if ("标签".equals(title)) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("second_tags", sortItem.getValue());
                    loadDatas();
                }
            }
        });
    }

    @Override
    protected void bindEvent(View contentView) {

    }

    @Override
    protected void initData() {
        // pagesize 40 must agree with the size check in loadDatas that turns load-more off.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        mParams.put("list_type", 0);
        // The three requests do not wait for each other, so the article list can arrive before
        // either menu has data.
        loadHangyePop();
        loadBiaoqianPop();
        loadDatas();
    }

    private void loadDatas() {
        Type cacheType = new TypeToken<BaseResult<ArrayList<HuokeArticleBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<HuokeArticleBean>>> request = new RequestJavaBean(UrlConstants.GET_HUOKE_ARTICLE_LIST, RequestMethod.POST, cacheType);
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<HuokeArticleBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HuokeArticleBean>>> response) {
                BaseResult<ArrayList<HuokeArticleBean>> result = response.get();
                // Only status 1 changes the list; anything else stops the refresh and load-more
                // indicators and undoes a load-more's page step.
                if (result.getStatus() == 1) {
                    if (mCurrentPageindex == 1) {
                        huokeArticleAdapter.clear();
                    }
                    huokeArticleAdapter.addData(result.getDs());
                    // For example, 40 rows keep load-more enabled, while 12 rows mean this was the
                    // last page and load-more is disabled.
                    if (result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    // Writing the lowered counter back into mParams keeps the stored pageindex
                    // equal to the counter after a rollback.
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HuokeArticleBean>>> response) {
                if (mCurrentPageindex > 1) {
                    // A refresh or filter request on page 1 stays at 1; only a load-more steps
                    // back, with mParams updated to match.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 加载行业分类
     */
    private void loadHangyePop() {
        HashMap<String, Object> params = new HashMap<>();
        // The "name" value selects which field list GET_FIELD returns; "first_tags" is also the
        // key that a pick from this menu sets on the article request.
        params.put("name", "first_tags");
        Type cacheType = new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_FIELD, RequestMethod.POST, cacheType);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> items = result.getItems();
                    if (items != null) {
                        // The prepended "全部" entry has an empty value, so choosing it sends
                        // first_tags as an empty string.
                        items.add(0, new SortItem("全部", ""));
                        popLayout.setMenuItemData("行业", items);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    /**
     * 加载标签分类
     */
    private void loadBiaoqianPop() {
        HashMap<String, Object> params = new HashMap<>();
        // Same lookup as loadHangyePop but for "second_tags", which fills the "标签" menu and
        // matches the key its picks set.
        params.put("name", "second_tags");
        Type cacheType = new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_FIELD, RequestMethod.POST, cacheType);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> items = result.getItems();
                    if (items != null) {
                        items.add(0, new SortItem("全部", ""));
                        // An empty value comes first here too, so choosing the first entry sends
                        // second_tags as an empty string.
                        popLayout.setMenuItemData("标签", items);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }
}
