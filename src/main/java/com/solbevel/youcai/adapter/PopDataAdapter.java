/*
 * Lists SortItem options inside a PopMenuView popup, inflating list or grid rows according to the
 * MenuItemStyle fixed at construction. In list style a checked item shows its icon, and in grid
 * style a checked item's title is disabled. Taps are only reported to mOnItemClick, so changing
 * which item is checked is left to the listener.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.view.PopMenuView;

public class PopDataAdapter extends RecycleBaseAdapter<SortItem> {
    private PopMenuView.MenuItemStyle menuItemStyle;

    public PopDataAdapter(Context context, PopMenuView.MenuItemStyle menuItemStyle) {
        super(context);
        this.menuItemStyle = menuItemStyle;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The style is fixed for the whole adapter, so viewType plays no part in choosing the
        // layout.
        View view = menuItemStyle == PopMenuView.MenuItemStyle.LIST ? mInflater.inflate(R.layout.item_pop_list, parent, false) : mInflater.inflate(R.layout.item_pop_grid, parent, false);
        return new ViewHolderRecycleBase(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tv_title, getDatas().get(position).getItem());
        if (menuItemStyle == PopMenuView.MenuItemStyle.LIST) {
            // The icon is hidden first because the holder may be recycled from a checked row, then
            // shown again only for a checked item.
            mHolder.getView(R.id.iv_icon).setVisibility(View.INVISIBLE);
            if (getDatas().get(position).isChecked()) {
                mHolder.getView(R.id.iv_icon).setVisibility(View.VISIBLE);
            }
        } else {
            // Grid style uses the same reset: the title is enabled first, then disabled only for
            // the checked item.
            mHolder.getView(R.id.tv_title).setEnabled(true);
            if (getDatas().get(position).isChecked()) {
                mHolder.getView(R.id.tv_title).setEnabled(false);
            }
        }

        // Rows whose text is exactly "不限" or "全部" get a white background, and every other row gets
        // #f3f3f3.
        if ("不限".equals(getDatas().get(position).getItem()) || "全部".equals(getDatas().get(position).getItem())) {
            mHolder.getView(R.id.rootRl).setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            mHolder.getView(R.id.rootRl).setBackgroundColor(Color.parseColor("#f3f3f3"));
        }
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder at click time, so it matches the most
                // recent bind.
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(mHolder.getmPosition(), getDatas().get(mHolder.getmPosition()));
                }
            }
        });
    }
}
