/*
 * Shows one contact group's detail screen, identified by the "keyId" intent extra: a header,
 * counters, join or share controls, a rotating marquee of recent joins, ad banners and a paged,
 * searchable member list. Each resume reloads the group detail, and each successful detail load
 * resets the member list to page 1. The member search box, the search icon and load-more all read
 * and write the shared mParams map and currentPageIndex before calling loadMemberList. Joining can
 * open a share prompt, a membership purchase dialog or a form started for result 300, and each of
 * these paths can end in a fresh detail load. A "finish_page" broadcast closes the screen through
 * a handler.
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
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.adapter.CommonViewPagerViewAdapter;
import com.solbevel.youcai.adapter.ContactMemberAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.GroupMemberContainer;
import com.solbevel.youcai.bean.GroupRecoderBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.MarqueeView;
import com.solbevel.youcai.view.MarqueeViewNew;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * 群详情-显示
 */
public class ContactGroupJioningDetailActivity extends BaseActivity {

    private EditText et_search;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    private ContactMemberAdapter contactMemberAdapter;
    /**
     * Request parameters for the member list, shared by every member request: pageindex, pagesize,
     * keyword and group_id accumulate here and stay until replaced, so a keyword typed once still
     * applies to later detail-triggered and load-more requests.
     */
    private HashMap<String, Object> mParams;
    /**
     * Latest group detail from the server; null until the first successful detail response, and
     * most click and search paths do nothing while it is null.
     */
    private ContactGroupDetailBean detailBean;
    /**
     * 1-based page of the member list. Load-more advances it before the request. A failed or
     * non-success response rolls it back by one when it is above 1. A search or detail reload sets
     * it to 1, which makes the next response clear the adapter.
     */
    private int currentPageIndex = 1;
    private RefreshReciver refreshReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_jioning_detail);
        // Listens for the "finish_page" broadcast so another screen can close this one. The
        // receiver is unregistered in onDestroy, and the two calls must stay paired.
        refreshReciver = new RefreshReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_page");
        registerReceiver(refreshReciver, intentFilter);

        // Reports a custom key-value analytics event carrying the group id; appending "" turns a
        // missing extra into the text "null" instead of a null property value.
        Properties prop = new Properties();
        prop.setProperty("id", getIntent().getStringExtra("keyId") + "");
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_GROUP_DETAIL, prop);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The marquee keeps rotating only while the screen is in front; onPause stops it again.
        if (switcher != null) {
            switcher.startLooping();
        }
        // Reloaded on every resume, so the join state, counters and page-1 member list are
        // refreshed after returning from any screen opened here.
        loadGroupDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (switcher != null) {
            switcher.stopLooping();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReciver);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        setRightButtonLeftDrawable(R.drawable.icon_question_black, "帮助");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        et_search = (EditText) findViewById(R.id.et_search);

        // Search from the keyboard runs only once detail is loaded, because the page size comes
        // from detailBean. It accepts the IME send action or an Enter key event; for IME actions
        // the event is null, hence the null check.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (detailBean != null && (
                        actionId == EditorInfo.IME_ACTION_SEND
                                || (event != null
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    String keyword = v.getText().toString();
                    Logger.e(keyword);
                    // Resetting to page 1 makes loadMemberList clear the current rows instead of
                    // appending to them.
                    currentPageIndex = 1;
                    mParams.put("pageindex", currentPageIndex);
                    mParams.put("pagesize", detailBean.getPagesize());
                    mParams.put("keyword", keyword);
                    loadMemberList();

                    // Returning true consumes the action; any other action falls through to the
                    // default editor handling.
                    return true;
                }
                return false;
            }
        });
        initRecyclerView();
        // Load-more asks for the next page. The page index is incremented first, and
        // loadMemberList undoes the increment if the request does not succeed.
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                currentPageIndex = currentPageIndex + 1;
                mParams.put("pageindex", currentPageIndex);
                loadMemberList();
            }
        });
        // The marquee inflates item_group_recoder and scrolls bottom to top; the listener below
        // fills each rotated view with one join record.
        switcher = (MarqueeViewNew) findViewById(R.id.switcher);
        switcher.setAnimalOritation(MarqueeView.BOTTOM_TO_TOP);
        switcher.addView(R.layout.item_group_recoder);
        switcher.setUpDateViewListener(new MarqueeViewNew.UpDateViewListener<GroupRecoderBean>() {
            @Override
            public void upDataView(View view, GroupRecoderBean bean) {
                TextView titleTv = (TextView) view.findViewById(R.id.joinTipTv);
                // Each line reads company, position and name separated by spaces; tapping it opens
                // that user's member detail within this group.
                titleTv.setText(bean.getCompany() + " " + bean.getZhiwei() + " " + bean.getName());
                titleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GroupMemberDetailActivity.class)
                                .putExtra("keyId", bean.getUser_id())
                                .putExtra("KEY_FROM_TYPE", 0)
                                .putExtra("keygroupid", getIntent().getStringExtra("keyId"));
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Guards initToolLayout so the toolbar menu is inflated only once; inflating again would add
     * the menu items a second time.
     */
    private boolean hasInit = false;

    private void initToolLayout() {
        if (!hasInit) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.btn_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            toolbar.inflateMenu(R.menu.menu_right_group_icon);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Only the rightIcon menu item shares, and only once detail is loaded; every
                    // item click is still reported as handled by returning true.
                    int itemId = item.getItemId();
                    if (itemId == R.id.rightIcon) {
                        if (detailBean != null) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("channel", "通讯录");
                            hashMap.put("category", detailBean.getId());
                            ShareUtils.getInstance(ContactGroupJioningDetailActivity.this).shareListCommon(hashMap);
                        }
                    }
                    return true;
                }
            });
        }
        hasInit = true;
    }

    @Override
    protected void initData() {
        // The member requests, search and load-more all write into this map, so it must exist
        // before any of them run.
        mParams = new HashMap<>();
        mParams.put("pageindex", currentPageIndex);

        getRecoderLast();
        initAd();
    }

    /**
     * Fetches the group's recent join records and hands them to the marquee with a 4000 ms
     * interval. An empty or missing list leaves the marquee without data, and failures are
     * ignored.
     */
    private void getRecoderLast() {
        String url = UrlConstants.GET_GROUP_JOIN_LOG;
        RequestJavaBean bean = new RequestJavaBean(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupRecoderBean>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", getIntent().getStringExtra("keyId"));
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<ArrayList<GroupRecoderBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupRecoderBean>>> response) {
                BaseResult<ArrayList<GroupRecoderBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<GroupRecoderBean> ds = baseResult.getDs();
                    if (ds != null && ds.size() > 0) {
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
     * Requests ads for the two places 87 and 52 in one call, then splits the result by place.
     * Place 52 fills the in-page middle banner. Place 87 goes to the pop-up dialog, whose
     * dismissal in turn fills the top banner.
     */
    private void initAd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("places", "87,52");
        map.put("group_id", getIntent().getStringExtra("keyId"));
        String url = UrlConstants.GET_AD;
        RequestJavaBean bean = new RequestJavaBean(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = baseResult.getDs();
                    // A missing list is treated as empty, so the middle banner is hidden and no
                    // dialog is shown.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    ArrayList<HomeBanner> alertList = new ArrayList<>();
                    ArrayList<HomeBanner> topList = new ArrayList<>();
                    for (HomeBanner homeBanner : ds) {
                        if (homeBanner.getPlace() == 87) {
                            alertList.add(homeBanner);
                        } else if (homeBanner.getPlace() == 52) {
                            topList.add(homeBanner);
                        }
                    }
                    AutoViewPager bannerMiddle = findViewById(R.id.bannerMiddle);
                    if (topList.size() > 0) {
                        // The middle banner is sized at a 375:60 ratio and auto-advances every
                        // 5000 ms; without place-52 ads it is removed from the layout with GONE.
                        bannerMiddle.setRate(375, 60);
                        bannerMiddle.init(new AutoBannerAdapter(mContext, topList), 5000);
                    } else {
                        bannerMiddle.setVisibility(View.GONE);
                    }
                    if (alertList.size() > 0) {
                        showHomeDialog(alertList);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * Builds a paged pop-up with one rounded image page and one indicator dot per banner. It
     * cannot be closed by touching outside, only through the close button. Dismissing it sets up
     * the top banner with the same list and reveals it after 400 ms with a short horizontal shake.
     */
    private void showHomeDialog(final ArrayList<HomeBanner> list) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_group, null);
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                final AutoViewPager bannerTop = findViewById(R.id.bannerTop);
                bannerTop.setRate(375, 65);
                bannerTop.init(new AutoBannerAdapter(mContext, list, true,
                        getIntent().getStringExtra("keyId")), 5000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bannerTop.setVisibility(View.VISIBLE);
                        // The shake moves between +10 and -10 pixels in 16 ms steps. With 30
                        // reverse repeats that makes 31 passes, about 496 ms in total, and the
                        // overshoot interpolator exaggerates each swing.
                        TranslateAnimation ta = new TranslateAnimation(10, -10, 0, 0);
                        ta.setInterpolator(new OvershootInterpolator());
                        ta.setDuration(16);
                        ta.setRepeatCount(30);
                        ta.setRepeatMode(Animation.REVERSE);
                        bannerTop.startAnimation(ta);
                    }
                }, 400);
            }
        });
        ViewPager viewPager = view.findViewById(R.id.viewPager);

        final LinearLayout ll_indicator = view.findViewById(R.id.ll_indicator);
        TextView goToTv = view.findViewById(R.id.goToTv);
        TextView nextToTv = view.findViewById(R.id.nextToTv);
        ImageView closeBtn = view.findViewById(R.id.btn_close);


        final CommonViewPagerViewAdapter adapter = new CommonViewPagerViewAdapter();
        float dpRadiuValue = ScreenUtils.dpToPx(mContext, 10);
        final int size = ScreenUtils.dpToPxInt(mContext, 6);
        int margin = ScreenUtils.dpToPxInt(mContext, 8);
        for (final HomeBanner banner : list) {
            RoundedImageView imageView = new RoundedImageView(mContext);
            imageView.setCornerRadius(dpRadiuValue, dpRadiuValue, 0, 0);
            adapter.addView(imageView);
            ImageLoader.getInstance().displayImage(banner.getImg_url(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.doPageJump(mContext, banner);
                }
            });
            // Each dot is a 6 dp square with an 8 dp left gap, drawn by a selector; disabled means
            // not selected, so only the enabled dot stands out.
            View view1 = new View(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.leftMargin = margin;
            view1.setLayoutParams(layoutParams);
            view1.setBackgroundResource(R.drawable.bg_oval_green_selector);
            view1.setEnabled(false);
            ll_indicator.addView(view1);
        }
        // The first dot starts selected, matching the pager's initial page 0.
        if (ll_indicator.getChildCount() > 0) {
            ll_indicator.getChildAt(0).setEnabled(true);
        }
        if (list != null) {
            // With a single banner there is nothing to page through, so the next button and the
            // dots are hidden.
            if (list.size() == 1) {
                nextToTv.setVisibility(View.GONE);
                ll_indicator.setVisibility(View.GONE);
            }
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dots were added in the same loop as the pages, so dot index equals page index;
                // all dots are cleared and only the selected page's dot is enabled.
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
                AppUtils.doPageJump(mContext, list.get(viewPager.getCurrentItem()));
            }
        });
        nextToTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next button wraps around: with 3 pages it goes 0, 1, 2, then back to 0.
                if (viewPager.getCurrentItem() != adapter.getCount() - 1) {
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
        // The ad response can arrive after the activity is destroyed; showing a dialog then would
        // fail, so it is skipped.
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Fetches the group detail and fills the header, counters and join controls from it. It then
     * resets the member list to page 1 with this group's page size and id. Nothing changes when
     * the response status is not 1 or the object is null.
     */
    private void loadGroupDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("keyId"));
        String url = UrlConstants.CONTACT_GROUP_DETAIL;
        RequestJavaBean bean = new RequestJavaBean(url, RequestMethod.POST, new TypeToken<BaseResult<ContactGroupDetailBean>>() {
        }.getType());
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<ContactGroupDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
                BaseResult<ContactGroupDetailBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    detailBean = baseResult.getObj();
                    if (detailBean != null) {
                        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(detailBean.getImg_url()), (ImageView) findViewById(R.id.avatarIv));
                        setTitleText(detailBean.getTitle());
                        TextView titleTv = (TextView) findViewById(R.id.titleTv);
                        titleTv.setText(detailBean.getTitle());
                        TextView tv_remark = (TextView) findViewById(R.id.tv_remark);
                        tv_remark.setText(detailBean.getRemark());
                        // The member count is written only above 99, for example 100 shows "100".
                        // At 99 or below, tv_member keeps its layout text and the tip label shows
                        // different text.
                        if (detailBean.getMember_count() > 99) {
                            TextView tv_member = (TextView) findViewById(R.id.tv_member);
                            tv_member.setText(detailBean.getMember_count() + "");
                            TextView memberTipTv = (TextView) findViewById(R.id.memberTipTv);
                            memberTipTv.setText("成员");
                        } else {
                            TextView memberTipTv = (TextView) findViewById(R.id.memberTipTv);
                            memberTipTv.setText("加入后可查看成员");
                        }
                        TextView tv_dongtai = (TextView) findViewById(R.id.tv_dongtai);
                        tv_dongtai.setText(detailBean.getNews_count() + "");
                        // Join status 2 swaps the join button for the rl_join area. When
                        // share_to_audit is 1, has_share 1 marks the share as passed and hides the
                        // extra tip, while has_share 0 opens the share prompt. Statuses 0 and 3
                        // show the join button; any other status leaves both views as they were.
                        if (detailBean.getJoin_status() == 2) {
                            findViewById(R.id.joinTv).setVisibility(View.GONE);
                            findViewById(R.id.rl_join).setVisibility(View.VISIBLE);

                            if (detailBean.getShare_to_audit() == 1) {
                                if (detailBean.getHas_share() == 1) {
                                    //分享审核通过
                                    ((TextView) findViewById(R.id.tvShenheState)).setText("分享审核通过");
                                    findViewById(R.id.tv_maybe_tip).setVisibility(View.GONE);
                                } else if (detailBean.getHas_share() == 0) {
                                    showShareDialog();
                                    //显示 提示分享弹窗
                                }
                            }

                        } else if (detailBean.getJoin_status() == 0 || detailBean.getJoin_status() == 3) {
                            findViewById(R.id.joinTv).setVisibility(View.VISIBLE);
                            findViewById(R.id.rl_join).setVisibility(View.GONE);
                        }
                        // Because the detail reloads on every resume, this coupon dialog opens
                        // again after each resume while pop_share stays 1.
                        if (detailBean.getPop_share() == 1) {
                            showYanbaoCouponDialog().show();
                        }

                        TextView canSwitchCountTv = (TextView) findViewById(R.id.canSwitchCountTv);
                        canSwitchCountTv.setText(detailBean.getCan_switch_count() + "");

                        TextView oneTv = (TextView) findViewById(R.id.oneTv);
                        oneTv.setText(detailBean.getToday_add_count() + "");
                        TextView twoTv = (TextView) findViewById(R.id.twoTv);
                        twoTv.setText(detailBean.getWeek_add_count() + "");
                        TextView threeTv = (TextView) findViewById(R.id.threeTv);
                        threeTv.setText(detailBean.getMonth_add_count() + "");
                        TextView fourTv = (TextView) findViewById(R.id.fourTv);
                        fourTv.setText(detailBean.getToday_active_count() + "");

                        //加载成员列表
                        currentPageIndex = 1;
                        mParams.put("pageindex", currentPageIndex);
                        // group_id is set only here, so member requests carry the group id only
                        // after a detail load has succeeded.
                        mParams.put("pagesize", detailBean.getPagesize());
                        mParams.put("group_id", detailBean.getId());
                        loadMemberList();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
            }
        }, true, true);

    }

    @Override
    protected void bindEvent() {
        // All these views route their clicks to onClickEvent through this activity.
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.rl_create).setOnClickListener(this);
        findViewById(R.id.joinTv).setOnClickListener(this);
        findViewById(R.id.joinBottomTv).setOnClickListener(this);
        findViewById(R.id.rl_join).setOnClickListener(this);
        findViewById(R.id.recommendXiaozhuTv).setOnClickListener(this);
        findViewById(R.id.recommendMingluTv).setOnClickListener(this);
        findViewById(R.id.recommendMeeting).setOnClickListener(this);
        findViewById(R.id.recommendYanbao).setOnClickListener(this);
        findViewById(R.id.leftIv).setOnClickListener(this);
        findViewById(R.id.rightIv).setOnClickListener(this);
        findViewById(R.id.jiesuoTv).setOnClickListener(this);
        findViewById(R.id.dataLl).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.dataLl:
                if (detailBean != null) {
                    Intent intent = new Intent(mContext, GroupMemberListDataActivity.class)
                            .putExtra("keyId", detailBean.getId());
                    startActivity(intent);
                }
                break;
            case R.id.jiesuoTv:
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "通讯录邀请有礼")
                        .putExtra("keyId", getIntent().getStringExtra("keyId")));
                break;
            case R.id.leftIv:
                startActivity(new Intent(mContext, MingpianMainActivity.class));
                break;
            // Three different controls share the group through the same channel and category
            // parameters; nothing happens before detail is loaded.
            case R.id.rightIv:
            case R.id.rl_join:
            case R.id.nav_right_button:
                if (detailBean != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("channel", "通讯录");
                    hashMap.put("category", detailBean.getId());
                    ShareUtils.getInstance(ContactGroupJioningDetailActivity.this).shareListCommon(hashMap);
                }
                break;
            case R.id.nav_right_button_left:
                Intent data = new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "通讯录介绍")
                        .putExtra("keyId", getIntent().getStringExtra("keyId"));
                startActivity(data);
                break;
            case R.id.recommendXiaozhuTv:
                if (detailBean != null) {
                    mContext.startActivity(new Intent(mContext, TopicGroupListActivity.class)
                            .putExtra("rec_by_group_id", detailBean.getId()));
                }
                break;
            case R.id.recommendMingluTv:
                if (detailBean != null) {
                    mContext.startActivity(new Intent(mContext, ContactListActivity.class)
                            .putExtra("keyType", 0)
                            .putExtra("category", 1)
                            .putExtra("rec_by_group_id", detailBean.getId()));
                }
                break;
            case R.id.recommendMeeting:
                if (detailBean != null) {
                    mContext.startActivity(new Intent(mContext, MeetingListActivity.class)
                            .putExtra("rec_by_group_id", detailBean.getId()));
                }
                break;
            case R.id.recommendYanbao:
                if (detailBean != null) {
                    mContext.startActivity(new Intent(mContext, YanbaoListActivity.class)
                            .putExtra("rec_by_group_id", detailBean.getId()));
                }
                break;
            // Unlike the keyboard search, this path trims the keyword and does not check
            // detailBean. The page size and group id in mParams come from the last detail load.
            case R.id.iv_search:
                currentPageIndex = 1;
                mParams.put("pageindex", currentPageIndex);
                mParams.put("keyword", et_search.getText().toString().trim());
                loadMemberList();
                break;
            case R.id.joinTv:
            case R.id.joinBottomTv:
                // Joining needs a logged-in user and loaded detail. If need_share_to_join is 1, a
                // toast is shown and the share sheet opens instead of joining. Otherwise, pop_vip
                // 1 opens the membership purchase dialog, and any other value opens the join form
                // for result 300.
                if (LoginUtils.checkLogin(mContext) && detailBean != null) {
                    if (detailBean.getNeed_share_to_join() == 1) {
                        showToast("必须分享后才能加入通讯录！");
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("channel", "通讯录");
                        hashMap.put("category", detailBean.getId());
                        ShareUtils.getInstance(ContactGroupJioningDetailActivity.this).shareListCommon(hashMap);
                    } else {
                        if (detailBean.getPop_vip() == 1) {
                            new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                                @Override
                                public void payResult(int status, String title) {
                                    // A status of 0 from the purchase dialog reloads the user info
                                    // and, with report true, shows the success dialog afterwards.
                                    if (status == 0) {
                                        loadUserInfo(true);
                                    }
                                }
                            }).request(15).show();
                        } else {
                            Intent intent = new Intent(this, ContactGroupOptionFillActivity.class)
                                    .putExtra("keyId", detailBean.getId());
                            startActivityForResult(intent, 300);
                        }

                    }
                }
                break;
            case R.id.rl_create:
                startActivity(new Intent(this, ContactCreateActivity.class).putExtra("keyType", 2));
                break;
        }
    }

    /**
     * Refreshes the stored user info using the saved user id and token. On success it saves the
     * result, posts a LoginStatusEvent(1) on the bus and reloads the group detail so
     * membership-dependent state updates. The success dialog is shown only when report is true.
     */
    protected void loadUserInfo(boolean report) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "get_user_info");
        map.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

        String url = UrlConstants.USER_API_URL;
        RequestJavaBean bean = new RequestJavaBean(url, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(baseResult.getDs());
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    loadGroupDetail();
                    if (report) {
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
     * Returns a full-width, centered dialog that is not yet shown. Tapping its image closes it
     * and, if the user is logged in, opens the invite web page.
     */
    private Dialog createSuccessDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = dialogView.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the join form reloads the detail whatever its result code, so
        // join_status reflects what the form changed.
        if (requestCode == 300) {
            loadGroupDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Members with a real user id, meaning non-empty and not "0", open their member detail. For
     * the others, pop_vip 1 offers the membership purchase dialog, and otherwise the member's card
     * page opens, keyed by the member record id.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));

        contactMemberAdapter = new ContactMemberAdapter(this);
        contactMemberAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GroupMemberBean>() {
            @Override
            public void onItemClick(View view, GroupMemberBean bean) {
                if (!StringUtil.isEmpty(bean.getUser_id()) && !"0".equals(bean.getUser_id())) {
                    mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                            .putExtra("keyId", bean.getUser_id())
                            .putExtra("KEY_MEMBER_ID", bean.getId())
                            .putExtra("KEY_FROM_TYPE", 0)
                            .putExtra("keygroupid", getIntent().getStringExtra("keyId")));
                } else {
                    if (bean.getPop_vip() == 1) {
                        new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int status, String msg) {
                                // After the purchase dialog reports back, the user is told to
                                // refresh the list, and the success dialog opens for any status
                                // value.
                                ToastUtil.showLong(mContext, "刷新列表即可交换名片");
                                createSuccessDialog().show();
                            }
                        }).request(10).show();
                    } else {
                        mContext.startActivity(new Intent(mContext, ContactMemberCardActivity.class)
                                .putExtra("keyId", bean.getId())
                                .putExtra("KEY_FROM_TYPE", 0)
                                .putExtra("keygroupid", getIntent().getStringExtra("keyId")));
                    }


                }
            }
        });

        recyclerView.setAdapter(contactMemberAdapter);
    }

    /**
     * Posts the current mParams and appends the returned page, clearing the list first on page 1.
     * Load-more stays enabled only for a full page and only when has_share is 1 and join_status is
     * 1. For example, with pagesize 20, 20 rows under those flags keep it on, while 15 rows, or
     * any other flag value, turn it off.
     */
    private void loadMemberList() {
        String url = UrlConstants.CONTACT_GROUP_MEMBER;
        RequestJavaBean bean = new RequestJavaBean(url, RequestMethod.POST, new TypeToken<BaseResult<GroupMemberContainer>>() {
        }.getType());
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<GroupMemberContainer>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<GroupMemberContainer>> response) {
                BaseResult<GroupMemberContainer> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // The member rows sit inside the container's own ds list; a missing container
                    // or list becomes an empty page.
                    ArrayList<GroupMemberBean> list = baseResult.getDs() == null ? null : baseResult.getDs().getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (currentPageIndex == 1) {
                        contactMemberAdapter.clear();
                    }
                    contactMemberAdapter.addData(list);

                    if (detailBean == null || list.size() < detailBean.getPagesize()) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        if (detailBean != null && detailBean.getHas_share() == 1) {
                            if (detailBean.getJoin_status() == 1) {
                                smartRefresh.setEnableLoadmore(true);
                            } else {
                                smartRefresh.setEnableLoadmore(false);
                            }
                        } else {
                            smartRefresh.setEnableLoadmore(false);
                        }
                    }
                } else if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                // The load-more spinner is stopped on every success-path outcome, whether or not
                // rows were added.
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<GroupMemberContainer>> response) {
                // The page index was already advanced by the load-more listener and is rolled
                // back here, so the next load-more asks for the page that failed again.
                if (currentPageIndex > 1) {
                    currentPageIndex--;
                }
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Callbacks of the base activity's request listener do nothing here; every request in this
     * class passes its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * The share prompt dialog is created once and reused; its content view is set on every call,
     * so the click listeners are bound again to the fresh views.
     */
    Dialog dialog;

    private void showShareDialog() {
        if (dialog == null) {
            dialog = new Dialog(mContext, R.style.CustomDialog);
        }
        dialog.setContentView(R.layout.dialog_share_moments);
        dialog.findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (detailBean != null) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("channel", "通讯录");
                    hashMap.put("category", detailBean.getId());
                    ShareUtils.getInstance(ContactGroupJioningDetailActivity.this).shareListCommon(hashMap);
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
        // The share prompt is 80% of the screen width; for example, a 1080-pixel screen gives 864.
        lp.width = (int) (0.8 * ScreenUtils.getScreenWidth(mContext));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // The isShowing check keeps a second detail load from opening the prompt again while it is
        // already visible.
        if (dialog != null && !dialog.isShowing() && !isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Builds a new dialog on every call and returns it without showing it, so the caller must call
     * show. Its share button closes it and opens the invite web page.
     */
    private Dialog showYanbaoCouponDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_yanbao_coupon, null);
        ImageView closeIv = dialogView.findViewById(R.id.imgClose);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("title", "邀请好友送会员");
                mContext.startActivity(intent);
            }
        });
        return dialog;
    }

    /**
     * Join-record marquee; started and stopped with the activity's resume and pause and fed by
     * getRecoderLast.
     */
    private MarqueeViewNew<GroupRecoderBean> switcher;

    class RefreshReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "finish_page" action is acted on; it is passed to the handler, which closes
            // the screen.
            if ("finish_page".equals(intent.getAction())) {
                mHandler.sendEmptyMessage(66);
            }
        }

    }

    /**
     * Created during field initialization, which runs on the main thread, so this handler runs on
     * the main looper. It finishes the activity on any message, whatever its what value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

}
