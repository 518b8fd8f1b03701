/*
 * Supplies a static title row for a delegate-adapter list: each item gets the view type given to
 * the constructor and the same layout, and binding does nothing.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class CailiaoDaxueNewCourseTitleAdapter extends BaseDelegateAdapter<Object> {

    public CailiaoDaxueNewCourseTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_newcourse_title;
    }

    /**
     * Left empty because the layout carries no per-item data, so the bean passed in is ignored.
     */
    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {

    }
}
