/*
 * Cycles through a list of any item type by switching between the two children of a ViewSwitcher,
 * and leaves filling each child to a UpDateViewListener supplied by the caller. upDataListAndView
 * copies the list and shows the first entry. startLooping then has a Handler that holds the view
 * weakly re-post a delayed message; each message advances mCutItem, binds the hidden child and
 * animates it in, until stopLooping is called. No Activity lifecycle check is made before binding.
 */
package com.solbevel.youcai.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import com.online.youcai.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 循环滚动播放的公告view
 */
public class MarqueeViewNew<T> extends ViewSwitcher {

    /**
     * 从右向左
     */
    public static int RIGHT_TO_LEFT = 0x01;
    /**
     * 从下向上
     */
    public static int BOTTOM_TO_TOP = 0x00;

    //数据集
    private ArrayList<T> mListData;
    //索引
    private int mCutItem;
    //播放的动画的方向
    private int oritation;
    private Context mContext;
    //轮询时间
    private int loopTime;
    /**
     * Created in initData and shared by startLooping, stopLooping and the tick that reschedules
     * itself, all of which use message code 0.
     */
    private MyHandler myHandler;
    //是否已设置ViewFactory
    private boolean hasView;

    public MarqueeViewNew(Context context) {
        this(context, null);
    }

    public MarqueeViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Hidden until a non-empty list arrives.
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
        this.oritation = oritation;
        // Reloads the in and out animations, so the new direction takes effect on the next switch.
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
        // Only the first call installs a factory; ViewSwitcher builds both children from it, so
        // later layout ids have no effect.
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
        // The default oritation of 0 equals BOTTOM_TO_TOP; any non-zero value selects the
        // horizontal animations.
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
    public void upDataListAndView(ArrayList<T> listdata, int loopTime) {
        // -1 makes the first advance in showNextView land on index 0.
        mCutItem = -1;
        this.loopTime = loopTime;
        if (listdata == null || listdata.isEmpty()) {
            //如果集合为空则不显示view
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        mListData.clear();
        mListData.addAll(listdata);
        // A single item is bound into the child already on screen, with no animation; the
        // showNextView call below then returns at once because it needs at least two items.
        if (mListData.size() == 1) {
            updataView(getCurrentView(), 0);
        }
        // For two or more items this binds index 0 into the hidden child and animates it in.
        // Looping is not started here, so callers call startLooping next.
        showNextView();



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
        // mCutItem has just wrapped around; for two items it moves -1, 0, 1, 0, so each tick
        // alternates between them.
        updataView(getNextView(), mCutItem);
        showNext();

    }

    /**
     * 开启轮询
     */
    public void startLooping() {
        if (mListData == null || mListData.size() < 2) {
            //小于2 不循环
            return;
        }
        // Removing the pending tick first keeps one message in the queue, so calling this again
        // restarts the delay rather than doubling the rate.
        myHandler.removeMessages(0);
        // Delay in milliseconds, taken from the last upDataListAndView call; it is 0 before that
        // call.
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
        try {
            // Without a listener the child keeps whatever it last showed; only its click handler
            // is replaced.
            if(upDateViewListener!=null)
                upDateViewListener.upDataView(nextView, mListData.get(cutItem));

            // cutItem is captured, so a click reports the index bound into this child, not the
            // current mCutItem.
            nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null)
                        onClickItemListener.onClick(cutItem);
                }
            });
        }catch (Exception e){
            // Exceptions from the listener or from the list lookup are printed and dropped; the
            // caller still calls showNext.
            e.printStackTrace();
        }


    }
    /**
     * Called once per switch with the child about to appear and the item at its index.
     */
    public UpDateViewListener<T> upDateViewListener;
    public void setUpDateViewListener(UpDateViewListener<T> upDateViewListener) {
        this.upDateViewListener = upDateViewListener;
    }
    public interface  UpDateViewListener<T>{
        public void upDataView(View nextView,T item);
    }
    /**
     * 给listener赋值
     *
     * @param onClickItemListener
     */
    public void setOnClickListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    OnClickItemListener onClickItemListener;

    /**
     * 点击接口
     */
    public interface OnClickItemListener {
        public void onClick(int pos);
    }

    /**
     * Static and weakly referencing the view, so pending delayed messages do not keep the view
     * alive; it runs on the looper of the thread that built the view.
     */
    private static class MyHandler extends Handler {
        //持有弱引用,GC回收时会被回收掉.
        private WeakReference mRef;

        public MyHandler(MarqueeViewNew marqueeViewNew) {
            mRef = new WeakReference(marqueeViewNew);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MarqueeViewNew marqueeViewNew = (MarqueeViewNew) mRef.get();
            if (marqueeViewNew != null) {
                // Advance, then schedule the next tick; this chain is what keeps the rotation
                // going.
                marqueeViewNew.showNextView();
                marqueeViewNew.startLooping();
            }
        }
    }
}
