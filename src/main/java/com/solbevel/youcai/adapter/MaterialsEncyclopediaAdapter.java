/*
 * Binds encyclopedia sections for a virtual-layout list: a title and a grid of categories.
 * Sections with more than eight categories show only the first eight plus a toggle that switches
 * between the full list and those eight.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.EncyclopediaBean;
import com.solbevel.youcai.view.ScrollGridView;

import java.util.ArrayList;

public class MaterialsEncyclopediaAdapter extends BaseDelegateAdapter<EncyclopediaBean> {

    public MaterialsEncyclopediaAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, EncyclopediaBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        ScrollGridView gridView = (ScrollGridView) holder.getView(R.id.gridView);
        // Each bind builds a new grid adapter, so a recycled row never shows categories or an
        // expanded state left from another section.
        gridView.setAdapter(new ItemAdapter(mContext));
        holder.getView(R.id.gridView).setVisibility(View.VISIBLE);
        final ArrayList category = item.getCategoryList();
        // Example: 12 categories show 8 cells plus the toggle; exactly 8 show all 8 with the
        // toggle hidden.
        if (category != null && category.size() > 8) {
            holder.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_more, "查看更多");
            ((ItemAdapter) ((ScrollGridView) holder.getView(R.id.gridView)).getAdapter()).addData(category.subList(0, 8));
        } else {
            holder.getView(R.id.tv_more).setVisibility(View.GONE);
            ((ItemAdapter) ((ScrollGridView) holder.getView(R.id.gridView)).getAdapter()).addData(category);
        }
        holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view;
                // The toggle's own label holds its state: the see-more label means collapsed, so a
                // click clears the grid, loads every category and relabels to collapse; otherwise
                // it clears and goes back to the first eight.
                if ("查看更多".equals(textView.getText().toString())) {
                    textView.setText("收起");
                    ((ItemAdapter) ((ScrollGridView) holder.getView(R.id.gridView)).getAdapter()).clear();
                    ((ItemAdapter) ((ScrollGridView) holder.getView(R.id.gridView)).getAdapter()).addData(category);
                } else {
                    textView.setText("查看更多");
                    ((ItemAdapter) ((ScrollGridView) holder.getView(R.id.gridView)).getAdapter()).clear();
                    ((ItemAdapter) ((ScrollGridView) holder.getView(R.id.gridView)).getAdapter()).addData(category.subList(0, 8));
                }
            }
        });
    }

    @Override
    public int getItemViewType(EncyclopediaBean item, int position) {
        // All sections share view type 0 and the single layout below.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_materials_encyclopedia;
    }
}
