/*
 * Shows a paged list of message entries from the message-center endpoint, with pull-to-refresh and
 * load-more both using the same request. initView wires the refresh layout and the list, and
 * initData (called from bindEvent) builds the shared parameter map and requests page 1. Both
 * refresh callbacks only change the "pageindex" entry in that map before calling loadMessageData.
 * The response handler uses mCurrentIndex to decide whether to replace or append the adapter rows,
 * and rolls the page counter back when a later page does not arrive.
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
import com.solbevel.youcai.adapter.LiuyanMessageAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.YixiangBeanForCMF;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 留言消息
 */
public class LiuyanMessageFragment extends BaseFragment {

    private SmartRefreshLayout smartRefresh;
    private MultipleStatusView multipleStatusView;
    private LiuyanMessageAdapter mAdapter;
    /**
     * Request parameters shared by every load. The map is created in initData, so neither refresh
     * listener may fire before initData has run.
     */
    private HashMap<String, Object> mParams;
    /**
     * 1-based number of the last page requested. A value of 1 means the list is being rebuilt from
     * scratch.
     */
    private int mCurrentIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_center, container, false);
    }

    @Override
    protected void initView(View view) {
        smartRefresh = view.findViewById(R.id.smartRefresh);
        multipleStatusView = view.findViewById(R.id.multipleStatusView);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, which makes the success handler clear the adapter
                // before adding rows.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadMessageData();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request and rolled back in the handlers if
                // this page does not arrive.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadMessageData();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 10dp gap below every item, including the last one.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 10);
            }
        });
        mAdapter = new LiuyanMessageAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent(View view) {
        initData();
    }

    @Override
    protected void initData() {
        mCurrentIndex = 1;
        mParams = new HashMap<String, Object>();
        mParams.put("pageindex", mCurrentIndex+"");
        // A page size of 40 matches the threshold the success handler uses to decide whether more
        // pages exist.
        mParams.put("pagesize", 40);
        loadMessageData();
    }

    private void loadMessageData() {
        RequestJavaBean<BaseResult<ArrayList<YixiangBeanForCMF>>> request = new RequestJavaBean<BaseResult<ArrayList<YixiangBeanForCMF>>>(UrlConstants.MESSAGE_CENTER_URL,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<YixiangBeanForCMF>>>(){}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<YixiangBeanForCMF>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<YixiangBeanForCMF>>> response) {
                BaseResult<ArrayList<YixiangBeanForCMF>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<YixiangBeanForCMF> ds = result.getDs();
                    // Only the first page switches the status view and clears old rows; later
                    // pages are appended.
                    if (mCurrentIndex == 1) {
                        if (ds == null || ds.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A page shorter than 40 is treated as the last one. For example, 23 rows
                    // disables load-more, while exactly 40 keeps it enabled even if nothing
                    // follows. A null list also leaves load-more enabled.
                    if (ds != null && ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
                // Both finish calls are made whichever gesture started the load, so the active
                // spinner always stops.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<YixiangBeanForCMF>>> response) {
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);

    }
}
