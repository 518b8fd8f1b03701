/*
 * Shows the static item_clg_introduce layout with a view type fixed at construction. The only
 * binding is the moreTv click, which passes the clicked view and the TipBean to
 * onChildViewClickLisenter.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.TipBean;

public class ClgIntroduceAdapter extends BaseDelegateAdapter<TipBean> {

    public ClgIntroduceAdapter(Context context, int mViewType) {
        super(context);
        // The super call here takes only the context, so the type is assigned afterwards.
        this.mViewType = mViewType;
    }

    @Override
    public int getItemViewType(TipBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_clg_introduce;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final TipBean bean, int position) {
        // The bean is final so the handler captures it; a null listener drops the click.
        holder.setOnClickListener(R.id.moreTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
    }

}
