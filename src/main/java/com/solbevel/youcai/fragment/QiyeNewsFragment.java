/*
 * Shows a paged news list for one company group, loaded by POST through HttpServer and driven by
 * SmartRefreshLayout pull-to-refresh and load-more. initView wires the refresh listeners and the
 * vlayout adapter chain. initData builds the shared request map mParams and loads page 1. All
 * three entry points update mCurrentPageindex and the "pageindex" entry, then call loadNews. The
 * response callback uses the same index to decide whether to replace or append rows, and whether
 * to roll the index back.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.solbevel.youcai.adapter.NewsAdapterDelegate;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyeNewsFragment extends BaseFragment {
    /**
     * One-based page counter; the value 1 means the next successful response replaces the list
     * instead of appending to it.
     */
    private int mCurrentPageindex=1;
    /**
     * Request body reused by every loadNews call; only "pageindex" changes between requests. It is
     * created in initData, so the refresh listeners depend on initData having run first.
     */
    private HashMap<String, Object> mParams;
    private NewsAdapterDelegate mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qiye_news, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1, which makes onSucceed clear the
                // adapter.
                mCurrentPageindex=1;
                mParams.put("pageindex",mCurrentPageindex);
                loadNews();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The index is advanced before the request and rolled back on failure, so a
                // failed load-more asks for that page again on the next try.
                mCurrentPageindex++;
                mParams.put("pageindex",mCurrentPageindex);
                loadNews();
            }
        });
        // The RecyclerView gets a vlayout DelegateAdapter holding one sub-adapter,
        // NewsAdapterDelegate, laid out by a LinearLayoutHelper built with 2.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        final DelegateAdapter adapter = new DelegateAdapter(manager, true);
        mAdapter=new NewsAdapterDelegate(mContext,new LinearLayoutHelper(2));
        adapter.addAdapter(mAdapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Puts the group id under "keyId", the key initData reads back into the "company_group_id"
     * request parameter.
     */
    public static QiyeNewsFragment create(String company_group_id){
        QiyeNewsFragment fragment=new QiyeNewsFragment();
        Bundle bundle=new Bundle();
        bundle.putString("keyId",company_group_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        mParams=new HashMap<>();
        mParams.put("pageindex",mCurrentPageindex);
        // The page size of 40 must match the 40 in onSucceed, which decides whether more pages
        // exist.
        mParams.put("pagesize",40);
        Bundle arguments=getArguments();
        // Without arguments, no company_group_id is sent at all.
        if(arguments!=null){
            String company_group_id=arguments.getString("keyId");
            mParams.put("company_group_id",company_group_id);
        }
        loadNews();
    }

    /**
     * 加载新闻数据
     */
    private void loadNews() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the body
        // into BaseResult holding an ArrayList of News.
        RequestJavaBean<BaseResult<ArrayList<News>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<News>>>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> responseResult = response.get();
                // Status 1 counts as success; any other status is treated like a failure for
                // paging purposes.
                if (responseResult.getStatus() == 1) {
                    ArrayList<News> newsArrayList = responseResult.getDs();
                    // A missing ds list is treated as empty, so a blank page still clears page 1
                    // and turns load-more off.
                    if (newsArrayList == null) {
                        newsArrayList = new ArrayList<>();
                    }
                    if (mCurrentPageindex == 1) {
                       mAdapter.clear();
                    }
                    mAdapter.addData(newsArrayList);
                    // A short page means the end has been reached. For example, 40 rows keep
                    // load-more on and 15 rows turn it off. A total that is an exact multiple of
                    // 40 costs one extra load-more that returns nothing.
                    if(newsArrayList.size()<40){
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else{
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                }else if(mCurrentPageindex>1){
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                // Both spinners are stopped whatever gesture started the request, so neither stays
                // stuck.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                if(mCurrentPageindex>1){
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        },true,true);
    }
}
