/*
 * Shows one category of intention records as a paged list, with the category code taken from the
 * fragment arguments. create stores the code; initData copies it into the shared request
 * parameters as type and fetches page 1. Pull-to-refresh and load-more update the page number
 * before calling loadYixiang again. The callback replaces or appends rows, disables load-more
 * after a short page, and steps the counter back when a request does not succeed. Tapping a row
 * opens a web page for that record's id.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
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
import com.solbevel.youcai.adapter.QiyehaoYixiangAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.YixiangBean;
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
 * 意向
 */
public class QiyehaoYixiangFragment extends BaseFragment {


    private QiyehaoYixiangAdapter mAdapter;
    /**
     * Created in initData. The refresh and load-more listeners write into it, so they need
     * initData to have run first.
     */
    private HashMap<String, Object> mParams;
    private int mCurrentPageindex = 1;
    private SmartRefreshLayout smartRefresh;

    /**
     * The type value is read back in initData. A fragment built without this factory has no
     * arguments and sends no type parameter.
     */
    public static Fragment create(int type) {
        QiyehaoYixiangFragment fragment = new QiyehaoYixiangFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qiyehao_yixiang, container, false);
    }

    @Override
    protected void initView(View view) {
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, so the success callback clears the adapter before
                // adding the new rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadYixiang();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page; the counter is reverted when the request
                // fails.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadYixiang();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        final VirtualLayoutManager vlayoutmanager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(vlayoutmanager);
        // 设置回收复用池大小
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of view type 0 in the pool set just above.
        viewPool.setMaxRecycledViews(0, 20);
        //设置适配器
        DelegateAdapter delegateAdapter = new DelegateAdapter(vlayoutmanager, true);
        // Rows are stacked vertically with a 10 dp gap between items and a 10 dp margin above the
        // first.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        layoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new QiyehaoYixiangAdapter(mContext, layoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<YixiangBean>() {
            @Override
            public void onItemClick(View view, YixiangBean data) {
                // The web page is chosen by the tapped record's id, under a fixed title.
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "企业号合作意向")
                        .putExtra("keyId", data.getId()));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Matches the 40 used in the success callback to detect the last page.
        mParams.put("pagesize", 40);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("keyType");
            mParams.put("type", type);
        }
        loadYixiang();
    }

    private void loadYixiang() {
        RequestJavaBean<BaseResult<ArrayList<YixiangBean>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_ZHIXUN_DETIAL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<YixiangBean>>>() {
        }.getType());
        mRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<YixiangBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<YixiangBean>>> response) {
                BaseResult<ArrayList<YixiangBean>> data = response.get();
                if (data.getStatus() == 1) {
                    ArrayList<YixiangBean> ds = data.getDs();
                    // A missing list is treated as an empty page, so the size check below turns
                    // load-more off instead of dereferencing null.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the adapter contents; later pages are appended.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // Fewer than 40 rows means no further page. For example, 40 rows keeps
                    // load-more enabled, while 0 or 25 rows disables it.
                    if (ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // Only the counter is rolled back. Both listeners rewrite the pageindex entry
                    // in mParams before the next request, so it needs no restoring here. For
                    // example, a rejected page 4 returns the counter to 3, and the next load-more
                    // asks for page 4 again.
                    mCurrentPageindex--;
                }
                // Both indicators are finished because either refresh or load-more may have
                // started this request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<YixiangBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
}
