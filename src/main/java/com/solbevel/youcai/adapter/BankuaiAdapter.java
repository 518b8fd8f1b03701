/*
 * Shows section tiles as images of HomeBanner entries and passes each tapped banner whole to
 * AppUtils.doPageJump.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;

public class BankuaiAdapter extends RecycleBaseAdapter2<HomeBanner> {

    public BankuaiAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final HomeBanner bean, int position) {
        // Uses the raw getImg_url value, without the StringUtil.addPrestrIf step that other banner
        // adapters here apply.
        holder.setImage(R.id.iv_model, bean.getImg_url());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext, bean);
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_bankuai;
    }
}
