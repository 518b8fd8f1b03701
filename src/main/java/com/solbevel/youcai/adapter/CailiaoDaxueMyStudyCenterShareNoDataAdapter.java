/*
 * Binds a row from the share-empty layout. Its only behaviour is passing a click on tvShare,
 * together with the bound item, to the child-click listener. Like the other list adapters, it
 * offers constructors with and without a view type.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class CailiaoDaxueMyStudyCenterShareNoDataAdapter extends BaseDelegateAdapter<Object> {

    public CailiaoDaxueMyStudyCenterShareNoDataAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    public CailiaoDaxueMyStudyCenterShareNoDataAdapter(Context context, int viewType, LayoutHelper helper) {
        super(context, viewType, helper);
    }

    @Override
    public int getItemViewType(Object data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        // The listener is attached again on each bind. When onChildViewClickLisenter is null, the
        // tap does nothing.
        holder.setOnClickListener(R.id.tvShare, new View.OnClickListener() {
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
        return R.layout.item_cailiao_daxue_my_study_center_share_empty;
    }
}
