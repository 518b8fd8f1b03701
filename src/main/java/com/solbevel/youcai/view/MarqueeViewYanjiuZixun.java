/*
 * Cycles through a list of News entries, each showing a title, a source and an update time, by
 * switching between the two children of a ViewSwitcher. upDataListAndView copies the list and
 * shows its first entry at once. startLooping then has a Handler that holds the view weakly
 * re-post a delayed message; each message advances mCutItem, fills the hidden child in updataView
 * and animates it in, until stopLooping is called. showNextView here rejects only an empty list,
 * so a single entry is still displayed, though it never rotates.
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

import com.online.youcai.R;
import com.solbevel.youcai.bean.News;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 循环滚动播放的公告view
 */
public class MarqueeViewYanjiuZixun extends ViewSwitcher {

    /**
     * 从右向左
     */
    public static int RIGHT_TO_LEFT = 0x01;
    /**
     * 从下向上
     */
    public static int BOTTOM_TO_TOP = 0x00;

    //数据集
    private ArrayList<News> mListData;
    //索引
    private int mCutItem;
    //播放的动画的方向
    private int oritation;
    /**
     * Cast to Activity before every bind, so content is not set once the host is destroyed; this
     * requires an Activity context.
     */
    private Context mContext;
    //轮询时间
    private int loopTime;
    /**
     * Shared by startLooping, stopLooping and the tick that reschedules itself, all of which use
     * message code 0.
     */
    private MyHandler myHandler;
    //是否已设置ViewFactory
    private boolean hasView;

    public MarqueeViewYanjiuZixun(Context context) {
        this(context, null);
    }

    public MarqueeViewYanjiuZixun(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Not shown until a non-empty list is supplied.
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
        // New animations apply from the next switch.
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
        // ViewSwitcher builds both children from the first factory, so only the first layout id is
        // used.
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
        // oritation defaults to 0, which is BOTTOM_TO_TOP; any other value gives the horizontal
        // animations.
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
    public void upDataListAndView(ArrayList<News> listdata, int loopTime) {
        // -1 makes the first advance show index 0, whatever was showing before.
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
        // Shows the first entry but does not start the loop; callers call startLooping afterwards.
        if(!((Activity)mContext).isDestroyed()){
            showNextView();
        }




    }

    /**
     * 开始更新view
     */
    public void showNextView() {
        //数据集合大小
        if (mListData == null || mListData.isEmpty()) {
            //为空 不显示
            return;
        }
        //当前需要显示的索引
        mCutItem = (mCutItem == mListData.size() - 1) ? 0 : mCutItem + 1;
        // The wrap-around also covers one item: it goes from -1 to 0 and then stays at 0. For
        // three items it moves -1, 0, 1, 2, 0. The bind is skipped for a destroyed Activity, but
        // the index still advances.
        if(!((Activity)mContext).isDestroyed()){
            // getNextView is the off-screen child; it is filled first, then showNext animates it
            // in.
            updataView(getNextView(), mCutItem);
            showNext();
        }

    }

    /**
     * 开启轮询
     */
    public void startLooping() {
        // Needs two items even though showNextView accepts one, so a single entry is shown once
        // and never re-animated.
        if (mListData == null || mListData.size() < 2) {
            //小于2 不循环
            return;
        }
        // Keeps at most one tick queued, so repeated calls reset the delay instead of stacking.
        myHandler.removeMessages(0);
        // loopTime is in milliseconds and comes from the last upDataListAndView call.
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
            // Each value is joined with an empty string, so a null field is shown as the text null
            // rather than throwing.
            try {
                //更新下一个View的内容
                ((TextView) nextView.findViewById(R.id.titleTv)).setText(mListData.get(cutItem).getTitle()+"");
                ((TextView) nextView.findViewById(R.id.sourceTv)).setText(mListData.get(cutItem).getSource()+"");
                ((TextView) nextView.findViewById(R.id.timeTv)).setText(mListData.get(cutItem).getUpdate_time()+"");
                // Captures cutItem so that a click reports the position this child was filled
                // with.
                nextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickItemListener != null)
                            onClickItemListener.onClick(cutItem);
                    }
                });
            }catch (Exception e){
                // A binding failure, such as a missing view id, is printed and ignored; the child
                // is still switched in.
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
        // An overload of View.setOnClickListener that delivers per-item positions.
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
     * A weak reference lets the view be collected while delayed messages are pending; the Handler
     * is tied to the looper of the thread that created the view.
     */
    private static class MyHandler extends Handler {
        //持有弱引用,GC回收时会被回收掉.
        private WeakReference mRef;

        public MyHandler(MarqueeViewYanjiuZixun marqueeView) {
            mRef = new WeakReference(marqueeView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MarqueeViewYanjiuZixun marqueeView = (MarqueeViewYanjiuZixun) mRef.get();
            if (marqueeView != null) {
                // Advance, then re-arm; each tick schedules the next until stopLooping or
                // collection ends the chain.
                marqueeView.showNextView();
                marqueeView.startLooping();
            }
        }
    }
}
