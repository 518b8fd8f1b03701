/*
 * Lists pending member applications for one company and lets the user approve or reject each one.
 * initData reads the company id from the "keyId" argument, rebuilds the parameter map at the
 * current page with 40 rows per page, and calls getCheckingMember; pull-to-refresh and load-more
 * then change only "pageindex" in that map. Tapping allow or reject on a row builds a map with
 * that row's id and asks for confirmation, plus a reason for a rejection. It then sends the map
 * through checkMemberApply, which reloads the list from page 1 when the server reports status 1.
 * The create factory stores the company id in the arguments.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.CheckingYuangongAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.YuangongBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.ActionDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckingMemberFragment extends BaseFragment {
    /**
     * Company id read from the "keyId" argument; it stays 0 if the fragment has no arguments.
     */
    private int company_id;
    /**
     * Stepped back after a failed load-more, so the same page is requested again next time.
     */
    private int mCurrentPageindex = 1;//页数
    private HashMap<String, Object> mParams;
    private CheckingYuangongAdapter checkingYuangongAdapter;
    private YuangongBean deleteYuangongBean;
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_checking_member, null);
    }

    @Override
    protected void initView(View view) {
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        //1.必须设置，设置RecyclerView的LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 1dp gap below every row, converted to whole pixels.
                outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1);
            }
        });
        checkingYuangongAdapter = new CheckingYuangongAdapter(mContext);
        checkingYuangongAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<YuangongBean>() {
            @Override
            public void onChildViewClick(View childView, YuangongBean yuangongBean) {//拒绝和同意接口
                // A fresh map for each tap holds only this row's id; the dialog handlers add
                // status, and for a rejection the reason, before submitting.
                HashMap<String, Object> modifyMap = new HashMap<>();
                modifyMap.put("id", yuangongBean.getId());
                deleteYuangongBean = yuangongBean;
                if (childView.getId() == R.id.tvAllow) {//同意加入

                    // The button labelled 确定 is registered as the negative button and is the one
                    // that submits status 1; the 取消 handler is empty.
                    ActionDialog actionDialog = new ActionDialog(mContext).builder().setMsg(" 是否确认同意此员工申请加入，\n确定后成员会自动加入您的企业").setCancelable(false).setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            modifyMap.put("status", 1);
                            checkMemberApply(modifyMap);
                        }
                    }).setPositiveButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    actionDialog.show();

                } else if (childView.getId() == R.id.tvReject) {//拒绝接口
                    // Rejection uses a custom dialog inflated from dialog_reject_reason. The
                    // listeners below refer to the dialog field, which is assigned before show, so
                    // it is set by the time a button is clicked.
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    View view = layoutInflater.inflate(R.layout.dialog_reject_reason, null);
                    TextView tvCancel = view.findViewById(R.id.tvCancel);
                    TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                    EditText etReason = view.findViewById(R.id.etReason);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel closes the dialog without submitting anything.
                            dialog.dismiss();
                        }
                    });

                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reason is trimmed, so whitespace alone counts as empty; in that
                            // case a toast asks for a reason and nothing is sent, but the dialog
                            // still closes.
                            if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
                                showToast("请输入拒绝原因");
                            } else {
                                // Rejection sends the trimmed reason under the "string" key,
                                // together with status 0.
                                modifyMap.put("string", etReason.getText().toString().trim());
                                modifyMap.put("status", 0);
                                checkMemberApply(modifyMap);
                            }
                            dialog.dismiss();
                        }
                    });

                    dialog = new Dialog(mContext, R.style.CustomDialog);
                    dialog.setContentView(view);
                    dialog.show();
                }
            }
        });
        recyclerView.setAdapter(checkingYuangongAdapter);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler clear the adapter and choose again
                // between the empty view and the content view.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getCheckingMember(mParams);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page before the request, and both failure paths move it
                // back: for example, page 3 becomes 4 and returns to 3 when the request fails.
                mCurrentPageindex = mCurrentPageindex + 1;
                mParams.put("pageindex", mCurrentPageindex);
                getCheckingMember(mParams);
            }
        });

    }

    /**
     * Reject dialog most recently shown; it is reassigned on every reject tap.
     */
    private Dialog dialog;

    private void checkMemberApply(HashMap<String, Object> modifyMap) {
        // The raw BaseResult class is enough here because only the status is read from this
        // response.
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.CHECK_MEMBER_APPLY,
                RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(modifyMap);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {//审核成功后刷新列表
                    // Rebuilds the parameters and reloads from page 1, so the adapter is cleared.
                    mCurrentPageindex = 1;
                    initData();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }


    @Override
    protected void bindEvent(View view) {
        // bindEvent triggers the first load; initData is called again after each successful
        // approval or rejection.
        initData();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            company_id = getArguments().getInt("keyId");
        }
        mParams = new HashMap<>();
        mParams.put("company_id", company_id);
        mParams.put("pageindex", mCurrentPageindex);
        // 40 rows per page; the success handler compares against the same 40.
        mParams.put("pagesize", 40);
        getCheckingMember(mParams);
    }

    private void getCheckingMember(HashMap<String, Object> params) {
        Type type = new TypeToken<BaseResult<ArrayList<YuangongBean>>>() {

        }.getType();
        RequestJavaBean<BaseResult<ArrayList<YuangongBean>>> request =
                new RequestJavaBean<BaseResult<ArrayList<YuangongBean>>>(UrlConstants.GET_CHECKING_APPLY_MEMBER_LIST, RequestMethod.POST, type);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<YuangongBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<YuangongBean>>> response) {
                BaseResult<ArrayList<YuangongBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<YuangongBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Only the first page chooses between the empty view and the content view and
                    // clears old rows; later pages only append.
                    if (mCurrentPageindex == 1) {
                        if (ds.size() == 0) {
                            multipleStatusView.showEmpty();
                        } else {
                            multipleStatusView.showContent();
                        }
                        checkingYuangongAdapter.clear();
                    }
                    checkingYuangongAdapter.addData(ds);
                    // Fewer than 40 rows means the last page: 40 rows keep load-more on, and 39 or
                    // fewer turn it off.
                    if (ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else {
                    // Any non-1 status shows the empty view whatever the page, and a load-more
                    // page is stepped back.
                    multipleStatusView.showEmpty();
                    if (mCurrentPageindex > 1) {
                        mCurrentPageindex--;
                    }
                }
                // Both finish calls run on every success and failure path, so no refresh or
                // load-more indicator stays active.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<YuangongBean>>> response) {
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    public boolean setLazyMode() {
        // Returns true to the lazy-mode setting declared by BaseFragment.
        return true;
    }

    /**
     * Builds the fragment with the company id stored under "keyId", which initData reads back.
     */
    public static CheckingMemberFragment create(int keyId) {
        CheckingMemberFragment checkingMemberFragment = new CheckingMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyId", keyId);
        checkingMemberFragment.setArguments(bundle);
        return checkingMemberFragment;
    }
}
