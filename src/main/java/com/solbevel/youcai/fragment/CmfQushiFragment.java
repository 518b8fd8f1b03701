/*
 * Shows a paged list of News items fetched by POST from the news list URL with type 120 and 40
 * items per page, with keyword search, pull-to-refresh, load-more and a jump-to-top button. A
 * single parameter map and page counter drive every request. Refresh, the search action and
 * clearing the search box reset the counter to 1, load-more raises it, and getQushiNews sends the
 * map as it stands. The response handler replaces the list and recomputes the total-page label
 * only when the counter is 1, and appends otherwise. Scrolling updates a current-page label from
 * the first visible position. The listeners write into mParams, so they assume initData has
 * already created it.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.adapter.CmfQushiAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CmfQushiFragment extends BaseFragment implements View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private CmfQushiAdapter mAdapter;
    /**
     * 1-based page number. A value of 1 tells the response handler to clear the adapter and
     * recompute the total-page label instead of appending.
     */
    private int mCurrentPageindex = 1;
    /**
     * Request body reused for every call. pagesize and type stay fixed, while pageindex and
     * keyword are overwritten before each request.
     */
    private HashMap<String, Object> mParams;
    private RecyclerView recyclerView;
    /**
     * First visible adapter position from the latest scroll event, used only to work out the
     * current-page label.
     */
    private int adapterNowPos;
    private TextView tvCurPage;
    private EditText searchEt;
    private TextView tvTotalPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cmf_qushi, null);
    }

    @Override
    protected void initView(View view) {

        tvCurPage = view.findViewById(R.id.tvCurPage);
        tvTotalPage = view.findViewById(R.id.tvTotalPage);

        recyclerView = view.findViewById(R.id.recyclerView);
        VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets the pool keep up to 20 recycled holders of view type 0 instead of the default
        // limit.
        viewPool.setMaxRecycledViews(0, 20);

        DelegateAdapter adapter = new DelegateAdapter(mLayoutManager, true);

        int margin = ScreenUtils.dpToPxInt(mContext, 10);
        // The constructor argument is the gap between items, and setMargin adds the same 10dp
        // around the whole block.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper(margin);
        layoutHelper.setMargin(margin, margin, margin, margin);

        mAdapter = new CmfQushiAdapter(mContext, layoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<News>() {
            @Override
            public void onItemClick(View v, News item) {
                startActivity(new Intent(mContext, NewsDetail2Activity.class)
                        .putExtra("id", item.getId()));
            }
        });
        adapter.addAdapter(mAdapter);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the VirtualLayoutManager set in initView being a
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                adapterNowPos = layoutManager.findFirstVisibleItemPosition();
                // Page label from position, 40 items a page. If StringUtil.isInteger accepts the
                // quotient's text, the label is position/40. Otherwise it is position/40 + 1, so
                // position 45 gives 1.125, takes the else branch and shows 2.
                if (StringUtil.isInteger(((adapterNowPos / 40.0) + ""))) {
                    tvCurPage.setText(adapterNowPos / 40 + "");
                } else {
                    tvCurPage.setText((adapterNowPos / 40 + 1) + "");
                }
            }
        });

        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes back to page 1 but keeps whatever keyword is already in mParams.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getQushiNews(mParams);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index goes up before the request is sent. A failed load is rolled back, so
                // the next load-more asks for the same page again.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                getQushiNews(mParams);
            }
        });

        searchEt = view.findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box triggers a reload, with the keyword cleared. Typed text
                // waits for the search action below.
                if (StringUtil.isEmpty(s.toString())) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", "");
                    getQushiNews(mParams);
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Returning false for any other action
                // leaves it to the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    // The keyword is trimmed, so a query of spaces alone is sent as an empty
                    // keyword.
                    mParams.put("keyword", searchEt.getText().toString().trim());
                    KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);
                    getQushiNews(mParams);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.rlToTop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlToTop) {
            // Jumps straight to the first item without a smooth scroll.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // The 40 here must match the literal 40 used for the page labels and the short-page check.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("type", 120);
        getQushiNews(mParams);
    }

    private void getQushiNews(HashMap<String, Object> map) {
        RequestJavaBean<BaseResult<ArrayList<News>>> bean = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                // Only status 1 is treated as data. Any other status on a later page is rolled
                // back like a network failure.
                if (result.getStatus() == 1) {
                    ArrayList<News> ds = result.getDs();
                    // A missing list counts as empty, so page 1 still clears the old items and
                    // load-more is switched off.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    int total = result.getTotal();
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                        // Total pages are recomputed only on page 1. For example, total 85 gives
                        // 2.125, takes the else branch when isInteger rejects that text, and shows
                        // 85/40 + 1 = 3.
                        if (StringUtil.isInteger(((total / 40.0) + ""))) {
                            tvTotalPage.setText(total / 40 + "");
                        } else {
                            tvTotalPage.setText((total / 40 + 1) + "");
                        }
                    }
                    mAdapter.addData(ds);
                    // A short page means there is no more data.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // Undoes the load-more increment, so the next load-more asks for the same
                    // page.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both indicators are finished whichever gesture started the request, so neither
                // keeps spinning.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                // A network failure rolls back a load-more the same way a non-1 status does. Page
                // 1 is never decremented below 1.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }
}
