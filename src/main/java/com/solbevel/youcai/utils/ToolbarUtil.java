/*
 * Drives a toolbar over a RecyclerView whose background starts transparent and fades in as the
 * list scrolls down. The fluent setters record the toolbar, the views inside it and their before
 * and after texts, colors and images; bindRecyclerView attaches one scroll listener that turns
 * summed vertical scroll into an alpha and swaps the recorded views between their two states when
 * that alpha crosses 125. setToolbar must run before any setter that looks up a view, since each
 * calls findViewById on the stored toolbar.
 */
package com.solbevel.youcai.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;

public class ToolbarUtil {

    private ViewGroup mToolbar;
    private int mTitleId;
    private int mRightTextId;
    private int mLeftImageId;
    private int mRightImgId;

    private TextView mTitleTv;
    private TextView mRightTextTv;
    private ImageView mLeftImageIv;
    private ImageView mRightImageIv;

    /**
     * Scroll distance in pixels over which the background goes from transparent to opaque; alpha
     * is 255 * distance / maxDistance, capped at 255.
     */
    private int maxDistance = 250;
    private String mTitleBefore = "";
    private String mTitleAfter = "";
    private String mTitleBeforeColor = "#ffffff";
    private String mTitleAfterColor = "#555555";

    private int mRightImgBeforeSrc;
    private int mRightImgAfterSrc;

    private String mRightText = "";
    private String mRightTextBeforeColor = "#ffffff";
    private String mRightTextAfterColor = "#555555";

    /**
     * Must be an Activity: the scroll listener casts it to one when switching the status bar mode.
     */
    private Context mContext;


    public ToolbarUtil(Context mContext){
        this.mContext = mContext;


    }

    public ToolbarUtil setToolbar(ViewGroup toolbar,String bgColor){
        this.mToolbar = toolbar;
        StatusBarUtil.setPaddingSmart(mContext,mToolbar);
        mToolbar.setBackgroundColor(Color.parseColor(bgColor));
        // Starts fully transparent; the scroll listener raises this alpha as the list scrolls.
        mToolbar.getBackground().setAlpha(0);
        return this;
    }

    public ToolbarUtil setMaxDistance(int distance){
        this.maxDistance = distance;
        return this;
    }

    public ToolbarUtil setTitle(int titleId,String titleBefore){
        this.mTitleId = titleId;
        this.mTitleTv = mToolbar.findViewById(titleId);
        mTitleTv.setText(titleBefore);
        this.mTitleBefore = titleBefore;
        this.mTitleAfter = titleBefore;
        return this;
    }

    /**
     * Unlike the two-argument form, this writes no text now: titleAfter shows once scrolling
     * crosses the threshold, and titleBefore only after scrolling back.
     */
    public ToolbarUtil setTitle(int titleId,String titleBefore,String titleAfter){
        this.mTitleId = titleId;
        this.mTitleTv = mToolbar.findViewById(mTitleId);
        this.mTitleBefore = titleBefore;
        this.mTitleAfter = titleAfter;
        return this;
    }

    public ToolbarUtil setTitleColor(String titleColorBefore){
        this.mTitleBeforeColor = titleColorBefore;
        this.mTitleAfterColor = titleColorBefore;
        return this;
    }

    public ToolbarUtil setTitleColor(String titleColorBefore,String titleColorAfter){
        this.mTitleBeforeColor = titleColorBefore;
        this.mTitleAfterColor = titleColorAfter;
        return this;
    }

    /**
     * The string given here is stored as the right text's color for both states and later goes
     * through Color.parseColor, so it must be a color string.
     */
    public ToolbarUtil setRightText(int rightTextId,String rightText){
        this.mRightTextId = rightTextId;
        this.mRightTextTv = mToolbar.findViewById(rightTextId);
        this.mRightTextBeforeColor = rightText;
        this.mRightTextAfterColor = rightText;
        return this;
    }

    public ToolbarUtil setRightText(int rightTextId,String rightTextBefore,String rightTextAfter){
        this.mRightTextId = rightTextId;
        this.mRightTextTv = mToolbar.findViewById(rightTextId);
        this.mRightTextBeforeColor = rightTextBefore;
        this.mRightTextAfterColor = rightTextAfter;
        return this;
    }

    public ToolbarUtil setLeftImage(int leftImageId){
        this.mLeftImageId = leftImageId;
        this.mLeftImageIv = mToolbar.findViewById(leftImageId);
        return this;
    }

    public ToolbarUtil setRightImage(int rightImgId,int rightImgBefore){
        this.mRightImgId = rightImgId;
        this.mRightImageIv = mToolbar.findViewById(rightImgId);
        this.mRightImgBeforeSrc = rightImgBefore;
        this.mRightImgAfterSrc = rightImgBefore;
        return this;
    }

    public ToolbarUtil setRightImage(int rightImgId,int rightImgBefore,int rightImgAfter){
        this.mRightImgId = rightImgId;
        this.mRightImageIv = mToolbar.findViewById(rightImgId);
        this.mRightImgBeforeSrc = rightImgBefore;
        this.mRightImgAfterSrc = rightImgAfter;
        return this;
    }

    public void bindRecyclerView(RecyclerView mRecyclerView) {
        // The same listener object is added on every call, so its running distance sums the scroll
        // of every RecyclerView bound to this instance.
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 设置recyclerview滑动动画
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Running sum of dy since binding; change records whether the after state is showing, so
        // each switch runs only once per crossing.
        int mDistance = 0;
        boolean change;
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mDistance += dy;
            float scale = mDistance * 1.0f / maxDistance;
            int alpha = (int) (255 * scale);
            if (alpha > 255) {
                alpha = 255;
            }

            // Small values snap to 0, so a list scrolled only slightly, or with a negative sum,
            // leaves the toolbar fully transparent.
            if (alpha < 50){
                alpha = 0;
            }

            // With maxDistance 250, a sum of 124 gives (int)(255 * 0.496) = 126 and switches to
            // the after state; 122 gives 124 and switches back; 123 gives exactly 125 and changes
            // nothing.
            if (alpha > 125 && !change) {
                //颜色改变
                change = true;
                StatusBarUtil.darkMode((Activity) mContext, true);

                if (mLeftImageIv != null) {
                    mLeftImageIv.setImageResource(R.drawable.icon_back_black_use);
                }
                if (mTitleTv != null) {
                    mTitleTv.setText(mTitleAfter);
                    mTitleTv.setTextColor(Color.parseColor(mTitleAfterColor));
                }
                if (mRightImageIv != null) {
                    mRightImageIv.setImageResource(mRightImgAfterSrc);
                }

                if (mRightTextTv != null) {
                    mRightTextTv.setTextColor(Color.parseColor(mRightTextAfterColor));
                }
            }
            if (alpha < 125 && change) {
                //另一种颜色
                change = false;
                StatusBarUtil.darkMode((Activity) mContext, false);
                if (mLeftImageIv != null) {
                    mLeftImageIv.setImageResource(R.drawable.icon_back_white_use);
                }

                if (mTitleTv != null) {
                    mTitleTv.setText(mTitleBefore);
                    mTitleTv.setTextColor(Color.parseColor(mTitleBeforeColor));
                }

                if (mRightImageIv != null) {
                    mRightImageIv.setImageResource(mRightImgBeforeSrc);
                }

                if (mRightTextTv != null) {
                    mRightTextTv.setTextColor(Color.parseColor(mRightTextBeforeColor));
                }
            }
            // Applied on every scroll event, whether or not the state switched.
            mToolbar.getBackground().setAlpha(alpha);
        }
    };
}
