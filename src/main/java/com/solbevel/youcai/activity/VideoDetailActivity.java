/*
 * Shows the detail screen for the video whose id arrives as the "keyId" extra. initData sends
 * three requests: banner ads, the video detail and a page of related videos. The detail reply
 * fills mDetailBean, and bindView turns it into the player setup, title, counters, episode chooser
 * and recommendation lists. When the detail carries a jump target, playback starts only after an
 * image or video ad finishes a per-second countdown held in disposableThis. The same ad flow runs
 * from the player's begin-play hook and from RxBus events that pick another chooser entry.
 * onResume re-reads the favourite state for logged-in users, and clicks toggle it, share, open the
 * membership purchase dialog or page through related videos.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.ContactGroupAdapter;
import com.solbevel.youcai.adapter.IndustryResearchAdapter;
import com.solbevel.youcai.adapter.VideoAdapter;
import com.solbevel.youcai.adapter.VideoChooseAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.bean.ShouchangStatuBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.VideoBean;
import com.solbevel.youcai.bean.VideoDetailBean;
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
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.view.ActionSheetVideoDialog;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;
import com.solbevel.youcai.view.endlessrecyclerview.LinearRecyclerDivider;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class VideoDetailActivity extends BaseActivity {
    /**
     * Query for the related-videos list. initData builds it once and it is reused; changeRl only
     * rewrites its "pageindex" before each reload.
     */
    private HashMap<String, Object> paramsIntris;
    /**
     * Page of related videos to request next. It starts at 1, grows by one per changeRl click and
     * drops back to 1 when a page comes back with fewer than 4 items.
     */
    private int currentPageIntris = 1;
    /**
     * Null until the detail request succeeds with status 1. Click handlers that need it check for
     * null first, while the countdown and RxBus paths expect it to be set already.
     */
    private VideoDetailBean mDetailBean;

    private MZBannerView<HomeBanner> banner;
    private VideoAdapter mVideoIntrisAdapter;
    private JCVideoPlayerStandard videoplayer;
    private FrameLayout adVideo;
    private ImageView adIv;
    /**
     * Holds only the ad countdown subscriptions. It is cleared before each new countdown, when a
     * countdown completes or fails, and in onPause, so at most one countdown writes to timeClockTv
     * at a time.
     */
    private CompositeDisposable disposableThis = new CompositeDisposable();
    private TextView timeClockTv;
    /**
     * Spin played on refreshIv while a related-videos page loads; both result callbacks of
     * loadIntristingVideo cancel it.
     */
    private Animation refreshAnmation;
    private VideoChooseAdapter videoChooseAdapter;
    /**
     * Built on the first jianjieLl click from the detail's video list and reused on later clicks.
     */
    private ActionSheetVideoDialog videoDialog;
    private IndustryResearchAdapter yanbaoAdapterVip;
    private ContactGroupAdapter contactGroupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        Properties prop = new Properties();
        // The + "" turns a missing extra into the text "null", because Properties.setProperty
        // rejects a null value.
        prop.setProperty("id", getIntent().getStringExtra("keyId")+"");
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_VIDEO_DETAIL,  prop);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        // Pads toolbarFl so its content clears the transparent status bar set just above.
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toolbarFl));
        StatusBarUtil.darkMode(this, false);

        adIv = findViewById(R.id.adIv);
        timeClockTv = findViewById(R.id.timeClockTv);
        adVideo = findViewById(R.id.adVideo);
        refreshAnmation = AnimationUtils.loadAnimation(mContext, R.anim.rerota_restart);
        videoplayer = findViewById(R.id.videoplayer);
        banner = findViewById(R.id.banner);
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // A logged-in user whose group id is 2 never sees the VIP button; with no user info the
        // button stays visible.
        if(userInfo!=null&&userInfo.getGroup_id()==2){
            findViewById(R.id.btnVipTv).setVisibility(View.GONE);
        }
        RecyclerView videoListRecycler =findViewById(R.id.videoListRecycler);
        // Horizontal strip of the detail's video entries; bindVideoEvent rewrites their selected
        // flags when another entry is chosen.
        videoListRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        videoChooseAdapter = new VideoChooseAdapter(mContext);
        videoListRecycler.setAdapter(videoChooseAdapter);

        RecyclerView intristRecycler = findViewById(R.id.intristRecycler);
        intristRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Two-column grid of related videos with 10 dp spacing between cells.
        intristRecycler.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dpToPxInt(mContext, 10), true));
        mVideoIntrisAdapter = new VideoAdapter(mContext);
        mVideoIntrisAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<VideoBean>() {
            @Override
            public void onItemClick(View v, VideoBean item) {
                // Opens another detail screen on top of this one, so tapping related videos can
                // stack several detail screens.
                startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("keyId", item.getId()));
            }
        });
        intristRecycler.setAdapter(mVideoIntrisAdapter);

        RecyclerView recyclerTXL = findViewById(R.id.recyclerTXL);
        recyclerTXL.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerTXL.addItemDecoration(new LinearRecyclerDivider(1, 2));
        contactGroupAdapter = new ContactGroupAdapter(mContext, 3);
        recyclerTXL.setAdapter(contactGroupAdapter);

        RecyclerView recyclerYanbao = findViewById(R.id.recyclerYanbao);
        recyclerYanbao.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerYanbao.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        yanbaoAdapterVip = new IndustryResearchAdapter(mContext);
        yanbaoAdapterVip.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<IndustryResearch>() {

            @Override
            public void onItemClick(View v, IndustryResearch item) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                // The id is sent as a string, the same form in which this screen reads "keyId"
                // with getStringExtra.
                intent.putExtra("keyId", "" + item.getId());
                intent.putExtra("title", "研报详情");
                startActivity(intent);
            }
        });
        recyclerYanbao.setAdapter(yanbaoAdapterVip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any countdown still running before the reference is dropped.
        disposableThis.clear();
        disposableThis = null;
        if(videoplayer!=null){
            // Stops every player the video library is managing, then drops the field.
            videoplayer.releaseAllVideos();
            videoplayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // If the player reports that it handled the back press, the activity stays open; otherwise
        // normal back handling finishes it.
        if (videoplayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stops playback and any ad countdown whenever the screen leaves the foreground. Coming back
     * needs a fresh press on play, which goes through the ad check again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops banner auto-scroll; onResume starts it again.
        banner.pause();
        // Disposing the countdown means its onComplete never runs, so the main video cannot start
        // after the screen is left during an ad.
        disposableThis.clear();
        // All three ad overlays are hidden, so a return to the screen shows the plain player until
        // play is pressed.
        adIv.setVisibility(View.GONE);
        adVideo.setVisibility(View.GONE);
        timeClockTv.setVisibility(View.GONE);
        videoplayer.releaseAllVideos();
    }

    @Override
    protected void bindEvent() {

        // setOnClickListener(this) sends these clicks to the activity, and onClickEvent handles
        // them by view id.
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
        findViewById(R.id.rightIvCurrent).setOnClickListener(this);
        findViewById(R.id.rightLeftIvCurrent).setOnClickListener(this);
        findViewById(R.id.imgShoucang).setOnClickListener(this);
        findViewById(R.id.btnVipTv).setOnClickListener(this);
        findViewById(R.id.changeRl).setOnClickListener(this);
        findViewById(R.id.moreVideo).setOnClickListener(this);
        findViewById(R.id.jianjieLl).setOnClickListener(this);
        findViewById(R.id.moreTXLTv).setOnClickListener(this);
        findViewById(R.id.moreYanbao).setOnClickListener(this);
        findViewById(R.id.imgShareWechat).setOnClickListener(this);
        findViewById(R.id.imgShareWechatMoment).setOnClickListener(this);
        findViewById(R.id.imgShareQQ).setOnClickListener(this);
        adIv.setOnClickListener(this);
        adVideo.setOnClickListener(this);
        timeClockTv.setOnClickListener(this);

        bindVideoEvent();
    }

    /**
     * Reacts to a VideoEntity posted on RxBus by selecting it in the chooser and playing it. When
     * the detail has a jump target, it first runs the same image or video ad countdown as
     * bindView. Events are delivered on the main thread with DROP backpressure, so events that
     * arrive faster than they are handled may be discarded.
     */
    private void bindVideoEvent() {
        // The registration's disposable goes to the base class through add, not to disposableThis,
        // so onPause clearing the countdown leaves this listener in place.
        add(RxBus.getDefault().register(VideoDetailBean.VideoEntity.class, new Consumer<VideoDetailBean.VideoEntity>() {
            @Override
            public void accept(final VideoDetailBean.VideoEntity entity) throws Exception {
                // Does nothing once onDestroy has nulled videoplayer.
                if (videoplayer != null) {
                    // Stops whatever was playing before the newly chosen entry or its ad is
                    // loaded.
                    videoplayer.release();

                    //选中Tab
                    List<VideoDetailBean.VideoEntity> datas = videoChooseAdapter.getDatas();
                    // Sets the selected flag on every entry whose id equals the event's id and
                    // clears it on all others; an id that is not in the list leaves nothing
                    // selected.
                    for (VideoDetailBean.VideoEntity prodectEntity: datas){
                        prodectEntity.setSelected(false);
                        if (prodectEntity.getId().equals(entity.getId())) {
                            prodectEntity.setSelected(true);
                        }
                    }
                    videoChooseAdapter.notifyDataSetChanged();
                    ((TextView)findViewById(R.id.titleTv)).setText(entity.getTitle());

                    // Any jump target means an ad plays first. An ad_type of 0 shows an image in
                    // adIv; any other value plays a video ad in the main player.
                    if (mDetailBean.getJumpDic() != null) {//有跳转
                        // Stops a countdown already in progress so two timers never write to
                        // timeClockTv.
                        disposableThis.clear();
                        if (mDetailBean.getAd_type() == 0) {//广告图
                            adIv.setVisibility(View.VISIBLE);
                            timeClockTv.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(mDetailBean.getJumpDic().getImg_url(), adIv);
                            // Ticks at 0, 1, 2 … seconds and stops after ad_duration ticks, a
                            // value that already includes the 2 added in loadVideoDetail. With a
                            // server value of 5 the stored value is 7, the labels read 5, 4, 3, 2,
                            // 1, 0, -1, and completion follows the seventh tick about 6 seconds
                            // in.
                            Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .take(mDetailBean.getAd_duration())
                                    .map(new Function<Long, Long>() {
                                        @Override
                                        public Long apply(Long aLong) throws Exception {
                                            // Subtracting 2 removes the offset added in
                                            // loadVideoDetail, so the first label equals the
                                            // server's duration.
                                            return mDetailBean.getAd_duration() - aLong - 2;
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            // Registering the tick subscription here lets onPause,
                                            // onDestroy or the next countdown cancel it.
                                            disposableThis.add(d);
                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            timeClockTv.setText(aLong + "s 开通会员免广告");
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
                                            // Only now is the chosen entry loaded into the player,
                                            // with the detail's cover as thumbnail, and started.
                                            videoplayer.setUp(entity.getVideo_path(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                                            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
                                            videoplayer.startVideo();
                                        }
                                    });

                        } else {
                            // Video ad branch: the ad itself plays in videoplayer, so the chosen
                            // entry is loaded only after the countdown completes.
                            adVideo.setVisibility(View.VISIBLE);
                            timeClockTv.setVisibility(View.VISIBLE);
                            Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .take(mDetailBean.getAd_duration())
                                    .map(new Function<Long, Long>() {
                                        @Override
                                        public Long apply(Long aLong) throws Exception {
                                            return mDetailBean.getAd_duration() - aLong - 2;
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            disposableThis.add(d);
                                            // The ad address comes from the jump target's img_url,
                                            // and the ad is played in list layout as soon as the
                                            // countdown subscribes, that is, at tick zero.
                                            videoplayer.setUp(mDetailBean.getJumpDic().getImg_url(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                                            videoplayer.startVideo();
                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            timeClockTv.setText(aLong + "s 开通会员免广告");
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
                                            // The ad is released before the same player is set up
                                            // with the chosen entry.
                                            videoplayer.release();
                                            videoplayer.setUp(entity.getVideo_path(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                                            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
                                            videoplayer.startVideo();
                                        }
                                    });
                        }
                    } else {
                        // No jump target: the chosen entry starts at once with the detail cover as
                        // thumbnail.
                        videoplayer.setUp(entity.getVideo_path(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                        ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
                        videoplayer.startVideo();
                    }
                }
            }
        }, AndroidSchedulers.mainThread(), BackpressureStrategy.DROP));
    }

    @Override
    protected void initData() {
        // paramsIntris must be filled before loadIntristingVideo reads it. Each of the three
        // requests below binds only its own part of the screen.
        paramsIntris = new HashMap<>();
        paramsIntris.put("pageindex", currentPageIntris);
        // A page size of 4 is also the threshold loadIntristingVideo uses to detect a short page.
        paramsIntris.put("pagesize", 4);
        paramsIntris.put("with_id", getIntent().getStringExtra("keyId"));
        paramsIntris.put("list_type", 2);

        initGuangGao();
        loadVideoDetail();
        loadIntristingVideo();
    }

    /**
     * Loads one page of related videos using paramsIntris and replaces the grid's contents with
     * it.
     */
    private void loadIntristingVideo() {
        RequestJavaBean<BaseResult<ArrayList<VideoBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<VideoBean>>>(UrlConstants.GET_VIDEO_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<VideoBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(paramsIntris);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<VideoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                BaseResult<ArrayList<VideoBean>> body = response.get();
                // A reply whose status is not 1 leaves the grid as it was but still stops the
                // spinner.
                if (body.getStatus() == 1) {
                    ArrayList<VideoBean> ds = body.getDs();
                    // A short page is treated as the end of the list, so the counter returns to 1
                    // and the next changeRl click raises it to 2. For example, if page 3 returns 2
                    // items, page 2 is requested next. A null list skips the reset.
                    if (ds != null && ds.size() < 4) {
                        currentPageIntris = 1;
                    }
                    // The adapter is cleared before data is added, so each page replaces the
                    // previous one instead of being appended.
                    mVideoIntrisAdapter.clear();
                    mVideoIntrisAdapter.addData(ds);
                }
                refreshAnmation.cancel();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VideoBean>>> response) {
                refreshAnmation.cancel();
            }
        }, true, false);
    }

    /**
     * Requests the ads for place "56". If any come back, they become the banner's pages and
     * auto-scroll starts; a failure or an empty list leaves the banner without pages.
     */
    private void initGuangGao() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("places", "56");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> javaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = baseResult.getDs();
                    if (ds != null && ds.size() > 0) {
                        banner.setPages(ds, new DefaultBannerHolderCreateor());
                        banner.start();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * Fetches the detail for the "keyId" extra. On status 1 the result becomes mDetailBean and
     * bindView fills the screen; otherwise mDetailBean stays null and the null-checked click
     * actions do nothing.
     */
    private void loadVideoDetail() {
        RequestJavaBean<BaseResult<VideoDetailBean>> javaBean = new RequestJavaBean<BaseResult<VideoDetailBean>>(UrlConstants.GET_VIDEO_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<VideoDetailBean>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("keyId"));
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<VideoDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<VideoDetailBean>> response) {
                BaseResult<VideoDetailBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    mDetailBean = baseResult.getDs();
                    // Adds 2 seconds to the ad length once, here. Every countdown maps each tick
                    // back with duration - tick - 2, so the two must change together.
                    mDetailBean.setAd_duration(mDetailBean.getAd_duration()+2);
                    bindView();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<VideoDetailBean>> response) {

            }
        }, true, true);
    }

    /**
     * Binds mDetailBean to the views and installs the player's begin-play hook; it is called from
     * the detail reply.
     */
    private void bindView() {
        if(mDetailBean.getVideo_list()!=null&&mDetailBean.getVideo_list().size()>0){
            // The first entry is loaded without calling startVideo; playback waits for the
            // begin-play hook installed below.
            videoplayer.setUp(mDetailBean.getVideo_list().get(0).getVideo_path(), 
                    JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
        }
        ((TextView)findViewById(R.id.titleTv)).setText(mDetailBean.getTitle());
        ((TextView)findViewById(R.id.clickTv)).setText(mDetailBean.getClick()+"");
        ((TextView)findViewById(R.id.collectTv)).setText(mDetailBean.getCollection()+"");

        ArrayList<VideoDetailBean.VideoEntity> video_list = mDetailBean.getVideo_list();
        if(video_list!=null&&video_list.size()>0){
            // The first entry is flagged as selected to match the one loaded into the player.
            video_list.get(0).setSelected(true);
            videoChooseAdapter.addData(video_list);
        }
        contactGroupAdapter.addData(mDetailBean.getRecormend_books());
        yanbaoAdapterVip.addData(mDetailBean.getRecormend_yanbao());

        // Decides whether an ad runs before the first entry. Image ads keep the loaded entry and
        // start it after the countdown. Video ads replace it in the player and load the first
        // entry again afterwards.
        videoplayer.setBeginPlayListener(new JCVideoPlayer.BeginPlayListener() {
            @Override
            public void beginPlay() {
                if (mDetailBean.getJumpDic() != null) {//有跳转
                    // Stops a countdown already in progress so only one runs.
                    disposableThis.clear();
                    if (mDetailBean.getAd_type() == 0) {//广告图
                        adIv.setVisibility(View.VISIBLE);
                        timeClockTv.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(mDetailBean.getJumpDic().getImg_url(), adIv);
                        Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(mDetailBean.getAd_duration())
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        return mDetailBean.getAd_duration() - aLong - 2;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposableThis.add(d);
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        timeClockTv.setText(aLong + "s 开通会员免广告");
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
                                        // The first entry set up in bindView is still in the
                                        // player, so starting it is enough.
                                        videoplayer.startVideo();
                                    }
                                });

                    } else {
                        adVideo.setVisibility(View.VISIBLE);
                        timeClockTv.setVisibility(View.VISIBLE);
                        Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(mDetailBean.getAd_duration())
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        return mDetailBean.getAd_duration() - aLong - 2;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        disposableThis.add(d);
                                        // Swaps the loaded first entry out for the ad before
                                        // playing it.
                                        videoplayer.release();
                                        videoplayer.setUp(mDetailBean.getJumpDic().getImg_url(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                                        videoplayer.startVideo();
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        timeClockTv.setText(aLong + "s 开通会员免广告");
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
                                        // After a video ad the player is reloaded with the first
                                        // entry of the list, not with a chooser selection; an
                                        // empty list leaves the player idle.
                                        if(mDetailBean.getVideo_list()!=null&&mDetailBean.getVideo_list().size()>0){
                                            videoplayer.setUp(mDetailBean.getVideo_list().get(0).getVideo_path(), 
                                                    JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                                            ImageLoader.getInstance().displayImage(mDetailBean.getImg_url(), videoplayer.thumbImageView);
                                            videoplayer.startVideo();
                                        }
                                    }
                                });
                    }
                } else {
                    // No ad: plays whatever is already loaded in the player.
                    videoplayer.startVideo();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the banner scroll that onPause stopped.
        banner.start();
        // The favourite state is requested only for a logged-in user, and again on every resume.
        if(NewMaterialApplication.getInstance().getUserInfo()!=null){
            getShouchangStatus();
        }
    }

    /**
     * Reads whether this video is in the user's favourites and sets mDetailBean's flag and both
     * favourite icons from the result. favourite_type 2 is the same value that addFocuse and
     * removeFocuse send.
     */
    private void getShouchangStatus() {
        RequestJavaBean<BaseResult<ShouchangStatuBean>> javaBean = new RequestJavaBean<>(UrlConstants.GET_SHOUCHANG_STATUS, RequestMethod.POST, new TypeToken<BaseResult<ShouchangStatuBean>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("article_id", getIntent().getStringExtra("keyId"));
        map.put("favourite_type", 2);
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ShouchangStatuBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ShouchangStatuBean>> response) {
                BaseResult<ShouchangStatuBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ShouchangStatuBean shouchangBean = baseResult.getDs();
                    // A reply that arrives before the detail is discarded, so the icons keep their
                    // current images until the next resume.
                    if(mDetailBean==null){
                        return;
                    }
                    // The favourite click reads the flag stored here to choose between add and
                    // remove.
                    mDetailBean.setIs_favourite(shouchangBean.getFavourite_status());
                    if (shouchangBean.getFavourite_status() == 1) {
                        ((ImageView) findViewById(R.id.rightLeftIvCurrent)).setImageResource(R.drawable.xin_red);
                        ((ImageView) findViewById(R.id.imgShoucang)).setImageResource(R.drawable.icon_collect_pre);
                    } else {
                        ((ImageView) findViewById(R.id.rightLeftIvCurrent)).setImageResource(R.drawable.xin_white);
                        ((ImageView) findViewById(R.id.imgShoucang)).setImageResource(R.drawable.icon_collect);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ShouchangStatuBean>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.backIvCurrent:
                finish();
                break;
            case R.id.rightIvCurrent:
                // All four share actions send the same channel label and the video id as category.
                // The top-bar button uses the common share list; the other three go straight to
                // one platform.
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "视频详情");
                params.put("category", getIntent().getStringExtra("keyId"));
                ShareUtils.getInstance(mContext).shareListCommon(params);
                break;
            case R.id.imgShareQQ:
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("channel", "视频详情");
                params2.put("category", getIntent().getStringExtra("keyId"));
                ShareUtils.getInstance(mContext).getShareUrl(ShareUtils.PATFORM_QQ, UrlConstants.SHARE_LIST_LINK, params2);
                break;
            case R.id.imgShareWechat:
                HashMap<String, Object> params3 = new HashMap<>();
                params3.put("channel", "视频详情");
                params3.put("category", getIntent().getStringExtra("keyId"));
                ShareUtils.getInstance(mContext).getShareUrl(ShareUtils.PATFORM_WEIXING, UrlConstants.SHARE_LIST_LINK, params3);
                break;
            case R.id.imgShareWechatMoment:
                HashMap<String, Object> params4 = new HashMap<>();
                params4.put("channel", "视频详情");
                params4.put("category", getIntent().getStringExtra("keyId"));
                ShareUtils.getInstance(mContext).getShareUrl(ShareUtils.PATFORM_WEIXINGFRENT, UrlConstants.SHARE_LIST_LINK, params4);
                break;
            case R.id.rightLeftIvCurrent:
            case R.id.imgShoucang:
                // Toggles based on the locally stored flag; the flag and icons change only after
                // the server answers with status 1.
                boolean checkLogin = LoginUtils.checkLogin(mContext);
                if (checkLogin&&mDetailBean!=null) {
                    boolean is_favourite = mDetailBean.getIs_favourite() == 1;
                    if (is_favourite) {
                        removeFocuse();
                    } else {
                        addFocuse();
                    }
                }
                break;
            case R.id.btnVipTv:
            case R.id.timeClockTv:
                // Whenever the purchase dialog calls back, the VIP button is hidden, the divider
                // is shown and the success dialog opens.
                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int status, String msg) {
                        findViewById(R.id.btnVipTv).setVisibility(View.GONE);
                        findViewById(R.id.divider).setVisibility(View.VISIBLE);
                        //支付成功
                        createSuccessDialog().show();
                    }
                }).request(11).show();
                break;
            case R.id.changeRl:
                // The spinner keeps running until a loadIntristingVideo callback cancels it.
                findViewById(R.id.refreshIv).startAnimation(refreshAnmation);
                currentPageIntris++;
                // The new page number must be written into paramsIntris because the request reads
                // the map, not the field.
                paramsIntris.put("pageindex", currentPageIntris);
                loadIntristingVideo();
                break;
            case R.id.adIv:
            case R.id.adVideo:
                if(mDetailBean!=null){
                    // Tapping the ad image or the ad video area opens the detail's jump target.
                    AppUtils.doPageJump(mContext, mDetailBean.getJumpDic());
                }
                break;
            case R.id.jianjieLl:
                if (mDetailBean != null) {
                    // Built once with the detail's video list; its disposable goes to the base
                    // class through add, so it is not tied to the countdown lifecycle.
                    if (videoDialog == null) {
                        videoDialog = new ActionSheetVideoDialog(mContext).builder(mDetailBean.getVideo_list());
                        add(videoDialog.getDisposablevideo());
                    }
                    // Showing a dialog window for a destroyed activity fails, so show is skipped
                    // in that state.
                    if (!isDestroyed()) {
                        videoDialog.show();
                    }
                }
                break;
            case R.id.moreVideo:
                startActivity(new Intent(mContext, VideoListActivity.class));
                break;
            case R.id.moreTXLTv:
                if(mDetailBean!=null){
                    // Passes category 0 and the video id to the contact list; moreYanbao passes
                    // the same id to the report list.
                    mContext.startActivity(new Intent(mContext, ContactListActivity.class).putExtra("category",0).putExtra("rec_by_video_id", mDetailBean.getId()));
                }
                break;
            case R.id.moreYanbao:
                if(mDetailBean!=null){
                    startActivity(new Intent(mContext, YanbaoListActivity.class).putExtra("rec_by_video_id", mDetailBean.getId()));
                }
                break;
        }
    }

    /**
     * Builds, but does not show, a centred full-width dialog that confirms payment; touches
     * outside it do not close it.
     */
    private Dialog createSuccessDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView btnClose = view.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The invitation page opens only when LoginUtils.checkLogin returns true; the
                // dialog is dismissed either way.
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
     * Adds this video to favourites with the same favourite_type as the status query; the caller
     * has already checked login and mDetailBean. The local flag and icons change only on status 1,
     * so after a failed request the next tap tries to add again.
     */
    private void addFocuse() {
        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<>(UrlConstants.FAVOUR_ADD, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("article_id", mDetailBean.getId());
        map1.put("favourite_type", 2);
        javaBean.addEncryptMap(map1);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    mDetailBean.setIs_favourite(1);
                    ((ImageView) findViewById(R.id.rightLeftIvCurrent)).setImageResource(R.drawable.xin_red);
                    ((ImageView) findViewById(R.id.imgShoucang)).setImageResource(R.drawable.icon_collect_pre);
                    showToast("收藏成功！");
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Mirror of addFocuse: removes the favourite and, on status 1, resets the flag to 0 and shows
     * the empty icons.
     */
    private void removeFocuse() {
        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("article_id", mDetailBean.getId());
        map1.put("favourite_type", 2);
        javaBean.addEncryptMap(map1);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    mDetailBean.setIs_favourite(0);
                    ((ImageView) findViewById(R.id.rightLeftIvCurrent)).setImageResource(R.drawable.xin_white);
                    ((ImageView) findViewById(R.id.imgShoucang)).setImageResource(R.drawable.icon_collect);
                    showToast("已取消收藏！");
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Left empty because every request in this class passes its own anonymous listener.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Mutable holder for a single int position.
     */
    class PositionEvent {
        private int position;

        public PositionEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
