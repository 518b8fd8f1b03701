/*
 * Shows a grid or list cell with a category name and a matching icon. The item data is the name
 * string itself. FunctionCategoryUtil.getImageResource maps that string to a drawable resource.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.utils.FunctionCategoryUtil;

public class FunctionCategoryAdapter extends BaseDelegateAdapter<String> {

    public FunctionCategoryAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    /**
     * This constructor passes an explicit view type to the base class; the two-argument form
     * leaves that choice to the base.
     */
    public FunctionCategoryAdapter(Context context, int viewType, LayoutHelper helper) {
        super(context, viewType, helper);

    }

    @Override
    public int getItemViewType(String bean, int position) {
        return mViewType;
    }


    @Override
    public void onBindHolder(final BaseViewHolder holder, String bean, int position) {
        holder.setText(R.id.tvTitle, bean);
        // The icon depends only on the text, so two items with the same name always get the same
        // image.
        holder.setImageResource(R.id.imgIcon, FunctionCategoryUtil.getImageResource(bean));
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_function_category;
    }


}
