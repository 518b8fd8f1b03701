/*
 * Shows a paged, keyword-searchable list of vote entries for one category, with a banner image for
 * that category above the list. initView wires up the list, the header image and the search box.
 * initData builds the shared request map mParams and sends two requests: the category detail and
 * the first list page. Every list reload goes through loadListData, which records the newest
 * request so that onSucceed can drop older responses. Responses are routed by their what code: the
 * detail result fills the banner, and each list page either replaces the adapter contents (page 1)
 * or is appended to them.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonToupiaoAdapter;
import com.solbevel.youcai.adapter.GoodTouPaio;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonToupiaoSearchActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private CommonToupiaoAdapter mAdapter;
    private PullToRefreshAutoLoadListView mListView;

    /**
     * 1-based page number sent as pageindex. It is reset to 1 by refresh, by search and by a
     * result from the detail screen, and incremented by load-more.
     */
    private int mCurrentPage = 1;
    /**
     * Category id from the "id" extra, defaulting to 304; 304 is also the only value that keeps
     * the comment entry button visible.
     */
    private int mCurrentId;
    /**
     * Request parameters reused by every list load; they are created in initData, so the refresh,
     * load-more and text listeners need initData to have run before they fire.
     */
    private HashMap<String, Object> mParams;
    /**
     * The most recent list request; onSucceed compares each response against it so that, when
     * typing fires several searches, only the last one fills the list.
     */
    private Object mLatestListRequest;
    private TextView tv_toupiao;

    private ImageView imageView;


    /**
     * what codes passed to HttpServer and handed back to onSucceed and onFailed to tell the two
     * requests apart.
     */
    private final int LOAD_CATEGORY_DETAIL = 10;
    private final int LOAD_LIST_DATA = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_school);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        mCurrentId = getIntent().getIntExtra("id", 304);
        tv_toupiao = findViewById(R.id.tv_toupiao);
        // Only the default category keeps the comment link; any other id hides it, though the
        // click listener is still attached.
        if (mCurrentId==304){
            tv_toupiao.setText("查看精彩评论");
        }else {
            tv_toupiao.setVisibility(View.GONE);
        }
        tv_toupiao.setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.listView);
        ListView refreshableView = mListView.getRefreshableView();
        // A full-width 160dp header image added to the inner ListView; the category detail
        // response fills it, and as a header it is counted in the positions seen by onItemClick.
        imageView = new ImageView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(this, 160));
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        refreshableView.addHeaderView(imageView);
        mAdapter = new CommonToupiaoAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setParent(mListView);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh restarts at page 1, so onSucceed clears the adapter before
                // adding the new rows.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage + "");
                loadListData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // The page is advanced before the request; if the server answers with a non-1
                // status, onSucceed steps it back so the next load-more asks for the same page.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage + "");
                loadListData();
            }
        });
        mListView.setOnItemClickListener(this);
        ClearEditText et_keywords = findViewById(R.id.et_keywords);
        et_keywords.setHint("请输入关键词");
        et_keywords.setHintTextColor(Color.parseColor("#A8A49F"));
        et_keywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a new page-1 search with the current text as keyword;
                // earlier requests still in flight are not cancelled, and their responses are
                // dropped in onSucceed.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage + "");
                mParams.put("keyword", s.toString());
                loadListData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        // The detail request needs only mCurrentId, so it can be sent before mParams exists.
        loadCategoryDetail();
        mParams = new HashMap<>();
        mParams.put("category_id", mCurrentId);
        // The page size 40 must match the ds.size() < 40 check in onSucceed, which decides whether
        // more pages exist.
        mParams.put("pageSize", 40);
        // pageindex starts as an int here; the listeners later store it as a string.
        mParams.put("pageindex", mCurrentPage);
        mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        loadListData();
    }

    /**
     * Asks for the category's detail by category_id; only its img_url is used, and only on a
     * status of 1, to fill the header image.
     */
    private void loadCategoryDetail() {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(
                UrlConstants.GET_CATEGORY_DETAIL, RequestMethod.POST,
                BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("category_id", mCurrentId);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this,
                LOAD_CATEGORY_DETAIL, request, this, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 when the returning screen sets result code 500, whatever the request
        // code.
        if (resultCode == 500) {
            mCurrentPage = 1;
            mParams.put("pageindex", mCurrentPage + "");
            loadListData();
        }
    }

    private void loadListData() {
        // The TypeToken keeps the full generic type BaseResult<ArrayList<GoodTouPaio>> so the
        // response is parsed into the shape that onSucceed casts to.
        RequestJavaBean<BaseResult<ArrayList<GoodTouPaio>>> request = new RequestJavaBean<>(
                UrlConstants.GET_LIST_CAILIAO, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<GoodTouPaio>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        // Stored before sending, so any response whose request is not this object is treated as
        // stale.
        mLatestListRequest = request;
        HttpServer.getInstance().addRequest(this,
                LOAD_LIST_DATA, request, this, true, true);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_toupiao:
                // The comment screen opens only if LoginUtils.checkLogin passes for this activity.
                if(LoginUtils.checkLogin(this)){
                                        Intent intent = new Intent();
                                        intent.setClass(this, CommentActivity.class);
                                        intent.putExtra("from", "高校投票");
                                        startActivity(intent);
                }
                break;
            case R.id.iv_share:
                // The share parameters are a fixed channel plus the current category id.
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "投票");
                params.put("category", mCurrentId);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                break;
        }
    }


    /**
     * Menu callbacks for PopMenuUtils; only search acts, opening the common search screen in vote
     * mode for this category, with the id passed as a string.
     */
    class MyMeunuListen implements PopMenuUtils.MenuSelectListen {

        @Override
        public void publish() {
        }

        @Override
        public void search() {
            Intent intent = new Intent();
            intent.setClass(CommonToupiaoSearchActivity.this, CommonSearchActivity.class);
            intent.putExtra("type", ValueConstants.SEARH_TOUPIAO);
            intent.putExtra("id", mCurrentId + "");
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
        }

        @Override
        public void share() {

        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_CATEGORY_DETAIL:
                BaseResult baseResult = (BaseResult) response.get();
                if(baseResult.getStatus()==1){
                    ImageLoader.getInstance().displayImage(baseResult.getImg_url(), imageView);
                }
                break;
            case LOAD_LIST_DATA:
                // Drops a page from an older request, for example the response for keyword "a"
                // arriving after "ab" was typed; the loading indicators are left for the latest
                // response to end.
                if (response.request() != mLatestListRequest) {
                    break;
                }
                BaseResult<ArrayList<GoodTouPaio>> result = (BaseResult<ArrayList<GoodTouPaio>>) response
                        .get();
                if (result.getStatus() == 1) {
                    ArrayList<GoodTouPaio> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the list; any later page is appended.
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A short page means the end: with page size 40, a page of 25 rows turns
                    // load-more off, while a full page of 40 keeps it on.
                    if (ds.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // Both the pull and the bottom loading indicators are ended, whichever one started
                // the request.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Only list failures are handled; a failed category detail leaves the header image unset.
        switch (what) {
            case LOAD_LIST_DATA:
                // A failed list request turns load-more off; mCurrentPage is not rolled back here.
                mListView.setHasMore(false);
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // parent.getAdapter() is the header-wrapping adapter, so position counts the header image;
        // for the header it returns null, which the check below skips.
        GoodTouPaio lec = (GoodTouPaio) parent.getAdapter().getItem(
                position);
        if (lec != null) {
            Intent intent = new Intent();
            intent.setClass(this, HighSchoolDetailActivity.class);
            intent.putExtra("id", lec.getId());
            intent.putExtra("from", "投票");
            // Request code 500 pairs with onActivityResult, which reloads page 1 when the detail
            // screen returns result code 500.
            startActivityForResult(intent, 500);
        }
    }
}
