/*
 * Binds one row per buyer: the user name, the time formatted through
 * StringUtil.formatDateLongToShort, and a paid or unpaid label.
 * CailiaoDaxueMyStudyCenterShareAdapter uses it as the adapter of its nested buyer list, one
 * instance per bound card.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CailiaoDaxueCourseShareBean;
import com.solbevel.youcai.utils.StringUtil;

public class CailiaoDaxueMyStudyCenterShareBuyerAdapter extends BaseDelegateAdapter<CailiaoDaxueCourseShareBean.CailiaoDaxueRewardInfo.CailiaoDaxueUserInfo> {

    public CailiaoDaxueMyStudyCenterShareBuyerAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    public CailiaoDaxueMyStudyCenterShareBuyerAdapter(Context context, int viewType, LayoutHelper helper) {
        super(context, viewType, helper);
    }

    @Override
    public int getItemViewType(CailiaoDaxueCourseShareBean.CailiaoDaxueRewardInfo.CailiaoDaxueUserInfo data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CailiaoDaxueCourseShareBean.CailiaoDaxueRewardInfo.CailiaoDaxueUserInfo info, int position) {
        // Status 1 shows "已付款", and any other value, including 0, shows "未付款". The "" + prefixes
        // give setText strings.
        holder.setText(R.id.tvBuyerName, "" + info.getUser_name())
                .setText(R.id.tvBuyTime, "" + StringUtil.formatDateLongToShort(info.getTime()))
                .setText(R.id.tvBuyStatus, info.getStatus() == 1 ? "已付款" : "未付款");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_share_buyer;
    }
}
