/*
 * Shows a paged comment list for the tag id passed in the intent, and lets the user post a new
 * comment to that tag. initData builds two maps: params for fetching list pages and params_comment
 * for posting, and both carry the same tagId. The refresh and load-more listeners, and a
 * successful post, each change mCurrentPageIndex and write it into params before calling loadData.
 * On page 1, loadData replaces the adapter contents; on later pages it appends. A failed page
 * steps the index back so the next load-more asks for that page again.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Comment;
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

public class XgPingLunActivity extends BaseActivity {
    private PullToRefreshAutoLoadListView mListView;
    private CommentAdapter mAdapter;
    /**
     * Page being requested, starting at 1. The request reads the page from params, not from this
     * field, so every change here is also written to params under "pageindex".
     */
    private int mCurrentPageIndex = 1;
    private ArrayList<Comment> mList;
    private HashMap<String, Object> params;

    /**
     * Parameters for posting a comment. Tag, user id and token are set once in initData, and
     * txtContent is overwritten on each submit.
     */
    private HashMap<String, Object> params_comment;
    private EditText et_comment;
    private ImageView iv_commit;
    private String comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xgpinglun);

    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);

        et_comment=(EditText)findViewById(R.id.et_comment);
        iv_commit=(ImageView)findViewById(R.id.iv_commit);
        iv_commit.setOnClickListener(this);

        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);

        mList = new ArrayList<Comment>();
        mAdapter = new CommentAdapter(XgPingLunActivity.this);

        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1, which makes loadData's success branch clear
                // the adapter instead of appending to it. params is created in initData, so this
                // listener only works once initData has run.
                mCurrentPageIndex = 1;
                params.put("pageindex" , mCurrentPageIndex);
                loadData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // Asks for the next page. If that request fails or returns a non-1 status,
                // loadData steps the index back again.
                mCurrentPageIndex++;
                params.put("pageindex" , mCurrentPageIndex);
                loadData();
            }
        });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // The listeners registered in initView write into this map, so it must exist before the
        // first refresh or load-more fires.
        params = new HashMap<String , Object>();
        params_comment=new HashMap<>();
        // The page size of 40 is the same number loadData compares against to decide whether more
        // pages exist.
        params.put("pageSize" , 40);
        params.put("pageindex", mCurrentPageIndex);
        params.put("tag_id", getIntent().getStringExtra("tagId"));

        params_comment.put("tag_id", getIntent().getStringExtra("tagId"));
        // User id and token are read from the application once, here; every later post reuses
        // these stored values.
        params_comment.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params_comment.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        loadData();
    }

    private void loadData(){
        // The TypeToken keeps the full generic type, so the response body is parsed into a typed
        // list of Comment objects.
        RequestJavaBean request = new RequestJavaBean<>(UrlConstants.COMMENT_CAPITAL , RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Comment>>>() {}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(XgPingLunActivity.this , 0, request, new RequestListener<BaseResult<ArrayList<Comment>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Comment>>> response) {
                BaseResult<ArrayList<Comment>> result = response.get();
                // Only status 1 counts as success; any other status is handled like a failed page.
                if (result.getStatus() == 1) {
                    ArrayList<Comment> comments = result.getDs();
                    // A missing ds list is treated as an empty page. A page-1 refresh then still
                    // clears the old comments and turns load-more off.
                    if (comments == null) {
                        comments = new ArrayList<>();
                    }
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(comments);
                    // A page with fewer than 40 rows is taken as the last one. For example, 25
                    // rows turns load-more off; exactly 40 keeps it on, and the following empty
                    // page then turns it off.
                    if (comments.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    // Rolls back a later page that came back with a bad status. For example, if
                    // page 3 fails, the index and params return to 2, so the next load-more
                    // retries page 3.
                    mCurrentPageIndex--;
                    params.put("pageindex" , mCurrentPageIndex);
                }
                // Both indicators are stopped on every response, because either a refresh or a
                // load-more may have started this request.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Comment>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                // Same rollback as for a non-1 status. Page 1 is never decremented.
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    params.put("pageindex" , mCurrentPageIndex);
                }
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_commit:
                comment=et_comment.getText().toString();
                // Empty input stops here with a toast, and no request is sent.
                if (StringUtil.isEmpty(comment)){
                    showToast("请输入内容");
                    return;
                }
                // Replaces the text from any earlier submit in the shared map.
                params_comment.put("txtContent",comment);
                commitComment();
                break;
            case R.id.iv_close:
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
                break;
        }
    }

    private void commitComment(){
        RequestJavaBean request = new RequestJavaBean<>(UrlConstants.COMMIT_CAPITAL_COMMENT , RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params_comment);
        HttpServer.getInstance().addRequest(XgPingLunActivity.this , 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // On status 1, the input is cleared and the list is reloaded from page 1 so the
                // new comment appears. Any other status, or a failure, leaves the typed text in
                // place.
                if (result.getStatus() == 1) {
                    et_comment.setText("");
                    mCurrentPageIndex = 1;
                    params.put("pageindex" , mCurrentPageIndex);
                    loadData();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);

    }
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same slide-out transition as the close button,
        // then the event still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }
}
