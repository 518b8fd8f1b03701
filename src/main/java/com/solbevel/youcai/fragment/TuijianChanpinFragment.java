/*
 * Shows a two-column grid of products in which the user ticks recommended items inside the host
 * SetTuijianChanpingActivity, which owns the selection sets. The type argument picks the source: 1
 * loads materials and anything else loads devices, with 2 and 3 sending device type 0 and 1.
 * initData builds the shared mParams and loads page 1; the load-more listener advances the page
 * and reloads through loadData. Both loaders merge each page with the host's saved selection and
 * roll the page index back when a request fails. The fragment casts getActivity() to that host
 * class, so it only works inside that activity.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.solbevel.youcai.activity.SetTuijianChanpingActivity;
import com.solbevel.youcai.adapter.TuijianChanpinAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TuijianChanpinBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class TuijianChanpinFragment extends BaseFragment {

    /**
     * 1, 2 or 3 from the arguments, or 0 when there are no arguments; 0 routes to the device list
     * without a company_id.
     */
    private int type;
    private HashMap<String,Object> mParams;
    private TuijianChanpinAdapter tuijianChanpinAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The page last requested, kept equal to pageindex in mParams so that a failed load-more can
     * be undone.
     */
    private int mCurrentPageindex=1;

    /**
     * Stores type under "type", the key initData reads.
     */
    public static TuijianChanpinFragment crate(int type){
        TuijianChanpinFragment fragment=new TuijianChanpinFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tuijian_chanping,null);
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // mParams is only created in initData, which must have run before the first
                // load-more.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadData(type);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // Two columns with 10dp gaps and outer margins; auto-expand is off so items in a short
        // last row are not stretched.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        int padding = ScreenUtils.dpToPxInt(mContext, 10);
        helper.setAutoExpand(false);
        helper.setGap(padding);
        helper.setMargin(padding, padding, padding, padding);
        tuijianChanpinAdapter = new TuijianChanpinAdapter(mContext, 10, helper);
        tuijianChanpinAdapter.setEditMode(true);
        tuijianChanpinAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<TuijianChanpinBean>() {
            @Override
            public void onItemClick(View view, TuijianChanpinBean bean) {
                // Caps the selection at 8. An unchecked item cannot be added once the host's
                // getChanping() already holds 8, while unchecking is always allowed. Example: with
                // 8 chosen, tapping a ninth shows the toast and nothing changes.
                int checkSize = ((SetTuijianChanpingActivity)getActivity()).getChanping().size();
                if (!bean.isChecked() && checkSize == 8) {
                    showToast("最多可选择8个产品~");
                }else {
                    // Toggles the bean and mirrors the change into the host's set for this type,
                    // so the choice survives reloads and later pages.
                    bean.setChecked(!bean.isChecked());
                    if (bean.isChecked())
                    ((SetTuijianChanpingActivity)getActivity()).addChanping(type, bean.getId());
                    else
                        ((SetTuijianChanpingActivity)getActivity()).removeChanping(type, bean.getId());
                    // Redraws the whole grid, because the clicked position is not known here.
                    tuijianChanpinAdapter.notifyDataSetChanged();
                }
            }
        });
        delegateAdapter.addAdapter(tuijianChanpinAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // Pages hold 40 items; the loaders compare each page against this size to decide whether
        // more exist.
        mParams.put("pagesize", 40);
        Bundle bundle = getArguments();
        if (bundle != null){
            type = bundle.getInt("type");
            // Type 1 sends the company only, while 2 and 3 add a device type filter of 0 or 1; any
            // other value sends paging only.
            switch (type){
                case 1:
                    mParams.put("company_id", NewMaterialApplication.getInstance().getUserInfo().getCompany_id());
                    break;
                case 2:
                    mParams.put("type", 0);
                    mParams.put("company_id", NewMaterialApplication.getInstance().getUserInfo().getCompany_id());
                    break;
                case 3:
                    mParams.put("type", 1);
                    mParams.put("company_id", NewMaterialApplication.getInstance().getUserInfo().getCompany_id());
                    break;
            }
        }
        loadData(type);
    }

    private void loadData(int type) {
        if (type == 1){
            getMaterialList();
        }else
            getDeviceList();
    }

    private void getMaterialList() {
        RequestJavaBean<BaseResult<ArrayList<TuijianChanpinBean>>> bean = new RequestJavaBean<>(UrlConstants.GET_CLG_MATERIALS_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TuijianChanpinBean>>>() {
        }.getType());
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<ArrayList<TuijianChanpinBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TuijianChanpinBean>>> response) {
                BaseResult<ArrayList<TuijianChanpinBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TuijianChanpinBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // The first page replaces the grid; later pages append to it.
                    if (mCurrentPageindex == 1) {
                        tuijianChanpinAdapter.clear();
                    }
                    // Items already in the host's set for this type are marked as checked, so
                    // ticks persist across pages and reloads.
                    Set<Integer> chanping = ((SetTuijianChanpingActivity)getActivity()).getChanping(type);
                    for (TuijianChanpinBean b : ds){
                        if (chanping.contains(b.getId()))
                            b.setChecked(true);
                    }
                    tuijianChanpinAdapter.addData(ds);
                    // A page shorter than 40 ends paging. A page of exactly 40 leaves load-more on
                    // even if it was the last; the next page then comes back empty and turns it
                    // off.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both calls are made because this handler serves the initial load and load-more
                // alike, so whichever indicator is active stops.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TuijianChanpinBean>>> response) {
                // The same rollback as for a rejected status, so a retry requests the failed page
                // again.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }
    /**
     * Same flow as getMaterialList but against the device endpoint; the device type filter comes
     * from mParams as set in initData.
     */
    private void getDeviceList() {
        RequestJavaBean<BaseResult<ArrayList<TuijianChanpinBean>>> bean = new RequestJavaBean<>(UrlConstants.GET_DEVICE_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<TuijianChanpinBean>>>() {}.getType());
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<ArrayList<TuijianChanpinBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TuijianChanpinBean>>> response) {
                BaseResult<ArrayList<TuijianChanpinBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TuijianChanpinBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentPageindex == 1) {
                        tuijianChanpinAdapter.clear();
                    }
                    Set<Integer> chanping = ((SetTuijianChanpingActivity)getActivity()).getChanping(type);
                    for (TuijianChanpinBean b : ds){
                        if (chanping.contains(b.getId()))
                            b.setChecked(true);
                    }
                    tuijianChanpinAdapter.addData(ds);
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TuijianChanpinBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    protected void bindEvent(View view) {

    }
}
