/*
 * Shows a paged list of GroupMessage records fetched by POST from CONTACT_MESSAGE_LIST, 40 per
 * page. create() stores a type in the arguments, and initData copies it into the shared params map
 * as is_handled before loading page 1. Pull-to-refresh, load-more and any Integer posted on the
 * RxBus all set currentPageIndex, write it into params and call loadShengqingList. That method's
 * callback clears the adapter for page 1, appends the rows, turns load-more on or off and ends
 * both spinners. The listeners wired in initView use params, so they depend on initData having
 * created it before they fire.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.GroupShengqingAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMessage;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class GroupShengqingFramgnt extends BaseFragment {
    private RecyclerView recyclerView;
    public GroupShengqingAdapter groupShengqingAdapter;
    /**
     * One-based page number shared by every trigger; the response callback reads it to decide
     * whether to replace or append rows.
     */
    private int currentPageIndex = 1;
    private SmartRefreshLayout smartRefresh;
    /**
     * Request body reused for every call; after initData only the pageindex entry changes.
     */
    private HashMap<String, Object> params;
    /**
     * Copied from the "keyType" argument and sent as is_handled; stays 0 when the fragment has no
     * arguments.
     */
    private int mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_shengqing, container, false);
    }

    /**
     * The type travels in the arguments Bundle, which Android restores when it recreates the
     * fragment, so initData can still read "keyType" afterwards.
     */
    public static GroupShengqingFramgnt create(int type) {
        GroupShengqingFramgnt fragment = new GroupShengqingFramgnt();
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        groupShengqingAdapter = new GroupShengqingAdapter(mContext);
        recyclerView.setAdapter(groupShengqingAdapter);
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));
        smartRefresh = contentView.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success callback clear the old rows before adding
                // the new ones.
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                loadShengqingList();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter advances before the request and is rolled back on failure or a non-1
                // status, so a failed load-more asks for that page again next time.
                currentPageIndex++;
                params.put("pageindex", currentPageIndex);
                loadShengqingList();
            }
        });
    }

    @Override
    protected void bindEvent(View contentView) {
        // Any Integer event reloads from page 1; the event's value itself is ignored.
        Disposable subscribe = RxBus.getDefault().register(Integer.class, new Consumer() {
            @Override
            public void accept(Object integer) throws Exception {
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                loadShengqingList();
            }
        });
        add(subscribe);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt("keyType", 0);
        }
        // The pagesize of 40 must match the size check in loadShengqingList, which decides whether
        // more pages exist.
        params = new HashMap<>();
        params.put("pagesize", 40);
        params.put("pageindex", currentPageIndex);
        params.put("list_type", 1);
        params.put("is_handled", mType);
        loadShengqingList();
    }

    private void loadShengqingList() {
        // TypeToken keeps the full generic type so the response can be parsed into a BaseResult
        // holding a list of GroupMessage.
        Type cacheType = new TypeToken<BaseResult<ArrayList<GroupMessage>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<GroupMessage>>> request = new RequestJavaBean(UrlConstants.CONTACT_MESSAGE_LIST, RequestMethod.POST, cacheType);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<GroupMessage>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMessage>>> response) {
                BaseResult<ArrayList<GroupMessage>> result = response.get();
                // A non-1 status leaves the list and load-more state unchanged, steps a load-more's
                // page back, and still ends both spinners below.
                if (result.getStatus() == 1) {
                    ArrayList<GroupMessage> ds = result.getDs();
                    // A missing list counts as an empty page, so page 1 still clears the adapter
                    // and load-more is turned off.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (currentPageIndex == 1) {
                        groupShengqingAdapter.clear();
                    }
                    groupShengqingAdapter.addData(ds);
                    // A full page of 40 keeps load-more on, and 25 rows marks the last page; if
                    // the last page holds exactly 40, the next load returns fewer and switches
                    // load-more off then.
                    if (ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMessage>>> response) {
                // A failed refresh stays on page 1; only a failed load-more steps back.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
}
