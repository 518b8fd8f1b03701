/*
 * Shows each HomeBanner as an image loaded from its image URL in the item_home_biaoqian layout,
 * and passes the tapped banner to AppUtils.doPageJump for navigation.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;

public class BiaoqinaAdapter extends RecycleBaseAdapter2<HomeBanner>{

    public BiaoqinaAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final HomeBanner bean, int position) {
        holder.setImage(R.id.imgageIv, bean.getImg_url());
        // The listener is replaced on every bind, so a recycled view opens the bean it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.doPageJump(mContext, bean);
            }
        });

    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_home_biaoqian;
    }
}
