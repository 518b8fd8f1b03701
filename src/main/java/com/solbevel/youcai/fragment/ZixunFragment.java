/*
 * Shows a paged list of topic categories for the category_id passed in the fragment arguments,
 * with a header image under the list's pull-to-refresh. initData reads the argument, builds the
 * shared request map and loads the first page. The refresh and load-more listeners change
 * currentPageIndex and "pageindex" before each call to loadData. The success callback parses the
 * "category" array from the raw JSON reply, drops categories that have no items, and loads the
 * header image from "img_url". A failed or rejected load-more rolls the page index back so the
 * same page is asked for again.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ZhuanTiAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FiveYearPlanCategory;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ZixunFragment extends BaseFragment {
    private PullToRefreshAutoLoadListView mListView;
    private String category_id;
    private String url;
    private HashMap<String, Object> params;
    /**
     * One-based page index shared by the listeners and the response callbacks. 1 makes the next
     * reply replace the list.
     */
    private int currentPageIndex = 1;
    private ArrayList<FiveYearPlanCategory> categoryList;
    private ZhuanTiAdapter mAdapter;
    private ImageView mHeaderIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fiveyearplan_news, null);
    }

    @Override
    protected void initView(View mContentView) {
        mListView = (PullToRefreshAutoLoadListView) mContentView.findViewById(R.id.listView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh restarts at page one, which makes the success callback clear the
                // adapter.
                currentPageIndex = 1;
                params.put("pageindex", "" + currentPageIndex);
                loadData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currentPageIndex++;
                params.put("pageindex", "" + currentPageIndex);
                loadData();
            }
        });
        categoryList = new ArrayList<>();
        mAdapter = new ZhuanTiAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fiveyearplan_header, null);
        mHeaderIv = (ImageView) headerView.findViewById(R.id.header_iv);
        mListView.getRefreshableView().addHeaderView(headerView);
    }

    @Override
    protected void initData() {
        // category_id stays null when no arguments were passed, which also leaves url unset and
        // the category parameter absent.
        Bundle arguments = getArguments();
        if(arguments != null){
            category_id = arguments.getString("category_id");
        }
        params = new HashMap<>();
        params.put("pageSize", 40 + "");
        params.put("pageindex", "" + currentPageIndex);
        // url and the category_id parameter are set only for a non-empty category_id. loadData
        // posts to whatever url holds.
        if (!StringUtil.isEmpty(category_id)){
            url = UrlConstants.ZHUANTIHOME;
            params.put("category_id", category_id);
        }
        loadData();
    }

    private void loadData() {
        // The reply is read as a plain BaseResult, and the category list is parsed by hand from
        // its JSON object below.
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(url, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    JSONObject jsonObject = result.getJsonObject();
                    ArrayList<FiveYearPlanCategory> list;
                    Type type1 = new TypeToken<ArrayList<FiveYearPlanCategory>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // optString yields an empty string when "category" is missing. The null check
                    // after parsing then turns that into an empty list.
                    String category = jsonObject.optString("category");
                    list = gson.fromJson(category, type1);
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    if(currentPageIndex==1){
                        mAdapter.clear();
                    }
                    // categoryList is rebuilt for every reply and holds only this page, which is
                    // then appended to the adapter.
                    categoryList.clear();
                    categoryList.addAll(list);
                    // 找出没有数据的分类
                    for(FiveYearPlanCategory c:list){
                        if (c.getDs() == null || c.getDs().size() == 0) {
                            categoryList.remove(c);
                        }
                    }
                    mAdapter.addAll(categoryList);
                    // The end-of-list test counts the parsed categories before empty ones are
                    // filtered out. For example, 40 parsed categories with 3 empty still keep
                    // loading enabled.
                    if (list.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                    // 加载头部图片
                    String imgUrl = jsonObject.optString("img_url");
                    // A relative image path gets the application's server prefix. Empty strings
                    // and absolute "http" URLs pass through unchanged.
                    if (!StringUtil.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
                        imgUrl = NewMaterialApplication.getInstance().getServerPre() + imgUrl;
                    }
                    ImageLoader.getInstance().displayImage(imgUrl, mHeaderIv);
                } else if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                // Undoes the advance from loadMore so the next attempt requests the same page.
                // Page one is never decremented.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    protected void bindEvent(View mContentView) {

    }
}
