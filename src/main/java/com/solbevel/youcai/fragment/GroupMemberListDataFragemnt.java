/*
 * Shows one group's members as a paged list of 40 per page, filtered by a data type, with
 * pull-to-refresh and load-more. create packs the type and group id into the arguments. initData
 * turns them into the shared request params and loads page 1, and the refresh and load-more
 * listeners change only pageindex before calling loadData. loadData replaces the list on page 1,
 * appends on later pages, turns load-more off after a short page and finishes both spinners.
 * Member taps follow the same three routes as on the group home page: purchase dialog, member card
 * or member detail.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ContactMemberCardActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.adapter.ContactMemberAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CommonEvent;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.MemberContainerBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class GroupMemberListDataFragemnt extends BaseFragment {

    private ContactMemberAdapter mAdapter;
    private HashMap<String, Object> mParams;
    /**
     * This is the page last requested. It is raised before the request is sent and is rolled back
     * on failure, so a failed load-more asks for that page again on the next attempt.
     */
    private int mCurrentPageindex = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private String mGroupId;

    /**
     * The type and group id travel in the arguments as keyType and keyId, which initData reads
     * back. A fragment created without arguments sends neither data_type nor group_id.
     */
    public static GroupMemberListDataFragemnt create(int dataType, String groupId) {
        GroupMemberListDataFragemnt fragemnt = new GroupMemberListDataFragemnt();
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", dataType);
        bundle.putString("keyId", groupId);
        fragemnt.setArguments(bundle);
        return fragemnt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_member_list_data, container, false);
    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes loadData's success path clear the list, so the old
                // rows stay on screen until the reply arrives. mParams is created in initData, so
                // this relies on initData having run first.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 shown, this sends pageindex 3. If that request
                // fails, loadData sets the page back to 2, and the next pull asks for 3 again.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadData();
            }
        });

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // mAdapter is the only sub-adapter added to the DelegateAdapter, so the list shows members
        // and nothing else.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);

        mAdapter = new ContactMemberAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GroupMemberBean>() {
            @Override
            public void onItemClick(View view, GroupMemberBean bean) {
                // Members with an empty or "0" user_id have no account. pop_vip 1 opens the
                // purchase dialog, any other value opens the member card by record id, and neither
                // path reaches the detail screen.
                if (StringUtil.isEmpty(bean.getUser_id()) || "0".equals(bean.getUser_id())) {//未激活的部会员
                    if (bean.getPop_vip() == 1) {
                        HuiyuanBuyDialog huiyuanBuyDialog = new HuiyuanBuyDialog(mContext);
                        huiyuanBuyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int status, String orderId) {
                                ToastUtil.showLong(mContext, "刷新列表即可交换名片");
                                createSuccessDialog().show();
                            }
                        }).request(10).show();
                    } else {
                        mContext.startActivity(new Intent(mContext, ContactMemberCardActivity.class)
                                .putExtra("keyId", bean.getId())
                                .putExtra("KEY_FROM_TYPE", 0)
                                .putExtra("keygroupid", mGroupId));
                    }
                    return;
                }
                // A member with an account opens the detail screen with user_id as keyId and the
                // record id as KEY_MEMBER_ID.
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                        .putExtra("keyId", bean.getUser_id())
                        .putExtra("KEY_MEMBER_ID", bean.getId())
                        .putExtra("KEY_FROM_TYPE", 0)
                        .putExtra("keygroupid", mGroupId));
            }
        });
        delegateAdapter.addAdapter(mAdapter);
        mRecyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Builds the same success dialog as the group home page. The caller shows it; it is centred
     * and full width, and it closes through the close icon, the image or the back key.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = view.findViewById(R.id.closeIv);

        Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed in either case. The invite page opens only when
                // LoginUtils.checkLogin returns true.
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });
        return dialog;
    }

    @Override
    protected void bindEvent(View view) {
        // Any CommonEvent turns load-more back on, for example after a short page disabled it. The
        // null check covers events arriving before initView.
        add(RxBus.getDefault().register(CommonEvent.class, new Consumer<CommonEvent>() {
            @Override
            public void accept(CommonEvent commonEvent) throws Exception {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableLoadmore(true);
                }
            }
        }, AndroidSchedulers.mainThread()));
    }

    @Override
    protected void initData() {
        // mParams is shared and mutated by refresh and load-more, so only pageindex changes
        // between requests. A recreated view has a new, empty list, so it starts again from page 1.
        mCurrentPageindex = 1;
        mParams = new HashMap<String, Object>();
        mParams.put("pageindex", mCurrentPageindex);
        // This 40 must match the 40 that loadData compares the page length against. With a smaller
        // pagesize, load-more switches off after the first page. With a larger one, a final short
        // page above 40 rows costs one extra request.
        mParams.put("pagesize", 40);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, neither data_type nor group_id is put, and mGroupId stays null
            // for the click handlers.
            mParams.put("data_type", bundle.getInt("keyType"));
            mGroupId = bundle.getString("keyId");
            mParams.put("group_id", mGroupId);
        }
        loadData();
    }

    /**
     * Posts mParams as they stand, so callers must set pageindex before calling. The callbacks
     * read mCurrentPageindex when the reply arrives, not the value that was sent.
     */
    private void loadData() {
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<MemberContainerBean>>(UrlConstants.CONTACT_GROUP_MEMBER,
                RequestMethod.POST, new TypeToken<BaseResult<MemberContainerBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<MemberContainerBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<MemberContainerBean>> response) {
                BaseResult<MemberContainerBean> contanierBean = response.get();
                int status = contanierBean.getStatus();
                if (status == 1) {
                    MemberContainerBean detailBean = contanierBean.getDs();
                    // Only page 1 clears, so a refresh replaces the list while load-more appends.
                    // Example: page 1 returns 40 rows and load-more stays on; page 2 returns 12
                    // rows, which are appended for 52 in total, and load-more is turned off.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(detailBean.getDs());

                    // a page shorter than the page size means there is nothing more to load
                    if (detailBean.getDs().size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // A reply whose status is not 1 is handled like a failure: the rows and the
                    // load-more setting stay unchanged, and a raised page is lowered. On page 1
                    // there is nothing to roll back.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both spinners are finished on every reply, because the callback does not track
                // whether refresh or load-more sent the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<MemberContainerBean>> response) {
                // On failure the list and the load-more setting stay as they were, and a raised
                // mCurrentPageindex is lowered again.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // As on the success path, both spinners are finished, whichever gesture started
                // the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }
}
