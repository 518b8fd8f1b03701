package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.EncycloediaItemListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.EncycloediaFourBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Paged encyclopedia list with pull-to-refresh and auto load-more, 40 items per page, plus a
 * keyword search.
 */
public class EncycloedFragment extends BaseFragment {
    private PullToRefreshAutoLoadListView mListView;
    private EncycloediaItemListAdapter adapter_encyList;

    private HashMap<String, Object> params;
    private int currentPageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_encycloed, null);
    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.listView);
        adapter_encyList = new EncycloediaItemListAdapter(getActivity());
        mListView.setAdapter(adapter_encyList);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the success handler replace the list instead of
                // appending to it.
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                loadDatas();
            }
        });

        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number moves forward before the request and is moved back if the
                // request fails.
                currentPageIndex++;
                params.put("pageindex", currentPageIndex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        params.put("pageindex", currentPageIndex);
        // The page-size value of 40 must match the "fewer than 40 means no more" check in
        // loadDatas.
        params.put("pageSize", 40);
        params.put("tag_id", 0);
        loadDatas();
    }

    /**
     * 关键字搜索新闻
     *
     * @param keyWord
     */
    public void searchNews(String keyWord) {
        currentPageIndex = 1;
        // pageindex is stored as a String here but as an Integer in the other paths. Both end up
        // in the same request map.
        params.put("pageindex", currentPageIndex + "");
        // The keyword stays in params, so later refreshes and load-more requests keep filtering by
        // it.
        params.put("keyword", keyWord);
        adapter_encyList.setKeyWord(keyWord);

        loadDatas(); // 数据请求
    }


    protected void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<EncycloediaFourBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<EncycloediaFourBean>>>
                (UrlConstants.GET_FOURLIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncycloediaFourBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<EncycloediaFourBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<EncycloediaFourBean>>> response) {
                BaseResult<ArrayList<EncycloediaFourBean>> values = response.get();
                if(values.getStatus() == 1) {
                    ArrayList<EncycloediaFourBean> dataList = values.getDs();
                    // A null list leaves the current items and the has-more state unchanged. Only
                    // the indicators are reset.
                    if (dataList != null) {
                        if (currentPageIndex == 1) {
                            adapter_encyList.clear();
                        }

                        adapter_encyList.addData(dataList);
                        // Example: a page of 12 items turns off auto load-more. A full page of 40
                        // keeps it on.
                        if (dataList.size() < 40) {
                            mListView.setHasMore(false);
                        } else {
                            mListView.setHasMore(true);
                        }
                    }
                } else if (currentPageIndex > 1) {
                    currentPageIndex--;
                }

                // Both indicators are completed, because this one method handles refresh,
                // load-more and search results.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EncycloediaFourBean>>> response) {
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }
}
