// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), written for this project: a video view that keeps its url and state but decodes nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;

/**
 * Holds a picture surface (from the RenderViewFactory) and a controller on top of it, and keeps
 * the url and the play state. There is no decoder in this build: start() goes to
 * {@link #STATE_PREPARING} and stays there, so the controller's components keep showing their
 * cover (thumbnail) and nothing is played. P stands for the player type of the original library
 * and is not used.
 */
public class VideoView<P> extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PAUSED = 4;
    /**
     * start() was held back because the controller asked for a network warning.
     */
    public static final int STATE_START_ABORT = 8;

    private String mUrl;
    private boolean mLooping;
    private RenderViewFactory mRenderViewFactory;
    private IRenderView mRenderView;
    private BaseVideoController mVideoController;
    private int mCurrentPlayState = STATE_IDLE;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the video starts over when it ends (kept; nothing ends here since nothing plays).
     */
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setRenderViewFactory(RenderViewFactory renderViewFactory) {
        mRenderViewFactory = renderViewFactory;
    }

    /**
     * Puts the controller over the picture, replacing an earlier one.
     */
    public void setVideoController(BaseVideoController mediaController) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = mediaController;
        if (mediaController != null) {
            ViewGroup parent = (ViewGroup) mediaController.getParent();
            if (parent != null) {
                parent.removeView(mediaController);
            }
            mediaController.setMediaPlayer(this);
            addView(mediaController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mediaController.setPlayState(mCurrentPlayState);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Starts the set url: from idle it adds a new picture surface and goes to preparing (and
     * stays there, no decoder); after a pause it resumes. Without a url it does nothing.
     */
    public void start() {
        if (mCurrentPlayState == STATE_PAUSED) {
            resume();
            return;
        }
        if (mCurrentPlayState != STATE_IDLE && mCurrentPlayState != STATE_START_ABORT) {
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mVideoController != null && mVideoController.showNetWarning()) {
            setPlayState(STATE_START_ABORT);
            return;
        }
        if (mRenderViewFactory != null && mRenderView == null) {
            mRenderView = mRenderViewFactory.createRenderView(getContext());
            View surface = mRenderView.getView();
            addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setPlayState(STATE_PREPARING);
    }

    public void pause() {
        if (mCurrentPlayState == STATE_PREPARING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PREPARING);
        }
    }

    /**
     * Stops, removes and releases the picture surface, and goes back to idle. The url is kept.
     */
    public void release() {
        if (mRenderView != null) {
            removeView(mRenderView.getView());
            mRenderView.release();
            mRenderView = null;
        }
        if (mCurrentPlayState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    /**
     * Whether this view used the back press (to leave full screen). It never goes full screen,
     * so it answers false.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Always false: nothing is decoded, so nothing ever plays.
     */
    public boolean isPlaying() {
        return false;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    private void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }
}
