/*
 * Shows a paged list of demand records for the current user, either the demands they published
 * (keyId 1) or the orders they took (keyId 2), loaded from the demand-list endpoint 40 rows at a
 * time. Pull-to-refresh, load-more and an RxBus update event all rewrite the shared "pageindex"
 * entry in mParams and call getDemand. Those paths depend on mParams, which only initData creates.
 * getDemand either replaces or appends adapter rows depending on the page index. It also switches
 * an empty-state panel, whose button opens a category dialog in publish mode or the supply-chain
 * service screen in taken-orders mode.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.SquareDemandAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.SquareDemandBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.SquareDemandBlurDialogFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的接单和需求发布
 */
public class SquareMyFabuDemandActivity extends BaseActivity {


    /**
     * Shared request parameters. Refresh, load-more and the RxBus handler change only "pageindex",
     * while "pagesize" and "my_type" keep the values set in initData.
     */
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based number of the page last requested. It is raised before a load-more request and
     * lowered again when that request fails, so the next load-more asks for the same page.
     */
    private int mCurrentPageindex = 1;
    private SquareDemandAdapter squareDemandAdapter;
    private LinearLayout noDataLl;


    /**
     * Read from the "keyId" extra and also sent as "my_type". It defaults to 0 when absent, and
     * then no title is set and the empty-state button does nothing.
     */
    private int demandType;//我发布的需求    我的接单
    private TextView dataCreateTv;
    private TextView tvContent;

    /**
     * Categories for the publish dialog, null until getDemandSquareSortType receives a status-1
     * reply.
     */
    ArrayList<SortItem> demandTypes;
    private SquareDemandBlurDialogFragment demandBlurDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fabu_demands);
    }


    @Override
    protected void initView() {
        demandType = getIntent().getIntExtra("keyId",0);
        setStatusBarColor(R.color.white);
        if (demandType==1){
            setTitleText("我发布的需求");
        }else if (demandType==2){
            setTitleText("我的接单");
        }

        noDataLl = (LinearLayout) findViewById(R.id.noDataLl);
        tvContent = (TextView) findViewById(R.id.tvContent);
        dataCreateTv = (TextView) findViewById(R.id.dataCreateTv);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, which makes getDemand clear the adapter before
                // adding the reply.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getDemand(mParams);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // For example, from page 2 a load-more requests page 3; if that fails, getDemand
                // puts the index back to 2.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                getDemand(mParams);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter starts with no rows; rows arrive only through addData in getDemand.
        squareDemandAdapter = new SquareDemandAdapter(mContext, null);
        squareDemandAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SquareDemandBean>() {
            @Override
            public void onItemClick(View view, SquareDemandBean test) {

                // In publish mode a demand with handle_status 1 is still under review, so only a
                // toast is shown instead of opening its detail page.
                if (demandType==1&&test.getHandle_status()==1){
                    showToast("该需求正在审核中");
                }else {
                    // Details open in a web view, with the demand id passed as a string under
                    // "keyId".
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.square_demand_detail)).putExtra("keyId", test.getDemand_id()+""));
                }

            }
        });
        recyclerView.setAdapter(squareDemandAdapter);
    }

    @Override
    protected void bindEvent() {
        dataCreateTv.setOnClickListener(this);

        // Reloads from page 1 only when the event names SquareDemandWriteActivity, so a demand
        // written there shows up here; events from other classes are ignored.
        add(RxBus.getDefault().register(UpDataPageEvent.class,new Consumer<UpDataPageEvent>() {

            @Override
            public void accept(UpDataPageEvent upDataPageEvent) throws Exception {
                if (upDataPageEvent.getmClassName().equals(SquareDemandWriteActivity.class.getSimpleName())){
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    getDemand(mParams);
                }

            }

        }));

    }

    @Override
    protected void initData() {

        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The page size must match the 40 that getDemand uses to decide whether another page may
        // exist.
        mParams.put("pagesize", 40);
        mParams.put("my_type", demandType);
        getDemand(mParams);

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.dataCreateTv://发布需求或前往需求广场

                // In publish mode the dialog opens at once if categories are cached; otherwise
                // they are fetched first and the callback opens the dialog.
                if (demandType==1){
                    if (demandTypes != null && demandTypes.size() > 0) {
                        showDemandPublishDialog();
                    } else if (demandTypes == null || (demandTypes != null && demandTypes.size() == 0)) {
                        getDemandSquareSortType(true);
                    }

                }else if (demandType==2){
                    // In taken-orders mode the button leads to GongyingChainServiceActivity with
                    // keyType 1 instead of a dialog.
                    mContext.startActivity(new Intent(mContext, GongyingChainServiceActivity.class).putExtra("keyType", 1));
                }


                break;
        }
    }

    private void showDemandPublishDialog() {
        // A new dialog is built on each call. setCancelable(false) keeps the back key and outside
        // touches from dismissing it.
        demandBlurDialogFragment = new SquareDemandBlurDialogFragment();
        demandBlurDialogFragment.setData(demandTypes);
        demandBlurDialogFragment.setCancelable(false);
        demandBlurDialogFragment.show(getFragmentManager(), "");
    }


    /**
     * Requests category type 7. When ifClickSubmitButton is true the dialog opens once the
     * categories arrive; when it is false they are only cached.
     */
    private void getDemandSquareSortType(final boolean ifClickSubmitButton) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", 7);
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_CATEGORY_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> sortResult = response.get();
                // Only status 1 stores the list. Other statuses and failed requests leave
                // demandTypes as it was, so the next tap fetches again.
                if (sortResult.getStatus() == 1) {
                    ArrayList<SortItem> categoriesData = sortResult.getDs();
                    demandTypes = categoriesData;
                    if (ifClickSubmitButton) {
                        showDemandPublishDialog();
                    }
                }
            }


            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * The status and the list must both be present, or the adapter is not touched. Both spinners
     * are stopped on every reply.
     */
    private void getDemand(HashMap<String, Object> mParams) {
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_DEMAND_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SquareDemandBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(SquareMyFabuDemandActivity.this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SquareDemandBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SquareDemandBean>>> response) {
                BaseResult<ArrayList<SquareDemandBean>> result = response.get();
                if (result.getStatus() == 1) {
                    final ArrayList<SquareDemandBean> ds = result.getDs();
                    if (ds != null) {
                        // An empty page shows the empty-state panel, with the text and button
                        // label chosen by the current mode.
                        if (ds.size() == 0) {
                            noDataLl.setVisibility(View.VISIBLE);
                            if (demandType==1){
                                tvContent.setText("还没有发布需求?");
                                dataCreateTv.setText("发布需求");
                            }else if (demandType==2){
                                tvContent.setText("还没有接单?");
                                dataCreateTv.setText("前往需求广场");
                            }

                        } else {
                            noDataLl.setVisibility(View.GONE);
                        }
                        // Page 1 replaces the list, and later pages are appended.
                        if (mCurrentPageindex == 1) {
                            squareDemandAdapter.clear();
                        }
                        squareDemandAdapter.addData(ds);
                        squareDemandAdapter.notifyDataSetChanged();
                        // A page shorter than 40 rows is treated as the last one. For example, 25
                        // rows turn load-more off, while exactly 40 rows keep it on until a later
                        // page comes back short.
                        if (ds.size() < 40) {
                            smartRefreshLayout.setEnableLoadmore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadmore(true);
                        }

                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SquareDemandBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                showToast("加载失败");
            }
        }, true, false);
    }





}
