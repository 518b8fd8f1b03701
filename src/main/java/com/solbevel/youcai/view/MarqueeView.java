/*
 * Shows a looping, animated strip of entries with an avatar, a nick name and some content, one at
 * a time, by switching between the two children of a ViewSwitcher. A caller first supplies the
 * item layout through addView, then passes the list and delay to upDataListAndView, which binds
 * and shows the first item, and then calls startLooping. A Handler that holds the view weakly
 * posts a delayed message that advances mCutItem, fills the hidden child through updataView and
 * animates it in. The Handler re-arms itself until stopLooping is called, and lists with fewer
 * than two items are shown but never rotate.
 */
package com.solbevel.youcai.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.bean.MarqueeBean;
import com.solbevel.youcai.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 循环滚动播放的公告view
 */
public class MarqueeView extends ViewSwitcher {

    /**
     * 从右向左
     */
    public static int RIGHT_TO_LEFT = 0x01;
    /**
     * 从下向上
     */
    public static int BOTTOM_TO_TOP = 0x00;

    //数据集
    private ArrayList<MarqueeBean> mListData;
    //索引
    private int mCutItem;
    //播放的动画的方向
    private int oritation;
    /**
     * Cast to Activity before each bind so that nothing is drawn after the host is destroyed;
     * these casts require an Activity context.
     */
    private Context mContext;
    //轮询时间
    private int loopTime;
    /**
     * Created once in initData and shared by startLooping, stopLooping and the tick that rotates
     * the items, all of which use message code 0.
     */
    private MyHandler myHandler;
    //是否已设置ViewFactory
    private boolean hasView;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The view stays hidden until upDataListAndView receives a non-empty list.
        setVisibility(View.GONE);
        initData();
        initAnimation();
    }

    /**
     * 设置滚动的方向
     *
     * @param oritation
     */
    public void setAnimalOritation(int oritation) {
        // Reloads both animations at once, so the new direction applies from the next switch.
        this.oritation = oritation;
        initAnimation();
    }

    private void initData() {
        mListData = new ArrayList<>();
        myHandler = new MyHandler(this);
    }

    /**
     * 添加滚动的view
     *
     * @param layoutId
     */
    public void addView(final int layoutId) {
        // Only the first call installs a factory, and ViewSwitcher.setFactory builds both children
        // from it straight away, so later layout ids are ignored.
        if (!hasView) {
            hasView = true;
            setFactory(new ViewFactory() {
                @Override
                public View makeView() {
                    return LayoutInflater.from(getContext()).inflate(layoutId, null);
                }
            });
        }
    }

    private void initAnimation() {
        // oritation starts at 0, which equals BOTTOM_TO_TOP, so vertical scrolling is the default;
        // any other value, not only RIGHT_TO_LEFT, picks the horizontal animations.
        if (oritation == BOTTOM_TO_TOP) {   //上下滚动
            setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom));
            setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.out_to_top));
        } else { //左右滚动
            setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_from_right));
            setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.out_to_left));
        }
    }

    /**
     * 显示下一个
     *
     * @param listdata
     */
    public void upDataListAndView(ArrayList<MarqueeBean> listdata, int loopTime) {
        // Resetting to -1 makes the first step in showNextView land on index 0.
        mCutItem = -1;
        this.loopTime = loopTime;
        if (listdata == null || listdata.isEmpty()) {
            //如果集合为空则不显示view
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // Items are copied into the view's own list, so later changes to the caller's list are not
        // seen until the next call.
        mListData.clear();
        mListData.addAll(listdata);
        if(!((Activity)mContext).isDestroyed()){
            // A single item is bound straight into the hidden child and switched in, because
            // showNextView refuses lists shorter than two. No path here starts the loop, so
            // callers follow this with startLooping.
            if (mListData.size() == 1) {
                mCutItem = 0;
                updataView(getNextView(), mCutItem);
                showNext();
            } else {
                showNextView();
            }
        }




    }

    /**
     * 开始更新view
     */
    public void showNextView() {
        //数据集合大小
        if (mListData == null || mListData.size() < 2) {
            //小于2 不循环
            return;
        }
        //当前需要显示的索引
        mCutItem = (mCutItem == mListData.size() - 1) ? 0 : mCutItem + 1;
        // mCutItem was just advanced with wrap-around; for three items it moves -1, 0, 1, 2, 0. If
        // the Activity is destroyed, the bind and switch are skipped but the index still moves.
        if(!((Activity)mContext).isDestroyed()){
            // getNextView is the child not on screen, so it is filled out of sight and then
            // animated in by showNext.
            updataView(getNextView(), mCutItem);
            showNext();
        }

    }

    /**
     * 开启轮询
     */
    public void startLooping() {
        if (mListData == null || mListData.size() < 2) {
            //小于2 不循环
            return;
        }
        // Clearing any pending tick first keeps at most one message queued, so repeated calls
        // restart the delay instead of speeding up the rotation.
        myHandler.removeMessages(0);
        // loopTime is the delay in milliseconds from the last upDataListAndView call; it stays 0
        // until that call is made.
        myHandler.sendEmptyMessageDelayed(0, loopTime);
    }

    /**
     * 停止轮询
     */
    public void stopLooping() {
        myHandler.removeMessages(0);
    }

    /**
     * 更新view内容
     */
    private void updataView(View nextView,final int cutItem) {
        if(!((Activity)mContext).isDestroyed()){
            try {
                //更新下一个View的内容
                Glide.with(mContext).load(StringUtil.addPrestrIf(mListData.get(cutItem).getAvatar())).into((RoundedImageView) nextView.findViewById(R.id.tv_img));
                ((TextView) nextView.findViewById(R.id.tv_name)).setText(mListData.get(cutItem).getNick_name() + " 刚刚 ");
                ((TextView) nextView.findViewById(R.id.tv_content)).setText(mListData.get(cutItem).getContent());
                // The listener captures cutItem, so a click reports the position bound into this
                // child, not whatever mCutItem later becomes.
                nextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickItemListener != null)
                            onClickItemListener.onClick(cutItem);
                    }
                });
            }catch (Exception e){
                // A failure while binding, such as a missing view id, is printed and swallowed;
                // showNext still runs afterwards, so the partly filled child is shown.
                e.printStackTrace();
            }
        }


    }

    /**
     * 给listener赋值
     *
     * @param onClickItemListener
     */
    public void setOnClickListener(OnClickItemListener onClickItemListener) {
        // This overloads View.setOnClickListener rather than overriding it; clicks on an item
        // arrive with the index bound into that child.
        this.onClickItemListener = onClickItemListener;
    }

    OnClickItemListener onClickItemListener;

    /**
     * 点击接口
     */
    interface OnClickItemListener {
        public void onClick(int pos);
    }

    /**
     * Static, and holds the view only through a WeakReference, so queued messages do not keep the
     * view or its Activity alive. The no-argument Handler constructor ties it to the looper of the
     * thread that builds the view.
     */
    private static class MyHandler extends Handler {
        //持有弱引用,GC回收时会被回收掉.
        private WeakReference mRef;

        public MyHandler(MarqueeView marqueeView) {
            mRef = new WeakReference(marqueeView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MarqueeView marqueeView = (MarqueeView) mRef.get();
            if (marqueeView != null) {
                // It advances first and then re-arms, so each tick schedules the next until
                // stopLooping removes the pending message or the view is collected.
                marqueeView.showNextView();
                marqueeView.startLooping();
            }
        }
    }
}
