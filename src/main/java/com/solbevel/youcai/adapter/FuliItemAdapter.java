/*
 * Binds each FuliItem's image, title, button text and summary into one row layout, and opens the
 * page described by the item's jump data when the row is tapped.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.FuliItem;
import com.solbevel.youcai.utils.AppUtils;

public class FuliItemAdapter extends RecycleBaseAdapter2<FuliItem> {
    public FuliItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_fuli_get;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final FuliItem bean, int position) {
        holder.setImage(R.id.icon_fl_xr, bean.getImg_url()).setText(R.id.item1Tv, bean.getTitle())
                .setText(R.id.btn_get, bean.getBtn_title()).setText(R.id.zhaiyaoTv, bean.getZhaiyao());
        // The bean is captured at each bind, so a recycled row always jumps for the item it
        // currently shows rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext, bean.getJumpDic());
            }
        });
    }
}
