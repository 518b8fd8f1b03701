/*
 * Shows the detail screen for one course whose id comes from the "keyId" intent extra. It fetches
 * the course detail and fills in the title, tags, prices, collection state and a preview video,
 * and it hosts a two-page tab pager for the description and the episode list. Every click goes
 * through one onClickEvent dispatcher, which also receives clicks from the share, customer-service
 * and coupon dialogs because those dialog views register this activity as their listener. RxBus
 * delivers signals from other screens: an episode pick replaces the player source, a payment
 * success with code 2 reloads the detail, a VipBuyEvent opens the membership dialog, and any
 * String event starts the purchase flow. Ad countdowns run as Rx intervals held in disposableThis,
 * which pause and destroy clear, while fields such as previewCourseVideo and
 * ifFromXuanjiFragmentClick carry playback state between the handlers.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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

import org.json.JSONObject;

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
import java.util.concurrent.TimeUnit;

/**
 * 材料大学二级详情
 */

public class CailiaoDaxueCourseDetailActivity1 extends BaseActivity {

    /**
     * imgShoucang, tvShoucang and llShoucang together show the collection state;
     * updateCourseDetail sets them from is_collection and shoucangCourse flips them after a
     * successful server call.
     */
    private ImageView imgShoucang;
    private TextView tvShoucang;
    private LinearLayout llShoucang;
    private LinearLayout llShare;
    private TextView tvStudyPersonCount;
    private TextView tvBuy;
    private TextView titleTv;
    private MarqueeTextView tvTag1;
    private MarqueeTextView tvTag2;
    private MarqueeTextView tvTag3;
    private TextView tvShareLijianPrice,tvLijianPrice;
    private ImageView rightLeftIvCurrent;
    /**
     * Read from the "keyId" extra in initView, defaulting to 0 when absent; every course request
     * here sends it as "id", and it is also passed to the episode fragment and built into the
     * description page path.
     */
    private int courseId;
    private int videoId;
    private LinearLayout llYaoqingLijian;
    private JCVideoPlayerStandard videoplayer;
    private TextView timeClockTv;
    private FrameLayout adVideo;
    private ImageView adIv;
    /**
     * Video detail from loadVideoDetail, with ad_duration already raised by 2; the ad handlers and
     * the ad click case read it.
     */
    private VideoDetailBean mDetailBean;
    /**
     * Subscription of the popup countdown in showPop, kept so that onError and onComplete can
     * dispose it.
     */
    Disposable mDisposable;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Course detail from the last successful getCourseDetail response; it is null until then, and
     * sharing, collection styling and price updates read it.
     */
    private CailiaoDaxueCourseDetailBean courseDetailBean;

