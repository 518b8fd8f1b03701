/*
 * Shows a single vertical marquee row that cycles through strings supplied by the caller.
 * setMarqueeTextView has to be called before the row is bound, because onBindHolder hands that
 * list to the MarqueeViewNew. The adapter keeps the last bound marquee view so that
 * stopMarqueeView can stop its looping from outside the list.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.view.MarqueeView;
import com.solbevel.youcai.view.MarqueeViewNew;

import java.util.ArrayList;

public class CailiaoDaxueStudyCenterShangjinMarqueeAdapter extends BaseDelegateAdapter<Object> {

    /**
     * Last marquee view bound, kept only so stopMarqueeView can reach it; null until the first
     * bind.
     */
    private MarqueeViewNew<String> marqueeView;

    ArrayList<String> marqueeTextViews;

    public void setMarqueeTextView(ArrayList<String> marqueeTextViews) {
        this.marqueeTextViews = marqueeTextViews;
    }

    public CailiaoDaxueStudyCenterShangjinMarqueeAdapter(Context context, LayoutHelper layoutHelper, int viewType) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_study_center_shangjin_marquee;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        marqueeView = holder.itemView.findViewById(R.id.viewSwitcher);
        marqueeView.setAnimalOritation(MarqueeView.BOTTOM_TO_TOP);
        marqueeView.addView(R.layout.marquee_tv_shangjin);
        marqueeView.setUpDateViewListener(new MarqueeViewNew.UpDateViewListener<String>() {
            @Override
            public void upDataView(View v, String object) {
                TextView tv = v.findViewById(R.id.tv);
                tv.setText(object);
            }
        });
        // Passes the list held at bind time with the value 4000; replacing the list through
        // setMarqueeTextView later does not reach this view until the row is bound again.
        marqueeView.upDataListAndView(marqueeTextViews, 4000);
        marqueeView.startLooping();
    }

    /**
     * Does nothing if no row has been bound yet.
     */
    public void stopMarqueeView() {
        if (marqueeView != null) {
            marqueeView.stopLooping();
        }
    }
}
