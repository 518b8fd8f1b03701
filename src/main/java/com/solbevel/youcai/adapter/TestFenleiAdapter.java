/*
 * Renders sort items as tappable chips in a vlayout section where several can be checked at once.
 * A tap flips the bean's checked flag and redraws only that position, and binding maps the flag to
 * the checked or normal background and text colour. getSelectedData then reads the flags back out
 * of the shared data list.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;

import java.util.ArrayList;

public class TestFenleiAdapter extends BaseDelegateAdapter<SortItem> {
    private int currentSelectSize = 0;

    public TestFenleiAdapter(Context context) {
        super(context);
    }

    public TestFenleiAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(SortItem bean, int position) {
        // All items share the single view type held by the base adapter.
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_test_fenlei;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final SortItem bean, final int position) {
        holder.setText(R.id.titleTv, bean.getItem());
        if (bean.isChecked()) {
            holder.setBackgroundRes(R.id.titleTv, R.drawable.test_fenlei_checked);
            holder.setTextColor(R.id.titleTv, Color.parseColor("#ffffff"));
        } else {
            holder.setBackgroundRes(R.id.titleTv, R.drawable.test_fenlei_normal);
            holder.setTextColor(R.id.titleTv, Color.parseColor("#333333"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is the slot redrawn; the bean itself holds
                // the state.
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
