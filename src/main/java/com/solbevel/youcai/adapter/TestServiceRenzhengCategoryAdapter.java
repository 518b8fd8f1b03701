/*
 * Renders certification categories as image tiles in a vlayout section where several can be
 * selected at once. A tap flips the bean's checked flag and redraws only that position, and
 * binding maps the flag to the tile background and the check icon's visibility. getSelectedData
 * collects the checked beans from the shared data list.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class TestServiceRenzhengCategoryAdapter extends BaseDelegateAdapter<SortItem> {
    public TestServiceRenzhengCategoryAdapter(Context context) {
        super(context);
    }

    public TestServiceRenzhengCategoryAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(SortItem bean, int position) {
        // All items share the single view type held by the base adapter.
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_test_service_renzheng_category;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final SortItem bean, final int position) {
        holder.setImageUrl(mContext, R.id.imgRenzheng, StringUtil.addPrestrIf(bean.getPic_url()));
        // Checked tiles get the checked background and setGone(..., false) on the check icon;
        // unchecked tiles get the reverse.
        if (bean.isChecked()) {
            holder.setBackgroundRes(R.id.rlRenzheng, R.drawable.test_renzheng_category_checked);
            holder.setGone(R.id.checkIv, false);
        } else {
            holder.setBackgroundRes(R.id.rlRenzheng, R.drawable.test_renzheng_category_normal);
            holder.setGone(R.id.checkIv, true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state lives on the bean, so it survives rebinding; notifyItemChanged redraws
                // just the captured position.
                bean.setChecked(!bean.isChecked());
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Returns a new list in data order, empty when nothing is checked.
     */
    public ArrayList<SortItem> getSelectedData() {
        ArrayList<SortItem> list = new ArrayList<>();
        for (SortItem item : mDatas) {
            if (item.isChecked()) {
                list.add(item);
            }
        }
        return list;
    }
}
