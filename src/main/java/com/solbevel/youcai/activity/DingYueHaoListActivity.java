/*
 * Shows one subscription account: a header with its image, title and summary, above a paged news
 * list of 30 items per page. Three requests share onSucceed and are told apart by id: the header
 * lookup, the list pages and the unsubscribe call. The header response sets bean, and the
 * share-button menu and share action need it. Until that response arrives, the menu button does
 * nothing. The menu callbacks in MyPopListen open search, unsubscribe, open publishing or share a
 * link, and all of them use the account id from the intent.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.NewsListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅号列表
 *
 */

public class DingYueHaoListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView iv_pic;
    private TextView tv_title, tv_zhaiyao;

    private NewsListAdapter mAdapter;
    private PullToRefreshAutoLoadListView refreshView;
    /**
     * One-based page of the latest list request. The handlers lower it when a later page fails.
     */
    private int mCurrentIndex = 1;
    /**
     * Request ids for the list, header and unsubscribe calls, which onSucceed and onFailed switch
     * on.
     */
    private final int LOAD_LIST_DATA = 10;
    private final int LOAD_HEADER_MSG = 11;
    private final int REMOVE_DING = 12;
    /**
     * List request parameters. pageindex is kept as a string and rewritten on every page change or
     * rollback.
     */
    private HashMap params;
    /**
     * Null until the header request succeeds. The menu button and share() check it before use.
     */
    private DingYueHaoBean bean;
    /**
     * Account id from the "id" extra. It is sent as id or dingyueID by the header, list,
     * unsubscribe, search and publish paths.
     */
    private String id;
    private int gettype;
    private int type;
    /**
     * Public code passed as the search "type" extra by both this screen and the history screen.
     */
    public final static int DINGYUELIST = 160629;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_dingyue_list);
    }

    @Override
    protected void initView() {
        // Read in initView so the id is set before initData builds the requests.
        id = getIntent().getStringExtra("id");
        setRightButtonDrawable(R.drawable.btn_share);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_zhaiyao = (TextView) findViewById(R.id.tv_zhaiyao);
        refreshView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        mAdapter = new NewsListAdapter(this);
        refreshView.setAdapter(mAdapter);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentIndex = 1;
                params.put("pageindex", "" + mCurrentIndex);
                loadListDatas();
            }
        });

        refreshView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                mCurrentIndex++;
                params.put("pageindex", "" + mCurrentIndex);
                loadListDatas();
            }
        });
        refreshView.setOnItemClickListener(this);

    }

    /**
     * Assumes bean is set. It is called only from the header success branch.
     */
    private void initPage() {

        setTitleText(bean.getTitle());
        ImageLoader.getInstance().displayImage(bean.getImg_url(), iv_pic);
        tv_title.setText(bean.getTitle());
        tv_zhaiyao.setText(bean.getContent());
    }

    @Override
    protected void bindEvent() {

    }

    protected void loadListDatas() {
        RequestJavaBean<BaseResult<ArrayList<News>>> request = new RequestJavaBean<BaseResult<ArrayList<News>>>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(DingYueHaoListActivity.this, LOAD_LIST_DATA, request, DingYueHaoListActivity.this, true, false);

    }

    @Override
    protected void initData() {
        // The header request does not use params, so it can be sent before the list parameters are
        // built.
        loadHeaderMsg();
        params = new HashMap<String, Object>();
        params.put("pageindex", "" + mCurrentIndex);
        // The page size 30 is the threshold the success handler uses to detect the last page.
        params.put("pagesize", "" + 30);
        params.put("dingyueID", id);
        params.put("is_recommend", 1);
        loadListDatas();
    }

    /**
     * 加载头部信息
     */
    private void loadHeaderMsg() {
        HashMap mParams = new HashMap();
        // gettype defaults to 0 when the extra is absent.
        gettype = getIntent().getIntExtra("gettype", 0);
        mParams.put("gettype", gettype);
        // Credentials are taken from the application's stored user token.
        mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        mParams.put("id", id);
        RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>>(UrlConstants.DINGYUEHAO, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(DingYueHaoListActivity.this, LOAD_HEADER_MSG, requestJavaBean,
                DingYueHaoListActivity.this, true, true);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.nav_right_button:
                if (bean != null) {
                    // The first menu flag follows hasding == 1 and the third follows MyCreate !=
                    // 0; the second and fourth are always true. For example, a subscribed account
                    // the user did not create gives true, true, false, true.
                    if (bean.getMyCreate() == 0) {
                        if (bean.getHasding() == 1) {
                            new PopMenuUtils().showPopW4(DingYueHaoListActivity.this, view, new MyPopListen(), true,
                                    true, false, true);
                        } else {
                            new PopMenuUtils()
                                    .showPopW4(DingYueHaoListActivity.this, view, new MyPopListen(), false, true, false, true);
                        }
                    } else {
                        if (bean.getHasding() == 1) {
                            new PopMenuUtils().showPopW4(DingYueHaoListActivity.this, view, new MyPopListen(), true, true,
                                    true, true);
                        } else {
                            new PopMenuUtils()
                                    .showPopW4(DingYueHaoListActivity.this, view, new MyPopListen(), false, true, true, true);
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long arg3) {
        // The item is taken from the adapter the list view uses, so the position lines up with any
        // extra rows. The null check skips rows that have no News item.
        News item = (News) parent.getAdapter().getItem(which);
        if (item != null) {
            Intent intent = new Intent(DingYueHaoListActivity.this, NewsDetail2Activity.class);
            intent.putExtra("id", item.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_LIST_DATA:
                BaseResult<ArrayList<News>> listResult = (BaseResult<ArrayList<News>>) response.get();
                if (listResult.getStatus() == 1) {
                    ArrayList<News> list = listResult.getDs();
                    // A null list is treated as an empty page. It then falls below 30 and disables
                    // load-more.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);
                    // For example, 30 items keeps load-more on and 12 turns it off.
                    if (list.size() < 30)
                        refreshView.setHasMore(false);
                    else
                        refreshView.setHasMore(true);
                } else if (mCurrentIndex > 1) {
                    // The param is rolled back along with the counter, so the next load-more
                    // increments back to the same page.
                    mCurrentIndex--;
                    params.put("pageindex", "" + mCurrentIndex);
                }
                refreshView.onRefreshComplete();
                refreshView.onBottomComplete();
                break;
            case LOAD_HEADER_MSG:
                BaseResult<ArrayList<DingYueHaoBean>> result = (BaseResult<ArrayList<DingYueHaoBean>>) response.get();
                if (result.getStatus() == 1) {
                    // The first element of ds is taken as the account. Once set, the menu and
                    // share action become available.
                    bean = result.getDs().get(0);
                    initPage();
                }
                break;
            case REMOVE_DING:
                BaseResult nbr = (BaseResult) response.get();
                // The server message is shown only on success. A rejected unsubscribe shows
                // nothing.
                if (nbr.getStatus() == 1) {
                    showToast(nbr.getMsg());
                }

                break;
        }
    }

    /**
     * Sends the unsubscribe request for this account, and the REMOVE_DING branch of onSucceed
     * handles the result. The local params map hides the field, so the list paging parameters are
     * left untouched.
     */
    public void removeDing() {
        HashMap params = new HashMap();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("id", id);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.REMOVE_DINGYUE, RequestMethod.POST,
                BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, REMOVE_DING, request, this,
                true, true);
    }

    @Override
    public void onFailed(int what, Response response) {
        // Only list failures are handled. Header and unsubscribe failures are ignored here.
        if (what == LOAD_LIST_DATA) {
            if (mCurrentIndex > 1) {
                mCurrentIndex--;
                params.put("pageindex", "" + mCurrentIndex);
            }
            refreshView.onRefreshComplete();
            refreshView.onBottomComplete();
        }
    }


    /**
     * Handles the actions of the menu shown by the right nav button. Each one uses the account id,
     * and share also needs bean.
     */
    class MyPopListen implements PopMenuUtils.MenuSelectListen4 {

        @Override
        public void search() {
            Intent i = new Intent(DingYueHaoListActivity.this, CommonSearchActivity.class);
            i.putExtra("type", DINGYUELIST);
            i.putExtra("dingyueID", id);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_out);
        }

        @Override
        public void focus() {
            // The focus action sends the unsubscribe request.
            removeDing();
        }

        @Override
        public void publish() {
            // Publishing opens only when the login check passes. It passes the news item code and
            // the account id.
            if (LoginUtils.checkLogin(DingYueHaoListActivity.this)) {
                Intent i2 = new Intent(DingYueHaoListActivity.this, FabuActivity.class);
                i2.putExtra("item", ValueConstants.ITEM_NEWS);
                i2.putExtra("dingyueID", id);
                startActivity(i2);
            }
        }

        @Override
        public void share() {
            if (bean != null) {
                HashMap items = new HashMap();
                // c_type 1 labels the shared channel as a media account; any other value labels it
                // as an enterprise account. The account id goes in as the category.
                if (bean.getC_type() == 1) {
                    items.put("channel", "媒体号");
                } else {
                    items.put("channel", "企业号");
                }
                items.put("category", bean.getId());
                ShareUtils.getInstance(DingYueHaoListActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, items);
            }

        }
    }
}
