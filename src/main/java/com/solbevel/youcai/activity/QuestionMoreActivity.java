package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.QuestionParkAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.QuestionDetailBean;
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
 * "More" of a Q&A section: questions of type "keyType" filtered by "reward_status" and
 * "accept_status" (both sent as given), under the "title" of that section; 40 per page. A question
 * opens its detail.
 */
public class QuestionMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshAutoLoadListView mListView;
    private QuestionParkAdapter adapter;
    private int mCurrentPageIndex = 1;
    private HashMap<String, Object> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_more);
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPageIndex = 1;
                params.put("pageindex", mCurrentPageIndex);
                loadList();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mCurrentPageIndex++;
                params.put("pageindex", mCurrentPageIndex);
                loadList();
            }
        });
        adapter = new QuestionParkAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        params.put("type", getIntent().getIntExtra("keyType", 0));
        params.put("reward_status", getIntent().getStringExtra("reward_status"));
        params.put("accept_status", getIntent().getStringExtra("accept_status"));
        params.put("pageindex", mCurrentPageIndex);
        params.put("pagesize", 40);
        loadList();
    }

    @Override
    protected void onClickEvent(View v) {
    }

    private void loadList() {
        RequestJavaBean<BaseResult<ArrayList<QuestionDetailBean>>> request = new RequestJavaBean<>(UrlConstants.QUESTION_PARK_LIST,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<QuestionDetailBean>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<QuestionDetailBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<QuestionDetailBean>>> response) {
                BaseResult<ArrayList<QuestionDetailBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<QuestionDetailBean> ds = result.getDs();
                    if (mCurrentPageIndex == 1) {
                        adapter.clear();
                    }
                    if (ds != null) {
                        adapter.addData(ds);
                    }
                    mListView.setHasMore(ds != null && ds.size() >= 40);
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<QuestionDetailBean>>> response) {
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions come from the wrapping adapter, so the item is read from it.
        Object object = parent.getAdapter().getItem(position);
        if (object != null) {
            QuestionDetailBean bean = (QuestionDetailBean) object;
            startActivity(new Intent(mContext, QuestionDetailActivity.class).putExtra("keyId", bean.getId()));
        }
    }
}
