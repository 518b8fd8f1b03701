/*
 * Shows a paged list of SquareDemandBean entries loaded by POSTing mParams to GET_DEMAND_LIST, and
 * lets the user publish through a dialog fed with category tags from GET_CATEGORY_TAGS. The
 * bundle's group_id and by_user_id filter the list and decide whether publishing is allowed.
 * Pull-to-refresh, load-more and UpdatePageEvent on RxBus all change mCurrentPageindex, write it
 * into mParams and call loadSquareDemand. The callbacks in onSucceed and onFailed roll the page
 * back when a request fails. mParams is only created in initData, so none of these triggers may
 * fire before initData has run.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.SquareDemandAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.SquareDemandBean;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.StateLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class DemandSimpleFragment extends BaseFragment implements View.OnClickListener {

    private StateLayout stateLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private SquareDemandAdapter mAdapter;
    /**
     * Request body shared by every list load: optional group_id or by_user_id, plus pageindex and
     * pagesize.
     */
    private HashMap<String, Object> mParams;
    /**
     * 1-based page number, always copied into mParams under "pageindex" before each request so the
     * two never drift apart.
     */
    private int mCurrentPageindex = 1;
    /**
     * Stays null until the category request succeeds; onClick treats null as "tags not fetched
     * yet".
     */
    private ArrayList<SortItem> demandTypes;
    /**
     * True when group_id is nonzero or by_user_id matches the logged-in user; it selects the empty
     * view that carries a publish button.
     */
    private boolean canFabu;
    private SquareDemandBlurDialogFragment demandBlurDialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_demand_simple, container, false);
    }

    @Override
    protected void initView(View view) {
        // The StateLayout wraps the root view so an empty view can replace the list and later be
        // swapped back via showRealView.
        stateLayout = new StateLayout(mContext);
        stateLayout.bindView(mView.findViewById(R.id.root));

        smartRefreshLayout = mView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, which makes onSucceed clear the adapter before
                // adding the new rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadSquareDemand();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more advances the page before the request; both failure paths step it back
                // again.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadSquareDemand();
            }
        });

        RecyclerView recyclerView = mView.findViewById(R.id.recyclerView);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, true);
        // vlayout linear helper with a 10dp gap between items and 10dp of padding above the first
        // one.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        linearLayoutHelper.setPaddingTop(ScreenUtils.dpToPxInt(mContext, 10));
        mAdapter = new SquareDemandAdapter(mContext, linearLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SquareDemandBean>() {
            @Override
            public void onItemClick(View view, SquareDemandBean bean) {
                // Opens the detail web page, passing the demand id as a string in "keyId".
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", getString(R.string.square_demand_detail))
                        .putExtra("keyId", "" + bean.getDemand_id()));
            }
        });
        adapter.addAdapter(mAdapter);

        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void bindEvent(View view) {
        // Any UpdatePageEvent posted on RxBus reloads from page 1, replacing the current list.
        add(RxBus.getDefault().register(UpdatePageEvent.class, new Consumer<UpdatePageEvent>() {
            @Override
            public void accept(UpdatePageEvent updatePageEvent) throws Exception {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadSquareDemand();
            }
        }));

        mView.findViewById(R.id.btnPublish).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so 0 counts as "no group filter".
            int group_id = bundle.getInt("group_id", 0);
            if(group_id!=0){
                mParams.put("group_id", group_id);
                mView.findViewById(R.id.btnPublish).setVisibility(View.VISIBLE);
                canFabu = true;
            }
            int by_user_id = bundle.getInt("by_user_id", 0);
            if(by_user_id!=0){
                mParams.put("by_user_id", by_user_id);
                // Parses the logged-in user's string id to compare with by_user_id; a match means
                // the viewer is looking at their own list and may publish.
                int selfId = Integer.parseInt(NewMaterialApplication.getInstance().getUserInfo().getUser_id());
                if(by_user_id==selfId){
                    mView.findViewById(R.id.btnPublish).setVisibility(View.VISIBLE);
                    canFabu = true;
                }else{
                    mView.findViewById(R.id.btnPublish).setVisibility(View.GONE);
                }
            }
        }

        mParams.put("pageindex", mCurrentPageindex);
        // The page size of 40 is also the threshold that onSucceed uses to decide whether more
        // pages exist.
        mParams.put("pagesize", 40);
        loadSquareDemand();

        // Type 7 tags are fetched up front so the publish dialog can open on the first tap.
        getDemandSquareSortType(7);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPublish:
                // When checkLogin returns false the tap does nothing further here.
                if (!LoginUtils.checkLogin(mContext)) {
                    return;
                }

                // If the tags have not arrived yet, the tap only starts another fetch; the user
                // has to tap again once it succeeds.
                if (demandTypes != null) {
                    showDemandPublishDialog();
                } else {
                    getDemandSquareSortType(7);
                }

                break;
        }
    }

    private void showDemandPublishDialog() {
        demandBlurDialogFragment = new SquareDemandBlurDialogFragment();
        demandBlurDialogFragment.setData(demandTypes);
        demandBlurDialogFragment.setCancelable(false);
        demandBlurDialogFragment.show(getActivity().getFragmentManager(), "");
    }

    private void loadSquareDemand() {
        // The anonymous TypeToken subclass keeps the full generic type so Gson can parse the
        // nested list.
        RequestJavaBean<BaseResult<ArrayList<SquareDemandBean>>> request = new RequestJavaBean<>(UrlConstants.GET_DEMAND_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SquareDemandBean>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SquareDemandBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SquareDemandBean>>> response) {
                BaseResult<ArrayList<SquareDemandBean>> result = response.get();
                // Only status 1 counts as success; any other status on a later page rolls the page
                // back just like a network failure.
                if (result.getStatus() == 1) {
                    ArrayList<SquareDemandBean> ds = result.getDs();
                    // The list path runs when ds is non-null and an empty view is showing, or
                    // either it or the adapter has items. A page-1 refresh that returns 0 items
                    // while old items are shown therefore clears the list without showing the
                    // empty view.
                    if (ds != null && (stateLayout.isReplaceView || ds.size() > 0 || mAdapter.getDatas().size() > 0)) {
                        if (stateLayout.isReplaceView) {
                            stateLayout.showRealView();
                        }
                        // Page 1 replaces the adapter's rows, and later pages append to them.
                        if (mCurrentPageindex == 1) {
                            mAdapter.clear();
                        }

                        mAdapter.addData(ds);
                        // A short page marks the end of the list: with 40 rows load-more stays on,
                        // with 12 it is switched off.
                        if (ds.size() < 40) {
                            smartRefreshLayout.setEnableLoadmore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadmore(true);
                        }

                    } else {
                        // Empty result: users who may publish get an empty view whose button
                        // routes back into onClick; everyone else gets a plain empty view.
                        if(canFabu){
                            View view = LayoutInflater.from(mContext).inflate(R.layout.empty_fabu_gongying_xuqiu, null);
                            view.findViewById(R.id.btnPublish).setOnClickListener(DemandSimpleFragment.this);
                            stateLayout.showReplaceView(view);
                        }else{
                            stateLayout.showReplaceView(LayoutInflater.from(mContext).inflate(R.layout.empty_kong, null));
                        }

                    }
                } else if (mCurrentPageindex > 1) {
                    // Rolling back makes the next load-more ask for the same page again, e.g. page
                    // 3 fails, the index returns to 2, and the next pull requests 3.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }

                // Both finish calls run whichever gesture started the request, so neither
                // indicator stays spinning.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SquareDemandBean>>> response) {
                // A network failure uses the same rollback as a non-1 status.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);

    }

    private void getDemandSquareSortType(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_CATEGORY_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    // Replaces any earlier list; each tag is copied as text into the item field
                    // that the dialog reads.
                    demandTypes = result.getDs();
                    for (SortItem item : demandTypes) {
                        item.setItem("" + item.getTag());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }
}
