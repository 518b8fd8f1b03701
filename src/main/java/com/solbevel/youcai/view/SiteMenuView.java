/*
 * Builds a fan-out image menu in one corner of a FrameLayout. setMenu stacks the item images and a
 * main image at the chosen corner. Tapping the main image runs open or close, which slide each
 * item along a quarter circle of radius mRadius and fade a translucent black background in or out.
 * toogle and toogleOff read isOpen and isDoingAnimatior and do nothing while an animation runs. A
 * tapped item is kept in currentMenu and reported to OnMenuClickListener by its index id when the
 * last item's close animation ends, and setGravity has to run before setMenu.
 */
package com.solbevel.youcai.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

public class SiteMenuView extends FrameLayout implements View.OnClickListener{
    private Context mContext;
    /**
     * One of the four corner combinations of Gravity; setMenu writes it into each view's layout
     * params, and open and close use it to pick the offset formula.
     */
    private int mGravity;
    /**
     * Item views in creation order; an item's index here is also its view id and the multiplier of
     * its angle step.
     */
    private ArrayList<ImageView> childViews;
    private ImageView mainMenu;
    /**
     * Fan radius in pixels, converted from dp; the default of 100 dp is 300 px at density 3.
     */
    private int mRadius;
    private long mduration;
    /**
     * The item tapped last, kept until the close animation ends so its id can be reported, then
     * cleared.
     */
    private View currentMenu;
    private double degreenC;
    /**
     * Set true as soon as open starts and false as soon as close starts, before either animation
     * finishes.
     */
    private boolean isOpen;
    private boolean isDoingAnimatior;//是否在做动画
    
    public SiteMenuView(Context context) {
        super(context);
        init(context);
    }

