/*
 * Shows one user's topic-group articles as a paged, pull-to-refresh list, under a header that
 * lists that user's groups and links to the full list. initData reads the user from the "keyBean"
 * argument, and that user's id filters both the article request and the group request. Refresh and
 * load-more change mCurrentPageIndex, write it into the shared mParams as "pageindex" and call
 * loadGroupArticleList. Its callback clears the list on page 1, appends on later pages, and leaves
 * load-more on only after a full page of 40. loadTopicGroupMine fills the header's horizontal list
 * from a single request for up to 10 groups.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.TopicGroupListMineActivity;
import com.solbevel.youcai.adapter.TopicGridAdapter;
import com.solbevel.youcai.adapter.TopicGroupArticleAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupArticleBean;
import com.solbevel.youcai.bean.TopicGroupBean;
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeiboInfoTopicGroupFragment extends BaseFragment {

    private SmartRefreshLayout smartRefresh;
    private RecyclerView recycler_view;
    private TopicGroupArticleAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private int mCurrentPageIndex = 1;
    /**
     * User taken from the "keyBean" argument; stays null when no such argument is given, and the
     * header's more-link reads its id.
     */
    private WeiboContantBean weiboContantBean;
    /**
     * Shared article request parameters, created in initData and updated with the page index
     * before every loadGroupArticleList call.
     */
    private Map<String, Object> mParams;
    /**
     * Adapter of the header's horizontal group list, created in initHeaderView and filled by
     * loadTopicGroupMine.
     */
    private TopicGridAdapter adapterTeamMine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_group_info, null);
    }

    @Override
    protected void initView(View view) {
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, so the result callback replaces the list
                // instead of appending.
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupArticleList();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; the failure paths lower it and write the lower value
                // back into mParams.
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadGroupArticleList();
            }
        });
        mAdapter = new TopicGroupArticleAdapter(mContext, false);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        // initHeaderView creates adapterTeamMine, which loadTopicGroupMine fills later.
        mHeaderAndFooterRecyclerViewAdapter.addHeaderView(initHeaderView());
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    private View initHeaderView() {
        // The header layout is inflated without a parent; its recycerTeamMine list shows the
        // groups and its moreMineTopicTv view opens the full list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_info_topic, null);
        RecyclerView recycerTeamMine = (RecyclerView) view.findViewById(R.id.recycerTeamMine);
        recycerTeamMine.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        adapterTeamMine = new TopicGridAdapter(mContext);
        recycerTeamMine.setAdapter(adapterTeamMine);
        view.findViewById(R.id.moreMineTopicTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the user's id as "keyId", reading weiboContantBean at click time; that
                // field is only set when initData found a "keyBean" argument.
                mContext.startActivity(new Intent(mContext, TopicGroupListMineActivity.class).putExtra("keyId", weiboContantBean.getId()));
            }
        });
        return view;
    }

    @Override
    protected void initData() {
        // Resetting the page here makes a repeated initData start again from the first page.
        mCurrentPageIndex = 1;
        mParams = new HashMap<>();
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentPageIndex);
        Bundle bundle = getArguments();
        // Without arguments, or without a "keyBean" entry, get_user_id is left out of the article
        // request.
        if (bundle != null) {
            weiboContantBean = (WeiboContantBean) bundle.getSerializable("keyBean");
            if (weiboContantBean != null) {
                mParams.put("get_user_id", weiboContantBean.getId());
            }
        }
        loadGroupArticleList();
        loadTopicGroupMine();
    }

    private void loadTopicGroupMine() {
        Map<String, Object> params = new HashMap<>();
        // The user filter is only added when a "keyBean" argument has been supplied.
        if (weiboContantBean != null) {
            params.put("get_user_id", weiboContantBean.getId());
        }
        // Requests only the first page of at most 10 groups with list_type 3; the header strip is
        // never paged.
        params.put("list_type", 3);
        params.put("pageindex", 1);
        params.put("pagesize", 10);
        RequestJavaBean<BaseResult<ArrayList<TopicGroupBean>>> requestBean = new RequestJavaBean<>(UrlConstants.GET_XIAOZU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupBean>>>() {
        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<TopicGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
                BaseResult<ArrayList<TopicGroupBean>> javaBean = response.get();
                if (javaBean.getStatus() == 1) {
                    ArrayList<TopicGroupBean> ds = javaBean.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // An empty result becomes a single placeholder item with only its title set,
                    // so the strip shows an entry instead of staying blank.
                    if (ds.size() == 0) {
                        TopicGroupBean topicGroupBean = new TopicGroupBean();
                        topicGroupBean.setTitle("发现更多");
                        ds.add(topicGroupBean);
                    }
                    // Clearing before adding replaces the strip, so a repeated load does not
                    // duplicate entries.
                    adapterTeamMine.clear();
                    adapterTeamMine.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {

            }
        }, true, false);
    }

    /**
     * @description 加载文章列表
     */
    private void loadGroupArticleList() {
        RequestJavaBean<BaseResult<ArrayList<TopicGroupArticleBean>>> requestBean = new RequestJavaBean<>(UrlConstants.GET_GROUP_ARTICLE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupArticleBean>>>() {
        }.getType());
        // mParams is sent as it stands, so pageindex must be written before the call, as both
        // listeners do.
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<TopicGroupArticleBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {
                BaseResult<ArrayList<TopicGroupArticleBean>> javaBean = response.get();
                if (javaBean.getStatus() == 1) {
                    ArrayList<TopicGroupArticleBean> ds = javaBean.getDs();
                    // A missing list is treated as an empty page, which turns load-more off below.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                    // Fewer items than the 40 requested marks the last page: 12 items disables
                    // load-more, 40 keeps it on.
                    if (ds.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    // A non-success status on a later page steps back one page and stores that in
                    // mParams; e.g. a failed page 4 sets the index to 3, so the next load-more
                    // asks for page 4 again.
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                // Both indicators are finished on every outcome, since it is not tracked which
                // gesture started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {
                // After a failure the page index is decremented, so the next load-more asks for
                // the page that failed again.
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void bindEvent(View view) {

    }
}
