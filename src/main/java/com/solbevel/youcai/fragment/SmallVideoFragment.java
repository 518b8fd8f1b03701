/*
 * Shows a two-column grid of small videos for the category given as keyType, loaded 40 per page
 * with pull-to-refresh and load-more. Every load goes through loadSmallVideos, which posts the
 * shared mParams map and replaces the grid on page 1 or appends to it otherwise. An
 * UpdatePageEvent loads the next page while more pages may exist. That page's items are also
 * posted on RxBus as an UpdateSmallVideoPageEvent before they are added to the grid.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.SmallVideoDetailActivity;
import com.solbevel.youcai.adapter.SmallVideoAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SmallVideoDetailBean;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.bean.UpdateSmallVideoPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class SmallVideoFragment extends BaseFragment {
    /**
     * Factory that stores keyType in the arguments; initData sends it as "my_type", and a fragment
     * built without arguments sends no such entry.
     */
    public static SmallVideoFragment create(int keyType) {
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", keyType);
        SmallVideoFragment fragment = new SmallVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private SmartRefreshLayout smartRefresh;

    private HashMap<String, Object> mParams;
    private SmallVideoAdapter mAdapter;
    /**
     * 1-based page, mirrored into mParams under "pageindex". Load-more raises it before the
     * request, and a failed or rejected reply lowers it again.
     */
    private int mCurrentPageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_small_video, container, false);
    }

    @Override
    protected void initView(View rootView) {
        smartRefresh = rootView.findViewById(R.id.smartRefresh);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dpToPxInt(mContext, 5), false));
        mAdapter = new SmallVideoAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
        // A click on flAll passes the Integer action and the adapter's whole current list to the
        // detail screen.
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<Integer>() {
            @Override
            public void onChildViewClick(View childView, Integer action) {
                switch (childView.getId()) {
                    case R.id.flAll:
                        SmallVideoDetailActivity.start(mContext, action, mAdapter.getDatas());
                        break;
                }
            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadSmallVideos();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadSmallVideos();
            }
        });
    }

    @Override
    protected void bindEvent(View rootView) {
        // Acts only while load-more is enabled, which means the last page was full; it sets
        // ifUpdatePage so that the result is also broadcast.
        add(RxBus.getDefault().register(UpdatePageEvent.class, new Consumer<UpdatePageEvent>() {
            @Override
            public void accept(UpdatePageEvent updatePageEvent) throws Exception {
                if (smartRefresh.isEnableLoadmore()) {
                    Log.i("TAG", "--------准备加载下一页");
                    ifUpdatePage = true;
                    mCurrentPageIndex++;
                    mParams.put("pageindex", mCurrentPageIndex);
                    loadSmallVideos();
                }
            }
        }));
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        Bundle arguments = getArguments();
        if (arguments != null) {
            int keyType = arguments.getInt("keyType");
            mParams.put("my_type", keyType);
        }
        // pagesize 40 is the same number the success handler compares against to decide whether
        // more pages exist.
        mParams.put("pageindex", mCurrentPageIndex);
        mParams.put("pagesize", 40);
        loadSmallVideos();
        Log.i("TAG", "-----------小视频");
    }

    /**
     * Set when a next-page load was triggered by UpdatePageEvent; cleared only after a successful
     * reply has been posted on the bus.
     */
    boolean ifUpdatePage;

    private void loadSmallVideos() {
        RequestJavaBean<BaseResult<ArrayList<SmallVideoDetailBean>>> rj = new RequestJavaBean<>(UrlConstants.GET_SMALL_VIDEO_LIST,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SmallVideoDetailBean>>>() {
        }.getType());
        rj.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, rj, new RequestListener<BaseResult<ArrayList<SmallVideoDetailBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SmallVideoDetailBean>>> response) {
                BaseResult<ArrayList<SmallVideoDetailBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SmallVideoDetailBean> demandBeans = result.getDs();
                    // A null list is treated as an empty page: on page 1 the grid is cleared, and
                    // because 0 < 40, load-more is switched off.
                    if (demandBeans == null) {
                        demandBeans = new ArrayList<>();
                    }
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    // The post happens before addData and carries only this page's items, not the
                    // whole list.
                    if (ifUpdatePage) {
                        RxBus.getDefault().post(new UpdateSmallVideoPageEvent(demandBeans));
                        ifUpdatePage = false;
                    }
                    mAdapter.addData(demandBeans);
                    if (demandBeans.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SmallVideoDetailBean>>> response) {
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }
}
