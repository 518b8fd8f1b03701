/*
 * Shows the members of one contact group as a paged list inside a pull-to-refresh RecyclerView,
 * with a header for tag filtering, search and jumping to a page. Every load goes through
 * loadMemberList, which posts the shared mParams map (pageindex, group_id and, once a tag is
 * picked, cyl_tags) and replaces the adapter contents with the returned page. Access to more pages
 * is gated by three things: mJoinType, has_share and mMaxpage. Each gate swaps in a join, share or
 * VIP footer, or opens a share sheet or purchase dialog. A CommonEvent from RxBus marks the group
 * as shared and moves on to the next page. Successful purchases refresh the stored user info
 * through loadUserInfo, which then unlocks paging or joining.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonSearchTypeTwo;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ContactGroupOptionFillActivity;
import com.solbevel.youcai.activity.ContactMemberCardActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.adapter.ContactMemberAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CommonEvent;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.MemberContainerBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.ActionSheetPageDialog;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.LabelView;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录成员列表页面
 */
public class ContactMemberFragment extends BaseFragment {

    /**
     * Holds only the current page of members, because every successful load clears it and refills
     * it.
     */
    private ContactMemberAdapter contactMemberAdapter;

    /**
     * Taken from the "keyId" argument and sent as group_id. It is also the share category and is
     * passed to the member screens and the search screen as "keygroupid".
     */
    private String mGroupId;
    /**
     * Comes from the "keyBean" argument and may be null. It supplies cyl_tags for the label header
     * and the need_share_to_join and pop_vip flags read by join().
     */
    private ContactGroupDetailBean groupDetailBean;
    /**
     * Stays false until the first successful member load, which uses it to set mMaxpage and build
     * the page dialog once. It is never reset, so later loads with a tag filter keep the first
     * response's page count.
     */
    private boolean isInit;
    /**
     * Request parameters shared by every member load. Keys persist between calls, so a chosen
     * cyl_tags filter stays in force while pages change.
     */
    private HashMap<String, Object> mParams;
    //最大页数
    private int mMaxpage;
    //当前页数
    private int currentPageIndex = 1;
    /**
     * Wraps the member adapter with the header view and one footer prompt. Callers remove the
     * current footer with getFooterView() before adding another.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mPageRecyclerView;
    /**
     * Built only after the first successful load, so it is null before then and the page click
     * handlers check for that.
     */
    private ActionSheetPageDialog mPageDialog;
    private LabelView labelView;
    private RecyclerView recyclerView;
    private TextView totalCountTv;
    private TextView pageTv;

