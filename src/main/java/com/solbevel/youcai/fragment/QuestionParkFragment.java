/*
 * Lists questions for a question board, filtered by reward_status, accept_status and type taken
 * from the fragment arguments, plus a keyword typed into a search header. Paging works through
 * currentPageIndex and a shared params map: refresh, load-more and each keystroke set "pageindex"
 * and call loadList, which replaces or appends adapter rows. Tapping a row opens its detail screen
 * for a result. When that screen returns, the list reloads from page 1.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.QuestionDetailActivity;
import com.solbevel.youcai.adapter.QuestionParkAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.QuestionDetailBean;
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

public class QuestionParkFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private PullToRefreshAutoLoadListView mListView;
    private QuestionParkAdapter adapter;
    /**
     * Page 1 triggers a clear before new rows are added; higher pages append to what is shown.
     */
    private int currentPageIndex = 1;
    /**
     * One map holds the filters, keyword and page values for every request, so each entry point
     * must update "pageindex" before calling loadList.
     */
    private HashMap<String, Object> params;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_queston_park, null);
    }

    @Override
    protected void initView(View mView) {
        mListView = (PullToRefreshAutoLoadListView) mView.findViewById(R.id.mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                loadList();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currentPageIndex++;
                params.put("pageindex", currentPageIndex);
                loadList();
            }
        });
        adapter = new QuestionParkAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // The search header is added during view setup, so it sits above every row and shifts list
        // positions by one.
        initHeader();
    }

    private void initHeader() {
        ListView listView = mListView.getRefreshableView();
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_quest_park, null);
        EditText et_search = (EditText) headerView.findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text gets a grey background and empty text a transparent one, so the
                // box shows whether a filter is active.
                if (!StringUtil.isEmpty(s.toString())) {
                    et_search.setBackgroundColor(Color.parseColor("#EFEFEF"));
                } else {
                    et_search.setBackgroundColor(Color.parseColor("#00000000"));
                }
                // Each keystroke restarts from page 1 with the trimmed text, so the results always
                // match the whole current query.
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                params.put("keyword", s.toString().trim());
                loadList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.addHeaderView(headerView);
    }

    @Override
    protected void bindEvent(View mView) {

    }

    @Override
    protected void initData() {
        gson = new Gson();
        params = new HashMap<>();
        params.put("pagesize", 40);
        params.put("pageindex", currentPageIndex);
        // The keyword starts empty, so the first request already carries the key before anything
        // is typed.
        params.put("keyword", "");
        Bundle arguments = getArguments();
        // The three filters are sent only when arguments were supplied. If reward_status or
        // accept_status is absent, getString returns null and that null is what goes into the map.
        if (arguments != null) {
            params.put("reward_status", arguments.getString("reward_status"));
            params.put("accept_status", arguments.getString("accept_status"));
            params.put("type", arguments.getInt("type"));
        }
        loadList();
    }

    private void loadList() {
        RequestJavaBean<BaseResult<ArrayList<QuestionDetailBean>>> result = new RequestJavaBean<>(UrlConstants.QUESTION_PARK_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<QuestionDetailBean>>>() {
        }.getType());
        result.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, result, new RequestListener<BaseResult<ArrayList<QuestionDetailBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<QuestionDetailBean>>> response) {
                BaseResult<ArrayList<QuestionDetailBean>> baseResult = response.get();
                // Only status 1 updates the rows. A null list counts as an empty page, which
                // clears page 1 and turns auto load-more off.
                if (baseResult.getStatus() == 1) {
                    ArrayList<QuestionDetailBean> ds = baseResult.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (currentPageIndex == 1) {
                        adapter.clear();
                        // The adapter is redrawn right after clearing so the old rows disappear
                        // even if the new page adds nothing.
                        adapter.notifyDataSetChanged();
                    }
                    adapter.addData(ds);
                    // A page shorter than 40, the page size sent, is taken as the last one; for
                    // example, 40 rows keeps load-more on, while 7 turns it off.
                    if (ds.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (currentPageIndex > 1) {
                    // Only the counter is stepped back; the next loadMore increments it again and
                    // rewrites "pageindex", so the same page is retried.
                    currentPageIndex--;
                }
                // Both spinners are stopped on every response, since the callback cannot tell
                // which gesture started the request.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<QuestionDetailBean>>> response) {
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter so the header row is accounted for; the
        // header yields no bean and is skipped.
        QuestionDetailBean bean = (QuestionDetailBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            Intent intent = new Intent(mContext, QuestionDetailActivity.class);
            intent.putExtra("keyId", bean.getId());
            // Request code 1000 ties the return from the detail screen to the reload in
            // onActivityResult.
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                // The reload runs for request code 1000 whatever the result code is, so even
                // backing out of the detail screen refreshes from page 1.
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                loadList();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
