/*
 * Shows a paged list of GongyingBean items with one 类型 filter, a keyword search entry point and a
 * publish button. mParams is built in initData with page 1 and page size 40. Filter picks,
 * pull-to-refresh, load-more, doSearch and an UpdatePageEvent on RxBus each set pageindex in it
 * and call loadGongyingList. A response clears the adapter on page 1, appends on later pages and
 * turns load-more off when fewer than 40 items arrive. Tapping an item opens CommonWebViewActivity
 * with the item's id.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.GongyingWriteActivity;
import com.solbevel.youcai.adapter.GongyingAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseNewFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GongyingBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class ShangjiGongyingFragment extends BaseNewFragment {

    private PopMenuView popLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private GongyingAdapter mAdapter;

    /**
     * Shared request body that filters, the keyword and the page index all write into. It is
     * created in initData.
     */
    private HashMap<String, Object> mParams;
    /**
     * Current page, starting at 1. It is kept equal to the pageindex entry of mParams, including
     * when a failed load is rolled back.
     */
    private int mCurrentPageindex = 1;

    @Override
    protected void initView() {
        popLayout = mView.findViewById(R.id.popLayout);
        popLayout.setMenuItemTitle("类型");
        popLayout.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem item) {
                if("类型".equals(title)){
                    // Only the type key is written. Choosing the leading 不限 entry sends id 0.
                    mParams.put("type", item.getId());
                }
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadGongyingList();
            }
        });
        smartRefreshLayout = mView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadGongyingList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is undone if it fails.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadGongyingList();
            }
        });
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager=new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        final DelegateAdapter delegateAdapter=new DelegateAdapter(layoutManager,true);
        // 10dp between items and 10dp top padding for the single sub-adapter.
        LinearLayoutHelper dividerLayoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        dividerLayoutHelper.setPaddingTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new GongyingAdapter(mContext, dividerLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GongyingBean>() {
            @Override
            public void onItemClick(View view, GongyingBean data) {
                // Only the id and a fixed page title are passed, and no login check is made here.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title","供应详情").putExtra("keyId", data.getId()));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        // Any UpdatePageEvent reloads page 1 and keeps the current type filter and keyword. The
        // subscription is handed to add from the base class.
        add(RxBus.getDefault().register(UpdatePageEvent.class, new Consumer<UpdatePageEvent>() {
            @Override
            public void accept(UpdatePageEvent updatePageEvent) throws Exception {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadGongyingList();
            }
        }));
        // onClickEvent below checks for this id and opens GongyingWriteActivity.
        mView.findViewById(R.id.btnPublish).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        if(v.getId() == R.id.btnPublish){
            startActivity(new Intent(mContext, GongyingWriteActivity.class));
        }
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // This 40 must match the size check in loadGongyingList that turns load-more off.
        mParams.put("pagesize", 40);
        loadGongyingList();
        getGongyingSortType();
    }

    /**
     * 获取供应分类
     */
    private void getGongyingSortType(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 8);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_CATEGORY_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<SortItem> list = baseResult.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // A leading 不限 entry with id 0 is inserted, so picking it sends type 0 through
                    // the listener in initView.
                    list.add(0, new SortItem().setId("0").setTitle("不限"));
                    popLayout.setMenuItemData("类型", list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    private void loadGongyingList(){
        // Posts the shared mParams, so page, size, type filter and keyword are sent together.
        RequestJavaBean<BaseResult<ArrayList<GongyingBean>>> request = new RequestJavaBean<>(UrlConstants.GONGYING_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GongyingBean>>>(){}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<GongyingBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GongyingBean>>> response) {
                BaseResult<ArrayList<GongyingBean>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<GongyingBean> list = baseResult.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 clears before adding. Example: a search after three loaded pages
                    // resets to page 1, and its response replaces all 120 items.
                    if(mCurrentPageindex == 1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);
                    // 40 items keep load-more on; fewer turn it off until a later full page turns
                    // it back on.
                    if(list.size() < 40){
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else{
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                }else if(mCurrentPageindex > 1){
                    mCurrentPageindex--;
                    // The pageindex entry is rewound together with the counter, so the next
                    // load-more asks again for the page that failed.
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GongyingBean>>> response) {
                // Page 1 is never rewound, so a failed refresh leaves the old items on screen.
                if(mCurrentPageindex > 1){
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Entry point for a search from outside the fragment. The keyword stays in mParams for every
     * later request, including refreshes, filter changes and UpdatePageEvent reloads, until
     * another search replaces it. It must only be called after initData has created mParams.
     */
    public void doSearch(CharSequence content){
        mCurrentPageindex = 1;
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("keyword", content);
        loadGongyingList();
    }

    /**
     * Layout for this fragment. It must contain popLayout, smartRefreshLayout, recyclerView and
     * btnPublish, which initView and bindEvent look up.
     */
    @Override
    protected int setContentResId() {
        return R.layout.fragment_shangji_gongying;
    }
}
