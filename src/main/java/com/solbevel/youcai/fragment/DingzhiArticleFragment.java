package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.HuokeArticleAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HuokeArticleBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows a paged list of articles with pull-to-refresh and load-more. Each page holds 40 items, and
 * a shorter page is taken as the last one.
 */
public class DingzhiArticleFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    private HuokeArticleAdapter huokeArticleAdapter;
    private HashMap<String, Object> mParams;
    private int mCurrentPageindex = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dingzhi_article, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        huokeArticleAdapter = new HuokeArticleAdapter(mContext);
        huokeArticleAdapter.setBtnText("查看获客数据");
        recyclerView.setAdapter(huokeArticleAdapter);

        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 is reset before the request, so the success handler sees page 1 and
                // clears the adapter rather than appending to it.
                mCurrentPageindex = 1;
                // mParams is created in initData. These listeners assume initData has already run
                // before the user can pull.
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number moves forward before the request is sent. If the request fails
                // it is moved back, so the next load-more asks for the same page again.
                mCurrentPageindex += 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent(View view) {
        
    }
    
    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // This 40 must match the threshold in loadDatas. Otherwise the "last page" check turns off
        // load-more too early or leaves it on too long.
        mParams.put("pagesize", 40);
        mParams.put("list_type", 0);
        loadDatas();
    }
    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<HuokeArticleBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<HuokeArticleBean>>>
                (UrlConstants.GET_HUOKE_ARTICLE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HuokeArticleBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HuokeArticleBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HuokeArticleBean>>> response) {
                BaseResult<ArrayList<HuokeArticleBean>> values = response.get();
                // Any status other than 1 leaves the list unchanged. The refresh and load-more
                // indicators are still stopped below.
                if(values.getStatus() == 1) {
                    if (values.getDs() == null) {
                        values.setDs(new ArrayList<HuokeArticleBean>());
                    }
                    if(mCurrentPageindex == 1) {
                        huokeArticleAdapter.clear();
                    }
                    huokeArticleAdapter.addData(values.getDs());
                    // Example: a page with 25 items is below 40, so load-more is turned off. A
                    // page with exactly 40 leaves it on, and if the next page comes back empty,
                    // load-more is turned off then.
                    if(values.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both indicators are finished on every path, because only one of them is active
                // at a time and this code does not track which.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HuokeArticleBean>>> response) {
                if(mCurrentPageindex > 1) {
                    mCurrentPageindex -= 1;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
    

}
