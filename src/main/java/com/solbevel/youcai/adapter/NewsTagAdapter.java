/*
 * Binds NewTab items as tag chips in a vlayout section; each adapter instance shows either
 * followed tags or tags that can be added, chosen by the view type given at construction. Followed
 * tags show a close icon only in edit mode (ifShowClose) and only when they are not fixed. Taps on
 * the close area go to the base class's child-click listener along with the bound tab.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.NewTab;

public class NewsTagAdapter extends BaseDelegateAdapter<NewTab> {

    private boolean ifShowClose;
    /**
     * Does not refresh rows itself; the new value only shows on the next bind.
     */
    public void setIfShowClose(boolean showClose) {
        ifShowClose = showClose;
    }

    public boolean isIfShowClose() {
        return ifShowClose;
    }
    public NewsTagAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public NewsTagAdapter(Context context, int viewtype, LayoutHelper layoutHelper) {
        super(context, viewtype, layoutHelper);
    }

    @Override
    public int getItemViewType(NewTab newTab, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final NewTab bean, int position) {
        // Type 0 is the followed layout: movable tabs (is_fixed 0) get dark text and a close icon
        // shown only in edit mode, and fixed ones (is_fixed 1) get grey text and no icon.
        if (mViewType == 0) {
            if (bean.getIs_fixed() == 0) {
                if (ifShowClose) {
                    holder.setVisiable(R.id.imgClose,true);
                } else {
                    holder.setGone(R.id.imgClose,true);
                }
                holder.setTextColor(R.id.tvType, Color.parseColor("#333333"));
            } else if (bean.getIs_fixed() == 1){
                holder.setTextColor(R.id.tvType,Color.parseColor("#999999"));
                holder.setGone(R.id.imgClose, true);
            }
            holder.setText(R.id.tvType,bean.getTitle());
        } else {
            // Other types prefix the title with a plus, so "Tech" becomes "+Tech".
            holder.setText(R.id.tvType, "+" + bean.getTitle());
        }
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
    public int getLayoutId(int viewtype) {
        // Type 1 uses the unfocused layout; 0 and any other value use the focused one.
        if (viewtype == 0) {
            return R.layout.item_baike_focus_tag;
        } else if (viewtype == 1){
            return R.layout.item_baike_unfocus_tag;
        }
        return R.layout.item_baike_focus_tag;
    }
}
