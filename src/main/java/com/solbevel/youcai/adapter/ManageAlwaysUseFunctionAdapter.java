/*
 * Binds function names into rows for managing frequently used functions: each row shows the name,
 * an icon looked up by that name, and a side icon chosen by the adapter's view type, a delete icon
 * for type 0 and an add icon otherwise.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.utils.FunctionCategoryUtil;

public class ManageAlwaysUseFunctionAdapter extends BaseDelegateAdapter<String> {

    public ManageAlwaysUseFunctionAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public ManageAlwaysUseFunctionAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(String item, int position) {
        // Every item reports the adapter's single view type, so one adapter never mixes delete
        // rows and add rows.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, String item, int position) {
        holder.setText(R.id.tvTitle, item);
        holder.setImageResource(R.id.imgIcon, FunctionCategoryUtil.getImageResource(item));
        if (mViewType == 0) {
            holder.setImageResource(R.id.imgAdd, R.drawable.icon_delete);
        } else {
            holder.setImageResource(R.id.imgAdd, R.drawable.icon_add_right);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_manage_always_use_function;
    }
}
