package com.solbevel.youcai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.online.youcai.R;

/**
 * The overlay of one short-video page (cover image, texts and buttons laid out inside it in
 * XML), added to the video controller as a component. The cover (R.id.iv_thumb) shows whenever
 * the video is not playing; a tap on the page outside its buttons pauses or plays the video.
 */
public class SmallVideoView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;

    public SmallVideoView(Context context) {
        super(context);
        init();
    }

    public SmallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        View thumb = findViewById(R.id.iv_thumb);
        if (thumb != null) {
            boolean playing = mControlWrapper != null && mControlWrapper.isPlaying();
            thumb.setVisibility(playing ? GONE : VISIBLE);
        }
    }
}
