/*
 * Lists the comments of one category page by page and lets the signed-in user post a new one. The
 * from extra picks the type value that is written into both the query map params and the posting
 * map params_comment. Pull-to-refresh resets to page 1 and scrolling to the end advances the page,
 * and both paths go through loadData with the shared params map. Both requests report to this
 * activity's onSucceed and onFailed, which tell them apart by the LOAD_DATA and COMMIT_COMMENT
 * codes.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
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
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentActivity extends BaseActivity {

    private PullToRefreshAutoLoadListView mListView;
    private ArrayList<Comment> mList;
    private CommentAdapter mAdapter;
    private EditText et_comment;
    private ImageView iv_commit;

    private HashMap<String, Object> params;
    private HashMap<String, Object> params_comment;

    /**
     * One-based number of the last page requested; it is the only paging state, so refresh,
     * load-more, success and failure all update it and keep pageindex in params in step.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Request codes passed as what to addRequest, so the callbacks can tell a page load from a
     * comment post.
     */
    private final int LOAD_DATA = 10;
    private final int COMMIT_COMMENT = 11;
    private String comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

    }

    @Override
    protected void initView() {
        setTitleText("所有评论");

        et_comment = (EditText) findViewById(R.id.et_comment);
        iv_commit = (ImageView) findViewById(R.id.iv_commit);

        iv_commit.setOnClickListener(this);

        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        mList = new ArrayList<>();
        mAdapter = new CommentAdapter(this);
        mListView.setAdapter(mAdapter);

        // These listeners write into params, which initData creates, so they depend on initData
        // having run before the first refresh or scroll.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPageIndex = 1;
                params.put("pageindex", mCurrentPageIndex);
                loadData();
            }
        });

        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances before the request, and a failed load rolls it back, so the next
                // scroll asks for the same page again.
                mCurrentPageIndex++;
                params.put("pageindex", mCurrentPageIndex);
                loadData();
            }
        });

    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        params_comment=new HashMap<>();
        // This page size of 40 must match the 40 compared in onSucceed, which decides whether more
        // pages exist.
        params.put("pageSize", 40);
        params.put("pageindex", mCurrentPageIndex);
        // The user_id and token are read once, so every post carries the identity that was current
        // when the screen opened.
        params_comment.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params_comment.put("token",NewMaterialApplication.getInstance().getUserToken().getToken());

        String from=getIntent().getStringExtra("from");
        // A from value other than these three leaves type out of both maps, and both requests are
        // then sent without it.
        if("高校投票".equals(from)){
            params.put("type",0);
            params_comment.put("type",0);
        }else if("好材料".equals(from)){
            params.put("type",2);
            params_comment.put("type",2);
        }else if("十大科技成果".equals(from)){
            params.put("type",4);
            params_comment.put("type",4);
        }
        loadData();
    }

    /**
     * Each call builds a fresh request from the current contents of params, so the fetched page is
     * whatever pageindex was last put there.
     */
    private void loadData() {
        RequestJavaBean request = new RequestJavaBean<BaseResult<ArrayList<Comment>>>(UrlConstants.HIGH_SCHOOL_COMMENT, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Comment>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, LOAD_DATA, request, this, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_commit:
                comment=et_comment.getText().toString();
                if(StringUtil.isEmpty(comment)){
                    showToast("请输入内容");
                    return;
                }
                params_comment.put("txtContent",comment);
                commitComment();
                break;
        }
    }

    private void commitComment(){
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.HIGH_SCHOOL_COMMENT_COMMIT, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params_comment);
        HttpServer.getInstance().addRequest(this, COMMIT_COMMENT, request, this, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what){
            case LOAD_DATA:
                BaseResult<ArrayList<Comment>> result = (BaseResult<ArrayList<Comment>>) response.get();
                if (result.getStatus() == 1) {
                    ArrayList<Comment> list = result.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 replaces the list instead of appending to it, which is how a refresh
                    // or the reload after a post drops stale rows.
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);

                    // A short page ends paging: 40 rows keep load-more on, while 25 rows mean the
                    // server ran out and turn it off.
                    if (list.size()<40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                }
                // Both indicators are stopped after every page-load outcome, so neither spinner
                // stays running after an error.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                break;
            case COMMIT_COMMENT:
                BaseResult result_added = (BaseResult) response.get();
                if (result_added.getStatus() == 1) {
                    et_comment.setText("");
                    // Resetting to page 1 before reloading makes the reload clear and rebuild the
                    // list.
                    mCurrentPageIndex = 1;
                    params.put("pageindex", mCurrentPageIndex);
                    loadData();
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Only page loads are handled here; a failed comment post leaves the typed text in the
        // box.
        if (what == LOAD_DATA) {
            if (mCurrentPageIndex > 1) {
                mCurrentPageIndex--;
            }
            mListView.onRefreshComplete();
            mListView.onBottomComplete();
        }
    }
}
