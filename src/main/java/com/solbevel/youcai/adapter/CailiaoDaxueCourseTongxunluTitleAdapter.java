package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

/**
 * Title row of a course's classmates (同学录) section; its caption is in the layout.
 */
public class CailiaoDaxueCourseTongxunluTitleAdapter extends BaseDelegateAdapter<Object> {
    public CailiaoDaxueCourseTongxunluTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_course_tongxunlu_title;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
    }
}
