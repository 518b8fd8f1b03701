/*
 * Shows a paged list of five-year-plan news under a header image and opens a detail screen for a
 * tapped row. initData builds the shared request parameters and loads page 1. Pull-to-refresh
 * resets the page counter to 1 and load-more raises it, and both call loadData. loadData posts the
 * parameters and, on success, fills the adapter, decides whether more pages exist and loads the
 * header image from the response. The refresh and load-more listeners write into params, so they
 * rely on initData having created it.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.adapter.FiveYearPlanNewsListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FiveYearPlanCategory;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class FiveYearthirdActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshAutoLoadListView mListView;
    private FiveYearPlanNewsListAdapter mAdapter;
    /**
     * Page counter read by onSucceed to decide whether to clear the list; a failed later page
     * rolls it back so the next load-more asks for the same page again.
     */
    private int currentPageIndex = 1;
    private ImageView mHeaderIv;
    /**
     * One request body reused by every loadData call; only "pageindex" changes after initData, and
     * the listeners update it before each load.
     */
    private HashMap<String, Object> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fiveyearplan_news);
    }

    @Override
    protected void initView() {
        setTitleText("十三五");
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 before loading makes onSucceed clear the adapter, so the list is
                // replaced rather than extended.
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex + "");
                loadData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currentPageIndex += 1;
                params.put("pageindex", currentPageIndex + "");
                loadData();
            }
        });
        mAdapter = new FiveYearPlanNewsListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The header becomes the first row of the inner ListView, so the positions passed to
        // onItemClick count it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_fiveyearplan_header, null);
        mHeaderIv = (ImageView) headerView.findViewById(R.id.header_iv);
        mListView.getRefreshableView().addHeaderView(headerView);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        // The value 40 must match the threshold in onSucceed that decides whether another page
        // exists.
        params.put("pageSize", "40");
        params.put("pageindex", currentPageIndex + "");
        loadData();
    }

    private void loadData() {
        RequestJavaBean<BaseResult<ArrayList<FiveYearPlanCategory>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<FiveYearPlanCategory>>>(UrlConstants.FIVE_YEAR_PLAN_NEWS_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FiveYearPlanCategory>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<FiveYearPlanCategory>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FiveYearPlanCategory>>> response) {
                BaseResult<ArrayList<FiveYearPlanCategory>> result = response.get();
                // Only status 1 counts as success; any other status on a later page steps the
                // counter back but leaves the pageindex already in params unchanged.
                if (result.getStatus() == 1) {
                    ArrayList<FiveYearPlanCategory> datas = result.getCategory();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // Page 1 means a first load or a refresh, so old rows are dropped before the
                    // new data goes in.
                    if (currentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.changeDataSource(datas);

                    // A full page implies more may follow: 40 rows keep load-more on, while 25
                    // rows, or an empty list, turn it off.
                    if (datas.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }

                    // A relative path such as "img/a.jpg" gets the server prefix; a value starting
                    // with "http" is used as is, and an empty value is passed through unchanged.
                    String headerImgUrl = result.getJsonObject().optString("img_url");
                    if (!StringUtil.isEmpty(headerImgUrl) && !headerImgUrl.startsWith("http")) {
                        headerImgUrl = NewMaterialApplication.getInstance().getServerPre() + headerImgUrl;
                    }
                    ImageLoader.getInstance().displayImage(headerImgUrl, mHeaderIv);
                } else if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                // Both completion calls run on every outcome because the same callback serves
                // refresh and load-more, and either indicator may be showing.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FiveYearPlanCategory>>> response) {
                // Rolls back both the counter and params so that a retried load-more requests the
                // page that failed.
                if (currentPageIndex > 1) {
                    currentPageIndex -= 1;
                    params.put("pageindex", currentPageIndex + "");
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        },true,false);
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For the header row, getItem on the ListView's wrapping adapter returns null, so the null
        // check stops a tap on the header from opening a detail screen.
        News news = (News) parent.getAdapter().getItem(position);
        if (news != null) {
            Intent intent = new Intent(this, NewsDetail2Activity.class);
            intent.putExtra("id", news.getId());
            startActivity(intent);
        }
    }
}
