/*
 * Fills rows from HomeBanner entries with the banner image and title, and passes a tapped entry to
 * AppUtils.doPageJump together with the adapter's context.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;

public class SignFuliGvAdapter extends RecycleBaseAdapter2<HomeBanner> {

    public SignFuliGvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final HomeBanner bean, int pos) {
        holder.setImage(R.id.img, bean.getImg_url())
                .setText(R.id.titleTv, bean.getTitle());
        // The listener captures this bind's bean, and each bind installs a new one. So a recycled
        // row always jumps for the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext, bean);
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_sign_fuli;
    }

}
