/*
 * Renders a course-selection tip row and forwards taps on its select button, together with the
 * bound bean, to the base adapter's child-view click listener. It differs from
 * CailiaoDaxueXuankeTipAdapter only in the layout it inflates.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class CailiaoDaxueXuankeTip2Adapter extends BaseDelegateAdapter<Object> {///选课提示

    /**
     * Leaves the view type to the two-argument BaseDelegateAdapter constructor, and
     * getItemViewType returns whatever mViewType that sets.
     */
    public CailiaoDaxueXuankeTip2Adapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public CailiaoDaxueXuankeTip2Adapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_xuanke_tip2;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        holder.setOnClickListener(R.id.tvXuanke, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the button are dropped.
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
    }
}
