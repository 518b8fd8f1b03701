/*
 * Shows a vertically paged list of short videos and plays the selected page in one shared
 * VideoView. start packs a starting index and the list into an Intent; initView copies them into
 * the adapter's list and posts startPlay until after layout. startPlay moves the player into the
 * matching page, logs a play, binds the action buttons and fetches details; getVideoDetail loads
 * the like and favourite status and counts, which dianZan and shouChang then flip locally after
 * each server success. Scroll state pauses or resumes preloading, reaching the last page posts
 * UpdatePageEvent, and RxBus events append items, finish the screen or refresh details after
 * login.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.SmallVideoDetail2Adapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FinishActivityEvent;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.SmallVideoDetailBean;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.bean.UpdateSmallVideoPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.SmallVideoUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.cache.PreloadManager;
import com.solbevel.youcai.utils.cache.ProxyVideoCacheManager;
import com.solbevel.youcai.view.SmallVideoController;
import com.solbevel.youcai.view.VerticalViewPager;
import com.solbevel.youcai.view.render.TikTokRenderViewFactory;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fields below are shared by startPlay, the network callbacks and the RxBus handlers, so every
 * one of them reflects the page that was played most recently.
 */
public class SmallVideoDetailActivity extends BaseActivity {

    /**
     * A single player is reused for every page; startPlay detaches it from the previous page's
     * container and attaches it to the new one.
     */
    private VideoView mVideoView;
    private VerticalViewPager mViewPager;
    private SmallVideoController mController;
    /**
     * Set in initView and used for play URLs and for pausing or resuming preloads; onDestroy calls
     * it without a null check.
     */
    private PreloadManager mPreloadManager;
    /**
     * Index of the page now playing. It starts at 0, so an onPageSelected(0) before the first play
     * returns early; the first play comes from the Runnable posted in initView.
     */
    private int mCurPos;
    /**
     * The adapter receives this same list, so items added here appear after notifyDataSetChanged.
     */
    private List<SmallVideoDetailBean> mVideoList = new ArrayList<>();

    //是否已经加载
    boolean ifLoadDetailSuccess;
    //新的点赞数
    int thumbUpCount;
    //新的收藏数
    int shoucangCount;
    //播放数
    int playCount;
    /**
     * Holds the 0 or 1 value from the latest detail reply; shouChang sends the opposite value and
     * flips this field on success.
     */
    private int mShoucangStatus = 0;
    /**
     * Same rule as the favourite status, read and flipped by dianZan.
     */
    private int mDianzanStatus = 0;
    private SmallVideoDetail2Adapter smallVideoAdapter;
    /**
     * The bean and holder from the latest startPlay, used to re-fetch details after login or an
     * activity result.
     */
    private SmallVideoDetailBean mTiktokBean;
    private SmallVideoDetail2Adapter.ViewHolder mViewHolder;

