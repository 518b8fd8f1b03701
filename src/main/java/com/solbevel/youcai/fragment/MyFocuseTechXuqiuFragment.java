/*
 * Lists entries from GET_FOCUSE_XUQIU for the signed-in user in pages of 12, read as
 * TechnologySolution objects, and lets a long press remove one through FAVOUR_DEL. initData builds
 * the shared parameter map through initRequestParams and loads page 1. The refresh and load-more
 * listeners set in initView change the page and call requestInvestmentProject. That method clears
 * the rows on page 1 and appends on later pages. A tap opens TechnologyDemandDetailActivity with
 * the item's id. A long press offers a single action that calls removeFocuse, whose successful
 * result reloads the list from page 1.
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
import com.solbevel.youcai.activity.TechnologyDemandDetailActivity;
import com.solbevel.youcai.adapter.TechnologyDemandGridAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFocuseTechXuqiuFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private PullToRefreshAutoLoadListView mListView;
    /**
     * Current 1-based page; refresh, load-more and the post-removal reset each write it into
     * mParams "pageindex" before requesting.
     */
    private int mCurrentPage = 1;

    private TechnologyDemandGridAdapter mAdapter;
    /**
     * Created in initRequestParams and reused by every page request; the listeners and
     * removeFocuse write into it, so it must exist before any of them runs.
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

        mAdapter = new TechnologyDemandGridAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes the success handler clear old rows before adding new ones.
                mCurrentPage = 1;
                mParams.put("pageindex", "" + mCurrentPage);
                requestInvestmentProject(false, false, false);
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request is sent and decremented if it fails or returns a
                // non-1 status. For example, a failed page 4 leaves 3, and the next scroll counts
                // back up to 4 and writes "4".
                mCurrentPage++;
                mParams.put("pageindex", "" + mCurrentPage);
                requestInvestmentProject(false, false, false);
            }
        });

        mListView.setOnItemClickListener(this);
        // Long presses are caught on the inner ListView from getRefreshableView; taps use the
        // wrapper's listener.
        mListView.getRefreshableView().setOnItemLongClickListener(this);

    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {

        //请求网络数据
        initRequestParams();
        // initRequestParams must come first, since it creates mParams and sets page 1 before the
        // request reads them.
        requestInvestmentProject(true, false, true);
    }

    private void requestInvestmentProject(boolean isCache, boolean isForce, boolean isInit) {
        RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_FOCUSE_XUQIU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TechnologySolution>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<TechnologySolution>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {

                BaseResult<ArrayList<TechnologySolution>> ccTalent = response.get();
                // Status 1 is the only reply whose list is used; anything else rolls back a
                // load-more step.
                if (ccTalent.getStatus() == 1) {
                    ArrayList<TechnologySolution> companies = ccTalent.getDs();
                    if (companies == null) {
                        companies = new ArrayList<>();
                    }
                    // An empty first page clears every shown row; any empty page stops further
                    // loading.
                    if (!companies.isEmpty()) {
                        if (mCurrentPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addData(companies);
                        // The threshold equals the "pagesize" of 12. Example: 12 rows keeps
                        // loading on, and 5 rows switches it off.
                        if (companies.size() < 12) {
                            mListView.setHasMore(false);
                        } else {
                            mListView.setHasMore(true);
                        }

                    } else {
                        if (mCurrentPage == 1) {
                            mAdapter.clear();
                        }
                        // No addData runs in this branch, so the adapter is told to redraw, which
                        // matters after the page-1 clear.
                        mAdapter.notifyDataSetChanged();
                        mListView.setHasMore(false);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                }

                // Both spinners are stopped after every success whatever the status, and after a
                // failed request too.
                mListView.onBottomComplete();
                mListView.onRefreshComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
                mListView.onBottomComplete();
                mListView.onRefreshComplete();
                // Page 1 is never rolled back, so the counter cannot drop below 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        }, true, false);
    }

    private void initRequestParams() {
        mCurrentPage = 1;
        // user_id and token are read once from the application's UserToken and kept in mParams for
        // every later page.
        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        mParams = new HashMap<>();
        mParams.put("user_id", userToken.getUser_id());
        mParams.put("token", userToken.getToken());
        mParams.put("pageindex", "" + mCurrentPage);
        // The page size is stored as the string "12"; only "pageindex" changes afterwards.
        mParams.put("pagesize", "12");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item comes from the parent's adapter at that position. A null item opens
        // nothing, and there is no login check before opening the detail screen.
        TechnologySolution technologySolution = (TechnologySolution) parent.getAdapter().getItem(position);
        if (technologySolution != null) {
            Intent intent = new Intent(getActivity(), TechnologyDemandDetailActivity.class);
            // The numeric id is passed to the detail screen as a string.
            intent.putExtra("id", "" + technologySolution.getId());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        // The single red entry looks the item up again at the long-pressed position and sends its
        // id to removeFocuse.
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
        // Returning true consumes the long press, so it is not also treated as a tap.
        return true;
    }

    /**
     * Uses a fresh map carrying the current user_id, token and the item id. mParams is not used
     * for the removal itself, only for the reload after it succeeds.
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
                    // On status 1 the server's message is shown and page 1 is fetched again, so
                    // the removed entry no longer appears. Other statuses and failures change
                    // nothing.
                    showToast(baseResult.getMsg());
                    mCurrentPage = 1;
                    mParams.put("pageindex", "" + mCurrentPage);
                    requestInvestmentProject(true, false, true);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

}
