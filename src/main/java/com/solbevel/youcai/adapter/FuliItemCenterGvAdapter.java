/*
 * Shows one image per HomeBanner in a fixed layout and, on tap, hands the whole banner to
 * AppUtils.doPageJump to open its target page.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;

public class FuliItemCenterGvAdapter extends RecycleBaseAdapter2<HomeBanner> {
    public FuliItemCenterGvAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_fuli_center;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final HomeBanner bean, int position) {
        holder.setImage(R.id.img, bean.getImg_url());
        // The listener is replaced on every bind, so each recycled view jumps for the banner it is
        // currently showing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext, bean);
            }
        });
    }
}
