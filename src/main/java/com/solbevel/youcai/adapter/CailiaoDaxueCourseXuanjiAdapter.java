/*
 * Binds each video of a course's episode list into item_cailiao_daxue_course_xuanji, showing its
 * title, its duration and a 1-based episode number. The selected flag on each video bean picks the
 * text colour. A caller highlights an episode by marking its bean selected and rebinding.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CailiaoDaxueCourseDetailBean;

/**
 * 课程选集列表
 */
public class CailiaoDaxueCourseXuanjiAdapter extends BaseDelegateAdapter<CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo> {
    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    private int hasBuy;
    public CailiaoDaxueCourseXuanjiAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public CailiaoDaxueCourseXuanjiAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_cailiao_daxue_course_xuanji;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CailiaoDaxueCourseDetailBean.CailiaoDaxueCourseVideo bean, int position) {
        // The episode number comes from the list position plus one, so position 0 shows "1".
        holder.setText(R.id.tvTitle, bean.getTitle())
                .setText(R.id.tvTimeLength, bean.getDuration())
                .setText(R.id.tvXuanjiId, (position + 1) + "");
        Log.i("TAG", "-----------时长:" + bean.getDuration());

        // Both branches set both colours so a recycled row never keeps the previous video's
        // highlight. Selected rows use dark #333333 and all others grey #ff999999.
        if (bean.isSelected()) {
            holder.setTextColor(R.id.tvTitle, Color.parseColor("#333333"));
            holder.setTextColor(R.id.tvXuanjiId, Color.parseColor("#333333"));
        } else {
            holder.setTextColor(R.id.tvTitle, Color.parseColor("#ff999999"));
            holder.setTextColor(R.id.tvXuanjiId, Color.parseColor("#ff999999"));

        }

    }

}
