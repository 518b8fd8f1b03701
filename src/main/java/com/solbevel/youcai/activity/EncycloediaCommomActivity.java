/*
 * Shows a paged list of encyclopedia entries filtered by channel_id, tag_id and keyword, with four
 * tabs that switch the channel. initData builds one shared params map, and every later request
 * reuses it. Refresh, load-more and tab taps only rewrite its pageindex and channel_id entries
 * before calling loadData. currentPageIndex moves before a request and is stepped back if a later
 * page fails; page 1 replaces the adapter contents, while other pages append. Tapping an item
 * opens a detail screen chosen by that entry's channel.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.EncyListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.EncyBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class EncycloediaCommomActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private PullToRefreshAutoLoadListView mListView;
    private EncyListAdapter adapter;
    private LinearLayout tempLinerLayout;
    private LinearLayout ll_item01;
    private LinearLayout ll_item02;
    private LinearLayout ll_item03;
    private LinearLayout ll_item04;
    /**
     * Kept as a string. The four tabs set it to 27, 8, 28 or 29, and initData compares it against
     * those same values to pick the highlighted tab.
     */
    private String channel_id;
    private String tag_id;
    /**
     * The empty default is overwritten in initView by the keyword extra, which is null when the
     * extra is absent.
     */
    private String keyword = "";
    /**
     * One-based page number. It must stay in step with the pageindex entry of params, because only
     * that entry is sent.
     */
    private int currentPageIndex = 1;
    /**
     * Created in initData. The refresh, load-more and tab handlers write into this map, so they
     * rely on initData having run first.
     */
    private HashMap<String, Object> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encycloedia_commom);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        channel_id = intent.getStringExtra("channel_id");
        tag_id = intent.getStringExtra("tag_id");
        keyword = intent.getStringExtra("keyword");
        setStatusBarColor(R.color.white);
        String title = intent.getStringExtra("title");
        // The title extra takes precedence. Without one, the keyword is shown as the title.
        if(!StringUtil.isEmpty(title)){
            setTitleText(title);
        }else {
            setTitleText(keyword);
        }
        setRightButtonleftVisibility(true);
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        ll_item01 = (LinearLayout) findViewById(R.id.ll_item01);
        ll_item02 = (LinearLayout) findViewById(R.id.ll_item02);
        ll_item03 = (LinearLayout) findViewById(R.id.ll_item03);
        ll_item04 = (LinearLayout) findViewById(R.id.ll_item04);
        ll_item01.setOnClickListener(this);
        ll_item02.setOnClickListener(this);
        ll_item03.setOnClickListener(this);
        ll_item04.setOnClickListener(this);
        initListView();
    }

    private void initListView() {
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
        adapter = new EncyListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh restarts at page 1, so the reply clears the adapter instead of
                // appending to it.
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                loadData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request. loadData's callbacks step it back by
                // one if the page does not load, so the next scroll asks for the same page again.
                currentPageIndex++;
                params.put("pageindex", currentPageIndex);
                loadData();
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // Highlights the tab that matches the incoming channel. Any other channel value leaves no
        // tab highlighted.
        if ("27".equals(channel_id)) {
            chageStates(ll_item01);
        } else if ("8".equals(channel_id)) {
            chageStates(ll_item02);
        } else if ("28".equals(channel_id)) {
            chageStates(ll_item03);
        } else if ("29".equals(channel_id)) {
            chageStates(ll_item04);
        }
        params = new HashMap<String, Object>();
        params.put("tag_id", tag_id);
        params.put("channel_id", channel_id);
        // This page size of 40 must match the 40 that loadData uses to decide whether more pages
        // exist.
        params.put("pagesize", 40);
        params.put("pageindex", currentPageIndex);
        params.put("keyword", keyword);
        loadData();
    }

    protected void loadData() {
        // Sends the shared params map as it stands, so the page and channel sent are whatever was
        // last written into it.
        RequestJavaBean bean = new RequestJavaBean(UrlConstants.ENCY_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncyBean>>>() {
        }.getType());
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<ArrayList<EncyBean>>>() {
            @Override
            public void onSucceed(final int what, Response<BaseResult<ArrayList<EncyBean>>> response) {
                BaseResult<ArrayList<EncyBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<EncyBean> ds = result.getDs();
                    if (ds != null) {
                        // Page 1 replaces the list. For example, after a tab switch the old
                        // channel's entries are cleared before the new ones are added.
                        if (currentPageIndex == 1) {
                            adapter.clear();
                        }
                        adapter.addData(ds);
                        // A short page ends paging. A reply of 40 entries keeps load-more on; 39
                        // or fewer, including an empty list, turns it off. A status of 1 with a
                        // null ds changes neither the list nor this flag.
                        if (ds.size() < 40) {//总数小于40，没有更多了
                            mListView.setHasMore(false);
                        } else {
                            mListView.setHasMore(true);
                        }
                    }
                } else if (currentPageIndex > 1) {
                    // A non-success reply on a later page undoes the increment made by loadMore.
                    // On page 1 nothing is undone, so the index never drops below 1.
                    currentPageIndex--;
                }
                // Both indicators are reset after every reply, so the list can accept the next
                // pull or scroll.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EncyBean>>> response) {
                // Same rollback as for a non-success reply: only pages after the first are stepped
                // back.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // The left-hand title-bar button opens the search screen with a bottom slide-in
            // animation, carrying the current tag and channel.
            case R.id.nav_right_button_left:
                Intent intent = new Intent(this, CommonSearchActivity.class);
                intent.putExtra("type", ValueConstants.SEARH_ENCYCLOED);
                intent.putExtra("tag_id", tag_id);
                intent.putExtra("channel_id", channel_id);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
                break;
            case R.id.nav_right_button:
                // The share link gets the current channel_id as channel and tag_id as category, so
                // after a tab switch it reflects the new channel.
                HashMap<String, Object> shareMap = new HashMap<String, Object>();
                shareMap.put("channel",channel_id);
                shareMap.put("category",tag_id);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK,shareMap);
                break;
            // Each tab marks itself, resets to page 1 and reloads with its own channel id. The
            // tag_id and keyword already in params are kept.
            case R.id.ll_item01:
                chageStates((LinearLayout) v);
                currentPageIndex = 1;
                channel_id = "27";
                params.put("channel_id", channel_id);
                params.put("pageindex", currentPageIndex);
                loadData();
                break;
            case R.id.ll_item02:
                chageStates((LinearLayout) v);
                currentPageIndex = 1;
                channel_id = "8";
                params.put("channel_id", channel_id);
                params.put("pageindex", currentPageIndex);
                loadData();
                break;
            case R.id.ll_item03:
                chageStates((LinearLayout) v);
                currentPageIndex = 1;
                channel_id = "28";
                params.put("channel_id", channel_id);
                params.put("pageindex", currentPageIndex);
                loadData();
                break;
            case R.id.ll_item04:
                chageStates((LinearLayout) v);
                currentPageIndex = 1;
                channel_id = "29";
                params.put("channel_id", channel_id);
                params.put("pageindex", currentPageIndex);
                loadData();
                break;
        }
    }

    /**
     * Tracks the selected tab in tempLinerLayout. It enables the first two children of the new tab
     * and disables those of the previous one. Tapping the tab that is already selected returns
     * early here, but the click handler still reloads page 1.
     */
    private void chageStates(LinearLayout mTempLinerLayout) {
        if (mTempLinerLayout == tempLinerLayout) {
            return;
        }
        mTempLinerLayout.getChildAt(0).setEnabled(true);
        mTempLinerLayout.getChildAt(1).setEnabled(true);
        if (tempLinerLayout != null) {
            tempLinerLayout.getChildAt(0).setEnabled(false);
            tempLinerLayout.getChildAt(1).setEnabled(false);
        }
        tempLinerLayout = mTempLinerLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EncyBean bean = (EncyBean) parent.getAdapter().getItem(position);
        if (bean != null){
            // Entries in channel 8 open the meeting detail screen with the id passed as a string.
            // All other entries open the news detail screen with the id passed as it is.
            if (bean.getChannel_id()==8){
                Intent intent = new Intent(this, InvestmentMeetingDetailActivity.class);
                intent.putExtra("id", bean.getId()+"");
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, NewsDetail2Activity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            }
        }
    }

    /**
     * The base-class request callbacks are left empty because each request on this screen supplies
     * its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
