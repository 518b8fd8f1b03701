/*
 * Binds the card-wall header, which has two tappable areas. Each area forwards its own clicked
 * view together with the row's bean to the child-view listener. A receiver tells the two areas
 * apart by the view's id, because the bean is the same for both.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

/**
 * 名片
 */
public class MingpianqiangHeaderAdapter extends BaseDelegateAdapter<Object> {
    public MingpianqiangHeaderAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        holder.setOnClickListener(R.id.renzhenRl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the header render before a listener is set; taps are then
                // dropped.
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });

        // This is the same forwarding as above. The anonymous class may capture bean because the
        // parameter is effectively final.
        holder.setOnClickListener(R.id.kaitongRl, new View.OnClickListener() {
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
        return R.layout.item_mingpianqiang_header;
    }
}
