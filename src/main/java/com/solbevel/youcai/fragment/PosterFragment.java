/*
 * Shows a three-column grid of posters fetched page by page from the poster-list endpoint,
 * filtered by a meeting id or by a key id passed in through the fragment arguments. create packs
 * both ids into the argument bundle, and initData turns them into the shared request map mParams
 * before sending the first loadPoster. The refresh and load-more listeners set in initView rewrite
 * the pageindex entry of that map before calling loadPoster again. loadPoster replaces or appends
 * adapter rows from the reply and ends both spinners whatever the outcome.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.PosterAdapter;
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
 * Description 海报
 */
public class PosterFragment extends BaseFragment {

    private SmartRefreshLayout smartRefresh;
    /**
     * Request body sent by every loadPoster call; initData creates it, and afterwards only its
     * pageindex entry changes, so the listeners need initData to have run before they fire.
     */
    private HashMap<String, Object> mParams;
    /**
     * Page the next request asks for; the value 1 tells the success callback to clear the adapter
     * before adding rows.
     */
    private int mCurrentPageindex = 1;
    private PosterAdapter posterAdapter;

    /**
     * Stores both ids as arguments; initData prefers meetingId and uses keyId only when meetingId
     * is null or empty.
     */
    public static Fragment create(String keyId, String meetingId) {
        Bundle bundle = new Bundle();
        bundle.putString("keyId", keyId);
        bundle.putString("meetingId", meetingId);
        PosterFragment posterFragment = new PosterFragment();
        posterFragment.setArguments(bundle);
        return posterFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poster, container, false);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        posterAdapter = new PosterAdapter(mContext);
        recyclerView.setAdapter(posterAdapter);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the old rows are cleared before the new first page
                // is shown.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadPoster();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advance one page; if the request fails or returns a status other than 1, the
                // callbacks step this back, so 2 becomes 3, fails, returns to 2, and the next
                // load-more asks for page 3 again.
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
        mParams.put("pagesize", 0);
        Bundle bundle = getArguments();
        // Without arguments neither filter key is set and the request carries only the paging
        // keys.
        if (bundle != null) {
            // A non-empty meetingId wins and is sent as activity_id with no category_id; otherwise
            // category_id takes keyId, which may itself be null.
            if (!TextUtils.isEmpty(bundle.getString("meetingId"))) {
                mParams.put("activity_id", bundle.getString("meetingId"));
            } else {
                mParams.put("category_id", bundle.getString("keyId"));
            }
        }
        loadPoster();
    }


    private void loadPoster() {
        // The anonymous TypeToken subclass keeps the full generic type so Gson can parse the reply
        // into BaseResult holding a list of PosterBean.
        RequestJavaBean<BaseResult<ArrayList<PosterBean>>> request = new RequestJavaBean<>(UrlConstants.GET_POSTER_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<PosterBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<PosterBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<PosterBean>>> response) {
                BaseResult<ArrayList<PosterBean>> result = response.get();
                // Status 1 is success: page 1 replaces the adapter contents, later pages are
                // appended.
                if (result.getStatus() == 1) {
                    if (mCurrentPageindex == 1) {
                        posterAdapter.clear();
                    }
                    posterAdapter.addData(result.getDs());
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both finish calls run because either gesture may have started this load.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<PosterBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

}
