/*
 * Shows a searchable, paged list of industrial parks whose search text, pull-to-refresh and
 * load-more all feed one shared parameter map and reach the server through LoadData. Each trigger
 * sets the page index and keyword in that map, then calls LoadData in refresh or load-more mode.
 * LoadData records the keyword it sent and, when the reply arrives, drops any result whose keyword
 * no longer matches the current one, so replies for older typing cannot overwrite newer results.
 * Tapping a row opens a web view screen for that park, and closing or going back finishes with a
 * slide-out animation.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.IndustrialParkAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.IndustrialPark;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class IndustrialSearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView iv_close;
    private PullToRefreshAutoLoadListView lv_listView;
    /**
     * Backing list owned by this activity and shared by reference with the adapter, so it is
     * changed in place and followed by notifyDataSetChanged.
     */
    public ArrayList<IndustrialPark> mInstitutionList;
    private IndustrialParkAdapter mAdapter;
    private EditText et_search;
    /**
     * One-based page number that is sent as the pageindex parameter.
     */
    private int mCurrentIndex;
    /**
     * Request parameters built once in initParams; the listeners overwrite pageindex and keyword
     * in it, and LoadData and its callbacks read it when they run.
     */
    private HashMap<String, Object> mParams;
    private int REFRESH = 1;
    private int LOADMORE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industrial_search);
        initView();
        initData();
    }

    private void initData() {
        initParams();
        LoadData(REFRESH);
    }

    /**
     * The page size of 12 must match the less-than-12 check in LoadData. No keyword is put here,
     * so the first load sends none and its recorded keyword is null.
     */
    private void initParams() {
        mCurrentIndex = 1;
        mParams = new HashMap<>();

        mParams.put("pagesize", "12");
        mParams.put("pageindex", mCurrentIndex + "");

    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        lv_listView = (PullToRefreshAutoLoadListView) findViewById(R.id.lv_listView);
        mInstitutionList = new ArrayList<>();
        mAdapter = new IndustrialParkAdapter(this, mInstitutionList);
        lv_listView.setAdapter(mAdapter);
        lv_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView){
                // Pull-to-refresh restarts at page 1 with the current text, but the old rows stay
                // until the reply replaces them.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex + "");
                mParams.put("keyword", et_search.getText().toString());
                LoadData(REFRESH);
            }
        });
        lv_listView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // The index advances before the request and is rolled back on failure, so a
                // failed page is asked for again on the next load-more.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex + "");
                mParams.put("keyword", et_search.getText().toString());
                LoadData(LOADMORE);
            }
        });
        lv_listView.setOnItemClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit empties the list at once and asks for page 1 of the new text, so
                // typing "ab" sends one request for "a" and another for "ab".
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex + "");
                mParams.put("keyword", s.toString());
                mInstitutionList.clear();
                mAdapter.notifyDataSetChanged();
                LoadData(REFRESH);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same exit animation as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends mParams as encrypted POST parameters; type decides whether a successful reply replaces
     * the list (REFRESH) or is appended to it (LOADMORE).
     */
    private void LoadData(final int type) {
        RequestJavaBean request = new RequestJavaBean<>(UrlConstants.INDUSTRIAL_PARK_URL, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<IndustrialPark>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        // The keyword is captured when the request is sent because mParams keeps changing
        // afterwards. If the reply for "a" arrives after the user has typed "ab", the current
        // keyword is "ab", the two differ, and the reply is ignored.
        final Object keyword = mParams.get("keyword");
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<IndustrialPark>>>() {
            /** Whether this request's keyword is still the one searched for. */
            private boolean forCurrentKeyword() {
                Object current = mParams.get("keyword");
                // The identity test also covers the case where both values are null, as on the
                // first load.
                return keyword == current || (keyword != null && keyword.equals(current));
            }

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustrialPark>>> response) {
                BaseResult<ArrayList<IndustrialPark>> result = response.get();
                // Only status 1 for the current keyword changes the list; otherwise the list is
                // left as is, but the refresh and bottom indicators are still reset below.
                boolean sameKeyword = forCurrentKeyword();
                if (result.getStatus() == 1 && sameKeyword) {
                    ArrayList<IndustrialPark> ds = result.getDs();
                    // A missing page is treated as empty, so a refresh still clears the list and
                    // turns off further loading.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (type == REFRESH) {
                        mInstitutionList.clear();
                    }
                    mInstitutionList.addAll(ds);
                    mAdapter.notifyDataSetChanged();

                    // Only a full page suggests more data. With 12 rows hasMore is true and with 7
                    // it is false, so a total of exactly 12 costs one extra empty request.
                    if (ds.size() < 12) {
                        lv_listView.setHasMore(false);
                    } else {
                        lv_listView.setHasMore(true);
                    }
                } else if (sameKeyword && type == LOADMORE && mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                lv_listView.onRefreshComplete();
                lv_listView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustrialPark>>> response) {
                // A failed load-more for the current keyword gives back its page number; a refresh
                // or a stale keyword leaves the index alone.
                if (forCurrentKeyword() && type == LOADMORE && mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                lv_listView.onRefreshComplete();
                lv_listView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the parent's adapter, so rows that map to no item return
        // null and are skipped.
        IndustrialPark item = (IndustrialPark) parent.getAdapter().getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            // The id is sent as a string extra.
            intent.putExtra("id", item.getId() + "");
            intent.putExtra("title", "产业园详情");
            startActivity(intent);
        }
    }
}
