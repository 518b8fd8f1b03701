// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), written for this project: a view that follows a VideoView's play state.
package com.dueeeke.videoplayer.controller;

import android.view.View;

/**
 * Added to a BaseVideoController with addControlComponent(component, isPrivate). The controller
 * hands it a {@link ControlWrapper} to drive the player, and tells it every play state change
 * (the VideoView.STATE_* values). A non-private component's view is added inside the
 * controller; a private one stays where it is (e.g. in a list item).
 */
public interface IControlComponent {

    /**
     * Called when the component is added to a controller that has a player, or when the
     * controller is given to a VideoView.
     */
    void attach(ControlWrapper controlWrapper);

    /**
     * The component's own view.
     */
    View getView();

    /**
     * The player's new state: one of VideoView.STATE_IDLE, STATE_PREPARING, STATE_PAUSED,
     * STATE_START_ABORT. The stand-in never decodes, so it never reports a playing state.
     */
    void onPlayStateChanged(int playState);
}
