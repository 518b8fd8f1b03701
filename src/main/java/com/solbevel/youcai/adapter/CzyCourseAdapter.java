/*
 * Fills item_course rows with a CourseBean's image, title, teacher and time, and styles a status
 * label by bm_status_int. Every item reports the adapter's single mViewType, so all rows share one
 * layout.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CourseBean;

public class CzyCourseAdapter extends BaseDelegateAdapter<CourseBean> {

    public CzyCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(CourseBean item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CourseBean item, int position) {
        holder.setImageUrl(mContext, R.id.imageIv, item.getImg_url())
                .setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvTutorName, item.getTeacher())
                .setText(R.id.tvTime, item.getTime());
        // The label text comes from bm_status_str, while its background colour and the visibility
        // of tvStudy come from bm_status_int. Values 0 and 1 show tvStudy with blue or green, and
        // 2 hides it with orange. Any other value leaves both as the holder's previous binding set
        // them.
        TextView tvState =(TextView) holder.getView(R.id.tvState);
        tvState.setText(item.getBm_status_str());
        if (item.getBm_status_int() == 0) {//未开始
            holder.setVisiable(R.id.tvStudy, true);
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_round_blue_1));
        } else if (item.getBm_status_int() == 1) {//可以怼课程学习
            holder.setVisiable(R.id.tvStudy, true);
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_round_green_1));
        } else if (item.getBm_status_int() == 2) {//已结束
            holder.setGone(R.id.tvStudy, true);
            tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_round_orange_1));
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_course;
    }
}
