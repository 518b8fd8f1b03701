/*
 * Binds a user's business-card header in one of four layouts chosen by card style, and shows only
 * the contact rows the user allows. getItemViewType adds the card style to the base view type, and
 * getLayoutId subtracts the base again to pick the layout, so each style is a separate view type.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.UserInfo;

public class MingpianHeaderAdapter extends BaseDelegateAdapter<UserInfo> {
    private final int TYPE_SMALL = 0;
    private final int TYPE_SHANGWU = 1;
    private final int TYPE_JIJIAN = 2;
    private final int TYPE_BIG = 3;

    public MingpianHeaderAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(UserInfo bean, int position) {
        // Example: with mViewType 10 and card style 2, the item type is 12, which getLayoutId maps
        // back to offset 2, the jj layout.
        return mViewType + bean.getCard_style();
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any offset outside 0 to 3 reaches the default and gets the small layout, the same as
        // offset 0.
        switch (viewType - mViewType) {
            case TYPE_SMALL:
            default:
                return R.layout.item_mingpian_header_small;
            case TYPE_SHANGWU:
                return R.layout.item_mingpian_header_sw;

            case TYPE_JIJIAN:
                return R.layout.item_mingpian_header_jj;

            case TYPE_BIG:
                return R.layout.item_mingpian_header_big;
        }
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, UserInfo bean, int position) {
        holder.setText(R.id.companyNameTv, bean.getCompany_name())
                .setText(R.id.nickNameTv, bean.getNick_name())
                .setText(R.id.zhiweiTv, bean.getZhiwei())
                .setText(R.id.positionTv, bean.getAddress())
                .setImageUrl(mContext, R.id.headerIv, bean.getAvatar())
                .setText(R.id.phoneTv, bean.getMobile())
                .setText(R.id.wxTv, bean.getWeixin())
                .setText(R.id.emailTv, bean.getEmail());

        // show_contact_type is a bit mask: 1 is phone, 2 is wx, 4 is email. For example, 5 shows
        // phone and email and hides wx. Each branch sets a state because a recycled holder keeps
        // the previous row's visibility.
        if (((bean.getShow_contact_type() & 1) >0)) {
            holder.setGone(R.id.phoneLl, false);
        } else {
            holder.setGone(R.id.phoneLl, true);
        }

        if (((bean.getShow_contact_type() & 2) >0)) {
            holder.setGone(R.id.wxLl, false);
        } else {
            holder.setGone(R.id.wxLl, true);
        }

        if (((bean.getShow_contact_type() & 4) >0)) {
            holder.setGone(R.id.emailLl, false);
        } else {
            holder.setGone(R.id.emailLl, true);
        }
    }
}