    private TabLayout tabLayout;
    private ImageView rightIvCurrent;
    private ViewPager viewPager;
    private CailiaoDaxueCourseJianjieFragment courseJianjie;
    private CailiaoDaxueCourseXuanjiFragment xuanjiFragment;
    private LinearLayout llVipCall;
    private LinearLayout llBuyZixun;
    private LinearLayout llCourseQuan;
    /**
     * Recreated on each customer-service response, so imgClose dismisses only the most recent
     * dialog.
     */
    private Dialog dialogKefu;
    private CouponAdapter couponAdapter;
    private Dialog dialogCourseQuan;
    /**
     * Most recent popup built by showFocusePop; dissmissShouchangPop closes it.
     */
    private PopupWindow mPopupWindow;
    private MarqueeTextView tvYouHuiPrice1;
    private TextView tvYouHuiPrice2;
    private TextView tvVipTequan;
    /**
     * Set by a share-platform click only while share_price is still 0. onResume then copies the
     * course's share price into share_price and clears the flag. For example, a first share with
     * share_price 0 sets the flag, and after returning share_price holds the course value, so
     * later shares leave the flag alone unless that value is also 0.
     */
    private boolean ifShare;
    private double share_price;
    /**
     * telNumber and wxPic are filled by showKefuDilaog and read later by the tvCall and tvSendToWx
     * cases and by savePic, so those handlers see whatever the most recent customer-service
     * response held.
     */
    private String telNumber;
    private String wxPic;
    /**
     * Text for the popup in showFocusePop. updateCourseDetail replaces it with the course's share
     * price note when the price is above 0 and the note is non-empty; otherwise the current text
     * stays.
     */
    private String mShare_zhuan = "0.01元";
    /**
     * Rebuilt on each share call; it carries the channel and category for the share URL request.
     */
    private HashMap<String, Object> shareParams;
    /**
     * Directory path ending in a separator, so savePic can append a file name directly, giving the
     * pictures folder followed by "<millis>.jpg".
     */
    private String filePath = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_PICTURES + File.separator;
    /**
     * Only ever set to true, in the episode-pick handler. After the first pick, starting playback
     * no longer posts a PlayCourseVideoEvent for the preview video for the rest of this activity's
     * life.
     */
    private boolean ifFromXuanjiFragmentClick;
    /**
     * First entry of the course's video list, set in updateCourseDetail. It stays null until a
     * detail with at least one video arrives, and both play paths check for that before posting
     * its id.
     */
    private CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo previewCourseVideo;
    /**
     * Holds the ad-countdown subscriptions; it is cleared before each new countdown so only one
     * runs at a time, and again in onPause and onDestroy.
     */
    private CompositeDisposable disposableThis = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups in initView use ids from this layout, so the layout has to be set
        // before they run.
        setContentView(R.layout.activity_course_video_detail_1);
    }

    /**
     * Reads the course id, binds the views, builds the two tabs and installs the default
     * begin-play listener; courseId must be read before the episode fragment is created because
     * the fragment receives it.
     */
    @Override
    protected void initView() {
        // A missing extra yields 0, which is then sent as the course id.
        courseId = getIntent().getIntExtra("keyId",0);
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toolbarFl));
        StatusBarUtil.darkMode(CailiaoDaxueCourseDetailActivity1.this, false);
        llShare = (LinearLayout) findViewById(R.id.llShare);
        tvStudyPersonCount = (TextView) findViewById(R.id.tvStudyPersonCount);
        tvBuy = (TextView) findViewById(R.id.tvBuy);
        titleTv = (TextView) findViewById(R.id.titleTv);
        tvTag1 = (MarqueeTextView) findViewById(R.id.tvTag1);
        tvTag2 = (MarqueeTextView) findViewById(R.id.tvTag2);
        tvTag3 = (MarqueeTextView) findViewById(R.id.tvTag3);
        tvShareLijianPrice = (TextView) findViewById(R.id.tvShareLijianPrice);
        rightLeftIvCurrent = (ImageView) findViewById(R.id.rightLeftIvCurrent);
        llShoucang = (LinearLayout) findViewById(R.id.llShoucang);
        tvShoucang = (TextView) findViewById(R.id.tvShoucang);
        imgShoucang = (ImageView) findViewById(R.id.imgShoucang);
        tvLijianPrice = (TextView) findViewById(R.id.tvLijianPrice);
        llYaoqingLijian = (LinearLayout) findViewById(R.id.llYaoqingLijian);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        tvYouHuiPrice1 = (MarqueeTextView) findViewById(R.id.tvYouHuiPrice1);
        tvYouHuiPrice2 = (TextView) findViewById(R.id.tvYouHuiPrice2);
        tvVipTequan = (TextView) findViewById(R.id.tvVipTequan);
        // A click on tvVipTequan reaches onClickEvent, which requires login before it loads the
        // rights page address.
        tvVipTequan.setOnClickListener(this);
        // Html.fromHtml renders the u tag, so the label appears underlined.
        tvVipTequan.setText(Html.fromHtml("<u>会员特权</u>"));
        adIv = (ImageView) findViewById(R.id.adIv);
        timeClockTv = (TextView) findViewById(R.id.timeClockTv);
        adVideo = (FrameLayout) findViewById(R.id.adVideo);
        videoplayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);//视频控件
        // The player shows this message when playback fails; it is the same text the buy button
        // shows as a toast when no URL is set.
        videoplayer.setPlayFailureShowMessage("当前暂无课程可播放");
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        rightIvCurrent = (ImageView) findViewById(R.id.rightIvCurrent);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        llVipCall = (LinearLayout) findViewById(R.id.llVipCall);
        llBuyZixun = (LinearLayout) findViewById(R.id.llBuyZixun);
        llCourseQuan = (LinearLayout) findViewById(R.id.llCourseQuan);
        // Fragments go into the adapter in the same order as the tabs, and setupWithViewPager then
        // links the tab strip to the pager.
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(
                getSupportFragmentManager());
        courseJianjie = new CailiaoDaxueCourseJianjieFragment();
        adapter.addFragment(courseJianjie, "课程简介");
        tabLayout.addTab(tabLayout.newTab().setText("课程简介"));
        // The episode fragment gets the course id both through its factory and through
        // setCourseId.
        xuanjiFragment = (CailiaoDaxueCourseXuanjiFragment) CailiaoDaxueCourseXuanjiFragment.create(courseId);
        xuanjiFragment.setCourseId(courseId);
        adapter.addFragment(xuanjiFragment, "课程选集");
        tabLayout.addTab(tabLayout.newTab().setText("课程选集"));
        // A limit of 3 is more than the two pages, so both fragments stay retained while switching
        // tabs; updateCourseDetail pushes data into both of them directly.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Runs when the player is about to start. It reports the preview video id through a
        // PlayCourseVideoEvent unless the user already picked an episode, then starts playback
        // itself.
        videoplayer.setBeginPlayListener(new JCVideoPlayer.BeginPlayListener() {
            @Override
            public void beginPlay() {
                if(!ifFromXuanjiFragmentClick && previewCourseVideo != null){  //如果点击选集视频播放，就不提交播放信号
                    RxBus.getDefault().post(new PlayCourseVideoEvent(previewCourseVideo.getId()));
                }
                videoplayer.startVideo();
            }
        });
    }

    /**
     * Wires the static views to the shared dispatcher and registers the four RxBus subscriptions;
     * dialog views get their listeners later, when each dialog is built.
     */
    @Override
    protected void bindEvent() {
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
        llShoucang.setOnClickListener(this);
        llYaoqingLijian.setOnClickListener(this);
        bindCourseXuanjiEvent();
        bindBuyEvent();
        bindPaySuccessEvent();
        bindVipBuyEvent();
    }

    /**
     * Any VipBuyEvent on the bus opens the membership purchase dialog. A completed payment hides
     * the btnVipTv view, reveals the divider and shows the success dialog, the same steps the VIP
     * click cases in onClickEvent take.
     */
    private void bindVipBuyEvent() {
        add(RxBus.getDefault().register(VipBuyEvent.class, new Consumer<VipBuyEvent>() {
            @Override
            public void accept(VipBuyEvent s) throws Exception {
                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int payWay, String trId) {
                        CailiaoDaxueCourseDetailActivity1.this.findViewById(R.id.btnVipTv).setVisibility(View.GONE);
                        CailiaoDaxueCourseDetailActivity1.this.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                        createSuccessDialog().show();
                    }
                }).request(11).show();
            }
        },AndroidSchedulers.mainThread()));
    }

    //付款成功后的操作
    private void bindPaySuccessEvent(){
        // Only result code 2 triggers a reload, and getCourseDetail then refreshes prices,
        // collection state and the preview video from the server; all other codes are ignored.
        add(RxBus.getDefault().register(PaySuccessEvent.class, new Consumer<PaySuccessEvent>() {
            @Override
            public void accept(PaySuccessEvent s) throws Exception {
                if(s.getResultCode() == 2){
                    getCourseDetail();
                }
            }
        }, AndroidSchedulers.mainThread()));
    }

    /** 点击 立即支付 付款*/
    private void bindBuyEvent() {
        // The subscription is keyed on String, so every String posted to the bus starts buyCourse,
        // whatever its content.
        add(RxBus.getDefault().register(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                buyCourse();
            }
        }));
    }

    /**
     * Does nothing unless LoginUtils.checkLogin passes; otherwise it opens CarDetailActivity with
     * the course id as a string extra, so courseId 42 becomes "42".
     */
    private void buyCourse(){
        if(LoginUtils.checkLogin(mContext)){
            startActivity(new Intent(mContext,CarDetailActivity.class)
                    .putExtra("keyId",""+ courseId)
                    .putExtra("title","材料云课堂"));
        }
    }

    /***选集Fragment 点击 视频*/
    private void bindCourseXuanjiEvent() {
        // When the episode fragment posts a video, the player drops its current source, loads that
        // video's path and starts at once; the flag set afterwards stops later starts from
        // reporting the preview video.
        add(RxBus.getDefault().register(CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo.class,
                new Consumer<CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo>() {
            @Override
            public void accept(CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo data) throws Exception {
                if(videoplayer != null){
                    videoplayer.release();
                }
                videoplayer.setUp(data.getVideo_path(),0,"");
                videoplayer.startVideo();
                ifFromXuanjiFragmentClick = true;
            }
        }));
    }

    /** 选集视频 播放动作发布*/
    private void bindVideoEvent() {
        // For each VideoEntity posted, the player is released. If the detail has a jump target, an
        // ad runs first: ad_type 0 shows adIv with a seconds counter, and any other type plays the
        // ad address in the player. When the counter completes, the ad views are hidden and the
        // fixed video address is loaded with the detail image as its thumbnail. Without a jump
        // target the fixed video starts directly. BackpressureStrategy.DROP discards events that
        // arrive faster than they are handled.
        add(RxBus.getDefault().register(VideoDetailBean.VideoEntity.class, new Consumer<VideoDetailBean.VideoEntity>() {
            @Override
            public void accept(VideoDetailBean.VideoEntity bean) throws Exception {
                if(videoplayer != null){
                    videoplayer.release();
                    if(mDetailBean.getJumpDic()!=null){
                        // Clearing first disposes any countdown still running, so two timers never
                        // write to timeClockTv at once.
                        disposableThis.clear();
                        if(mDetailBean.getAd_type()==0){
                            adIv.setVisibility(View.VISIBLE);
                            timeClockTv.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(mDetailBean.getJumpDic().getImg_url(),adIv);
                            // Emits 0, 1, 2 and so on once a second starting at time zero, taking
                            // ad_duration ticks, and maps each tick to ad_duration minus the tick
                            // minus 2. With a stored ad_duration of 7 (server value 5 plus the 2
                            // added in loadVideoDetail), the first tick shows 5 and onComplete
                            // runs after the seventh tick.
                            Observable.interval(0, 1, TimeUnit.SECONDS).take(mDetailBean.getAd_duration()).map(new Function<Long, Long>() {
                                @Override
                                public Long apply(Long aLong) throws Exception {
                                    return mDetailBean.getAd_duration() - aLong - 2;
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            // Registering the subscription in disposableThis lets
                                            // onPause, onDestroy or the next ad cancel this
                                            // countdown.
                                            disposableThis.add(d);
                                        }

                                        @Override
                                        public void onNext(Long value) {
                                            timeClockTv.setText(value +"s 开通会员免广告");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            disposableThis.clear();
                                        }

                                        @Override
                                        public void onComplete() {
                                            // On completion the image ad is hidden, the counter
                                            // text is emptied and hidden, and the main video is
                                            // loaded and started.
                                            disposableThis.clear();
                                            adIv.setVisibility(View.GONE);
                                            timeClockTv.setText("");
                                            timeClockTv.setVisibility(View.GONE);
                                            videoplayer.setUp("https://media.w3.org/2010/05/sintel/trailer.mp4",
                                                    0, "");
                                            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(),
                                                    videoplayer.thumbImageView);
                                            videoplayer.startVideo();
                                        }
                                    });

                        }else { //视频广告，链接是url就是广告
                            // Video ads reuse the main player: onSubscribe loads the ad address
                            // into it, and onComplete releases it before loading the main video.
                            adVideo.setVisibility(View.VISIBLE);
                            timeClockTv.setVisibility(View.VISIBLE);
                            Observable.interval(0, 1, TimeUnit.SECONDS).take(mDetailBean.getAd_duration()).map(new Function<Long, Long>() {
                                @Override
                                public Long apply(Long aLong) throws Exception {
                                    return mDetailBean.getAd_duration() - aLong -2;
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            disposableThis.add(d);
                                            videoplayer.setUp(mDetailBean.getJumpDic().getImg_url(),1,"");
                                            videoplayer.startVideo();
                                        }

                                        @Override
                                        public void onNext(Long value) {
                                            timeClockTv.setText(value +"s 开通会员免广告");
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
                                            // The ad stream is released before the main video is
                                            // set up in the same player.
                                            videoplayer.release();
                                            videoplayer.setUp("https://media.w3.org/2010/05/sintel/trailer.mp4",
                                                    0, "");
                                            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
                                            videoplayer.startVideo();

                                        }
                                    });
                        }
                    }else {
                        // With no jump target there is no ad, and the video starts straight away.
                        videoplayer.setUp("https://media.w3.org/2010/05/sintel/trailer.mp4",
                                0, "");
                        ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
                        videoplayer.startVideo();
                    }
                }

            }
        }, AndroidSchedulers.mainThread(), BackpressureStrategy.DROP));
    }

    @Override
    protected void initData() {
        // Only fetches the course detail; the screen is filled in when that response arrives.
        getCourseDetail();
    }

    @Override
    protected void onClickEvent(View v) {
        // This map is used only by the share case below.
        HashMap<String,Object> params=new HashMap<>();
        // One dispatcher serves this activity's own views and the views inside the share,
        // customer-service and coupon dialogs that register this activity as their listener; a
        // case fires only if its view was given that listener.
        switch (v.getId()){
            case R.id.backIvCurrent:
                finish();
                break;
            case R.id.llVipYouhuiJia:
                // Requires login. After the membership dialog reports a payment, loadUserInfo
                // refreshes the user so the shown price matches the user's new group.
                if(LoginUtils.checkLogin(mContext)){
                    new HuiyuanBuyDialog(mContext)
                            .build(new HuiyuanBuyDialog.PayCallBack() {
                                @Override
                                public void payResult(int payWay, String trId) {
                                    loadUserInfo();
                                }
                            }).request(18).show();
                }
                break;
            case  R.id.adVideo:
            case  R.id.adIv:
                // An ad click follows the detail's jump target; it is ignored until
                // loadVideoDetail has filled mDetailBean.
                if(mDetailBean!=null){
                    AppUtils.doPageJump(mContext, mDetailBean.getJumpDic());
                }
                break;
            case R.id.btnVipTv:
            case  R.id.timeClockTv:
            case R.id.tvJoinVip:
            case R.id.tvVipFreeSee:
                // All four of these views open the same membership dialog; on payment the VIP
                // banner view is hidden, the divider is shown and the success dialog appears.
                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int payWay, String trId) {
                                CailiaoDaxueCourseDetailActivity1.this.findViewById(R.id.btnVipTv).setVisibility(View.GONE);
                                CailiaoDaxueCourseDetailActivity1.this.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                                Dialog dialog = createSuccessDialog();
                                dialog.show();
                            }
                        }).request(11).show();
                break;
            case R.id.tvBuy:
                // The branch is chosen from the button's current text, which must match exactly:
                // the free label plays, the membership label opens the membership dialog, and any
                // other text goes to the purchase flow.
                if(tvBuy.getText().toString().equals("免费,可直接播放")){ //如果是课程免费课程或者会员购买后课程直接可以播放
                    // An empty player URL means updateCourseDetail found no course video, so a
                    // toast is shown instead of starting playback.
                    if(!TextUtils.isEmpty(videoplayer.url)){
                        if(!ifFromXuanjiFragmentClick && previewCourseVideo != null){  //如果没有点击选集，就预览
                            RxBus.getDefault().post(new PlayCourseVideoEvent(previewCourseVideo.getId()));
                        }
                        videoplayer.startVideo();
                    }else {
                        showToast("当前暂无课程可播放");
                    }
                }else if(tvBuy.getText().toString().equals("购买会员")){
                    new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                        @Override
                        public void payResult(int payWay, String trId) {
                            CailiaoDaxueCourseDetailActivity1.this.findViewById(R.id.btnVipTv).setVisibility(View.GONE);
                            CailiaoDaxueCourseDetailActivity1.this.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                            Dialog dialog = createSuccessDialog();
                            dialog.show();
                        }
                    }).request(11).show();
                } else {  //课程需要购买才能播放
                    buyCourse();
                }
                break;
            case R.id.llShare:
            case R.id.rightIvCurrent:
                // Sharing needs the course id, so clicks that come before the detail response
                // arrives are ignored.
                if (courseDetailBean == null) {
                    break;
                }
                params.put("id", courseDetailBean.getId());
                // Sent as type 5 together with the course id to the shared list-link builder.
                params.put("type",5);
                ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK,params);
                break;
            case R.id.ll_wx_moment://朋友圈
                // Each platform case takes the same four steps: request a share URL for that
                // platform, report operation type 3, set ifShare only when share_price is 0, and
                // close the share dialog.
                share(ShareUtils.PATFORM_WEIXINGFRENT);
                reportOperationData(3);
                if (share_price == 0){
                    ifShare = true;
                }
                dismissDialog();
                break;
            case R.id.ll_weixin://微信
                share(ShareUtils.PATFORM_WEIXING);
                reportOperationData(3);
                if (share_price == 0){
                    ifShare = true;
                }
                dismissDialog();
                break;
            case R.id.ll_qq_ad://qq
                share(ShareUtils.PATFORM_QQ);
                reportOperationData(3);
                if (share_price == 0){
                    ifShare = true;
                }
                dismissDialog();
                break;
            case R.id.sina://微博
                share(ShareUtils.PATFORM_SINAWEIBO);
                reportOperationData(3);
                if (share_price == 0){
                    ifShare = true;
                }
                dismissDialog();
                break;
            case R.id.llBuyZixun:
                // Fetches the customer-service contacts; the dialog opens only after a successful
                // response.
                getBuyZixunInfo();
                break;
            case R.id.llCourseQuan:
                showCourseQuanDilaog();
                break;
            case R.id.imgClose:
                // imgClose, tvCall and tvSendToWx are views inside the customer-service dialog
                // built in showKefuDilaog.
                if (dialogKefu != null && dialogKefu.isShowing()) {
                    dialogKefu.dismiss();
                }
                break;
            case R.id.tvCall:
                // telNumber comes from the last customer-service response; an empty or null number
                // leads to the toast.
                if (!TextUtils.isEmpty(telNumber)) {
                    // ACTION_DIAL only opens the dialer, so it needs no CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + telNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    ToastUtil.showShort(mContext, "暂无客服联系方式");
                }

                break;
            case R.id.tvCancel:  //隐藏优惠券dialog
                // The share dialog's own tvCancel has a separate listener, so this case is reached
                // only from the coupon dialog's button.
                if (dialogCourseQuan != null && dialogCourseQuan.isShowing()) {
                    dialogCourseQuan.dismiss();
                }
                break;
            case R.id.rightLeftIvCurrent:
            case R.id.llShoucang:
                // The toolbar heart and the bottom collection button both send the same toggle
                // request.
                shoucangCourse();
                break;
            case R.id.tvSendToWx:
                // Wraps the QR image address, passed through addPrestrIf, in a HomeBanner for
                // ShareUtils.startShare; this view only gets a click listener when wxPic was
                // non-empty.
                HomeBanner bean = new HomeBanner();
                bean.setImg_url(StringUtil.addPrestrIf(wxPic));
                ShareUtils.getInstance(mContext).startShare("Wechat", bean);
                break;
            case R.id.tvVipTequan:
                if(LoginUtils.checkLogin(mContext)){
                    loadVipTequanUrl();
                }
                break;
            case R.id.llYaoqingLijian:
                // Requires login, then opens the invitation web page.
                if(LoginUtils.checkLogin(mContext)){
                    startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","邀请好友送会员"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts to the rights endpoint and reads "url" straight from the response's raw JSON object
     * rather than the typed list. The address is passed through addPrestrIf and opened in
     * CommonLinkUrlWebViewActivity inside a HomeBanner, and failures are ignored.
     */
    private void loadVipTequanUrl(){
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.GET_QUANYI, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<QuanyiBean>>>() {}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<QuanyiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<QuanyiBean>>> response) {
                JSONObject jb = response.get().getJsonObject();
                String url=jb.optString("url");
                mContext.startActivity(new Intent(mContext,CommonLinkUrlWebViewActivity.class)
                        .putExtra("banner",new HomeBanner(0,0, StringUtil.addPrestrIf(url))));
            }
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<QuanyiBean>>> response) {

            }
        }, true, true);
    }
    ////share 分享
    private void share(String path) {
        // A fresh map is built for each share; "category" carries the course id, so
        // courseDetailBean must already be loaded before a platform is chosen.
        shareParams = new HashMap<>();
        shareParams.put("channel", "材料大学详情");
        shareParams.put("category", courseDetailBean.getId());
        ShareUtils.getInstance(this).getShareUrl(path, UrlConstants.SHARE_LIST_LINK, shareParams);
    }

    /**
     * Shows the share-reward popup below llShare with mShare_zhuan as its text; touches outside
     * close it, and the instance is kept in mPopupWindow so dissmissShouchangPop can close it.
     */
    private void showFocusePop(){
        mPopupWindow = new PopupWindow(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_course_share, null);
        TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
        titleTv.setText(mShare_zhuan);
        mPopupWindow.setContentView(view);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.showAsDropDown(llShare);
    }
    private void showPop(){
        // The interval starts after 1 second and takes 4 ticks, each mapped to 4 minus the tick
        // minus 1, giving 3, 2, 1 and 0 one second apart. The popup opens on subscribe and closes
        // on completion about 4 seconds later, and both steps are skipped if the activity is
        // finishing.
        Observable.interval(1, 1, TimeUnit.SECONDS).take(4).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return 4 - aLong - 1;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        add(mDisposable);
                        if(!isFinishing()){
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
                        if(!isFinishing()){
                            dissmissShouchangPop();
                        }
                    }
                });
    }


    /**
     * The null check covers the case where no popup was ever shown; this is called when the
     * countdown ends and from onStop.
     */
    private void dissmissShouchangPop(){
        if(mPopupWindow!=null){
            mPopupWindow.dismiss();
        }
    }

    /** 显示客服电话*/
    private void showKefuDilaog(QiyehaoKefuBean bean) {
        // Builds a fresh dialog for each response and stores telNumber and wxPic in fields, which
        // the dispatcher's tvCall and tvSendToWx cases and savePic read later.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_course_kefu, null);
        dialogKefu = new Dialog(mContext, R.style.CustomDialog);
        dialogKefu.setContentView(view);
        TextView tvMobile = (TextView) view.findViewById(R.id.tvMobile);
        TextView tvCall = (TextView) view.findViewById(R.id.tvCall);
        TextView tvSendToWx = (TextView) view.findViewById(R.id.tvSendToWx);
        ImageView imgWx = (ImageView) view.findViewById(R.id.imgWx);
        telNumber = bean.getMobile();
        wxPic = bean.getQr_img();
        // The send button only becomes clickable when a QR image address is present.
        if(!TextUtils.isEmpty(wxPic)){
            tvSendToWx.setOnClickListener(this);
        }
        Glide.with(mContext).load(StringUtil.addPrestrIf(wxPic)).into(imgWx);
        // A long press offers to save the QR image when one exists. Choosing that asks for
        // write-storage permission, and savePic runs only once the permission is granted.
        // Returning true consumes the long press.
        imgWx.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(!TextUtils.isEmpty(wxPic)){
                    final String[] stringItems = { "保存图片到本地"};
                    final ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder().setTitle("客服微信")
                            .addSheetItem(stringItems[0], ActionSheetDialog.SheetItemColor.Black,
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
                                    });
                    dialog.create().show();

                }else {
                    ToastUtil.showShort(mContext,"暂无图片");
                }
                return true;
            }
        });
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        tvCall.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        Glide.with(mContext).load(StringUtil.addPrestrIf(wxPic)).into(imgWx);
        // A missing number shows a placeholder instead of an empty field.
        tvMobile.setText(TextUtils.isEmpty(telNumber) ? "暂无" : telNumber);
        dialogKefu.show();
    }

    private void savePic() {
        // Downloads the QR image as a Bitmap through NoHttp's request queue. On success it writes
        // the image as a JPEG at quality 100 to filePath plus the current time in milliseconds
        // plus ".jpg", so each save makes a new file. Any exception while writing shows the
        // failure toast, and a failed download does nothing.
        final Request<Bitmap> request = NoHttp.createImageRequest(StringUtil.addPrestrIf(wxPic));
        NoHttp.getRequestQueueInstance().add(0, request, new OnResponseListener<Bitmap>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                Bitmap bp = response.get();
                try {
                    File file = new File(filePath + System.currentTimeMillis()+ ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    bp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // The success toast is shown only after the write succeeded.
                    showToast("图片保存成功！");
                } catch (Exception e) {
                    e.printStackTrace();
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

    /** 获取优惠券列表*/
    private void showCourseQuanDilaog() {
        // Builds a bottom dialog as wide as the screen, with a list backed by a new CouponAdapter;
        // tvCancel goes through onClickEvent to close it.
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
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogCourseQuan.show();
    }

    /**
     * Returns a centred, full-width success dialog that a touch outside cannot dismiss. The close
     * icon only dismisses it, while the image dismisses it and, if the user is logged in, opens
     * the invitation web page. Callers must call show themselves.
     */
    private  Dialog createSuccessDialog(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success,null);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(LoginUtils.checkLogin(mContext)){
                    Intent intent=new Intent(mContext,CommonWebViewActivity.class);
                    intent.putExtra("title","邀请好友送会员");
                    mContext.startActivity(intent);
                }
            }
        });
        return dialog;
    }



    //加载视频详情
    private void loadVideoDetail(int id){
        // Fetches a video detail by id. On status 1 it stores the detail in mDetailBean, adds 2 to
        // ad_duration and calls bindView. The countdown mapping subtracts that 2 again, so a
        // server duration of 5 starts the counter at 5 and runs seven ticks.
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.GET_VIDEO_DETAIL, RequestMethod.POST,
                new TypeToken<BaseResult<VideoDetailBean>>() {}.getType());
        HashMap<String,Object> params=new HashMap<>();
        params.put("id",id);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<VideoDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<VideoDetailBean>> response) {
                BaseResult<VideoDetailBean> result = response.get();
                if (result.getStatus() == 1) {
                    mDetailBean = result.getDs();
                    mDetailBean.setAd_duration(mDetailBean.getAd_duration()+2);
                    bindView();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<VideoDetailBean>> response) {

            }
        }, true, true);
    }

    private void bindView(){
        // Loads the first entry of the video list as the player's source, with the detail image as
        // its thumbnail; an empty or null list leaves the source unchanged.
        if(mDetailBean.getVideo_list()!=null&&mDetailBean.getVideo_list().size()>0){
            videoplayer.setUp(mDetailBean.getVideo_list().get(0).getVideo_path(),1,"");
            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
        }
        TextView clickTv = (TextView) findViewById(R.id.clickTv);
        // The click and collection counts are shown through string concatenation, so a value of 0
        // shows as "0".
        clickTv.setText(""+ mDetailBean.getClick());
        TextView collectTv = (TextView) findViewById(R.id.collectTv);
        collectTv.setText(""+ mDetailBean.getCollection());
        // Installs a begin-play listener with the same ad logic as bindVideoEvent, except that
        // after an image ad it resumes the source already set, and after a video ad it reloads the
        // first list entry.
        videoplayer.setBeginPlayListener(new JCVideoPlayer.BeginPlayListener() {
            @Override
            public void beginPlay() {
                if(mDetailBean.getJumpDic()!=null){
                    disposableThis.clear();
                    if(mDetailBean.getAd_type()==0) {
                        adIv.setVisibility(View.VISIBLE);
                        timeClockTv.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(mDetailBean.getJumpDic().getImg_url(), adIv);
                        Observable.interval(0, 1, TimeUnit.SECONDS).take(mDetailBean.getAd_duration()).map(new Function<Long, Long>() {
                            @Override
                            public Long apply(Long aLong) throws Exception {
                                return mDetailBean.getAd_duration() - aLong -2;
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposableThis.add(d);
                                    }

                                    @Override
                                    public void onNext(Long value) {
                                        timeClockTv.setText(value +"s 开通会员免广告");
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
                                        videoplayer.startVideo();
                                    }
                                });

                    }else {
                        adVideo.setVisibility(View.VISIBLE);
                        timeClockTv.setVisibility(View.VISIBLE);
                        Observable.interval(0, 1, TimeUnit.SECONDS).take(mDetailBean.getAd_duration()).map(new Function<Long, Long>() {
                            @Override
                            public Long apply(Long aLong) throws Exception {
                                return mDetailBean.getAd_duration() - aLong -2;
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new io.reactivex.Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposableThis.add(d);
                                        // A video ad takes over the player: the current source is
                                        // released, and the ad address is loaded and started as
                                        // soon as the countdown subscribes.
                                        videoplayer.release();
                                        videoplayer.setUp(mDetailBean.getJumpDic().getImg_url(),1,"");
                                        videoplayer.startVideo();
                                    }

                                    @Override
                                    public void onNext(Long value) {
                                        timeClockTv.setText(value +"s 开通会员免广告");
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
                                        // After the ad, playback resumes only if the video list
                                        // has entries; otherwise the player stays released.
                                        if(mDetailBean.getVideo_list()!=null&&mDetailBean.getVideo_list().size()>0){
                                            videoplayer.setUp(mDetailBean.getVideo_list().get(0).getVideo_path(),1,"");
                                            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
                                            videoplayer.startVideo();
                                        }
                                    }
                                });
                    }
                }else {
                    videoplayer.startVideo();
                }
            }
        });
    }


