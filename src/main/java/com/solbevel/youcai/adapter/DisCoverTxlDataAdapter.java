/*
 * Binds UserData to the address book data card in item_txl_data, showing the total and today
 * group-join counts. The left and right panels get click handlers built from the bean. The layout
 * helper and view type come from the caller, and every item reports that same view type.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.UserData;

public class DisCoverTxlDataAdapter extends BaseDelegateAdapter<UserData> {

    public DisCoverTxlDataAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(UserData data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, UserData bean, int position) {
        // Each label id is paired with its getter, so the total label shows the total and the
        // today label shows today's count.
        holder.setText(R.id.yijiaruQiyeTv,bean.getGroup_add_total()+"");
        holder.setText(R.id.todayJiaruTv,bean.getGroup_add_today()+"");

        // Each panel gets a separate ChildClick instance, and both hold the same bean.
        holder.setOnClickListener(R.id.leftRl,new ChildClick(bean));
        holder.setOnClickListener(R.id.rightRl,new ChildClick(bean));

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_txl_data;
    }

}
