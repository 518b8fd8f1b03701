// Stand-in for the app's fork of JieCaoVideoPlayer (fm.jiecao.jcvideoplayer_lib), written for this project: a video player view that keeps its url and state but decodes nothing.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * Holds a video url set with {@link #setUp(String, int, Object...)} and a play state. There is
 * no decoder in this build: {@link #startVideo()} only marks the player as the current one and
 * its state as started, and nothing is played. At most one player is current at a time.
 */
public abstract class JCVideoPlayer extends FrameLayout {

    /**
     * Told when the user presses play on a player that has a url; the listener is then
     * expected to call startVideo() (e.g. after an ad). Without a listener, play starts at once.
     */
    public interface BeginPlayListener {
        void beginPlay();
    }

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;

    public static final int CURRENT_STATE_NORMAL = 0;
    /**
     * startVideo() was called; with no decoder the player stays here.
     */
    public static final int CURRENT_STATE_PREPARING = 1;

    private static JCVideoPlayer sCurrentPlayer;

    /**
     * The video's address, as given to setUp (empty before).
     */
    public String url = "";
    protected int currentScreen = SCREEN_LAYOUT_NORMAL;
    protected int currentState = CURRENT_STATE_NORMAL;
    protected BeginPlayListener beginPlayListener;
    /**
     * Shown (as a toast) when play is pressed without a url.
     */
    protected String playFailureShowMessage = "暂无视频可播放";

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the video (stopping this player if it was started); objects[0], when given, is the
     * title.
     */
    public void setUp(String url, int screen, Object... objects) {
        release();
        this.url = url == null ? "" : url;
        this.currentScreen = screen;
        onSetUp(objects != null && objects.length > 0 ? objects[0] : null);
    }

    public void setBeginPlayListener(BeginPlayListener listener) {
        beginPlayListener = listener;
    }

    public void setPlayFailureShowMessage(String message) {
        playFailureShowMessage = message;
    }

    /**
     * Starts the set video: releases the current player, if another, and makes this one the
     * current, started player. Nothing is decoded or shown besides.
     */
    public void startVideo() {
        if (TextUtils.isEmpty(url)) {
            showPlayFailure();
            return;
        }
        if (sCurrentPlayer != null && sCurrentPlayer != this) {
            sCurrentPlayer.resetState();
        }
        sCurrentPlayer = this;
        currentState = CURRENT_STATE_PREPARING;
        onStateChanged();
    }

    /**
     * Stops this player if it is the current one.
     */
    public void release() {
        if (sCurrentPlayer == this) {
            releaseAllVideos();
        }
    }

    /**
     * Stops the current player, whichever it is.
     */
    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.resetState();
            sCurrentPlayer = null;
        }
    }

    /**
     * Whether a player used the back press to leave full screen. Players here never go full
     * screen, so this answers false.
     */
    public static boolean backPress() {
        return false;
    }

    /**
     * What pressing the play button does: on a started player it stops it; without a url it
     * shows the failure message; with a listener it tells the listener; otherwise it starts.
     */
    protected void onPlayPressed() {
        if (currentState != CURRENT_STATE_NORMAL) {
            release();
        } else if (TextUtils.isEmpty(url)) {
            showPlayFailure();
        } else if (beginPlayListener != null) {
            beginPlayListener.beginPlay();
        } else {
            startVideo();
        }
    }

    private void showPlayFailure() {
        if (!TextUtils.isEmpty(playFailureShowMessage)) {
            Toast.makeText(getContext(), playFailureShowMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void resetState() {
        currentState = CURRENT_STATE_NORMAL;
        onStateChanged();
    }

    /**
     * Subclasses show the title given to setUp (may be null).
     */
    protected abstract void onSetUp(Object title);

    /**
     * Subclasses show currentState.
     */
    protected abstract void onStateChanged();
}
