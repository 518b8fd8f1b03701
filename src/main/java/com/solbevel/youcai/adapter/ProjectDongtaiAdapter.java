/*
 * Fills a vlayout section with rows of the item_project_dongtai layout. Binding writes no data
 * into them, so each row shows the layout exactly as inflated and the bound item is ignored.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class ProjectDongtaiAdapter extends BaseDelegateAdapter<Object> {

    public ProjectDongtaiAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_project_dongtai;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {

    }
}
