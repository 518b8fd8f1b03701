/*
 * Shows project collections in a vlayout delegate list, each row with an image loaded from a URL,
 * a title and a count rendered as "<n>个项目". For example, a count of 12 reads "12个项目".
 * getItemViewType returns the adapter-wide mViewType, which getLayoutId maps to one of two
 * layouts.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ProjectJiBean;

public class ProjectJiAdapter extends BaseDelegateAdapter<ProjectJiBean> {

    public ProjectJiAdapter(Context context, int layoutId, LayoutHelper layoutHelper) {
        super(context, layoutId, layoutHelper);
    }

    @Override
    public int getItemViewType(ProjectJiBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Only view type 2 picks item_project_ji_1. Type 0 and every other value fall back to
        // item_project_ji, so a type of 5 renders like 0.
        if (viewType == 0) {
            return R.layout.item_project_ji;
        } else if (viewType == 2){
            return R.layout.item_project_ji_1;
        }
        return R.layout.item_project_ji;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, ProjectJiBean bean, int position) {
        holder.setImageUrl(mContext, R.id.img, bean.getImg_url())
                .setText(R.id.tvTitle, bean.getTitle())
                .setText(R.id.tvProjectNum, bean.getProject_count()+ "个项目");
    }
}
