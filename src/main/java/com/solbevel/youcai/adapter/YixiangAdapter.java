/*
 * Renders YixiangBeanForCMF items in two forms. A bean whose article id is 0 gets the item_ruzhu
 * row with a ruzhuTv click target, and any other bean gets a message row with user name, time and
 * content. getItemViewType picks the type for each item, getLayoutId maps that type to a layout,
 * and onBindHolder branches on the holder's type to fill the row.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.YixiangBeanForCMF;

public class YixiangAdapter extends BaseDelegateAdapter<YixiangBeanForCMF> {
    /**
     * These view-type codes are returned by getItemViewType and tested in getLayoutId and
     * onBindHolder; any type other than LAYOUT_NO_DATA falls through to the message layout.
     */
    private final int LAYOUT_NO_DATA = 1;
    private final int LAYOUT_HAS_DATA = 2;

    public YixiangAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == LAYOUT_NO_DATA) {
            return R.layout.item_ruzhu;
        } else {
            return R.layout.item_message;
        }
    }

    @Override
    public int getItemViewType(YixiangBeanForCMF item, int position) {
        if (item.getArticle_id() == 0) {
            return LAYOUT_NO_DATA;
        } else {
            return LAYOUT_HAS_DATA;
        }
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final YixiangBeanForCMF bean, final int position) {
        if (holder.getItemViewType() == LAYOUT_NO_DATA) {
            holder.setOnClickListener(R.id.ruzhuTv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while no child-click listener is registered; when one is
                    // set, it receives the clicked view and the bound bean.
                    if (onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                    }
                }
            });
        } else {
            holder.setText(R.id.titleTv, bean.getUser_name())
                    .setText(R.id.timeTv, bean.getAdd_time_str())
                    .setText(R.id.contentTv, bean.getContent());
        }
    }
}
