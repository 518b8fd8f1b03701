/*
 * Renders a user profile page: a header with avatar, name and membership badges, counters for
 * points, coupons and balance, and seven grids of function shortcuts, then sends each tap to the
 * matching screen. User data is read from the application-wide cache in NewMaterialApplication.
 * loadUserInfo refreshes that cache from the server on resume, on pull-to-refresh and when a
 * screen started with UPDATE_USER_INFO returns; bindUserData then repaints from the cache. The
 * grids are built from fixed title arrays plus a per-user, comma-joined list of favourite titles
 * kept in preferences, and grid item clicks are routed by title string through jumpActivity. The
 * contact flow stores a phone number and picture URL in telNumber and wxPic, and the contact
 * dialog and savePic read them later.
 */
package com.solbevel.youcai.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.activity.BalanceActivity;
import com.solbevel.youcai.activity.BindMobileActivity;
import com.solbevel.youcai.activity.CommonListItemActivity;
import com.solbevel.youcai.activity.CommonMineActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.CompanySelftActivity;
import com.solbevel.youcai.activity.ContactFriendsActivity;
import com.solbevel.youcai.activity.FulisheActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.LoginActivity;
import com.solbevel.youcai.activity.ManageAlwaysUseFunctionActivity;
import com.solbevel.youcai.activity.MessageSystemActivity;
import com.solbevel.youcai.activity.MineFabuActivity;
import com.solbevel.youcai.activity.MineMallOrderActivity;
import com.solbevel.youcai.activity.MineScoreMallOrderActivity;
import com.solbevel.youcai.activity.MineZixunProfessorActivity;
import com.solbevel.youcai.activity.MyDingyueActivity;
import com.solbevel.youcai.activity.MyFabuMeetingActivity;
import com.solbevel.youcai.activity.MyFocuseActivity;
import com.solbevel.youcai.activity.MyFocuseMeetingActivity;
import com.solbevel.youcai.activity.MyInviteTalkActivity;
import com.solbevel.youcai.activity.MyMeetingActivity;
import com.solbevel.youcai.activity.MyMingpianActivity;
import com.solbevel.youcai.activity.MyQiyehaoActivity;
import com.solbevel.youcai.activity.PacketActivity;
import com.solbevel.youcai.activity.QiyehaoYidingyueActivity;
import com.solbevel.youcai.activity.QuanTicketActivity;
import com.solbevel.youcai.activity.QuestionMineListActivity;
import com.solbevel.youcai.activity.RencaiPlatformActivity;
import com.solbevel.youcai.activity.ScoreGetActivity;
import com.solbevel.youcai.activity.SeemeActivity;
import com.solbevel.youcai.activity.SeemeJiaActivity;
import com.solbevel.youcai.activity.SettingActiviy;
import com.solbevel.youcai.activity.SignActivity;
import com.solbevel.youcai.activity.SquareMyFabuDemandActivity;
import com.solbevel.youcai.activity.UserInfoActivity;
import com.solbevel.youcai.activity.VipGradeActivity;
import com.solbevel.youcai.activity.VipMainActivity;
import com.solbevel.youcai.activity.WeiboUserListActivity;
import com.solbevel.youcai.activity.YixiangActivity;
import com.solbevel.youcai.activity.YuangongManageActivity;
import com.solbevel.youcai.adapter.FunctionCategoryAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.bean.UpdateMinePageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.PreferenceFunctionUtil;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.ActionDialog;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.FunctionMenuView;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 *個人中心首頁.
 */
