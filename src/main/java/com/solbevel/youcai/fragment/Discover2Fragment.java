package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.ContactAddFriendCategoryActivity;
import com.solbevel.youcai.activity.FullStackSearchActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.adapter.DiscoverAdapterHeader;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ModuleBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * The discover screen. It has a three-item header grid for 材料圈, 通讯录 and 聊天, plus six
 * recommendation tabs. The header indexes 0 and 2 are used directly by the code below.
 */
public class Discover2Fragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = Discover2Fragment.class.getSimpleName();

    private SmartRefreshLayout smartRefresh;
	private RecyclerView recyclerViewHeader;
    private DiscoverAdapterHeader discoverAdapterHeader;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private int curTabPosition;
    private KehuRecommend2Fragment kehuRecommendFragment;
    private KehuRecommend2Fragment qiyeRecommendFragment;
    private RenmaiRecommendFragment renmaiRecommendFragment;
    private MaybeInterestFragment maybeKnowFragment;
    private MaybeInterestFragment maybeInterestFragment;
    private ActiveTxlFragment activeTxlFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_discover2, container, false);
		return root;
	}
	
	@Override
	protected void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull reloads the header state and refreshes only the tab currently shown. The
                // switch indexes must follow the order in which the tabs and fragments are added.
                initData();
                switch (curTabPosition) {
                    case 0:
                        kehuRecommendFragment.refreshView();
                        break;
                    case 1:
                        qiyeRecommendFragment.refreshView();
                        break;
                    case 2:
                        renmaiRecommendFragment.refreshView();
                        break;
                    case 3:
                        maybeKnowFragment.refreshView();
                        break;
                    case 4:
                        maybeInterestFragment.refreshView();
                        break;
                    case 5:
                        activeTxlFragment.refreshView();
                        break;
                }
            }
        });

		recyclerViewHeader = (RecyclerView) view.findViewById(R.id.recyclerViewHeader);
		recyclerViewHeader.setLayoutManager(new GridLayoutManager(mContext, 3));
        discoverAdapterHeader = new DiscoverAdapterHeader(mContext, 0);
        discoverAdapterHeader.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<ModuleBean>() {
            @Override
            public void onItemClick(View view, ModuleBean moduleBean) {
                // Clicks are matched on the title text, so these strings must stay identical to
                // the titles of the ModuleBeans added below.
                if("材料圈".equals(moduleBean.getTitle())) {
                    // The dot on 材料圈 is cleared as soon as it is opened. requstNewest sets it
                    // again after the user returns.
                    moduleBean.setShowDot(false);
                    discoverAdapterHeader.notifyDataSetChanged();
                    // Request code 1000 brings the user back through onActivityResult, which
                    // refreshes the unread count and the dot.
                    startActivityForResult(new Intent(mContext, WeiboMainActivity.class)
                            .putExtra("keyPosition", 0), 1000);
                } else if("通讯录".equals(moduleBean.getTitle())) {
                    startActivityForResult(new Intent(mContext, WeiboMainActivity.class)
                            .putExtra("keyPosition", 1), 1000);
                } else if("聊天".equals(moduleBean.getTitle())) {
                    if(LoginUtils.checkLogin(mContext)) {
                        startActivityForResult(new Intent(mContext, WeiboMainActivity.class)
                                .putExtra("keyPosition", 3), 1000);
                    }
                }
            }
        });
        // The order here is relied on elsewhere: index 0 carries the 材料圈 dot and index 2 carries
        // the 聊天 message count.
        discoverAdapterHeader.addData(new ModuleBean(R.drawable.dis_clq, "材料圈", "材料人的微博"));
        discoverAdapterHeader.addData(new ModuleBean(R.drawable.dis_txl, "通讯录", "结识行业用户"));
        discoverAdapterHeader.addData(new ModuleBean(R.drawable.dis_lt, "聊天", "与好友聊天"));
		recyclerViewHeader.setAdapter(discoverAdapterHeader);


        view.findViewById(R.id.llRenmaiTuijian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVipBuyDialog();
            }
        });

        tabLayout.addTab(tabLayout.newTab().setText("客户推荐"));
        tabLayout.addTab(tabLayout.newTab().setText("企业推荐"));
        tabLayout.addTab(tabLayout.newTab().setText("人脉推荐"));
        tabLayout.addTab(tabLayout.newTab().setText("可能认识"));
        tabLayout.addTab(tabLayout.newTab().setText("可能感兴趣"));
        tabLayout.addTab(tabLayout.newTab().setText("活跃通讯录"));

        CommonViewPagerFragmentAdapter fragmentAdapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
        kehuRecommendFragment = KehuRecommend2Fragment.create(1);
        qiyeRecommendFragment = KehuRecommend2Fragment.create(2);
        renmaiRecommendFragment = new RenmaiRecommendFragment();
        maybeKnowFragment = MaybeInterestFragment.create(2);
        maybeInterestFragment = MaybeInterestFragment.create(1);
        activeTxlFragment = new ActiveTxlFragment();

        fragmentAdapter.addFragment(kehuRecommendFragment,"客户推荐");
        fragmentAdapter.addFragment(qiyeRecommendFragment,"企业推荐");
        fragmentAdapter.addFragment(renmaiRecommendFragment,"人脉推荐");
        fragmentAdapter.addFragment(maybeKnowFragment,"可能认识");
        fragmentAdapter.addFragment(maybeInterestFragment,"可能感兴趣");
        fragmentAdapter.addFragment(activeTxlFragment,"活跃通讯录");
        viewPager.setAdapter(fragmentAdapter);
        // Six pages are kept alive so that each tab fragment reference stays valid when
        // refreshView is called on it from the refresh listener.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Records which tab is showing, so a pull-to-refresh can refresh only that tab.
                curTabPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The tabs already added above come before this call.
        tabLayout.setupWithViewPager(viewPager);
	}

    /**
     * Any message posted here causes the unread label to be recomputed on the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            updateUnreadLabel();
            return false;
        }
    });

	@Override
	protected void bindEvent(View view) {
        view.findViewById(R.id.addIv).setOnClickListener(this);
        view.findViewById(R.id.searchIv).setOnClickListener(this);
	}

	@Override
	protected void initData() {
        // requstNewest updates the dot on header 0. updateUnreadLabel updates the count on header
        // 2 and also ends the pull-to-refresh.
        requstNewest();
        updateUnreadLabel();
    }

    private void requstNewest() {
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.MEMENT_NESEST, RequestMethod.POST, BaseResult.class);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult object = response.get();
                if(object.getStatus()==1){
                    // A non-blank img_url in the response is what turns on the 材料圈 dot. A blank or
                    // missing one turns it off.
                    if(!StringUtil.isBlank(object.getJsonObject().optString("img_url"))){
                        discoverAdapterHeader.getDatas().get(0).setShowDot(true);
                        discoverAdapterHeader.notifyDataSetChanged();
                    } else {
                        discoverAdapterHeader.getDatas().get(0).setShowDot(false);
                    }
                    discoverAdapterHeader.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);

    }

	@Override
	public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the header badges are reloaded.
        if(!hidden) {
            requstNewest();
            updateUnreadLabel();
        }
    }
	
	
	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.searchIv: // 搜索
			mContext.startActivity(new Intent(mContext, FullStackSearchActivity.class));
			((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			break;
			case R.id.addIv: // 添加通讯录
			if(LoginUtils.checkLogin(mContext)){
                startActivity(new Intent(mContext, ContactAddFriendCategoryActivity.class));
			}
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
        updateUnreadLabel();
        requstNewest();
	}

    /**
     * Fetches the current user and stores it in the application, then recomputes the badge because
     * switch_apply_count comes from the stored UserInfo.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        // These lines assume a user token is already present in the application.
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<BaseResult<UserInfo>>
                (UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>(){}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> object = response.get();
                if (object.getStatus() == 1) {
                    UserInfo userInfo = object.getDs();
                    NewMaterialApplication.getInstance().saveUserInfo(userInfo);
                    updateUnreadLabel();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
            }
        }, true, false);
    }

    /**
     * Puts the total unread count on the 聊天 item (index 2). If no user info is stored, the count
     * is 0. This also finishes any pull-to-refresh in progress.
     */
    public void updateUnreadLabel() {
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        int unreadCount = 0;
        if(userInfo != null) {
            // Example: with getUnreadMsgCountTotal returning 0 and switch_apply_count equal to 3,
            // the badge shows 3.
            unreadCount = getUnreadMsgCountTotal() + userInfo.getSwitch_apply_count();
        }

        discoverAdapterHeader.getDatas().get(2).setMessageCount(unreadCount);
        discoverAdapterHeader.notifyDataSetChanged();
        // This is where a pull on this screen ends, because the refresh listener calls initData,
        // which calls this method.
        smartRefresh.finishRefresh();
    }

    public int getUnreadMsgCountTotal() {
        return 0;
    }


    private void showVipBuyDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_kaitong_vip_new, null);
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setContentView(view);
        // The dialog can only be closed with its close button or the VIP button, not by touching
        // outside it.
        dialog.setCanceledOnTouchOutside(false);
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        ImageView imgKaitongVip = (ImageView) view.findViewById(R.id.imgKaitongVip);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        imgKaitongVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the login check, so it closes even when the user
                // is not logged in and no purchase screen opens.
                dialog.dismiss();
                if(LoginUtils.checkLogin(mContext)){
                    startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                }

            }
        });
        dialog.show();
    }
}
