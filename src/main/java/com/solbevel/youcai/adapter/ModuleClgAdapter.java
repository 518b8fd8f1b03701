/*
 * Binds display-cabinet module tiles, each showing a ModuleBean's drawable icon and title. Glide
 * loads the icon into the ImageView.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ModuleBean;

/**
 * 陈列柜item
 */
public class ModuleClgAdapter extends BaseDelegateAdapter<ModuleBean> {
    public ModuleClgAdapter(Context context, LayoutHelper layoutHelper, int viewType) {
        // The base constructor used here takes no view type.
        super(context, layoutHelper);
        // The view type is assigned after super so that getItemViewType returns it.
        mViewType = viewType;
    }

    @Override
    public int getItemViewType(ModuleBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, ModuleBean bean, int position) {
        // getDrawableResid supplies a local resource id, which Glide loads into iconIv.
        Glide.with(mContext)
                .load(bean.getDrawableResid())
                .into((ImageView) holder.getView(R.id.iconIv));
        holder.setText(R.id.titleTv, bean.getTitle());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_module_clg;
    }
}
