/*
 * Lists the fourth-level encyclopedia entries for one tag_id, fetched in a single request without
 * pages. initView passes the tag and title to the adapter and switches load-more off. initData and
 * each pull-to-refresh call loadData, which replaces the adapter's whole data set on success.
 * Sharing posts the list link with tag_id as the category.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.EncycloediaItemListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.EncycloediaFourBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class EncycloediaItemListActivity extends BaseActivity {
    private PullToRefreshAutoLoadListView mListView;
    private EncycloediaItemListAdapter adapter;
    private String title;
    private String tag_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encycloediaitem_list);
    }

    @Override
    protected void initView() {
        title = getIntent().getStringExtra("title");
        tag_id = getIntent().getStringExtra("tag_id");
        setStatusBarColor(R.color.white);
        setTitleText(title);
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
        adapter = new EncycloediaItemListAdapter(this);
        // The adapter is given the tag id and title directly, since its rows need them and the
        // reply is not asked to carry them.
        adapter.setTagId(tag_id);
        adapter.setTitle(title);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        // Load-more is switched off here and never switched back on, because the whole list
        // arrives in one reply.
        mListView.setHasMore(false);
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        // Builds a new params map on every call and sends only tag_id, with no page fields, so a
        // refresh always fetches the full list.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tag_id", tag_id);
        RequestJavaBean bean = new RequestJavaBean(UrlConstants.GET_FOURLIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncycloediaFourBean>>>() {
        }.getType());
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<ArrayList<EncycloediaFourBean>>>() {
            @Override
            public void onSucceed(final int what, Response<BaseResult<ArrayList<EncycloediaFourBean>>> response) {
                BaseResult<ArrayList<EncycloediaFourBean>> result = response.get();
                // The pull indicator is reset after every reply, whatever its status.
                if (result.getStatus() == 1) {
                    ArrayList<EncycloediaFourBean> beans = result.getDs();
                    // Replaces the whole data set instead of appending, so repeated refreshes
                    // never duplicate rows. On any other status the rows already shown stay as
                    // they are.
                    adapter.changeDataSet(beans);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EncycloediaFourBean>>> response) {
                // On a transport failure the previous rows remain; only the pull and bottom
                // indicators are reset.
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
        switch (v.getId()) {
            case R.id.nav_right_button:
                HashMap<String, Object> shareMap = new HashMap<String, Object>();
                // Like the third-level tag page, this sends a fixed text channel. The category
                // here is the tag_id string from the intent.
                shareMap.put("channel", "材料百科");
                shareMap.put("category", tag_id);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, shareMap);
                break;
        }
    }

    /**
     * The base-class request callbacks are left empty because loadData supplies its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
