/*
 * Shows a meeting's live stream or recorded video list, with a tab pager of related pages and an
 * ad banner above it. Two POST requests keyed by the "keyId" intent extra run on their own: one
 * fills the banner, and the other loads the meeting data, picks live or video-list mode from
 * live_status, builds the tabs and starts the NESimpleVideoView. Both request callbacks need the
 * views that initView looks up. The player, controller bar, seek bar and a Handler progress tick
 * share the flags mPaused, mShowing, mDragging and mFullScreenMode, which each control path sets
 * and reads. Full screen moves the video container between two frames and sets the requested
 * orientation.
 */
package com.solbevel.youcai.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.neliveplayer.NELivePlayer;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.MeetingLivingBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CommonWebViewFragment;
import com.solbevel.youcai.fragment.FujianFragment;
import com.solbevel.youcai.fragment.LivingVideoListFragment;
import com.solbevel.youcai.fragment.MeetingNewFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.player.NESimpleVideoView;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 会议直播页面
 */
public class MeetingLivingActivity extends BaseActivity implements NELivePlayer.OnPreparedListener, NELivePlayer
        .OnErrorListener {

    private TabLayout mTabLayout;
    private String mMeetingId;
    /**
     * Pages come from the ad request; the banner is hidden when that request returns an empty
     * list.
     */
    private MZBannerView<HomeBanner> banner;
    private TextView mOnlineCountTv;

    private String mChatRoomId; // 聊天室房间号
    /**
     * Set once from base_num in the meeting response and shown as text; nothing here updates it
     * afterwards.
     */
    private int mBaseNum; //在线人数

    /**
     * Recorded videos in play order; mCurrentIndex points into it.
     */
    private ArrayList<MeetingLivingBean.Videos> mVideoList;
    /**
     * True only when live_status is 2; it chooses between the on-demand and live paths throughout
     * the activity.
     */
    private boolean mIsVideoList;
    private MeetingLivingBean mMeetingLivingData;

    /**
     * Created only in video-list mode; VideoCompletionListener treats a non-null value as the
     * signal to auto-advance.
     */
    private Fragment mVideoListFragment;
    /**
     * Position in mVideoList of the video now playing; changeVideoPath sets it and each completion
     * increments it.
     */
    private int mCurrentIndex = 0;

    /**
     * Starts false, is toggled by the rotate button, and is read by the scale button to choose an
     * orientation when entering full screen.
     */
    private boolean mIsScreenPortrait; // 是否是竖屏
    private View mRotateIv;
    private ImageView mSetPlayerScaleButton;
    /**
     * True while mVideoContainer sits in mLivingFrame; a back press leaves this mode before the
     * activity can finish.
     */
    private boolean mFullScreenMode = false; // 全屏模式
    /**
     * Whether the controller bar is visible; the progress tick reschedules itself only while this
     * is true.
     */
    private boolean mShowing;
    /**
     * True while the user drags the seek bar; it stops both the tick and setProgress from
     * overwriting the thumb.
     */
    private boolean mDragging;
    private View mVideoContainer;
    private View mMediaController;

    public NESimpleVideoView mVideoView;
    private View mBufferingView;

    private ImageView mPauseButton;
    boolean mPaused; // 是否暂停
    private SeekBar mProgress;
    /**
     * Last duration in ms read by setProgress; it maps seek bar values 0..1000 back to
     * milliseconds.
     */
    private long mDuration;
    private TextView mCurrentTime, mEndTime;

    /**
     * initMediaPlayer sets this to false before passing it to the player.
     */
    private boolean mHardware = true;// 使用硬件解码
    /**
     * When true, onResume and onPause resume and pause playback; the value is also passed to the
     * player.
     */
    private boolean pauseInBackgroud = true; // 后台暂停

    /**
     * Either "videoondemand" or "livestream"; live mode disables the seek bar.
     */
    private String mMediaType;

    private FrameLayout mVideoFrame;
    private FrameLayout mLivingFrame;
    /**
     * Size of mVideoFrame captured once after its first layout; the scale button restores the
     * video to this size when leaving full screen.
     */
    private int mFrameWidth;
    private int mFrameHeight;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_meeting_living);

        findViewById(R.id.back_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("会议直播");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");

        // The meeting id used by both requests, by every fragment argument and by the share call.
        mMeetingId = getIntent().getStringExtra("keyId");

        banner = (MZBannerView) findViewById(R.id.banner);
        // 4000 ms between banner pages.
        banner.setDelayedTime(4000);
        banner.setIndicatorVisible(false);
        mOnlineCountTv = (TextView) findViewById(R.id.livingroom_online_tv);
        mLivingFrame = (FrameLayout) findViewById(R.id.living_frame);

        mVideoFrame = (FrameLayout) findViewById(R.id.video_frame);
        // Width and height read zero until layout, so they are captured in the first global layout
        // pass, and the listener removes itself so this runs once.
        mVideoFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mVideoFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mFrameWidth = mVideoFrame.getWidth();
                mFrameHeight = mVideoFrame.getHeight();
            }
        });

        mRotateIv = findViewById(R.id.livingroom_rotate_iv);
        // The activity is the click listener; the rotate case in onClickEvent reacts to this id.
        mRotateIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The two requests are independent, and their callbacks may arrive in either order.
        initMeetingData();
        initAdbanner();
    }

    @Override
    protected void bindEvent() {
    }

    /**
     * Posts the meeting id through addEncryptMap; on status 1 it stores the room data and builds
     * the tabs and player. Failure is ignored, so the page then stays without tabs or video.
     */
    private void initMeetingData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mMeetingId);
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.MEETING_LIVING_URL, RequestMethod
                .POST, new TypeToken<BaseResult<MeetingLivingBean>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<MeetingLivingBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<MeetingLivingBean>> response) {
                BaseResult<MeetingLivingBean> result = response.get();
                // The bean is parsed again with Gson from the raw JSON object, so its fields come
                // from that object rather than from the typed result.
                mMeetingLivingData = new Gson().fromJson(result.getJsonObject().toString(), MeetingLivingBean
                        .class);
                // Any status other than 1 leaves every field unset and builds no tabs.
                if (result.getStatus() == 1) {
                    mBaseNum = mMeetingLivingData.getBase_num();
                    mOnlineCountTv.setText(mBaseNum + "");
                    mChatRoomId = mMeetingLivingData.getChatroom();
                    int live_status = mMeetingLivingData.getLive_status();// 2 为视频列表
                    // For example, live_status 2 gives video-list mode with five tabs; any other
                    // value is treated as a live stream with two tabs.
                    mIsVideoList = live_status == 2;
                    mVideoList = mMeetingLivingData.getVideos();
                    initTabFragments(mMeetingLivingData.getRtmpPullUrl());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<MeetingLivingBean>> response) {
            }
        }, true, false);
    }

    /**
     * Shows the banner only on status 1 with a non-empty list; a failure or another status leaves
     * the banner's visibility as the layout set it.
     */
    private void initAdbanner() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mMeetingId);
        RequestJavaBean javaBean = new RequestJavaBean(UrlConstants.GET_LIVE_AD, RequestMethod
                .POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = result.getDs();
                    if (ds != null && ds.size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        banner.setPages(ds, new DefaultBannerHolderCreateor());
                        // Auto-rotation starts only after the pages are set.
                        banner.start();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);

    }

    /**
     * 初始化tab 和 视图
     */
    private void initTabFragments(String rtmpPullUrl) {
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        ViewPager mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager.setAdapter(adapter);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTabLayout.setupWithViewPager(mViewPager);

        CommonWebViewFragment meetingFragment;
        Bundle meetingBundle;
        // 会议简介
        meetingFragment = new CommonWebViewFragment();
        meetingBundle = new Bundle();
        meetingBundle.putString("keyId", mMeetingId);
        meetingBundle.putString("title", "会议简介");
        meetingFragment.setArguments(meetingBundle);
        adapter.addFragment(meetingFragment, "简介");
        mTabLayout.addTab(mTabLayout.newTab().setText("简介"));

        if (mIsVideoList) {
            FujianFragment materialFragment;
            Bundle materialBundle;
            // 资料
            materialFragment = new FujianFragment();
            materialBundle = new Bundle();
            materialBundle.putString("article_id", mMeetingId);
            materialFragment.setArguments(materialBundle);
            adapter.addFragment(materialFragment, "资料");
            mTabLayout.addTab(mTabLayout.newTab().setText("资料"));

            // 选集
            mVideoListFragment = new LivingVideoListFragment();
            Bundle videosBundle = new Bundle();
            // The whole video list goes to the 选集 page as a Serializable argument.
            videosBundle.putSerializable("data", mVideoList);
            mVideoListFragment.setArguments(videosBundle);
            adapter.addFragment(mVideoListFragment, "选集");
            mTabLayout.addTab(mTabLayout.newTab().setText("选集"));

            MeetingNewFragment mRecommendFragment;
            Bundle recommendBundle;
            mRecommendFragment = new MeetingNewFragment();
            recommendBundle = new Bundle();
            recommendBundle.putString("rec_by_id", mMeetingId);
            mRecommendFragment.setArguments(recommendBundle);
            adapter.addFragment(mRecommendFragment, "推荐");
            mTabLayout.addTab(mTabLayout.newTab().setText("推荐"));
        }


        // The variable is reused for a second web page, told apart from the first only by its
        // title argument.
        meetingFragment = new CommonWebViewFragment();
        meetingBundle = new Bundle();
        meetingBundle.putString("keyId", mMeetingId);
        meetingBundle.putString("title", "商务合作");
        meetingFragment.setArguments(meetingBundle);
        adapter.addFragment(meetingFragment, "商务合作");
        mTabLayout.addTab(mTabLayout.newTab().setText("商务合作"));

        // Fragments were added after setAdapter, so the pager is notified to pick them up.
        adapter.notifyDataSetChanged();

        // 如果是直播, 默认展示第二个标签
        if (!mIsVideoList) {
            // Live mode has only two tabs, so index 1 is the 商务合作 page.
            mViewPager.setCurrentItem(1);
        }

        // 开始播放视频, 如果是直播, 播放直播流; 如果是视频, 默认播第一部
        if (!mIsVideoList && !StringUtil.isBlank(rtmpPullUrl)) {
            initMediaPlayer(rtmpPullUrl, null);
        } else if (mIsVideoList && !mVideoList.isEmpty()) {
            // The first video's file_url is played, which matches mCurrentIndex still being 0.
            initMediaPlayer(null, mVideoList.get(0).getFile_url());
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_button:
                HashMap<String, Object> map = new HashMap<>();
                map.put("channel", "直播");
                // Shares with channel "直播" and the meeting id as the category.
                map.put("category", getIntent().getStringExtra("keyId"));
                ShareUtils.getInstance(MeetingLivingActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
                break;
            case R.id.livingroom_rotate_iv:
                // Taps are ignored until the player reports prepared.
                if (mVideoView != null && mVideoView.isPrePared()) {
                    // Because mIsScreenPortrait starts false, the first tap takes the else branch,
                    // requests portrait and sets it true; the next tap goes to landscape.
                    if (mIsScreenPortrait) {
                        setNavigationBarVisible(false);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        mVideoView.setVideoScalingMode(1);
                        mIsScreenPortrait = false;
                    } else {
                        setNavigationBarVisible(true);
                        // The portrait request is skipped when portrait is already requested.
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        mVideoView.setVideoScalingMode(1);
                        mIsScreenPortrait = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 播放视频
     *
     * @param url
     */
    public void initMediaPlayer(String url, String playUrl) {
        // Only the argument that matches the mode is used: url for live, playUrl for a video list.
        // The views are looked up again on each call.
        mVideoContainer = findViewById(R.id.video_container);
        mBufferingView = findViewById(R.id.buffering_prompt);
        mMediaController = findViewById(R.id.video_controller);
        mVideoView = (NESimpleVideoView) findViewById(R.id.video_view);

        // When the argument for the current mode is blank, the buffering prompt is hidden and a
        // toast is shown; mVideoView is assigned but never started.
        if ((mIsVideoList && StringUtil.isBlank(playUrl)) || (!mIsVideoList && StringUtil.isBlank(url))) {
            mBufferingView.setVisibility(View.GONE);
            Toast.makeText(this, "暂无视频资源", Toast.LENGTH_SHORT).show();
            return;
        }

        String playurl = null;
        if (mIsVideoList) { // 点播
            mMediaType = "videoondemand";
            // On-demand playback gets buffer strategy 1 and a completion listener that steps
            // through mVideoList; live playback gets strategy 0 and no completion listener.
            mVideoView.setBufferStrategy(1);
            mVideoView.setOnCompletionListener(new VideoCompletionListener());
            playurl = playUrl;
        } else {
            if (!StringUtil.isBlank(url)) {
                mMediaType = "livestream";
                mVideoView.setBufferStrategy(0);
                playurl = url;
            }
        }

        if (StringUtil.isBlank(playurl)) {
            mBufferingView.setVisibility(View.GONE);
            Toast.makeText(this, "暂无视频资源", Toast.LENGTH_SHORT).show();
            return;
        }

        // 关闭硬解
        mHardware = false;
        // 设置bufferingview
        mVideoView.setBufferPrompt(mBufferingView);
        // 设置媒体类型，直播还是点播
        mVideoView.setMediaType(mMediaType);
        // 设置解码模式
        mVideoView.setHardwareDecoder(mHardware);
        // 设置视频是否后台暂停
        mVideoView.setPauseInBackground(pauseInBackgroud);
        // 设置播放地址
        mVideoView.setVideoPath(playurl);
        // 设置准备监听
        mVideoView.setOnPreparedListener(this);
        // 设置错误监听
        mVideoView.setOnErrorListener(this);

        mVideoView.requestFocus();
        mVideoView.start();

        // The controller starts visible so the first tick keeps rescheduling; on the first call
        // mPaused is still false, so initControllerView does not pause.
        mShowing = true;
        initControllerView(mMediaController);
        // Each touch toggles the controller. Showing it restarts the tick after 500 ms unless
        // paused, and returning false leaves the touch for the view's own handling.
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mShowing) {
                    mMediaController.setVisibility(View.GONE);
                    mShowing = false;
                    mHandler.removeMessages(SHOW_PROGRESS);
                } else {
                    mMediaController.setVisibility(View.VISIBLE);
                    mShowing = true;
                    mHandler.removeMessages(SHOW_PROGRESS);
                    if (!mPaused) {
                        mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 500);
                    }
                }

                return false;
            }
        });
        // The first progress tick runs immediately.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * 切换视频
     *
     * @param url
     */
    public void changeVideoPath(int position, String url) {
        // Restarts from 0 with the new URL. If playback was paused it unpauses and restarts the
        // tick, which requires initMediaPlayer to have set mVideoView and mPauseButton.
        mCurrentIndex = position;
        mVideoView.seekAndChangeUrl(0, url);
        if (mPaused) {
            mVideoView.manualPause(false);
            mPauseButton.setImageResource(R.drawable.nemediacontroller_play);
            mPaused = false;
            mHandler.removeMessages(SHOW_PROGRESS);
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start and pause check mVideoView and its prepared state themselves, so before playback
        // begins these calls do nothing.
        if (pauseInBackgroud) {
            start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pauseInBackgroud) {
            pause();
        }
    }

    private void initControllerView(View controllerView) {
        mPauseButton = (ImageView) controllerView.findViewById(R.id.mediacontroller_play_pause);
        // If the user had already paused, the newly bound player is paused too and the pause icon
        // is kept.
        if (mPaused) {
            mPauseButton.setImageResource(R.drawable.nemediacontroller_pause);
            mVideoView.pause();
        }
        mPauseButton.requestFocus();
        mPauseButton.setOnClickListener(mPauseListener);

        mProgress = (SeekBar) controllerView.findViewById(R.id.mediacontroller_seekbar);
        if (mProgress != null) {
            // Live streams get a disabled seek bar; the listener also returns early for live
            // media.
            if ("livestream".equals(mMediaType)) {
                mProgress.setEnabled(false);
            }
            mProgress.setOnSeekBarChangeListener(mSeekListener);
            mProgress.setThumbOffset(1);
            // Seek bar values are per mille of the duration, from 0 to 1000.
            mProgress.setMax(1000);
        }

        mSetPlayerScaleButton = (ImageView) controllerView.findViewById(R.id.video_player_scale);
        // Toggles full screen by moving mVideoContainer between mVideoFrame and mLivingFrame; taps
        // before the player is prepared are ignored.
        mSetPlayerScaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mVideoView.isPrePared()) {
                    return;
                }
                if (mFullScreenMode) {
                    // Leaving full screen: the container is detached, portrait is restored if
                    // needed, the container goes back into mVideoFrame, the rotate button is
                    // hidden and the video is resized to the saved frame size.
                    mLivingFrame.removeView(mVideoContainer);
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        setNavigationBarVisible(true);
                    }
                    mVideoFrame.addView(mVideoContainer);
                    mRotateIv.setVisibility(View.GONE);
                    mVideoView.setVideoViewSize(mFrameWidth, mFrameHeight, 1);
                    mFullScreenMode = false;
                } else {
                    // Entering full screen: the container moves to mLivingFrame, the orientation
                    // follows mIsScreenPortrait, and the rotate button appears.
                    mVideoFrame.removeView(mVideoContainer);
                    mLivingFrame.addView(mVideoContainer);
                    if (mIsScreenPortrait) {
                        setNavigationBarVisible(true);
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        mVideoView.setVideoScalingMode(1);
                    } else {
                        setNavigationBarVisible(false);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        mVideoView.setVideoScalingMode(1);
                    }
                    mRotateIv.setVisibility(View.VISIBLE);
                    mFullScreenMode = true;
                }
            }
        });

        mEndTime = (TextView) controllerView.findViewById(R.id.mediacontroller_time_total);
        mCurrentTime = (TextView) controllerView.findViewById(R.id.mediacontroller_time_current);
    }

    private static final int SHOW_PROGRESS = 2;
    /**
     * The tick refreshes progress and times, then reschedules while not dragging and while the
     * controller is showing; pause and drag start remove pending ticks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    long pos = setProgress();
                    if (!mDragging && mShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // The delay aligns the next tick to the next whole second. For example,
                        // pos 12345 gives 1000 - 345 = 655 ms, so the next tick lands at 13000 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The pending delayed seek; each drag step replaces it.
     */
    private Runnable lastRunnable;

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mVideoView.getMediaType().equals("livestream")) {
                return;
            }
            if (!fromuser) {
                return;
            }

            // For example, mDuration 600000 and progress 250 give 150000 ms, shown as "00:02:30".
            long newposition = (mDuration * progress) / 1000L;
            String time = stringForTime(newposition);
            // Cancelling the previous pending seek means only the last position within a 270 ms
            // pause in dragging is actually sought.
            mHandler.removeCallbacks(lastRunnable);

            // 延迟执行拖动定位，拖动过程中只保留最后一次
            lastRunnable = new Runnable() {
                @Override
                public void run() {
                    mVideoView.seekTo(newposition);
                }
            };
            mHandler.postDelayed(lastRunnable, 270);

            if (mCurrentTime != null) {
                mCurrentTime.setText(time);
            }
        }

        // On release the player seeks at once to the final position and the tick resumes after 1
        // s; for live media the bar is just reset to 0.
        public void onStopTrackingTouch(SeekBar bar) {
            if (mVideoView.getMediaType().equals("livestream")) {
                mProgress.setProgress(0);
                return;
            }
            mVideoView.seekTo(mDuration * bar.getProgress() / 1000L);
            mHandler.removeMessages(SHOW_PROGRESS);
            mDragging = false;
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    };

    /**
     * Returns the playback position in ms, or 0 when there is no player or a drag is in progress.
     * For example, position 30000 of 120000 gives 250; a 40 percent buffer gives a secondary
     * progress of 400.
     */
    private long setProgress() {
        if (mVideoView == null || mDragging) {
            return 0;
        }
        int position = mVideoView.getCurrentPosition();
        int duration = mVideoView.getDuration();
        if (mProgress != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
            }
            int percent = mVideoView.getBufferPercentage();
            mProgress.setSecondaryProgress(percent * 10);
        }
        // A duration of 0 or less shows "--:--:--" instead of a time.
        mDuration = duration;
        if (mEndTime != null && mDuration > 0) {
            mEndTime.setText(stringForTime(mDuration));
        } else {
            mEndTime.setText("--:--:--");
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(position));
        }
        return position;
    }

    private static String stringForTime(long timeMs) {
        // Rounds to the nearest second. For example, 3725400 ms becomes 3725.4 + 0.5, truncated to
        // 3725 s, which formats as "01:02:05".
        int totalSeconds = (int) ((timeMs / 1000.0) + 0.5);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The button toggles on the player's isPlaying state rather than on mPaused.
            if (mVideoView.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    };

    /**
     * 暂停播放
     */
    private void pause() {
        // Pauses the player and sets its manual-pause flag, swaps the icon, records mPaused and
        // stops the tick; an unprepared player is left alone.
        if (mVideoView != null && mVideoView.isPrePared()) {
            mVideoView.pause();
            mVideoView.manualPause(true);
            mPauseButton.setImageResource(R.drawable.nemediacontroller_pause);
            mPaused = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }
    }

    /**
     * 开始播放
     */
    protected void start() {
        // Resumes only a prepared player that reports itself paused, clears manual pause, and
        // restarts the tick after 500 ms.
        if (mVideoView != null && mVideoView.isPrePared() && mVideoView.isPaused()) {
            mVideoView.start();
            mVideoView.manualPause(false);
            mPauseButton.setImageResource(R.drawable.nemediacontroller_play);
            mPaused = false;
            mHandler.removeMessages(SHOW_PROGRESS);
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 500);
        }
    }

    /**
     * 准备完成
     *
     * @param neLivePlayer
     */
    @Override
    public void onPrepared(NELivePlayer neLivePlayer) {
        // 准备完成隐藏图标
        mBufferingView.setVisibility(View.GONE);
    }

    /**
     * 播放错误
     *
     * @param neLivePlayer
     * @param i
     * @param i1
     * @return
     */
    @Override
    public boolean onError(NELivePlayer neLivePlayer, int i, int i1) {
        // 播放错误
        mBufferingView.setVisibility(View.GONE);
        // Only the buffering prompt is hidden; the error codes are not used.
        return false;
    }

    /**
     * Auto-advances only in video-list mode. For example, with three videos, finishing index 2
     * makes it 3, which is not less than 3, so an end toast shows and playback pauses. A blank
     * next URL also ends playback, and mCurrentIndex keeps its incremented value.
     */
    private class VideoCompletionListener implements NELivePlayer.OnCompletionListener {
        @Override
        public void onCompletion(NELivePlayer neLivePlayer) {
            mCurrentIndex++;
            if (mVideoListFragment != null) {
                if (mCurrentIndex < mVideoList.size() && (!StringUtil.isBlank(mVideoList.get(mCurrentIndex)
                        .getFile_url()))) {
                    Toast.makeText(getApplicationContext(), "正在播放下一段", Toast.LENGTH_SHORT).show();
                    String nextUrl = mVideoList.get(mCurrentIndex).getFile_url();
                    mVideoView.seekAndChangeUrl(0, nextUrl);
                } else {
                    Toast.makeText(getApplicationContext(), "播放结束，谢谢观看", Toast.LENGTH_SHORT).show();
                    pause();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back runs the scale button's handler to leave full screen instead of
        // finishing.
        if (mFullScreenMode) {
            mSetPlayerScaleButton.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and clears every pending message and runnable, including a queued
        // delayed seek.
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release_resource();
            mVideoView = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Empty callbacks for the base contract; this activity's requests use their own listeners.
     */
    @Override
    public void onFailed(int what, Response response) {
    }

    @Override
    public void onSucceed(int what, Response response) {
    }

}
