/*
 * Binds each recommended course on the Cailiao Daxue home page into item_cailiao_daxue_hot_course,
 * with a cover image, title, learner count, button text and up to three tags. The tags come from
 * one comma-separated string. That string is split on each bind to decide which of the three tag
 * views to show and what each one says.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;

/**
 * 热门推荐课程
 */
public class CailiaoDaxueHotCourseAdapter extends BaseDelegateAdapter<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> {
    public CailiaoDaxueHotCourseAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public CailiaoDaxueHotCourseAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_cailiao_daxue_hot_course;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse bean, int position) {
        holder.setImageUrl(mContext, R.id.imageIv, bean.getImg_url())
                .setText(R.id.tvTitle, bean.getTitle())
                .setText(R.id.tvStudyTotalNumber, bean.getTotal_learn() + "人学习")
                .setText(R.id.tvStudy, bean.getBtn_str());
        // TextUtils.isEmpty covers null as well as "", and either one hides all three tags.
        if (TextUtils.isEmpty(bean.getTags())) {
            holder.setVisiable(R.id.tvTag1, false);
            holder.setVisiable(R.id.tvTag2, false);
            holder.setVisiable(R.id.tvTag3, false);
        } else {
            holder.setVisiable(R.id.tvTag1, true);
            holder.setVisiable(R.id.tvTag2, false);
            holder.setVisiable(R.id.tvTag3, false);
            // String.split drops trailing empty strings, so "A," yields one element and tvTag1
            // then shows "A," exactly as written.
            String[] ss = bean.getTags().split(",");
            // A single tag shows the whole tags string. Tags 2 and 3 are hidden first and shown
            // again only when the course has that many tags.
            if (ss.length == 1) {

                holder.setVisiable(R.id.tvTag1, true);
                holder.setText(R.id.tvTag1, bean.getTags());
            } else if (ss.length == 2) {
                holder.setVisiable(R.id.tvTag1, true);
                holder.setVisiable(R.id.tvTag2, true);
                holder.setText(R.id.tvTag1, ss[0]);
                holder.setText(R.id.tvTag2, ss[1]);
            } else if (ss.length >= 3) {
                holder.setVisiable(R.id.tvTag1, true);
                holder.setVisiable(R.id.tvTag2, true);
                holder.setVisiable(R.id.tvTag3, true);
                holder.setText(R.id.tvTag1, ss[0]);
                holder.setText(R.id.tvTag2, ss[1]);
                holder.setText(R.id.tvTag3, ss[2]);
            }
        }

    }

}
