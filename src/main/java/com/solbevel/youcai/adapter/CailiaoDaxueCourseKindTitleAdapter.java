package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

/**
 * Title row of one course kind: the kind's name.
 */
public class CailiaoDaxueCourseKindTitleAdapter extends BaseDelegateAdapter<String> {
    public CailiaoDaxueCourseKindTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(String bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_course_kind_title;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, String bean, int position) {
        holder.setText(R.id.tvTitle, bean);
    }
}
