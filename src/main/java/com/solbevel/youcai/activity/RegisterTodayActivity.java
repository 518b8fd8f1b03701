/*
 * Shows either today's registrations or today's active users, chosen by the keyType extra: 0 means
 * registrations and any other value means active. initView picks the title, header count,
 * statistics event and three FriendFragment pages for that mode. initData opens the VIP purchase
 * dialog straight away and prepares the URL and parameters that loadGroupFriend posts.
 * initGuangGao loads banner ads for the same mode. Once more than one ad arrives, it sets
 * mBannerLooping, and from then on onResume and onPause start and pause the banner. Clicks on
 * search, show-mobile and the VIP row go to their screens or reopen the dialog.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.FriendFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 今日注册
 */

public class RegisterTodayActivity extends BaseActivity {

    private HashMap<String, Object> mParams;
    private String mUrl;
    /**
     * mType comes from keyType and selects the mode. count comes from keyCount and is only shown
     * in the header text.
     */
    private int mType, count;
    private MZBannerView<HomeBanner> banner;
    /**
     * Set only when more than one banner page has loaded. An empty banner or a single page is
     * never started or paused by the lifecycle methods.
     */
    private boolean mBannerLooping;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_today);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        // A missing extra defaults to 0, so the screen opens in registrations mode.
        mType = getIntent().getIntExtra("keyType", 0);
        count = getIntent().getIntExtra("keyCount", 0);
        banner = findViewById(R.id.banner);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        if (mType == 0) {
            StatService.trackCustomKVEvent(mContext, EventId.EVENT_JIRIYIZHUCE, null);
            setTitleText("今日注册");
            ((TextView) findViewById(R.id.totalCountTv)).setText("今日已注册" + count + "人");
            tabLayout.addTab(tabLayout.newTab().setText("今日注册"));
            tabLayout.addTab(tabLayout.newTab().setText("本周注册"));
            tabLayout.addTab(tabLayout.newTab().setText("本月注册"));
            // The pages go in the order today, week, month, but the first argument they get is 0,
            // 2 and 1. The second page gets 2 and the third gets 1.
            adapter.addFragment(FriendFragment.create(0, mType), "今日注册");
            adapter.addFragment(FriendFragment.create(2, mType), "本周注册");
            adapter.addFragment(FriendFragment.create(1, mType), "本月注册");
        } else {
            StatService.trackCustomKVEvent(mContext, EventId.EVENT_JIRIHUOYUE, null);
            setTitleText("今日活跃");
            ((TextView) findViewById(R.id.totalCountTv)).setText("今日活跃" + count + "人");
            tabLayout.addTab(tabLayout.newTab().setText("今日活跃"));
            tabLayout.addTab(tabLayout.newTab().setText("本周活跃"));
            tabLayout.addTab(tabLayout.newTab().setText("本月活跃"));
            adapter.addFragment(FriendFragment.create(0, mType), "今日活跃");
            adapter.addFragment(FriendFragment.create(2, mType), "本周活跃");
            adapter.addFragment(FriendFragment.create(1, mType), "本月活跃");
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tab strip from the pager adapter. The tabs added by hand
        // above are replaced by the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a looping banner is restarted, matching the pause in onPause.
        if (mBannerLooping) {
            banner.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBannerLooping) {
            banner.pause();
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.showMobileTv).setOnClickListener(this);
        findViewById(R.id.searchEt).setOnClickListener(this);
        findViewById(R.id.llKaitongVip).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The dialog opens every time this screen runs initData, before any request parameters
        // exist.
        showVipBuyDialog();
        mParams = new HashMap<>();
        // First page with time_type 0. These parameters and mUrl are what loadGroupFriend posts.
        mParams.put("pageindex", 1);
        mParams.put("time_type", 0);
        if (mType == 0) {
            mUrl = UrlConstants.GET_REGISTER_TODAY;
        } else {
            mUrl = UrlConstants.GET_HUOYUE_TODAY;
        }
    }

    @Override
    protected void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.searchEt) {
            startActivity(new Intent(mContext, SearchPepolActivity.class));
        } else if (id == R.id.showMobileTv) {
            startActivity(new Intent(mContext, ContactAddMobileActivity.class));
        }
        else if (id == R.id.llKaitongVip) {
            showVipBuyDialog();
        }
    }

    /**
     * Posts mParams to the mode's URL. On status 1 it rewrites the header from the intent's count,
     * so the header keeps the number passed in.
     */
    private void loadGroupFriend() {
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> stringRequestJavaBean = new RequestJavaBean<>(mUrl, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        stringRequestJavaBean.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(mContext, 0, stringRequestJavaBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> result = response.get();
                if (result.getStatus() == 1) {
                    int total = result.getTotal();
                    if (mType == 0) {
                        ((TextView) findViewById(R.id.totalCountTv)).setText("今日已注册" + count + "人");
                    } else {
                        ((TextView) findViewById(R.id.totalCountTv)).setText("今日活跃" + count + "人");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
            }

        }, true, false);
    }

    private void initGuangGao() {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        // Each mode asks for its own ad placement, passed as a string.
        if (mType == 0) {
            objectHashMap.put("places", "62");
        } else {
            objectHashMap.put("places", "63");
        }
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> stringRequestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        stringRequestJavaBean.addEncryptMap(objectHashMap);
        HttpServer.getInstance().addRequest(mContext, 0, stringRequestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = result.getDs();
                    // Null or empty data leaves the banner untouched, and a single ad is shown
                    // without looping. Example: three ads are set as pages, then rotate every 4000
                    // ms with the indicator on the right, and the looping flag is set.
                    if (ds != null && ds.size() > 0) {
                        banner.setPages(ds, new DefaultBannerHolderCreateor());
                        if (ds.size() > 1) {
                            banner.setDelayedTime(4000);
                            banner.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
                            banner.setIndicatorVisible(true);
                            mBannerLooping = true;
                            banner.start();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }

        }, true, false);
    }

    /**
     * Builds a new dialog on each call, so each tap on the VIP row shows a fresh one. Touching
     * outside does not close it.
     */
    private void showVipBuyDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_kaitong_vip_new, null);
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        //将布局设置给Dialog
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);//点击空白，不会消失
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
            public void onClick(View v) {//立即支付
                // The dialog is closed first. The purchase screen opens only when
                // LoginUtils.checkLogin returns true.
                dialog.dismiss();
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
                }
            }
        });
        // The dialog is skipped when the activity is already destroyed, because showing a dialog
        // on a destroyed activity's window fails.
        if (!isDestroyed()) {
            dialog.show();
        }

    }
}
