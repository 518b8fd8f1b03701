/*
 * Shows a paged, pull-to-refresh list of CompanySelfBean entries from GET_CLG_COMPANY_LIST, 40 per
 * page with my_type fixed at 2, using the fragment_my_shoucang_professor layout. initView sets up
 * the RecyclerView, the adapter and the refresh listeners. bindEvent calls initData, which builds
 * the shared parameter map and loads the first page, and every later load goes through loadDatas.
 * The listeners advance or reset the page counter and write it to "pageindex", and the response
 * callbacks step both back after a rejected or failed load-more. Tapping a row opens
 * CommonWebViewActivity for that company, but only when LoginUtils.checkLogin returns true.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.EnterpriseAdapterForClg;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyShoucangTestJigouFragment extends BaseFragment{
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefresh;
    private EnterpriseAdapterForClg enterpriseAdapterForClg;
    /**
     * Parameters for every list request, created in initData. The refresh and load-more listeners
     * write into it, so initData must have run before either fires.
     */
    private HashMap<String, Object> mParams;
    /**
     * Number of the page last requested, starting at 1. loadDatas replaces the list when it is 1
     * and appends otherwise.
     */
    private int mCurrentPageindex = 1;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_shoucang_professor, container, false);
    }

    @Override
    protected void initView(View view) {
        multipleStatusView = (MultipleStatusView)mView.findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //底部留1dp间距
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1.0F);
            }
        });
        enterpriseAdapterForClg = new EnterpriseAdapterForClg(mContext);
        enterpriseAdapterForClg.setIfRightArrowShow(false);
        enterpriseAdapterForClg.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CompanySelfBean>() {
            @Override
            public void onItemClick(View view, CompanySelfBean bean) {
                // When checkLogin returns false, nothing is started from this handler.
                if (LoginUtils.checkLogin(mContext)) {
                    // Concatenating with "" turns the company id into a String, so an id of 17 is
                    // passed under "keyId" as "17".
                    mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                            .putExtra("title", "材料馆企业详情")
                            .putExtra("keyId", "" + bean.getCompany_id()));
                }
            }
        });
        recyclerView.setAdapter(enterpriseAdapterForClg);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 1 makes the success path clear old rows and choose the empty or
                // content view again.
                mCurrentPageindex = 1;
                mParams.put("pageindex",mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter moves ahead before the response. After a failed load-more, it is
                // moved back, so the next attempt requests the same page again.
                mCurrentPageindex++;
                mParams.put("pageindex",mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent(View view) {
        initData();
    }

    @Override
    protected void initData() {
        // The map is replaced on each call and seeded with the current counter, which is 1 the
        // first time.
        this.mParams = new HashMap<>();
        mParams.put("pageindex",mCurrentPageindex);
        mParams.put("pagesize", 40);
        // my_type is fixed at 2 for this screen. The listeners only ever rewrite "pageindex".
        mParams.put("my_type", 2);
        loadDatas();
    }

    private void loadDatas(){
        // The anonymous TypeToken keeps the generic type BaseResult<ArrayList<CompanySelfBean>> so
        // the body is parsed into that shape.
        RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> result = response.get();
                if(result.getStatus() == 1) {
                    // The rows are cleared and the empty or content view is chosen only on page 1.
                    // An empty later page appends nothing and leaves the rows shown.
                    if(mCurrentPageindex == 1) {
                        if (result.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        enterpriseAdapterForClg.clear();
                    }
                    enterpriseAdapterForClg.addData(result.getDs());

                    // Example: 40 rows leave load-more on, and 39 rows turn it off. A last page of
                    // exactly 40 keeps it on until the following empty page turns it off.
                    if (result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if(mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                // Both spinners are stopped because the callback cannot tell whether a refresh or
                // a load-more started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                // This mirrors the status path above. The counter never goes below 1, so a failed
                // refresh leaves it at 1.
                if(mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * 处理取消收藏
     */
    private void removeFocuse(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext,0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    loadDatas();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }
    
}
