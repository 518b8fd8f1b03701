/*
 * Binds a title row for the visit-record list. The row has an edit button and a radio group, and
 * both forward the row's bean to the child-view listener held by the base adapter.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.widget.RadioGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

/**
 * 访问记录adapter
 */
public class MingpianFangwenTitleAdapter extends BaseDelegateAdapter<Object> {
    public MingpianFangwenTitleAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        // Every item returns the view type passed to the constructor.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        holder.setOnClickListener(R.id.eidtBtnLl, new ChildClick(bean));
        RadioGroup radioGroup = (RadioGroup) holder.getView(R.id.radioGroup);
        // The listener hands over the RadioGroup, not checkedId, so the receiver must read the
        // checked button from the group. No call is made while no child listener is set.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(group, bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mingpian_fwtit;
    }
}
