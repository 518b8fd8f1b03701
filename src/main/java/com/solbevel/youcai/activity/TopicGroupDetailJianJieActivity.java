/*
 * Shows a group's introduction (name, time and text taken from the launching intent's extras)
 * above a paged list of groups loaded by POST from the server. initData fills the shared request
 * map and asks for page one. The refresh and load-more listeners set in initView rewrite the map's
 * page index and call the same loader. The loader's callback replaces the list on page one,
 * appends on later pages, and turns load-more on or off from the page size. The listeners write
 * into the map that initData creates, so that map must exist before the user pulls the list.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.TopicGroupAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 小组简介页面
 */
public class TopicGroupDetailJianJieActivity extends BaseActivity{
    
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;

    /**
     * Wraps topicGroupAdapter so that an empty-state footer can be added. Change notices go to
     * this wrapper, not the inner adapter.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private TopicGroupAdapter topicGroupAdapter;

    /**
     * 推荐小组当前页码
     */
    private int mCurrentPageIndexTuijian = 1;
    /**
     * One map is reused for every request. Only "pageindex" changes between loads; the filter keys
     * set in initData stay as they are.
     */
    private HashMap<String, Object> paramsGroupTuijian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_group_detail_jianjie);
    }
    
    @Override
    protected void initView() {
        setTitleText("小组简介");
        setStatusBarColor(R.color.white);

        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        topicGroupAdapter = new TopicGroupAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(topicGroupAdapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);

        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               // Going back to page 1 makes the callback clear the adapter instead of appending,
               // so a refresh replaces the list.
               mCurrentPageIndexTuijian = 1;
               paramsGroupTuijian.put("pageindex", mCurrentPageIndexTuijian);
                loadTopicGroup();
            }
        });

        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index moves forward before the request and is rolled back when it fails,
                // so a retried load-more asks for the same page again.
                ++mCurrentPageIndexTuijian;
                paramsGroupTuijian.put("pageindex", mCurrentPageIndexTuijian);
                loadTopicGroup();
            }
        });
    }
    
    @Override
    protected void initData() {
        // Extras may be null. The three text views then keep their layout text, and
        // "member_join_by" is sent as null.
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            // A missing or empty value shows "暂无" instead of a blank field.
            String title = bundleExtra.getString("title");
            String time = bundleExtra.getString("KEY_TIME");
            String content = bundleExtra.getString("keyContent");

            ((TextView) findViewById(R.id.nameTv)).setText(TextUtils.isEmpty(title) ? "暂无" : title);
            ((TextView) findViewById(R.id.timeTv)).setText(TextUtils.isEmpty(time) ? "暂无" : time);
            ((TextView) findViewById(R.id.contentTv)).setText(TextUtils.isEmpty(content) ? "暂无" : content);
        }


        mCurrentPageIndexTuijian = 1;
        paramsGroupTuijian = new HashMap<>();
        paramsGroupTuijian.put("list_type", 0);
        paramsGroupTuijian.put("member_join_by", bundleExtra != null ? bundleExtra.getString("keyId") : null);
        paramsGroupTuijian.put("pageindex", mCurrentPageIndexTuijian);
        // Page size 6 must match the "ds.size() < 6" test in the callback, which decides whether
        // more pages exist.
        paramsGroupTuijian.put("pagesize", 6);
        loadTopicGroup();
    }

    private void loadTopicGroup() {
        // The anonymous TypeToken subclass keeps the full generic type, so the response is parsed
        // into a list of TopicGroupBean and not raw maps.
        Type type = new TypeToken<BaseResult<ArrayList<TopicGroupBean>>>() {
        }.getType();

        RequestJavaBean<BaseResult<ArrayList<TopicGroupBean>>> requestCommon = new RequestJavaBean<BaseResult<ArrayList<TopicGroupBean>>>(UrlConstants.GET_XIAOZU_LIST, RequestMethod.POST, type);
        // The parameters go through addEncryptMap, not as plain form fields.
        requestCommon.addEncryptMap(paramsGroupTuijian);
        HttpServer.getInstance().addRequest(mContext, 0, requestCommon, new RequestListener<BaseResult<ArrayList<TopicGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
                BaseResult<ArrayList<TopicGroupBean>> result = response.get();
                // Only status 1 counts as success. Any other status is handled like a failed
                // load-more, and the page index is rolled back.
                if (result.getStatus() == 1) {
                    ArrayList<TopicGroupBean> ds = result.getDs();
                    // A null list is treated as empty, so the size checks and addData below need
                    // no null guard.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // On page 1 the old rows are cleared first. An empty first page shows the
                    // footer, and a non-empty one removes it.
                    if(mCurrentPageIndexTuijian == 1){
                        topicGroupAdapter.clear();
                        if(ds.size() == 0){
                            // The count check keeps the footer from being added twice when
                            // repeated refreshes each return nothing.
                            if(headerAndFooterRecyclerViewAdapter.getFooterViewsCount() == 0)
                                headerAndFooterRecyclerViewAdapter.addFooterView(initFooterView());
                        }else {
                            if(headerAndFooterRecyclerViewAdapter.getFooterViewsCount() > 0)
                                headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                        }
                    }
                    topicGroupAdapter.addData(ds);
                    headerAndFooterRecyclerViewAdapter.notifyDataSetChanged();

                    // For example, a page of 6 items keeps load-more on and a page of 4 turns it
                    // off. If the last page has exactly 6 items, one more request is sent, it
                    // returns 0, and load-more then turns off.
                    if(ds.size() < 6){
                        smartRefresh.setEnableLoadmore(false);
                    }else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndexTuijian > 1) {
                    // Stepping back makes the next load-more ask for the same page again. Page 1
                    // is never decremented.
                    mCurrentPageIndexTuijian--;
                }
                // Both finish calls run whichever gesture started the load, so neither spinner is
                // left running.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
                // Same rollback as for a non-1 status, so a failed load-more can be retried on the
                // same page.
                if (mCurrentPageIndexTuijian > 1) {
                    mCurrentPageIndexTuijian--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }


    /**
     * Builds the empty-state footer. Its button opens TopicGroupListActivity with keyType 1.
     */
    private View initFooterView(){
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.footer_topic_zhuti, null);
        TextView tvTip = (TextView) inflate.findViewById(R.id.tvTip);
        tvTip.setText("暂无小组推荐");
        inflate.findViewById(R.id.discoverTv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, TopicGroupListActivity.class)
                                .putExtra("keyType", 1));
                    }
                });

        return inflate;
    }


    /**
     * Left empty. The only click handler on this page is set directly in initFooterView.
     */
    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected void bindEvent() {

    }
}
