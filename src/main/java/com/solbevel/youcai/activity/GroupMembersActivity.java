/*
 * Lists every member of one group in a pull-to-refresh list, 40 per page, and sends a tap on a
 * member to a card, a detail page or a VIP purchase dialog. initView reads the group id, wires
 * refresh and load-more, and builds a vlayout DelegateAdapter holding a ContactMemberAdapter.
 * initData builds the shared mParams and makes the first request. Refresh resets mCurrentPage to 1
 * and load-more advances it; both then call loadDatas, which clears on page 1, appends otherwise,
 * and steps the page back when a later page fails. createSuccessDialog builds the dialog shown
 * after the purchase callback.
 */
package com.solbevel.youcai.activity;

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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.ContactMemberAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.MemberContainerBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 所有成员
 */
public class GroupMembersActivity extends BaseActivity {
    /**
     * Page number copied into mParams under pageindex. It is only ever changed together with that
     * key.
     */
    private int mCurrentPage = 1;
    private HashMap<String, Object> mParams;
    /**
     * Group id from the keyId int extra, or 0 when the extra is missing. It is sent as group_id
     * and passed on to the member pages.
     */
    private int mGroupId;
    private SmartRefreshLayout smartRefreshLayout;
    private ContactMemberAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_focuse);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("更多成员");
        mGroupId = getIntent().getIntExtra("keyId", 0);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 whatever page was showing, so loadDatas
                // clears the list before adding.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadDatas();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. loadDatas moves it back if page 2 or
                // later fails or returns a status other than 1.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage);
                loadDatas();
            }
        });


        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        rv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rv.setRecycledViewPool(viewPool);
        // With the pool size for view type 0 set to zero, holders of that type are not kept for
        // reuse and are created afresh.
        viewPool.setMaxRecycledViews(0, 0);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10));

        mAdapter = new ContactMemberAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GroupMemberBean>() {
            @Override
            public void onItemClick(View itemView, GroupMemberBean data) {
                // A member whose user id is empty or "0" does not open the detail page. When
                // pop_vip is 1 it gets the purchase dialog; otherwise it opens the member card
                // keyed by the member id. Either way the handler returns early.
                if (StringUtil.isEmpty(data.getUser_id()) || "0".equals(data.getUser_id())) {
                    if (data.getPop_vip() == 1) {
                        new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int status, String aliDM) {
                                ToastUtil.showLong(mContext, "刷新列表即可交换名片");
                                Dialog dialog = createSuccessDialog();
                                dialog.show();
                            }
                        }).request(10).show();
                    } else {
                        mContext.startActivity(new Intent(mContext, ContactMemberCardActivity.class)
                                .putExtra("keyId", data.getId())
                                .putExtra("KEY_FROM_TYPE",0).putExtra("keygroupid", mGroupId));
                    }
                    return;
                }
                // A member with a real user id opens the detail page, passing the user id, the
                // member id, from-type 0 and the group id.
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                        .putExtra("keyId", data.getUser_id())
                        .putExtra("KEY_MEMBER_ID", data.getId()).putExtra("KEY_FROM_TYPE",0)
                        .putExtra("keygroupid", mGroupId));
            }
        });

        delegateAdapter.addAdapter(mAdapter);
        rv.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("group_id", mGroupId);
        mParams.put("pageindex", mCurrentPage);
        // The page size of 40 is the same number loadDatas compares against to decide whether
        // load-more stays on.
        mParams.put("pagesize", 40);
        loadDatas();
    }

    @Override
    protected void onClickEvent(View v) {

    }

    /**
     * Posts the current mParams, so the caller must set pageindex first. Both callbacks finish
     * refresh and load-more, because either gesture may have started the request.
     */
    private void loadDatas() {
        RequestJavaBean<BaseResult<MemberContainerBean>> bean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_MEMBER, RequestMethod.POST, new TypeToken<BaseResult<MemberContainerBean>>() {
        }.getType());
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<MemberContainerBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<MemberContainerBean>> response) {
                BaseResult<MemberContainerBean> result = response.get();
                if (result.getStatus() == 1) {
                    MemberContainerBean containerBean = result.getDs();
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(containerBean.getDs());
                    // A short page marks the end. A page of 40 keeps load-more on, and 39 or fewer
                    // turn it off until a later full page.
                    if (containerBean.getDs().size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", mCurrentPage);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<MemberContainerBean>> response) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", mCurrentPage);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Builds a centred, full-width dialog that stays open when the user touches outside it. The
     * close icon dismisses it. The image also dismisses it, then opens the invite web page when
     * LoginUtils.checkLogin returns true.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });
        return dialog;
    }
}
