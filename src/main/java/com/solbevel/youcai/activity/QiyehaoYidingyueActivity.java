/*
 * Lists the enterprise accounts the user follows, with the user's own account in a section above.
 * One DelegateAdapter stacks four sub-adapters in order: a title, the own-account list, a second
 * title and the followed list. The followed list is fetched 40 per page through the shared mParams
 * map, which search, pull-to-refresh and load-more change before each loadDatas call. The keyword
 * stored in that map also lets callbacks drop responses from an older search. The own-account list
 * is fetched once; if it comes back empty, a placeholder adapter takes its slot at index 1.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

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
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.QiyehaoAdapter;
import com.solbevel.youcai.adapter.QiyehaoNoDataAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 已订阅的企业号
 */
public class QiyehaoYidingyueActivity extends BaseActivity {

    /**
     * Created in initData and changed in place by the search, refresh and load-more listeners
     * before each request. Its "keyword" entry also identifies the current search when a response
     * comes back.
     */
    private HashMap<String, Object> mParams;
    private QiyehaoAdapter mAdapter;
    /**
     * One-based page of the followed list. It is raised before a load-more request and stepped
     * back when that request fails.
     */
    private int mCurrentPageindex=1;
    private SmartRefreshLayout smartRefresh;
    private DelegateAdapter delegateAdapter;
    /**
     * Own-account section. getMineData may remove it from delegateAdapter and insert a placeholder
     * in its place.
     */
    private QiyehaoAdapter mAdapterMine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyehao_yidinyue);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("已关注的企业号");
        EditText searchEt = (EditText) findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new keyword restarts at page 1. The keyword stays in mParams, so later
                // refreshes and load-more keep filtering by it.
                mCurrentPageindex=1;
                mParams.put("pageindex", mCurrentPageindex);
                mParams.put("keyword", s.toString());
                loadDatas();
            }
        });
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh keeps the current keyword and only resets the page.
                mCurrentPageindex=1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request. For example, if page 3 fails it goes back
                // to 2, so the next load-more asks for 3 again.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views for view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 20);

        delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);

        // The adding order fixes positions: title, own accounts at index 1, second title, followed
        // list. getMineData relies on index 1 when it swaps in the placeholder.
        HomeTitleAdapter titleAdapter = new HomeTitleAdapter(mContext, 1);
        titleAdapter.addData(new HomeTitleBean("我的企业号", "#333333", "", "#999999"));
        delegateAdapter.addAdapter(titleAdapter);

        mAdapterMine = new QiyehaoAdapter(mContext, 2,new LinearLayoutHelper(2));
        mAdapterMine.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<DingYueHaoBean>() {
            @Override
            public void onChildViewClick(View childView, DingYueHaoBean bean) {
                // Only the kaitongTv and showQuanyiTv children react. The benefits page opens with
                // only a title extra.
                if(childView.getId()==R.id.kaitongTv){
                    startActivity(new Intent(mContext,QiyehaoKaitongActivity.class));
                }else if(childView.getId()==R.id.showQuanyiTv){
                    startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","企业号权益"));

                }
            }
        });
        mAdapterMine.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<DingYueHaoBean>() {
            @Override
            public void onItemClick(View view, DingYueHaoBean obj) {
                startActivity(new Intent(mContext, QiyehaoMainActivity.class).putExtra("keyId", obj.getId()));
            }
        });
        delegateAdapter.addAdapter(mAdapterMine);


        HomeTitleAdapter alltitleAdapter = new HomeTitleAdapter(mContext, 3);
        alltitleAdapter.addData(new HomeTitleBean("已关注", "#333333", "", "#999999"));
        delegateAdapter.addAdapter(alltitleAdapter);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(2);
        // Adds a 40dp bottom margin, converted to pixels, below the followed list.
        linearLayoutHelper.setMarginBottom(ScreenUtils.dpToPxInt(mContext,40));
        mAdapter = new QiyehaoAdapter(mContext, 4,linearLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<DingYueHaoBean>() {
            @Override
            public void onItemClick(View view, DingYueHaoBean obj) {
                startActivity(new Intent(mContext, QiyehaoMainActivity.class).putExtra("keyId", obj.getId()));
            }
        });


        delegateAdapter.addAdapter(mAdapter);
        mRecyclerView.setAdapter(delegateAdapter);

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // A page size of 40 matches the ds.size() < 40 check in loadDatas, so changing one means
        // changing the other.
        mParams.put("pagesize",40);
        mParams.put("gettype",2);
        mParams.put("type",2);
        loadDatas();
        // The two requests run independently, so either list can fill first.
        getMineData();
    }


    private void loadDatas() {
        // Keyword captured when the request is sent. TextUtils.equals treats two nulls as equal.
        // For example, typing "a" then "ab" sends two requests; if the "a" reply arrives last, it
        // no longer matches "ab" and is ignored.
        final String keyword = (String) mParams.get("keyword");
        Type type = new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> jsonObjectRequestRxjava = new RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>>(UrlConstants.DINGYUEHAO, RequestMethod.POST, type);
        jsonObjectRequestRxjava.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, jsonObjectRequestRxjava, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                BaseResult<ArrayList<DingYueHaoBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<DingYueHaoBean> ds = baseResult.getDs();
                    // A null list is treated as an empty page, so page 1 still clears the old
                    // items and load-more is turned off.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the list and later pages append to it.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A short page means no more data. For example, 40 items keep load-more on,
                    // while 12 items turn it off.
                    if (ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both finish calls run, so whichever spinner is active stops.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                // On failure the spinners stop and the list stays as it was; a load-more page
                // number is stepped back so the same page is asked for again.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    private void getMineData() {
        Type type = new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> jsonObjectRequestRxjava = new RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>>(UrlConstants.DINGYUEHAO, RequestMethod.POST, type);
        HashMap<String, Object> params = new HashMap<>();
        // This request has no paging and no keyword and uses gettype 3, so it is sent only once,
        // from initData.
        params.put("gettype", 3);
        params.put("type",2);
        jsonObjectRequestRxjava.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, jsonObjectRequestRxjava, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                BaseResult<ArrayList<DingYueHaoBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<DingYueHaoBean> ds = baseResult.getDs();
                    if(ds!=null&&ds.size()>0){
                       mAdapterMine.changeData(ds);
                    }else{
                        // no own account: replace the list with a placeholder adapter
                        delegateAdapter.removeAdapter(mAdapterMine);
                        // The placeholder reuses the own-account view type and goes in at index 1,
                        // directly after the first title. A failed request leaves the own-account
                        // section as built in initView, with no data.
                        QiyehaoNoDataAdapter commonAdapter = new QiyehaoNoDataAdapter(mContext, mAdapterMine.getmViewType());
                        commonAdapter.changeData(new DingYueHaoBean());
                        delegateAdapter.addAdapter(1, commonAdapter);
                    }

                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {

            }
        }, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

    }
}
