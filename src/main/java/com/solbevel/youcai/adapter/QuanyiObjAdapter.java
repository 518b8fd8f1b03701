/*
 * Binds member-benefit grade items, each with an icon and a title, through the two overridden
 * hooks of RecycleBaseAdapter2: one returns the row layout, the other fills it.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.VipQuanyiDetailBean;
import com.solbevel.youcai.utils.StringUtil;

public class QuanyiObjAdapter extends RecycleBaseAdapter2<VipQuanyiDetailBean.Grade> {

    public QuanyiObjAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, VipQuanyiDetailBean.Grade bean, int position) {
        // The icon path goes through StringUtil.addPrestrIf before setImage loads it.
        holder.setImage(R.id.logoIv, StringUtil.addPrestrIf(bean.getIcon_img()))
                .setText(R.id.titleTv, bean.getTitle());
    }



    @Override
    public int onCreateLayoutItem(int position) {
        return R.layout.item_quanyi_obj;
    }
}
