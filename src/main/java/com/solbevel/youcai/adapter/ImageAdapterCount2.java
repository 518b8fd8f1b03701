/*
 * Binds banners as image tiles in a RecyclerView; tapping a tile hands its banner to
 * AppUtils.doPageJump to open the banner's target.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;

public class ImageAdapterCount2 extends RecycleBaseAdapter2<HomeBanner> {

    public ImageAdapterCount2(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final HomeBanner bean, int position) {
        holder.setImage(R.id.imgIv, bean.getImg_url());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final bean is captured per row, so each tap jumps with that row's own
                // banner.
                AppUtils.doPageJump(mContext, bean);
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_img_count2;
    }
}
