/*
 * Lists TechnologySolution entries from GET_FOCUSE_FANGAN for the signed-in user in pages of 12,
 * and lets a long press remove one through FAVOUR_DEL. initData calls initRequestParams to create
 * the shared parameter map, then loads page 1. The refresh and load-more listeners from initView
 * only rewrite "pageindex" before calling requestInvestmentProject. That method clears the rows on
 * page 1 and appends on later pages. A tap opens GoodCaiLiaoActivity once LoginUtils.checkLogin
 * passes. A long press shows an action sheet whose only entry calls removeFocuse, and a successful
 * removal resets paging to page 1 and reloads the list.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.GoodCaiLiaoActivity;
import com.solbevel.youcai.adapter.TechnologySolutionGridAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFocuseTechFanganFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private PullToRefreshAutoLoadListView mListView;
    /**
     * Current 1-based page; each change is written as a string into mParams "pageindex", including
     * the reset after a removal.
     */
    private int mCurrentPage = 1;

    private TechnologySolutionGridAdapter mAdapter;
    /**
     * Created by initRequestParams and shared by refresh, load-more and the reload after
     * removeFocuse; those paths only write "pageindex" into it, so it must exist before any of
     * them runs.
     */
    private HashMap<String, Object> mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.news_listview);

        mAdapter = new TechnologySolutionGridAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes the success handler clear the adapter first, so a refresh replaces
                // rows instead of appending.
                mCurrentPage = 1;
                mParams.put("pageindex", "" + mCurrentPage);
                requestInvestmentProject(false, false, false);
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request is sent. Both handlers undo it on failure or a
                // non-1 status. For example, a failed page 4 leaves 3, so the next scroll retries
                // page 4.
                mCurrentPage++;
                mParams.put("pageindex", "" + mCurrentPage);
                requestInvestmentProject(false, false, false);
            }
        });

        mListView.setOnItemClickListener(this);
        // The long-press listener goes on the inner ListView from getRefreshableView, while taps
        // are registered on the pull-to-refresh wrapper.
        mListView.getRefreshableView().setOnItemLongClickListener(this);

    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {

        //请求网络数据
        initRequestParams();
        // initRequestParams has to run first because it creates mParams and resets the page that
        // the request reads.
        requestInvestmentProject(true, false, true);
    }

    private void requestInvestmentProject(boolean isCache, boolean isForce, boolean isInit) {
        RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_FOCUSE_FANGAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TechnologySolution>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<TechnologySolution>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {

                BaseResult<ArrayList<TechnologySolution>> ccTalent = response.get();
                // Only status 1 is read as data; any other status rolls back a load-more step,
                // just as a failed request does.
                if (ccTalent.getStatus() == 1) {
                    ArrayList<TechnologySolution> companies = ccTalent.getDs();
                    if (companies == null) {
                        companies = new ArrayList<>();
                    }
                    // An empty list clears the shown items only on page 1; an empty later page
                    // keeps the rows already loaded.
                    if (!companies.isEmpty()) {
                        if (mCurrentPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addData(companies);
                        // 12 matches the "pagesize" sent in initRequestParams. Example: 12 rows
                        // keeps setHasMore on, while 7 rows turns it off.
                        if (companies.size() < 12) {
                            mListView.setHasMore(false);
                        } else {
                            mListView.setHasMore(true);
                        }

                    } else {
                        if (mCurrentPage == 1) {
                            mAdapter.clear();
                        }
                        // This branch makes no addData call, so the list is redrawn here, for
                        // example after the page-1 clear.
                        mAdapter.notifyDataSetChanged();
                        // An empty page always ends loading, and the counter keeps its advanced
                        // value here.
                        mListView.setHasMore(false);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", "" + mCurrentPage);
                }

                // Both spinners stop after every success whatever the status; on failure they stop
                // too.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                // Page 1 is never stepped back, keeping the counter at 1 or more.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", "" + mCurrentPage);
                }
            }
        }, true, false);
    }

    private void initRequestParams() {
        mCurrentPage = 1;
        // user_id and token are captured once from the application's UserToken and reused on every
        // page; removeFocuse reads them again on each call.
        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        mParams = new HashMap<>();
        mParams.put("user_id", userToken.getUser_id());
        mParams.put("token", userToken.getToken());
        mParams.put("pageindex", "" + mCurrentPage);
        // The page size goes in as the string "12", and "pageindex" is rewritten from mCurrentPage
        // on every change.
        mParams.put("pagesize", "12");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the parent's adapter at the tapped position rather than
        // through mAdapter directly; a null item is ignored.
        TechnologySolution technologySolution = (TechnologySolution) parent.getAdapter().getItem(position);
        if (technologySolution != null) {
            //如果从未登录，点击技术详情，激活登录状态
            if (LoginUtils.checkLogin(getActivity())) {
                Intent intent = new Intent(getActivity(), GoodCaiLiaoActivity.class);
                intent.putExtra("from", "方案详细");
                // The numeric id is put into the intent as a string.
                intent.putExtra("id", "" + technologySolution.getId());
                intent.putExtra("title", technologySolution.getTitle());
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        // The sheet has one red entry. Choosing it looks the item up again at the long-pressed
        // position and hands its id to removeFocuse.
        new ActionSheetDialog(mContext).builder().setTitle("请选择操作").addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        TechnologySolution technologySolution = (TechnologySolution) parent.getAdapter().getItem(position);
                        if (technologySolution != null) {
                            removeFocuse(technologySolution.getId());
                        }
                    }
                }).create().show();
        // Returning true consumes the long press, so the tap handler does not also fire.
        return true;
    }

    /**
     * Builds its own map with fresh user_id, token and the item id for FAVOUR_DEL. mParams is left
     * alone apart from the page reset after success.
     */
    protected void removeFocuse(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("id", id);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {

                BaseResult baseResult = response.get();
                //删除成功
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                    mCurrentPage = 1;
                    mParams.put("pageindex", "" + mCurrentPage);
                    requestInvestmentProject(false, false, false);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

}
