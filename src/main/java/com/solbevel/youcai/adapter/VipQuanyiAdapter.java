/*
 * Lists VipQuanyiBean items by image and title in the item_quanyi_vip row. A row click opens
 * VipQuanyiDetailActivity with the row position rather than an id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.VipQuanyiDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.VipQuanyiBean;
import com.solbevel.youcai.utils.StringUtil;

public class VipQuanyiAdapter extends RecycleBaseAdapter2<VipQuanyiBean> {

    public VipQuanyiAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, VipQuanyiBean bean, final int position) {
        // The image url passes through StringUtil.addPrestrIf before it is loaded.
        holder.setImage(R.id.logoIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv, bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound and sent under "keyPosition"; for
                // example, tapping the third row sends 2.
                mContext.startActivity(new Intent(mContext, VipQuanyiDetailActivity.class).putExtra("keyPosition", position));
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        return R.layout.item_quanyi_vip;
    }
}
