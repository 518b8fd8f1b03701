/*
 * Shows a paged list of group members loaded from the server, 40 rows per page. Pull-to-refresh
 * and load-more share one parameter map and one page counter, and both go through loadUserList.
 * The success handler replaces or extends the rows and decides whether another page may be loaded.
 * When the response carries Edata code 3 or 4, the handler instead stops paging and adds a footer
 * whose button opens a purchase dialog. Any result from that dialog reloads the list from page 1.
 */
package com.solbevel.youcai.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.DakaAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.EData;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户列表
 */
public class ContactUserListActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private DakaAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    /**
     * The page number is 1-based. Load-more advances it before sending the request, and a failed
     * or rejected load rolls it back, so it always names the last page that loaded.
     */
    private int mCurrentPageindex = 1;// 分页 页码
    /**
     * Request body shared by every load. It is built in initData, and its "pageindex" entry is
     * rewritten before each refresh or load-more, so those listeners depend on initData having run
     * first.
     */
    private HashMap<String, Object> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_user_list);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText(getIntent().getStringExtra("title"));
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                // A refresh restarts at page 1. The success handler then clears the adapter before
                // adding the new rows.
                mParams.put("pageindex", mCurrentPageindex);
                loadUserList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: once page 2 has loaded, a load-more asks for page 3.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadUserList();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets 10dp of space above it, including the first one.
                outRect.top = ScreenUtils.dpToPxInt(mContext, 10.0f);
            }
        });
        mAdapter = new DakaAdapter(mContext);
        // The adapter is wrapped so that a single footer can be attached below the rows when
        // access is limited.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // This 40 matches the ds.size() < 40 check in loadUserList, which decides whether more
        // pages exist.
        mParams.put("pagesize", 40);
        HashMap<String, Object> params = (HashMap<String, Object>) getIntent().getSerializableExtra("KEY_PARAMS");
        if (params != null) {
            // Caller values are merged after the defaults, so a "pageindex" or "pagesize" entry in
            // KEY_PARAMS replaces them.
            mParams.putAll(params); //添加参数
        }
        loadUserList();
    }

    private void loadUserList() {
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> request = new RequestJavaBean<>(UrlConstants.DAKA_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<GroupMemberBean> ds = baseResult.getDs();
                    // A missing list is treated as an empty page. The page-1 clear and the
                    // end-of-list check below still run.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // The old footer is removed first, so each successful load leaves at most one
                    // footer.
                    if (headerAndFooterRecyclerViewAdapter.getFooterView() != null) {
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    // Edata code 3 or 4 turns load-more off and adds a footer built from that
                    // Edata. The rows already received are still shown above it.
                    if (baseResult.getEdata() != null
                            && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(baseResult.getEdata()));
                    } else {
                        // Example: a page of 40 rows leaves load-more on; a page of 15 rows means
                        // it is the last page, so load-more is turned off.
                        if (ds.size() < 40) {
                            smartRefreshLayout.setEnableLoadmore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentPageindex > 1) {
                    // A status other than 1 rolls the counter back the same way a failure does. On
                    // page 1 the existing rows are kept unchanged.
                    mCurrentPageindex--;
                }
                // Both indicators are finished whichever gesture started the load, so the one that
                // is showing always stops.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                // On failure the page index is rolled back, so the next load-more asks for the
                // page that failed again.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Builds the footer from Edata: the content text with a suffix, plus a buy button labelled
     * with the same content. The button opens the purchase dialog for Edata's place.
     */
    private View initFooterView(final EData edata) {
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_buy_vip, null);
        TextView contentTv = footerView.findViewById(R.id.contentTv);
        contentTv.setText(edata.getContent() + "即可查看");
        TextView tv_buy_vip = footerView.findViewById(R.id.buyVipTv);
        tv_buy_vip.setText(edata.getContent());
        footerView.findViewById(R.id.buyVipTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int result, String msg) {
                        // The dialog's result and message are ignored. Any callback reloads from
                        // page 1, which clears the rows and rebuilds or drops the footer.
                        mCurrentPageindex = 1;
                        mParams.put("pageindex", mCurrentPageindex);
                        loadUserList();
                    }
                }).request(edata.getPlace()).show();
            }
        });
        return footerView;
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void onClickEvent(View v) {
    }

}
