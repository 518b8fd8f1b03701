// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), written for this project: the surface a VideoView shows its picture on.
package com.dueeeke.videoplayer.render;

import android.view.View;

/**
 * A picture surface made by a {@link RenderViewFactory}. The stand-in VideoView decodes nothing,
 * so nothing is ever drawn on it: it only adds {@link #getView()} under its controller while a
 * video is started, and calls {@link #release()} when it lets go of it.
 */
public interface IRenderView {

    /**
     * The view the VideoView adds (full size, under the controller) while a video is started.
     */
    View getView();

    /**
     * Called once when the VideoView removes this surface (release()); free what it holds.
     */
    void release();
}
