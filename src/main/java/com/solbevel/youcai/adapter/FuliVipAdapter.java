/*
 * Shows each HomeBanner's image in the VIP layout and opens the banner's target page through
 * AppUtils.doPageJump when the item is tapped.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;

public class FuliVipAdapter extends RecycleBaseAdapter2<HomeBanner> {
    public FuliVipAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.vip_adapter_fuli;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final HomeBanner bean, int position) {
        // The image URL goes through StringUtil.addPrestrIf before loading, unlike the center grid
        // adapter, which loads the URL as given.
        holder.setImage(R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext,bean);
            }
        });
    }
}
