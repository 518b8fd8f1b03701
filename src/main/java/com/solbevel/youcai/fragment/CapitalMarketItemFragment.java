/*
 * Shows the market list for one tag and board, paged by load-more, and keeps it current by polling
 * every 5 seconds while the fragment is visible. initData fills the shared params map and starts
 * the poll. Refresh, load-more and each poll tick all rewrite pageindex and pageSize in that map
 * before calling loadData, which reads them to decide whether the reply replaces or extends the
 * list. A poll reloads every page loaded so far as one request, so currentPageIndex ties paging
 * and polling together. Hiding the fragment or calling interrupt ends the loop after its next
 * tick, and showing it again restarts it.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CapitalMarketDetailActivity;
import com.solbevel.youcai.adapter.CapitalMarketAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CapitalMarket;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class CapitalMarketItemFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private String tagId;
    private String bankuai;
    private PullToRefreshAutoLoadListView mListView;
    private HashMap<String, Object> params;
    private CapitalMarketAdapter adapter;
    /**
     * Highest page loaded so far; load-more bumps it and a failed later page rolls it back.
     */
    private int currentPageIndex = 1;
    /**
     * Rows per page for refresh and load-more.
     */
    private int pageSize = 30;
    /**
     * Rows asked for by a poll tick, recomputed on each tick.
     */
    private int mPageSize = 30;
    /**
     * Read by the poll runnable after each load; when true, no further tick is scheduled.
     */
    private boolean canInterrupt = false;
    /**
     * Runs the poll loop; doFresh clears its queue first, so only one loop is pending at a time.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_capital_item, null);
    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.mListview);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes loadData treat the reply as the first page and clear the adapter.
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                params.put("pageSize", pageSize);
                loadData();
            }
        });

        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currentPageIndex++;
                params.put("pageindex", currentPageIndex);
                params.put("pageSize", pageSize);
                loadData();
            }
        });

        //适配器
        adapter = new CapitalMarketAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        tagId = getArguments().getString("tagId");
        bankuai = getArguments().getString("bankuai");
        params = new HashMap<>();
        params.put("tag_id", tagId);
        params.put("bankuai", bankuai);
        params.put("pageSize", pageSize);
        params.put("pageindex", currentPageIndex);
        // An empty keyword is sent with every request.
        params.put("keyword", "");
        doFresh();
    }

    // 每 5 秒重新拉取一次已加载的数据，直到被中断
    private void doFresh() {
        // Removing all queued callbacks first keeps a second doFresh from starting a parallel
        // loop.
        handler.removeCallbacksAndMessages(null);
        // The first tick is posted with no delay, so it runs on the handler's next pass rather
        // than inside doFresh.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The poll reloads all loaded pages as one page of pageSize times the page count.
                mPageSize = pageSize * currentPageIndex;
                params.put("pageindex", 1);
                params.put("pageSize", mPageSize);
                loadData();
                // This tick's load has already been sent, so after the flag is set one more
                // request still goes out before the loop ends.
                if (canInterrupt) {
                    return;
                }
                handler.postDelayed(this, 5000);
            }
        }, 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            canInterrupt = true;
        } else {
            canInterrupt = false;
            // A pending tick of the old loop is removed before the new loop starts.
            doFresh();
        }
    }

    @Override
    protected void bindEvent(View view) {

    }

    public void loadData() {
        Type type = new TypeToken<BaseResult<ArrayList<CapitalMarket>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<CapitalMarket>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CAPITAL_ITEM_LIST, RequestMethod.POST, type);
        requestJavaBean.addEncryptMap(params);
        // Captured before the request so the reply is judged by the page that was asked for, even
        // if another load changes params meanwhile; Integer.valueOf(1) matches the boxed Integer
        // stored in params.
        final boolean firstPage = Integer.valueOf(1).equals(params.get("pageindex"));
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CapitalMarket>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CapitalMarket>>> response) {
                BaseResult<ArrayList<CapitalMarket>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<CapitalMarket> newsBeans = baseResult.getDs();
                    // A null list is treated as empty, so a first-page reply with no data still
                    // clears the list and turns load-more off.
                    if (newsBeans == null) {
                        newsBeans = new ArrayList<>();
                    }
                    if (firstPage) {
                        adapter.clear();
                    }
                    adapter.addData(newsBeans);
                    // Compared with a fixed 30, not mPageSize.
                    if (newsBeans.size() < 30) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (!firstPage && currentPageIndex > 1) {
                    // Only a failed later page is rolled back; a failed refresh or poll tick
                    // leaves currentPageIndex unchanged, so polling keeps the loaded page count.
                    currentPageIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CapitalMarket>>> response) {
                if (!firstPage && currentPageIndex > 1) {
                    currentPageIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading through the parent's adapter keeps positions aligned when the list adds header
        // rows; a null item, such as a header row, is ignored.
        CapitalMarket bean = (CapitalMarket) parent.getAdapter().getItem(position);
        if (null != bean) {
            // Rows whose increase equals zero open nothing; compareTo is used so that values such
            // as 0.00 also count as zero.
            if (bean.getIncrease().compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
            Intent intent = new Intent(getActivity(), CapitalMarketDetailActivity.class);
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("id", bean.getId());
            startActivity(intent);
        }
    }

    /**
     * Changes tag_id for later requests without loading; the next poll tick or refresh fetches the
     * new tag. params must already exist, so initData must have run.
     */
    public void chageTagId(String parentId) {
        tagId = parentId;
        params.put("tag_id", parentId);
    }

    /**
     * Stops rescheduling from the next tick on; onHiddenChanged with hidden false clears the flag
     * and restarts the loop.
     */
    public void interrupt() {
        canInterrupt = true;
    }
}
