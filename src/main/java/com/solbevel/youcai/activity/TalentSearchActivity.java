/*
 * Searches either recruitment posts or talent profiles, chosen once from the "type" extra: 1, the
 * default, means posts and anything else means profiles. Results show in a pull-to-refresh list
 * that loads further pages at the bottom. Every request reuses mParams, and pageindex and keyword
 * are set there before each LoadData call. A refresh replaces the list while a load-more appends
 * to it. LoadData picks the URL by type, parses the "ds" array itself and uses the page length to
 * decide whether more pages remain.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.SuperManAdapter;
import com.solbevel.youcai.adapter.TalentInfoAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SuperMan;
import com.solbevel.youcai.bean.TalentInfo;
import com.solbevel.youcai.bean.TalentInfoDetail;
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

public class TalentSearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView iv_close;
    private PullToRefreshAutoLoadListView lv_listView;
    private TalentInfoAdapter mAdapter;
    /**
     * Mode flags for LoadData: REFRESH replaces the current rows and LOADMORE appends to them.
     */
    private int REFRESH = 1;
    private int LOADMORE = 2;
    /**
     * initView creates only the list that matches searchType, and the other stays null. Every
     * branch that uses them checks the same searchType, so the null one is not reached.
     */
    private ArrayList<TalentInfo> datas;
    private ArrayList<SuperMan> listDatas;
    /**
     * A 1-based page number, copied into mParams as the "pageindex" string on refresh, load-more
     * and new searches.
     */
    private int mCurrentIndex;
    private int searchType;//1:招聘 2:人才
    private SuperManAdapter superManAdapter;
    private EditText et_search;
    /**
     * The row count of the last successful page, compared with the page size of 12 to decide
     * whether more pages exist.
     */
    private int SIZE;
    /**
     * The request body shared by every load: pagesize, pageindex and, after a search, keyword. A
     * keyword stays in place for later refreshes and pages until a new search replaces it.
     */
    private HashMap<String, Object> mParams;
    private String url;
    private int ZHAOPIN = 1;
    private int QIUZI = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industrial_search);
        // initView must run first, because it creates et_search and the list and adapter that
        // initParams and LoadData write to.
        initView();
        initData();
    }

    private void initData() {
        initParams();
        LoadData(REFRESH, searchType);
    }

    private void initParams() {
        mCurrentIndex = 1;
        mParams = new HashMap<String, Object>();
        // This page size of 12 must match the 12 that LoadData compares SIZE against.
        mParams.put("pagesize", "12");
        mParams.put("pageindex", mCurrentIndex + "");
        String keyContent = getIntent().getStringExtra("keyContent");
        // A non-empty "keyContent" extra fills in the search box and starts a keyword search.
        if (!StringUtil.isEmpty(keyContent)) {
            mParams.put("keyword", keyContent);
            et_search.setText(keyContent);
            LoadData(REFRESH, searchType);
        }
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        lv_listView = (PullToRefreshAutoLoadListView) findViewById(R.id.lv_listView);
        // Falls back to ZHAOPIN when the "type" extra is absent. Any other value selects the
        // talent list and its adapter.
        searchType = getIntent().getIntExtra("type", ZHAOPIN);
        if (searchType == ZHAOPIN) {
            datas = new ArrayList<TalentInfo>();
            mAdapter = new TalentInfoAdapter(this, datas);
            lv_listView.setAdapter(mAdapter);
        } else {
            listDatas = new ArrayList<>();
            superManAdapter = new SuperManAdapter(this, listDatas);
            lv_listView.setAdapter(superManAdapter);
        }

        lv_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1 and keeps the current keyword.
                mCurrentIndex = 1;
                mParams.put("pageindex", "" + mCurrentIndex);
                LoadData(REFRESH, searchType);
            }
        });

        lv_listView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page index moves forward before the request is made and is rolled back if
                // the request fails.
                mCurrentIndex++;
                mParams.put("pageindex", "" + mCurrentIndex);
                LoadData(LOADMORE, searchType);
            }
        });

        lv_listView.setOnItemClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter starts a fresh search from page 1, using the box text as the keyword, and
                // an empty box sends an empty keyword. Returning false leaves the key event to the
                // EditText's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 隐藏软键盘
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    mCurrentIndex = 1;
                    mParams.put("pageindex", "" + mCurrentIndex);
                    mParams.put("keyword", et_search.getText().toString());
                    LoadData(REFRESH, searchType);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                this.finish();
                // This exit animation is the reverse of the one TalentInfoActivity plays when it
                // opens this screen.
                overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            // Back closes with the same animation as the close icon, then the event still goes to
            // the default handling.
            overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void LoadData(final int refresh, final int searchType) {
        // The endpoint follows searchType, so the same mParams body goes either to the post list
        // or to the job-seeker list.
        if (searchType == ZHAOPIN) {//招聘信息搜索
            url = UrlConstants.TALENT_LIST_URL;
        } else {
            url = UrlConstants.GET_NEED_JOB_MAN;
        }
        // The response is parsed only as a raw BaseResult. The "ds" array is read back from its
        // JSON object below and converted into the list for the current type.
        RequestJavaBean requestBean = new RequestJavaBean(url, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {//成功
                    if (searchType == ZHAOPIN) {
                        // optString gives an empty string when "ds" is missing, and Gson turns an
                        // empty string into null. In that case the code falls back to an empty
                        // list.
                        ArrayList<TalentInfo> dates = new Gson().fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<TalentInfo>>() {
                        }.getType());
                        if (dates == null) {
                            dates = new ArrayList<>();
                        }
                        SIZE = dates.size();
                        // REFRESH drops the old rows before adding the new ones, while LOADMORE
                        // keeps them and appends.
                        if (refresh == REFRESH) {
                            datas.clear();
                        }
                        datas.addAll(dates);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ArrayList<SuperMan> listdates = new Gson().fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<SuperMan>>() {
                        }.getType());
                        if (listdates == null) {
                            listdates = new ArrayList<>();
                        }
                        SIZE = listdates.size();
                        if (refresh == REFRESH) {
                            listDatas.clear();
                        }
                        listDatas.addAll(listdates);
                        superManAdapter.notifyDataSetChanged();
                    }

                    // A page shorter than the page size marks the end. For example, 12 rows keep
                    // load-more on, while 7 rows or an empty page turn it off.
                    if (SIZE < 12) {
                        lv_listView.setHasMore(false);
                    } else {
                        lv_listView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    // A non-1 status on a later page undoes the increment from loadMore. For
                    // example, a rejected page 4 moves the index back to 3, and the next load-more
                    // asks for page 4 again. Page 1 is never moved below 1.
                    mCurrentIndex--;
                }
                // Both indicators are reset whatever the status of the response.
                lv_listView.onRefreshComplete();
                lv_listView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                // A failed request moves the page back the same way a non-1 status does.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                lv_listView.onRefreshComplete();
                lv_listView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (searchType == ZHAOPIN) {
            // The item is read through the clicked list's own adapter, so position is counted the
            // same way the click reports it.
            TalentInfo info = (TalentInfo) parent.getAdapter().getItem(position);
            if (info != null) {
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                // Both types open the same web view screen, and only the id and the title differ.
                intent.putExtra("keyId", info.getId() + "");
                intent.putExtra("title", "职位描述");
                startActivity(intent);
            }
        } else if (searchType == QIUZI) {
            SuperMan info = (SuperMan) parent.getAdapter().getItem(position);
            if (info != null) {
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("keyId", info.getId() + "");
                intent.putExtra("title", "人才详情");
                startActivity(intent);
            }
        }
    }


    /**
     * Fetches one post's detail by id. When the status is 1 and ds is not empty, it opens
     * TalentInfoDetailActivity with the first item as the "data" extra.
     */
    private void startTalentInfoDetailActivity(TalentInfo data) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id",data.getId() + "");
        RequestJavaBean requestBean = new RequestJavaBean(UrlConstants.TALENT_INFO_DETAIL_URL, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<TalentInfoDetail>>>() {
                }.getType());
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestBean,
                new RequestListener<BaseResult<ArrayList<TalentInfoDetail>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<TalentInfoDetail>>> response) {
                        BaseResult<ArrayList<TalentInfoDetail>> result = response.get();
                        if (result.getStatus() == 1) {
                            ArrayList<TalentInfoDetail> datas = result.getDs();
                            if (datas != null && !datas.isEmpty()) {
                                Intent intent = new Intent(TalentSearchActivity.this, TalentInfoDetailActivity.class);
                                intent.putExtra("data", datas.get(0));
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<TalentInfoDetail>>> response) {

                    }
                }, true, true);
    }

}
