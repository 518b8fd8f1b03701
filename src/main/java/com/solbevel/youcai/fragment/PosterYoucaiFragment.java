/*
 * Shows the public poster list in a two-column grid, fetching 40 posters per page from the
 * poster-list endpoint, and opens a poster's detail screen when its card is tapped. bindEvent
 * calls initData, which creates the shared request map mParams and sends the first loadPoster. The
 * refresh and load-more listeners set in initView change mCurrentPageindex and the pageindex entry
 * in mParams before reloading. The first page decides whether the status view shows content or the
 * empty state, and each successful page decides whether load-more stays enabled.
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
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description 优才海报
 */
public class PosterYoucaiFragment extends BaseFragment {

    private SmartRefreshLayout smartRefresh;
    private HashMap<String, Object> mParams;
    /**
     * Page being requested; success on page 1 clears the grid, and failures roll it back to the
     * last page that loaded.
     */
    private int mCurrentPageindex = 1;
    private PosterYoucaiAdapter posterAdapter;
    private MultipleStatusView multipleStatusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poster_youcai, container, false);
    }

    @Override
    protected void bindEvent(View view) {
        // The only work here is starting the first load through initData, which rebuilds mParams.
        initData();
    }

    @Override
    protected void initView(View view) {
        multipleStatusView = view.findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        posterAdapter = new PosterYoucaiAdapter(mContext);
        posterAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<PosterBean>() {
            @Override
            public void onChildViewClick(View childView, PosterBean posterBean) {
                // Only taps on the whole card are handled; the poster id is passed as keyId and
                // the default transition is replaced with a fade, which requires mContext to be an
                // Activity.
                if (childView.getId() == R.id.rlAll) {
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
                // Refresh resets paging so the first-page branch in loadPoster clears old rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadPoster();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Next page; loadPoster's callbacks step it back on failure or on a status other
                // than 1.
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
        // 40 rows per page; loadPoster compares each reply against this same number to detect the
        // last page.
        mParams.put("pagesize", 40);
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
                        // The empty state depends only on page 1, so an empty later page leaves
                        // the grid showing.
                        if (result.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        posterAdapter.clear();
                    }
                    posterAdapter.addData(result.getDs());
                    // A short page, such as 12 of 40, disables load-more because no further page
                    // is expected; a full page of 40 keeps it on.
                    if (result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // Roll back to the last loaded page and write it into mParams so both values
                    // agree.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both finish calls run because either a refresh or a load-more may be in
                // progress.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<PosterBean>>> response) {
                // Network failure rolls back the same way as a rejected status, so the next
                // load-more requests the missed page again.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
}
