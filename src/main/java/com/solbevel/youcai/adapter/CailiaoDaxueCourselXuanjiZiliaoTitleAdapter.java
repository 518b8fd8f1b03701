/*
 * Binds the course-materials header row, whose download area hands its clicks back to the hosting
 * screen through onChildViewClickLisenter.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

/**
 * 课程资料标题
 */
public class CailiaoDaxueCourselXuanjiZiliaoTitleAdapter extends BaseDelegateAdapter<Object> {
    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    private int hasBuy;
    public CailiaoDaxueCourselXuanjiZiliaoTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_cailiao_daxue_course_xuanji_ziliao_title;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, final Object bean, int position) {
        // The click listener is attached again on every bind and passes the clicked view and the
        // row's bean. With no listener set, taps are ignored.
        holder.setOnClickListener(R.id.llDownloadCourseData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
        // The tip text is fixed and does not depend on the bean.
        holder.setText(R.id.tvTip, "打开查看");
    }
}
