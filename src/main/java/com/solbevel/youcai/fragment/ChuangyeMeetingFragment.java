/*
 * Shows a paged list of investment meetings for one category in a RecyclerView, with
 * swipe-to-refresh at the top and automatic next-page loading at the bottom. initData builds the
 * shared parameter map from the "keyId" argument and page 1, and loadDatas posts it. The refresh
 * listener resets the page to 1 and the end-of-list listener advances it; both rewrite "pageindex"
 * before calling loadDatas. The meeting adapter is wrapped in a header-and-footer adapter so that
 * a loading footer can show whether more pages remain.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MeetingAdapterRc;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.layoutmanager.FastScrollLinearLayoutManager;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ChuangyeMeetingFragment extends BaseFragment {


    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recycler_view;
    /**
     * Wraps mAdapter and is the adapter given to the RecyclerView, so change notifications go
     * through it.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private MeetingAdapterRc mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chuangeye_meeting, null);

        return view;
    }

    @Override
    protected void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        recycler_view = view.findViewById(R.id.recycler_view);
        initRecyclerView();
        initRefreshLayout();
    }

    public void initRecyclerView() {
        mAdapter = new MeetingAdapterRc(mContext);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        //设置列表和适配器
        FastScrollLinearLayoutManager linearLayoutManager = new FastScrollLinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        //添加分割线
        recycler_view.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10,
                R.drawable.divider_gray_10));
        recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        //增加列表滚动监听
        recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(mContext) {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // The page is advanced before the request and rolled back in onFailed.
                mCurrentPage = mCurrentPage + 1;
                mParams.put("pageindex", mCurrentPage);
                loadDatas();
            }

            @Override
            public void onShowScollToTop(boolean isShow) {
                super.onShowScollToTop(isShow);
            }
        }));
    }

    private void initRefreshLayout() {
        // Four colours cycle in the refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Page 1 makes the success handler clear the adapter before adding rows.
                        mCurrentPage = 1;
                        mParams.put("pageindex", mCurrentPage);
                        loadDatas();

                    }
                });
        // The spinner is not scaled and travels from 10dp to 75dp below the top, converted to
        // pixels.
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(mContext, 10), ScreenUtils.dpToPxInt(mContext, 75));

    }


    @Override
    protected void bindEvent(View view) {

    }

    /**
     * Current page, starting at 1; it is shared by both listeners and the response callbacks.
     */
    private int mCurrentPage = 1;

    private HashMap<String, Object> mParams;


    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPage);
        // 40 rows per page, sent under the key "pageSize"; the success handler compares against
        // the same 40.
        mParams.put("pageSize", 40);
        //获取到传递的参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "keyId" argument is read as a string and sent as "category_id"; without
            // arguments no category is sent.
            String hangye = arguments.getString("keyId");
            mParams.put("category_id", hangye);
        }
        loadDatas();
    }

    private void loadDatas() {
        Type type = new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType();
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> requestJavaBean = new
                RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>>(UrlConstants.INVESTMENT_MEETING_URL,
                RequestMethod.POST,
                type);
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {


            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                // The spinner is stopped here and in onFailed.
                swipeRefreshLayout.setRefreshing(false);
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                // Only status 1 fills the list; a null ds leaves both the list and the footer as
                // they were.
                if (result.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> ds = result.getDs();
                    if (ds != null) {
                        if (mCurrentPage == 1) {
                            mAdapter.clear();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        mAdapter.addData(ds);
                        // Notifying the wrapping adapter keeps the footer position in step with
                        // the new rows.
                        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();

                        // A page under 40 rows ends paging: 40 rows set the footer to Loading,
                        // while 25 rows set it to TheEnd.
                        if (ds.size() < 40) {
                            RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view,
                                    LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(mContext, recycler_view,
                                    LoadingFooter.State.Loading, null);
                        }
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Failure also writes the stepped-back page into the map, so pageindex stays equal
                // to mCurrentPage.
                if (mCurrentPage > 1) {
                    mCurrentPage = mCurrentPage - 1;
                    mParams.put("pageindex", mCurrentPage);
                }
            }
        }, true, false);
    }
}
