/*
 * Lays out two home-page image entries in a one-plus-N vlayout section, and each entry opens its
 * target through AppUtils.doPageJump. Binding works like the other HomeBanner sections: the image
 * URL passes through StringUtil.addPrestrIf and the tapped bean goes to doPageJump. Only the
 * layout helper and the item layout differ.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

public class HomeAdapterSeven extends BaseDelegateAdapter<HomeBanner> {
    public HomeAdapterSeven(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(HomeBanner bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));
        // The listener captures this bind's bean, and a recycled cell gets a new listener when it
        // is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext,bean);
            }
        });
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int space = ScreenUtils.dpToPxInt(mContext, 10);

        // The helper is built for two items with two columns of equal weight (50 and 50), so the
        // pair sits side by side. An aspect ratio of 2 sets the section's width-to-height
        // proportion.
        OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper(2);
        onePlusNLayoutHelper.setColWeights(new float[]{50, 50});  // 各列宽度设置
        onePlusNLayoutHelper.setRowWeight(50);
        onePlusNLayoutHelper.setAspectRatio(2);
        // Bottom padding is only 2dp, so the pair sits close to the section after it, while the
        // sides use the 10dp space.
        onePlusNLayoutHelper.setPadding(space, 0, space, ScreenUtils.dpToPxInt(mContext,2));
        onePlusNLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return onePlusNLayoutHelper;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_home_adapter_seven;
    }
}
