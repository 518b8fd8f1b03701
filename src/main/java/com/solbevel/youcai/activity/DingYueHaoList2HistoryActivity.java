/*
 * Shows the article history of one subscription account (bean) and pages by date instead of by
 * page number. The first load and each refresh send the current time as startdate and replace the
 * list. Load-more sends the enddate returned by the previous response, cut down to the day, and
 * appends. loadList records the mode in mType before sending, because every response arrives in
 * the shared onSucceed keyed by LOAD_LIST. The right nav button opens the account detail and
 * closes this screen, and the overlay opens a search limited to the account.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.DingyuehaoNewsListHistoryAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.NewsTemp;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.DateUtils;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class DingYueHaoList2HistoryActivity extends BaseActivity {

    private DingyuehaoNewsListHistoryAdapter adapter;
    private PullToRefreshAutoLoadListView mListView;
    /**
     * Request id that onSucceed matches to route list responses.
     */
    private final int LOAD_LIST = 10;
    private DingYueHaoBean bean;
    private ClearEditText et_keywords;
    private HashMap<String, Object> params;
    /**
     * Date boundary from the last successful response, parsed as yyyy/MM/dd HH:mm:ss when the next
     * load-more is built.
     */
    private String enddate;
    /**
     * Mode of the request in flight: 0 replaces the adapter contents, 1 appends to them.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingyuelist_history);
    }

    @Override
    protected void initView() {
        // The account comes from the "bean" extra and may be null, so each later use is guarded.
        bean = (DingYueHaoBean) getIntent().getSerializableExtra("bean");
        if (bean != null) setTitleText(bean.getTitle());
        setRightButtonDrawable(R.drawable.icon_ren_white);
        et_keywords = (ClearEditText) findViewById(R.id.et_keywords);
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh restarts from the current time and uses mode 0, so the adapter is
                // cleared when the response arrives.
                params.put("startdate", DateUtils.getCurrentTime());
                loadList(0);
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                try {
                    // Keeps only the day part of enddate in yyyy/MM/dd form. If parsing throws,
                    // startdate keeps its previous value and the request is still sent.
                    params.put("startdate", transDateToData(enddate, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                loadList(1);
            }
        });
        adapter = new DingyuehaoNewsListHistoryAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setFooterVisiable(false);

    }

    @Override
    protected void bindEvent() {
        // The overlay view acts as the search entry; its click is handled in onClickEvent.
        findViewById(R.id.tv_overlay).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (bean != null) {
            // c_type 1 selects the hint for searching all of a media account's articles; any other
            // value selects the enterprise-account hint.
            if (bean.getC_type() == 1) {
                et_keywords.setHint("输入关键字搜索该媒体号所有文章");
            } else {
                et_keywords.setHint("输入关键字搜索该企业号所有文章");
            }
        }
        params = new HashMap<String, Object>();
        // The account id is added only when the bean exists.
        if (bean != null) params.put("id", bean.getId());
        params.put("startdate", DateUtils.getCurrentTime());
        loadList(0);

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.nav_right_button:
                if (bean != null) {
                    Intent i1 = new Intent(this, DingyuehaoDetailActivity.class);
                    i1.putExtra("title", bean.getTitle());
                    i1.putExtra("keyId", bean.getId());
                    startActivity(i1);
                    // The detail screen is started and this one finishes, so back does not return
                    // to the history list.
                    finish();
                }
                break;
            case R.id.tv_overlay:
                if (bean != null) {
                    Intent i2 = new Intent(this, CommonSearchActivity.class);
                    // Reuses the DINGYUELIST code from the list screen as the search type and
                    // passes the account id to scope the search.
                    i2.putExtra("type", DingYueHaoListActivity.DINGYUELIST);
                    i2.putExtra("dingyueID", bean.getId());
                    startActivity(i2);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_out);
                }
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadList(int type) {
        // Stored for onSucceed, which cannot otherwise tell a refresh from a load-more.
        mType = type;
        RequestJavaBean<BaseResult<ArrayList<NewsTemp>>> request = new RequestJavaBean<BaseResult<ArrayList<NewsTemp>>>(UrlConstants.GET_DINGYUE_LIST2, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<NewsTemp>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, LOAD_LIST, request, this, true, false);
    }

    /**
     * Parses date with format1 into a timestamp, then formats that timestamp with format2. A
     * ParseException is passed on to the caller.
     */
    private String transDateToData(String date, String format1, String format2) throws ParseException {
        Long time = DateUtils.dateToStamp(date, format1);
        String data = DateUtils.stampToDate(time, format2);
        return data;
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_LIST:
                BaseResult<ArrayList<NewsTemp>> result = (BaseResult<ArrayList<NewsTemp>>) response.get();
                if (result.getStatus() == 1) {
                    try {
                        // enddate is stored before the rows are added, so the next load-more
                        // starts from this boundary. If it is missing, the catch block stops
                        // paging.
                        enddate = result.getJsonObject().getString("enddate");
                        ArrayList<NewsTemp> datas = result
                                .getDs();
                        if (mType == 0) {
                            adapter.clear();
                        }
                        if (datas != null && datas.size() > 0) {
                            // Walks the returned groups from last to first and appends each
                            // group's inner list, so groups A, B, C appear as C, B, A.
                            for (int i = datas.size() - 1; i >= 0; i--) {

                                adapter.addData(datas.get(i).getList());
                            }
                            // Any non-empty response keeps load-more enabled. Only an empty or
                            // null list stops it and shows the no-more-data toast.
                            mListView.setHasMore(true);
                        } else {
                            mListView.setHasMore(false);
                            showToast("没有更多数据了");
                        }
                        mListView.onRefreshComplete();
                        mListView.onBottomComplete();
                    } catch (Exception e) {
                        // On any exception while reading the response, paging is turned off and
                        // both indicators are stopped.
                        e.printStackTrace();
                        mListView.setHasMore(false);
                        mListView.onRefreshComplete();
                        mListView.onBottomComplete();
                    }
                } else {
                    // A non-success status leaves the list and enddate unchanged and only stops
                    // the indicators.
                    mListView.onRefreshComplete();
                    mListView.onBottomComplete();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // On failure only the indicators stop. params is unchanged, so a retry sends the same
        // startdate.
        mListView.onRefreshComplete();
        mListView.onBottomComplete();
    }
}
