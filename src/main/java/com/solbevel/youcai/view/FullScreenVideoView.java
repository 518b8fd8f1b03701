/*
 * A VideoView that can be stretched to fill a FrameLayout parent, keeps a caller-supplied default
 * size, and consumes every touch event. That default size feeds setView, which fits the view to
 * the video's aspect ratio and centres it, or leaves the layout alone while the real height is
 * still the placeholder 1.
 */
package com.solbevel.youcai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
	private int mVideoWidth = 480;
	private int mVideoHeight = 480;
	private int defaultWidth;
	private int defaultHeight;
	/**
	 * Both real dimensions start at 1 as placeholders, and setView reads a height of 1 as no real
	 * size known.
	 */
	private int videoRealH = 1;
	private int videoRealW = 1;

	public FullScreenVideoView(Context context) {
		super(context);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 记录默认宽高，并让videoView铺满父布局
	public void setVideoBackgroundPath(String videUri, int kuan, int gao) {
		// The stored sizes are read only by setView, while this call itself makes the view fill
		// its parent through MATCH_PARENT.
		defaultWidth = kuan;
		defaultHeight = gao;
		Log.i("TAG", "kuan:" + defaultWidth + ",gao:" + defaultHeight);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);
	}

	// 测量wh尺寸
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a default of 0, getDefaultSize gives the spec size for AT_MOST and EXACTLY and 0
		// for UNSPECIFIED; these values are only logged, and the real measuring is left to super.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		Log.i("TAG", "-------" + "width:" + width + ",height:" + height);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// 测量尺寸然后摆放视频
	private void setView() {
		// 使用默认的宽高
		int width = defaultWidth;
		int height = defaultHeight;

		Log.i("TAG", "默认的宽度:" + width + ",默认的高度:" + height);
		// 根据视频尺寸调整swidth等比
		if (videoRealH > videoRealW) { // 竖视频
			mVideoHeight = height;
			mVideoWidth = width;
			Log.i("TAG", "当前视频是竖屏,宽度:" + mVideoWidth + ",高度:" + mVideoHeight);
		} else { // 横视频
			mVideoWidth = width;
			mVideoHeight = (int) (mVideoWidth * ((float) videoRealH / (float) videoRealW));
			Log.i("TAG", "当前视频是横屏,宽度:" + mVideoWidth + ",高度:" + mVideoHeight);
		}
		// 设置SurfaceView控件显示宽高
		if (videoRealH == 1) { // 1是默认的占位值，表示没有真实宽高，自适应就可以了
			Log.i("TAG", "没能获取到视频真实的宽高，自适应就可以了，什么也不用做");
		} else {
			// These fixed params replace the MATCH_PARENT ones, and Gravity.CENTER takes effect
			// only inside a FrameLayout parent.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mVideoWidth, mVideoHeight);
			params.gravity = Gravity.CENTER;
			this.setLayoutParams(params);
			Log.i("TAG", "获取到了宽高,并且当前视频宽度:" + mVideoWidth + ",高度:" + mVideoHeight);

		}
		Log.i("TAG", "视频videoRealH:" + videoRealH + ",videoRealW:" + videoRealW);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true claims every touch, so none reaches the views underneath.
		return true;
	}

}
