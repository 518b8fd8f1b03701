// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), written for this project: lets a control component drive its VideoView.
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Handed to each {@link IControlComponent} through attach(); wraps the VideoView the controller
 * is set on.
 */
public class ControlWrapper {

    private final VideoView<?> mPlayer;

    public ControlWrapper(VideoView<?> player) {
        mPlayer = player;
    }

    /**
     * Whether the video is playing. Always false in this stand-in, which decodes nothing.
     */
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    /**
     * Pauses when playing, otherwise starts (or resumes after a pause).
     */
    public void togglePlay() {
        if (mPlayer.isPlaying() || mPlayer.getCurrentPlayState() == VideoView.STATE_PREPARING) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }
}
