/*
 * Shows a searchable, paged list of InvestmentMeeting items fetched by POST from
 * INVESTMENT_MEETING_URL. One shared parameter map, mParams, is built in initData from the
 * launching intent. Pull-to-refresh, load-more and the search box then edit it before each call to
 * loadDatas. Each accepted response either replaces the list, when mCurrentPageIndex is 1, or
 * appends to it, and it decides whether load-more stays enabled. Responses whose keyword no longer
 * matches the current one are dropped.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.MeetingAdapterRc;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MeetingListActivity extends BaseActivity {


    private RecyclerView recyclerView;

    private MeetingAdapterRc mAdapter;

    /**
     * One-based page number sent as pageindex. Load-more raises it before the request, and a
     * failed or rejected load-more lowers it again.
     */
    private int mCurrentPageIndex = 1;

    /**
     * Created in initData. The refresh, load-more and text listeners write into it, so they rely
     * on initData having run before they fire.
     */
    private HashMap<String, Object> mParams;

    private SmartRefreshLayout smartRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_list);
    }

    @Override
    protected void initView() {

        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.rl_toolBar));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MeetingAdapterRc(mContext);
        recyclerView.setAdapter(mAdapter);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, so the response clears the adapter before adding
                // rows.
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadDatas();
            }
        });

        EditText edt_search = findViewById(R.id.searchEt);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A new keyword restarts at page 1 and replaces the list. The text is trimmed, so
                // typing only spaces sends an empty keyword, which still differs from the null
                // keyword of earlier requests.
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                mParams.put("keyword", editable.toString().trim());
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.back_current).setOnClickListener(this);
        findViewById(R.id.shareIv).setOnClickListener(this);
    }

    @Override
    protected void initData() {


        mParams = new HashMap<String, Object>();
        mParams.put("pageindex", mCurrentPageIndex);
        // Page size 40 must match the ds.size() < 40 check in loadDatas, which decides whether
        // another page may exist.
        mParams.put("pagesize", 40);

        String rec_by_group_id = getIntent().getStringExtra("rec_by_group_id");
        String rec_by_company_group_id = getIntent().getStringExtra("rec_by_company_group_id");
        String rec_by_article_id = getIntent().getStringExtra("rec_by_article_id");
        String rec_by_forum_group_id = getIntent().getStringExtra("rec_by_forum_group_id");

        // Each rec_by filter is sent only when the intent carries a non-empty value. type and
        // category_id are always sent, as 0 when absent.
        if (!StringUtil.isEmpty(rec_by_group_id))
            mParams.put("rec_by_group_id", rec_by_group_id);
        if (!StringUtil.isEmpty(rec_by_company_group_id))
            mParams.put("rec_by_company_group_id", rec_by_company_group_id);
        if (!StringUtil.isEmpty(rec_by_article_id))
            mParams.put("rec_by_article_id", rec_by_article_id);
        if (!StringUtil.isEmpty(rec_by_forum_group_id))
            mParams.put("rec_by_forum_group_id", rec_by_forum_group_id);
        mParams.put("type", getIntent().getIntExtra("type", 0));
        mParams.put("category_id", getIntent().getIntExtra("category_id", 0));
        loadDatas();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_current:
                finish();
                break;
            case R.id.shareIv:
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("channel", "全国行活动");
                // This share passes only a channel, with no category or link.
                ShareUtils.getInstance(mContext).shareListCommon(map);
                break;
        }
    }

    private void loadDatas() {
        // The keyword is captured when the request is made, and both callbacks compare it with the
        // current one. TextUtils.equals counts two nulls as equal, so responses to requests made
        // before any typing still match.
        final String keyword = (String) mParams.get("keyword");

        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> mRequestJavaBean = new RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>>(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType());
        mRequestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, mRequestJavaBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                // A stale response returns here without changing the page index or finishing the
                // refresh indicators.
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                BaseResult<ArrayList<InvestmentMeeting>> body = response.get();
                // Status 1 marks success; any other status is handled like a network failure for
                // paging.
                if (body.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the list; later pages append.
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // Load-more stays enabled only after a full page. With 95 results, pages of 40
                    // and 40 keep it on and the third page of 15 turns it off. With exactly 80
                    // results, the third request returns 0 rows and turns it off.
                    if (ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    // Rolling back lets the next load-more ask for the same page again; page 1 is
                    // never lowered.
                    mCurrentPageIndex--;
                }
                // Both indicators are finished whichever gesture started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
                    return;
                }
                // Same rollback as for a rejected status, so a failed load-more does not skip a
                // page.
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

}
