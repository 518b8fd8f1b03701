/*
 * Shows one contact group's screen as a single RecyclerView built from stacked vlayout adapters: a
 * title row with a join button, the group's member list, an optional more-members row, a
 * recommended-contacts header, a three-item recommended list and a rotate row. The factory stores
 * the group id, title and join status in the arguments, and initView reads them before it builds
 * the adapters. initData then fetches the first member page and the current recommended page.
 * onResume and onActivityResult fetch the group detail into detailBean, and the join button does
 * nothing until that has loaded. Pull-to-refresh reruns initData, and a completed purchase
 * refreshes the user info and then the group detail.
 */
package com.solbevel.youcai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ContactGroupJionedDetailActivity;
import com.solbevel.youcai.activity.ContactGroupOptionFillActivity;
import com.solbevel.youcai.activity.ContactListActivity;
import com.solbevel.youcai.activity.ContactMemberCardActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.adapter.ContactGroupRefreshAdapter;
import com.solbevel.youcai.adapter.ContactMemberAdapter;
import com.solbevel.youcai.adapter.HomeAdapterNight;
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.MoreItemAdapter;
import com.solbevel.youcai.adapter.TopicGroupTXLTitleAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactContainer;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.MemberContainerBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicGroupTXLFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Packs the group id under keyId, the title under title and showOldMember under keyShow;
     * initView reads the same keys back, so renaming one side breaks the lookup and leaves the
     * fields at 0 or null.
     */
    public static TopicGroupTXLFragment create(int id, String mTitle, int showOldMember) {
        Bundle args = new Bundle();
        args.putInt("keyId", id);
        args.putString("title", mTitle);
        args.putInt("keyShow", showOldMember);
        TopicGroupTXLFragment fragment = new TopicGroupTXLFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ContactMemberAdapter contactMemberAdapter;
    /**
     * Only ever 1 in this class, so loadGroupMember always asks for the first ten members.
     */
    private int mCurrentMemberPageindex = 1;
    private SmartRefreshLayout smartRefresh;
    private HomeAdapterNight homeAdapterNight;
    /**
     * Page of the recommended list; the rotate row increments it, and loadTuijianContact resets it
     * to 0 after a short page and raises 0 back to 1 before sending.
     */
    private int mCurrentTuijianTxlPageindex = 1;
    private TopicGroupTXLTitleAdapter topicGroupTXLTitleAdapter;
    /**
     * Latest group detail from the server; null until loadGroupDetail() succeeds, and the join
     * button ignores taps while it is null.
     */
    private ContactGroupDetailBean detailBean;
    private int mGroupId;
    private String mGroupTitle;
    /**
     * Initial join status from the arguments; initData shows it until a detail response replaces
     * it through setJoinStatus.
     */
    private int mJoinStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_group_txl, container, false);
    }

    @Override
    protected void initView(View view) {
        // Arguments are read before the adapters are built because the layout depends on mGroupId;
        // without arguments the id stays 0, the more-members row is skipped and initData loads no
        // members.
        Bundle arguments = getArguments();
        if (null != arguments) {
            mGroupId = arguments.getInt("keyId");
            mGroupTitle = arguments.getString("title");
            mJoinStatus = arguments.getInt("keyShow");
        }
        smartRefresh = view.findViewById(R.id.smartRefresh);
        // Refresh reruns initData, so the member list and the recommended list are both requested
        // again; each request calls finishRefresh, so whichever finishes first stops the
        // indicator.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // View type 0 keeps no recycled views, so any holder of that type is created anew instead
        // of reused.
        viewPool.setMaxRecycledViews(0, 0);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        // The title row uses view type 1; the later adapters take types counted up from viewType,
        // so each one gets its own type in the shared pool.
        topicGroupTXLTitleAdapter = new TopicGroupTXLTitleAdapter(mContext, 1);
        topicGroupTXLTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object o) {
                int id = view.getId();
                // The join flow checks, in order, login, loaded detail, the share requirement and
                // the membership purchase; only when none of these stops it does it open the form
                // with request code 300.
                if (id == R.id.btnJoin) {
                    if (LoginUtils.checkLogin(mContext)) {
                        if (null != detailBean) {
                            // A group that needs sharing opens the share sheet tagged with the
                            // group id and stops here; no join is attempted.
                            if (detailBean.getNeed_share_to_join() == 1) {
                                showToast("必须分享后才能加入通讯录！");
                                HashMap<String, Object> custom = new HashMap<>();
                                custom.put("channel", "通讯录");
                                custom.put("category", detailBean.getId());
                                ShareUtils.getInstance(mContext).shareListCommon(custom);
                                return;
                            }

                            // On payType 0, loadUserInfo(true) refreshes the stored user, reloads
                            // the detail and shows the success dialog; any other payType leaves
                            // the screen unchanged.
                            if (detailBean.getPop_vip() == 1) {
                                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                                    @Override
                                    public void payResult(int payType, String errMsg) {
                                        if (payType == 0) {
                                            loadUserInfo(true);
                                        }
                                    }
                                }).request(15).show();
                                return;
                            }

                            // Request code 300 is matched in onActivityResult, which reloads the
                            // detail so the join button shows the new status.
                            startActivityForResult(new Intent(mContext, ContactGroupOptionFillActivity.class).putExtra("keyId", detailBean.getId()), 300);
                        }
                    }
                }
            }
        });
        delegateAdapter.addAdapter(topicGroupTXLTitleAdapter);
        contactMemberAdapter = new ContactMemberAdapter(mContext);
        contactMemberAdapter.setIfShowDividerLine(true);
        contactMemberAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GroupMemberBean>() {
            @Override
            public void onItemClick(View view, GroupMemberBean memberBean) {
                // A member with no user id, or with the id "0", has no linked account, so the tap
                // goes to the card screen or the purchase dialog instead of the member detail
                // screen.
                if (StringUtil.isEmpty(memberBean.getUser_id()) || "0".equals(memberBean.getUser_id())) {
                    if (memberBean.getPop_vip() == 1) {
                        // Whatever payType comes back, this callback shows the toast and the
                        // success dialog; it does not reload the member list.
                        new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int payType, String errMsg) {
                                ToastUtil.showLong(mContext, "刷新列表即可交换名片");
                                createSuccessDialog().show();
                            }
                        }).request(10).show();
                    } else {
                        mContext.startActivity(new Intent(mContext, ContactMemberCardActivity.class).putExtra("keyId", memberBean.getId()).putExtra("KEY_FROM_TYPE", 0).putExtra("keygroupid", mGroupId));
                    }
                    return;
                }

                // Linked members open the detail screen with both the user id and the member
                // record id, plus the group id and from-type 0.
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", memberBean.getUser_id()).putExtra("KEY_MEMBER_ID", memberBean.getId()).putExtra("KEY_FROM_TYPE", 0).putExtra("keygroupid", mGroupId));
            }
        });
        delegateAdapter.addAdapter(contactMemberAdapter);
        // viewType starts at 2 and is incremented after each later adapter. With a group id, the
        // more row is 2, the recommended header 3, the list 4 and the rotate row 5; without one,
        // the header is 2, the list 3 and the rotate row 4.
        int viewType = 2;
        if (mGroupId > 0) {
            MoreItemAdapter memberMoreAdapter = new MoreItemAdapter(mContext, viewType);
            memberMoreAdapter.addData("查看更多成员");
            // Tapping the more row fetches the detail again and navigates from that response; it
            // does not use detailBean.
            memberMoreAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View o, Object o2) {
                    loadGroupDetail(String.valueOf(mGroupId));
                }
            });
            delegateAdapter.addAdapter(memberMoreAdapter);
            viewType++;
        }
        int padding = ScreenUtils.dpToPxInt(mContext, 10);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        // The 10dp top margin applies only when the more row sits above the recommended block;
        // without a group the block starts flush.
        if (mGroupId > 0) {
            linearLayoutHelper.setMargin(0, padding, 0, 0);
        } else {
            linearLayoutHelper.setMargin(0, 0, 0, 0);
        }
        linearLayoutHelper.setPadding(padding, 0, padding, 0);
        HomeTitleAdapter tuijianTitleAdapter = new HomeTitleAdapter(mContext, viewType, linearLayoutHelper);
        tuijianTitleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object o) {
                int id = childView.getId();
                if (id == R.id.rightTv) {
                    // The 更多 link opens the full contact list with keyType 3, the same number the
                    // recommended request sends as list_type.
                    mContext.startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 3));
                }
            }
        });
        tuijianTitleAdapter.addData(new HomeTitleBean("推荐通讯录", "#333333", "更多", "#999999"));
        delegateAdapter.addAdapter(tuijianTitleAdapter);
        viewType++;

        homeAdapterNight = new HomeAdapterNight(mContext, viewType);
        delegateAdapter.addAdapter(homeAdapterNight);
        viewType++;
        ContactGroupRefreshAdapter refreshAdapter = new ContactGroupRefreshAdapter(mContext, viewType);
        refreshAdapter.addData(new HomeTitleBean("热门往期回顾", "#333333", true));
        refreshAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object o) {
                // Each tap moves to the next page before loading; loadTuijianContact decides when
                // the index wraps.
                if (childView.getId() == R.id.refreshLl) {
                    mCurrentTuijianTxlPageindex++;
                    loadTuijianContact();
                }
            }
        });
        delegateAdapter.addAdapter(refreshAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        // Member rows and the title are set up only for a positive group id; the recommended list
        // loads in every case.
        if (mGroupId > 0) {
            loadGroupMember();
            // The join status from the arguments shows at once; loadGroupDetail later overwrites
            // it with the server value.
            topicGroupTXLTitleAdapter.setJoinStatus(mJoinStatus);
            topicGroupTXLTitleAdapter.changeData(mGroupTitle);
        }
        loadTuijianContact();
    }

    private void loadTuijianContact() {
        HashMap<String, Object> map = new HashMap<>();
        // Three items per page. When a page returns fewer than 3, the index is set to 0, so the
        // next tap increments it to 1 and wraps back to the first page. For example, pages 1 and 2
        // return 3 items each, page 3 returns 1, the index becomes 0, and the next tap loads page
        // 1 again. A pull-to-refresh at index 0 loads page 1.
        map.put("pagesize", 3);
        if (mCurrentTuijianTxlPageindex < 1) {
            mCurrentTuijianTxlPageindex = 1;
        }
        map.put("pageindex", mCurrentTuijianTxlPageindex);
        map.put("list_type", 3);
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                BaseResult<ArrayList<ContactGroupBean>> baseResult = response.get();
                // On status 1 the list is replaced rather than appended, so the rows show a single
                // page at a time.
                if (baseResult.getStatus() == 1) {
                    ArrayList<ContactGroupBean> ds = baseResult.getDs();
                    homeAdapterNight.changeData(new ContactContainer(ds));
                    if (ds == null || ds.size() < 3) {
                        mCurrentTuijianTxlPageindex = 0;
                    }
                }

                // Both indicators are stopped after a response of any status, and also on failure
                // below, so this request does not leave the spinner running.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Builds a new full-width, centered dialog on each call; outside taps do not close it, while
     * the close icon and the image do.
     */
    private Dialog createSuccessDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = dialogView.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The image dismisses the dialog in every case, but it opens the invite page only
                // when checkLogin passes.
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });
        return dialog;
    }


    /**
     * Fetches the members of mGroupId, ten per page, and replaces the member adapter's rows with
     * the list inside the response.
     */
    private void loadGroupMember() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageindex", mCurrentMemberPageindex);
        map.put("pagesize", 10);
        map.put("group_id", mGroupId);
        RequestJavaBean<BaseResult<MemberContainerBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_MEMBER, RequestMethod.POST, new TypeToken<BaseResult<MemberContainerBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<MemberContainerBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<MemberContainerBean>> response) {
                BaseResult<MemberContainerBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    MemberContainerBean ds = baseResult.getDs();
                    // The response wraps the list in MemberContainerBean, so the rows come from
                    // that bean's own getDs().
                    contactMemberAdapter.changeData(ds.getDs());
                }

                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<MemberContainerBean>> response) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }


    /**
     * Refreshes detailBean and the title row's join status, and navigates nowhere, unlike
     * loadGroupDetail(String). onResume, onActivityResult and a successful user info reload all
     * call it.
     */
    private void loadGroupDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mGroupId);
        RequestJavaBean<BaseResult<ContactGroupDetailBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ContactGroupDetailBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ContactGroupDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
                BaseResult<ContactGroupDetailBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // Storing the bean here is what lets the join button's checks run.
                    detailBean = baseResult.getObj();
                    topicGroupTXLTitleAdapter.setJoinStatus(detailBean.getJoin_status());
                    topicGroupTXLTitleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
            }
        }, true, true);
    }

    /**
     * Reads the user id and token from the application, so it assumes a logged-in user, as on the
     * join path after checkLogin.
     */
    protected void loadUserInfo(boolean showTip) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "get_user_info");
        map.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // The steps run in order: store the new user info, post LoginStatusEvent(1) on
                    // RxBus, then reload the detail so pop_vip and join status reflect the
                    // purchase.
                    NewMaterialApplication.getInstance().saveUserInfo(baseResult.getDs());
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    loadGroupDetail();
                    if (showTip) {
                        createSuccessDialog().show();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
            }
        }, true, true);
    }

    /**
     * Routes by the fetched detail. With need_join 0 and join_status 1 it opens the joined screen,
     * and with need_join 0 and any other status it opens that screen with KEY_JOIN_TYPE 1. Any
     * other need_join opens the form without a request code, so no result comes back here.
     */
    private void loadGroupDetail(String id) {
        String url = UrlConstants.CONTACT_GROUP_DETAIL;
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestJavaBean<BaseResult<ContactGroupDetailBean>> requestJavaBean = new RequestJavaBean<>(url, RequestMethod.POST, new TypeToken<BaseResult<ContactGroupDetailBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ContactGroupDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
                BaseResult<ContactGroupDetailBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ContactGroupDetailBean detailBean = baseResult.getObj();
                    if (detailBean.getNeed_join() == 0) {
                        if (detailBean.getJoin_status() == 1) {
                            mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("keyId", detailBean.getId()));
                        } else {
                            mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("KEY_JOIN_TYPE", 1).putExtra("keyId", detailBean.getId()));
                        }
                    } else {
                        mContext.startActivity(new Intent(mContext, ContactGroupOptionFillActivity.class).putExtra("keyId", detailBean.getId()));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
            }
        }, true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for code 300 triggers a reload, including a cancel, because resultCode is not
        // checked.
        if (requestCode == 300) {
            loadGroupDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the join status current after returning from other
        // screens; when the form returns, onActivityResult runs before onResume, so the detail may
        // be requested twice.
        if (mGroupId > 0) {
            loadGroupDetail();
        }
    }
}
