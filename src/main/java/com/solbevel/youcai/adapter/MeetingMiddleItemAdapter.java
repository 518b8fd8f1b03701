/*
 * Section with two tappable areas, fabuRl and helpRl, in item_meeting_middle, using the view type
 * fixed at construction. Both areas forward the clicked view and the bound object to
 * onChildViewClickLisenter, so the receiver tells them apart only by the view's id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class MeetingMiddleItemAdapter extends BaseDelegateAdapter<Object> {
    public MeetingMiddleItemAdapter(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }

    @Override
    public int getItemViewType(Object item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final Object bean, int viewType) {
        // Both listeners pass the same bean, so the receiver must check v.getId(); nothing happens
        // when no listener is set.
        holder.setOnClickListener(R.id.fabuRl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v,bean);
                }
            }
        });
        holder.setOnClickListener(R.id.helpRl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v,bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_meeting_middle;
    }
}
