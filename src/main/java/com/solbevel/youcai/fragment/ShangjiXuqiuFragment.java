/*
 * Shows a paged list of square demands with four drop-down filters, pull-to-refresh, load-more,
 * keyword search and a publish button. Every filter choice, search, refresh, load-more and
 * UpdatePageEvent writes into the shared mParams map and then calls loadSquareDemand, which posts
 * the whole map. Filters and the keyword therefore stay in effect for later pages until they are
 * overwritten. mCurrentPageindex decides whether a response replaces the list (page 1) or is
 * appended to it. Industry and demand-type options come from the server through
 * getDemandSquareSortType, status and sort options are built locally in initData, and the demand
 * types are also kept for the publish dialog.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.SquareDemandAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.SquareDemandBean;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class ShangjiXuqiuFragment extends BaseNewFragment {

    private PopMenuView popLayout;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Request body for the list call, created in initData; every listener set up in initView
     * writes into it, so none of them may fire before initData has run.
     */
    private HashMap<String, Object> mParams;
    private SquareDemandAdapter mAdapter;
    /**
     * 1-based page number kept in step with the "pageindex" entry of mParams; page 1 means the
     * adapter is cleared before the new data is added.
     */
    private int mCurrentPageindex = 1;
    /**
     * Server demand types without the leading id "0" entry; null until the type-7 request
     * succeeds, which the publish button checks.
     */
    private ArrayList<SortItem> demandTypes;
    private SquareDemandBlurDialogFragment demandBlurDialogFragment;

    @Override
    protected int setContentResId() {
        return R.layout.fragment_shangji_gongying;
    }

    @Override
    protected void initView() {
        popLayout = mView.findViewById(R.id.popLayout);
        popLayout.setMenuItemTitle("类型", "行业", "状态", "排序");
        popLayout.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("状态", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("排序", PopMenuView.MenuItemStyle.LIST);
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String tag, SortItem sortItem) {
                // The tags compared here must match the titles given to setMenuItemTitle above; a
                // tag matching none still resets the page and reloads with unchanged filters.
                if ("类型".equals(tag)) {
                    mParams.put("leibie", sortItem.getId());
                } else if ("行业".equals(tag)) {
                    mParams.put("hangye", sortItem.getId());
                } else if ("状态".equals(tag)) {
                    mParams.put("handle_status", sortItem.getId());
                } else if ("排序".equals(tag)) {
                    mParams.put("sort_type", sortItem.getId());
                }
                // Any filter change starts again from page 1, so the response replaces the list
                // instead of being appended to it.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadSquareDemand();
            }
        });
        smartRefreshLayout = mView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadSquareDemand();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page counter is raised before the request, and a failed load rolls it back,
                // so the next load-more asks for the same page again.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadSquareDemand();
            }
        });
        // Converted once and captured by the decoration, which puts a 10dp gap above every item,
        // the first one included.
        final int space = ScreenUtils.dpToPxInt(mContext, 10);
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
            }
        });
        mAdapter = new SquareDemandAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SquareDemandBean>() {
            @Override
            public void onItemClick(View view, SquareDemandBean data) {
                // The detail screen receives the demand id as a string, built by concatenating it
                // with an empty string.
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", getString(R.string.square_demand_detail))
                        .putExtra("keyId", data.getDemand_id()+""));
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        // Each UpdatePageEvent reloads from page 1 and keeps the current filters and keyword.
        add(RxBus.getDefault().register(UpdatePageEvent.class, new Consumer<UpdatePageEvent>() {
            @Override
            public void accept(UpdatePageEvent updatePageEvent) throws Exception {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadSquareDemand();
            }
        }));
        mView.findViewById(R.id.btnPublish).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.btnPublish) {
            // When demand types have not arrived yet, a tap only requests them again; the dialog
            // appears on a later tap, once demandTypes is set.
            if (LoginUtils.checkLogin(mContext)) {
                if (demandTypes != null) {
                    showDemandPublishDialog();
                } else {
                    getDemandSquareSortType(7);
                }
            }
        }
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Page size 40 must equal the threshold in loadSquareDemand that decides whether another
        // page may exist.
        mParams.put("pagesize", 40);
        loadSquareDemand();
        // The two category requests run independently of the list request, and each menu fills in
        // whenever its request answers; a failed request sets no data for that menu.
        getDemandSquareSortType(6);
        getDemandSquareSortType(7);
        // Status and sort options are fixed locally, and each list starts with an id "0" entry
        // labelled 不限.
        ArrayList<SortItem> sortItems = new ArrayList<>();
        sortItems.add(new SortItem().setId("0").setTitle("不限"));
        sortItems.add(new SortItem().setId("1").setTitle("审核中"));
        sortItems.add(new SortItem().setId("2").setTitle("已结束"));
        sortItems.add(new SortItem().setId("13").setTitle("进行中"));
        popLayout.setMenuItemData("状态", sortItems);

        ArrayList<SortItem> sortItems1 = new ArrayList<>();
        sortItems1.add(new SortItem().setId("0").setTitle("不限"));
        sortItems1.add(new SortItem().setId("2").setTitle("接单最多"));
        sortItems1.add(new SortItem().setId("3").setTitle("浏览最多"));
        popLayout.setMenuItemData("排序", sortItems1);
    }

    //加载广场需求
    private void loadSquareDemand() {
        RequestJavaBean<BaseResult<ArrayList<SquareDemandBean>>> rj = new RequestJavaBean<>(UrlConstants.GET_DEMAND_LIST,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SquareDemandBean>>>(){}.getType());
        rj.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, rj, new RequestListener<BaseResult<ArrayList<SquareDemandBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SquareDemandBean>>> response) {
                BaseResult<ArrayList<SquareDemandBean>> result = response.get();
                // Status 1 is treated as success; any other status is handled like a network
                // failure and undoes the page increment of a load-more.
                if(result.getStatus() == 1) {
                    ArrayList<SquareDemandBean> demandBeans = result.getDs();
                    // A null list leaves both the adapter and the load-more switch untouched.
                    if(demandBeans != null) {
                        if(mCurrentPageindex==1){
                            mAdapter.clear();
                        }
                        mAdapter.addData(demandBeans);
                        // A short page marks the end. With pagesize 40, a reply of 25 items
                        // disables load-more, while exactly 40 keeps it on, so one more request
                        // may come back empty and switch it off then.
                        if (demandBeans.size() < 40) {
                            smartRefreshLayout.setEnableLoadmore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadmore(true);
                        }
                    }
                } else if(mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both finish calls run on every outcome, so neither the refresh indicator nor the
                // load-more indicator is left spinning.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SquareDemandBean>>> response) {
                if(mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    //获取广场行业(6)和需求类型(7)
    private void getDemandSquareSortType(final int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> rj = new RequestJavaBean<>(UrlConstants.GET_CATEGORY_TAGS,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        rj.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, rj, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if(result.getStatus() == 1) {
                    // Type 6 fills the industry menu, and an id "0" entry is put at the front so
                    // the user can clear that filter.
                    if(type == 6) {
                        ArrayList<SortItem> sortItems = result.getDs();
                        if (sortItems == null) {
                            sortItems = new ArrayList<>();
                        }
                        sortItems.add(0, new SortItem().setId("0").setTitle("不限"));
                        popLayout.setMenuItemData("行业", sortItems);
                    } else if(type == 7) {
                        demandTypes = result.getDs();
                        if (demandTypes == null) {
                            demandTypes = new ArrayList<>();
                        }
                        // The front entry is added only for the menu and removed right after, so
                        // demandTypes, which is later handed to the publish dialog, holds only
                        // server categories.
                        demandTypes.add(0, new SortItem().setId("0").setItem("不限"));
                        popLayout.setMenuItemData("类型", demandTypes);
                        demandTypes.remove(0);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    //弹框显示类型
    private void showDemandPublishDialog() {
        // A new dialog is built on each tap; with setCancelable(false), back and outside taps do
        // not close it, only its close icon or choosing a type does.
        demandBlurDialogFragment = new SquareDemandBlurDialogFragment();
        demandBlurDialogFragment.setData(demandTypes);
        demandBlurDialogFragment.setCancelable(false);
        demandBlurDialogFragment.show(getActivity().getFragmentManager(), "");
    }
    /**
     * The keyword stays in mParams, so it also applies to later pages, refreshes and filter
     * changes until another search replaces it.
     */
    public void doSearch(CharSequence words){
        mCurrentPageindex = 1;
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("keyword", words);
        loadSquareDemand();
    }
}
