/*
 * Binds a course card for each CailiaoDaxueTuijianCourse: image, title, learner count, a trial
 * label, button text and up to three tags. It uses the same layout and tag rule as
 * CailiaoDaxueMyCourseAdapter. Unlike that adapter, it takes the study-button text straight from
 * btn_str instead of mapping a status code.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;

public class CailiaoDaxueNewCourseAdapter extends BaseDelegateAdapter<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> {
    public CailiaoDaxueNewCourseAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    public CailiaoDaxueNewCourseAdapter(Context context, int viewType, LayoutHelper helper) {
        super(context, viewType, helper);
    }

    @Override
    public int getItemViewType(CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse course, int position) {
        // A course with total_learn 120 shows "120人学习". has_free of 1 shows "可试看", and any other
        // value clears the label.
        holder.setImageUrl(mContext, R.id.imageIv, course.getImg_url())
                .setText(R.id.tvTitle, course.getTitle())
                .setText(R.id.tvStudyTotalNumber, course.getTotal_learn() + "人学习")
                .setText(R.id.tvPermission, course.getHas_free() == 1 ? "可试看" : "")
                .setText(R.id.tvStudy, course.getBtn_str());

        if (TextUtils.isEmpty(course.getTags())) {
            holder.setVisiable(R.id.tvTag1, false);
            holder.setVisiable(R.id.tvTag2, false);
            holder.setVisiable(R.id.tvTag3, false);
        } else {
            // The second and third tag views are hidden before the branches, so each branch below
            // only needs to turn views on.
            holder.setVisiable(R.id.tvTag1, true);
            holder.setVisiable(R.id.tvTag2, false);
            holder.setVisiable(R.id.tvTag3, false);

            // Same tag rule as the my-course card: at most three comma-separated tags shown,
            // extras dropped, and unused tag views hidden.
            String[] split = course.getTags().split(",");
            // Tags "x,y,z" give length 3 and fill all three views. A single tag with no comma goes
            // to tvTag1 as the whole string.
            if (split.length == 1) {
                holder.setVisiable(R.id.tvTag1, true);
                holder.setText(R.id.tvTag1, course.getTags());
            } else if (split.length == 2) {
                holder.setVisiable(R.id.tvTag1, true);
                holder.setVisiable(R.id.tvTag2, true);
                holder.setText(R.id.tvTag1, split[0]);
                holder.setText(R.id.tvTag2, split[1]);
            } else if (split.length >= 3) {
                holder.setVisiable(R.id.tvTag1, true);
                holder.setVisiable(R.id.tvTag2, true);
                holder.setVisiable(R.id.tvTag3, true);
                holder.setText(R.id.tvTag1, split[0]);
                holder.setText(R.id.tvTag2, split[1]);
                holder.setText(R.id.tvTag3, split[2]);
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_hot_course;
    }
}
