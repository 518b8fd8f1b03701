/*
 * Binds a course card for each CailiaoDaxueTuijianCourse: a learning-status label, a cover image,
 * a title and up to three tag labels. The tag views are shown or hidden again on every bind, so a
 * recycled card never keeps the tag count of its previous course. It shares its layout with
 * CailiaoDaxueNewCourseAdapter, and each item reports the type in mViewType.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;

public class CailiaoDaxueMyCourseAdapter extends BaseDelegateAdapter<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> {
    /**
     * There are two constructors. They hand the layout helper, with or without a view type, on to
     * the base class.
     */
    public CailiaoDaxueMyCourseAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    public CailiaoDaxueMyCourseAdapter(Context context, int viewType, LayoutHelper helper) {
        super(context, viewType, helper);
    }

    @Override
    public int getItemViewType(CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse course, int position) {
        // learn_status values 0, 1 and 2 each map to a label. Any other value sets no text on
        // tvStudy.
        if (course.getLearn_status() == 0) {
            holder.setText(R.id.tvStudy, "未学习");
        } else if (course.getLearn_status() == 1){
            holder.setText(R.id.tvStudy, "学习中");
        } else if (course.getLearn_status() == 2){
            holder.setText(R.id.tvStudy, "已学习完");
        }
        holder.setImageUrl(mContext, R.id.imageIv, course.getImg_url())
                .setText(R.id.tvTitle, course.getTitle());

        // TextUtils.isEmpty treats null and "" alike, so a course without tags hides all three tag
        // views.
        if (TextUtils.isEmpty(course.getTags())) {
            holder.setVisiable(R.id.tvTag1, false);
            holder.setVisiable(R.id.tvTag2, false);
            holder.setVisiable(R.id.tvTag3, false);
        } else {
            holder.setVisiable(R.id.tvTag1, true);

            // Tags split on commas; "a,b,c,d" shows a, b and c and drops d. Tag views hidden by an
            // earlier bind are shown again as needed, and hidden again for shorter lists.
            String[] split = course.getTags().split(",");
            // For "a,b" the split has length 2. tvTag1 shows "a", tvTag2 shows "b" and tvTag3 is
            // hidden.
            if (split.length == 1) {
                holder.setVisiable(R.id.tvTag1, true);
                holder.setVisiable(R.id.tvTag2, false);
                holder.setVisiable(R.id.tvTag3, false);
                holder.setText(R.id.tvTag1, course.getTags());
            } else if (split.length == 2) {
                holder.setVisiable(R.id.tvTag1, true);
                holder.setVisiable(R.id.tvTag2, true);
                holder.setVisiable(R.id.tvTag3, false);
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
