/*
 * Shows a paged, pull-to-refresh list of ShebeiOrXuqiuBean entries from GET_XIANGMU_OR_XUQIU_LIST,
 * 40 per page with list_type fixed at 1, using the fragment_my_shoucang_professor layout. initView
 * builds the RecyclerView and the refresh listeners. bindEvent calls initData, which creates the
 * shared parameter map and loads the first page, and every later load goes through loadDatas. The
 * listeners copy the page counter into "pageindex" just before each request, while the response
 * callbacks only adjust the counter. No click or long-press handler is set on the items here.
 */
package com.solbevel.youcai.fragment;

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
import com.solbevel.youcai.adapter.DeviceDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyShoucangTestFuwuFragment extends BaseFragment{
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefresh;
    private DeviceDelegateAdapter deviceDelegateAdapter;
    /**
     * Parameters sent with every list request. It is created by initData, so the refresh and
     * load-more listeners that write into it need initData to have run first.
     */
    private HashMap<String, Object> mParams;
    /**
     * Number of the page last requested, starting at 1. A successful response replaces the list
     * when it is 1 and appends when it is higher.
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
        // No item listener is attached to this adapter, so the rows only display data.
        deviceDelegateAdapter = new DeviceDelegateAdapter(mContext);
        recyclerView.setAdapter(deviceDelegateAdapter);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success path clear the adapter and choose the empty or
                // content view again.
                mCurrentPageindex = 1;
                mParams.put("pageindex",mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter is incremented before the result arrives. A failed request lowers it
                // again, so the next load-more asks for the same page.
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
        // The map is replaced on every initData call and takes the counter's current value.
        this.mParams = new HashMap<>();
        mParams.put("pageindex",mCurrentPageindex);
        mParams.put("pagesize", 40);
        // list_type stays 1 for every request from this screen. Refresh and load-more only rewrite
        // "pageindex".
        mParams.put("list_type", 1);
        loadDatas();
    }

    private void loadDatas(){
        // The anonymous TypeToken keeps the generic type BaseResult<ArrayList<ShebeiOrXuqiuBean>>
        // so the body is parsed into that shape.
        RequestJavaBean<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_XIANGMU_OR_XUQIU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
                BaseResult<ArrayList<ShebeiOrXuqiuBean>> result = response.get();
                // A status other than 1 changes nothing in the list. It only stops the spinners
                // and lowers a load-more's page number again.
                if(result.getStatus() == 1) {
                    // On page 1 an empty result shows the empty view and a non-empty one shows the
                    // content. Later pages only append, so the view state set by page 1 stays.
                    if(mCurrentPageindex == 1) {
                        if (result.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        deviceDelegateAdapter.clear();
                    }
                    deviceDelegateAdapter.addData(result.getDs());

                    // Example: 40 rows keep load-more enabled, and 12 rows disable it, since a
                    // short page is read as the last one.
                    if (result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if(mCurrentPageindex > 1) {
                    // Only the counter is lowered here. "pageindex" keeps the rejected value until
                    // a listener writes it again, and both listeners do so before requesting.
                    mCurrentPageindex--;
                }
                // Both spinners are stopped because the callback cannot tell which gesture started
                // the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
                // A failed page-1 request leaves the counter at 1, so it never drops to 0.
                if(mCurrentPageindex > 1) {
                    mCurrentPageindex--;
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
