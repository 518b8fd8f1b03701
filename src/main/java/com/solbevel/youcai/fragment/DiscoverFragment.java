package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.solbevel.youcai.activity.ContactAddFriendCategoryActivity;
import com.solbevel.youcai.activity.ContactListActivity;
import com.solbevel.youcai.activity.ContactUserListActivity;
import com.solbevel.youcai.activity.DingyueTagActivity;
import com.solbevel.youcai.activity.FullStackSearchActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.adapter.ContactGroupDelegateAdapter;
import com.solbevel.youcai.adapter.DisCoverMingluAdapter;
import com.solbevel.youcai.adapter.DisCoverRenmaiAdapter;
import com.solbevel.youcai.adapter.DisCoverTxlDataAdapter;
import com.solbevel.youcai.adapter.DiscoverAdapterFriend;
import com.solbevel.youcai.adapter.DiscoverAdapterHeader;
import com.solbevel.youcai.adapter.DiscoverAdapterQudao;
import com.solbevel.youcai.adapter.DiscoverAdapterTuijian;
import com.solbevel.youcai.adapter.DiscoverDajiaAdapter;
import com.solbevel.youcai.adapter.DiscoverJxZiliaoAdapter;
import com.solbevel.youcai.adapter.DisoverRenmaiTuijianAdapter;
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.KehuQiyeRecommendAdapter;
import com.solbevel.youcai.adapter.MallBannerAdapter;
import com.solbevel.youcai.adapter.MallDataAdapter;
import com.solbevel.youcai.adapter.MeetingAdapterNew;
import com.solbevel.youcai.adapter.MoreItemAdapter;
import com.solbevel.youcai.adapter.RenmaiMobileTxlContactAdapter;
import com.solbevel.youcai.adapter.VisitMaybeInterestContactAdapter;
import com.solbevel.youcai.adapter.YaoqingdongtaiAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.ModuleBean;
import com.solbevel.youcai.bean.RenmaiDataBean;
import com.solbevel.youcai.bean.UpdateKehuRecommendPageEvent;
import com.solbevel.youcai.bean.UpdateQiyeRecommendPageEvent;
import com.solbevel.youcai.bean.UserData;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.VisitMaybeInterestDataBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发现的首页
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = DiscoverFragment.class.getSimpleName();

    private SmartRefreshLayout smartRefresh;
    private DiscoverAdapterHeader discoverAdapterHeader;
    private DisCoverRenmaiAdapter renmaiAdapter;
    private DiscoverAdapterTuijian discoverAdapterTuijian;
    private DiscoverAdapterQudao discoverAdapterQudao;

    private DiscoverAdapterFriend discoverAdapterFriend;
    private DiscoverJxZiliaoAdapter discoverJxZiliaoAdapter;
    private MallBannerAdapter mallBannerAdapter;
    private MallDataAdapter mallDataAdapter;
    private DiscoverDajiaAdapter discoverDajiaAdapter;
    private MeetingAdapterNew meetingAdapterTuijian;
    private int mCurrentTuijianMeetingPageindex = 1;
    private int mCurrentTuijianTxlPageindex = 1;
    private DisCoverTxlDataAdapter txlDataAdapter;
    private DisCoverMingluAdapter mingluAdapter;
    private ContactGroupDelegateAdapter contactGroupAdapter;
    private YaoqingdongtaiAdapter yaoqingdongtaiAdapter;
    private VisitMaybeInterestContactAdapter visitMaybeInterestContactAdapter;
    private KehuQiyeRecommendAdapter kehuRecommendAdapter;
    private RenmaiMobileTxlContactAdapter renmaiMobileTxlContactAdapter;
    private RenmaiDataBean mRenmaiDataBean = new RenmaiDataBean();
    private int[] popIconRes = new int[]{R.drawable.icon_pop_dingyue, R.drawable.icon_contact_white, R.drawable.icon_pop_add, R.drawable.icon_pop_tel, R.drawable.icon_pop_vip};
    private String[] popTitles = new String[]{"订阅", "通讯录", "添加朋友", "邀请有礼", "购买会员"};

    /**
     * Inflates the fragment layout without attaching it to the container; the fragment host
     * attaches the returned view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }


    /**
     * Builds the vlayout list top to bottom. Each sub-adapter is added in the order it should
     * appear, and the integer passed to each adapter's constructor is used as its view type. Two
     * adapters share type 9, so they also share recycled holders.
     */
    @Override
    protected void initView(final View view) {
        smartRefresh = view.findViewById(R.id.smartRefresh);
        // Pull-to-refresh reruns every load in initData. The spinner is only stopped by
        // updateUnreadLabel, which initData calls synchronously, so the refresh ends before the
        // network results arrive.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        // A dedicated pool lets the many sub-adapters reuse holders. Only type 0, the header menu,
        // gets a larger cap of 20.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        // The true flag tells DelegateAdapter that sub-adapters map their own view types instead
        // of having types rewritten. This is why each adapter's type number has to be chosen by
        // hand.
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        //头部菜单
        discoverAdapterHeader = new DiscoverAdapterHeader(mContext, 0);
        // Dispatch is by the item's title text, so a title changed in the addData calls below has
        // to be changed here too, or the click does nothing.
        discoverAdapterHeader.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<ModuleBean>() {
            @Override
            public void onItemClick(View v, ModuleBean moduleBean) {
                if("材料圈".equals(moduleBean.getTitle())) {
                    // Clearing the dot before leaving hides the new-content marker at once.
                    // requstNewest, run again from onActivityResult, sets it back if there is
                    // still new content.
                    moduleBean.setShowDot(false);
                    discoverAdapterHeader.notifyDataSetChanged();
                    // Request code 1000 brings control back to onActivityResult, which refreshes
                    // the unread badge and the dot.
                    startActivityForResult(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition", 0), 1000);
                } else if("通讯录".equals(moduleBean.getTitle())) {
                    startActivityForResult(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition", 1), 1000);
                } else if("聊天".equals(moduleBean.getTitle())) {
                    if (LoginUtils.checkLogin(mContext)) {
                        startActivityForResult(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition", 3), 1000);
                    }

                }
            }
        });
        // The order of these three items is relied on. requstNewest reads index 0 for the dot, and
        // updateUnreadLabel reads index 2 for the message count. Reordering or removing an item
        // breaks those lookups.
        discoverAdapterHeader.addData(new ModuleBean(R.drawable.dis_clq, "材料圈", "材料人的微博"));
        discoverAdapterHeader.addData(new ModuleBean(R.drawable.dis_txl, "通讯录", "结识行业用户"));
        discoverAdapterHeader.addData(new ModuleBean(R.drawable.dis_lt, "聊天", "与好友聊天"));
        delegateAdapter.addAdapter(discoverAdapterHeader);
        //客户推荐
        DisoverRenmaiTuijianAdapter disoverRenmaiTuijianAdapter = new DisoverRenmaiTuijianAdapter(mContext, 2);
        disoverRenmaiTuijianAdapter.addData(new HomeTitleBean("客户推荐", "#333333", "", "#999999"));
        disoverRenmaiTuijianAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object object) {
                if (view.getId() == R.id.llRenmaiTuijian) {
                    showVipBuyDialog();
                }
            }
        });
        delegateAdapter.addAdapter(disoverRenmaiTuijianAdapter);
        //推荐客户
        LinearLayoutHelper kehuRecommendLayoutHelper = new LinearLayoutHelper();
        kehuRecommendLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        kehuRecommendAdapter = new KehuQiyeRecommendAdapter(mContext, kehuRecommendLayoutHelper, 3, getChildFragmentManager());
        // A single placeholder item gives this section one row. Its content arrives through
        // UpdateKehuRecommendPageEvent and UpdateQiyeRecommendPageEvent posted on RxBus, not
        // through this adapter's data list.
        kehuRecommendAdapter.addData(new Object());
        delegateAdapter.addAdapter(kehuRecommendAdapter);
        //手机通讯录
        LinearLayoutHelper renmaiMobileTxlLayoutHelper = new LinearLayoutHelper();
        renmaiMobileTxlLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        renmaiMobileTxlLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 7));
        renmaiMobileTxlContactAdapter = new RenmaiMobileTxlContactAdapter(mContext, renmaiMobileTxlLayoutHelper, 4);
        // Starts with an empty bean so the row renders before any response. loadGroupFriend later
        // swaps in mRenmaiDataBean as each of its three lists arrives.
        renmaiMobileTxlContactAdapter.addData(new RenmaiDataBean());
        delegateAdapter.addAdapter(renmaiMobileTxlContactAdapter);
        //看过你和可能感兴趣的人
        LinearLayoutHelper visitMaybeInterestLayoutHelper = new LinearLayoutHelper();
        visitMaybeInterestLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        visitMaybeInterestLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 7));
        visitMaybeInterestContactAdapter = new VisitMaybeInterestContactAdapter(mContext, visitMaybeInterestLayoutHelper, 5);
        // The placeholder bean keeps the row visible until getMaybeKnowAndInterestContact fills
        // mMaybeKnowAndInterestDataBean.
        visitMaybeInterestContactAdapter.addData(new VisitMaybeInterestDataBean());
        delegateAdapter.addAdapter(visitMaybeInterestContactAdapter);
        //活跃通讯录
        HomeTitleAdapter titleAdapter = new HomeTitleAdapter(mContext, 6);
        titleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object object) {
                if (view.getId() == R.id.refreshLl) {
                    // Each tap fetches the next page of three. loadTuijianContact resets the index
                    // to 0 when a page comes back nearly empty, so the following tap wraps around
                    // to page 1.
                    mCurrentTuijianTxlPageindex++;
                    loadTuijianContact();
                }
            }
        });
        titleAdapter.addData(new HomeTitleBean("活跃通讯录", "#333333", true));
        delegateAdapter.addAdapter(titleAdapter);
        LinearLayoutHelper statisticsLayoutHelper = new LinearLayoutHelper();
        txlDataAdapter = new DisCoverTxlDataAdapter(mContext, 7, statisticsLayoutHelper);
        txlDataAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View view, Object object) {
                HashMap<String, Object> params = new HashMap<>();
                switch (view.getId()) {
                    case R.id.leftRl:
                        // list_type 1 with time_type 1 selects today's new members, and time_type
                        // 0 selects all members. These are passed to ContactUserListActivity as
                        // its request parameters.
                        params.put("list_type", 1);
                        params.put("time_type", 1);
                        startActivity(new Intent(mContext, ContactUserListActivity.class).putExtra("title", "今日新加入").putExtra("KEY_PARAMS", params));
                        break;
                    case R.id.rightRl:
                        params.put("list_type", 1);
                        params.put("time_type", 0);
                        startActivity(new Intent(mContext, ContactUserListActivity.class).putExtra("title", "已加入通讯录").putExtra("KEY_PARAMS", params));

                        break;
                }
            }
        });
        delegateAdapter.addAdapter(txlDataAdapter);
        //通讯录榜单
        contactGroupAdapter = new ContactGroupDelegateAdapter(mContext, 8);
        delegateAdapter.addAdapter(contactGroupAdapter);
        //更多通讯录榜单
        MoreItemAdapter moreItemAdapter = new MoreItemAdapter(mContext, 9);
        moreItemAdapter.addData("更多通讯录");
        moreItemAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object o) {
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 3));
            }
        });
        delegateAdapter.addAdapter(moreItemAdapter);
        //推荐中部
        discoverAdapterTuijian = new DiscoverAdapterTuijian(mContext, 9);
        delegateAdapter.addAdapter(discoverAdapterTuijian);
        // The adapter is set last so that every sub-adapter is already registered when the layout
        // first measures.
        recyclerView.setAdapter(delegateAdapter);
    }


    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.addIv).setOnClickListener(this);
        view.findViewById(R.id.searchIv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // All requests start together and finish in any order. Each callback updates only its own
        // section, or its own field of a shared bean, so the arrival order does not matter.
        loadRecommendKehu();
        loadRecommendQiye();
        loadGroupFriend(0);
        loadGroupFriend(1);
        loadGroupFriend(2);
        loadUserData();
        // The order of these three calls is not significant, because each writes a separate list
        // in mMaybeKnowAndInterestDataBean. Type 3 falls into the "other" branch, which is the
        // visitors list.
        getMaybeKnowAndInterestContact(3);
        getMaybeKnowAndInterestContact(1);
        getMaybeKnowAndInterestContact(2);
        loadTuijianContact();
        initBanner();
        requstNewest();
        updateUnreadLabel();
    }

    /**
     * type 0, 1 and 2 pick the active-today, registered-today and VIP endpoints. Any other value
     * leaves the url empty, and the success branch then stores nothing.
     */
    private void loadGroupFriend(final int type) {
        String url = "";
        if (type == 0) {
            url = UrlConstants.GET_HUOYUE_TODAY;
        } else if (type == 1) {
            url = UrlConstants.GET_REGISTER_TODAY;
        } else if (type == 2) {
            url = UrlConstants.GET_ZHUIXIN_VIP;
        }
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> request = new RequestJavaBean(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        // Only the first page of five members is fetched for each list.
        params.put("pageindex", 1);
        params.put("pagesize", 5);
        request.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> data = response.get();
                if (data.getStatus() == 1) {
                    ArrayList<GroupMemberBean> ds = data.getDs();
                    if (type == 0) {
                        mRenmaiDataBean.setHuoyueList(ds);
                    } else if (type == 1) {
                        mRenmaiDataBean.setZhuceList(ds);
                    } else if (type == 2) {
                        mRenmaiDataBean.setZhuixinVipList(ds);
                    }
                    // The whole shared bean is pushed on every response. Lists that have not
                    // arrived yet keep whatever they held before, including stale data from an
                    // earlier refresh.
                    renmaiMobileTxlContactAdapter.changeData(mRenmaiDataBean);
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
            }
        }, true, false);
    }

    /**
     * 加载通讯录
     */
    private void loadTuijianContact() {
        HashMap<String, Object> params = new HashMap<>();
        // Pages of three groups. pageindex comes from mCurrentTuijianTxlPageindex, so a refresh
        // tap fetches the next page.
        params.put("pagesize", 3);
        params.put("pageindex", mCurrentTuijianTxlPageindex);
        params.put("list_type", 3);
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> request = new RequestJavaBean(UrlConstants.CONTACT_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {
        }.getType());
        request.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
                BaseResult<ArrayList<ContactGroupBean>> data = response.get();
                if (data.getStatus() == 1) {
                    ArrayList<ContactGroupBean> ds = data.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    contactGroupAdapter.changeData(ds);
                    // A page with fewer than two groups counts as the end of the list. Resetting
                    // to 0 means the next ++ requests page 1 again. For example, pages 1, 2, 3
                    // then a short page 4 lead back to page 1.
                    if (ds.size() < 2) {
                        mCurrentTuijianTxlPageindex = 0;
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {
            }
        }, true, false);
    }

    /**
     * 获取活跃度
     */
    private void loadUserData() {
        RequestJavaBean<UserData> request = new RequestJavaBean(UrlConstants.GET_USER_DATA, RequestMethod.POST, UserData.class);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<UserData>() {
            public void onSucceed(int what, Response<UserData> response) {
                UserData data = response.get();
                // The same UserData feeds both the statistics row and the shared renmai bean. The
                // bean is only re-rendered by the next loadGroupFriend response.
                if (data.getStatus() == 1) {
                    UserData userData = data.getObj();
                    txlDataAdapter.changeData(userData);
                    mRenmaiDataBean.setUserData(userData);
                }
            }

            @Override
            public void onFailed(int i, Response<UserData> response) {
            }
        }, true, false);
    }

    /**
     * 广告
     */
    private void initBanner() {
        HashMap<String, Object> params = new HashMap<>();
        // Ads for places 77 and 78 are requested, but only place 78 items are shown. Place 77
        // items are read and dropped.
        params.put("places", "77,78");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> request = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        request.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> data = response.get();
                if (data.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = data.getDs();
                    if (ds != null) {
                        // The adapter is cleared only when the list is present, so a null list
                        // keeps the previous banners. addDataOnly defers redraws to the single
                        // notify after the loop.
                        discoverAdapterTuijian.clear();
                        for (HomeBanner homeBanner : ds) {
                            if (homeBanner.getPlace() == 77) {
                            } else if (homeBanner.getPlace() == 78) {
                                discoverAdapterTuijian.addDataOnly(homeBanner);
                            }
                        }
                        discoverAdapterTuijian.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }

    /**
     * 查询材料圈是否有新内容，控制红点显示
     */
    private void requstNewest() {
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.MEMENT_NESEST, RequestMethod.POST, BaseResult.class);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult data = response.get();
                if (data.getStatus() == 1) {
                    // A non-blank img_url in the response means the 材料圈 module has new content and
                    // shows the red dot. A blank value hides it.
                    if (!StringUtil.isBlank(data.getJsonObject().optString("img_url"))) {
                        // Index 0 is the 材料圈 item, because of the order used in initView.
                        ModuleBean moduleBean = discoverAdapterHeader.getDatas().get(0);
                        moduleBean.setShowDot(true);
                        discoverAdapterHeader.notifyDataSetChanged();
                    } else {
                        ModuleBean moduleBean = discoverAdapterHeader.getDatas().get(0);
                        moduleBean.setShowDot(false);
                    }
                    discoverAdapterHeader.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult> response) {
            }
        }, true, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires when the fragment is shown again among sibling fragments, where onResume would not
        // run, so the dot and badge stay current.
        if (!hidden) {
            requstNewest();
            updateUnreadLabel();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addIv:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ContactAddFriendCategoryActivity.class));
                }
                break;
            case R.id.searchIv:
                mContext.startActivity(new Intent(mContext, FullStackSearchActivity.class));
                ((Activity)mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
        }
    }


    /**
     * Matches the strings in popTitles, so a title changed there has to be changed here as well.
     */
    private PopMenuUtils.PopItemClickListener popItemClickListener = new PopMenuUtils.PopItemClickListener() {
        @Override
        public void onItemClick(String item) {
            if ("订阅".equals(item)) {
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, DingyueTagActivity.class));
                }
            } else if ("通讯录".equals(item)) {
                startActivity(new Intent(mContext, WeiboMainActivity.class).putExtra("keyPosition", 1));
            } else if ("添加朋友".equals(item)) {
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ContactAddFriendCategoryActivity.class));
                }
            } else if ("邀请有礼".equals(item)) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "邀请好友送会员");
                startActivity(intent);
            } else if ("购买会员".equals(item)) {
                startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
            }
        }
    };

    /**
     * Any message posted to this handler recomputes the badge. Returning false still lets the
     * Handler's own handleMessage run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            updateUnreadLabel();
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateUnreadLabel();
        requstNewest();
    }


    /**
     * On success it stores the fresh profile, broadcasts a logged-in event with status 1 on RxBus,
     * and shows the pay-success dialog.
     */
    protected void getOSS() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        // This reads the id from the stored UserInfo, while loadUserInfo reads it from the token
        // object. Both require the user to be logged in, or these getters are called on missing
        // data.
        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> data = response.get();
                if (data.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(data.getDs());
                    //发送事件
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    createSuccessDialog().show();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<UserInfo>> response) {
            }
        }, true, false);
    }

    private Dialog createSuccessDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = contentView.findViewById(R.id.closeIv);
        final Dialog alertDialog = new Dialog(mContext, R.style.ActionDialogStyle);
        // The user has to dismiss the dialog through one of its two images, not by tapping outside
        // it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setContentView(contentView);
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full-width, content-height, centered window. The ActionDialogStyle theme supplies the
        // rest of its appearance.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the login check, so it closes even if the check
                // sends the user to log in.
                alertDialog.dismiss();
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });
        return alertDialog;
    }

    protected void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> data = response.get();
                if (data.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(data.getDs());
                    updateUnreadLabel();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<UserInfo>> response) {
            }
        }, true, false);
    }

    /**
     * Badge total = chat unread (0 here) + pending friend applications, or 0 when no user is
     * stored. For example, 3 applications give a badge of 3. This method also ends any
     * pull-to-refresh in progress.
     */
    public void updateUnreadLabel() {
        int unreadCount = 0;
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            unreadCount = getUnreadMsgCountTotal();
            unreadCount += userInfo.getSwitch_apply_count();
        }
        // Index 2 is the 聊天 item, because of the order used in initView.
        ModuleBean moduleBean = discoverAdapterHeader.getDatas().get(2);
        moduleBean.setMessageCount(unreadCount);
        discoverAdapterHeader.notifyDataSetChanged();
        smartRefresh.finishRefresh();
    }

    /**
     * Always returns 0, so the badge reflects only friend applications.
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        final int chatroomUnreadMsgCount = 0;
        unreadMsgCountTotal = chatroomUnreadMsgCount;
        return unreadMsgCountTotal;
    }

    /**
     * 开通VIP 按钮点击事件
     */
    private void showVipBuyDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_kaitong_vip_new, null);
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setContentView(view);
        // The dialog closes only through its close or buy image.
        dialog.setCanceledOnTouchOutside(false);

        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        ImageView imgKaitongVip = (ImageView) view.findViewById(R.id.imgKaitongVip);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        imgKaitongVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                }
            }
        });

        dialog.show();
    }

    private VisitMaybeInterestDataBean mMaybeKnowAndInterestDataBean = new VisitMaybeInterestDataBean();

    /**
     * 获取看过你的人，可能认识的人，可能感兴趣的人的接口
     * mType : 1 可能感兴趣的人， 2 可能认识的人， 其他 看过你的人
     */
    private void getMaybeKnowAndInterestContact(final int mType) {
        String url = "";
        HashMap<String, Object> params = new HashMap<>();
        if (mType != 1 && mType != 2) {
            //看过你的人
            url = UrlConstants.GET_MY_VISITOR;
            params.put("time_type", 2);
        } else {
            //可能感兴趣或可能认识的人
            url = UrlConstants.GET_CONTACT_LIST;
            params.put("list_type", mType);
        }
        params.put("pagesize", 5);
        params.put("pageindex", 1);
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> requestJavaBean = new RequestJavaBean<>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> data = response.get();
                if (data.getStatus() == 1) {
                    ArrayList<GroupMemberBean> ds = data.getDs();
                    if (mType == 1) {
                        //可能感兴趣的人
                        mMaybeKnowAndInterestDataBean.setInterestList(ds);
                    } else if (mType == 2) {
                        //可能认识的人
                        mMaybeKnowAndInterestDataBean.setMaybeKnowList(ds);
                    } else if (mType == 3) {
                        //看过你的人
                        mMaybeKnowAndInterestDataBean.setVisitList(ds);
                    }
                    visitMaybeInterestContactAdapter.changeData(mMaybeKnowAndInterestDataBean);
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
            }
        }, true, false);
    }


    /**
     * 加载推荐客户信息
     */
    private void loadRecommendKehu() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageindex", 1);
        params.put("pagesize", 5);
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_RECOMMEND_KEHU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> data = response.get();
                if (data.getStatus() == 1) {
                    ArrayList<GroupMemberBean> ds = data.getDs();
                    // The result is not kept here. It goes over RxBus to whatever is subscribed,
                    // expected to be the pages inside kehuRecommendAdapter, so nothing changes
                    // unless a subscriber is active.
                    RxBus.getDefault().post(new UpdateKehuRecommendPageEvent(ds));
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
            }
        }, true, false);
    }


    /**
     * 加载推荐企业信息
     */
    private void loadRecommendQiye() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageindex", 1);
        params.put("pagesize", 5);
        // list_type 5 chooses which company list the endpoint returns. The result reaches its
        // subscribers through UpdateQiyeRecommendPageEvent.
        params.put("list_type", 5);
        final String finalUrl = UrlConstants.GET_CLG_COMPANY_LIST;
        RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>> requestJavaBean = new RequestJavaBean<>(finalUrl, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> data = response.get();
                if (data.getStatus() == 1) {
                    ArrayList<CompanySelfBean> ds = data.getDs();
                    RxBus.getDefault().post(new UpdateQiyeRecommendPageEvent(ds));
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
            }
        }, true, false);
    }

}