    /**
     * Read from "KEY_JOIN_TYPE" with a default of 0. When it is 1, the join footer is shown,
     * load-more is off and page jumps only show a toast.
     */
    private int mJoinType;
    /**
     * Set to 1 by the CommonEvent handler. Any other value keeps load-more disabled and turns page
     * jumps into a share prompt.
     */
    private int has_share;//0  未分享   1 已分享

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the root of the XML are not applied
        // against the container.
        return inflater.inflate(R.layout.fragment_contact_member, null);
    }

    @Override
    protected void bindEvent(View rootView) {
        pageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the first successful load do nothing, because the dialog does not
                // exist yet.
                if (mPageDialog != null) {
                    mPageDialog.show();
                }
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        // Arguments must be read before initRecyclerView, which picks the footer and the load-more
        // state from mJoinType and has_share.
        if (getArguments() != null) {
            mGroupId = getArguments().getString("keyId");
            has_share = getArguments().getInt("HAS_SHARE");
            groupDetailBean = (ContactGroupDetailBean) getArguments().getSerializable("keyBean");
            mJoinType = getArguments().getInt("KEY_JOIN_TYPE", 0);
        }
        // A CommonEvent marks the group as shared, removes the current footer, re-enables
        // load-more and loads the next page. For example, sitting on page 1 it loads page 2. The
        // registration is passed to add() along with the subscription.
        add(RxBus.getDefault().register(CommonEvent.class, new Consumer<CommonEvent>() {
            @Override
            public void accept(CommonEvent event) throws Exception {
                has_share = 1;
                currentPageIndex += 1;

                smartRefreshLayout.setEnableLoadmore(true);
                headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());

                mParams.put("pageindex", currentPageIndex);
                loadMemberList();
            }
        }, AndroidSchedulers.mainThread()));
        // The views must be found before initSmartReresh and initRecyclerView, which use them
        // directly.
        pageTv = (TextView) rootView.findViewById(R.id.pageTv);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        initSmartReresh();
        initRecyclerView();
    }

    /**
     * Pull-down steps back one page instead of reloading from the start, and pull-up advances one
     * page. Both replace the list rather than adding to it.
     */
    private void initSmartReresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // From page 3 a pull-down loads page 2, and from page 1 it reloads page 1.
                if (currentPageIndex > 1) {
                    currentPageIndex = currentPageIndex - 1;
                } else {
                    currentPageIndex = 1;
                }
                mParams.put("pageindex", currentPageIndex);
                loadMemberList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // mMaxpage is 0 until the first successful load sets it, or if the server returns
                // 0. In that case no cap is applied and the page simply advances.
                if (mMaxpage > 0) {
                    // At the cap, for example mMaxpage 5 with page 5 showing, the page index stays
                    // put. Load-more is turned off, the footer is swapped for the VIP prompt and
                    // the purchase dialog opens.
                    if (currentPageIndex >= mMaxpage) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        smartRefreshLayout.finishLoadmore();

                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                        headerAndFooterRecyclerViewAdapter.addFooterView(initVipFooterView());
                        HuiyuanBuyDialog huiyuanBuyDialog = new HuiyuanBuyDialog(mContext);
                        huiyuanBuyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int payStatus, String payMsg) {
                                if (payStatus == 0) {
                                    // A payStatus of 0 refreshes user info with type 0, which
                                    // turns load-more back on and removes the VIP footer.
                                    loadUserInfo(0);
                                }
                            }
                        }).request(9).show();


                        return;
                    }
                    // Below the cap the index moves forward before the request. If the request
                    // fails, currentPageIndex keeps the new value while the list still shows the
                    // old page.
                    currentPageIndex += 1;
                    mParams.put("pageindex", currentPageIndex);
                    loadMemberList();
                } else {
                    currentPageIndex += 1;
                    mParams.put("pageindex", currentPageIndex);
                    loadMemberList();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // mParams is created here, and the page and label handlers write into it. The first
        // request sends page 1 and the group id, with no tag filter.
        mParams = new HashMap<>();
        mParams.put("pageindex", currentPageIndex);
        mParams.put("group_id", mGroupId);
        loadMemberList();
    }

    /**
     * 初始化页码管理器
     */
    private void initPageCounter() {
        // The dialog is sized by mMaxpage and bound to pageTv and to mPageRecyclerView, which
        // initHeaderView assigned. jumpintrref returns true when mJoinType is 1, when the group is
        // not shared, or when pos passes mMaxpage and the stored user is missing or has a group id
        // other than 2. Otherwise it returns false.
        mPageDialog = new ActionSheetPageDialog(mContext).builder(mMaxpage)
                .setOnPageChangeListener(new ActionSheetPageDialog.OnPageChangeLinster() {
            @Override
            public boolean jumpintrref(int pos) {
                if (mJoinType == 1) {
                    return true;
                }
                if (has_share != 1) {//分享
                    return true;
                }
                if (pos > mMaxpage) {
                    UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                    if (userInfo == null || userInfo.getGroup_id() != 2) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void doJumpPage(int position) {
                // The index changes before any gate is checked, so later pull-down and load-more
                // count from the chosen page even when the jump was turned into a toast, a share
                // or a purchase.
                currentPageIndex = position;

                if (mJoinType == 1) {
                    showToast("加入通讯录查看更多！");
                } else {

                    if (has_share != 1) {
                        showToast("分享之后可查看更多！");
                        //分享操作
                        HashMap<String, Object> mParams = new HashMap<>();
                        mParams.put("channel", "通讯录");
                        mParams.put("category", mGroupId);

                        ShareUtils.getInstance(mContext).shareListCommon(mParams, 1);
                    } else {
                        // Asking for a page past mMaxpage opens the purchase dialog instead of
                        // loading, and a payStatus of 0 then refreshes user info with type 0.
                        if (currentPageIndex > mMaxpage) {
                            HuiyuanBuyDialog huiyuanBuyDialog = new HuiyuanBuyDialog(mContext);
                            huiyuanBuyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                                @Override
                                public void payResult(int payStatus, String payMsg) {
                                    if (payStatus == 0) {
                                        loadUserInfo(0);
                                    }
                                }
                            }).request(9).show();
                        } else {
                            // Here mParams is the field again, so the chosen page goes into the
                            // next list request. The adapter is cleared first, so the old page
                            // disappears even if the request fails.
                            mParams.put("pageindex", currentPageIndex);
                            contactMemberAdapter.clear();

                            smartRefreshLayout.setEnableLoadmore(true);

                            loadMemberList();
                        }
                    }
                }
            }
        }).bindPageTextView(pageTv).bindPageRecyclerView(mPageRecyclerView);
    }

    /**
     * 请求用户信息
     */
    protected void loadUserInfo(final int type) {
        // Posts get_user_info with the stored user id and token. When the status is 1 it saves the
        // returned user and posts LoginStatusEvent(1). Type 1 then clears pop_vip on the group,
        // and any other type unlocks load-more and removes the current footer. A failure has no
        // effect.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> bean = response.get();
                if (bean.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(bean.getDs());

                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    if (type == 1) {
                        // Once this is cleared, the next join() call skips the purchase dialog and
                        // opens the form.
                        groupDetailBean.setPop_vip(0);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                        headerAndFooterRecyclerViewAdapter.removeFooterView(headerAndFooterRecyclerViewAdapter.getFooterView());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /*RecyclerView初始化*/
    private void initRecyclerView() {
        contactMemberAdapter = new ContactMemberAdapter(mContext);
        contactMemberAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GroupMemberBean>() {
            @Override
            public void onItemClick(View itemView, GroupMemberBean data) {
                // An empty user id or "0" means the member has no account. Such members either
                // need VIP (pop_vip 1) or open the card screen by member record id. Members with a
                // user id open the detail screen with both the user id and the member id.
                if (StringUtil.isEmpty(data.getUser_id()) || "0".equals(data.getUser_id())) {
                    if (data.getPop_vip() == 1) {//要求VIP
                        HuiyuanBuyDialog huiyuanBuyDialog = new HuiyuanBuyDialog(mContext);
                        huiyuanBuyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int payStatus, String payMsg) {
                                // This callback shows the toast and the success dialog without
                                // checking payStatus.
                                ToastUtil.showLong(mContext,"刷新列表即可交换名片");
                                createSuccessDialog().show();
                            }
                        }).request(10).show();

                        return;
                    }
                    mContext.startActivity(new Intent(mContext, ContactMemberCardActivity.class)
                            .putExtra("keyId", data.getId())
                            .putExtra("KEY_FROM_TYPE",0)
                            .putExtra("keygroupid", mGroupId));
                    return;
                }

                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", data.getUser_id())
                        .putExtra("KEY_MEMBER_ID", data.getId())
                        .putExtra("KEY_FROM_TYPE",0)
                        .putExtra("keygroupid", mGroupId));
            }
        });
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(contactMemberAdapter);

        // The header is added before the footer. The footer choice below matches the gates in
        // loadMemberList: the join footer when mJoinType is 1, otherwise the share footer until
        // has_share is 1.
        headerAndFooterRecyclerViewAdapter.addHeaderView(initHeaderView());

        if (mJoinType == 1) {
            /*需要添加加入footer*/
            smartRefreshLayout.setEnableLoadmore(false);
            headerAndFooterRecyclerViewAdapter.addFooterView(initJoinFooterView());
        } else {
            if (has_share == 1) {
                smartRefreshLayout.setEnableLoadmore(true);
            } else {
                smartRefreshLayout.setEnableLoadmore(false);
                headerAndFooterRecyclerViewAdapter.addFooterView(initShareFooterView());
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, RecyclerView.VERTICAL, 10, R.drawable.divider_gray_10));
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        // The shared ImageLoader instance is passed in with both pause flags set to true.
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    private View initJoinFooterView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.footer_contact_member_join, null);
        view.findViewById(R.id.shareTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                join();
            }
        });
        return view;
    }


    /**
     * The checks run in a fixed order: the share requirement first, then the VIP requirement, then
     * the join form with request code 300. A null groupDetailBean makes a tap do nothing.
     */
    private void join() {
        if (groupDetailBean != null) {
            if (groupDetailBean.getNeed_share_to_join() == 1) {//必须分享后才能加入通讯录
                showToast("必须分享后才能加入通讯录！");
                HashMap<String, Object> mParams = new HashMap<>();
                mParams.put("channel", "通讯录");
                mParams.put("category", groupDetailBean.getId());

                ShareUtils.getInstance(mContext).shareListCommon(mParams);

                // The flag is cleared on the local bean as soon as the share sheet starts, so the
                // next tap moves on to the VIP check.
                groupDetailBean.setNeed_share_to_join(0);

                return;
            }
            if (groupDetailBean.getPop_vip() == 1) {//要求VIP
                HuiyuanBuyDialog huiyuanBuyDialog = new HuiyuanBuyDialog(mContext);
                huiyuanBuyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int payStatus, String payMsg) {
                        if (payStatus == 0) {
                            // Type 1 makes loadUserInfo clear pop_vip, so the following join()
                            // call reaches the form.
                            loadUserInfo(1);
                        }
                    }
                }).request(15).show();

                return;
            }

            startActivityForResult(new Intent(mContext, ContactGroupOptionFillActivity.class).putExtra("keyId", groupDetailBean.getId()), 300);
        }

    }

    //分享提示
    private View initShareFooterView() {
        // Shares with the group id as category, the same call the page dialog makes when a jump is
        // blocked for not sharing.
        View view = LayoutInflater.from(mContext).inflate(R.layout.footer_contact_member_share, null);
        view.findViewById(R.id.shareTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> mParams = new HashMap<>();
                mParams.put("channel", "通讯录");
                mParams.put("category", mGroupId);

                ShareUtils.getInstance(mContext).shareListCommon(mParams, 1);
            }
        });
        return view;
    }

    //vip购买前往
    private View initVipFooterView() {
        // Runs the same purchase flow as the load-more cap. A payStatus of 0 refreshes user info,
        // which removes this footer.
        View view = LayoutInflater.from(mContext).inflate(R.layout.footer_contact_member, null);
        view.findViewById(R.id.shareTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuiyuanBuyDialog huiyuanBuyDialog = new HuiyuanBuyDialog(mContext);
                huiyuanBuyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int payStatus, String payMsg) {
                        if (payStatus == 0) {
                            loadUserInfo(0);
                        }
                    }
                }).request(9).show();
            }
        });
        return view;
    }

    private View initHeaderView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_contact_member, null);
        final LinearLayout tagToggleLl = (LinearLayout) view.findViewById(R.id.tagToggleLl);
        final TextView tagToggleTv = (TextView) view.findViewById(R.id.tagToggleTv);
        final ImageView tagToggleIv = (ImageView) view.findViewById(R.id.tagToggleIv);
        labelView = (LabelView) view.findViewById(R.id.labelView);

        // Labels start collapsed to two lines. The listener hides the expand row whenever the
        // laid-out labels need two lines or fewer.
        labelView.setInitLines(2);
        labelView.setOnLabelLayoutListener(new LabelView.OnLabelLayoutListener() {
            @Override
            public void onLabelLayout(int maxLines) {
                if (maxLines <= 2) {
                    tagToggleLl.setVisibility(View.GONE);
                } else {
                    tagToggleLl.setVisibility(View.VISIBLE);
                }
            }
        });

        labelView.setOnLabelChangeListener(new LabelView.OnLabelChangeListener() {
            @Override
            public void onLabelChange(TextView labelTv) {
                // A null label or the "全部" label sends an empty cyl_tags. The key stays in
                // mParams, so the filter is replaced rather than removed.
                String labelName = "";
                if (labelTv != null) {
                    labelName = labelTv.getText().toString();
                    if ("全部".equals(labelName)) {//全部
                        labelName = "";
                    }
                }
                // Changing the filter starts again at page 1.
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                mParams.put("cyl_tags", labelName);
                loadMemberList();
            }
        });

        if (groupDetailBean != null) {
            String cyl_tags = groupDetailBean.getCyl_tags();
            if (!StringUtil.isEmpty(cyl_tags)) {
                // A cyl_tags value of "a,b" produces the labels "全部", "a" and "b", with "全部"
                // inserted at index 0.
                String[] split = cyl_tags.split(",");
                List<String> arrays = new ArrayList<>(Arrays.asList(split));
                arrays.add(0, "全部");
                labelView.addLabels(arrays);

                tagToggleLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is set for the state after toggle() runs. If the labels are
                        // open now, they are about to collapse, so the row shows the expand text
                        // with the arrow at 0 degrees.
                        if (labelView.isOpen()) {
                            tagToggleTv.setText("展开全部标签");
                            tagToggleIv.setRotation(0f);
                        } else {
                            tagToggleTv.setText("折叠标签");
                            tagToggleIv.setRotation(180f);
                        }
                        labelView.toggle();
                    }
                });
            } else {
                // The toggle row is hidden when there are no tags. With a null groupDetailBean, no
                // labels are added and no toggle click listener is set.
                tagToggleLl.setVisibility(View.GONE);
            }
        }

        // Captured here so that initPageCounter can bind the page dialog to it after the first
        // load.
        mPageRecyclerView = (RecyclerView) view.findViewById(R.id.pageRecyclerView);
        totalCountTv = (TextView) view.findViewById(R.id.totalCountTv);

        view.findViewById(R.id.et_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with type 7, the group id and a hint, using a fade
                // transition instead of the default animation.
                startActivity(new Intent(mContext, CommonSearchTypeTwo.class).putExtra("keyType", 7).putExtra("keygroupid", mGroupId).putExtra("KEY_HINT", "输入人名、公司名等"));
                getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
        view.findViewById(R.id.morePageLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPageDialog != null) {
                    mPageDialog.show();
                }
            }
        });
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    private void initGuangGao() {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("place", "52");
        mParams.put("group_id", mGroupId);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        mRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> bean = response.get();
                if (bean.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = bean.getDs();
                    if (ds == null) {
                        ds = new ArrayList<HomeBanner>();
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }


    /**
     * Both the refresh and load-more spinners are stopped on success and on failure, since either
     * gesture may have started the request. Results are used only when the status is 1.
     */
    private void loadMemberList() {
        RequestJavaBean<BaseResult<MemberContainerBean>> mRequest = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_MEMBER, RequestMethod.POST, new TypeToken<BaseResult<MemberContainerBean>>() {
        }.getType());
        mRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<MemberContainerBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<MemberContainerBean>> response) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                BaseResult<MemberContainerBean> mContactRooterBaseResult = response.get();
                if (mContactRooterBaseResult.getStatus() == 1) {
                    MemberContainerBean mContactRooterBeanList = mContactRooterBaseResult.getDs();
                    if (!isInit) {
                        isInit = true;
                        mMaxpage = mContactRooterBeanList.getMax_page();
                        initPageCounter();
                        // The dialog is initialised with the current page, the server page size
                        // and the total, and this happens only on the first success.
                        mPageDialog.initPage(currentPageIndex, mContactRooterBeanList.getPagesize(), mContactRooterBaseResult.getTotal());
                    }
                    totalCountTv.setText("共 " + mContactRooterBaseResult.getTotal() + " 成员");
                    mPageDialog.setCurrentPgae(currentPageIndex);
                    contactMemberAdapter.clear();
                    contactMemberAdapter.addData(mContactRooterBeanList.getDs());
                    // The list is replaced, not appended, so it scrolls back to the top to show
                    // the start of the new page.
                    recyclerView.scrollToPosition(0);
                    // A short page means there is no next page. For example, 12 rows with a page
                    // size of 20 turns load-more off. A full page turns it on only when mJoinType
                    // is not 1 and has_share is 1.
                    if (mContactRooterBeanList.getDs().size() < mContactRooterBeanList.getPagesize()) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        if (mJoinType == 1) {//加入
                            smartRefreshLayout.setEnableLoadmore(false);
                        } else {
                            if (has_share == 1) {
                                smartRefreshLayout.setEnableLoadmore(true);
                            } else {
                                smartRefreshLayout.setEnableLoadmore(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<MemberContainerBean>> response) {
                // On failure, only the spinners stop. The list, the page dialog and
                // currentPageIndex keep whatever they held when the request was sent.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Builds a centred dialog at full width and content height that cannot be cancelled by
     * touching outside it. The close icon dismisses it. Tapping the image dismisses it and, if the
     * login check passes, opens the web view screen titled for inviting friends.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView close = (ImageView) view.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
