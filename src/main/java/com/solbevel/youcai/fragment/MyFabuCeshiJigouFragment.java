/*
 * Shows a paged list of CompanySelfBean rows fetched by POST from GET_CLG_COMPANY_LIST, with
 * pull-to-refresh, load-more and a long-press delete. initView builds the RecyclerView, adapter
 * and refresh listeners, and bindEvent then calls initData, which creates the shared mParams map
 * that every later list request reuses. mCurrentPageindex and the "pageindex" entry in mParams are
 * kept in step: refresh sets both to 1, load-more raises both, and a rejected or failed load-more
 * lowers both again. A successful delete resets to page 1 and reloads the list.
 */
package com.solbevel.youcai.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.EnterpriseAdapterForClg;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.bean.TechnologySolution;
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

/**
 * 测试机构
 */
public class MyFabuCeshiJigouFragment extends BaseFragment {
    /**
     * Switches between the empty and content views, and is only updated when page 1 arrives.
     */
    private MultipleStatusView multipleStatusView;
    private EnterpriseAdapterForClg enterpriseAdapterForClg;
    private SmartRefreshLayout smartRefresh;
    /**
     * 1-based number of the page last requested. loadDatas reads this field, not the map entry, to
     * decide whether to clear the list or append to it.
     */
    private int mCurrentPageindex = 1;
    /**
     * Request body for every list load, created in initData. The refresh and load-more listeners
     * write into it, so it must exist before either of them fires.
     */
    private HashMap<String, Object> mParams;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_shoucang_professor, container, false);
    }

    @Override
    protected void initView(final View view) {
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Leaves a 1dp gap below every row, which acts as a divider.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1.0f);
            }
        });
        enterpriseAdapterForClg = new EnterpriseAdapterForClg(mContext);
        // A long press opens an action sheet titled "请选择操作" with one red "删除" item, which deletes
        // the pressed row by its company id.
        enterpriseAdapterForClg.setOnItemLongClickListener(new BaseDelegateAdapter.OnItemLongClickListener<CompanySelfBean>() {
            @Override
            public void onItemLongClick(final View v, final CompanySelfBean bean) {
                new ActionSheetDialog(mContext).builder()
                        .setTitle("请选择操作")
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(final int which) {
                                deleteNew(bean.getCompany_id());
                            }
                        })
                        .create().show();
            }
        });
        recyclerView.setAdapter(enterpriseAdapterForClg);

        smartRefresh = view.findViewById(R.id.smartRefresh);
        // Pull-to-refresh starts over at page 1, and loadDatas then clears the adapter before it
        // adds the new rows.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                // The page number advances before the request is sent. It is rolled back if the
                // request fails.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadDatas();
            }
        });
    }

    @Override
    protected void bindEvent(final View view) {
        initData();
    }

    @Override
    protected void initData() {
        // The map is built here rather than at the field, so initData has to run before the
        // refresh listeners use mParams. The page size of 40 matches the 40 that loadDatas uses to
        // detect the last page.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        mParams.put("my_type", 1);
        loadDatas();
    }

    /**
     * Posts mParams through addEncryptMap and parses the reply as a BaseResult that holds a list
     * of CompanySelfBean.
     */
    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(final int what, final Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> baseResult = response.get();
                // Status 1 counts as success. Any other status on a load-more page rolls the page
                // number back, just as a network failure does.
                if (baseResult.getStatus() == 1) {
                    // Page 1 replaces the list and picks the empty or content view, while later
                    // pages only append.
                    if (mCurrentPageindex == 1) {
                        if (baseResult.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        enterpriseAdapterForClg.clear();
                    }
                    enterpriseAdapterForClg.addData(baseResult.getDs());
                    // A short page means there is no more data. With 40 rows load-more stays on,
                    // and with 25 it is switched off. A last page of exactly 40 leaves load-more
                    // on, and the next, empty page then turns it off.
                    if (baseResult.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both spinners are finished because the callback cannot tell whether a refresh or
                // a load-more started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(final int what, final Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                // Failures stop the spinners and lower a raised page number again. No error state
                // is shown.
                if (mCurrentPageindex > 1) {
                    // For example, a load-more from page 2 to 3 that fails returns both the field
                    // and the map entry to 2, so the next load-more asks for page 3 again.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Posts a delete request that sends the given id as article_id, along with the current user's
     * id and token. Only a status-1 reply triggers a reload, and other statuses or failures leave
     * the list as it is.
     */
    protected void deleteNew(final int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("article_id", id);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.DELETE_ARTICLE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(final int what, final Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // Going back to page 1 makes loadDatas clear the adapter, so the deleted row
                    // disappears and load-more is recomputed from the first page.
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", "" + mCurrentPageindex);
                    loadDatas();
                }
            }

            @Override
            public void onFailed(final int what, final Response<BaseResult> response) {
            }
        }, true, true);
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }
}