////share 分享
    private void showShareDialog() {
        // Builds the bottom share dialog. Its four platform rows go through onClickEvent, where
        // each case reports, shares and then calls dismissDialog; its cancel button has its own
        // listener.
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

        dialogShare.setContentView(view);
        dialogShare.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialogShare.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogShare.show();
    }

    /**
     * Kept as a field so dismissDialog can close the share dialog from the platform cases.
     */
    Dialog dialogShare;



///***** 获取课程详情**/
    private void getCourseDetail() {
        // Posts the course id as an encrypted map. On status 1 with a non-null payload,
        // courseDetailBean is replaced and updateCourseDetail redraws the screen; failures leave
        // the previous state in place. It runs from initData and again after a payment success
        // with code 2.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", courseId);
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.CAILIAODAXUE_COURSE_DETAIL, RequestMethod.POST,
                new TypeToken<BaseResult<CailiaoDaxueCourseDetailBean>>() {
                }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<CailiaoDaxueCourseDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CailiaoDaxueCourseDetailBean>> response) {
                BaseResult<CailiaoDaxueCourseDetailBean> result = response.get();
                if (result.getStatus() == 1) {
                    courseDetailBean = result.getDs();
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
     * Sends the course id, video_id and an operation type to the operation-report endpoint; the
     * share cases pass type 3.
     */
    private void reportOperationData(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", courseId);
        params.put("video_id", videoId);
        params.put("type", type);
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.REPORT_COURSE_VIDEO_OPERATION_DATA, RequestMethod.POST,
                new TypeToken<BaseResult>() {
                }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    if (courseDetailBean.getIs_collection() == 0) {
                        rightLeftIvCurrent.setImageResource(R.drawable.xin_red);
                        llShoucang.setBackgroundResource(R.drawable.bg_round_yellow_stroken_5);
                        tvShoucang.setText("已收藏");
                        tvShoucang.setTextColor(Color.parseColor("#FF7322"));
                        imgShoucang.setImageResource(R.drawable.shoucang_yellow);
                        courseDetailBean.setIs_collection(1);
                    } else if (courseDetailBean.getIs_collection() == 1) {
                        rightLeftIvCurrent.setImageResource(R.drawable.xin_white);
                        llShoucang.setBackgroundResource(R.drawable.bg_round_blue_5_1);
                        tvShoucang.setText("收藏到我的学习中心");
                        tvShoucang.setTextColor(Color.parseColor("#FFFFFF"));
                        imgShoucang.setImageResource(R.drawable.shoucang_white);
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
     * Sends type 2 to the same endpoint reportOperationData uses. On status 1 it flips the local
     * is_collection: 0 becomes 1 with the red heart, yellow outlined button and collected label,
     * and 1 becomes 0 with the white styling. Any other value leaves the views unchanged, and
     * courseDetailBean must be loaded.
     */
    private void shoucangCourse() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", courseId);
        params.put("video_id", videoId);
        params.put("type", 2);
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.REPORT_COURSE_VIDEO_OPERATION_DATA, RequestMethod.POST,
                new TypeToken<BaseResult>() {
                }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    if (courseDetailBean.getIs_collection() == 0) {
                        rightLeftIvCurrent.setImageResource(R.drawable.xin_red);
                        llShoucang.setBackgroundResource(R.drawable.bg_round_yellow_stroken_5);
                        tvShoucang.setText("已收藏");
                        tvShoucang.setTextColor(Color.parseColor("#FF7322"));
                        imgShoucang.setImageResource(R.drawable.shoucang_yellow);
                        courseDetailBean.setIs_collection(1);
                    } else if (courseDetailBean.getIs_collection() == 1) {
                        rightLeftIvCurrent.setImageResource(R.drawable.xin_white);
                        llShoucang.setBackgroundResource(R.drawable.bg_round_blue_5_1);
                        tvShoucang.setText("收藏到我的学习中心");
                        tvShoucang.setTextColor(Color.parseColor("#FFFFFF"));
                        imgShoucang.setImageResource(R.drawable.shoucang_white);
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
     * Fills the screen from courseDetailBean; it runs after each successful detail response,
     * including the reload after a payment.
     */
    private void updateCourseDetail() {
        // mShare_zhuan changes only for a paid course with a non-empty note, so a free course
        // keeps the text it had before.
        if (courseDetailBean.getPrice() > 0 && !TextUtils.isEmpty(courseDetailBean.getShare_price_note()))
            mShare_zhuan = courseDetailBean.getShare_price_note() + "";
        tvYouHuiPrice1.setText("¥" + courseDetailBean.getPrice());
        // The description fragment receives a relative page path ending in the course id, so
        // course 42 ends in "course_id=42".
        courseJianjie.setContent("/app/university/course_description.aspx?course_id=" + courseId);
        xuanjiFragment.setCourseDetailBean(courseDetailBean);
        // Glide is skipped once the activity is destroyed, because the response can arrive after
        // the user has left the screen.
        if (!ViewUtil.isDestroy((Activity) mContext)) {
            Glide.with(mContext).load(StringUtil.addPrestrIf(courseDetailBean.getImg_url())).into(videoplayer.thumbImageView);
        }
        findViewById(R.id.tvVipFreeSee).setVisibility(View.GONE);
        // The first course video becomes both the preview and the player's source; with no videos,
        // previewCourseVideo and the player URL keep their earlier values.
        if(courseDetailBean.getCourse_video_list()!=null&&courseDetailBean.getCourse_video_list().size()>0){
            this.previewCourseVideo= courseDetailBean.getCourse_video_list().get(0);
            videoplayer.setUp(previewCourseVideo.getVideo_path(),0,"");
        }
        titleTv.setText("" + courseDetailBean.getTitle());
        if (TextUtils.isEmpty(courseDetailBean.getTags())) {  //没有标签
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
            tvTag3.setVisibility(View.GONE);
        } else { //有标签
            tvTag1.setVisibility(View.VISIBLE);
            // Tags arrive as one comma-separated string, and at most three are shown: "a,b,c,d"
            // fills the three views with a, b and c and drops d.
            String[] split = courseDetailBean.getTags().split(",");
            if (split.length == 1) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag1.setText(split[0]);
            } else if (split.length == 2) {
                tvTag1.setVisibility(View.VISIBLE);
                tvTag2.setVisibility(View.VISIBLE);
                tvTag1.setText(split[0]);
                tvTag2.setText(split[1]);
            }else if ( split.length >= 3){
                tvTag1.setVisibility(View.VISIBLE);
                tvTag2.setVisibility(View.VISIBLE);
                tvTag3.setVisibility(View.VISIBLE);
                tvTag1.setText(split[0]);
                tvTag2.setText(split[1]);
                tvTag3.setText(split[2]);
            }
        }
        tvStudyPersonCount.setText(courseDetailBean.getTotal_play() + "人");
        tvYouHuiPrice2.setText("¥ " + courseDetailBean.getVip_price_str());

            // The coordinator's bottom margin makes room for the bottom bar: 48 dp without the
            // invite row, and 79 dp when the invite row is shown.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) coordinatorLayout.getLayoutParams();
        // A share_relief of 0 hides the invite and share-discount views; any other value shows
        // them with the invite and share price strings.
        if(courseDetailBean.getShare_relief()==0){
            llYaoqingLijian.setVisibility(View.GONE);
            tvShareLijianPrice.setVisibility(View.GONE);
            layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext,48);
        }else {
            llYaoqingLijian.setVisibility(View.VISIBLE);
            tvShareLijianPrice.setVisibility(View.VISIBLE);
            tvLijianPrice.setText("立减" + courseDetailBean.getInvite_price_str() + "元");
            tvShareLijianPrice.setText("分享立减" + courseDetailBean.getShare_price_str() + "元");
            layoutParams.bottomMargin = ScreenUtils.dpToPxInt(mContext,79);
        }
        coordinatorLayout.setLayoutParams(layoutParams);
        // Collection styling: 0 shows the white heart and blue button, 1 shows the red heart and
        // yellow outlined button, and any other value leaves the views as they were.
        if (courseDetailBean.getIs_collection() == 0) {
            rightLeftIvCurrent.setImageResource(R.drawable.xin_white);
            llShoucang.setBackgroundResource(R.drawable.bg_round_blue_5_1);
            tvShoucang.setText("收藏到我的学习中心");
            tvShoucang.setTextColor(Color.parseColor("#FFFFFF"));
            imgShoucang.setImageResource(R.drawable.shoucang_white);
        } else if (courseDetailBean.getIs_collection() == 1) {
            rightLeftIvCurrent.setImageResource(R.drawable.xin_red);
            llShoucang.setBackgroundResource(R.drawable.bg_round_yellow_stroken_5);
            tvShoucang.setText("已收藏");
            tvShoucang.setTextColor(Color.parseColor("#FF7322"));
            imgShoucang.setImageResource(R.drawable.shoucang_yellow);
        }
    }


    /**
     * 获取购买咨询相关信息
     */
    private void getBuyZixunInfo() {
        // Requests the customer-service contact; a status-1 response with a non-null payload opens
        // the contact dialog, and anything else is ignored.
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.CAILIAODAXUE_COURSE_CUSTOMER_SERVICE, RequestMethod.POST,
                new TypeToken<BaseResult<QiyehaoKefuBean>>() {
                }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<QiyehaoKefuBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyehaoKefuBean>> response) {
                BaseResult<QiyehaoKefuBean> result = response.get();
                if (result.getStatus() == 1) {
                    QiyehaoKefuBean kefuBean = result.getDs();
                    if (kefuBean != null) {
                        showKefuDilaog(kefuBean);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyehaoKefuBean>> response) {
            }
        }, true, false);
    }

    private void dismissDialog(){
        if (dialogShare != null && dialogShare.isShowing()) {
            dialogShare.dismiss();
        }
    }

    /**
     * Requests ads with places "115", keeps only entries whose place equals 115, and loads them
     * into the MZBannerView found at btnVipTv. The banner is made visible when at least one entry
     * matches, and it auto-scrolls when the response held more than one entry.
     */
    private void initGuangGao(){
        HashMap<String, Object> params=new HashMap<>();
        params.put("places", "115");
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {}.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    final ArrayList<HomeBanner> adBeans = result.getDs();
                    if (adBeans != null && adBeans.size() > 0) {
                        ArrayList<HomeBanner> listData=new ArrayList<>();
                        ArrayList<HomeBanner> bannerList=new ArrayList<>();
                        for (HomeBanner ad:adBeans) {
                            if(ad.getPlace()==115){
                                listData.add(ad);
                            }
                        }
                        MZBannerView banner=(MZBannerView)findViewById(R.id.btnVipTv);
                        banner.setIndicatorVisible(false);
                        if(listData.size()>0){
                            banner.setVisibility(View.VISIBLE);
                        }
                        banner.setPages(listData,new DefaultBannerHolderCreateor());
                        if(adBeans.size()>1){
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
     * Reloads the profile using the stored user id and token. On success it saves the profile and
     * posts LoginStatusEvent(1), and if the course is loaded it shows the VIP price string for
     * group 2 or the plain price for group 1; other groups keep the current text.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> parames = new HashMap<>();
        parames.put("action", "get_user_info");
        parames.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        parames.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST,
                new TypeToken<BaseResult<UserInfo>>() {}.getType());
        requestBean.addEncryptMap(parames);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<UserInfo>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    if(courseDetailBean!=null){
                        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                        if(userInfo!=null && userInfo.getGroup_id() == 2){
                            tvYouHuiPrice1.setText("¥"+courseDetailBean.getVip_price_str());
                        }else if(userInfo!=null && userInfo.getGroup_id()==1){
                            tvYouHuiPrice1.setText("¥"+courseDetailBean.getPrice());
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
        super.onResume();
        ((MZBannerView) findViewById(R.id.btnVipTv)).start();
        // ifShare was set before the user left for the share target; on return share_price takes
        // the course's share price and the flag is reset.
        if(ifShare){
            share_price = courseDetailBean.getShare_price();
            ifShare = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdowns are disposed first so no tick touches views after destruction; the
        // container is then dropped, and every player instance is released through the static
        // call.
        disposableThis.clear();
        disposableThis = null;
        if(videoplayer!=null){
            JCVideoPlayerStandard.releaseAllVideos();
            videoplayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress returns true when the player handled the back press itself, as
        // when leaving full screen; only otherwise does the activity close.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        ((MZBannerView) findViewById(R.id.btnVipTv)).pause();
        // All videos and any ad countdown are released on pause, so playback does not continue in
        // the background and has to be started again on return.
        disposableThis.clear();
        // The ad views are hidden here because clearing the countdown above means the onComplete
        // that normally hides them will not run.
        adIv.setVisibility(View.GONE);
        adVideo.setVisibility(View.GONE);
        timeClockTv.setVisibility(View.GONE);
        JCVideoPlayer.releaseAllVideos();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Closes the share popup when the activity is no longer visible, so it does not stay
        // attached to a stopped window.
        dissmissShouchangPop();
    }
}
