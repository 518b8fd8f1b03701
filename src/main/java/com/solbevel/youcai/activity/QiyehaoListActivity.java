/*
 * Shows a searchable, paged list of enterprise accounts that the user can subscribe to or open.
 * initView wires the search box, pull-to-refresh, load-more and row clicks, and bindEvent adds a
 * login-status reload. Each of these handlers sets mCurrentPageindex, writes it into the shared
 * mParams map and then calls loadDatas. initData builds mParams with the defaults and any
 * caller-supplied entries, then makes the first load, so the handlers expect mParams to exist
 * before they fire. loadDatas posts the map, replaces or appends rows, decides whether more pages
 * can be loaded, and may add a membership-purchase footer.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.QiyehaoAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.EData;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class QiyehaoListActivity extends BaseActivity {
    private SmartRefreshLayout smartRefresh;
    /**
     * One-based page counter. Every path that restarts the list sets it back to 1 and writes it
     * into mParams before loading; onSucceed relies on a requested page of 1 to clear old rows.
     */
    private int mCurrentPageindex = 1;
    /**
     * Raised by every loadDatas call, and each callback compares it with the value it captured.
     * For example, if a quick search for "a" then "ab" sends requests 1 and 2 and response 1
     * arrives last, response 1 is dropped so its rows never mix with the newer search.
     */
    private int mRequestSeq;
    /**
     * Request body shared by all loads. It holds pageindex, pagesize, type, keyword and any extras
     * from the launching intent, and it is changed in place before each loadDatas call.
     */
    private HashMap<String, Object> mParams;
    private QiyehaoAdapter mAdapter;
    /**
     * Wraps mAdapter so that onSucceed can attach or remove a single footer view below the rows.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyehao_list);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        String title = getIntent().getStringExtra("title");
        // Falls back to the fixed title when the extra is missing or empty.
        setTitleText(StringUtil.isEmpty(title) ? "企业号" : title);
        EditText searchEt = findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                mParams.put("keyword", s.toString());
                loadDatas();
            }
        });

        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key listener receives both the press and the release of Enter. Acting only
                // on ACTION_UP sends one request per press, and returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    KeyboardUtils.getInstance(mContext).hideKeyboard(findViewById(R.id.searchEt));
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", ((EditText)findViewById(R.id.searchEt)).getText().toString());
                    loadDatas();
                    return true;
                }
                return false;
            }
        });

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The keyword already stored in mParams is kept, so a refresh reloads the current
                // search rather than the unfiltered list.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });

        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Increments before writing the value into the map, so the request asks for the
                // next page. A failed load steps the counter back.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts a 1 dp gap above every row, the first row included.
                outRect.top = ScreenUtils.dpToPxInt(mContext, 1);
            }
        });
        mAdapter = new QiyehaoAdapter(mContext);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<DingYueHaoBean>() {
            @Override
            public void onChildViewClick(View childView, DingYueHaoBean dingYueHaoBean) {
                // Only the subscribe button is handled here, and the request is sent only once the
                // login check passes.
                if(childView.getId() == R.id.dingYueBtn) {//订阅
                    if (LoginUtils.checkLogin(mContext)) {
                        dingyue(dingYueHaoBean);
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<DingYueHaoBean>() {
            @Override
            public void onItemClick(View childView, DingYueHaoBean itemT) {
                // Opens the account's detail screen and passes the row's id as keyId.
                startActivity(new Intent(mContext, QiyehaoMainActivity.class).putExtra("keyId", itemT.getId()));
            }
        });
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
    }

    @Override
    protected void bindEvent() {
        // When the login state changes, the list reloads from page 1 so the rows are fetched again
        // under the new login.
        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent loginStatusEvent) throws Exception {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        }, AndroidSchedulers.mainThread()));
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The page size of 40 is also the threshold in onSucceed that decides whether load-more
        // stays enabled.
        mParams.put("pagesize", 40);
        mParams.put("type","2");
        HashMap<String, Object> hashMap = (HashMap<String, Object>) getIntent().getSerializableExtra("KEY_PARAMS");
        if(hashMap != null) {
            // The caller's entries go in after the defaults, so putAll overwrites any default with
            // the same key.
            mParams.putAll(hashMap);
        }
        loadDatas();
    }

    /**
     * Posts the current mParams and merges the result into the adapter. Page 1 replaces the rows,
     * later pages append. Refresh and load-more indicators are finished by the latest request,
     * whether it succeeds or fails.
     */
    private void loadDatas() {
        final int seq = ++mRequestSeq;
        // Captured before the asynchronous call so the callbacks judge their own request's page,
        // even if a handler changes the field in the meantime.
        final int pageindex = mCurrentPageindex;
        Type type = new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>(){}.getType();
        RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>>(
                UrlConstants.DINGYUEHAO,
                RequestMethod.POST,
                type);
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                // A stale response returns before finishing the indicators, and the newer request
                // finishes them when it completes.
                if (seq != mRequestSeq) {
                    return;
                }
                BaseResult<ArrayList<DingYueHaoBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<DingYueHaoBean> ds = baseResult.getDs();
                    if (ds == null) {
                        // A null list is treated as empty, so page 1 still clears the old rows and
                        // load-more is disabled because 0 is below 40.
                        ds = new ArrayList<>();
                    }
                    // Clears only when page 1 was requested, so a refresh or new search replaces
                    // rows while load-more keeps them.
                    if (pageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    if(headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        // Removing any earlier footer first keeps at most one footer attached, and
                        // a new one is added only when edata asks for it.
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    // When edata carries code 3 or 4, load-more is turned off and a footer built
                    // from edata is shown, whatever the row count is.
                    if(baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {
                        smartRefresh.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else {
                        // A full page suggests more rows remain. For example, 40 rows keep
                        // load-more on, while 25 rows turn it off.
                        if (ds.size() < 40) {
                            smartRefresh.setEnableLoadmore(false);
                        } else {
                            smartRefresh.setEnableLoadmore(true);
                        }
                    }
                } else if (pageindex > 1) {
                    // For example, if page 3 returns a non-1 status, the counter goes back to 2
                    // and the next load-more asks for page 3 again. A failed page 1 leaves the
                    // existing rows as they are.
                    mCurrentPageindex = pageindex - 1;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                if (seq != mRequestSeq) {
                    return;
                }
                if (pageindex > 1) {
                    mCurrentPageindex = pageindex - 1;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Builds the footer from eData. Its text is the content followed by "即可查看", and its button is
     * labelled with the same content. The button opens the membership dialog for eData's place,
     * and the view is inflated without a parent.
     */
    private View initFooterView(EData eData) {
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_buy_vip, null);
        ((TextView)footerView.findViewById(R.id.contentTv)).setText(eData.getContent() + "即可查看");
        ((TextView)footerView.findViewById(R.id.buyVipTv)).setText(eData.getContent());
        footerView.findViewById(R.id.buyVipTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //购买VIP
                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int status, String msg) {
                        // The reload runs for any payment result because the status is not
                        // checked, and it starts from page 1 so the footer and the rows are
                        // rebuilt.
                        mCurrentPageindex = 1;
                        mParams.put("pageindex", mCurrentPageindex);
                        loadDatas();
                    }
                }).request(eData.getPlace()).show();
            }
        });
        return footerView;
    }

    /**
     * Sends a subscribe request for one account. On status 1 it marks that bean as subscribed and
     * redraws every row, and any other status or a failure leaves the row unchanged.
     */
    protected void dingyue(DingYueHaoBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", bean.getId());
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(
                UrlConstants.DO_DINGYUE,
                RequestMethod.POST,
                BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    //订阅成功
                    bean.setHasding(1);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
