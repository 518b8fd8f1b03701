/*
 * Draws a section title row: a coloured left title plus either a refresh control or a coloured
 * right title, with taps and the bean forwarded to the base class's onChildViewClickLisenter. The
 * layout helper is either supplied through the three-argument constructor or built lazily on first
 * request and then reused. setThemeType decides whether the tip text is shown, and the change
 * takes effect at the next bind.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.utils.ScreenUtils;

public class HomeTitleAdapter extends BaseDelegateAdapter<HomeTitleBean> {

    /**
     * Only this value of mType shows tipTv; the default of 0 keeps it hidden.
     */
    public static final int TYPE_ZHUANJIA = 1;
    private int mType;
    /**
     * Null unless given to the constructor. onCreateLayoutHelper fills it on its first call and
     * returns the same instance after that.
     */
    private BaseLayoutHelper helper;

    public HomeTitleAdapter(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }

    public HomeTitleAdapter(Context mContext, int mViewType, BaseLayoutHelper layoutHelper) {
        super(mContext, mViewType);
        this.helper = layoutHelper;
    }

    @Override
    public int getItemViewType(HomeTitleBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeTitleBean bean, int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // getLeftColor must return a value such as "#333333".
        holder.setText(R.id.leftTv, bean.getLeftTitle())
                .setTextColor(R.id.leftTv, Color.parseColor(bean.getLeftColor()));
        // With refresh on, refreshLl is shown and rightTv is left untouched. Otherwise refreshLl
        // is hidden and rightTv gets its text, colour and listener.
        if (bean.isRefresh()) {
            holder.setGone(R.id.refreshLl, false);
            holder.setOnClickListener(R.id.refreshLl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rotation animation on imageIv plays only when a listener is set, so with
                    // no listener a tap does nothing visible.
                    if (onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                        v.findViewById(R.id.imageIv).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rerota_three));
                    }
                }
            });
        } else {
            holder.setGone(R.id.refreshLl, true);
            holder.setText(R.id.rightTv, bean.getRightTitle())
                    .setTextColor(R.id.rightTv, Color.parseColor(bean.getRightColor()))
                    .setOnClickListener(R.id.rightTv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onChildViewClickLisenter != null) {
                                onChildViewClickLisenter.onChildViewClick(v, bean);
                            }
                        }
                    });
        }

        // Hidden first and shown again for TYPE_ZHUANJIA, so a recycled row always ends in the
        // state that matches the current mType.
        holder.setGone(R.id.tipTv, true);
        if (mType == TYPE_ZHUANJIA) {
            holder.setGone(R.id.tipTv, false);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Builds the default helper once, with a white background, a 7 dp top margin and 10 dp
        // left and right padding. A helper passed to the constructor skips this step.
        if (helper == null) {
            int px10 = ScreenUtils.dpToPxInt(mContext, 10);
            int px7 = ScreenUtils.dpToPxInt(mContext, 7);
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            layoutHelper.setBgColor(Color.parseColor("#ffffff"));
            layoutHelper.setMargin(0, px7, 0, 0);
            layoutHelper.setPadding(px10, 0, px10, 0);
            helper = layoutHelper;
        }
        return helper;
    }

    public void setThemeType(int type) {
        this.mType = type;
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_adapter_title;
    }
}
