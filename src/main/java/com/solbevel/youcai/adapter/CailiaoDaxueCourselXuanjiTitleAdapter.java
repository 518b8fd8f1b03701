/*
 * Binds the header above the episode list, showing a "last studied" record from the LatestLearn
 * bean only when that bean has a title.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CailiaoDaxueCourseDetailBean;

/**
 * 选集标题，显示上次学习记录
 */
public class CailiaoDaxueCourselXuanjiTitleAdapter extends BaseDelegateAdapter<CailiaoDaxueCourseDetailBean.LatestLearn> {
    public CailiaoDaxueCourselXuanjiTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(CailiaoDaxueCourseDetailBean.LatestLearn bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_cailiao_daxue_course_xuanji_title;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CailiaoDaxueCourseDetailBean.LatestLearn bean, int position) {
        // TextUtils.isEmpty treats null and "" alike, and either one hides the whole llWatchRecord
        // block. Otherwise the title is shown after the prefix "上次学到：".
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.setVisiable(R.id.llWatchRecord, true);
            holder.setText(R.id.tvTitle, "上次学到：" + bean.getTitle());
        } else {
            holder.setGone(R.id.llWatchRecord, true);
        }

    }

}
