/*
 * Shows one clickable header row for the 找人脉 section. When llRenmaiTuijian is tapped, the bound
 * HomeTitleBean is passed to the base adapter's child-click listener. The layout helper either
 * comes from the constructor or is built on the first request as a white linear helper with side
 * padding and a top gap.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.utils.ScreenUtils;

/**
 * 找人脉
 */

public class DisoverRenmaiTuijianAdapter extends BaseDelegateAdapter<HomeTitleBean> {
    public static final int TYPE_ZHUANJIA = 1;
    private int mType;

    /**
     * Null unless it is given to the three-argument constructor. onCreateLayoutHelper fills it
     * once, and every later call returns the same instance.
     */
    private BaseLayoutHelper helper;
    public DisoverRenmaiTuijianAdapter(Context context, int viewType) {
        super(context, viewType);
    }
    public DisoverRenmaiTuijianAdapter(Context context, int viewType, BaseLayoutHelper helper) {
        super(context, viewType);
        this.helper = helper;
    }
    @Override
    public int getItemViewType(HomeTitleBean sliderBean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_discover_tuijian_tittle;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeTitleBean bean, int position) {
        holder.setOnClickListener(R.id.llRenmaiTuijian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a tap does nothing.
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        if(helper == null){
            // Default spacing uses ScreenUtils.dpToPxInt values of 10 for the left and right
            // padding and 7 for the top margin, with no vertical padding.
            int p = ScreenUtils.dpToPxInt(mContext, 10);
            int itemSpace = ScreenUtils.dpToPxInt(mContext, 7);

            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            layoutHelper.setBgColor(Color.parseColor("#ffffff"));
            layoutHelper.setMargin(0, itemSpace, 0, 0);
            layoutHelper.setPadding(p, 0, p, 0);
            helper = layoutHelper;
        }
        return helper;
    }

    public void setThemeType(int type){
        mType = type;
    }
}
