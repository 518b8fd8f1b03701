/*
 * Shows the current user's published entries as a paged list with pull-to-refresh, load-more and
 * long-press deletion. initData builds the shared mParams map with the page index, a page size of
 * 40 and the user id, and loadDatas posts that map. The refresh and load-more listeners only
 * rewrite the page index in the map before calling loadDatas again. The response callback replaces
 * the list on page 1 or appends to it on later pages, turns load-more on only when a full page of
 * 40 came back, and rolls the page counter back when a later page fails. A successful delete
 * resets to page 1 and reloads.
 */
package com.solbevel.youcai.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.DeviceDelegateAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFabuTestFuwuFanganFragment extends BaseFragment {
    private SmartRefreshLayout smartRefresh;
    private MultipleStatusView multipleStatusView;
    /**
     * Backs the RecyclerView; loadDatas clears it for page 1 and appends to it for later pages.
     */
    private DeviceDelegateAdapter shoucangJishuFanganAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_shoucang_professor, container, false);
    }

    @Override
    protected void initView(View view) {
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 1dp gap below every item, which acts as a divider between rows.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1);
            }
        });
        shoucangJishuFanganAdapter = new DeviceDelegateAdapter(mContext);
        // Long-press opens an action sheet with a single delete entry; the bean is final so the
        // sheet's click handler can pass its id to deleteNew.
        shoucangJishuFanganAdapter.setOnItemLongClickListener(new BaseDelegateAdapter.OnItemLongClickListener<ShebeiOrXuqiuBean>() {
            @Override
            public void onItemLongClick(View itemView, final ShebeiOrXuqiuBean bean) {
                new ActionSheetDialog(mContext)
                        .builder()
                        .setTitle("请选择操作")
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                deleteNew(bean.getId());
                            }
                        })
                        .create().show();
            }
        });
        recyclerView.setAdapter(shoucangJishuFanganAdapter);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down refresh restarts at page 1, so the success callback clears the
                // adapter before it adds the new rows.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; the callbacks roll it back if
                // the request fails.
                mCurrentPageindex += 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }

    @Override
    protected void bindEvent(View view) {
        // Calls initData, the only place mParams is created; the refresh and load-more listeners
        // write into mParams, so they rely on this having run first.
        initData();
    }

    private HashMap<String, Object> mParams;
    /**
     * Page currently requested. It starts at 1, load-more advances it, and a failed later page
     * steps it back, so it never drops below 1.
     */
    private int mCurrentPageindex = 1;

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        // The page size of 40 is also the threshold in loadDatas: a page with fewer rows turns
        // load-more off.
        mParams.put("pagesize", 40);

        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        mParams.put("user_id", userToken.getUser_id());
        loadDatas();
    }

    /**
     * 加载数据
     */
    private void loadDatas() {
        // The TypeToken keeps the full generic type BaseResult<ArrayList<ShebeiOrXuqiuBean>> so
        // the response can be parsed into that list type despite erasure.
        RequestJavaBean<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> requestJava = new RequestJavaBean<>(UrlConstants.GET_XIANGMU_OR_XUQIU_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>() {
                }.getType());
        requestJava.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJava, new RequestListener<BaseResult<ArrayList<ShebeiOrXuqiuBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
                BaseResult<ArrayList<ShebeiOrXuqiuBean>> result = response.get();
                if (result.getStatus() == 1) {
                    // Only page 1 chooses between the empty and content states and clears the
                    // adapter; later pages just append, so an empty later page leaves the existing
                    // rows and the status view as they were.
                    if (mCurrentPageindex == 1) {
                        if (result.getDs() == null || result.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        shoucangJishuFanganAdapter.clear();
                    }

                    shoucangJishuFanganAdapter.addData(result.getDs());

                    // Example: page 2 returns 40 rows, so load-more stays on and the next swipe
                    // asks for page 3; if page 3 returns 17 rows, or ds is null, load-more is
                    // turned off because no further page is expected.
                    if (result.getDs() == null || result.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex -= 1;
                }
                // Both finish calls run whichever gesture started the request, so neither the
                // refresh indicator nor the load-more indicator is left spinning.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ShebeiOrXuqiuBean>>> response) {
                // Example: load-more raised the page from 2 to 3 and the request fails, so the
                // counter returns to 2 and the next attempt asks for page 3 again.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex -= 1;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Posts the row's id to DEL_DEMAND, and on status 1 reloads the list from page 1 so the
     * deleted row disappears; a failed delete is ignored and the list stays as it was.
     */
    protected void deleteNew(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.DEL_DEMAND, RequestMethod.POST,
                BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult createNewsBean = response.get();
                if (createNewsBean.getStatus() == 1) {
                    // Resetting to page 1 makes the loadDatas callback clear the adapter rather
                    // than append a second copy of the rows.
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex + "");
                    loadDatas();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }
}
