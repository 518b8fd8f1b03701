package com.solbevel.youcai.view.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;

/**
 * Makes the full-screen picture surface of the vertical short-video pager: a TextureView that
 * fills its parent, as the TikTok-style page shows the video edge to edge.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TikTokRenderView(context);
    }

    private static class TikTokRenderView implements IRenderView {
        private final TextureView mTextureView;

        TikTokRenderView(Context context) {
            mTextureView = new TextureView(context);
        }

        @Override
        public View getView() {
            return mTextureView;
        }

        @Override
        public void release() {
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            // The view owns its texture while attached; once detached it is freed here.
            if (texture != null && !mTextureView.isAttachedToWindow()) {
                texture.release();
            }
        }
    }
}