    /**
     * The list is cast to Serializable, so a List that is not Serializable throws
     * ClassCastException here, and the beans must be serializable for the Intent extras to be
     * written.
     */
    public static void start(Context context, int position, List<SmallVideoDetailBean> list) {
        Intent intent = new Intent(context, SmallVideoDetailActivity.class);
        intent.putExtra("keyPosition", position);
        intent.putExtra("keyBean", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video_detail);

    }


    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        setNavigationBarVisible(false);
        StatusBarUtil.darkMode(this, false);
        Intent intent = getIntent();
        // The adapter is created here while the list is still empty, which is why
        // notifyDataSetChanged is called after the list is filled.
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(this);
        // If the extra is missing, addAll(null) throws NullPointerException.
        mVideoList.addAll((List<SmallVideoDetailBean>) intent.getSerializableExtra("keyBean"));
        smallVideoAdapter.notifyDataSetChanged();
        int mIndex = intent.getIntExtra("keyPosition", 0);
        // Page children are not laid out yet, so startPlay is posted and runs after layout, when
        // it can find the page view through its tag.
        mViewPager.setCurrentItem(mIndex);
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(mIndex);
            }
        });

    }



    @Override
    protected void initData() {

    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.verticalViewPager);
        // With a limit of 4, up to four pages on each side stay attached, and startPlay can only
        // find pages that are attached.
        mViewPager.setOffscreenPageLimit(4);
        smallVideoAdapter=new SmallVideoDetail2Adapter(mVideoList);
        mViewPager.setAdapter(smallVideoAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // mCurItem is the page at the start of a drag. mIsReverseScroll is true when the
            // scrolled position is below it: dragging back from page 5 reports position 4, which
            // gives true. Dragging forward reports 5, which returns early and keeps the previous
            // value.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Ignores a selection of the page already playing, so the video does not restart.
                if (mCurPos == position) return;
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Records the page at the start of each drag as the base for the direction check
                // in onPageScrolled.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading resumes around mCurPos only when the pager is idle; during dragging
                // or settling it is paused in the same direction.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                    // With 10 items, stopping on index 9 posts UpdatePageEvent, and it posts again
                    // each time scrolling stops there. Items that arrive through
                    // UpdateSmallVideoPageEvent are appended in bindEvent.
                    if (mCurPos == mVideoList.size() - 1) {
                        Log.i("TAG", "--------加载下一页");
                        RxBus.getDefault().post(new UpdatePageEvent());
                    }
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    private void initVideoView() {
        mVideoView = new VideoView<>(this);
        // Looping makes each video replay until another page is played.
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new SmallVideoController(this);
        mVideoView.setVideoController(mController);
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void bindEvent() {
        add(RxBus.getDefault().register(FinishActivityEvent.class, new Consumer<FinishActivityEvent>() {
            @Override
            public void accept(FinishActivityEvent event) throws Exception {
                finish();
            }
        }));

        add(RxBus.getDefault().register(UpdateSmallVideoPageEvent.class, new Consumer<UpdateSmallVideoPageEvent>() {
            @Override
            public void accept(UpdateSmallVideoPageEvent event) throws Exception {
                // A null or empty list is ignored, so the adapter is not refreshed for nothing.
                if (event.getList() != null && event.getList().size() > 0) {
                    mVideoList.addAll(event.getList());
                    smallVideoAdapter.notifyDataSetChanged();
                }
            }
        }));

        add(RxBus.getDefault().register(LoginStatusEvent.class, new Consumer<LoginStatusEvent>() {
            @Override
            public void accept(LoginStatusEvent event) {
                // After a login change, re-fetches details for the current video so the like and
                // favourite status match the user. Nothing happens if no video has played yet.
                if (mTiktokBean != null) {
                    getVideoDetail(mTiktokBean.getId(), mViewHolder);
                }
            }
        }));
    }

    //得到详细信息
    private void getVideoDetail(int id, SmallVideoDetail2Adapter.ViewHolder viewHolder) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Cleared before the request, so like or favourite clicks made while it runs fetch details
        // again instead of toggling.
        ifLoadDetailSuccess = false;
        // The anonymous TypeToken keeps the generic type BaseResult<SmallVideoDetailBean> so the
        // reply can be parsed into the bean.
        RequestJavaBean<BaseResult<SmallVideoDetailBean>> updateUserInfoBaseRequest = new RequestJavaBean<BaseResult<SmallVideoDetailBean>>(UrlConstants.GET_SMALL_VIDEO_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<SmallVideoDetailBean>>() {
        }.getType());
        updateUserInfoBaseRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, updateUserInfoBaseRequest, new RequestListener<BaseResult<SmallVideoDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<SmallVideoDetailBean>> response) {
                BaseResult<SmallVideoDetailBean> result = response.get();
                // Only status 1 is handled. Any other status, or a null ds, leaves
                // ifLoadDetailSuccess false, so the next like or favourite click retries the
                // fetch.
                if (result.getStatus() == 1) {
                    SmallVideoDetailBean returnedDs = result.getDs();
                    if (returnedDs != null) {
                        // The status is stored even when it is neither 0 nor 1, but in that case
                        // the icon is left as it was.
                        mDianzanStatus = returnedDs.getThumbup_status();
                        if (returnedDs.getThumbup_status() == 0) {
                            Drawable top = mContext.getResources().getDrawable(R.drawable.icon_zan_default);
                            // setCompoundDrawables draws by the drawable's bounds, so the bounds
                            // are set to its minimum size first.
                            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                            viewHolder.tvDianzan.setCompoundDrawables(null, top, null, null);
                        } else if (returnedDs.getThumbup_status() == 1) {
                            Drawable top = mContext.getResources().getDrawable(R.drawable.icon_zan_sel);
                            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                            viewHolder.tvDianzan.setCompoundDrawables(null, top, null, null);
                        }

                        mShoucangStatus = returnedDs.getFavourite_status();
                        if (returnedDs.getFavourite_status() == 0) {
                            Drawable top = mContext.getResources().getDrawable(R.drawable.icon_save_default);
                            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                            viewHolder.tvShoucang.setCompoundDrawables(null, top, null, null);
                        } else if (returnedDs.getFavourite_status() == 1) {
                            Drawable top = mContext.getResources().getDrawable(R.drawable.icon_collect_sel);
                            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                            viewHolder.tvShoucang.setCompoundDrawables(null, top, null, null);
                        }
                        // The counts are kept in fields so the toggles and the play log can adjust
                        // them by one without another fetch.
                        thumbUpCount = returnedDs.getThumbup_count();
                        shoucangCount = returnedDs.getFavourite_count();
                        playCount = returnedDs.getPlay_count();

                        viewHolder.tvDianzan.setText("点赞 " + thumbUpCount);
                        viewHolder.tvShoucang.setText("收藏 " + shoucangCount);
                        viewHolder.tvPlayCount.setText(playCount + "次播放");

                        // This is the only place that marks the details as loaded, which enables
                        // the toggle path in the click listeners.
                        ifLoadDetailSuccess = true;
                        Log.i("TAG", "-------获取视频详情成功");

                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<SmallVideoDetailBean>> response) {
                ifLoadDetailSuccess = false;
                Log.i("TAG", "-------获取视频详情失败");
            }
        }, true, false);
    }

    //收藏
    private void shouChang(int id, SmallVideoDetail2Adapter.ViewHolder viewHolder) {
        // Sends the opposite of mShoucangStatus with favourite_type 11. Example: status 0 and
        // count 7 send status 1, and a successful reply shows 8 and stores status 1. A failure or
        // a status other than 1 changes nothing.
        RequestJavaBean<BaseResult> updateUserInfoBaseRequest = new RequestJavaBean<>(UrlConstants.SHOUCHANG, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (mShoucangStatus == 1) {
            map.put("status", 0);
        } else {
            map.put("status", 1);
        }
        map.put("favourite_type", 11);
        updateUserInfoBaseRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, updateUserInfoBaseRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    if (mShoucangStatus == 1) {
                        mShoucangStatus = 0;
                        Drawable top = mContext.getResources().getDrawable(R.drawable.icon_save_default);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        viewHolder.tvShoucang.setCompoundDrawables(null, top, null, null);
                        viewHolder.tvShoucang.setText("收藏 " + (--shoucangCount));

                    } else {
                        mShoucangStatus = 1;
                        Drawable top = mContext.getResources().getDrawable(R.drawable.icon_collect_sel);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        viewHolder.tvShoucang.setCompoundDrawables(null, top, null, null);
                        viewHolder.tvShoucang.setText("收藏 " + (++shoucangCount));
                    }

                }
            }


            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    //点赞
    private void dianZan(int id, SmallVideoDetail2Adapter.ViewHolder viewHolder) {
        // Uses the same endpoint as shouChang but with favourite_type 12, and flips mDianzanStatus
        // and thumbUpCount by one on a successful reply.
        RequestJavaBean<BaseResult> updateUserInfoBaseRequest = new RequestJavaBean<>(UrlConstants.SHOUCHANG, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (mDianzanStatus == 1) {
            map.put("status", 0);
        } else {
            map.put("status", 1);
        }
        map.put("favourite_type", 12);
        updateUserInfoBaseRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, updateUserInfoBaseRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    if (mDianzanStatus == 1) {
                        mDianzanStatus = 0;
                        Drawable top = mContext.getResources().getDrawable(R.drawable.icon_zan_default);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        viewHolder.tvDianzan.setCompoundDrawables(null, top, null, null);
                        viewHolder.tvDianzan.setText("点赞 " + (--thumbUpCount));
                    } else {
                        mDianzanStatus = 1;
                        Drawable top = mContext.getResources().getDrawable(R.drawable.icon_zan_sel);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        viewHolder.tvDianzan.setCompoundDrawables(null, top, null, null);
                        viewHolder.tvDianzan.setText("点赞 " + (++thumbUpCount));
                    }
                }
            }


            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    //播放次数
    private void recordSmallVideoPlayLog(int id, SmallVideoDetail2Adapter.ViewHolder viewHolder) {
        // Posts the video id; on status 1 the shown play count goes up by one. startPlay also
        // sends the detail request, and the two replies may arrive in either order, so the detail
        // reply can overwrite this increment with the server count.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestJavaBean<BaseResult> updateUserInfoBaseRequest = new RequestJavaBean<>(UrlConstants.RECORD_SMALL_VIDEO_PLAY_LOG, RequestMethod.POST, BaseResult.class);
        updateUserInfoBaseRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, updateUserInfoBaseRequest, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    viewHolder.tvPlayCount.setText((++playCount) + "次播放");
                }
            }


            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }


    private void startPlay(int position) {
        // Scans only the attached children and matches each tag's mPosition with the requested
        // index. Every child tag must be a ViewHolder or the cast fails. If no child matches,
        // nothing plays and mCurPos stays the same.
        int index = mViewPager.getChildCount();
        for (int i = 0; i < index; ++i) {
            View itemView = mViewPager.getChildAt(i);
            SmallVideoDetail2Adapter.ViewHolder viewHolder = (SmallVideoDetail2Adapter.ViewHolder) itemView.getTag();
            // mViewHolder is assigned for each child scanned, before the position check.
            mViewHolder = viewHolder;
            if (viewHolder.mPosition != position) continue;

            // A View can have only one parent, so the player is released and removed from its old
            // container before addView; otherwise addView would throw IllegalStateException.
            mVideoView.release();
            SmallVideoUtils.removeViewFormParent(mVideoView);

            SmallVideoDetailBean tiktokBean = mVideoList.get(position);
            mTiktokBean = tiktokBean;
            // The video path is prefixed by StringUtil and then passed through the preload
            // manager, which returns the URL handed to the player.
            String playUrl = mPreloadManager.getPlayUrl(StringUtil.addPrestrIf(tiktokBean.getVideo_path()));
            L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
            mVideoView.setUrl(playUrl);
            mController.addControlComponent(viewHolder.mTikTokView, true);
            // Index 0 puts the player beneath the page's other children, so the page's controls
            // and texts draw over the video.
            viewHolder.mPlayerContainer.addView(mVideoView, 0);
            //记录播放次数
            recordSmallVideoPlayLog(tiktokBean.getId(), viewHolder);
            //开始播放
            mVideoView.start();
            // mCurPos is updated only after start, and onPageSelected and the scroll-idle handler
            // compare against it.
            mCurPos = position;
            Log.i("TAG", "----------当前位置:" + mCurPos);
            // Listeners are rebound on every play and capture this page's bean. A click does
            // nothing unless checkLogin passes, and it only fetches details while
            // ifLoadDetailSuccess is false.
            viewHolder.tvDianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtils.checkLogin(mContext)) {
                        if (ifLoadDetailSuccess) {
                            dianZan(tiktokBean.getId(), viewHolder);
                        } else {
                            getVideoDetail(tiktokBean.getId(), viewHolder);
                        }
                    }

                }
            });
            // The favourite button follows the same login and loaded checks as the like button.
            viewHolder.tvShoucang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtils.checkLogin(mContext)) {
                        if (ifLoadDetailSuccess) {
                            shouChang(tiktokBean.getId(), viewHolder);
                        } else {
                            getVideoDetail(tiktokBean.getId(), viewHolder);
                        }
                    }
                }
            });

            viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog(tiktokBean.getId());
                }
            });

            viewHolder.tvGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goods_id is turned into a string with +"" so it is passed as a String extra
                    // under keyId.
                    mContext.startActivity((new Intent(mContext, CommonWebViewActivity.class)).putExtra("title", "商品详情").putExtra("keyId", tiktokBean.getGoods_id()+""));
                }
            });

            // Fetched last, which resets ifLoadDetailSuccess until the reply, so toggles wait for
            // fresh status.
            getVideoDetail(tiktokBean.getId(), viewHolder);
            // Only the first matching child is played.
            break;
        }
    }

    //显示分享弹窗
    public void showShareDialog(int id) {
        // The same params, with the channel and the video id as category, are sent to ShareUtils
        // for each share target.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("channel", "小视频");
        params.put("category", id);
        final Dialog dialog = new Dialog(mContext, R.style.small_video_bottom_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Removing the decor padding and setting bottom gravity with MATCH_PARENT width makes the
        // dialog span the bottom edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.BOTTOM;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_small_video, null);
        dialog.setContentView(view);
        view.findViewById(R.id.ll_weixin).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share option dismisses the dialog before asking ShareUtils for the share
                // URL with its own platform name.
                dialog.dismiss();
                ShareUtils.getInstance(mContext).getShareUrl("Wechat", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        view.findViewById(R.id.ll_wx_moment).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        view.findViewById(R.id.ll_qq_ad).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareUtils.getInstance(mContext).getShareUrl("QQ", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Showing a dialog on a destroyed activity fails, so show is skipped in that state.
        if (!isDestroyed()) dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover lifecycle calls made before initView has created the player.
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Stops all pending preloads and clears the proxy video cache when the screen closes, so
        // cached videos from this screen are not kept.
        mPreloadManager.removeAllPreloadTask();
        ProxyVideoCacheManager.clearAllCache(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when there is no player or the player does not
        // consume the back press.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // With RESULT_OK and request code 1000, details for the current video are fetched
            // again; mTiktokBean is used without a null check.
            if (requestCode == 1000) {
                getVideoDetail(mTiktokBean.getId(), mViewHolder);
            }
        }
    }


}
