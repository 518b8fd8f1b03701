/*
 * Shows a paged list of DianziWenkuBean entries from GET_DIANZI_WENKU_LIST, with the list_type
 * taken from the "keyType" argument set by create. When list_type is nonzero each row shows a
 * delete button. Confirming in the action sheet posts to DELETE_DIANZI_WENKU, and on success the
 * list reloads from page 1. Refresh and load-more share mCurrentPageindex with mParams the same
 * way: the index changes, is written to "pageindex", and is rolled back when a later page fails.
 * mParams is created in initData, so the refresh listeners depend on it having run first.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.DianziWenkuAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DianziWenkuBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class DianziWenkuFragment extends BaseFragment {

    private SmartRefreshLayout smartRefresh;

    private DianziWenkuAdapter dianziWenkuAdapter;
    private int mCurrentPageindex = 1;
    private HashMap<String, Object> mParams;
    private MultipleStatusView multipleStatusView;
    /**
     * 0 hides the delete buttons and shows the error view for an empty first page; any other value
     * shows delete buttons and the empty view.
     */
    int list_type;

    public DianziWenkuFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dianzi_wenku, container, false);
    }

    @Override
    protected void initView(View view) {

        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        dianziWenkuAdapter = new DianziWenkuAdapter(mContext);
        dianziWenkuAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<DianziWenkuBean>() {
            @Override
            public void onChildViewClick(View childView, final DianziWenkuBean bean) {
                // Only clicks on imgDelete are handled, and deletion waits for a confirming tap in
                // the action sheet.
                if (childView.getId() == R.id.imgDelete) {
                    new ActionSheetDialog(mContext).builder()
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            deleteMyDianziWenku(bean.getId());

                                        }
                                    }).setTitle("是否删除当前电子文库").create().show();
                }
            }
        });
        recyclerView.setAdapter(dianziWenkuAdapter);

        smartRefresh = view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so loadDatas clears the adapter before adding rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more advances the page first; failures in loadDatas step it back.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });

    }

    @Override
    protected void bindEvent(View view) {
        // Parameter setup and the first load start here, through initData.
        initData();
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt falls back to 0 when "keyType" is absent, which gives the read-only mode.
            list_type = bundle.getInt("keyType");
            mParams.put("list_type", list_type);
            if (list_type == 0) {
                dianziWenkuAdapter.setIfShowDeleteBtn(false);
            } else {
                dianziWenkuAdapter.setIfShowDeleteBtn(true);
            }

        }

        loadDatas();
    }

    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<DianziWenkuBean>>> request = new RequestJavaBean<>(UrlConstants.GET_DIANZI_WENKU_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<DianziWenkuBean>>>() {
                }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<DianziWenkuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DianziWenkuBean>>> response) {
                BaseResult<ArrayList<DianziWenkuBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // The status view is decided only from the first page; later pages just
                    // append.
                    if (mCurrentPageindex == 1) {
                        if (result.getDs().size() == 0) {
                            if (list_type == 0) {
                                multipleStatusView.showError();
                            } else {
                                multipleStatusView.showEmpty();
                            }

                        } else {
                            multipleStatusView.showContent();
                        }
                        // Clearing happens after the status view is chosen, and addData still runs
                        // on an empty result.
                        dianziWenkuAdapter.clear();
                    }

                    dianziWenkuAdapter.addData(result.getDs());

                    // Fewer than the requested 40 rows means no further page: 40 keeps load-more
                    // on, 7 turns it off.
                    if (result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // A non-1 status on a later page rolls the index back so the next load-more
                    // repeats that page.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DianziWenkuBean>>> response) {
                // Same rollback on network failure; page 1 has nothing to roll back to.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    private void deleteMyDianziWenku(int id){

        // This local map shadows the field, which is why the success path writes to
        // DianziWenkuFragment.this.mParams.
        HashMap mParams = new HashMap<>();
        mParams.put("id", id);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.DELETE_DIANZI_WENKU, RequestMethod.POST, new TypeToken<BaseResult>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();

                if (result.getStatus() == 1) {
                    // A successful delete reloads from page 1 so the removed row disappears and
                    // paging starts over.
                    mCurrentPageindex = 1;
                    DianziWenkuFragment.this.mParams.put("pageindex", mCurrentPageindex);
                    loadDatas();
                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);

    }

    /**
     * Factory that stores the list type under "keyType", the key initData reads back.
     */
    public static Fragment create(int type) {
        DianziWenkuFragment dianziWenkuFragment = new DianziWenkuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", type);
        dianziWenkuFragment.setArguments(bundle);
        return dianziWenkuFragment;
    }
}
