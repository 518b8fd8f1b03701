/*
 * Binds DaxueCourseBean entries to item_cailiao_daxue_hot_course rows. Each row shows a cover
 * image, title, learner count, a trial label, button text and up to three tag chips parsed from a
 * comma-separated tags string. Every item uses the adapter's single mViewType.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.DaxueCourseBean;

public class DaxueCourseAdapter extends BaseDelegateAdapter<DaxueCourseBean> {

    public DaxueCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(DaxueCourseBean item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, DaxueCourseBean item, int position) {
        // A has_free of 1 shows the trial text. Any other value sets an empty string, so a
        // previously bound label is cleared.
        holder.setImageUrl(mContext, R.id.imageIv, item.getImg_url())
                .setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvStudyTotalNumber, item.getTotal_learn() + "人学习")
                .setText(R.id.tvPermission, item.getHas_free() == 1 ? "可试看" : "")
                .setText(R.id.tvStudy, item.getBtn_str());

        // Tags fill at most three chips. For example, "a,b,c,d" shows a, b and c and drops d,
        // while "a,b" shows two chips and hides tvTag3. A null or empty string hides all three.
        if (TextUtils.isEmpty(item.getTags())) {
            holder.setVisiable(R.id.tvTag1, false);
            holder.setVisiable(R.id.tvTag2, false);
            holder.setVisiable(R.id.tvTag3, false);
        } else {
            holder.setVisiable(R.id.tvTag1, true);
            String[] tags = item.getTags().split(",");
            if (tags.length == 1) {
                holder.setVisiable(R.id.tvTag1, true);
                holder.setVisiable(R.id.tvTag2, false);
                holder.setVisiable(R.id.tvTag3, false);
                // For a single-element split, the raw tags string is shown rather than tags[0].
                holder.setText(R.id.tvTag1, item.getTags());
            } else if (tags.length == 2) {
                holder.setVisiable(R.id.tvTag1, true);
                holder.setVisiable(R.id.tvTag2, true);
                holder.setVisiable(R.id.tvTag3, false);
                holder.setText(R.id.tvTag1, tags[0]);
                holder.setText(R.id.tvTag2, tags[1]);
            } else if (tags.length >= 3) {
                holder.setVisiable(R.id.tvTag1, true);
                holder.setVisiable(R.id.tvTag2, true);
                holder.setVisiable(R.id.tvTag3, true);
                holder.setText(R.id.tvTag1, tags[0]);
                holder.setText(R.id.tvTag2, tags[1]);
                holder.setText(R.id.tvTag3, tags[2]);
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_hot_course;
    }
}
