/*
 * Lists the current user's own posters in a two-column grid, where a card can be deleted after a
 * confirmation sheet or opened in the detail screen, and a button opens the poster maker. initView
 * wires the adapter's child-click callback and the refresh and load-more listeners. bindEvent
 * hooks the make-poster button and then calls initData, which builds the shared request map
 * mParams and sends the first loadPoster. loadPoster pages through the list with
 * mCurrentPageindex, switches the status view on the first page and turns load-more off once a
 * page comes back short. deletePoster removes a row locally only after the server reports status
 * 1.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.PosterMakerActivity;
import com.solbevel.youcai.activity.PosterYoucaiDetailActivity;
import com.solbevel.youcai.adapter.PosterYoucaiAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.PosterBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description 我的优才海报
 */
public class PosterMineYoucaiFragment extends BaseFragment {

    private SmartRefreshLayout smartRefresh;
    private HashMap<String, Object> mParams;
    /**
     * Page being requested; kept equal to the pageindex entry in mParams, including when a failed
     * page is rolled back.
     */
    private int mCurrentPageindex = 1;
    private PosterYoucaiAdapter posterAdapter;
    /**
     * Switches between the empty state and the grid, driven by the first page's size and by the
     * list size after a delete.
     */
    private MultipleStatusView multipleStatusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poster_youcai_mine, container, false);
    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.makePosterBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the poster maker with no extras.
                startActivity(new Intent(mContext, PosterMakerActivity.class));
            }
        });
        // The first load starts here, after the button listener is set; initData rebuilds mParams
        // from the current mCurrentPageindex.
        initData();
    }

    @Override
    protected void initView(View view) {
        multipleStatusView = view.findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        posterAdapter = new PosterYoucaiAdapter(mContext, 1);
        posterAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<PosterBean>() {
            @Override
            public void onChildViewClick(View childView, PosterBean posterBean) {
                // The delete icon only opens a confirmation sheet; deletePoster runs just when its
                // single red item is chosen.
                if (childView.getId() == R.id.deleteIv) {
                    new ActionSheetDialog(mContext).builder()
                            .setTitle("确认是否删除？")
                            .addSheetItem("是", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    deletePoster(posterBean);
                                }
                            }).create().show();
                } else if (childView.getId() == R.id.rlAll) {
                    // The whole card opens the detail screen with the poster id under keyId, then
                    // replaces the default transition with a fade; the cast requires mContext to
                    // be an Activity.
                    mContext.startActivity(new Intent(mContext, PosterYoucaiDetailActivity.class).putExtra("keyId", posterBean.getId()));
                    ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            }
        });
        recyclerView.setAdapter(posterAdapter);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the success callback clears the grid and re-checks
                // the empty state.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadPoster();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Next page; the callbacks roll this back and write it into mParams again if the
                // load fails or returns a status other than 1.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadPoster();
            }
        });
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // 40 is also the threshold in loadPoster: a page shorter than this is taken as the last
        // one.
        mParams.put("pagesize", 40);
        mParams.put("fabu_type",1);
        loadPoster();
    }


    private void loadPoster() {
        RequestJavaBean<BaseResult<ArrayList<PosterBean>>> request = new RequestJavaBean<>(UrlConstants.GET_POSTER_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<PosterBean>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<PosterBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<PosterBean>>> response) {
                BaseResult<ArrayList<PosterBean>> result = response.get();
                if (result.getStatus() == 1) {
                    if (mCurrentPageindex == 1) {
                        // Only the first page decides between the empty state and content;
                        // appended pages never change it.
                        if (result.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        posterAdapter.clear();
                    }
                    posterAdapter.addData(result.getDs());
                    // With 40 per page, a reply of 40 keeps load-more on while a reply of 17 turns
                    // it off; a later refresh that returns a full page turns it back on.
                    if (result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // Undo the increment and store it in mParams too, so both stay at the last
                    // page that loaded.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<PosterBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    private void deletePoster(final PosterBean posterBean) {
        // The reply is parsed as a plain BaseResult because only its status is read.
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.DEL_POSTER, RequestMethod.POST, BaseResult.class);
        // The body carries only the id of the poster to delete.
        request.addEncryptMap("id", posterBean.getId()).commitEncryptMap();
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // On status 1 the same PosterBean instance is removed from the adapter's
                    // backing list and the whole grid is redrawn, without reloading from the
                    // server.
                    posterAdapter.getDatas().remove(posterBean);
                    posterAdapter.notifyDataSetChanged();
                    // Deleting the last remaining row switches the view to the empty state.
                    if (posterAdapter.getDatas().size() == 0) {
                        multipleStatusView.showEmpty();
                    } else {
                        multipleStatusView.showContent();
                    }
                }
            }

            // A failed delete leaves the list unchanged.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

}
