/*
 * Shows one image per ModuleBean in a vlayout delegate list, taking a local drawable resource id
 * from the bean. The rows carry no text and no click handling. All rows share the
 * item_project_category layout because every item reports the adapter-wide view type.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ModuleBean;

public class ProjectCategoryAdapter extends BaseDelegateAdapter<ModuleBean> {

    public ProjectCategoryAdapter(Context context, int layoutId, LayoutHelper layoutHelper) {
        super(context, layoutId, layoutHelper);

    }

    @Override
    public int getItemViewType(ModuleBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_project_category;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, ModuleBean moduleBean, int position) {
        holder.setImageResource(R.id.imageIv, moduleBean.getDrawableResid());
    }
}
