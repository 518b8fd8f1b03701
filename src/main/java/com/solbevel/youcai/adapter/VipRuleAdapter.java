/*
 * Shows each VipRuleBean as a title and content pair in the item_vip_rule row, with one layout and
 * no click handling.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.VipRuleBean;

public class VipRuleAdapter extends RecycleBaseAdapter2<VipRuleBean> {


    public VipRuleAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, VipRuleBean bean, int position) {
        // Only text is bound; nothing is hidden when the title or content is empty.
        holder.setText(R.id.titleTv, bean.getTitle()).setText(R.id.contentTv, bean.getContent());
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        return R.layout.item_vip_rule;
    }


}
