/*
 * Binds UserData to the directory card in item_minglu_discover, showing the total and today
 * company-join counts. Both side panels get a click handler built from the bean. The layout helper
 * and view type are supplied by the caller.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.UserData;

public class DisCoverMingluAdapter extends BaseDelegateAdapter<UserData> {

    public DisCoverMingluAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(UserData data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, UserData bean, int position) {
        holder.setText(R.id.yijiaruQiyeTv,bean.getCompany_add_total()+"");
        holder.setText(R.id.todayJiaruTv,bean.getCompany_add_today()+"");


        // Each panel gets its own ChildClick instance, both holding the same bean.
        holder.setOnClickListener(R.id.leftRl,new ChildClick(bean));
        holder.setOnClickListener(R.id.rightRl,new ChildClick(bean));

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_minglu_discover;
    }

}
