/*
 * Binds HomeBanner items as image tiles in a four-column grid section of a vlayout-based list.
 * onBindHolder loads each banner image and passes taps to AppUtils.doPageJump, while
 * onCreateLayoutHelper sets the spacing, padding and uneven column widths. Every item reports the
 * single view type given to the constructor, so all items inflate item_home_adapter_three.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

public class HomeAdapterThree extends BaseDelegateAdapter<HomeBanner> {

    public HomeAdapterThree(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }
    @Override
    public int getItemViewType(HomeBanner bean, int position) {
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        Log.i("TAG","-----------------onBindHolder");
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));
        // The listener captures this bean and is replaced on each bind, so a recycled row never
        // jumps with an earlier item's data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext,bean);
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Converts 10 dp to pixels for the current density, and that one value is used as padding
        // on all four sides.
        int px15=ScreenUtils.dpToPxInt(mContext,10);
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        layoutHelper.setHGap(ScreenUtils.dpToPxInt(mContext,1));
        layoutHelper.setVGap(ScreenUtils.dpToPxInt(mContext,2));
        // Auto-expand is off, so a row with fewer than four items keeps its column widths instead
        // of stretching to fill.
        layoutHelper.setAutoExpand(false);
        layoutHelper.setPadding(px15,px15,px15,px15);
        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        // The weights sum to 100, so the first column gets 34 parts of the row and each of the
        // other three gets 22.
        layoutHelper.setWeights(new float[]{34,22,22,22});
        return layoutHelper;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_adapter_three;
    }
}
