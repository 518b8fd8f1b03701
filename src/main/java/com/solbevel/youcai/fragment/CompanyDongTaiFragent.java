/*
 * Shows a paged list for the category_id argument, fetched by POST in pages of 40, and opens
 * NewsDetail2Activity with an item's id when it is tapped. The request address is ZHUANTILIST
 * unless the "type" argument equals one fixed title, which switches it to MING_XIAO_LIST. initData
 * builds mParams once, and refresh and load-more then only rewrite its pageindex before calling
 * loadListDatas. So initData must run before either listener fires. The response handler reads
 * mCurrentIndex to decide whether to replace the rows or append to them.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.adapter.ZhuanTiListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ZhuanTiCateGoryBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanyDongTaiFragent extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshAutoLoadListView mListView;

    private ArrayList<ZhuanTiCateGoryBean> mCateGoryList;

    private ZhuanTiListAdapter mAdapter;

    /**
     * Pages are numbered from 1; page 1 replaces the list and later pages append to it.
     */
    private int mCurrentIndex = 1;

    private HashMap<String, Object> mParams;

    private String category_id;

    String url = UrlConstants.ZHUANTILIST;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_dongtai,null);
        return view;
    }

    @Override
    protected void initView(View mRootView) {
        mListView = (PullToRefreshAutoLoadListView) mRootView.findViewById(R.id.mListView);
        mCateGoryList = new ArrayList<>();
        mAdapter = new ZhuanTiListAdapter(getActivity(),mCateGoryList);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the response clear the old rows rather than add to
                // them.
                mCurrentIndex = 1;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadListDatas();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The index moves forward before the response arrives. A failed request moves it
                // back, so the next load-more asks for the page that failed again.
                mCurrentIndex++;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadListDatas();
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void bindEvent(View mRootView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZhuanTiCateGoryBean catego = (ZhuanTiCateGoryBean) parent.getAdapter().getItem(position);
        // A null item is ignored, so the tap opens nothing.
        if (catego != null) {
            Intent intent = new Intent(getActivity(), NewsDetail2Activity.class);
            intent.putExtra("id", catego.getId());
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here. The page size of 40 must match the size check in the
        // response handler.
        category_id = getArguments().getString("category_id");
        mParams = new HashMap<>();
        mParams.put("category_id", category_id);
        mParams.put("pageSize", "40");
        mParams.put("pageindex", "" + mCurrentIndex);
        mParams.put("keyword", "");

        if("材料名校".equals( getArguments().getString("type"))){
            url = UrlConstants.MING_XIAO_LIST;
        }
        loadListDatas();
    }

    private void loadListDatas() {
        // The anonymous TypeToken keeps the full generic type, so the body is read as a BaseResult
        // wrapping an ArrayList of items.
        RequestJavaBean request = new RequestJavaBean(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ZhuanTiCateGoryBean>>>() {}.getType());
        request.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<ZhuanTiCateGoryBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ZhuanTiCateGoryBean>>> response) {
                BaseResult<ArrayList<ZhuanTiCateGoryBean>> result = response.get();
                // Status 1 means success. Any other status on a later page steps the index back,
                // just as onFailed does, so the next load-more asks for that page again.
                if (result.getStatus() == 1) {
                    ArrayList<ZhuanTiCateGoryBean> more = result.getDs();
                    if (more == null) {
                        more = new ArrayList<>();
                    }
                    // Index 1 means a first load or a refresh, so old rows are dropped before the
                    // new ones go in.
                    if (mCurrentIndex == 1) {
                        mCateGoryList.clear();
                    }
                    mCateGoryList.addAll(more);
                    mAdapter.notifyDataSetChanged();

                    // 本页不足一页（40条）时说明没有下一页
                    if (more.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", "" + mCurrentIndex);
                }
                // Both the pull header and the load-more footer are reset on every outcome,
                // whichever one started the request.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ZhuanTiCateGoryBean>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", "" + mCurrentIndex);
                }
            }
        }, true, false);
    }

}
