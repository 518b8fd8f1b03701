// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), written for this project: the overlay of a VideoView that holds its control components.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Laid over the picture by VideoView.setVideoController. Subclasses give their layout with
 * {@link #getLayoutId()} (0 for none). Control components added with
 * {@link #addControlComponent(IControlComponent, boolean)} are told every play state change.
 */
public abstract class BaseVideoController extends FrameLayout {

    protected ControlWrapper mControlWrapper;

    /**
     * Components in the order they were added, with their isPrivate flag.
     */
    private final LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
    }

    /**
     * The controller's own layout, inflated into it on creation; 0 means none.
     */
    protected abstract int getLayoutId();

    /**
     * Asked by VideoView.start(): true makes the VideoView hold back the start (state
     * STATE_START_ABORT) so a network warning can be shown. This stand-in has no network check
     * of its own and answers false.
     */
    public boolean showNetWarning() {
        return false;
    }

    /**
     * Called by VideoView.setVideoController; attaches every component to the player.
     */
    public void setMediaPlayer(VideoView<?> player) {
        mControlWrapper = new ControlWrapper(player);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    /**
     * Adds a component. A non-private one's view is put inside this controller; a private one's
     * view stays where its owner placed it.
     */
    public void addControlComponent(IControlComponent view, boolean isPrivate) {
        mControlComponents.put(view, isPrivate);
        if (mControlWrapper != null) {
            view.attach(mControlWrapper);
        }
        if (!isPrivate) {
            addView(view.getView(), 0);
        }
    }

    /**
     * Called by the VideoView on every play state change; passes it to all components.
     */
    public void setPlayState(int playState) {
        for (Map.Entry<IControlComponent, Boolean> entry : mControlComponents.entrySet()) {
            entry.getKey().onPlayStateChanged(playState);
        }
    }
}
