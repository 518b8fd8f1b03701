/*
 * Supplies the header entry cells for a vlayout delegate adapter, each showing a ModuleBean's
 * drawable and title. The item count and layout helper are passed to the base class.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ModuleBean;

public class FulisheHeaderAdapter extends BaseDelegateAdapter<ModuleBean> {

    public FulisheHeaderAdapter(Context context, LayoutHelper layoutHelper, int count) {
        super(context, count, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fulishe_header;
    }

    @Override
    public int getItemViewType(ModuleBean bean, int position) {
        // Every item returns the single view type held by the base class.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final ModuleBean bean, int position) {
        holder.setImageResource(R.id.imageIv, bean.getDrawableResid()).setText(R.id.titleTv, bean.getTitle());
        // The hot marker is shown only for the entry titled 任务中心 and is hidden for every other
        // one, since a recycled cell keeps its earlier visibility.
        if (bean.getTitle().equals("任务中心")) {
            holder.setVisiable(R.id.hotIv, true);
        } else {
            holder.setVisiable(R.id.hotIv, false);
        }
    }
}
