/*
 * Shows a paged news list for one category and lets the user refresh it, load more pages, search,
 * share, or open an item. initView reads the title and jump_type extras and connects
 * pull-to-refresh and load-more to loadNewsData, which posts mParams and fills the adapter.
 * initData creates mParams with page 1, page size 40, jump_type as the type and an empty keyword,
 * then makes the first request. mCurrentIndex is shared by the listeners and the response
 * callbacks: refresh resets it to 1, load-more advances it, and the result handler clears the list
 * only when it is 1.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.NewsListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻资讯
 */
public class NewsActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private PullToRefreshAutoLoadListView mListView;
    private NewsListAdapter mAdapter;
    private String title;
    /**
     * Read from the launching intent, 0 when absent; it is sent as the list type and passed on to
     * the search screen.
     */
    private int jump_type;
    /**
     * 1-based page number, kept in step with the pageindex entry in mParams.
     */
    private int mCurrentIndex = 1;
    /**
     * Request parameters reused for every page; created in initData, after which the refresh and
     * load-more listeners overwrite pageindex before each request.
     */
    private HashMap<String,Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news_list);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        title = getIntent().getStringExtra("title");
        jump_type = getIntent().getIntExtra("jump_type",0);
        setTitleText(title);
        setRightButtonleftVisibility(true);
        setRightButtonDrawable(R.drawable.icon_share_black,"分享");
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.news_listview);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the success handler clear the old rows instead of
                // appending to them.
                mCurrentIndex = 1;
                mParams.put("pageindex",""+mCurrentIndex);
                loadNewsData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The index is advanced before the request and is rolled back in onFailed if the
                // request fails, so a failed page is requested again on the next load-more.
                mCurrentIndex++;
                mParams.put("pageindex",""+mCurrentIndex);
                loadNewsData();
            }
        });
        mAdapter = new NewsListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.nav_right_button_left://搜索
                Intent intent = new Intent(this, CommonSearchActivity.class);
                // SEARCH_NEWSLIST is passed as the search type together with this screen's jump_type.
                intent.putExtra("type",ValueConstants.SEARCH_NEWSLIST);
                intent.putExtra("jump_type",jump_type);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_bottom,R.anim.alpha_out);
                break;
            case R.id.nav_right_button:
                // The share button sends the list link together with a map holding a channel
                // entry.
                HashMap<String,Object> map = new HashMap<>();
                map.put("channel","title");
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK,map);
                break;
        }
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        // pageindex starts here as an int, while the listeners later store it as a string.
        mParams.put("pageindex",mCurrentIndex);
        // 40 has to match the threshold in loadNewsData that decides whether more pages exist.
        mParams.put("pagesize",40);
        mParams.put("type",jump_type);
        mParams.put("keyword","");
        loadNewsData();
    }

    @Override
    protected void bindEvent() {

    }

    private void loadNewsData(){
        RequestJavaBean<BaseResult<ArrayList<News>>> request = new RequestJavaBean<BaseResult<ArrayList<News>>>(UrlConstants.NEWS_LIST_URL,
                RequestMethod.POST,new TypeToken<BaseResult<ArrayList<News>>>(){}.getType());
        // The whole mParams map, including the current pageindex, is attached in encrypted form.
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this,0,request,new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> result = response.get();
                // Only status 1 changes the list; any other status leaves the adapter and the
                // hasMore flag as they were.
                if(result.getStatus() == 1){
                    ArrayList<News> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the list contents; later pages append to them.
                    if(mCurrentIndex == 1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A page shorter than the page size ends paging: 25 rows on page 3 turn
                    // load-more off, while a full 40 keeps it on. When the total is an exact
                    // multiple of 40, one extra request returns fewer rows and only then stops
                    // paging.
                    if(ds.size() < 40){
                        mListView.setHasMore(false);
                    }else{
                        mListView.setHasMore(true);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                if(mCurrentIndex > 1){
                    mCurrentIndex--;
                }
            }
        },true,false);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter rather than mAdapter, so a wrapping
        // adapter that adds header rows can account for them; a null item is ignored.
        News item = (News) parent.getAdapter().getItem(position);
        if(item != null){
            Intent intent = new Intent(this,NewsDetail2Activity.class);
            // Only the news id is passed to the detail screen.
            intent.putExtra("id",item.getId());
            startActivity(intent);
        }
    }
}
