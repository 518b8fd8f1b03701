package com.solbevel.youcai.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.neliveplayer.NELivePlayer;

/**
 * Video surface for the NetEase live player (live streams and video on demand). It keeps the
 * address, media type, buffering and decoding settings and the play state the caller drives.
 * This build has no NetEase player (its SDK is only a stand-in without a decoder), so start()
 * cannot prepare the video: it hides the buffering prompt and reports an error to the error
 * listener (with a null player), and the view stays unprepared.
 */
public class NESimpleVideoView extends SurfaceView {
    /** The error code reported when no player is there to open the address. */
    private static final int ERROR_NO_PLAYER = -1;

    private String mPath;
    private String mMediaType = "";
    private int mBufferStrategy = 0;
    private boolean mHardwareDecoder = false;
    private boolean mPauseInBackground = true;
    private int mScalingMode = 0;
    private View mBufferPrompt;
    private boolean mPrepared = false;
    private boolean mPlaying = false;
    private boolean mPaused = false;
    private boolean mManualPause = false;
    private long mPosition = 0;
    private NELivePlayer.OnPreparedListener mOnPreparedListener;
    private NELivePlayer.OnErrorListener mOnErrorListener;
    private NELivePlayer.OnCompletionListener mOnCompletionListener;

    public NESimpleVideoView(Context context) {
        super(context);
    }

    public NESimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NESimpleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 0 for low delay (live streams), 1 for smooth playback (video on demand).
     */
    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    /**
     * View shown while the video buffers.
     */
    public void setBufferPrompt(View bufferPrompt) {
        mBufferPrompt = bufferPrompt;
    }

    /**
     * "livestream" or "videoondemand".
     */
    public void setMediaType(String mediaType) {
        mMediaType = mediaType == null ? "" : mediaType;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        mHardwareDecoder = hardwareDecoder;
    }

    public void setPauseInBackground(boolean pauseInBackground) {
        mPauseInBackground = pauseInBackground;
    }

    public void setVideoPath(String path) {
        mPath = path;
        mPrepared = false;
        mPosition = 0;
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(NELivePlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * Plays a prepared video, or opens the set address.
     */
    public void start() {
        if (mPrepared) {
            mPlaying = true;
            mPaused = false;
            return;
        }
        openVideo();
    }

    private void openVideo() {
        if (TextUtils.isEmpty(mPath)) {
            return;
        }
        if (mBufferPrompt != null) {
            mBufferPrompt.setVisibility(View.VISIBLE);
        }
        // No player can open the address in this build; the error is reported after this call.
        removeCallbacks(mReportNoPlayer);
        post(mReportNoPlayer);
    }

    private final Runnable mReportNoPlayer = new Runnable() {
        @Override
        public void run() {
            if (mBufferPrompt != null) {
                mBufferPrompt.setVisibility(View.GONE);
            }
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(null, ERROR_NO_PLAYER, 0);
            }
        }
    };

    public void pause() {
        if (mPrepared && mPlaying) {
            mPlaying = false;
            mPaused = true;
        }
    }

    /**
     * Whether the user paused the video (kept so it is not resumed on return to the foreground).
     */
    public void manualPause(boolean paused) {
        mManualPause = paused;
    }

    public boolean isPrePared() {
        return mPrepared;
    }

    public boolean isPlaying() {
        return mPrepared && mPlaying;
    }

    public boolean isPaused() {
        return mPaused;
    }

    /**
     * Moves to positionMs within the video.
     */
    public void seekTo(long positionMs) {
        if (mPrepared) {
            mPosition = Math.max(0, positionMs);
        }
    }

    /**
     * Switches to another address and opens it from positionMs.
     */
    public void seekAndChangeUrl(long positionMs, String path) {
        setVideoPath(path);
        mPosition = Math.max(0, positionMs);
        mPaused = false;
        openVideo();
    }

    public int getCurrentPosition() {
        return mPrepared ? (int) mPosition : 0;
    }

    /**
     * Length of the video in ms; 0 while unknown.
     */
    public int getDuration() {
        return 0;
    }

    public int getBufferPercentage() {
        return 0;
    }

    /**
     * 0 fits the video in the view, 1 fills the view with it.
     */
    public void setVideoScalingMode(int scalingMode) {
        mScalingMode = scalingMode;
        requestLayout();
    }

    /**
     * Sets the view's size in pixels and the scaling mode used in it.
     */
    public void setVideoViewSize(int width, int height, int scalingMode) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        setVideoScalingMode(scalingMode);
    }

    /**
     * Stops the video and frees the player; the view needs a new address afterwards.
     */
    public void release_resource() {
        mPrepared = false;
        mPlaying = false;
        mPaused = false;
        mPath = null;
        mPosition = 0;
        removeCallbacks(mReportNoPlayer);
    }
}
