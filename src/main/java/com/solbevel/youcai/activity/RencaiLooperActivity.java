/*
 * Shows a pull-to-refresh list that fetches its rows 40 at a time from GET_RENCAILOOPER. A refresh
 * resets the page to 1 and replaces the rows, while scrolling to the bottom asks for the next page
 * and appends it. All loads share one parameter map. That map holds the page size and the current
 * page, and loadList sends it unchanged. The response handlers decide whether more pages exist and
 * step the page back when a load does not succeed.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.RencaiLooperAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.RencaiLooperBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class RencaiLooperActivity extends BaseActivity {
    /**
     * One-based page number of the most recent load. A value of 1 tells the success handler to
     * replace the adapter contents rather than append.
     */
    private int mCurrentIndex = 1;
    private RencaiLooperAdapter mAdapter;
    private PullToRefreshAutoLoadListView mListView;
    /**
     * Request body reused by every load. It is created in initData with pagesize and pageindex,
     * and each listener rewrites pageindex before calling loadList.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rencai_looper);
    }

    @Override
    protected void initView() {
        setTitleText("人材圈");
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the success handler clear the adapter, so a refresh
                // shows fresh data instead of duplicating rows.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadList();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced here; the failure handler rolls it back if the load fails.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex);
                loadList();
            }
        });
        mAdapter = new RencaiLooperAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // This size must stay equal to the 40 used in the success handler, which treats a shorter
        // page as the last one.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentIndex);
        loadList();
    }

    private void loadList() {
        Type type = new TypeToken<BaseResult<ArrayList<RencaiLooperBean>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<RencaiLooperBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<RencaiLooperBean>>>(UrlConstants.GET_RENCAILOOPER, RequestMethod.POST, type);
        requestBean.add(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<RencaiLooperBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<RencaiLooperBean>>> response) {
                BaseResult<ArrayList<RencaiLooperBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<RencaiLooperBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Only the first page clears the old rows; pages 2 and up are appended below
                    // what is already shown.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A short page means the server has run out of rows. For example, 25 rows on
                    // page 3 turns load-more off, while exactly 40 keeps it on.
                    if (ds.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                // Both indicators are stopped whatever started the load, because this one handler
                // serves both pull-down and bottom load-more.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<RencaiLooperBean>>> response) {
                // Page 1 is never decremented. Later pages go back one and pageindex is rewritten
                // so the retry sends the same page.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();

            }
        }, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
