/*
 * Shows a paged list of TechnologySolution items for the signed-in user, loaded by POST from
 * SOLUTION_LIST_URL, with pull-to-refresh, load-more and a long-press delete. initView wires up
 * the RecyclerView, adapter and listeners, and bindEvent calls initData, which builds the shared
 * mParams map from the page, the page size and the user's id and token. mCurrentPageindex and the
 * map's "pageindex" entry move together: refresh resets them to 1, load-more raises them, and a
 * rejected or failed load-more lowers them back. A successful delete returns to page 1 and reloads
 * the list.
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
import com.solbevel.youcai.adapter.MyShoucangJishuFanganAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TechnologySolution;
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

/**
 * 技术方案
 */
public class MyFabuJishuFanganFragment extends BaseFragment {
    private MultipleStatusView multipleStatusView;
    private MyShoucangJishuFanganAdapter shoucangJishuFanganAdapter;
    private SmartRefreshLayout smartRefresh;
    /**
     * 1-based number of the page last requested. loadDatas checks this field to choose between
     * replacing the list and appending to it.
     */
    private int mCurrentPageindex = 1;
    /**
     * Shared body for every list request, created in initData. The refresh and load-more listeners
     * write into it, so it must exist before they fire.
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
        // Adds a 1dp gap under each row as a divider.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1.0f);
            }
        });
        shoucangJishuFanganAdapter = new MyShoucangJishuFanganAdapter(mContext);
        // A long press offers a single red "删除" action that deletes the item by its id.
        shoucangJishuFanganAdapter.setOnItemLongClickListener(new BaseDelegateAdapter.OnItemLongClickListener<TechnologySolution>() {
            @Override
            public void onItemLongClick(final View v, final TechnologySolution bean) {
                new ActionSheetDialog(mContext).builder()
                        .setTitle("请选择操作")
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(final int which) {
                                deleteNew(bean.getId());
                            }
                        })
                        .create().show();
            }
        });
        recyclerView.setAdapter(shoucangJishuFanganAdapter);

        smartRefresh = view.findViewById(R.id.smartRefresh);
        // Refreshing resets to page 1, so loadDatas clears the adapter before it adds rows.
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
                // The page number advances before the request and is reverted if the request
                // fails.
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
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        // The token is read once here, so every later list request sends the user id and token
        // that were current when the list was first loaded.
        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        mParams.put("user_id", userToken.getUser_id());
        mParams.put("token", userToken.getToken());
        loadDatas();
    }

    /**
     * Sends mParams through addEncryptMap and parses the reply as a BaseResult that holds a list
     * of TechnologySolution.
     */
    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.SOLUTION_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TechnologySolution>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<TechnologySolution>>>() {
            @Override
            public void onSucceed(final int what, final Response<BaseResult<ArrayList<TechnologySolution>>> response) {
                BaseResult<ArrayList<TechnologySolution>> baseResult = response.get();
                // Only status 1 is handled as data. Any other status on a load-more page lowers
                // the page number again.
                if (baseResult.getStatus() == 1) {
                    // A missing ds list is replaced by an empty one, so the size checks below
                    // treat it as zero rows. That shows the empty view on page 1 and turns off
                    // load-more.
                    if (baseResult.getDs() == null) {
                        baseResult.setDs(new ArrayList<TechnologySolution>());
                    }
                    // Only the first page sets the empty or content view and clears old rows;
                    // later pages append.
                    if (mCurrentPageindex == 1) {
                        if (baseResult.getDs().size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        shoucangJishuFanganAdapter.clear();
                    }
                    shoucangJishuFanganAdapter.addData(baseResult.getDs());
                    // A page with fewer than the 40 requested rows is treated as the last page.
                    // For example, 40 rows keep load-more on and 12 rows turn it off.
                    if (baseResult.getDs().size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both spinners are stopped because either a refresh or a load-more may have
                // started this request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(final int what, final Response<BaseResult<ArrayList<TechnologySolution>>> response) {
                // On failure, the spinners stop and a load-more page number is reverted. The list
                // stays as it was.
                if (mCurrentPageindex > 1) {
                    // For example, if loading page 4 fails, the field and the map both go back to
                    // 3, so a retry asks for page 4 again.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Posts a delete request with the given id as article_id, plus the user's id and token read
     * fresh from NewMaterialApplication. Only a status-1 reply reloads the list, and failures are
     * ignored.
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
                    // Resetting to page 1 makes loadDatas clear the adapter and rebuild the list
                    // without the deleted item.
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