    public SiteMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SiteMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context){
        mContext=context;
        childViews=new ArrayList<>();
        mRadius=dpToPx(100);
        mduration=1000;
        mGravity=Gravity.BOTTOM | Gravity.RIGHT;
        // Tapping the dimmed area outside the items closes an open menu.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toogleOff();
            }
        });
        // setOnClickListener makes the view clickable, so this turns it off again so that this
        // layer does not consume touches while closed; open turns it back on.
        setClickable(false);
    }
    
    /**
     * Takes dp and stores pixels; offsets are computed in open and close, so the new radius
     * applies from the next animation on.
     */
    public void setRadius(int radius) {
        mRadius = dpToPx(radius);
    }

    public void setDuration(long duration) {
        mduration = duration;
    }
    
    /**
     * Maps a side or corner to one of the four corners: TOP or LEFT alone give top-left, RIGHT
     * gives top-right and BOTTOM gives bottom-left, while any other value leaves the corner
     * unchanged. It throws once items exist, because their layout params already hold the old
     * gravity.
     */
    public void setGravity(int gravity){
        if(childViews!=null&&childViews.size()!=0){
            throw new RuntimeException("the fun 'setGravity' must be used before 'setMenu' !");
        }
        switch (gravity) {
            case Gravity.TOP|Gravity.LEFT:
            case Gravity.TOP:
            case Gravity.LEFT:
                mGravity=Gravity.TOP|Gravity.LEFT;
                break;
            case Gravity.TOP|Gravity.RIGHT:
            case Gravity.RIGHT:
                mGravity=Gravity.TOP | Gravity.RIGHT;
                break;
            case Gravity.BOTTOM|Gravity.LEFT:
            case Gravity.BOTTOM:
                mGravity=Gravity.BOTTOM | Gravity.LEFT;
                break;
            case Gravity.BOTTOM|Gravity.RIGHT:
                mGravity=Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }
    }

    /**
     * Rebuilds the menu from scratch with sizes in dp: each item gets its array index as view id,
     * and every view sits at the same corner, with the main image added last so it is drawn on top
     * of the items.
     */
    public void setMenu(int mainResId,int mainsize,int childResId[],int itemsize){
        removeAllViews();//移除上次的所有做个重新设置
        childViews.clear();
        for (int i = 0; i < childResId.length; i++) {
            ImageView item=new ImageView(mContext);
            item.setId(i);
            item.setScaleType(ImageView.ScaleType.FIT_XY);
            item.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(itemsize), dpToPx(itemsize),mGravity));
            item.setImageResource(childResId[i]);
            item.setOnClickListener(this);
            addView(item);
            childViews.add(item);
        }
        mainMenu=new ImageView(mContext);
        mainMenu.setScaleType(ImageView.ScaleType.FIT_XY);
        mainMenu.setLayoutParams(new FrameLayout.LayoutParams(dpToPx(mainsize), dpToPx(mainsize),mGravity));
        mainMenu.setImageResource(mainResId);
        mainMenu.setOnClickListener(this);
        addView(mainMenu);
        // Angle step between items, in radians, so that the items span 90 degrees: 4 items give
        // 90/3 = 30 degrees (about 0.524 rad), and 5 items give 90/4 = 22.5. A single item gets a
        // step of 0.
        degreenC=childResId.length>1?(90.0/(childResId.length-1))*(Math.PI/180):0;
    }
    
    /**
     * Scales by screen density and truncates, e.g. 100 dp at density 2.75 gives 275; returns -1
     * when no context is set.
     */
    public int dpToPx(int dp) {
        if (mContext == null) {
            return -1;
        }
        return (int) (dp * mContext.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the main image that reaches here is an item: it is remembered and
        // the menu closes, so the listener fires after the animation.
        if (v == mainMenu) {
            toogle();
        }else{
            currentMenu=v;
            close();
        }
    }

  	/**
  	 * Switches to the opposite state, doing nothing while an animation is still running.
  	 */
  	public void toogle(){
        if(!isOpen&&!isDoingAnimatior){
        	open();  
        }else if(isOpen&&!isDoingAnimatior){
        	close();
        }
    }
  	
    /**
     * Returns false without acting when the menu is already closed or still animating.
     */
    public boolean toogleOff(){
        if(isOpen&&!isDoingAnimatior){
            close();
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Plays each item's open motion in reverse, shrinking to 10% and fading out, and fades the
     * background from half-transparent black to clear.
     */
    public void close(){
        setClickable(false);
        isOpen=false;
        isDoingAnimatior=true;
        for(int i=0;i<childViews.size();i++){
            float offSetY,offSetX;
            // Same offsets as in open, so each item slides back from the spot open moved it to.
            switch (mGravity) {
                case Gravity.TOP|Gravity.LEFT://左上角
                    offSetY=(float) (mRadius*Math.sin(degreenC*i));
                    offSetX=(float) (mRadius*Math.cos(degreenC*i));
                    break;
                case Gravity.TOP | Gravity.RIGHT://右上角
                    offSetY=(float) (mRadius*Math.sin(degreenC*i));
                    offSetX=-(float) (mRadius*Math.cos(degreenC*i));
                    break;
                case Gravity.BOTTOM | Gravity.LEFT://左下角
                    offSetY=-(float) (mRadius*Math.sin(degreenC*i));
                    offSetX=(float) (mRadius*Math.cos(degreenC*i));
                    break;
                case Gravity.BOTTOM | Gravity.RIGHT://右下角
                    offSetX=-(float) (mRadius*Math.sin(degreenC*i));
                    offSetY=-(float) (mRadius*Math.cos(degreenC*i));
                    break;
                default:
                    offSetX=0;
                    offSetY=0;
                    break;
            }
            AnimatorSet animatorSet=new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(childViews.get(i), "translationX", offSetX,0),
                    ObjectAnimator.ofFloat(childViews.get(i), "translationY", offSetY,0),
                    ObjectAnimator.ofFloat(childViews.get(i), "scaleX", 1,0.1f),
                    ObjectAnimator.ofFloat(childViews.get(i), "scaleY", 1,0.1f),
                    ObjectAnimator.ofFloat(childViews.get(i), "alpha", 1,0f)
                    );
            // Items close in reverse index order: with 4 items, item 3 starts at once and item 0
            // after 150 ms.
            animatorSet.setDuration(mduration).setStartDelay((childViews.size()-1-i)*50);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            // Only the last item, the one with no start delay, gets the listener; its end clears
            // isDoingAnimatior and delivers any pending item click.
            if (childViews.size() - 1 == i) {
                animatorSet.addListener(new Animator.AnimatorListener() {
                    
                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }
                    
                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        isDoingAnimatior=false;
                        // currentMenu is null when the close came from the main image or the
                        // background, so no click is reported then.
                        if (mOnMenuClickListener != null&&currentMenu!=null) {
                            mOnMenuClickListener.onMenuClick(currentMenu.getId());
                            currentMenu = null;
                        } 
                    }
                    
                    @Override
                    public void onAnimationCancel(Animator arg0) {
                        isDoingAnimatior=false;
                    }
                });
            }
            animatorSet.start();
        }
        //透明度的动画
        ObjectAnimator animator;
        // The backgroundColor property is animated through setBackgroundColor, and ArgbEvaluator
        // blends each channel, so black at alpha 0x80 fades to fully transparent.
        animator = ObjectAnimator.ofObject(this, "backgroundColor", new ArgbEvaluator(), 0x80000000, 0x00000000)
                .setDuration(mduration);
        animator.start();
    }
      
    /**
     * Moves each item from the corner out to its point on the quarter circle, growing from zero
     * size and fading in with a bounce at the end, and dims the background.
     */
    public void open(){
        setClickable(true);
        isOpen=true;
        isDoingAnimatior=true;
        for(int i=0;i<childViews.size();i++){
            float offSetY,offSetX;
            // Positive x is right and positive y is down, so the signs point the fan inward from
            // the corner; in the first three corners item 0 lies along the horizontal edge.
            switch (mGravity) {
                case Gravity.TOP|Gravity.LEFT://左上角
                    offSetY=(float) (mRadius*Math.sin(degreenC*i));
                    offSetX=(float) (mRadius*Math.cos(degreenC*i));
                    break;
                case Gravity.TOP | Gravity.RIGHT://右上角
                    offSetY=(float) (mRadius*Math.sin(degreenC*i));
                    offSetX=-(float) (mRadius*Math.cos(degreenC*i));
                    break;
                case Gravity.BOTTOM | Gravity.LEFT://左下角
                    offSetY=-(float) (mRadius*Math.sin(degreenC*i));
                    offSetX=(float) (mRadius*Math.cos(degreenC*i));
                    break;
                // Bottom-right swaps sine and cosine: with mRadius 200 px, item 0 gets (0, -200),
                // straight up, and the last item, at 90 degrees, gets about (-200, 0), straight
                // left.
                case Gravity.BOTTOM | Gravity.RIGHT://右下角
                    offSetX=-(float) (mRadius*Math.sin(degreenC*i));
                    offSetY=-(float) (mRadius*Math.cos(degreenC*i));
                    break;
                default:
                    offSetX=0;
                    offSetY=0;
                    break;
            }
            AnimatorSet animatorSet=new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(childViews.get(i), "translationX", 0,offSetX),
                    ObjectAnimator.ofFloat(childViews.get(i), "translationY", 0,offSetY),
                    ObjectAnimator.ofFloat(childViews.get(i), "scaleX", 0,1),
                    ObjectAnimator.ofFloat(childViews.get(i), "scaleY", 0,1),
                    ObjectAnimator.ofFloat(childViews.get(i), "alpha", 0,1)
                    );
            // Unlike close, every item starts at once with no stagger.
            animatorSet.setDuration(mduration);
            animatorSet.setInterpolator(new BounceInterpolator());
            // The last item's end clears isDoingAnimatior, which lets toogle act again.
            if (childViews.size() - 1 == i) {
                animatorSet.addListener(new Animator.AnimatorListener() {
                    
                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }
                    
                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        isDoingAnimatior=false;
                    }
                    
                    @Override
                    public void onAnimationCancel(Animator arg0) {
                        isDoingAnimatior=false;
                    }
                });
            }
            animatorSet.start();
        }
        //透明度的动画
        ObjectAnimator animator;
        animator = ObjectAnimator.ofObject(this, "backgroundColor", new ArgbEvaluator(), 0x00000000, 0x80000000)
                .setDuration(mduration);
        animator.start();
    }
    
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.mOnMenuClickListener = onMenuClickListener;
    }

    /**
     * Receives the tapped item's view id, which is its index in the array passed to setMenu.
     */
    public interface OnMenuClickListener{
        void onMenuClick(int ViewId);
    }
    
    private OnMenuClickListener mOnMenuClickListener;
}