public class ProfileFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag used by the onHiddenChanged log line; loadUserInfo logs under the literal "TAG"
     * instead.
     */
    public static final String TAG = "ProfileFragment2";
    /**
     * tv_sign and tv_signed share one spot in the header: bindUserData hides both, and sign()
     * shows tv_signed and removes tv_sign after a successful check-in.
     */
    private TextView tv_sign, tv_signed, tv_name;
    private ImageView iv_vip_type;
    /**
     * tv_huiyuan_tip is reset to the open-membership label on every bind and changes to the renew
     * label only when the cached group_id is not 1.
     */
    private TextView tv_grad, tv_company_name, tv_valid_time, tv_viptip, tv_huiyuan_tip;
    /**
     * Unread badges for system messages and for Q&A; initMessageCount fills them, caps them at
     * "99+" and hides them at zero.
     */
    private TextView messageTotalTv, messageWendaTv;
    private ImageView iv_vip_logo;
    private RoundedImageView iv_header;
    private ImageView iv_bg_header;
    private ImageView iv_renzhen;
    private ImageView yaoqingIv;
    /**
     * Navigation colour with the alpha byte cleared: masking with 0x00ffffff keeps only the RGB
     * bits, so 0xFF3366CC becomes 0x003366CC. It is recomputed in initView and on every
     * bindUserData call.
     */
    private int color;
    /**
     * Pull-to-refresh container. finishRefresh is called from bindUserData and from both
     * loadUserInfo callbacks, so the spinner stops whichever path a refresh takes.
     */
    private RefreshLayout refreshLayout;

    //我的常用功能
    private RecyclerView recyclerViewAlwaysUse;
    //我的功能
    private RecyclerView recyclerViewMyFunction;
    //会议服务
    private RecyclerView recyclerViewMeetingService;
    //企业号服务
    private RecyclerView recyclerViewQiyeMediaHao;
    //供应链服务
    private RecyclerView recyclerViewGongyingChainService;
    //企业服务
    private RecyclerView recyclerViewQiyeService;
    //我的服务
    private RecyclerView recyclerViewMyService;
    //我的常用功能
    private FunctionCategoryAdapter myAlwaysUseModuleAdapter;
    //我的功能
    private FunctionCategoryAdapter myFunctionAdapter;
    //会议服务
    private FunctionCategoryAdapter meetingServiceAdapter;
    //企业号服务
    private FunctionCategoryAdapter qiyeMediaHaoAdapter;
    //供应链服务
    private FunctionCategoryAdapter gongyingChainServiceAdapter;
    //企业服务
    private FunctionCategoryAdapter qiyeServiceAdapter;
    //我的服务
    private FunctionCategoryAdapter myServiceAdapter;

    //我的功能数据
    private ArrayList<String> myFunctionDatas = new ArrayList<>();
    //会议服务
    private ArrayList<String> meetingServiceDatas = new ArrayList<>();
    //企业号
    private ArrayList<String> qiyeMediaHaoDatas = new ArrayList<>();
    //供应链服务
    private ArrayList<String> gongyingChainServiceDatas = new ArrayList<>();
    //企业服务
    private ArrayList<String> qiyeServiceDatas = new ArrayList<>();
    //我的服务
    private ArrayList<String> myServiceDatas = new ArrayList<>();
    //常用模块
    private ArrayList<String> myAlwaysUseModuleDatas = new ArrayList<>();

    /**
     * Inflates the profile layout without attaching it to the container. Later lookups through
     * view and mView all search this tree.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_new, container, false);
    }

    @Override
    protected void initView(View view) {
        // Any login status change, whether status is 1 or not, repaints from the cached user.
        // Delivery is pinned to the Android main thread because bindUserData writes to views. The
        // returned subscription is handed to add, inherited from BaseFragment.
        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent e) throws Exception {
                if (e.getStatus() == 1) {
                    bindUserData();
                } else {
                    bindUserData();
                }
            }
        }, AndroidSchedulers.mainThread()));
        iv_bg_header = view.findViewById(R.id.iv_bg_header);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Same alpha-stripped colour that bindUserData computes; see the color field for a worked
        // value.
        color = ContextCompat.getColor(mContext, R.color.nav_bg_color) & 0x00ffffff;
        // When logged in, a pull reloads from the server, and bindUserData runs only if the
        // response status is 1. When logged out there is nothing to fetch, so it repaints the
        // logged-out state directly, and the finishRefresh inside bindUserData ends the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NewMaterialApplication.getInstance().isLogin()) {
                    loadUserInfo();
                } else {
                    bindUserData();
                }
            }
        });
        // Fills the view fields that bindEvent, initData, bindUserData and initMessageCount
        // dereference without null checks, so it has to run before any of them.
        initUserViews(view);

        // Floating menu with one child drawable. It expands toward the bottom-right over 400 ms
        // with radius 80. The other numbers given to setMenu are passed through unchanged to
        // FunctionMenuView.
        FunctionMenuView siteMenu = (FunctionMenuView) mView.findViewById(R.id.siteMenu);
        siteMenu.setDuration(400);// 展开时长
        siteMenu.setGravity(Gravity.BOTTOM | Gravity.RIGHT);//菜单展开方向
        siteMenu.setRadius(80);// 菜单展开半径
        siteMenu.setMenu(R.drawable.btn_s_main, R.drawable.btn_s_close, 60,
                48, new int[]{
                        R.drawable.btn_s_phone
                }, 111, 48);
        siteMenu.setOnMenuClickListener(new FunctionMenuView.OnMenuClickListener() {
            @Override
            public void onMenuClick(int position) {
                // Only index 0 can arrive because the item array holds a single drawable. In the
                // confirm dialog, the dial action is on the negative button, which carries the
                // confirm label, and the positive button, which carries the cancel label, has an
                // empty handler.
                if (position == 0) {
                    new ActionDialog(mContext).builder().setTitle("拨打电话").setMsg("010-55501234")
                            .setMsgGravity(Gravity.CENTER)
                            .setCancelable(false)
                            .setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_DIAL opens the dialer with the number filled in; it
                                    // does not place the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + "010-55501234");
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            })
                            .setPositiveButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page refreshes the data. When logged in it makes a network reload
        // that repaints on success; otherwise it repaints the logged-out state from the cache at
        // once.
        if (NewMaterialApplication.getInstance().isLogin()) {
            loadUserInfo();
        } else {
            bindUserData();
        }
    }

    /**
     * Caches view references only; listeners are attached in bindEvent and data in bindUserData.
     */
    private void initUserViews(View view) {
        iv_header = view.findViewById(R.id.iv_header);
        iv_renzhen = view.findViewById(R.id.iv_renzhen);
        yaoqingIv = view.findViewById(R.id.yaoqingIv);
        iv_vip_type = view.findViewById(R.id.iv_vip_type);
        tv_sign = view.findViewById(R.id.tv_sign);
        tv_signed = view.findViewById(R.id.tv_signed);
        tv_name = view.findViewById(R.id.tv_name);
        iv_vip_logo = view.findViewById(R.id.iv_vip_logo);
        tv_grad = view.findViewById(R.id.tv_grad);
        tv_company_name = view.findViewById(R.id.tv_company_name);
        tv_valid_time = view.findViewById(R.id.tv_valid_time);
        tv_viptip = view.findViewById(R.id.tv_viptip);
        tv_huiyuan_tip = view.findViewById(R.id.tv_huiyuan_tip);
        // The field and layout id names differ: messageTotalTv is bound to messageCountTv.
        messageTotalTv = view.findViewById(R.id.messageCountTv);
        messageWendaTv = view.findViewById(R.id.messageWendaTv);


        // Seven grids, one per function group. initFunctionModuleData gives each one a four-column
        // grid layout and its own adapter.
        recyclerViewAlwaysUse = view.findViewById(R.id.recyclerViewAlwaysUse);
        recyclerViewMyFunction = view.findViewById(R.id.recyclerViewMyFunction);
        recyclerViewMeetingService = view.findViewById(R.id.recyclerViewMeetingService);
        recyclerViewQiyeMediaHao = view.findViewById(R.id.recyclerViewQiyeMediaHao);
        recyclerViewGongyingChainService = view.findViewById(R.id.recyclerViewGongyingChainService);
        recyclerViewQiyeService = view.findViewById(R.id.recyclerViewQiyeService);
        recyclerViewMyService = view.findViewById(R.id.recyclerViewMyService);
    }

    /**
     * This fragment is the single click listener for header, counter and menu-row views, and
     * onClick dispatches on the view id. An id registered here with no matching case there does
     * nothing when tapped.
     */
    @Override
    protected void bindEvent(View view) {
        tv_name.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        tv_signed.setOnClickListener(this);
        tv_grad.setOnClickListener(this);
        iv_vip_type.setOnClickListener(this);
        tv_viptip.setOnClickListener(this);
        iv_vip_logo.setOnClickListener(this);
        view.findViewById(R.id.rlVipKefu).setOnClickListener(this);
        view.findViewById(R.id.rlAboutUs).setOnClickListener(this);
        view.findViewById(R.id.rlUseHelp).setOnClickListener(this);
        view.findViewById(R.id.settingLl).setOnClickListener(this);
        view.findViewById(R.id.settingLl1).setOnClickListener(this);
        view.findViewById(R.id.MessageIv1).setOnClickListener(this);
        view.findViewById(R.id.rl_message).setOnClickListener(this);
        view.findViewById(R.id.loginBtn).setOnClickListener(this);
        view.findViewById(R.id.loginRl).setOnClickListener(this);
        //帮助与反馈
        view.findViewById(R.id.rl_help).setOnClickListener(this);
        //我的问答
        view.findViewById(R.id.rl_wenda).setOnClickListener(this);
        //订单/兑换
        view.findViewById(R.id.rl_dingdan_menpiao_jifen).setOnClickListener(this);
        //我的订阅
        view.findViewById(R.id.rl_dingyue).setOnClickListener(this);
        //关于我们
        view.findViewById(R.id.rl_aboutus).setOnClickListener(this);
        //关闭提示
        view.findViewById(R.id.closeTipIv).setOnClickListener(this);
        //我的会议
        view.findViewById(R.id.rl_huodong).setOnClickListener(this);
        //我的客服
        view.findViewById(R.id.rl_kefu).setOnClickListener(this);
        //收藏
        view.findViewById(R.id.rl_shouchang).setOnClickListener(this);
        //我的下载
        view.findViewById(R.id.rl_download).setOnClickListener(this);
        //我的企业号
        view.findViewById(R.id.rl_qiyehao).setOnClickListener(this);
        //供应链服务
        view.findViewById(R.id.rl_gongying_chain_service).setOnClickListener(this);
        //企业服务
        view.findViewById(R.id.rl_qiye_service).setOnClickListener(this);
        //来访我的
        view.findViewById(R.id.rl_visit_me).setOnClickListener(this);
        // In onClick, rl_four_one opens the membership purchase screen for a result, rl_four_two
        // the welfare screen, rl_four_three the user's own member detail page, and rl_four_four
        // the packet screen.
        view.findViewById(R.id.rl_four_one).setOnClickListener(this);
        view.findViewById(R.id.rl_four_two).setOnClickListener(this);
        view.findViewById(R.id.rl_four_three).setOnClickListener(this);
        view.findViewById(R.id.rl_four_four).setOnClickListener(this);
        //微博
        view.findViewById(R.id.ll_weibo).setOnClickListener(this);
        //我的关注
        view.findViewById(R.id.ll_focus).setOnClickListener(this);
        //我的粉丝
        view.findViewById(R.id.ll_fensi).setOnClickListener(this);
        //积分
        view.findViewById(R.id.jifenLl).setOnClickListener(this);
        //优惠券
        view.findViewById(R.id.youhuiquanLl).setOnClickListener(this);
        //余额
        view.findViewById(R.id.yueLl).setOnClickListener(this);
        //VIP
        view.findViewById(R.id.vipLl).setOnClickListener(this);
        //邀请
        view.findViewById(R.id.yaoqingIv).setOnClickListener(this);
        //我的咨询
        view.findViewById(R.id.rl_zixun).setOnClickListener(this);
        //我的约见
        view.findViewById(R.id.rl_yuejian).setOnClickListener(this);
        //我的名片
        view.findViewById(R.id.llMyMingpian).setOnClickListener(this);
        //我的公司
        view.findViewById(R.id.llMyCompany).setOnClickListener(this);
        //员工管理
        view.findViewById(R.id.llMyCompanyMember).setOnClickListener(this);
        //开通成为有材VIP
        view.findViewById(R.id.imgKaitong).setOnClickListener(this);
        //更新我的常用功能
        add(RxBus.getDefault().register(UpdateMinePageEvent.class, new Consumer<UpdateMinePageEvent>() {
            // On each UpdateMinePageEvent, the favourites grid is reloaded from preferences.
            // Unlike the login subscription, no scheduler is passed to register here.
            @Override
            public void accept(UpdateMinePageEvent e) throws Exception {
                initAlwaysUseModule();
            }
        }));
    }

    /**
     * Builds all grids, paints the current user, and then shows the bind-mobile prompt when the
     * cached user's visitor flag equals 1. With no cached user the prompt is skipped.
     */
    @Override
    protected void initData() {
        //加载功能模块
        initFunctionModuleData();
        // bindUserData ends by calling initAlwaysUseModule. The adapter exists by this point, so
        // the favourites grid is loaded a second time, now through the adapter branch.
        bindUserData();
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            // Only a visitor value of exactly 1 triggers the prompt, and it does so on each
            // initData call.
            if (userInfo.getVisitor() == 1) {
                showBindMobileDialog();
            }
        }
    }

    /**
     * 获取我的常用功能模块数据
     */
    private void initFunctionModuleData() {
        //我的功能
        for (String functionTitle : myFunctionTitles) {
            // The title arrays are instance fields with initializers, so they are filled during
            // construction, before any method here runs, even though they are declared lower in
            // the class. Each call appends without clearing, so a second call would list every
            // title twice.
            myFunctionDatas.add(functionTitle);
        }
        //会议服务
        for (String meetingTitle : meetingServiceTitles) {
            meetingServiceDatas.add(meetingTitle);
        }
        //企业号服务
        for (String qiyehaoMeiatTitle : qiyehaoMediaHaoTitles) {
            qiyeMediaHaoDatas.add(qiyehaoMeiatTitle);
        }
        //供应链服务
        for (String gongYingChainService : gongyingChainServiceTitles) {
            gongyingChainServiceDatas.add(gongYingChainService);
        }
        //企业服务
        for (String qiyeServiceTitle : qiyeServiceTitles) {
            qiyeServiceDatas.add(qiyeServiceTitle);
        }
        //我的服务
        for (String myServiceTitle : myServiceTitles) {
            myServiceDatas.add(myServiceTitle);
        }
        // Runs before myAlwaysUseModuleAdapter is created, so its null check skips the adapter
        // update and it only fills myAlwaysUseModuleDatas; the adapter is then built from that
        // list just below.
        initAlwaysUseModule();
        //我的常用功能
        myAlwaysUseModuleAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        myAlwaysUseModuleAdapter.changeData(myAlwaysUseModuleDatas);
        myAlwaysUseModuleAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item) {
                jumpActivity(item);
            }
        });
        // updateAlwaysUseRecyclerViewDecoration sets its own four-column GridLayoutManager on the
        // next call, which replaces this one with an identical layout.
        recyclerViewAlwaysUse.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The favourites grid uses the helper that removes earlier decorations first, because its
        // item count changes whenever the stored favourites change; the fixed grids below add
        // their decoration once through initRecyclerView.
        updateAlwaysUseRecyclerViewDecoration(recyclerViewAlwaysUse, myAlwaysUseModuleDatas.size());
        recyclerViewAlwaysUse.setAdapter(myAlwaysUseModuleAdapter);
        //我的功能
        myFunctionAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        myFunctionAdapter.changeData(myFunctionDatas);
        myFunctionAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item) {
                jumpActivity(item);
            }
        });
        // Eight titles in four columns: positions 0 to 3 leave 8, 7, 6 and 5 items counting from
        // themselves, all above 4, so the first row gets a 30dp bottom gap; positions 4 to 7 leave
        // 4 or fewer and get none.
        initRecyclerView(recyclerViewMyFunction, myFunctionDatas.size());
        recyclerViewMyFunction.setAdapter(myFunctionAdapter);
        //会议服务
        meetingServiceAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        meetingServiceAdapter.changeData(meetingServiceDatas);
        meetingServiceAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item) {
                jumpActivity(item);
            }
        });
        // Three meeting titles fail the count > 4 test, so this grid gets no bottom gaps.
        initRecyclerView(recyclerViewMeetingService, meetingServiceDatas.size());
        recyclerViewMeetingService.setAdapter(meetingServiceAdapter);
        //企业号
        qiyeMediaHaoAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        qiyeMediaHaoAdapter.changeData(qiyeMediaHaoDatas);
        qiyeMediaHaoAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item) {
                jumpActivity(item);
            }
        });
        // Two titles fill only part of one row; no gaps are added.
        initRecyclerView(recyclerViewQiyeMediaHao, qiyeMediaHaoDatas.size());
        recyclerViewQiyeMediaHao.setAdapter(qiyeMediaHaoAdapter);
        //供应链服务
        gongyingChainServiceAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        gongyingChainServiceAdapter.changeData(gongyingChainServiceDatas);
        gongyingChainServiceAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item) {
                jumpActivity(item);
            }
        });
        // Three titles, one row, so the decoration adds nothing.
        initRecyclerView(recyclerViewGongyingChainService, gongyingChainServiceDatas.size());
        recyclerViewGongyingChainService.setAdapter(gongyingChainServiceAdapter);
        //企业服务
        qiyeServiceAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        qiyeServiceAdapter.changeData(qiyeServiceDatas);
        qiyeServiceAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item) {
                jumpActivity(item);
            }
        });
        // Four titles fill exactly one row; count > 4 is false, so no gap is added.
        initRecyclerView(recyclerViewQiyeService, qiyeServiceDatas.size());
        recyclerViewQiyeService.setAdapter(qiyeServiceAdapter);
        //我的服务
        myServiceAdapter = new FunctionCategoryAdapter(mContext, 1, null);
        myServiceAdapter.changeData(myServiceDatas);
        myServiceAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item) {
                jumpActivity(item);
            }
        });
        // Six titles: position 0 leaves 6 and position 1 leaves 5, so both get the 30dp gap;
        // positions 2 to 5 leave 4 down to 1 and get none, even though 2 and 3 sit in the first
        // row.
        initRecyclerView(recyclerViewMyService, myServiceDatas.size());
        recyclerViewMyService.setAdapter(myServiceAdapter);
    }

    /**
     * 我的常用功能
     */
    private void initAlwaysUseModule() {
        //获取我的常用功能数据
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // With no cached user, the list and grid are left as they were, so a logged-out session
        // keeps whatever favourites were last built.
        if (userInfo != null) {
            // The key begins with the user id, so each account on the device keeps its own
            // favourites. The value is a comma-joined list of titles, so "A,B" splits into two
            // entries. The third argument is passed through to PreferenceFunctionUtil unchanged.
            String alwaysUseFunctionStr = PreferenceFunctionUtil.getString(mContext, userInfo.getUser_id() + "_always_use_functions", "category");
            ArrayList<String> selectTitles = new ArrayList<>();
            if (!TextUtils.isEmpty(alwaysUseFunctionStr)) {
                Collections.addAll(selectTitles, alwaysUseFunctionStr.split(","));
            }
            // clear empties the list currently referenced. If a stored value exists, the field is
            // then repointed to the freshly split selectTitles; if not, the emptied list is
            // reused.
            myAlwaysUseModuleDatas.clear();
            if (!TextUtils.isEmpty(alwaysUseFunctionStr)) {
                myAlwaysUseModuleDatas = selectTitles;
            }
            // The edit entry is always appended last, whatever was stored, and jumpActivity sends
            // it to ManageAlwaysUseFunctionActivity. Example: two stored titles give three cells,
            // the third being the edit entry; nothing stored gives the edit entry alone.
            myAlwaysUseModuleDatas.add("编辑");
            if (myAlwaysUseModuleAdapter != null) {
                // The bottom-gap rule depends on the item count, so the decoration is rebuilt for
                // the new size before the data is swapped in. Example: seven favourites plus the
                // edit entry make eight, and the first row gets the gap.
                updateAlwaysUseRecyclerViewDecoration(recyclerViewAlwaysUse, myAlwaysUseModuleDatas.size());
                myAlwaysUseModuleAdapter.changeData(myAlwaysUseModuleDatas);
            }
        }
    }

    /**
     * 设置RecyclerView
     *
     * @param recyclerView
     */
    private void initRecyclerView(RecyclerView recyclerView, int count) {
        // Four equal columns; the grid relies on this column count together with the decoration's
        // "more than four" test.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // count is captured when the decoration is created. A cell gets a 30dp bottom offset only
        // when the grid has more than four items and more than four items remain from its position
        // onward, counting itself.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // getChildAdapterPosition can return NO_POSITION (-1) for a view being removed;
                // count minus -1 is then count + 1, which passes the test whenever count > 4.
                int position = parent.getChildAdapterPosition(view);
                if (count > 4 && (count - position) > 4) {
                    outRect.bottom = ScreenUtils.dpToPxInt(mContext, 30);
                }
            }
        });
    }

    /**
     * Replaces the layout manager and spacing rule of the favourites grid so that the count
     * captured by the decoration matches the new list size. The spacing rule is the same as in
     * initRecyclerView.
     */
    private void updateAlwaysUseRecyclerViewDecoration(RecyclerView recyclerView, int count) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        if (recyclerView.getItemDecorationCount() > 0) {
            for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (count > 4 && (count - position) > 4) {
                    outRect.bottom = ScreenUtils.dpToPxInt(mContext, 30);
                }
            }
        });
    }

    /**
     * Dispatches taps on every view registered in bindEvent. Two login gates are used: this
     * class's checkLogin, which opens LoginActivity and returns false when logged out, and
     * LoginUtils.checkLogin, whose boolean result gates in the same way. Cases with neither gate
     * open their screen for any user.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.MessageIv1:
            case R.id.rl_message://个人中心顶部消息按钮
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MessageSystemActivity.class));
                }
                break;
            case R.id.closeTipIv://关闭提示
                // Hides the tip strip only in the current view tree; nothing in this class makes
                // it visible again.
                mView.findViewById(R.id.tipRL).setVisibility(View.GONE);
                break;
            case R.id.imgKaitong://开通成为有材会员
                // Fetches contact details with type 32 and, if the status is 1, shows the contact
                // dialog; the same call serves rlVipKefu below.
                getYoucaiKefuTel(32);
                break;
            case R.id.iv_header:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, UserInfoActivity.class));
                }
                break;
            case R.id.tv_grad://显示会员等级框
            case R.id.iv_vip_type://显示会员等级框
                if (LoginUtils.checkLogin(mContext)) {
                    // The grade is read from the cached user and passed to VipGradeActivity as
                    // keyId.
                    startActivity(new Intent(mContext, VipGradeActivity.class)
                        .putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getGrade()));
                }
                break;
            case R.id.tv_sign:
                //签到
                startActivity(new Intent(mContext, SignActivity.class));
                break;
            case R.id.jifenLl:
                //积分
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ScoreGetActivity.class));
                }
                break;
            case R.id.vipLl:
                if (LoginUtils.checkLogin(mContext)) {
                    //vip
                    startActivity(new Intent(mContext, VipMainActivity.class));
                }
                break;
            case R.id.tv_signed://已签到
                startActivity(new Intent(mContext, SignActivity.class));
                break;
            case R.id.youhuiquanLl:
                //优惠券
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, QuanTicketActivity.class)
                        .putExtra("title", "我的优惠券")
                    );
                }
                break;
            case R.id.yueLl:
                if (LoginUtils.checkLogin(mContext)) {
                    //余额
                    startActivity(new Intent(mContext, BalanceActivity.class));
                }
                break;
            case R.id.settingLl1:
            case R.id.settingLl://设置
                startActivity(new Intent(mContext, SettingActiviy.class));
                break;
            case R.id.rl_wenda:
                // Started for a result so that, on return, onActivityResult reloads the user info,
                // which updates the new-question and new-answer counts behind the Q&A badge.
                startActivityForResult(new Intent(mContext, QuestionMineListActivity.class), UPDATE_USER_INFO);
                break;
            case R.id.rl_dingdan_menpiao_jifen:
                startActivity(new Intent(mContext, CommonListItemActivity.class)
                        .putExtra("title", "订单/兑换"));
                break;
            case R.id.rl_dingyue:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CommonListItemActivity.class)
                            .putExtra("title", "我的订阅"));
                }
                break;
            case R.id.rl_shouchang:
                //收藏
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CommonListItemActivity.class)
                            .putExtra("title", "发布/收藏"));
                }
                break;
            case R.id.rl_download:
                //下载
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CommonListItemActivity.class)
                            .putExtra("title", "我的下载"));
                }
                break;
            case R.id.rl_huodong:
                //我的会议
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CommonListItemActivity.class)
                            .putExtra("title", "我的会议"));
                }
                break;
            case R.id.rl_kefu:
                //联系我们
                if (checkLogin()) {
                    // group_id 2 gets a direct dial via getTel. Every other group sees the
                    // membership purchase dialog, built with request(19), and a pay result code of
                    // 0 triggers a reload of the user info.
                    if (NewMaterialApplication.getInstance().getUserInfo().getGroup_id() == 2) {
                        getTel();
                    } else {
                        HuiyuanBuyDialog buyDialog = new HuiyuanBuyDialog(mContext);
                        buyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int resultCode, String msg) {
                                if (resultCode == 0) {
                                    loadUserInfo();
                                }
                            }
                        }).request(19).show();
                    }
                }
                break;
            case R.id.rl_help:
                //帮助与反馈
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "帮助与反馈"));
                break;
            case R.id.rl_aboutus:
                //关于我们
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "关于我们"));
                break;
            case R.id.rl_qiyehao:
                //我的企业号
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonListItemActivity.class)
                            .putExtra("title", "我的企业号"));
                }
                break;
            case R.id.rl_gongying_chain_service:
                //供应链服务
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CommonListItemActivity.class)
                            .putExtra("title", "供应链服务"));
                }
                break;
            case R.id.rl_qiye_service:
                //企业服务
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CommonListItemActivity.class)
                            .putExtra("title", "企业服务"));
                }
                break;
            case R.id.rl_visit_me:
                //来访我的
                if (NewMaterialApplication.getInstance().getUserInfo().getMpq_vip_type() > 0) {
                    //来访我的详情
                    startActivity(new Intent(mContext, SeemeActivity.class));
                } else {
                    startActivity(new Intent(mContext, SeemeJiaActivity.class));
                }
                break;
            case R.id.rl_four_one:
            case R.id.tv_viptip:
                if (checkLogin()) {
                    // Started for a result, so the profile reloads after the purchase screen
                    // closes.
                    startActivityForResult(new Intent(mContext, HuiyuanBuyActivity.class), UPDATE_USER_INFO);
                }
                break;
            case R.id.rl_four_two:
                startActivity(new Intent(mContext, FulisheActivity.class));
                break;
            case R.id.rl_four_three:
                if(LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                            .putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getUser_id())
                            .putExtra("KEY_FROM_TYPE", 6));
                }
                break;
            case R.id.rl_four_four:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, PacketActivity.class));
                }
                break;
            case R.id.ll_weibo:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, ContactFriendsActivity.class));
                }
                break;
            case R.id.ll_focus://我的关注
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, WeiboUserListActivity.class);
                    // The follow and fans cases differ only in keyType, 3 here and 4 below; both
                    // pass the cached getWeibo_name value as the title.
                    intent.putExtra("keyType", 3);
                    intent.putExtra("title", NewMaterialApplication.getInstance().getUserInfo().getWeibo_name());
                    startActivity(intent);
                }
                break;
            case R.id.ll_fensi://我的粉丝
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, WeiboUserListActivity.class);
                    intent.putExtra("keyType", 4);
                    intent.putExtra("title", NewMaterialApplication.getInstance().getUserInfo().getWeibo_name());
                    startActivity(intent);
                }
                break;
            case R.id.rlAboutUs://关于我们
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title","有材APP关于我们"));
                break;
            case R.id.rlUseHelp://帮助中心
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                .putExtra("title","有材APP帮助中心"));
                break;
            case R.id.loginBtn:
            case R.id.loginRl://登录
                // Called only for its side effect; the returned flag is ignored because nothing
                // follows it.
                LoginUtils.checkLogin(mContext);
                break;
            case R.id.rl_yuejian:
                //约见
                startActivity(new Intent(mContext, MyInviteTalkActivity.class));
                break;
            case R.id.rlVipKefu://有材vip客服
                getYoucaiKefuTel(32);
                break;
            case R.id.yaoqingIv://邀请
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class)
                            .putExtra("title","邀请好友送会员"));
                }
                break;
            case R.id.rl_zixun://咨询
                startActivity(new Intent(mContext, MineZixunProfessorActivity.class));
                break;
            case R.id.llMyCompany://我的公司
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CompanySelftActivity.class));
                }
                break;
            case R.id.llMyCompanyMember://员工管理
                if (checkLogin()) {
                    // Passes the cached company id to the staff screen as keyId.
                    startActivity(new Intent(mContext, YuangongManageActivity.class)
                    .putExtra("keyId", NewMaterialApplication.getInstance().getUserInfo().getCompany_id()));
                }
                break;
            case R.id.llMyMingpian://我的名片
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MyMingpianActivity.class));
                }
                break;
        }
    }

    /**
     * 礼包弹窗
     */
    private Dialog createFuliDialog() {
        // Builds the dialog but does not show it; the caller must call show on the returned
        // Dialog.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_libao, null);
        ImageView closeIv = (ImageView) inflate.findViewById(R.id.closeIv);
        TextView detailTv = (TextView) inflate.findViewById(R.id.detailTv);
        TextView toLoginPageTv = (TextView) inflate.findViewById(R.id.toLoginPageTv);
        Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = dialogWindow.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the width and its
        // height fits the content.
        params.width = -1;
        params.height = -2;
        // The cast holds because getAttributes on a Window returns WindowManager.LayoutParams.
        dialogWindow.setAttributes((WindowManager.LayoutParams) params);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action dismisses first, so the dialog does not remain above the screen that
                // opens next.
                dialog.dismiss();
                //新材料在线VIP会员
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title","新材料在线VIP会员")
                );
            }
        });
        toLoginPageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
        return dialog;
    }

    /**
     * 开通VIP弹窗
     */
    private void createKaitongVipDialog() {
        // Unlike createFuliDialog, this one calls show itself and returns nothing.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_kaitong_vip, null);
        ImageView closeImg = (ImageView) inflate.findViewById(R.id.img_close);
        TextView kaitongTv = (TextView) inflate.findViewById(R.id.tvKaitong);
        Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = dialogWindow.getAttributes();
        params.width = -1;
        params.height = -2;
        dialogWindow.setAttributes((WindowManager.LayoutParams) params);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        kaitongTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The login check runs after the dismiss, so a logged-out user sees the login
                // screen with the dialog already closed.
                if (checkLogin()) {
                    startActivityForResult(new Intent(mContext, HuiyuanBuyActivity.class), UPDATE_USER_INFO);
                }
            }
        });
        dialog.show();
    }


    /**
     * Posts a check-in request with no parameters. Only status 1 counts as success; other statuses
     * and failures change nothing.
     */
    private void sign() {
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_SIGN, RequestMethod.POST, BaseResult.class);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // Records the check-in analytics event through StatService before updating the
                    // UI.
                    StatService.trackCustomKVEvent(mContext, EventId.EVENT_QIANDAO, null);
                    // Marks the cached user as checked in and swaps the two sign views, so the
                    // page reflects the change without waiting for a reload.
                    NewMaterialApplication.getInstance().getUserInfo().setCheckin_status(1);
                    tv_signed.setVisibility(View.VISIBLE);
                    tv_sign.setVisibility(View.GONE);
                    // The server message is used as the score text in the reward dialog.
                    showDialog(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }

        }, true, true);

    }

    /**
     * Shows the check-in reward dialog. Its link goes to the points screen, and its close button
     * only dismisses it.
     */
    private void showDialog(String scoreContent) {
        Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign, null);
        TextView scoreTv = (TextView) inflate.findViewById(R.id.scoreTv);
        // A "+" is prefixed, so a message of "5" is shown as "+5".
        scoreTv.setText("+" + scoreContent);
        inflate.findViewById(R.id.jumpToSignPageTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(mContext, ScoreGetActivity.class));
            }
        });
        inflate.findViewById(R.id.closeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = dialogWindow.getAttributes();
        // Fixed width of 246dp converted to pixels for the current screen; the height wraps the
        // content.
        params.width = ScreenUtils.dpToPxInt(mContext, 246);
        params.height = -2;
        dialogWindow.setAttributes((WindowManager.LayoutParams) params);
        dialog.show();
    }

    /**
     * Reads user id and token from the cached token, so it needs a login. Every caller here checks
     * isLogin first or runs after a login gate has passed.
     */
    protected void loadUserInfo() {
        Log.i("TAG","----------加载用户信息数据---------");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "get_user_info");
        map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST,
                new TypeToken<BaseResult<UserInfo>>() {
                }.getType());
        // Parameters are added through addEncryptMap rather than as plain request fields.
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                // finishRefresh runs first in both callbacks, so the spinner stops whatever the
                // status or outcome.
                refreshLayout.finishRefresh();
                BaseResult<UserInfo> result = response.get();
                // Only status 1 replaces the cached user and repaints; any other status leaves the
                // old data on screen.
                if (result.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                    bindUserData();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
                refreshLayout.finishRefresh();
            }

        }, true, false);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads for any result code, cancel included, as long as the user is still logged in;
        // other request codes only reach the superclass.
        if (requestCode == UPDATE_USER_INFO) {
            if (NewMaterialApplication.getInstance().isLogin()) {
                loadUserInfo();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, it repaints from the cache without
        // a network call.
        if (!hidden) {
            Log.i(TAG, "-------------onHiddenChanged");
            bindUserData();
        }
    }

    /**
     * Prompts the user to bind a mobile number. The bind action dismisses the dialog and opens
     * BindMobileActivity only after LoginUtils.checkLogin passes.
     */
    private void showBindMobileDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bind_mobile, null);
        // Minimum width is 80% of the screen, truncated to int: a 1080 px screen gives 864 px.
        view.setMinimumWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8));
        view.findViewById(R.id.rl_toBind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, BindMobileActivity.class));
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Returns the current login state and, as a side effect, opens LoginActivity when logged out,
     * so callers only need to act on true.
     */
    public boolean checkLogin() {
        boolean isLogin = NewMaterialApplication.getInstance().isLogin();
        if (!isLogin) {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
        return isLogin;
    }

    /**
     * Opens CommonMineActivity with the given label as its title extra; jumpActivity uses it for
     * the created-media entry.
     */
    private void startTextActivity(String title) {
        Intent intent = new Intent(mContext, CommonMineActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Fetches a support number with type 6 and opens the dialer with it, which needs no
     * CALL_PHONE permission.
     */
    public void getTel() {
        HashMap<String, Object> map = new HashMap<>();
        // Type 6 is sent through addEncryptMap to GET_TIPS's sibling endpoint GET_TEL; only status
        // 1 leads to dialing.
        map.put("type", 6);
        final RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_TEL, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult s = response.get();
                if (s.getStatus() == 1) {
                    final String tel = s.getJsonObject().optString("tel");
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    // NEW_TASK is set on the dial intent, as it is for the other dial intents in
                    // this class.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * As getTel, the sheet item opens the dialer with the given number.
     */
    private void showKefuDialog(final String tel) {
        // A single sheet item; tel is final so the listener can capture it.
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder().
                addSheetItem("联系客服", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        dialog.create().show();
    }

    /**
     * Resets the profile widgets to placeholders, such as "-" counters, hidden badges and an empty
     * name, then fills them from the cache only when logged in, so the counters show dashes after
     * logout. It also refreshes the badges, stops the refresh spinner and reloads the favourites.
     */
    public void bindUserData() {
        // userInfo is dereferenced only inside the isLogin branch, which expects a cached user
        // whenever the login flag is set.
        final UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        color = ContextCompat.getColor(mContext, R.color.nav_bg_color) & 0x00ffffff;

        iv_vip_logo.setVisibility(View.GONE);
        iv_vip_type.setVisibility(View.GONE);
        tv_sign.setVisibility(View.INVISIBLE);
        tv_signed.setVisibility(View.INVISIBLE);
        tv_name.setText("");
        tv_huiyuan_tip.setText("开通VIP");
        ((TextView) mView.findViewById(R.id.tv_weibo_count)).setText("-");
        ((TextView) mView.findViewById(R.id.tv_focus_count)).setText("-");
        ((TextView) mView.findViewById(R.id.tv_fensi_count)).setText("-");
        ((TextView) mView.findViewById(R.id.scoreTv)).setText("-");
        ((TextView) mView.findViewById(R.id.youhuiquanTv)).setText("-");
        ((TextView) mView.findViewById(R.id.yueTv)).setText("-");
        TextView tv_new_version = (TextView) mView.findViewById(R.id.tv_new_version);
        TextView tv_new_version1 = (TextView) mView.findViewById(R.id.tv_new_version1);
        // The application's new-version flag shows or hides both version indicators together.
        if (NewMaterialApplication.getInstance().isHashNewVersion()) {
            //有新版本
            tv_new_version.setVisibility(View.VISIBLE);
            tv_new_version1.setVisibility(View.VISIBLE);
        } else {
            tv_new_version.setVisibility(View.GONE);
            tv_new_version1.setVisibility(View.GONE);
        }
        if (NewMaterialApplication.getInstance().isLogin()) {
            // A youcai_grade above 0 hides the open-membership image and row; 0 or below shows
            // them.
            if (userInfo.getYoucai_grade() > 0) {
                mView.findViewById(R.id.imgKaitong).setVisibility(View.GONE);
                mView.findViewById(R.id.rlYoucaiVip).setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.imgKaitong).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.rlYoucaiVip).setVisibility(View.VISIBLE);
            }
            // The visitor badge appears only for a count above 0 and shows the raw number, with no
            // "99+" cap.
            if (userInfo.getVisitors_count() > 0) {
                mView.findViewById(R.id.messageTv).setVisibility(View.VISIBLE);
                ((TextView) mView.findViewById(R.id.messageTv)).setText(userInfo.getVisitors_count() + "");
            } else {
                mView.findViewById(R.id.messageTv).setVisibility(View.GONE);
            }
            mView.findViewById(R.id.rl_userInfo).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.noLoginRl).setVisibility(View.GONE);
            // Image paths go through StringUtil.addPrestrIf before Glide loads them; the same
            // happens for the avatar and the contact picture.
            if (!StringUtil.isEmpty(userInfo.getYc_vip_img())) {
                iv_vip_logo.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(StringUtil.addPrestrIf(userInfo.getYc_vip_img())).into(iv_vip_logo);
            } else {
                iv_vip_logo.setVisibility(View.GONE);
            }
            tv_company_name.setText(TextUtils.isEmpty(userInfo.getCompany_name()) ? "" : userInfo.getCompany_name());
            tv_valid_time.setText(TextUtils.isEmpty(userInfo.getYc_vip_expire_time()) ? "" : userInfo.getYc_vip_expire_time());
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                // The avatar is loaded with the activity as Glide's context and falls back to the
                // default icon if loading fails.
                Glide.with(getActivity()).load(StringUtil.addPrestrIf(userInfo.getAvatar())).apply(RequestOptions.errorOf(R.drawable.icon_default)).into(iv_header);
            } else {
                iv_header.setImageResource(R.drawable.icon_default);
            }
            tv_name.setText(TextUtils.isEmpty(userInfo.getNick_name()) ? "" : userInfo.getNick_name());
            ((TextView) mView.findViewById(R.id.scoreTv)).setText(userInfo.getPoint() + "");
            ((TextView) mView.findViewById(R.id.youhuiquanTv)).setText(userInfo.getCoupon_count() + "张");
            ((TextView) mView.findViewById(R.id.yueTv)).setText("¥" + userInfo.getAmount());
            // Any group other than 1 switches the label to renew; group 1 keeps the open label set
            // at the top.
            if (userInfo.getGroup_id() != 1) {
                tv_huiyuan_tip.setText("续费VIP");
            }
            ((TextView) mView.findViewById(R.id.tv_weibo_count)).setText(userInfo.getFriends_count() + "");
            ((TextView) mView.findViewById(R.id.tv_focus_count)).setText(userInfo.getFollow_count() + "");
            ((TextView) mView.findViewById(R.id.tv_fensi_count)).setText(userInfo.getFans_count() + "");
            // The tip title is written only when tips exist; otherwise the earlier text stays.
            if (userInfo.getTips() != null) {
                ((TextView) mView.findViewById(R.id.tipMessageTv)).setText(userInfo.getTips().getTitle());
            }
        } else {
            mView.findViewById(R.id.rl_userInfo).setVisibility(View.GONE);
            mView.findViewById(R.id.noLoginRl).setVisibility(View.VISIBLE);
            // Logged-out look: generic background, white name text, default avatar and a login
            // prompt in place of the name.
            iv_bg_header.setImageResource(R.drawable.bg_profile_putong);
            tv_name.setTextColor(Color.parseColor("#ffffff"));
            iv_header.setImageResource(R.drawable.icon_default);
            tv_name.setText("请登入");
        }
        // Runs in both states; with no cached user it hides both badges.
        initMessageCount();
        refreshLayout.finishRefresh();

        // Reloads the favourites so that logging in or out picks up that account's stored list;
        // with no cached user the list is left unchanged.
        initAlwaysUseModule();
    }

    /**
     * Shows or hides the two unread badges based on counts from the cached user.
     */
    private void initMessageCount() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            // The Q&A badge sums new questions and new answers: 60 + 45 = 105 shows "99+", 3 + 2
            // shows "5", and 0 + 0 hides it.
            int questionAllMessageCount = userInfo.getNew_my_question_fabu() + userInfo.getNew_my_question_answer();
            if (questionAllMessageCount != 0) {
                messageWendaTv.setVisibility(View.VISIBLE);
                if (questionAllMessageCount > 99) {
                    messageWendaTv.setText("99+");
                } else {
                    messageWendaTv.setText(questionAllMessageCount + "");
                }
            } else {
                messageWendaTv.setVisibility(View.GONE);
            }
            // new_message alone drives the main badge, with the same zero-hides and above-99
            // rules.
            int totalCount = userInfo.getNew_message();
            if (totalCount != 0) {
                messageTotalTv.setVisibility(View.VISIBLE);
                if (totalCount > 99) {
                    messageTotalTv.setText("99+");
                } else {
                    messageTotalTv.setText(totalCount + "");
                }
            } else {
                messageTotalTv.setVisibility(View.GONE);
            }
        } else {
            messageTotalTv.setVisibility(View.GONE);
            messageWendaTv.setVisibility(View.GONE);
        }
    }

    //我的功能
    String[] myFunctionTitles = {"我的订单", "我的收藏", "我的下载", "我的发布", "我的咨询", "我的约见", "我的问答", "兑换记录"};
    //会议服务
    String[] meetingServiceTitles = {"报名的会议", "收藏的会议", "发布的会议"};
    //企业号服务
    String[] qiyehaoMediaHaoTitles = {"我创建的", "已订阅"};
    //供应链服务
    String[] gongyingChainServiceTitles = {"服务介绍", "发布需求", "走进终端"};
    //企业服务
    String[] qiyeServiceTitles = {"我的接单", "我的公司", "收到意向", "入驻材料馆"};
    //我的服务
    String[] myServiceTitles = {"帮助/反馈", "联系我们", "服务咨询", "产品介绍", "求职招聘", "VIP专属客服"};

    /**
     * 功能Adapter的点击事件
     *
     * @param title
     */
    private void jumpActivity(String title) {

        // Matches the exact title string from the grid arrays or the stored favourites. A title
        // with no case does nothing, so renaming an array entry without updating its case silently
        // breaks that cell.
        switch (title) {
            //我的订单
            case "我的订单":
                //提示用户登录
                if (checkLogin()) {
                    // Most entries are gated by checkLogin. The help, contact, service and product
                    // web pages, the supply-chain pages and the jobs screen open for any user.
                    startActivity(new Intent(mContext, MineMallOrderActivity.class));
                }
                break;
            //我的收藏
            case "我的收藏":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MyFocuseActivity.class));
                }
                break;
            //我的下载
            case "我的下载":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CommonListItemActivity.class)
                            .putExtra("title", "我的下载"));
                }
                break;
            //我的发布
            case "我的发布":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MineFabuActivity.class));
                }
                break;
            //我的咨询
            case "我的咨询":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MineZixunProfessorActivity.class));
                }
                break;
            //我的约见
            case "我的约见":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MyInviteTalkActivity.class));
                }
                break;
            //我的问答
            case "我的问答":
                if (checkLogin()) {
                    // Uses the same request code as the rl_wenda row, so returning reloads the
                    // user info and the Q&A badge.
                    startActivityForResult(new Intent(mContext, QuestionMineListActivity.class), UPDATE_USER_INFO);
                }
                break;
            //兑换记录
            case "兑换记录":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MineScoreMallOrderActivity.class));
                }
                break;

            //报名的会议
            case "报名的会议":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MyMeetingActivity.class));
                }
                break;
            //收藏的会议
            case "收藏的会议":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MyFocuseMeetingActivity.class));
                }
                break;
            //发布的会议
            case "发布的会议":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MyFabuMeetingActivity.class));
                }
                break;

            //我创建的
            case "我创建的":
                if (checkLogin()) {
                    // Opens through startTextActivity with its own label, not the tapped title.
                    startTextActivity("我的媒体号");
                }
                break;
            //已订阅
            case "已订阅":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MyDingyueActivity.class));
                }
                break;

            //我的企业号
            case "我的企业号":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MyQiyehaoActivity.class));
                }
                break;
            //已关注
            case "已关注":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, QiyehaoYidingyueActivity.class));
                }
                break;
            //服务介绍
            case "服务介绍":
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "供应链服务介绍"));
                break;
            //发布需求
            case "发布需求":
                if (checkLogin()) {
                    // SquareMyFabuDemandActivity opens with keyId 1 here and keyId 2 for the
                    // order-taking entry below.
                    startActivity(new Intent(mContext, SquareMyFabuDemandActivity.class)
                        .putExtra("keyId", 1));
                }
                break;
            //走进终端
            case "走进终端":
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "走进终端"));
                break;

            //我的接单
            case "我的接单":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, SquareMyFabuDemandActivity.class)
                        .putExtra("keyId", 2));
                }
                break;
            //我的公司
            case "我的公司":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CompanySelftActivity.class));
                }
                break;
            //收到意向
            case "收到意向":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, YixiangActivity.class));
                }
                break;
            //入驻材料馆
            case "入驻材料馆":
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class)
                            .putExtra("title", "入驻新材料馆"));
                }
                break;

            //帮助/反馈
            case "帮助/反馈":
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title","帮助与反馈"));
                break;
                //联系我们
            case "联系我们":
                // The contact entry opens the same web title as rl_aboutus in onClick.
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title","关于我们")
                );
                break;
                //服务咨询
            case "服务咨询":
                // Passes a relative link_url together with keyId 0 and the NEW_TASK flag; the
                // product entry below follows the same pattern with its own path.
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "link_url页面")
                        .putExtra("link_url", "/fuwu/default.aspx")
                        .putExtra("keyId", 0)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
                //产品介绍
            case "产品介绍":
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "link_url页面")
                        .putExtra("link_url", "/app/apage/app_jieshao.aspx")
                        .putExtra("keyId", 0)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            //求职招聘
            case "求职招聘":
                //求职招聘
                startActivity(new Intent(mContext, RencaiPlatformActivity.class));
                break;


                //VIP专属客服
            case "VIP专属客服":
                // Same group check and purchase dialog as the rl_kefu row in onClick.
                if (checkLogin()) {
                    //联系我们
                    if (NewMaterialApplication.getInstance().getUserInfo().getGroup_id() == 2) {
                        getTel();
                    } else {
                        HuiyuanBuyDialog buyDialog = new HuiyuanBuyDialog(mContext);
                        buyDialog.build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int resultCode, String msg) {
                                if (resultCode == 0) {
                                    loadUserInfo();
                                }
                            }
                        }).request(19).show();
                    }
                }
                break;

            //编辑
            case "编辑":
                if (checkLogin()) {
                    // Reached through the edit entry that initAlwaysUseModule appends to the
                    // favourites grid.
                    startActivity(new Intent(mContext, ManageAlwaysUseFunctionActivity.class));
                }
                break;

        }
    }

    /**
     * Reads telNumber and wxPic, which getYoucaiKefuTel sets just before calling it, so it expects
     * that request to have succeeded first.
     */
    private void showYoucaiKefuDialog() {
        final int screenWidth = ScreenUtils.getScreenWidth(mContext);
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_yc_kefu, null);
        TextView tvMobile = (TextView) contentView.findViewById(R.id.tvMobile);
        TextView tvCall = (TextView) contentView.findViewById(R.id.tvCall);
        TextView tvSendToWx = (TextView) contentView.findViewById(R.id.tvSendToWx);
        // Html.fromHtml underlines the share text so it looks like a link.
        tvSendToWx.setText(Html.fromHtml("<u>发送图片到微信，</u>"));
        ImageView imgWx = (ImageView) contentView.findViewById(R.id.imgWx);
        // The share listener is attached only when a picture URL exists; otherwise tapping the
        // text does nothing.
        if (!TextUtils.isEmpty(wxPic)) {
            tvSendToWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ShareUtils.startShare takes a HomeBanner, so the picture URL is wrapped in
                    // one with only img_url set.
                    HomeBanner banner = new HomeBanner();
                    banner.setImg_url(StringUtil.addPrestrIf(wxPic));
                    ShareUtils.getInstance(mContext).startShare("Wechat", banner);
                }
            });
        }
        // Glide is given the prefixed URL even when wxPic is empty.
        Glide.with(mContext).load(StringUtil.addPrestrIf(wxPic)).into(imgWx);
        imgWx.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(wxPic)) {
                    new ActionSheetDialog(mContext).builder()
                            .setTitle("客服微信")
                            .addSheetItem("保存图片到本地", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Write-storage permission is requested on each save; savePic
                                    // runs only from the succeed callback.
                                    PermissionUtil.with(mContext)
                                            .rationale("需要权限才能正常使用该功能")
                                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .start(new OnPermissionResult() {
                                                @Override
                                                public void succeed() {
                                                    savePic();
                                                }
                                            });
                                }
                            })
                            .create()
                            .show();
                } else {
                    ToastUtil.showShort(mContext, "暂无图片");
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number shows a toast instead of dialing. The dialer needs no CALL_PHONE
                // permission.
                if (!TextUtils.isEmpty(telNumber)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(mContext, "暂无客服联系方式");
                }
            }
        });
        Glide.with(mContext).load(StringUtil.addPrestrIf(wxPic)).into(imgWx);
        // An empty number shows the no-number placeholder; otherwise the label is followed by the
        // number.
        tvMobile.setText(TextUtils.isEmpty(telNumber) ? "暂无" : "咨询电话/微信:" + telNumber);
        contentView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the dialog is still showing, so a repeated close tap does
                // nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = mWindow.getAttributes();
        // Width is four-fifths of the screen in integer math: 1080 gives 864, and 1081 also gives
        // 864 (4324 / 5 truncated).
        params.width = screenWidth * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes((WindowManager.LayoutParams) params);
        // The response that triggers this can arrive after the host activity is gone, so the
        // dialog is shown only while getActivity is non-null and not destroyed.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * 电话号码
     */
    private String telNumber;
    /**
     * 微信二维码
     */
    private String wxPic;

    /**
     * 获取有材客服电话
     *
     * @param type
     */
    public void getYoucaiKefuTel(final int type) {
        // The type code is sent through addEncryptMap to GET_TIPS; both callers in onClick pass
        // 32.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        final RequestJavaBean<BaseResult<TipsBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_TIPS,
                RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<TipsBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
                BaseResult<TipsBean> s = response.get();
                // Only status 1 overwrites telNumber and wxPic and opens the dialog. Other
                // statuses and failures show nothing and keep the previous values.
                if (s.getStatus() == 1) {
                    TipsBean tipsBean = s.getDs();
                    telNumber = tipsBean.getTel();
                    wxPic = tipsBean.getWeixin();
                    showYoucaiKefuDialog();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TipsBean>> response) {

            }
        }, true, true);
    }
    /**
     * External storage root plus the Pictures directory, ending in a separator so savePic only
     * appends a file name. It is computed once when the fragment is constructed.
     */
    private String filePath = Environment.getExternalStorageDirectory() + File.separator+Environment.DIRECTORY_PICTURES+File.separator;
    /**
     * Request code used by every startActivityForResult call here; onActivityResult matches on it
     * to reload the user info.
     */
    private final int UPDATE_USER_INFO = 110;

    /**
     * Downloads the picture again through a NoHttp image request, without using Glide's copy, and
     * writes it under filePath.
     */
    private void savePic() {
        Request pictRequest = NoHttp.createImageRequest(StringUtil.addPrestrIf(wxPic));
        NoHttp.getRequestQueueInstance().add(0, pictRequest, new OnResponseListener<Bitmap>() {
            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                Bitmap bitmap = response.get();
                try {
                    // The file is named after the current millisecond count plus ".jpg", so saves
                    // made at different times do not overwrite each other.
                    FileOutputStream out = new FileOutputStream(new File(filePath + System.currentTimeMillis() + ".jpg"));
                    // Quality 100 is the highest JPEG setting, so the saved copy trades file size
                    // for fidelity.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // The success toast is shown only after flush and close return without an
                    // exception.
                    showToast("图片保存成功！");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while opening, compressing or closing the file ends here and
                    // shows the failure toast instead.
                    showToast("图片保存失败");
                }
            }

            // A failed download shows no message.
            @Override
            public void onFailed(int what, Response<Bitmap> response) {

            }

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
