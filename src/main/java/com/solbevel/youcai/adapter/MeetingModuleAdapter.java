/*
 * Binds each ModuleBean into item_meeting_module as an icon from its drawable resource id plus its
 * title text. Every item shares the view type given at construction.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ModuleBean;

public class MeetingModuleAdapter extends BaseDelegateAdapter<ModuleBean> {
    public MeetingModuleAdapter(Context mContext, int mViewType, LayoutHelper layoutHelper) {
        super(mContext, mViewType, layoutHelper);
    }

    @Override
    public int getItemViewType(ModuleBean item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, ModuleBean bean, int viewType) {
        // The icon comes from a local resource id rather than a URL, so no image loading is
        // involved.
        holder.setImageResource(R.id.imageIv, bean.getDrawableResid()).setText(R.id.titleTv, bean.getTitle());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_meeting_module;
    }
}
