/*
 * Shows one contact group's detail page, whose id comes in through the "keyId" intent extra, and
 * adapts it to the KEY_JOIN_TYPE extra: 0 shows the member layout with a manage button, and any
 * other value shows the join layout. On start it fires three independent requests: the join log
 * for a scrolling ticker, the group detail, and ads for a popup dialog. Their replies can arrive
 * in any order. The first successful detail load stores detailBean, fills the header and builds
 * the five tab pages. Later reloads, triggered by broadcasts, payment or returning activities,
 * only refresh the share-dependent parts. Every click handler in onClickEvent does nothing but
 * toast until detailBean is set.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.adapter.CommonViewPagerViewAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.GroupMemberDetailBean;
import com.solbevel.youcai.bean.GroupRecoderBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.ContactGroupFujianFragment;
import com.solbevel.youcai.fragment.ContactGroupGongxuFragment;
import com.solbevel.youcai.fragment.ContactGroupNewsFragment;
import com.solbevel.youcai.fragment.ContactMemberFragment;
import com.solbevel.youcai.fragment.GroupJoinedDongtaiFragment;
import com.solbevel.youcai.fragment.TopicWithTxlFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.MarqueeView;
import com.solbevel.youcai.view.MarqueeViewNew;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;

public class ContactGroupJionedDetailActivity extends BaseActivity {
    /**
     * Request code for the manage screen; a RESULT_OK reply under it makes onActivityResult
     * broadcast "refresh_data" and close this page.
     */
    private final int DELETE_GROUP = 100;
    private final int REQUEST_VIDEO_PERMISSION = 111;
    private GroupJoinedDongtaiFragment groupJoinedDongtaiFragment;
    /**
     * Null until a detail request succeeds, and reset to null if a successful reply carries no
     * object; onClickEvent and the sheet and share handlers all read it at click time.
     */
    private ContactGroupDetailBean detailBean;
    private TextView protectTv;
    private RefreshReciver refreshReciver;
    /**
     * Publish sheet, built once on first use by showSheetDialog and reused on later calls.
     */
    private Dialog dialog;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private TextView chatMessageCountTv;
    private MarqueeViewNew<GroupRecoderBean> switcher;
    /**
     * Any value other than 0 is handled like 1 by the checks in onCreate, initView and
     * loadGroupDetail.
     */
    private int mJoinType;//展示方式，0「普通群成员方式」，1「非群成员也能查看的部分」

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_jion_detail);
        // Missing extra defaults to 0, the member layout.
        mJoinType = getIntent().getIntExtra("KEY_JOIN_TYPE", 0);
        if (mJoinType == 0) {
            findViewById(R.id.joinedLl).setVisibility(View.VISIBLE);
            findViewById(R.id.joiningLl).setVisibility(View.GONE);
        } else {
            findViewById(R.id.joinedLl).setVisibility(View.GONE);
            findViewById(R.id.joiningLl).setVisibility(View.VISIBLE);
        }
        // The receiver stays registered for the whole life of the page and must be unregistered in
        // onDestroy, or Android reports a leaked receiver.
        refreshReciver = new RefreshReciver();
        IntentFilter intentFilter = new IntentFilter("UPDATE_CONTACTGROUPJIONE_DDETAILACTIVITY");
        intentFilter.addAction("KEY_SHARE_SUCCESS");
        registerReceiver(refreshReciver, intentFilter);
        Properties prop = new Properties();
        // Concatenating with "" turns a missing id into the text "null" instead of passing null,
        // which Properties would reject with an exception.
        prop.setProperty("id", "" + getIntent().getStringExtra("keyId"));
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_GROUP_DETAIL, prop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(refreshReciver);
    }

    /**
     * Both actions it listens for lead to the same refresh-style reload (type 1), which updates
     * the share state and avatar but does not rebuild the tabs.
     */
    class RefreshReciver extends BroadcastReceiver {//自定义一个广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("UPDATE_CONTACTGROUPJIONE_DDETAILACTIVITY".equals(intent.getAction())) {
                loadGroupDetail(1);
            } else if ("KEY_SHARE_SUCCESS".equals(intent.getAction())) {
                loadGroupDetail(1);
            }
        }
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        setRightButtonLeftDrawable(R.drawable.icon_question_black, "帮助");
        // The manage entry is added only for the member layout, so nav_right_button_left2 clicks
        // can come only when mJoinType is 0.
        if (mJoinType == 0) {
            setRightButtonLeft2Drawable(R.drawable.icon_manager, "管理");
        }
        protectTv = (TextView) findViewById(R.id.protectTv);
        chatMessageCountTv = (TextView) findViewById(R.id.chatMessageCountTv);
        // The ticker scrolls bottom to top through a single reusable item layout; the listener
        // below refills that view for each GroupRecoderBean it shows.
        switcher = (MarqueeViewNew<GroupRecoderBean>) findViewById(R.id.switcher);
        switcher.setAnimalOritation(MarqueeView.BOTTOM_TO_TOP);
        switcher.addView(R.layout.item_group_recoder);
        switcher.setUpDateViewListener(new MarqueeViewNew.UpDateViewListener<GroupRecoderBean>() {
            @Override
            public void upDataView(View v, final GroupRecoderBean bean) {
                TextView tv = v.findViewById(R.id.joinTipTv);
                // Example: company "A", title "B", name "C" shows as "A B C"; null parts show as
                // the text "null".
                tv.setText(bean.getCompany() + " " + bean.getZhiwei() + " " + bean.getName());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the tapped member with KEY_FROM_TYPE 0 and this group's id from
                        // the intent, so it works even before detailBean has loaded.
                        startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", bean.getUser_id()).putExtra("KEY_FROM_TYPE", 0).putExtra("keygroupid", getIntent().getStringExtra("keyId")));
                    }
                });
            }
        });
    }

    @Override
    protected void bindEvent() {
        // These views route to onClickEvent, where nothing happens until detailBean is loaded; the
        // four recommend links below open their lists directly with only the intent id.
        findViewById(R.id.rl_chat).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.rl_publish).setOnClickListener(this);
        findViewById(R.id.rl_create).setOnClickListener(this);
        findViewById(R.id.joinTv).setOnClickListener(this);
        findViewById(R.id.rl_join).setOnClickListener(this);
        findViewById(R.id.leftIv).setOnClickListener(this);
        findViewById(R.id.rightIv).setOnClickListener(this);
        findViewById(R.id.dataLl).setOnClickListener(this);
        findViewById(R.id.jiesuoTv).setOnClickListener(this);
        findViewById(R.id.recommendXiaozhuTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TopicGroupListActivity.class).putExtra("rec_by_group_id", getIntent().getStringExtra("keyId")));
            }
        });
        findViewById(R.id.recommendMingluTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ContactListActivity.class).putExtra("keyType", 0).putExtra("category", 1).putExtra("rec_by_group_id", getIntent().getStringExtra("keyId")));
            }
        });
        findViewById(R.id.recommendMeeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MeetingListActivity.class).putExtra("rec_by_group_id", getIntent().getStringExtra("keyId")));
            }
        });
        findViewById(R.id.recommendYanbao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, YanbaoListActivity.class).putExtra("rec_by_group_id", getIntent().getStringExtra("keyId")));
            }
        });
    }

    @Override
    protected void initData() {
        // Three requests go out together; only loadGroupDetail(0) builds the tabs, and the other
        // two update their own views whenever they answer.
        getRecoderLast();
        loadGroupDetail(0);
        initAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps this from failing if it runs before the switcher is bound in
        // initView.
        if (switcher != null)
            switcher.startLooping();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticker while the page is hidden; onResume restarts it.
        if (switcher != null)
            switcher.stopLooping();
    }

    /**
     * Fetches the group's join log and hands it to the ticker. An empty list, a null list, a non-1
     * status or a failure leaves the ticker empty.
     */
    private void getRecoderLast() {
        RequestJavaBean<BaseResult<ArrayList<GroupRecoderBean>>> java = new RequestJavaBean<BaseResult<ArrayList<GroupRecoderBean>>>(UrlConstants.GET_GROUP_JOIN_LOG, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupRecoderBean>>>() {
        }.getType());
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("group_id", getIntent().getStringExtra("keyId"));
        java.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(mContext, 0, java, new RequestListener<BaseResult<ArrayList<GroupRecoderBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupRecoderBean>>> response) {
                BaseResult<ArrayList<GroupRecoderBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<GroupRecoderBean> ds = result.getDs();
                    if (ds != null && ds.size() > 0) {
                        // Each entry is shown for 4000 ms before the next one scrolls in.
                        switcher.upDataListAndView(ds, 4000);
                        switcher.startLooping();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupRecoderBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Requests ads for places 87 and 52 of this group, and keeps only place-87 items for the
     * popup. Nothing is shown when none match, when the status is not 1, or when the request
     * fails.
     */
    private void initAd() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("places", "87,52");
        params.put("group_id", getIntent().getStringExtra("keyId"));
        RequestJavaBean java = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        java.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, java, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = result.getDs();
                    // A null list is treated as empty so the filter loop below needs no guard.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    ArrayList<HomeBanner> list = new ArrayList<>();
                    for (HomeBanner item : ds) {
                        if (item.getPlace() == 87) {
                            list.add(item);
                        }
                    }
                    if (list.size() > 0) {
                        showHomeDialog(list);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * Builds a paged popup with one image per banner and a dot indicator. It shows the popup only
     * if the activity is still alive, because the ad reply may come back after the page has
     * closed.
     */
    private void showHomeDialog(final ArrayList<HomeBanner> list) {
        if (list != null && list.size() > 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_group, null);
            final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            // The top banner is set up only when the popup closes, whether by the close button or
            // by another dismissal, so the popup and the banner never run at the same time.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    final AutoViewPager bannerTop = (AutoViewPager) findViewById(R.id.bannerTop);
                    // Sets the banner's rate to 375 by 65 and auto-advances every 5000 ms.
                    bannerTop.setRate(375, 65);
                    bannerTop.init(new AutoBannerAdapter(mContext, list, true, getIntent().getStringExtra("keyId")), 5000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bannerTop.setVisibility(View.VISIBLE);
                            // The banner shakes 10 px either side. One 16 ms pass repeated 30
                            // times in reverse gives 31 passes, about 496 ms, starting 400 ms
                            // after the popup closes.
                            TranslateAnimation translateAnimation = new TranslateAnimation(10, -10, 0, 0);
                            translateAnimation.setInterpolator(new OvershootInterpolator());
                            translateAnimation.setDuration(16);
                            translateAnimation.setRepeatCount(30);
                            translateAnimation.setRepeatMode(Animation.REVERSE);
                            bannerTop.startAnimation(translateAnimation);
                        }
                    }, 400);
                }
            });
            ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
            final LinearLayout ll_indicator = (LinearLayout) view.findViewById(R.id.ll_indicator);
            TextView goToTv = (TextView) view.findViewById(R.id.goToTv);
            TextView nextToTv = (TextView) view.findViewById(R.id.nextToTv);
            ImageView closeBtn = (ImageView) view.findViewById(R.id.btn_close);
            final CommonViewPagerViewAdapter viewPagerViewAdapter = new CommonViewPagerViewAdapter();
            // Sets the first two corner radii to 10 dp and the others to 0. Indicator dots are 6
            // dp squares with an 8 dp left gap.
            float radio = ScreenUtils.dpToPx(mContext, 10);
            int px = ScreenUtils.dpToPxInt(mContext, 6);
            int marginLeftPx = ScreenUtils.dpToPxInt(mContext, 8);
            // Pages and dots are added in list order, so page index i, dot i and list.get(i)
            // always refer to the same banner.
            for (final HomeBanner banner : list) {
                RoundedImageView iv = new RoundedImageView(mContext);
                iv.setCornerRadius(radio, radio, 0, 0);
                viewPagerViewAdapter.addView(iv);
                ImageLoader.getInstance().displayImage(banner.getImg_url(), iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportAction(banner);
                        AppUtils.doPageJump(mContext, banner);
                    }
                });

                View view1 = new View(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px, px);
                layoutParams.leftMargin = marginLeftPx;
                view1.setLayoutParams(layoutParams);
                view1.setBackgroundResource(R.drawable.bg_oval_green_selector);
                // Dots start disabled; the enabled state marks the current page through the
                // selector background.
                view1.setEnabled(false);
                ll_indicator.addView(view1);
            }
            if (ll_indicator.getChildCount() > 0) {
                // Page 0 is current when the pager is first shown, so its dot starts enabled.
                ll_indicator.getChildAt(0).setEnabled(true);
            }
            // With a single banner there is nothing to page to, so the next button and the dots
            // are hidden.
            if (list != null && list.size() == 1) {
                nextToTv.setVisibility(View.GONE);
                ll_indicator.setVisibility(View.GONE);
            }
            viewPager.setAdapter(viewPagerViewAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Clears every dot, then enables only the selected one. Example: selecting
                    // page 2 of 3 leaves only dot 2 enabled.
                    for (int i = 0; i < ll_indicator.getChildCount(); i++) {
                        ll_indicator.getChildAt(i).setEnabled(false);
                    }
                    ll_indicator.getChildAt(position).setEnabled(true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            goToTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the current pager index to pick the banner, which relies on pages
                    // matching list order.
                    reportAction(list.get(viewPager.getCurrentItem()));
                    AppUtils.doPageJump(mContext, list.get(viewPager.getCurrentItem()));
                }
            });
            nextToTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps around. With 3 pages, next moves 0 to 1 and 1 to 2, and from page 2 it
                    // goes back to 0.
                    if (viewPager.getCurrentItem() != viewPagerViewAdapter.getCount() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (!isDestroyed()) {
                dialog.show();
            }
        }
    }

    /**
     * Reports a click on an ad for this group. Both callbacks are empty, so the outcome never
     * affects the UI.
     */
    private void reportAction(HomeBanner banner) {
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.TONGJITONGXULU, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", getIntent().getStringExtra("keyId"));
        params.put("ad_id", banner.getId());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {

            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View arg0) {
        // Every button here needs the loaded detail, so clicks that come before the first
        // successful load only show a retry toast.
        if (detailBean != null) {
            switch (arg0.getId()) {
                case R.id.dataLl://数据
                    if (detailBean != null) {
                        startActivity(new Intent(mContext, GroupMemberListDataActivity.class).putExtra("keyId", detailBean.getId()));
                    }
                    break;
                case R.id.rightIv://解锁
                case R.id.jiesuoTv://解锁
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "通讯录邀请有礼").putExtra("keyId", getIntent().getStringExtra("keyId")));
                    break;
                case R.id.joinTv://加入群
                    // Join needs a login first. A group that requires sharing triggers the share
                    // sheet; a group that pops VIP shows the purchase dialog; any other group
                    // opens the join form.
                    if (LoginUtils.checkLogin(mContext) && detailBean != null) {
                        if (detailBean.getNeed_share_to_join() == 1) {
                            showToast("必须分享后才能加入通讯录！");
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("channel", "通讯录");
                            map.put("category", detailBean.getId());
                            ShareUtils.getInstance(mContext).shareListCommon(map);
                        } else if (detailBean.getPop_vip() == 1) {
                            // Opens the purchase dialog with 15. Only error 0 counts as success,
                            // and then the user profile is reloaded and the success dialog is
                            // shown.
                            new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                                @Override
                                public void payResult(int error, String msg) {
                                    if (error == 0) {
                                        loadUserInfo(true);
                                    }
                                }
                            }).request(15).show();
                        } else {
                            // Request 300 makes onActivityResult reload the detail once the form
                            // returns RESULT_OK.
                            startActivityForResult(new Intent(this, ContactGroupOptionFillActivity.class).putExtra("keyId", detailBean.getId()), 300);
                        }
                    }
                    break;
                case R.id.rl_join://分享
                case R.id.nav_right_button:
                case R.id.rl_share://分享
                    // Sharing also asks for ads again, so the ad popup can reappear each time
                    // share is tapped.
                    initAd();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("channel", "通讯录");
                    map.put("category", detailBean.getId());
                    ShareUtils.getInstance(this).shareListCommon(map);
                    break;
                case R.id.rl_create://创建
                    startActivity(new Intent(this, ContactCreateActivity.class).putExtra("keyType", 2));
                    break;
                case R.id.rl_publish:
                    showSheetDialog();
                    break;
                case R.id.rl_chat://聊天室
                    Intent intent = new Intent(this, GroupChatActivity.class);
                    intent.putExtra("keyId", detailBean.getChatroom());
                    intent.putExtra("title", detailBean.getTitle());
                    intent.putExtra("KEY_AVATAR", detailBean.getImg_url());
                    intent.putExtra("keygroupid", detailBean.getId());
                    startActivity(intent);
                    break;
                case R.id.nav_right_button_left:
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "通讯录介绍").putExtra("keyId", getIntent().getStringExtra("keyId")));
                    break;
                case R.id.nav_right_button_left2:
                    // On RESULT_OK from the manage screen the page broadcasts "refresh_data" and
                    // finishes.
                    startActivityForResult(new Intent(this, ContactGroupManagerNewActivity.class).putExtra("keygroupid", detailBean.getId()), DELETE_GROUP);
                    break;
                case R.id.leftIv:
                    startActivity(new Intent(mContext, MingpianMainActivity.class));
                    break;
                default:
                    break;
            }
        } else {
            showToast("请稍后重试！");
        }
    }

    /**
     * Reloads the current user with the stored user id and token, saves the profile and posts a
     * login event through RxBus. It then refreshes this group (type 1). When flag is true, the
     * payment success dialog is also shown.
     */
    protected void loadUserInfo(final boolean flag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    loadGroupDetail(1);
                    if (flag)
                        createSuccessDialog().show();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<UserInfo>> response) {
            }
        }, true, true);
    }

    /**
     * Builds a full-width, centered dialog that outside taps do not close. Its image opens the
     * invite web page only after a login check, and both buttons dismiss it first.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        final Dialog menuDialog = new Dialog(mContext, R.style.ActionDialogStyle);
        menuDialog.setCanceledOnTouchOutside(false);
        menuDialog.setContentView(view);
        Window menuWindow = menuDialog.getWindow();
        menuWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = menuWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        menuWindow.setAttributes(lp);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.dismiss();
            }
        });
        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.dismiss();
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });
        return menuDialog;
    }

    /**
     * All three publish paths open with request code 1000, so a RESULT_OK return broadcasts
     * "refresh_detail" from onActivityResult.
     */
    private void showSheetDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_weibo_publish, null);
            view.findViewById(R.id.rl_acticle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivityForResult(new Intent(ContactGroupJionedDetailActivity.this, WeiboEditActivity.class).putExtra("keyId", detailBean.getId()), 1000);
                }
            });
            view.findViewById(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video recording needs the storage, camera and audio permissions. The sheet
                    // stays open and nothing starts unless all of them are granted through
                    // succeed().
                    PermissionUtil.with(mContext)
                            .rationale("需要权限才能正常使用该功能")
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                            .start(new OnPermissionResult() {
                                @Override
                                public void succeed() {
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(ContactGroupJionedDetailActivity.this, VideoRecordActivity.class).putExtra("keyId", detailBean.getId()), 1000);
                                }
                            });
                }
            });
            view.findViewById(R.id.rl_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startChoosePic();
                }
            });
            dialog.setContentView(view);
            // Makes the sheet span the full display width; the gravity and zero offsets below pin
            // it to the bottom-left corner.
            view.setMinimumWidth(((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getWidth());
            Window window = dialog.getWindow();
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    private void startChoosePic() {
        // Lets the user pick up to 9 images in a two-column grid, with a camera option. The chosen
        // files go to the editor as "keyImgList".
        Album.image(mContext).multipleChoice().camera(true).selectCount(9).columnCount(2).onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> result) {
                Intent intent0 = new Intent(mContext, WeiboEditActivity.class);
                intent0.putExtra("keyId", detailBean.getId());
                intent0.putExtra("title", "图片");
                intent0.putExtra("keyImgList", result);
                startActivityForResult(intent0, 1000);
            }
        }).start();
    }

    /**
     * Loads the group detail by the intent id. Type 0 builds the header, the tabs and the optional
     * coupon popup, and it must run once before type 1 refreshes, because refreshUi only updates
     * views that type 0 set up.
     */
    private void loadGroupDetail(final int type) {//当更新信息时候type=1.type=0为初次加载

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult<ContactGroupDetailBean>> java = new RequestJavaBean<BaseResult<ContactGroupDetailBean>>(UrlConstants.CONTACT_GROUP_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ContactGroupDetailBean>>() {
        }.getType());
        java.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, java, new RequestListener<BaseResult<ContactGroupDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
                BaseResult<ContactGroupDetailBean> result = response.get();
                if (result.getStatus() == 1) {
                    // Stored before the null check, so a successful reply without an object clears
                    // any earlier detail.
                    detailBean = result.getObj();
                    if (detailBean != null) {
                        if (mJoinType != 0) {
                            // In the join layout, join_status 2 swaps the join button for the
                            // shared bar, and 0 or 3 shows the join button. Any other status
                            // leaves visibility as it is.
                            if (detailBean.getJoin_status() == 2) {
                                findViewById(R.id.joinTv).setVisibility(View.GONE);
                                findViewById(R.id.rl_join).setVisibility(View.VISIBLE);
                                // When sharing is audited, has_share 1 shows the approved state
                                // and hides the tip. has_share 0 prompts the user to share, and
                                // other values change nothing.
                                if (detailBean.getShare_to_audit() == 1) {
                                    if (detailBean.getHas_share() == 1) {
                                        ((TextView) findViewById(R.id.tvShenheState)).setText("分享审核通过");
                                        findViewById(R.id.tv_maybe_tip).setVisibility(View.GONE);
                                    } else if (detailBean.getHas_share() == 0) {
                                        showShareDialog();
                                    }
                                }
                            } else if (detailBean.getJoin_status() == 0 ||
                                    detailBean.getJoin_status() == 3) {
                                findViewById(R.id.joinTv).setVisibility(View.VISIBLE);
                                findViewById(R.id.rl_join).setVisibility(View.GONE);
                            }
                        }
                        if (type == 0) {
                            initToolLayout();
                            initViewPageToolbar();
                            if (detailBean.getPop_share() == 1) {
                                // The coupon popup appears only on the first load, never on
                                // refreshes.
                                showYanbaoCouponDialog().show();
                            }
                        } else if (type == 1) {
                            refreshUi();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
            }
        }, true, true);
    }

    /**
     * Asks the user to share. Its share button reads detailBean at tap time and does nothing if it
     * is null by then.
     */
    private void showShareDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_share_moments);
        dialog.findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (detailBean != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("channel", "通讯录");
                    map.put("category", detailBean.getId());
                    ShareUtils.getInstance(mContext).shareListCommon(map);
                }
            }
        });
        dialog.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog takes 80% of the screen width. Example: a 1080 px screen gives 864 px.
        lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.8);
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // Skips showing when the page is already being destroyed, since this runs from a network
        // callback.
        if (!dialog.isShowing() && !isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Builds but does not show a full-width, centered popup that outside taps do not close. Its
     * share button closes it and opens the invite web page without a login check.
     */
    private Dialog showYanbaoCouponDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_yanbao_coupon, null);
        ImageView closeIv = (ImageView) view.findViewById(R.id.imgClose);
        final Dialog menuDialog = new Dialog(mContext, R.style.ActionDialogStyle);
        menuDialog.setCanceledOnTouchOutside(false);
        menuDialog.setContentView(view);
        Window menuWindow = menuDialog.getWindow();
        menuWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = menuWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        menuWindow.setAttributes(lp);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.dismiss();
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "邀请好友送会员");
                mContext.startActivity(intent);
            }
        });
        return menuDialog;
    }

    /**
     * Refresh path for type 1: it updates only the protection notice and the avatar, not the
     * title, counters or tabs.
     */
    private void refreshUi() {
        if (detailBean.getHas_share() == 1) {
            protectTv.setVisibility(View.GONE);
            // When the group has been shared, the member page is told through RxBus to reload,
            // keyed by ContactMemberFragment's simple class name.
            RxBus.getDefault().post(new UpDataPageEvent(ContactMemberFragment.class.getSimpleName()));
        } else {
            protectTv.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(detailBean.getImg_url(), (RoundedImageView) findViewById(R.id.avatarIv), ImageLoadOption.getGroupDefaultIconOption());
    }

    private void initViewPageToolbar() {//初始化Tablayout
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With five pages, a limit of 5 keeps every page alive while the user switches tabs.
        viewpager.setOffscreenPageLimit(5);
        CommonViewPagerFragmentAdapter pagerAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // The member and activity fragments get the same Bundle instance, carrying the share flag,
        // page count, page size and join type from the loaded detail.
        Bundle bundle = new Bundle();
        bundle.putString("keyId", getIntent().getStringExtra("keyId"));
        bundle.putSerializable("keyBean", detailBean);
        bundle.putInt("HAS_SHARE", detailBean.getHas_share());
        bundle.putInt("key_page", detailBean.getMax_page());
        bundle.putInt("KEY_PAGESIZE", detailBean.getPagesize());
        bundle.putInt("KEY_JOIN_TYPE", mJoinType);
        ContactMemberFragment memberFragment = new ContactMemberFragment();
        groupJoinedDongtaiFragment = new GroupJoinedDongtaiFragment();
        memberFragment.setArguments(bundle);
        groupJoinedDongtaiFragment.setArguments(bundle);
        // The tab order set here must match the getTabAt(0..4) calls below; adding or moving a
        // page means changing both places.
        pagerAdapter.addFragment(memberFragment, "成员");
        pagerAdapter.addFragment(ContactGroupFujianFragment.create(detailBean.getId()), "报告");
        pagerAdapter.addFragment(ContactGroupNewsFragment.create(detailBean.getId()), "新闻");
        pagerAdapter.addFragment(ContactGroupGongxuFragment.create(detailBean.getId()), "供需");
        pagerAdapter.addFragment(TopicWithTxlFragment.create(detailBean.getId(), null, detailBean.getForum_group_id()), "互动社区");
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // Relies on the first child of the TabLayout being the LinearLayout that holds the tab
        // views, so the dividers go between tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(ScreenUtils.dpToPxInt(mContext, 12));
        tabLayout.getTabAt(0).setCustomView(getTabView("成员"));
        tabLayout.getTabAt(1).setCustomView(getTabView("报告"));
        tabLayout.getTabAt(2).setCustomView(getTabView("新闻"));
        tabLayout.getTabAt(3).setCustomView(getTabView("供需"));
        tabLayout.getTabAt(4).setCustomView(getTabView("互动社区"));
    }

    /**
     * Inflates a custom tab label. Only the "成员" tab starts selected, because tab 0 is the one
     * selected when the pager is attached.
     */
    private View getTabView(String text) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_custom_view, null);
        TextView tabText = (TextView) view.findViewById(R.id.tabText);
        tabText.setText(text);
        if ("成员".equals(text))
            tabText.setSelected(true);
        return view;
    }

    /**
     * Fills the header from detailBean on first load. The protection notice is hidden only when
     * has_share is 1.
     */
    private void initToolLayout() {
        setTitleText(detailBean.getTitle());

        if (detailBean.getHas_share() == 1) {
            protectTv.setVisibility(View.GONE);
        } else {
            protectTv.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().displayImage(detailBean.getImg_url(), (RoundedImageView) findViewById(R.id.avatarIv), ImageLoadOption.getGroupDefaultIconOption());
        ((TextView) findViewById(R.id.titleTv)).setText(detailBean.getTitle());
        ((TextView) findViewById(R.id.tv_remark)).setText(detailBean.getRemark());
        ((TextView) findViewById(R.id.canSwitchCountTv)).setText(detailBean.getCan_switch_count() + "");
        ((TextView) findViewById(R.id.oneTv)).setText(detailBean.getToday_add_count() + "");
        ((TextView) findViewById(R.id.twoTv)).setText(detailBean.getWeek_add_count() + "");
        ((TextView) findViewById(R.id.threeTv)).setText(detailBean.getMonth_add_count() + "");
        ((TextView) findViewById(R.id.fourTv)).setText(detailBean.getToday_active_count() + "");
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        if (detailBean != null) {
            collapsingToolbarLayout.setTitle(detailBean.getTitle());
        }
    }

    /**
     * Request code that the activity-level onSucceed checks when a reply comes back through this
     * activity as the listener.
     */
    private final int GET_CONTACT_INFO = 11;

    /**
     * Asks for this user's member record in the group, with type 1, and uses the activity as the
     * listener, so the reply is handled in onSucceed under GET_CONTACT_INFO.
     */
    private void getContactInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", detailBean.getId());
        params.put("type", 1);
        RequestJavaBean<BaseResult> request = new RequestJavaBean(UrlConstants.CONTACT_GROUP_MEMBER_DETAIL, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, GET_CONTACT_INFO, request, this, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are acted on. Cancelled or failed returns fall through to the
        // superclass with no refresh.
        if (resultCode == RESULT_OK) {
            if (requestCode == DELETE_GROUP) {
                sendBroadcast(new Intent("refresh_data"));
                finish();
            } else if (requestCode == 1000) {
                sendBroadcast(new Intent("refresh_detail"));
            } else if (requestCode == 300) {
                loadGroupDetail(1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared callback for requests that pass this activity as the listener. Only the
     * GET_CONTACT_INFO code is handled, and any other code is ignored.
     */
    @Override
    public void onSucceed(int what, Response response) {
        if (what == GET_CONTACT_INFO) {
            BaseResult result = (BaseResult) response.get();
            if (result.getStatus() == 1) {
                try {
                    // Reads the "member" field of the reply's JSON and parses it with Gson into
                    // GroupMemberDetailBean for the settings screen. A missing field throws
                    // JSONException, which is printed, and nothing opens.
                    String second = result.getJsonObject().getString("member");
                    Gson gson = new Gson();
                    GroupMemberDetailBean member = gson.fromJson(second, GroupMemberDetailBean.class);
                    startActivity(new Intent(this, GroupPersionalSettingActivity.class).putExtra("keyId", detailBean.getId()).putExtra("keyBean", member));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Failures of requests routed through this activity produce no UI feedback.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
}
