/*
 * Lists material entries for one category in a two-column grid, paged 40 rows at a time, with
 * pull-to-refresh, load-more, and an edit or delete sheet on each item. create stores the category
 * in the arguments, initView reads it back and wires the grid and its listeners, and initData
 * builds the shared parameter map and requests page 1. Refresh, load-more, a successful delete and
 * an UpdatePageEvent each set mCurrentPageindex, copy it into mParams and call getMaterialList.
 * That call replaces the rows for page 1 and appends them otherwise. The listeners assume initData
 * has already created mParams.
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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.EditCMFActivity;
import com.solbevel.youcai.adapter.HotMaterialAdapterForMyFabu;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MaterialBean;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class MineCMFFragment extends BaseFragment {
    /**
     * Page number sent as "pageindex". Page 1 makes the reply replace the grid's rows; any higher
     * page appends to them.
     */
    private int mCurrentPageindex = 1;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Shared request parameters created in initData. Every later request reuses and mutates this
     * map, so a pageindex written by one call is still there for the next.
     */
    private HashMap<String, Object> mParams;
    private HotMaterialAdapterForMyFabu mAdapter;
    /**
     * Category read from the "keyType" argument. It is sent as mat_category and passed to the edit
     * screen, and stays 0 when there are no arguments.
     */
    private int mType = 0;

    /**
     * Stores type under "keyType", the key initView reads back into mType.
     */
    public static MineCMFFragment create(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", type);
        MineCMFFragment fg = new MineCMFFragment();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root view.
        return inflater.inflate(R.layout.activity_mine_cmf, null);
    }

    @Override
    protected void initView(View mContentView) {
        // initData builds mat_category from mType, so the category read here reaches the request
        // only if this runs first.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("keyType");
        }
        smartRefreshLayout = mContentView.findViewById(R.id.smartRefreshLayout);
        RecyclerView recyclerView = mContentView.findViewById(R.id.recyclerView);
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        // Pool private to this list, keeping up to 20 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        //通过manager构建一个DelegateAdapter
        final DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        // Two columns with a 10dp outer margin and 10dp gaps both ways. With auto-expand off, a
        // row that has fewer items is not stretched to fill the width.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        int leftMargin = ScreenUtils.dpToPxInt(mContext, 10);
        gridLayoutHelper.setMargin(leftMargin, leftMargin, leftMargin, leftMargin);
        gridLayoutHelper.setVGap(leftMargin);
        gridLayoutHelper.setHGap(leftMargin);
        mAdapter = new HotMaterialAdapterForMyFabu(mContext, gridLayoutHelper);
        mAdapter.setEditType(true);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MaterialBean>() {
            @Override
            public void onItemClick(View view, MaterialBean data) {
                // Tapping an item opens the detail web page and passes the id as the string extra
                // "keyId".
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.detail_material_clg)).putExtra("keyId", "" + data.getId()));
            }
        });
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<MaterialBean>() {
            @Override
            public void onChildViewClick(View childView, final MaterialBean data) {
                // Only a click on the editTv child opens the sheet; clicks on other children are
                // ignored. "编辑" opens EditCMFActivity with the category and id, and "删除" calls
                // deleteCMF.
                if (childView.getId() == R.id.editTv) {
                    //编辑
                    new ActionSheetDialog(mContext).builder().setTitle("选择操作")
                            .addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startActivity(new Intent(mContext, EditCMFActivity.class).putExtra("keyType", mType).putExtra("keyId", data.getId()));
                                        }
                                    })
                            .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            deleteCMF(data.getId());
                                        }
                                    }).create().show();
                }
            }
        });
        // A long press offers the same two actions as the edit button, with identical handlers.
        mAdapter.setOnItemLongClickListener(new BaseDelegateAdapter.OnItemLongClickListener<MaterialBean>() {
            @Override
            public void onItemLongClick(View itemView, final MaterialBean data) {
                new ActionSheetDialog(mContext).builder().setTitle("选择操作")
                        .addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startActivity(new Intent(mContext, EditCMFActivity.class).putExtra("keyType", mType).putExtra("keyId", data.getId()));
                                    }
                                })
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        deleteCMF(data.getId());
                                    }
                                }).create().show();
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
        smartRefreshLayout = mContentView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the reply clear the adapter before it adds rows, so
                // refreshed data replaces the old data instead of being appended.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getMaterialList(mParams);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index is bumped before the response arrives and is rolled back in
                // onFailed, so a failed load-more asks for that page again on the next try.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                getMaterialList(mParams);
            }
        });
    }

    /**
     * Posts cmf_id to the delete endpoint. On status 1 it reloads from page 1 so the grid drops
     * the removed entry; any other status or a failure leaves the grid as it is.
     */
    private void deleteCMF(int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmf_id", id);
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.DELETE_CMF, RequestMethod.POST, new TypeToken<BaseResult>() {
        }.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    getMaterialList(mParams);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    @Override
    protected void bindEvent(View mContentView) {
        // Any UpdatePageEvent posted on RxBus reloads the grid from page 1, just like a
        // pull-to-refresh.
        add(RxBus.getDefault().register(UpdatePageEvent.class, new Consumer<UpdatePageEvent>() {
            @Override
            public void accept(UpdatePageEvent baseEvent) throws Exception {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getMaterialList(mParams);
            }
        }));
    }


    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The 40 here must match the 40 in the end-of-data check in getMaterialList, or load-more
        // would be switched off too early or left on too long.
        mParams.put("pagesize", 40);
        mParams.put("my_type", 1);
        mParams.put("mat_category", mType);
        getMaterialList(mParams);
    }

    /**
     * Posts params to the materials endpoint and merges the reply into the adapter. It reads
     * mCurrentPageindex rather than params to decide between replacing and appending, so the two
     * must agree.
     */
    private void getMaterialList(HashMap<String, Object> params) {
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.GET_CLG_MATERIALS_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MaterialBean>>>() {
        }.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<MaterialBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MaterialBean>>> response) {
                BaseResult<ArrayList<MaterialBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<MaterialBean> list = baseResult.getDs();
                    // A missing list in a status-1 reply is treated as empty. On page 1 this still
                    // clears the grid and turns load-more off.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // mCurrentPageindex is read when the reply arrives, not when the request was
                    // sent.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);
                    // A short page means the server has no more rows. With 40 rows load-more stays
                    // on; with 17 it turns off. A final page of exactly 40 leaves it on, and the
                    // empty page that follows turns it off.
                    if (list.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // A non-1 status undoes a load-more's increment. If page 3 is refused, the
                    // index goes back to 2, so the next load-more asks for 3 again. On page 1
                    // nothing changes.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both finishers are called on every status because the same handler serves
                // pull-to-refresh and load-more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MaterialBean>>> response) {
                // On failure the spinners stop and a load-more's page index is rolled back; the
                // list stays as it is.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

}
