/*
 * Shows one course page with a video player, three tabbed fragments (introduction, episode list,
 * discussion), price and membership labels, and bottom actions for buying, coupons, customer
 * service and sharing. initView builds the views and tabs from the "keyId" extra, bindEvent wires
 * click handlers and RxBus subscriptions, and initData starts the course-detail and banner
 * requests. When the course-detail response arrives, updateCourseDetail fills the page and decides
 * which video is loaded and what the buy button says. That button text is later read back in
 * onClickEvent to choose between playing, opening the membership dialog and going to checkout. Ad
 * countdowns share the disposableThis container, which onPause and onDestroy clear.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.adapter.CouponAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueCourseDetailBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.PaySuccessEvent;
import com.solbevel.youcai.bean.PlayCourseVideoEvent;
import com.solbevel.youcai.bean.QiyehaoKefuBean;
import com.solbevel.youcai.bean.QuanyiBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.VideoDetailBean;
import com.solbevel.youcai.bean.VipBuyEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CailiaoDaxueCourseJianjieFragment;
import com.solbevel.youcai.fragment.CailiaoDaxueCourseRemarkFragment;
import com.solbevel.youcai.fragment.CailiaoDaxueCourseXuanjiFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.MarqueeTextView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 视频页面
 */

public class CailiaoDaxueCourseDetailActivity extends BaseActivity {
    /**
     * The player is set up by several paths: a chosen episode, the course preview, bindView and
     * the ad countdowns. onDestroy sets it to null after releasing all videos.
     */
    private JCVideoPlayerStandard videoplayer;
    private FrameLayout adVideo;
    private TabLayout tabLayout;
    private ImageView rightIvCurrent;
    private ViewPager viewPager;
    Dialog dialogShare;
    /**
     * Filled only by loadVideoDetail. Its ad_duration is stored with 2 already added, and the ad
     * countdowns in bindView and bindVideoEvent read it back. Those paths expect it to be non-null
     * when they run.
     */
    private VideoDetailBean mDetailBean;
    private CouponAdapter couponAdapter;
    private Dialog dialogCourseQuan;
    private TextView tvBuy, timeClockTv;
    private TextView tvVipTequan;
    /**
     * Rebuilt from scratch on every share call, so no parameters carry over between platforms.
     */
    private HashMap<String, Object> shareParams;
    /**
     * Read from the "keyId" extra and 0 when the extra is missing. It is sent as "id" in the
     * detail and report requests, passed to the episode and discussion fragments, and placed in
     * the introduction page path.
     */
    private int courseId;
    private TextView titleTv;
    /**
     * Sent as "video_id" in reportOperationData alongside the course id.
     */
    private int videoId;
    private MarqueeTextView tvTag1, tvTag2, tvTag3;
    private TextView tvShareLijianPrice;
    private ImageView rightLeftIvCurrent;
    private TextView tvLijianPrice, tvYouHuiPrice2;
    private LinearLayout llBuyZixun, llShare;
    private Dialog dialogKefu;
    private LinearLayout llCourseQuan, llNotVip;
    private LinearLayout llVipCall;
    /**
     * Starts at 0. While it stays 0, each share click sets ifShare, and the next onResume copies
     * the course's share price into it. After that, further shares no longer set the flag.
     */
    private double share_price;
    private MarqueeTextView tvYouHuiPrice1;
    private TextView tvStudyPersonCount;
    private CailiaoDaxueCourseXuanjiFragment xuanjiFragment;
    private CailiaoDaxueCourseJianjieFragment courseJianjie;
    /**
     * Both values are taken from the customer-service response in showKefuDilaog. The call,
     * send-to-WeChat and save-image handlers read them later, after the dialog has been built.
     */
    private String telNumber;
    private String wxPic;
    private ImageView adIv;
    private CoordinatorLayout coordinatorLayout;
    private LinearLayout llYaoqingLijian;
    /**
     * Set by a share click and consumed by the next onResume.
     */
    private boolean ifShare;
    private PopupWindow mPopupWindow;
    /**
     * Text of the share bubble. updateCourseDetail replaces it with the course's share note before
     * showPop displays the bubble.
     */
    private String mShare_zhuan = "0.01元";
    /**
     * The bubble timer's subscription, kept so its own callbacks can dispose it when they finish.
     */
    Disposable mDisposable;
    private CailiaoDaxueCourseDetailBean courseDetailBean;
    /**
     * The video that updateCourseDetail loaded into the player: the first video for members and
     * buyers, or the first free one otherwise. Its id is posted as a PlayCourseVideoEvent when
     * playback starts from this page.
     */
    private CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo previewCourseVideo;
    /**
     * Becomes true once an episode is picked from the list, and nothing in this class sets it
     * back. From then on, starting playback no longer posts the preview video's id.
     */
    private boolean ifFromXuanjiFragmentClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_detail);
    }

    @Override
    protected void initView() {
        // Reads the course id first because the episode and discussion fragments created below are
        // built with it.
        courseId = getIntent().getIntExtra("keyId", 0);
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toolbarFl));
        StatusBarUtil.darkMode(this, false);
        llShare = findViewById(R.id.llShare);
        llNotVip = findViewById(R.id.llNotVip);
        tvStudyPersonCount = findViewById(R.id.tvStudyPersonCount);
        tvBuy = findViewById(R.id.tvBuy);
        titleTv = findViewById(R.id.titleTv);

        tvTag1 = findViewById(R.id.tvTag1);
        tvTag2 = findViewById(R.id.tvTag2);
        tvTag3 = findViewById(R.id.tvTag3);

        tvShareLijianPrice = findViewById(R.id.tvShareLijianPrice);
        rightLeftIvCurrent = findViewById(R.id.rightLeftIvCurrent);
        tvLijianPrice = findViewById(R.id.tvLijianPrice);
        llYaoqingLijian = findViewById(R.id.llYaoqingLijian);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        tvYouHuiPrice1 = findViewById(R.id.tvYouHuiPrice1);
        tvYouHuiPrice2 = findViewById(R.id.tvYouHuiPrice2);
        tvVipTequan = (TextView) findViewById(R.id.tvVipTequan);
        tvVipTequan.setOnClickListener(this);
        // Wrapping the label in a u tag and parsing it as HTML is what draws the underline.
        tvVipTequan.setText(Html.fromHtml("<u>" + "会员特权" + "</u>"));
        adIv = (ImageView) findViewById(R.id.adIv);
        timeClockTv = (TextView) findViewById(R.id.timeClockTv);
        adVideo = (FrameLayout) findViewById(R.id.adVideo);

        videoplayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        // Default message for a player with no source. updateCourseDetail overwrites it to match
        // the viewer's access case.
        videoplayer.setPlayFailureShowMessage("当前暂无课程可播放");

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        rightIvCurrent = (ImageView) findViewById(R.id.rightIvCurrent);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        //底部数据
        llVipCall = (LinearLayout) findViewById(R.id.llVipCall);
        llBuyZixun = (LinearLayout) findViewById(R.id.llBuyZixun);
        llCourseQuan = (LinearLayout) findViewById(R.id.llCourseQuan);

        // Each addFragment is paired with an addTab in the same order, so page 0 is the
        // introduction, page 1 the episode list and page 2 the discussion.
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // Kept in a field because updateCourseDetail later hands it the description page path.
        courseJianjie = new CailiaoDaxueCourseJianjieFragment();
        adapter.addFragment(courseJianjie, "课程简介");
        tabLayout.addTab(tabLayout.newTab().setText("课程简介"));

        // Kept in a field because updateCourseDetail passes it the whole detail bean. The course
        // id goes in both through create and through the setter.
        xuanjiFragment = (CailiaoDaxueCourseXuanjiFragment) CailiaoDaxueCourseXuanjiFragment.create(courseId);
        xuanjiFragment.setCourseId(courseId);
        adapter.addFragment(xuanjiFragment, "课程选集");
        tabLayout.addTab(tabLayout.newTab().setText("课程选集"));

        CailiaoDaxueCourseRemarkFragment remarksFragment = (CailiaoDaxueCourseRemarkFragment) CailiaoDaxueCourseRemarkFragment.create(courseId);
        adapter.addFragment(remarksFragment, "讨论交流");
        tabLayout.addTab(tabLayout.newTab().setText("讨论交流"));

        //介绍、选集、讨论 这三个Fragment全部加载到内存里面
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        // setupWithViewPager rebuilds the tab strip from the adapter, so the tab selection and the
        // visible page stay linked.
        tabLayout.setupWithViewPager(viewPager);

        // Runs when the user presses play. Unless playback came from the episode list, it
        // announces the preview video's id on the bus and then starts the video. bindView replaces
        // this listener when the video-detail request succeeds.
        videoplayer.setBeginPlayListener(new JCVideoPlayer.BeginPlayListener() {
            @Override
            public void beginPlay() {
                if (!ifFromXuanjiFragmentClick && previewCourseVideo != null) {
                    RxBus.getDefault().post(new PlayCourseVideoEvent(previewCourseVideo.getId()));
                }
                videoplayer.startVideo();
            }
        });

    }

    @Override
    protected void bindEvent() {
        // Only views already in the activity layout are wired here. Buttons inside the share,
        // coupon and customer-service dialogs register this activity as their listener when each
        // dialog is built.
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
        findViewById(R.id.llVipYouhuiJia).setOnClickListener(this);
        findViewById(R.id.tvJoinVip).setOnClickListener(this);
        findViewById(R.id.tvVipFreeSee).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        adIv.setOnClickListener(this);
        timeClockTv.setOnClickListener(this);
        llVipCall.setOnClickListener(this);
        llBuyZixun.setOnClickListener(this);
        llBuyZixun.setOnClickListener(this);
        llCourseQuan.setOnClickListener(this);
        rightIvCurrent.setOnClickListener(this);
        rightLeftIvCurrent.setOnClickListener(this);
        llYaoqingLijian.setOnClickListener(this);
        // Each bus subscription is passed to add(), the same way the timers in showPop are
        // handled.
        bindCourseXuanjiEvent();
        bindBuyEvent();
        bindPaySuccessEvent();
        bindVipBuyEvent();
    }

    /**
     * A VipBuyEvent opens the membership purchase dialog with request code 11, as the membership
     * buttons in onClickEvent do. After a purchase result it hides the btnVipTv banner, shows the
     * divider and pops the success dialog.
     */
    private void bindVipBuyEvent() {
        add(RxBus.getDefault().register(VipBuyEvent.class, new Consumer<VipBuyEvent>() {
            @Override
            public void accept(VipBuyEvent activityEvent) throws Exception {
                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int actiontype, String msg) {
                        findViewById(R.id.btnVipTv).setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.VISIBLE);
                        createSuccessDialog().show();
                    }
                }).request(11).show();
            }
        }, AndroidSchedulers.mainThread()));
    }

    /**
     * Only result code 2 reloads the course detail, which refreshes the price, buy-button text and
     * playable video. Other result codes are ignored.
     */
    private void bindPaySuccessEvent() {
        add(RxBus.getDefault().register(PaySuccessEvent.class, new Consumer<PaySuccessEvent>() {
            @Override
            public void accept(PaySuccessEvent activityEvent) throws Exception {
                if (activityEvent.getResultCode() == 2) {
                    getCourseDetail();
                }
            }
        }, AndroidSchedulers.mainThread()));
    }

    /**
     * The subscription is keyed on String, so any String posted on the bus starts the purchase
     * flow whatever its content. Unlike the other subscriptions, no scheduler is passed here.
     */
    private void bindBuyEvent() {
        add(RxBus.getDefault().register(String.class, new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                buyCourse();
            }
        }));
    }

    /**
     * Does nothing unless LoginUtils.checkLogin returns true. The course id travels as a String
     * extra, for example 42 becomes "42", and a fixed page title goes with it.
     */
    private void buyCourse() {
        if (LoginUtils.checkLogin(mContext)) {
            startActivity(new Intent(mContext, CarDetailActivity.class).putExtra("keyId", courseId + "").putExtra("title", "材料云课堂"));
        }
    }

    /**
     * Plays the episode that the episode list posts on the bus.
     */
    private void bindCourseXuanjiEvent() {
        add(RxBus.getDefault().register(CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo.class, new Consumer<CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo>() {
            @Override
            public void accept(CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo event) throws Exception {
                //从课程的选集点击过来的跳入视频界面
                if (videoplayer != null) {
                    // Releases the current playback before the new path is loaded, so two sources
                    // never share the player.
                    videoplayer.release();
                }
                videoplayer.setUp(event.getVideo_path(), 0, "");
                videoplayer.startVideo();
                // Once this is true, the begin-play listener and the buy button stop posting the
                // preview video's id.
                ifFromXuanjiFragmentClick = true;
            }
        }));
    }

    /**
     * Reacts to a VideoDetailBean.VideoEntity on the bus. If the loaded detail has a jumpDic, it
     * first plays an image or video ad with a countdown and then starts the main video; otherwise
     * it starts the main video at once. Events that arrive faster than the main thread handles
     * them are dropped.
     */
    private void bindVideoEvent() {
        add(RxBus.getDefault().register(VideoDetailBean.VideoEntity.class, new Consumer<VideoDetailBean.VideoEntity>() {
            @Override
            public void accept(VideoDetailBean.VideoEntity event) throws Exception {
                if (videoplayer != null) {
                    videoplayer.release();
                    if (mDetailBean.getJumpDic() != null) {
                        // Cancels any countdown still running from an earlier event, so only one
                        // timer drives the label.
                        disposableThis.clear();
                        // Ad type 0 is shown as a single image over the player, and every other
                        // value is treated as a video ad.
                        if (mDetailBean.getAd_type() == 0) {
                            adIv.setVisibility(View.VISIBLE);
                            timeClockTv.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(mDetailBean.getJumpDic().getImg_url(), adIv);
                            //如果是单张图片广告
                            Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .take(mDetailBean.getAd_duration())
                                    .map(new Function<Long, Long>() {
                                        @Override
                                        public Long apply(Long aLong) throws Exception {
                                            // Subtracting 2 undoes the 2 that loadVideoDetail
                                            // added, so the first value shown equals the server's
                                            // duration.
                                            return mDetailBean.getAd_duration() - aLong - 2;
                                        }
                                    }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            // Adding the subscription to disposableThis lets
                                            // onPause, onDestroy or a new event cancel the
                                            // countdown.
                                            disposableThis.add(d);
                                        }

                                        @Override
                                        public void onNext(Long value) {
                                            timeClockTv.setText(value + "s 开通会员免广告");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            disposableThis.clear();
                                        }

                                        @Override
                                        public void onComplete() {
                                            // When the countdown ends, the ad image and label are
                                            // hidden, the course image becomes the thumbnail and
                                            // the main video starts.
                                            disposableThis.clear();
                                            adIv.setVisibility(View.GONE);
                                            timeClockTv.setText("");
                                            timeClockTv.setVisibility(View.GONE);
                                            videoplayer.setUp("https://media.w3.org/2010/05/sintel/trailer.mp4", 0, "");
                                            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
                                            videoplayer.startVideo();
                                        }
                                    });
                        } else {
                            //如果是视频
                            adVideo.setVisibility(View.VISIBLE);
                            timeClockTv.setVisibility(View.VISIBLE);
                            Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .take(mDetailBean.getAd_duration())
                                    .map(new Function<Long, Long>() {
                                        @Override
                                        public Long apply(Long aLong) throws Exception {
                                            return mDetailBean.getAd_duration() - aLong - 2;
                                        }
                                    }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            disposableThis.add(d);
                                            // The video ad starts as soon as the countdown
                                            // subscribes, so the ad plays while the label counts
                                            // down. The jumpDic image url is used as the player
                                            // source in mode 1.
                                            videoplayer.setUp(mDetailBean.getJumpDic().getImg_url(), 1, "");
                                            videoplayer.startVideo();
                                        }

                                        @Override
                                        public void onNext(Long value) {
                                            timeClockTv.setText(value + "s 开通会员免广告");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            disposableThis.clear();
                                        }

                                        @Override
                                        public void onComplete() {
                                            disposableThis.clear();
                                            timeClockTv.setText("");
                                            timeClockTv.setVisibility(View.GONE);
                                            adVideo.setVisibility(View.GONE);
                                            // Releases the ad playback before the main source is
                                            // loaded.
                                            videoplayer.release();
                                            videoplayer.setUp("https://media.w3.org/2010/05/sintel/trailer.mp4", 0, "");
                                            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
                                            videoplayer.startVideo();
                                        }
                                    });

                        }
                    } else {
                        // Without a jumpDic, no ad is shown and the main video starts directly.
                        videoplayer.setUp("https://media.w3.org/2010/05/sintel/trailer.mp4", 0, "");
                        ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
                        videoplayer.startVideo();
                    }
                }
            }
        }, AndroidSchedulers.mainThread(), BackpressureStrategy.DROP));
    }

    @Override
    protected void initData() {
        // The two requests run independently, so their responses may arrive in either order.
        // Neither response handler depends on the other.
        getCourseDetail();
        initGuangGao();
    }

    /**
     * Holds only the ad countdown subscriptions. clear() cancels them and leaves the container
     * usable for the next ad, until onDestroy sets it to null.
     */
    private CompositeDisposable disposableThis = new CompositeDisposable();

    /**
     * One dispatcher serves both the page's views and the buttons inside dialogs built later,
     * because they all register this activity as their click listener.
     */
    @Override
    protected void onClickEvent(View v) {
        Map<String, String> hashMap = new HashMap<>();
        switch (v.getId()) {
            case R.id.backIvCurrent:
                finish();
                break;
            // All four entry points open the same membership dialog with request code 11 and
            // handle its result the same way.
            case R.id.btnVipTv:
            case R.id.tvJoinVip:
            case R.id.tvVipFreeSee:
            case R.id.timeClockTv:
                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int actiontype, String msg) {
                        findViewById(R.id.btnVipTv).setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.VISIBLE);
                        createSuccessDialog().show();
                    }
                }).request(11).show();
                return;
            case R.id.adIv:
            case R.id.adVideo:
                // Jumps to the ad target only after loadVideoDetail has filled mDetailBean. Until
                // then a tap does nothing.
                if (mDetailBean != null) {
                    AppUtils.doPageJump(mContext, mDetailBean.getJumpDic());
                }
                return;
            case R.id.llCourseQuan:
                //我的课程优惠券
                showCourseQuanDilaog();
                break;
            case R.id.llYaoqingLijian:
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "邀请好友送会员"));
                }
                break;
            case R.id.llBuyZixun:
                getBuyZixunInfo();
                break;
            case R.id.llVipYouhuiJia:
                if (LoginUtils.checkLogin(mContext)) {
                    new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                        @Override
                        public void payResult(int actiontype, String msg) {
                            loadUserInfo();
                        }
                    }).request(18).show();
                }
                break;

            // The share icon in the toolbar falls through to the same dialog as the share strip.
            case R.id.rightIvCurrent:
                //分享
            case R.id.llShare:
                //展示dilaog
                showShareDialog();
                break;
            // Each platform button follows the same steps: it shares, reports operation type 3,
            // raises ifShare while share_price is still 0, and closes the share dialog.
            case R.id.sina://新浪微博分享
                share(ShareUtils.PATFORM_SINAWEIBO);
                reportOperationData(3);
                if (share_price == 0) {
                    ifShare = true;
                }
                dismissDialog();
                break;
            case R.id.ll_weixin://微信好友分享
                share(ShareUtils.PATFORM_WEIXING);
                reportOperationData(3);
                if (share_price == 0) {
                    ifShare = true;
                }
                dismissDialog();
                break;
            case R.id.ll_wx_moment://朋友圈分享
                share(ShareUtils.PATFORM_WEIXINGFRENT);
                reportOperationData(3);
                if (share_price == 0) {
                    ifShare = true;
                }
                dismissDialog();
                break;
            case R.id.ll_qq_ad://qq
                share(ShareUtils.PATFORM_QQ);
                reportOperationData(3);
                if (share_price == 0) {
                    ifShare = true;
                }
                dismissDialog();
                break;
            case R.id.tvCancel:
                if (dialogCourseQuan != null && dialogCourseQuan.isShowing()) {
                    dialogCourseQuan.dismiss();
                }
                break;
            case R.id.tvVipTequan:
                if (LoginUtils.checkLogin(mContext)) {
                    loadVipTequanUrl();
                }
                break;

            case R.id.tvBuy:
                // The branch is chosen by comparing the button's text with the exact strings that
                // updateCourseDetail sets. A label changed in one place must be changed in the
                // other.
                if (tvBuy.getText().toString().equals("免费,可直接播放")) {
                    // An empty url means no video was set up, for example a course with no free
                    // preview that has not been bought.
                    if (!TextUtils.isEmpty(videoplayer.url)) {
                        if (!ifFromXuanjiFragmentClick && previewCourseVideo != null) {
                            RxBus.getDefault().post(new PlayCourseVideoEvent(previewCourseVideo.getId()));
                        }
                        videoplayer.startVideo();
                    } else {
                        showToast("当前暂无课程可播放");
                    }
                } else if (tvBuy.getText().toString().equals("购买会员")) {
                    new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                        @Override
                        public void payResult(int actiontype, String msg) {
                            findViewById(R.id.btnVipTv).setVisibility(View.GONE);
                            findViewById(R.id.divider).setVisibility(View.VISIBLE);
                            createSuccessDialog().show();
                        }
                    }).request(11).show();
                } else {
                    buyCourse();
                }
                break;
            case R.id.tvSendToWx:
                HomeBanner homeBanner = new HomeBanner();
                // The QR image path is passed through StringUtil.addPrestrIf, as the other server
                // image paths in this class are, before it is handed to the WeChat share.
                homeBanner.setImg_url(StringUtil.addPrestrIf(wxPic));
                ShareUtils.getInstance(mContext).startShare("Wechat", homeBanner);
                break;
            case R.id.rightLeftIvCurrent:
                // Reports type 2 (collect or uncollect). The heart icon only flips when the server
                // answers with status 1.
                reportOperationData(2);
                break;
            case R.id.tvCall:
                // telNumber is empty until the customer-service dialog has been filled from the
                // response.
                if (!TextUtils.isEmpty(telNumber)) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so it needs no
                    // call permission. The user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(mContext, "暂无客服联系方式");
                }
                break;
            case R.id.imgClose:
                if (dialogKefu != null && dialogKefu.isShowing()) {
                    dialogKefu.dismiss();
                }
                break;
        }
    }

    /**
     * 获取会员权益的链接
     */
    private void loadVipTequanUrl() {
        // The link is read from the result's raw JSON under "url" rather than from its typed data,
        // and the status is not checked. The url is wrapped in a HomeBanner with two zero
        // arguments for the web page.
        RequestJavaBean javaBean = new RequestJavaBean<>(UrlConstants.GET_QUANYI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<QuanyiBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<QuanyiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<QuanyiBean>>> response) {
                BaseResult<ArrayList<QuanyiBean>> baseResult = response.get();
                String url = baseResult.getJsonObject().optString("url");
                mContext.startActivity(new Intent(mContext, CommonLinkUrlWebViewActivity.class).putExtra("banner", new HomeBanner(0, 0, StringUtil.addPrestrIf(url))));
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<QuanyiBean>>> response) {

            }
        }, true, true);
    }


    /**
     * Does nothing until the course detail has loaded, because the course's id is sent as
     * "category". ShareUtils then builds the share link for the chosen platform.
     */
    private void share(String patform) {
        if (courseDetailBean == null) {
            return;
        }
        shareParams = new HashMap<>();
        shareParams.put("channel", "材料大学详情");
        shareParams.put("category", courseDetailBean.getId());
        ShareUtils.getInstance(this).getShareUrl(patform, UrlConstants.SHARE_LIST_LINK, shareParams);
    }

    /**
     * 显示分享提示气泡
     */
    private void showFocusePop() {
        // Each call creates a new window and stores it in the field, so dissmissShouchangPop only
        // reaches the most recently shown bubble.
        mPopupWindow = new PopupWindow(mContext);
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_course_share, null);
        TextView tvShare = (TextView) popView.findViewById(R.id.titleTv);
        tvShare.setText(mShare_zhuan);
        mPopupWindow.setContentView(popView);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(null);
        // The bubble is anchored just below the share strip.
        mPopupWindow.showAsDropDown(llShare);
    }

    /**
     * 显示分享提示气泡，倒计时4s后关闭
     */
    private void showPop() {
        // The first tick arrives after one second and take(4) stops after the fourth. The map
        // turns ticks 0 to 3 into 3, 2, 1 and 0, so the bubble shown on subscribe is dismissed
        // about four seconds later.
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(4)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 4 - aLong - 1;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in a field so that onError and onComplete can dispose the same
                        // subscription.
                        mDisposable = d;
                        add(mDisposable);
                        // Skips showing the bubble on a finishing activity, whose window can no
                        // longer host a popup.
                        if (!isFinishing()) {
                            showFocusePop();
                        }
                    }

                    @Override
                    public void onNext(Long value) {
                        Logger.e(value + "秒");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        // The same finishing guard applies when the bubble is removed.
                        if (!isFinishing()) {
                            dissmissShouchangPop();
                        }
                    }
                });
    }

    /**
     * 关闭提示气泡
     */
    private void dissmissShouchangPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 在线购买dilaog
     *
     * @param qiyehaoKefuBean
     */
    private void showKefuDilaog(QiyehaoKefuBean qiyehaoKefuBean) {
        // Builds a new dialog on every call and stores the phone number and QR path in fields for
        // the call, send and save handlers.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_course_kefu, null);
        dialogKefu = new Dialog(mContext, R.style.CustomDialog);
        dialogKefu.setContentView(view);
        TextView tvMobile = (TextView) view.findViewById(R.id.tvMobile);
        TextView tvCall = (TextView) view.findViewById(R.id.tvCall);
        TextView tvSend = (TextView) view.findViewById(R.id.tvSendToWx);
        ImageView imgWx = (ImageView) view.findViewById(R.id.imgWx);
        telNumber = qiyehaoKefuBean.getMobile();
        wxPic = qiyehaoKefuBean.getQr_img();
        // The send-to-WeChat button only gets a listener when a QR path exists, so with no image a
        // tap does nothing.
        if (!TextUtils.isEmpty(wxPic)) {
            tvSend.setOnClickListener(this);
        }
        Glide.with(mContext).load(StringUtil.addPrestrIf(wxPic)).into(imgWx);
        // A long press on the QR image offers to save it. The storage permission is requested
        // first, and savePic runs only when it is granted.
        imgWx.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(wxPic)) {
                    new ActionSheetDialog(mContext).builder().setTitle("客服微信").addSheetItem("保存图片到本地", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    PermissionUtil.with(mContext)
                                            .rationale("需要存储权限才能正常使用该功能")
                                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .start(new OnPermissionResult() {
                                                @Override
                                                public void succeed() {
                                                    savePic();
                                                }
                                            });
                                }
                            }).create().show();
                } else {
                    ToastUtil.showShort(mContext, "暂无图片");
                }
                return true;
            }
        });
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);

        tvCall.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        Glide.with(mContext).load(StringUtil.addPrestrIf(wxPic)).into(imgWx);
        // Shows a placeholder instead of an empty number.
        tvMobile.setText(TextUtils.isEmpty(telNumber) ? "暂无" : telNumber);
        dialogKefu.show();
    }

    /**
     * Computed once when the activity is constructed: the public Pictures folder with a trailing
     * separator, so a file name can be appended directly.
     */
    private String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;

    /**
     * Downloads the QR image through NoHttp and writes it as a JPEG at quality 100. A failed
     * download shows nothing. A failure while writing is logged and reported with a toast.
     */
    private void savePic() {
        Request request = NoHttp.createImageRequest(StringUtil.addPrestrIf(wxPic));
        NoHttp.getRequestQueueInstance().add(0, request, new OnResponseListener<Bitmap>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                Bitmap bitmap = response.get();
                try {
                    // The name is the current time in milliseconds, so repeated saves produce
                    // distinct files.
                    FileOutputStream fos = new FileOutputStream(new File(filePath + System.currentTimeMillis() + ".jpg"));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    showToast("图片保存成功！");
                } catch (Exception e1) {
                    e1.printStackTrace();
                    showToast("图片保存失败");
                }
            }

            @Override
            public void onFailed(int what, Response<Bitmap> response) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 我的优惠券dilaog
     */
    private void showCourseQuanDilaog() {
        // A new bottom dialog the width of the screen is built on every call. The coupon adapter
        // gets no data here, and the cancel button is handled by onClickEvent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_course_quan, null);
        dialogCourseQuan = new Dialog(mContext, R.style.CustomDialog);
        dialogCourseQuan.setContentView(view);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        ListView quanListView = (ListView) view.findViewById(R.id.quanListView);
        couponAdapter = new CouponAdapter(this);
        quanListView.setAdapter(couponAdapter);
        tvCancel.setOnClickListener(this);
        Window dialogWindow = dialogCourseQuan.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogCourseQuan.show();
    }

    /**
     * Builds a new centred, full-width dialog that a tap outside cannot close. The close icon only
     * dismisses it. The image dismisses it and, when the user is logged in, opens the
     * invite-friends page.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);

        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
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
     * Fetches a single video's detail by id. On status 1 it stores the bean and calls bindView;
     * other statuses and failures change nothing.
     */
    private void loadVideoDetail(int videoId) {
        RequestJavaBean javaBean = new RequestJavaBean<>(UrlConstants.GET_VIDEO_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<VideoDetailBean>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", videoId);
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<VideoDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<VideoDetailBean>> response) {
                BaseResult<VideoDetailBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    mDetailBean = baseResult.getDs();
                    // Adds 2 so that take() and the "- 2" in the countdown maps line up. A server
                    // value of 5 becomes 7 ticks, and the label starts at 5.
                    mDetailBean.setAd_duration(mDetailBean.getAd_duration() + 2);
                    bindView();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<VideoDetailBean>> response) {

            }
        }, true, true);
    }


    /**
     * Loads the detail's first video in mode 1 with the course image as thumbnail and fills the
     * click and collection counts. It also replaces the begin-play listener set in initView, so
     * pressing play runs the ad first whenever a jumpDic is present.
     */
    private void bindView() {
        if (mDetailBean.getVideo_list() != null && mDetailBean.getVideo_list().size() > 0) {
            videoplayer.setUp(mDetailBean.getVideo_list().get(0).getVideo_path(), 1, "");
            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
        }
        ((TextView) findViewById(R.id.clickTv)).setText(mDetailBean.getClick() + "");
        ((TextView) findViewById(R.id.collectTv)).setText(mDetailBean.getCollection() + "");

        videoplayer.setBeginPlayListener(new JCVideoPlayer.BeginPlayListener() {
            @Override
            public void beginPlay() {
                if (mDetailBean.getJumpDic() != null) {
                    // Cancels any earlier countdown before a new ad begins.
                    disposableThis.clear();
                    if (mDetailBean.getAd_type() == 0) {
                        adIv.setVisibility(View.VISIBLE);
                        timeClockTv.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(mDetailBean.getJumpDic().getImg_url(), adIv);
                        //如果是单张图片广告
                        Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(mDetailBean.getAd_duration())
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        return mDetailBean.getAd_duration() - aLong - 2;
                                    }
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposableThis.add(d);
                                    }

                                    @Override
                                    public void onNext(Long value) {
                                        timeClockTv.setText(value + "s 开通会员免广告");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        disposableThis.clear();
                                    }

                                    @Override
                                    public void onComplete() {
                                        disposableThis.clear();
                                        adIv.setVisibility(View.GONE);
                                        timeClockTv.setText("");
                                        timeClockTv.setVisibility(View.GONE);
                                        // The course video was already set up at the top of
                                        // bindView, so after an image ad playback just starts.
                                        videoplayer.startVideo();
                                    }
                                });
                    } else {
                        //如果是视频
                        adVideo.setVisibility(View.VISIBLE);
                        timeClockTv.setVisibility(View.VISIBLE);
                        Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(mDetailBean.getAd_duration())
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        return mDetailBean.getAd_duration() - aLong - 2;
                                    }
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposableThis.add(d);
                                        // Releases the course video so the ad can use the player.
                                        videoplayer.release();
                                        videoplayer.setUp(mDetailBean.getJumpDic().getImg_url(), 1, "");
                                        videoplayer.startVideo();
                                    }

                                    @Override
                                    public void onNext(Long value) {
                                        timeClockTv.setText(value + "s 开通会员免广告");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        disposableThis.clear();
                                    }

                                    @Override
                                    public void onComplete() {
                                        disposableThis.clear();
                                        timeClockTv.setVisibility(View.GONE);
                                        adVideo.setVisibility(View.GONE);
                                        videoplayer.release();
                                        // After a video ad, the first course video is set up again
                                        // because the ad replaced the source. With an empty list
                                        // nothing plays.
                                        if (mDetailBean.getVideo_list() != null && mDetailBean.getVideo_list().size() > 0) {
                                            videoplayer.setUp(mDetailBean.getVideo_list().get(0).getVideo_path(), 1, "");
                                            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
                                            videoplayer.startVideo();
                                        }
                                    }
                                });

                    }
                } else {
                    // Without a jumpDic, pressing play starts the video directly.
                    videoplayer.startVideo();
                }
            }
        });
    }

    /**
     * share dialog
     */
    private void showShareDialog() {
        // Builds a new bottom dialog each time. Its platform buttons route to onClickEvent. The
        // share title uses the same condition as the share bubble: a price above 0 and a non-empty
        // share note.
        dialogShare = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_course_share_hongbao, null);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShare.dismiss();
            }
        });
        view.findViewById(R.id.ll_qq_ad).setOnClickListener(this);
        view.findViewById(R.id.ll_weixin).setOnClickListener(this);
        view.findViewById(R.id.ll_wx_moment).setOnClickListener(this);
        view.findViewById(R.id.sina).setOnClickListener(this);
        if (courseDetailBean != null) {
            if (courseDetailBean.getPrice() > 0 && !TextUtils.isEmpty(courseDetailBean.getShare_price_note())) {
                ((TextView) view.findViewById(R.id.tvShareTitle)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvShareTitle)).setText(courseDetailBean.getShare_price_note() + "");
            } else {
                ((TextView) view.findViewById(R.id.tvShareTitle)).setVisibility(View.GONE);
            }
            ((TextView) view.findViewById(R.id.tvShareContent)).setText(courseDetailBean.getShare_price_note_content() + "");
        }

        dialogShare.setContentView(view);
        dialogShare.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialogShare.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogShare.show();
    }


    /**
     * Fetches the course by courseId. Only status 1 with a non-null body reaches
     * updateCourseDetail, and failures change nothing. It runs at start and again after a
     * PaySuccessEvent with code 2.
     */
    private void getCourseDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", courseId);
        RequestJavaBean javaBean = new RequestJavaBean<>(UrlConstants.CAILIAODAXUE_COURSE_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<CailiaoDaxueCourseDetailBean>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<CailiaoDaxueCourseDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CailiaoDaxueCourseDetailBean>> response) {
                BaseResult<CailiaoDaxueCourseDetailBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    courseDetailBean = baseResult.getDs();
                    if (courseDetailBean != null) {
                        updateCourseDetail();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CailiaoDaxueCourseDetailBean>> response) {

            }
        }, true, false);
    }

    /**
     * 类型type:2收藏或者取消收藏，3分享
     *
     * @param type
     */
    private void reportOperationData(final int type) {
        // Sends the course id, video id and operation type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", courseId);
        map.put("video_id", videoId);
        map.put("type", type);
        RequestJavaBean javaBean = new RequestJavaBean<>(UrlConstants.REPORT_COURSE_VIDEO_OPERATION_DATA, RequestMethod.POST, new TypeToken<BaseResult>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // On status 1 the collection flag flips between 0 and 1 and the heart icon is
                    // swapped to match. Any other flag value leaves both unchanged.
                    if (courseDetailBean.getIs_collection() == 0) {
                        rightLeftIvCurrent.setImageResource(R.drawable.xin_red);
                        courseDetailBean.setIs_collection(1);
                    } else if (courseDetailBean.getIs_collection() == 1) {
                        rightLeftIvCurrent.setImageResource(R.drawable.xin_white);
                        courseDetailBean.setIs_collection(0);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * Fills the page from courseDetailBean and picks the buy-button label and the playable video.
     * Members of a VIP-only course, buyers and free-preview viewers each get a different label and
     * source, and the tvBuy click later branches on that label.
     */
    private void updateCourseDetail() {
        //分享提示
        if (courseDetailBean.getPrice() > 0 && !TextUtils.isEmpty(courseDetailBean.getShare_price_note())) {
            mShare_zhuan = courseDetailBean.getShare_price_note() + "";
            showPop();
        }
        tvYouHuiPrice1.setText("¥" + courseDetailBean.getPrice());
        // The description is loaded from a relative path; course id 42 gives
        // "/app/university/course_description.aspx?course_id=42".
        courseJianjie.setContent("/app/university/course_description.aspx?course_id=" + courseId);
        xuanjiFragment.setCourseDetailBean(courseDetailBean);

        // Glide is not called on a destroyed activity, because the response can arrive after the
        // page has closed.
        if (!ViewUtil.isDestroy((Activity) mContext)) {
            Glide.with(mContext).load(StringUtil.addPrestrIf(courseDetailBean.getImg_url())).into(videoplayer.thumbImageView);
        }

        //试看
        if (courseDetailBean.getNeed_vip() == 1) {
            //需要会员才能观看
            UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
            // With no stored user, this branch changes neither the label nor the player, so the
            // layout's defaults remain.
            if (userInfo != null) {
                // Group id 1 takes the non-member branch. The purchase area is hidden and the
                // button offers membership, so a tap opens the membership dialog.
                if (userInfo.getGroup_id() == 1) {
                    //不是会员
                    findViewById(R.id.llBuyInfo).setVisibility(View.GONE);
                    findViewById(R.id.tvVipFreeSee).setVisibility(View.VISIBLE);
                    tvBuy.setText("购买会员");
                    videoplayer.setPlayFailureShowMessage("会员用户才可观看本课程视频");
                } else {
                    //是会员，拿视频的第一个直接播放
                    tvBuy.setText("免费,可直接播放");
                    findViewById(R.id.tvVipTip).setVisibility(View.VISIBLE);
                    findViewById(R.id.llBuyInfo).setVisibility(View.GONE);
                    findViewById(R.id.tvVipFreeSee).setVisibility(View.GONE);
                    // Members get the first video in the list. With an empty list the url stays
                    // empty and the no-course message is shown.
                    if (courseDetailBean.getCourse_video_list() != null && courseDetailBean.getCourse_video_list().size() > 0) {
                        previewCourseVideo = courseDetailBean.getCourse_video_list().get(0);
                        videoplayer.setUp(previewCourseVideo.getVideo_path(), 0, "");
                    }
                    if (TextUtils.isEmpty(videoplayer.url)) {
                        videoplayer.setPlayFailureShowMessage("当前暂无课程可播放");
                    }
                }
            }
        } else {
            findViewById(R.id.llBuyInfo).setVisibility(View.VISIBLE);
            findViewById(R.id.tvVipFreeSee).setVisibility(View.GONE);
            //没有购买视频试看第一条免费的视频
            if (courseDetailBean.getHasBuy() != 1) {
                // The first video with free_play 1 becomes the preview. For example, with flags 0,
                // 1, 1 the second video is loaded and the loop stops there.
                for (CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo courseVideo : courseDetailBean.getCourse_video_list()) {
                    if (courseVideo.getFree_play() == 1) {
                        previewCourseVideo = courseVideo;
                        videoplayer.setUp(previewCourseVideo.getVideo_path(), 0, "");
                        break;
                    }
                }
                // No free video means no source was set, so pressing play shows the buy-first
                // message.
                if (TextUtils.isEmpty(videoplayer.url)) {
                    videoplayer.setPlayFailureShowMessage("购买后才可以播放");
                }
            } else {
                //已购买
                if (courseDetailBean.getPrice() == 0) {
                    tvYouHuiPrice1.setText("免费");
                    tvBuy.setText("免费,可直接播放");
                    ((RelativeLayout) findViewById(R.id.rlHuiyuanTishi)).setVisibility(View.GONE);
                } else {
                    tvBuy.setBackgroundColor(Color.parseColor("#CDCDCD"));
                    tvBuy.setText("已购买");
                }
                if (courseDetailBean.getCourse_video_list() != null && courseDetailBean.getCourse_video_list().size() > 0) {
                    previewCourseVideo = courseDetailBean.getCourse_video_list().get(0);
                    videoplayer.setUp(previewCourseVideo.getVideo_path(), 0, "");
                }
            }
        }

        titleTv.setText(courseDetailBean.getTitle() + "");
        // Tags are comma-separated. "a,b" fills tvTag1 and tvTag2, and "a,b,c,d" shows only the
        // first three. The other tag views keep whatever visibility they already had.
        if (TextUtils.isEmpty(courseDetailBean.getTags())) {
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
            tvTag3.setVisibility(View.GONE);
        } else {
            tvTag1.setVisibility(View.VISIBLE);
            String[] tags = courseDetailBean.getTags().split(",");
            if (tags.length == 1) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag1.setText(tags[0]);
            } else if (tags.length == 2) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag2.setVisibility(View.VISIBLE);
                tvTag1.setText(tags[0]);
                tvTag2.setText(tags[1]);
            } else if (tags.length >= 3) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag2.setVisibility(View.VISIBLE);
                tvTag3.setVisibility(View.VISIBLE);
                tvTag1.setText(tags[0]);
                tvTag2.setText(tags[1]);
                tvTag3.setText(tags[2]);
            }
        }
        tvStudyPersonCount.setText(courseDetailBean.getTotal_play() + "人");
        tvYouHuiPrice2.setText("¥ " + courseDetailBean.getVip_price_str());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) coordinatorLayout.getLayoutParams();
        // When share_relief is 0 the invite strip is hidden and the content's bottom margin is
        // 48dp. Otherwise the strip is shown and the margin grows to 79dp so the strip does not
        // cover content.
        if (courseDetailBean.getShare_relief() == 0) {
            llYaoqingLijian.setVisibility(View.GONE);
            tvShareLijianPrice.setVisibility(View.GONE);
            layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 48);
        } else {
            llYaoqingLijian.setVisibility(View.VISIBLE);
            tvShareLijianPrice.setVisibility(View.VISIBLE);
            tvLijianPrice.setText("立减" + courseDetailBean.getInvite_price_str() + "元");
            tvShareLijianPrice.setText("分享立减" + courseDetailBean.getShare_price_str() + "元");
            layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext, 79);
        }
        coordinatorLayout.setLayoutParams(layoutParams);

        // A collection flag of 0 shows the white heart and 1 shows the red one.
        if (courseDetailBean.getIs_collection() == 0) {
            rightLeftIvCurrent.setImageResource(R.drawable.xin_white);
        } else if (courseDetailBean.getIs_collection() == 1) {
            rightLeftIvCurrent.setImageResource(R.drawable.xin_red);
        }

        // The course banner is shown whenever ads exist, but only auto-scrolls when there is more
        // than one page.
        if (courseDetailBean.getList_ad().size() > 0) {
            final MZBannerView mzBannerView = (MZBannerView) findViewById(R.id.bannerCourseView);
            mzBannerView.setIndicatorVisible(false);
            mzBannerView.setVisibility(View.VISIBLE);
            mzBannerView.setPages(courseDetailBean.getList_ad(), new DefaultBannerHolderCreateor());
            if (courseDetailBean.getList_ad().size() > 1) {
                mzBannerView.start();
            }
        }
    }

    /**
     * Fetches customer-service contact data and opens the dialog only for status 1 with a non-null
     * body. Failures stay silent.
     */
    private void getBuyZixunInfo() {
        RequestJavaBean javaBean = new RequestJavaBean<>(UrlConstants.CAILIAODAXUE_COURSE_CUSTOMER_SERVICE, RequestMethod.POST, new TypeToken<BaseResult<QiyehaoKefuBean>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<QiyehaoKefuBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyehaoKefuBean>> response) {
                BaseResult<QiyehaoKefuBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    QiyehaoKefuBean qiyehaoKefuBean = baseResult.getDs();
                    if (qiyehaoKefuBean != null) {
                        showKefuDilaog(qiyehaoKefuBean);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyehaoKefuBean>> response) {

            }
        }, true, false);

    }

    /**
     * Safe to call when the share dialog was never built or is already closed.
     */
    private void dismissDialog() {
        if (dialogShare != null && dialogShare.isShowing()) {
            dialogShare.dismiss();
        }
    }

    /**
     * Requests ads for places "115" and keeps the entries whose place is 115 for the membership
     * banner. The banner becomes visible only when at least one entry matches, and auto-scroll
     * starts when the response holds more than one entry.
     */
    private void initGuangGao() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("places", "115");
        RequestJavaBean javaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> listHomeBanner = baseResult.getDs();
                    if (listHomeBanner != null && listHomeBanner.size() > 0) {
                        ArrayList<HomeBanner> listVipYouhuiJia = new ArrayList<HomeBanner>();
                        ArrayList<HomeBanner> listTalkZhuan = new ArrayList<HomeBanner>();
                        for (HomeBanner homeBanner : listHomeBanner) {
                            if (homeBanner.getPlace() == 115) {
                                listVipYouhuiJia.add(homeBanner);
                            }
                        }
                        final MZBannerView mzBannerView = (MZBannerView) findViewById(R.id.btnVipTv);
                        mzBannerView.setIndicatorVisible(false);
                        if (listVipYouhuiJia.size() > 0) {
                            mzBannerView.setVisibility(View.VISIBLE);
                        }
                        mzBannerView.setPages(listVipYouhuiJia, new DefaultBannerHolderCreateor());
                        if (listHomeBanner.size() > 1) {
                            mzBannerView.start();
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
     * 加载用户信息
     */
    protected void loadUserInfo() {
        // The user id and token are read directly from the stored login, so this is only reached
        // from the membership dialog opened after a login check.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "get_user_info");
        map.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean userInfoJavaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST,
                new TypeToken<BaseResult<UserInfo>>() {
                }.getType());
        userInfoJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, userInfoJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // The fresh profile is saved first, because the price branch below reads it
                    // back from the application.
                    NewMaterialApplication.getInstance().saveUserInfo(baseResult.getDs());        //保存用户信息
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    //按会员身份显示价格
                    if (courseDetailBean != null) {
                        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                        // Group 2 sees the member price string and group 1 the base price. Any
                        // other group leaves the label as it is.
                        if (userInfo != null && userInfo.getGroup_id() == 2) {
                            tvYouHuiPrice1.setText("¥" + courseDetailBean.getVip_price_str());
                        } else if (userInfo != null && userInfo.getGroup_id() == 1) {
                            tvYouHuiPrice1.setText("¥" + courseDetailBean.getPrice());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onResume() {
        // Both banners are restarted here because onPause pauses them.
        super.onResume();
        ((MZBannerView) findViewById(R.id.bannerCourseView)).start();
        ((MZBannerView) findViewById(R.id.btnVipTv)).start();
        // ifShare is raised by a share click, so this runs on the first resume after returning
        // from the share target and records the course's share price.
        if (ifShare) {
            share_price = courseDetailBean.getShare_price();
            ifShare = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running ad countdown before the container is set to null.
        disposableThis.clear();
        disposableThis = null;
        if (videoplayer != null) {
            // Releases every player instance before the field is cleared.
            JCVideoPlayerStandard.releaseAllVideos();
            videoplayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example to leave full screen, the activity
        // stays open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MZBannerView) findViewById(R.id.bannerCourseView)).pause();
        ((MZBannerView) findViewById(R.id.btnVipTv)).pause();
        // Playback and any ad countdown are released, not paused, when the page leaves the
        // foreground. Coming back needs a new start.
        disposableThis.clear();
        // The ad views are hidden because their countdowns were just cancelled and would otherwise
        // stay on screen.
        adIv.setVisibility(View.GONE);
        adVideo.setVisibility(View.GONE);
        timeClockTv.setVisibility(View.GONE);
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the share bubble so no popup stays attached once the page is no longer visible.
        dissmissShouchangPop();
    }

}
