/*
 * A floating menu overlay: one main icon sits in a chosen corner and opens a vertical column of
 * child icons while the background dims. setMenu builds the child ImageViews and the main icon.
 * Clicks on the main icon toggle open and close; a click on a child closes the menu and then
 * reports that child's id. isOpen and isDoingAnimatior together gate toggling so that a new toggle
 * cannot start during a running animation. setGravity must be called before setMenu, because the
 * layout gravity of each child is fixed when setMenu creates it.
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
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class FunctionMenuView extends FrameLayout
                                implements View.OnClickListener{

    private Context mContext;//上下文
    private int mainMenuRes;//主菜单图片资源
    private int mainMenuShowRes;//主菜单打开以后的图片资源
    private int mRadius;//子菜单的半径
    private long mduration;//动画时长
    private boolean isOpen;//状态
    private boolean isDoingAnimatior;//是否正在动画
    /**
     * Angle in radians used as sin(degreenC) for each child's offset. It is 0 until setMenu sets
     * it to 90 degrees, whose sine of 1 gives the full radius.
     */
    private double degreenC;//范围角度
    /**
     * Child chosen by the last click. It is held until the close animation ends, then reported to
     * the listener and cleared.
     */
    private View currentMenu;//当前点击的菜单
    private int mainMenuSizeDp;//主菜单大小
    private int mainMenuShowSizeDp;//主菜单打开时大小
    private int mGravity;//子菜单位置
    private ImageView mainMenu;
    /**
     * Holds children in the order of childResIds, so index i is both the view id and the position
     * step i+1 along the column.
     */
    private ArrayList<ImageView> childViews;
    private OnMenuClickListener mOnMenuClickListener;
    public FunctionMenuView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FunctionMenuView(@NonNull Context context, @Nullable AttributeSet
            attrs) {
        super(context, attrs);
        init(context);
    }

    public FunctionMenuView(@NonNull Context context, @Nullable AttributeSet
            attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        childViews = new ArrayList<>();
        // Converted once with the current density, so a density of 2 gives 200 px.
        mRadius = dpToPx(100);
        mduration = 1000L;
        mGravity = Gravity.BOTTOM | Gravity.RIGHT;

        // 点击背景时关闭菜单
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toogleOff();
            }
        });
        // setOnClickListener marks the view clickable, so this must come after it. That keeps the
        // closed overlay from taking touches; open() makes it clickable again.
        setClickable(false);
    }
	
	/**
	 * 设置子菜单展开后的半径
	 * @param radius
	 */
    public void setRadius(int radius){
        // Stored in px at call time. It affects only the next open or close, not views that are
        // already offset.
        mRadius = dpToPx(radius);
    }
	
	/**
	 * 设置开关动画时间
	 * @param duration
	 */
    public void setDuration(long duration){
        mduration = duration;
    }
	
	/**
	 * 设置位置。
	 * 需要在设置 setMenu方法之前调用。
	 *
	 * @param gravity
	 */
    public void setGravity(int gravity){
        // Child layout params already hold the old gravity, so changing it after setMenu is
        // refused with an exception.
        if(childViews != null && childViews.size() != 0) throw new RuntimeException("the " +
                "fun 'setGravity' must be used before 'setMenu' !");

        // Single sides are folded into a corner: LEFT and TOP become TOP|LEFT, RIGHT becomes
        // TOP|RIGHT, BOTTOM becomes BOTTOM|LEFT. Any unmatched value, such as CENTER, leaves the
        // previous gravity in place.
        switch(gravity){
            case Gravity.LEFT:
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
                mGravity = Gravity.TOP | Gravity.LEFT;
                break;
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.RIGHT:
                mGravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
                mGravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case Gravity.BOTTOM | Gravity.RIGHT:
                mGravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }
    }


    /**
     * 设置菜单
     * @param mainMenuRes 主菜单资源
     * @param mainMenuShowRes 主菜单展开时的资源
     * @param mainMenuSizeDp 主菜单大小
     * @param mainMenuShowSizeDp 主菜单展开时的大小。
     * @param childResIds           子item的资源
     * @param childWidthDp          子菜单大小
     * @param childHeightDp          子菜单大小
     */
    public void setMenu(int mainMenuRes ,int mainMenuShowRes , int mainMenuSizeDp ,
                        int mainMenuShowSizeDp , int[] childResIds , int childWidthDp ,
                        int childHeightDp){

        this.mainMenuRes = mainMenuRes;
        this.mainMenuShowRes = mainMenuShowRes;
        this.mainMenuSizeDp = mainMenuSizeDp;
        this.mainMenuShowSizeDp = mainMenuShowSizeDp;
        // Clears any earlier menu so that calling setMenu again replaces it instead of stacking
        // views.
        removeAllViews();
        childViews.clear();
        //先添加的显示在下面
        for(int i = 0 ; i < childResIds.length ; i++){
            ImageView child = new ImageView(mContext);
            // The index becomes the id passed to onMenuClick, so the id matches the position in
            // childResIds.
            child.setId(i);
            child.setScaleType(ImageView.ScaleType.FIT_XY);
            // Every child starts at the same corner as the main icon. Only the translation set by
            // open() spreads them out.
            child.setLayoutParams(new LayoutParams(dpToPx(childWidthDp), dpToPx
                    (childHeightDp),mGravity));
            child.setImageResource(childResIds[i]);
            child.setOnClickListener(this);
            addView(child);
            childViews.add(child);
        }

        // Added last so that it draws above all children stacked at the same corner.
        mainMenu = new ImageView(mContext);
        mainMenu.setScaleType(ImageView.ScaleType.FIT_XY);
        mainMenu.setLayoutParams(new LayoutParams(dpToPx
                (mainMenuSizeDp), dpToPx(mainMenuSizeDp) , mGravity));
        mainMenu.setImageResource(mainMenuRes);
        mainMenu.setOnClickListener(this);
        addView(mainMenu);
        degreenC = Math.toRadians(90);
    }

    //DP转换为PX
    public int dpToPx(int dp) {
        // Returns -1 if no context is set. init sets the context in every constructor.
        if(mContext == null ) return -1;
        float scale = mContext.getResources().getDisplayMetrics().density;
        // The result is truncated: 25 dp at a density of 1.5 gives 37.5, which becomes 37 px.
        return (int) (dp * scale);
    }


    @Override
    public void onClick(View v) {
        if(v == mainMenu){
           toogle();
        }else{
            // Any view other than the main icon is a child. The id is reported only after the
            // close animation finishes.
            currentMenu = v;
            close();
        }
    }

    public void toogle(){
        // Does nothing while an animation runs, so taps during a transition are ignored.
        if(!isOpen && !isDoingAnimatior){
            open();
        }else if(isOpen && !isDoingAnimatior){
            close();
        }
    }
    //是否能关闭
    public boolean toogleOff(){
        // Returns whether a close was started, so callers can tell if the tap was used, for
        // example to decide back handling.
        if(isOpen && !isDoingAnimatior){
            close();
            return true;
        }else{
            return false;
        }
    }

    //关闭菜单
    public void close(){
        // Flags are set before the animations start, so toogle sees busy at once and a second tap
        // cannot double-start.
        setClickable(false);
        isOpen = false;
        isDoingAnimatior = true;
        for(int i = 0 ; i < childViews.size(); i++){
            float translationY = 0;
            //根据分布，确定偏移方向
            switch(mGravity){
                case Gravity.RIGHT | Gravity.TOP:
                    // Offset for child i is sin(90°) × radius × (i+1). With radius 200 px, child 0
                    // is 200 px and child 1 is 400 px. It is positive, moving down, for top
                    // corners and negative, moving up, for bottom corners.
                    translationY = (float) (Math.sin(degreenC) * mRadius * (i+1));
                    break;
                case Gravity.RIGHT | Gravity.BOTTOM:
                    translationY = -(float) (Math.sin(degreenC) * mRadius * (i+1));
                    break;
                case Gravity.LEFT | Gravity.TOP:
                    translationY = (float) (Math.sin(degreenC) * mRadius * (i+1));
                    break;
                case Gravity.LEFT | Gravity.BOTTOM:
                    translationY = -(float) (Math.sin(degreenC) * mRadius * (i+1));
                    break;
            }
            AnimatorSet set  = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(childViews.get(i),"translationX",0,0),
                    ObjectAnimator.ofFloat(childViews.get(i),"translationY",translationY,0),
                    ObjectAnimator.ofFloat(childViews.get(i),"scaleX",1,0.1f),
                    ObjectAnimator.ofFloat(childViews.get(i),"scaleY",1,0.1f),
                    ObjectAnimator.ofFloat(childViews.get(i),"alpha",1,0.0f)
            );
            // Staggered in reverse: with 3 children the delays are 100, 50 and 0 ms, so the
            // outermost child collapses first.
            set.setDuration(mduration).setStartDelay((childViews.size()-1-i) * 50);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            // Only the outermost child's set carries a listener, so completion logic runs once per
            // close.
            if((childViews.size()-1) == i){
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the busy flag here re-enables toogle. The pending child click
                        // is then delivered exactly once and cleared.
                        isDoingAnimatior = false;
                        if(mOnMenuClickListener != null && currentMenu != null){
                            mOnMenuClickListener.onMenuClick(currentMenu.getId());
                            currentMenu = null;
                        }
                        // Restores the main icon's closed size and image for the next open.
                        ViewGroup.LayoutParams layoutParams = mainMenu.getLayoutParams();
                        layoutParams.width = dpToPx(mainMenuSizeDp);
                        layoutParams.height = dpToPx(mainMenuSizeDp);
                        mainMenu.setLayoutParams(layoutParams);
                        //关闭状态，下一次开启状态是大的。所以切换回默认图标
                        mainMenu.setImageResource(mainMenuRes);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        isDoingAnimatior = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            set.start();
        }
        // 背景色： 半透明 -> 完全透明
        ObjectAnimator.ofObject(this,
                "backgroundColor",
                new ArgbEvaluator(),
                0x80000000,
                0x000000)
                .setDuration(mduration)
                .start();

    }


    public void open(){
        // Clickable while open, so a tap on the dimmed background reaches the listener set in init
        // and closes the menu.
        setClickable(true);
        isOpen = true;
        isDoingAnimatior = true;
        for(int i = 0 ; i < childViews.size(); i++){
            float translationY = 0;
            switch(mGravity){
                case Gravity.RIGHT | Gravity.TOP:
                    translationY = (float) (Math.sin(degreenC) * mRadius * (i+1));
                    break;
                case Gravity.RIGHT | Gravity.BOTTOM:
                    translationY = -(float) (Math.sin(degreenC) * mRadius * (i+1));
                    break;
                case Gravity.LEFT | Gravity.TOP:
                    translationY = (float) (Math.sin(degreenC) * mRadius * (i+1));
                    break;
                case Gravity.LEFT | Gravity.BOTTOM:
                    translationY = -(float) (Math.sin(degreenC) * mRadius * (i+1));
                    break;
            }

            AnimatorSet set  = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(childViews.get(i),"translationX",0,0),
                    ObjectAnimator.ofFloat(childViews.get(i),"translationY",0,translationY),
                    ObjectAnimator.ofFloat(childViews.get(i),"scaleX",0,1),
                    ObjectAnimator.ofFloat(childViews.get(i),"scaleY",0,1),
                    ObjectAnimator.ofFloat(childViews.get(i),"alpha",0,1)
            );
            // No stagger when opening. All children move out together with a bounce at the end.
            set.setDuration(mduration);
            set.setInterpolator(new BounceInterpolator() );
            // As in close(), the last child's set alone tracks when the transition is done.
            if((childViews.size()-1) == i){
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The main icon switches to its open size and image as the animation
                        // starts, not at its end.
                        ViewGroup.LayoutParams layoutParams = mainMenu.getLayoutParams();
                        layoutParams.width = dpToPx(mainMenuShowSizeDp);
                        layoutParams.height = dpToPx(mainMenuShowSizeDp);
                        mainMenu.setLayoutParams(layoutParams);
                        //打开状态，下一次关闭状态是小的。所以切换小的图标
                        mainMenu.setImageResource(mainMenuShowRes);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isDoingAnimatior = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        isDoingAnimatior = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            set.start();
        }
        // 背景色： 透明 -> 半透明
        ObjectAnimator.ofObject(this,
                "backgroundColor",
                new ArgbEvaluator(),
                0x00000000,
                0x80000000)
                .setDuration(mduration)
                .start();
    }

    public void setOnMenuClickListener(OnMenuClickListener mOnMenuClickListener) {
        this.mOnMenuClickListener = mOnMenuClickListener;
    }

    public interface OnMenuClickListener {
        public void onMenuClick(int id);
    }
}
