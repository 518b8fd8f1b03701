// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), written for this project: makes the VideoView's picture surface.
package com.dueeeke.videoplayer.render;

import android.content.Context;

/**
 * Given to VideoView.setRenderViewFactory; the VideoView asks it for a new surface each time a
 * video is started after an idle state.
 */
public abstract class RenderViewFactory {

    public abstract IRenderView createRenderView(Context context);
}
