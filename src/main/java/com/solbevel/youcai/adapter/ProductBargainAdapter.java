package com.solbevel.youcai.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BargainProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bargain products: picture, title, price, the price it can be bargained down to, and a countdown
 * of the time left, ticking every second. Each row view has at most one running countdown;
 * cancelAllTimers stops them all (the host calls it when its view goes away).
 */
public class ProductBargainAdapter extends BaseDelegateAdapter<BargainProductBean> {

    /**
     * Running countdown per time view, so a recycled row replaces its old one.
     */
    private final Map<TextView, CountDownTimer> timers = new HashMap<>();
    /**
     * When each product's time runs out, fixed the first time it is bound, so rebinding does not
     * restart the countdown.
     */
    private final Map<BargainProductBean, Long> endTimes = new HashMap<>();

    public ProductBargainAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_product_bargain;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, BargainProductBean bean, int position) {
        holder.setImageUrl(mContext, R.id.imgIv, bean.getImg_url())
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.priceTv, "¥" + bean.getPrice())
                .setText(R.id.bargainPriceTv, "最低可砍至¥" + bean.getBargain_price());
        final TextView timeTv = holder.getView(R.id.timeTv);
        CountDownTimer old = timers.remove(timeTv);
        if (old != null) {
            old.cancel();
        }
        Long end = endTimes.get(bean);
        if (end == null) {
            end = System.currentTimeMillis() + bean.getLeft_seconds() * 1000L;
            endTimes.put(bean, end);
        }
        long left = end - System.currentTimeMillis();
        if (left <= 0) {
            timeTv.setText("已结束");
            return;
        }
        CountDownTimer timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeTv.setText("剩余 " + formatTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timeTv.setText("已结束");
                timers.remove(timeTv);
            }
        };
        timers.put(timeTv, timer);
        timer.start();
    }

    /**
     * e.g. 90061 seconds gives "25:01:01".
     */
    private static String formatTime(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    @Override
    public void clear() {
        endTimes.clear();
        super.clear();
    }

    @Override
    public void changeData(List<BargainProductBean> list) {
        endTimes.clear();
        super.changeData(list);
    }

    /**
     * Stops every running countdown.
     */
    public void cancelAllTimers() {
        for (CountDownTimer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }
}
