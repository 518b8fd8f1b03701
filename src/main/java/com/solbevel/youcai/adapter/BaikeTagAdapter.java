/*
 * Displays encyclopedia category tags in one of two styles chosen by the view type. Type 0 draws
 * followed tags, which may show a close icon, and type 1 draws unfollowed tags with a leading "+".
 * Taps on the close area go to onChildViewClickLisenter together with the category, and
 * setIfShowClose lets the caller switch the close icons on or off.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.EncyclopediaBean;

public class BaikeTagAdapter extends BaseDelegateAdapter<EncyclopediaBean.Category> {

    /**
     * Read only when binding type 0 rows, so a change shows after the list is rebound.
     */
    private boolean ifShowClose;

    public void setIfShowClose(boolean ifShowClose) {
        this.ifShowClose = ifShowClose;
    }

    public boolean isIfShowClose() {
        return ifShowClose;
    }

    public BaikeTagAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public BaikeTagAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(EncyclopediaBean.Category category, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final EncyclopediaBean.Category bean, int position) {
        // Type 0 styles the tag by its title; any other type only prefixes "+".
        if (mViewType == 0) {
            // The "推荐" tag is drawn in lighter #999999 and never gets a close icon, whatever
            // ifShowClose says; other tags use darker #333333. getTitle must not be null here.
            if (!bean.getTitle().equals("推荐")) {
                if (ifShowClose) {
                    holder.setVisiable(R.id.imgClose, true);
                } else {
                    holder.setGone(R.id.imgClose, true);
                }
                holder.setTextColor(R.id.tvType, Color.parseColor("#333333"));
            } else {
                holder.setTextColor(R.id.tvType, Color.parseColor("#999999"));
                holder.setGone(R.id.imgClose, true);

            }
            holder.setText(R.id.tvType, bean.getTitle());
        } else {
            holder.setText(R.id.tvType, "+" + bean.getTitle());
        }
        // The listener is attached for both view types; the caller tells them apart by the bean
        // passed back.
        holder.setOnClickListener(R.id.rlClose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any view type other than 0 or 1 falls back to the followed-tag layout.
        if (viewType == 0) {
            return R.layout.item_baike_focus_tag;
        } else if (viewType == 1) {
            return R.layout.item_baike_unfocus_tag;
        }
        return R.layout.item_baike_focus_tag;
    }
}
