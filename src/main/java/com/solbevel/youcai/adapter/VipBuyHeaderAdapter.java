/*
 * Binds a user header whose layout depends on the user's group id. Group id 2 gets the
 * item_vip_buy_header layout with member type and expiry; any other id gets
 * item_un_vip_buy_header. Clicks on the avatar, the name, and either vipTypeTv or notVipTv forward
 * the view and user to onChildViewClickLisenter when it is set. Each bind also sets up the
 * viewSwitcher marquee and keeps it for callers of getMarqueeView.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.MarqueeView;

public class VipBuyHeaderAdapter extends BaseDelegateAdapter<UserInfo> {

    /**
     * Holds the marquee from the most recently bound holder; it is null until the first
     * onBindHolder call.
     */
    private MarqueeView marqueeView;
    /**
     * Internal codes for CURRENT_VIEWTYPE only; they are never returned as view types.
     */
    private final int ITEM_VIP = 1;
    private final int ITEM_UNVIP = 2;
    /**
     * The chosen layout is kept in this field between calls, so onBindHolder
     * depends on getItemViewType having run first for the same user.
     */
    private int CURRENT_VIEWTYPE = ITEM_VIP;

    public VipBuyHeaderAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(UserInfo entity, int position) {
        // For example, group id 2 sets ITEM_VIP and returns mViewType, while group id 1 sets
        // ITEM_UNVIP and returns the non-member layout id.
        if(entity.getGroup_id() == 2) {
            CURRENT_VIEWTYPE = ITEM_VIP;
        } else {
            CURRENT_VIEWTYPE = ITEM_UNVIP;
        }

        // The member layout keeps the fixed delegate type and the non-member layout uses its layout
        // id, so each layout gets its own view type.
        return CURRENT_VIEWTYPE == ITEM_VIP ? mViewType : R.layout.item_un_vip_buy_header;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Maps the two possible types back to layouts: anything except the non-member layout id,
        // mViewType included, gets the member layout.
        if(viewType != R.layout.item_un_vip_buy_header) {
            return R.layout.item_vip_buy_header;
        } else {
            return R.layout.item_un_vip_buy_header;
        }
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final UserInfo bean, int position) {
        // Only the member branch fills vipTypeTv and the expiry text, which is prefixed with a
        // fixed label. The other branch wires a click on notVipTv instead.
        if(CURRENT_VIEWTYPE == ITEM_VIP) {
            holder.setImageUrl(mContext, R.id.avatarIv, StringUtil.addPrestrIf(bean.getAvatar()))
                    .setText(R.id.userNameTv, bean.getNick_name())
                    .setText(R.id.vipTypeTv, bean.getMember_type())
                    .setText(R.id.youxiaoqiTv, "有效期 " + bean.getVip_expire_time());
            holder.setOnClickListener(R.id.vipTypeTv, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                    }
                }
            });
        } else {
            holder.setImageUrl(mContext, R.id.avatarIv, StringUtil.addPrestrIf(bean.getAvatar()))
                    .setText(R.id.userNameTv, bean.getNick_name());
            holder.setOnClickListener(R.id.notVipTv, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                    }
                }
            });
        }
        // Avatar and name clicks are wired for both layouts and, like the others, do nothing while
        // no listener is set.
        holder.setOnClickListener(R.id.avatarIv, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
        holder.setOnClickListener(R.id.userNameTv, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
        // Runs on every bind: the marquee is set to scroll from bottom to top, gets an
        // item_marquee view added, and replaces the stored reference.
        marqueeView = (MarqueeView) holder.getView(R.id.viewSwitcher);
        marqueeView.setAnimalOritation(MarqueeView.BOTTOM_TO_TOP);
        marqueeView.addView(R.layout.item_marquee);
    }

    /**
     * Returns null if no header has been bound yet.
     */
    public MarqueeView getMarqueeView() {
        return marqueeView;
    }
}
