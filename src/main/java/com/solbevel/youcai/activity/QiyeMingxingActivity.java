/*
 * Shows a paged list of enterprises loaded by POST, with pull-to-refresh, load-more, and a tap
 * that opens either the enterprise's web detail page or its group's detail screen. initView wires
 * the listeners and adapters, and initData builds the shared request map and asks for the first
 * page. loadQiye is the single loader used by refresh, load-more and the reload after a membership
 * payment. Its callbacks read mCurrentPageindex to choose between replacing and appending rows.
 * They also read the server's Edata to decide whether paging continues or a membership-purchase
 * footer is shown.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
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
import com.solbevel.youcai.adapter.MingxingQiyeListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MingluQiyeBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.EData;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

//企业列表，默认标题为最新加入的企业
public class QiyeMingxingActivity extends BaseActivity {
    /**
     * One-based page number, shared by the listeners and the request callbacks; it is moved before
     * a request and moved back when that request does not succeed.
     */
    private int mCurrentPageindex = 1;
    /**
     * Reused for every request, so each caller rewrites the pageindex entry before calling
     * loadQiye; it is created in initData, which the listeners rely on having run.
     */
    private HashMap<String, Object> mParams;
    private SmartRefreshLayout smartRefreshLayout;
    private MingxingQiyeListAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_smart_recycle);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default heading.
        setTitleText(StringUtil.isEmpty(title) ? "最新加入的企业" : title);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSucceed clear the adapter instead of appending to
                // stale rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadQiye();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The index is bumped before the request and is rolled back in onFailed, so a
                // failed load-more asks for the same page on the next try.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadQiye();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1dp gap above every row, the first one included.
                outRect.top = ScreenUtils.dpToPxInt(mContext, 1.0F);
            }
        });
        mAdapter = new MingxingQiyeListAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingluQiyeBean>() {
            @Override
            public void onItemClick(View view, MingluQiyeBean bean) {
                //使用WebView显示企业详情
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "企业名录企业详情")
                        .putExtra("keyId", bean.getId()));
            }
        });
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<MingluQiyeBean>() {

            @Override
            public void onChildViewClick(View childView, MingluQiyeBean bean) {
                // Only taps on the group area open the group detail screen; taps on other child
                // views are ignored.
                if(childView.getId() == R.id.groupLl){
                    startActivity(new Intent(mContext, QiyeMingluDetailActivity.class).putExtra("keyId", bean.getGroup_id()));
                }
            }
        });
        // The wrapper is what lets onSucceed attach or remove the purchase footer beneath the
        // rows.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The 40 here must match the short-page check in onSucceed; a page with fewer rows is
        // taken as the last one.
        mParams.put("pagesize", 40);
        HashMap<String, Object> paramsTmp = (HashMap<String, Object>) getIntent().getSerializableExtra("KEY_PARAMS");
        if(paramsTmp != null){
            // Merged after the defaults, so a caller's map can replace pageindex and pagesize as
            // well as add filters.
            mParams.putAll(paramsTmp);
        }
        loadQiye();
    }

    @Override
    protected void bindEvent() {
        
    }

    @Override
    protected void onClickEvent(View v) {
        
    }

    private void loadQiye() {
        RequestJavaBean<BaseResult<ArrayList<MingluQiyeBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<MingluQiyeBean>>>(UrlConstants.GET_MINGLU_MINGQI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MingluQiyeBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<MingluQiyeBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingluQiyeBean>>> response) {
                BaseResult<ArrayList<MingluQiyeBean>> result = response.get();
                // Only status 1 counts as success; any other status on a later page rolls the page
                // number back.
                if(result.getStatus() == 1){
                    ArrayList<MingluQiyeBean> list = result.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Page 1 replaces the list; for example, a load-more for page 3 appends its
                    // rows to those of pages 1 and 2.
                    if(mCurrentPageindex == 1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);
                    // The old footer is dropped on each success, so a footer only stays when the
                    // current response asks for it again.
                    if(headerAndFooterRecyclerViewAdapter.getFooterView() != null){
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                    //权限不足
                    if(result.getEdata() != null && (result.getEdata().getCode() == 3 || result.getEdata().getCode() == 4)){
                        // Codes 3 or 4 stop paging no matter how many rows came back, and the
                        // footer offers a purchase beneath the rows that were shown.
                        smartRefreshLayout.setEnableLoadmore(false);
                        headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView(result.getEdata()));
                    }else{
                        // For example, 40 rows keep load-more on, while 39 rows or an empty first
                        // page turn it off.
                        if(list.size() < 40){
                            smartRefreshLayout.setEnableLoadmore(false);
                        }else{
                            smartRefreshLayout.setEnableLoadmore(true);
                        }
                    }

                } else if (mCurrentPageindex > 1) {
                    // mParams is not touched here, but onLoadmore writes pageindex again before
                    // its next request, so the same page is asked for again.
                    mCurrentPageindex--;
                }
                // Both indicators are finished whichever gesture started the load, since the
                // callback cannot tell them apart.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MingluQiyeBean>>> response) {
                // A failed first page leaves the index at 1 and the current rows in place.
                if(mCurrentPageindex > 1){
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    private View initFooterView(EData edata) {
        // Inflated with no parent, so the footer layout's own root layout parameters are not
        // applied here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.footer_buy_vip, null);
        ((TextView)view.findViewById(R.id.contentTv)).setText(edata.getContent() + "即可查看");
        ((TextView)view.findViewById(R.id.buyVipTv)).setText(edata.getContent());
        view.findViewById(R.id.buyVipTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuiyuanBuyDialog buyDialog = new HuiyuanBuyDialog(mContext);
                    buyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int result, String errMsg) {
                                // After the dialog reports back, with any result value, the list
                                // reloads from page 1; if the server no longer sends code 3 or 4,
                                // paging turns back on and the footer goes away.
                                mCurrentPageindex = 1;
                                mParams.put("pageindex", mCurrentPageindex);
                                loadQiye();
                            }
                    }).request(edata.getPlace()).show();

            }
        });
        return view;
    }
}
